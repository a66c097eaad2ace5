/*
 * Plugs Hilt into an activity base. A listener added in the constructor runs inject() once the
 * context is available; inject() obtains the activity component via generatedComponent(), which
 * builds the ActivityComponentManager on first use, and injects the concrete UserModeActivity.
 * onCreate prepares that manager's SavedStateHandleHolder, onDestroy clears it, and ViewModels
 * created without an explicit factory go through Hilt's activity factory.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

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

/**
 * Base for UserModeActivity. It keeps one lazily built ActivityComponentManager per instance and runs member
 * injection at most once.
 */
public abstract class UserModeActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * Created on first use by getComponentManager(); volatile makes the one write under
     * componentLock visible to readers that skip the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Not volatile; inject() reads and writes it, and it flips before injection, so a second
     * dispatch is ignored.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package.
     */
    UserModeActivityBase() {

        registerInjectionListener();
    }


    private void registerInjectionListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /** Sets up the saved state holder when the application provides generated components. */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            // Applications that are not GeneratedComponentManager skip this, so the holder stays null.
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate; if inject() has already run, the manager exists and only the
        // holder lookup happens here.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Re-checked under the lock, because two threads that both saw null would
                    // otherwise build two managers.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            injected = true;
            UserModeActivityComponent component = (UserModeActivityComponent) generatedComponent();
            // UnsafeCasts.unsafeCast narrows this base to UserModeActivity; it relies on the
            // concrete instance actually being that subclass.
            UserModeActivity activity = (UserModeActivity) UnsafeCasts.unsafeCast(this);
            component.injectUserModeActivity(activity);
        }
    }
}
