/*
 * Connects PregnancyTipsActivity to Hilt. A lazily created component manager supplies the
 * generated component, and a listener registered in the constructor casts it to
 * PregnancyTipsActivityInjector and injects the activity once its context is available. onCreate
 * hands creation extras to the saved-state holder and onDestroy clears it, and the view-model
 * factory is wrapped by Hilt's activity factory. Every path goes through componentManager, and the
 * injected flag ensures the activity is injected only once.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;

public abstract class HiltPregnancyTipsBaseActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * The volatile read lets getComponentManager skip the lock once the field is set without
     * risking a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * injectActivity sets this flag before calling inject, so later context callbacks on this
     * instance are ignored.
     */
    private boolean injected = false;

    // Registers injection to run once the context is available.
    HiltPregnancyTipsBaseActivity() {
            super();
            addOnContextAvailableListener();
    }

    private void addOnContextAvailableListener() {
            addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    injectActivity();
                }
            });
    }

    private void injectSavedStateHolder() {
        // Without a GeneratedComponentManager application the holder stays null, and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // The extras are written only when the holder reports itself invalid; a holder that is
            // already valid keeps what it has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Super's factory goes in as the default, so the wrapped factory builds on the inherited
        // one rather than replacing it outright.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the creation extras to the saved-state holder
        injectSavedStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * Lazily creates the component manager, guarded by a lock.
     */
    public final ActivityComponentManager getComponentManager() {
        // Example: the first caller finds null, locks, checks again and creates the manager. A
        // caller that was waiting on the lock then sees it set and skips creation, and every later
        // call returns without locking.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the activity's members the first time the context becomes available.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            PregnancyTipsActivityInjector pregnancyTipsActivityInjector =
                    ((PregnancyTipsActivityInjector) (generatedComponent()));
            // The helper cast only retypes the reference. The explicit cast then throws
            // ClassCastException if this object is not a PregnancyTipsActivity.
            PregnancyTipsActivity pregnancyTipsActivity =
                    ((PregnancyTipsActivity) (UnsafeCasts.unsafeCast(this)));
            pregnancyTipsActivityInjector.inject(pregnancyTipsActivity);
        }
    }
}
