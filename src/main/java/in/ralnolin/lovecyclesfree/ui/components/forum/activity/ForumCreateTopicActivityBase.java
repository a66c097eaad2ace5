/*
 * Brings Hilt injection into an activity base. The constructor registers a context-available
 * listener that calls inject(), which gets the component from generatedComponent() and the lazily
 * made ActivityComponentManager and injects the concrete ForumCreateTopicActivity. onCreate
 * fetches a SavedStateHandleHolder from that manager and onDestroy clears it; ViewModels built
 * with the default factory go through Hilt's activity factory.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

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
 * Base for ForumCreateTopicActivity. Each instance builds one ActivityComponentManager lazily and runs member
 * injection at most once.
 */
public abstract class ForumCreateTopicActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * Only getComponentManager() writes it, under componentLock; volatile lets the unlocked null
     * check see the finished manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set ahead of the component call, so a second context dispatch, or a throw partway through
     * injection, never leads to another attempt.
     */
    private boolean injected = false;

    /**
     * Package-private, so only same-package classes can subclass; the listener is registered
     * before any lifecycle callback runs.
     */
    ForumCreateTopicActivityBase() {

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
            // This is only reached for a GeneratedComponentManager application; otherwise the holder stays null.
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives Hilt this activity and the superclass default factory, and returns the factory
        // Hilt builds from them.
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
                    // Second null check inside the lock: when two threads race past the first
                    // check, only the one that enters first creates a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Subclasses can override this to supply another manager; it runs at most once per
        // instance.
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            injected = true;
            ForumCreateTopicComponent component = (ForumCreateTopicComponent) generatedComponent();
            ForumCreateTopicActivity activity = (ForumCreateTopicActivity) UnsafeCasts.unsafeCast(this);
            component.inject(activity);
        }
    }
}
