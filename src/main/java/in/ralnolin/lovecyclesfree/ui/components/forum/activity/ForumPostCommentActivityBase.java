/*
 * Wires an activity base into Hilt. A listener registered in the constructor runs inject() when
 * the context arrives; inject() reaches the component via generatedComponent(), which builds the
 * ActivityComponentManager lazily, and injects the concrete ForumPostCommentActivity. onCreate
 * takes the SavedStateHandleHolder from that manager, onDestroy clears it, and ViewModels made
 * with the default factory go through Hilt.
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
 * Base for ForumPostCommentActivity. It holds one lazily created ActivityComponentManager per instance and injects
 * members at most once.
 */
public abstract class ForumPostCommentActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * The volatile write under componentLock lets the unlocked read in getComponentManager() see a
     * complete manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Only inject() touches it; it is set before injection, so repeated dispatches are ignored and
     * a failed injection is not retried.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package exist; registering here precedes any
     * lifecycle callback.
     */
    ForumPostCommentActivityBase() {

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
            // This is only reached when the application is a GeneratedComponentManager; otherwise the holder stays
            // null.
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's activity factory, built from this activity and the superclass default
        // factory.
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
        // After super.onCreate; the holder lookup creates the manager here if inject() has not
        // already done so.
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
                    // Reached only by a thread that saw null; re-checking under the lock keeps
                    // racing threads from creating two managers.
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
            ForumPostCommentComponent component = (ForumPostCommentComponent) generatedComponent();
            // UnsafeCasts.unsafeCast narrows this base to ForumPostCommentActivity, which holds
            // only if the instance really is that subclass.
            ForumPostCommentActivity activity = (ForumPostCommentActivity) UnsafeCasts.unsafeCast(this);
            component.inject(activity);
        }
    }
}
