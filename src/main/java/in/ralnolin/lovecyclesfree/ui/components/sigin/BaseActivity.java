/*
 * Supplies the Hilt setup that UnauthorizedActivity extends. The constructor's context-available
 * listener injects the screen through the generated component cast to
 * UnauthorizedActivityInjector. componentManager() creates the ActivityComponentManager on first
 * use, and onCreate and onDestroy set up and clear its saved-state holder. The superclass is
 * written in full because this class's own name is BaseActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link UnauthorizedActivity}: holds the activity's component and injects the screen once a
 * context is available.
 */
public abstract class BaseActivity extends app.ui.base.BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked read in componentManager() sees a manager only once it is fully
     * built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package; the listener runs during
     * ComponentActivity.onCreate.
     */
    BaseActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that holds the generated component hands out saved state.
        if (getApplication() instanceof GeneratedComponentManager) {
            // Stays null if the application check fails, hence the null test in onDestroy.
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default ViewModel creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory in Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // Second null test under the lock: of two threads that both saw null, the second finds
            // the first one's manager and creates none.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // Once only: the context callback may come again after a configuration change.
        if (!injected) {
            // Raised before the injection call; the cast to UnauthorizedActivity holds only when
            // the running object is that subclass.
            injected = true;
            ((UnauthorizedActivityInjector) generatedComponent()).injectUnauthorizedActivity(UnsafeCasts.<UnauthorizedActivity>unsafeCast(this));
        }
    }
}
