/*
 * Connects an activity base with Hilt. The constructor adds a context-available listener that runs
 * inject(), which obtains the component through generatedComponent() and a lazily created
 * ActivityComponentManager and injects the concrete ForumRepliesCommentActivity. onCreate prepares
 * the manager's SavedStateHandleHolder and onDestroy clears it; ViewModels created with the
 * default factory go through Hilt's activity factory.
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
 * Base for ForumRepliesCommentActivity. Each instance builds one ActivityComponentManager lazily and runs member
 * injection at most once.
 */
public abstract class ForumRepliesCommentActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * Written at most once, inside componentLock; volatile makes that write visible to the
     * unlocked null check.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Owned by inject(); it turns true before the component call, so a second dispatch or a thrown
     * exception never causes another injection.
     */
    private boolean injected = false;

    /**
     * Package-private: only this package can subclass, and each instance registers its listener
     * before any lifecycle callback.
     */
    ForumRepliesCommentActivityBase() {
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
            // For applications that are not GeneratedComponentManager, the holder stays null and onDestroy skips it.
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Combines this activity and the superclass default factory into Hilt's activity factory,
        // which serves ViewModels requested without an explicit factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Final; every component request goes through getComponentManager(), so inject() and any
        // other caller share one manager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; if the manager does not exist yet, the holder lookup builds
        // it.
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
                    // Locked re-check: with two threads past the outer check, only the first to
                    // lock creates the manager, and the other returns it.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable factory for the manager; getComponentManager() calls it at most once per
        // instance.
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            injected = true;
            // generatedComponent() must return a ForumRepliesCommentComponent; any other type fails here with
            // ClassCastException.
            ForumRepliesCommentComponent component = (ForumRepliesCommentComponent) generatedComponent();
            ForumRepliesCommentActivity activity = (ForumRepliesCommentActivity) UnsafeCasts.unsafeCast(this);
            component.inject(activity);
        }
    }
}
