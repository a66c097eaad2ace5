/*
 * Sets up Hilt injection for an activity base. A context-available listener added by the
 * constructor calls inject(), which takes the component from generatedComponent(), backed by an
 * ActivityComponentManager created on first use, and injects the concrete
 * ForumCreateUserProfileActivity. The same manager yields the SavedStateHandleHolder that onCreate
 * prepares and onDestroy clears, and default ViewModel creation is delegated to Hilt's activity
 * factory.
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
 * Base for ForumCreateUserProfileActivity. It keeps one lazily built ActivityComponentManager per instance and
 * injects members at most once.
 */
public abstract class ForumCreateUserProfileActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * Volatile; written once inside componentLock, so a reader that finds it non-null also sees
     * the manager fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * A plain boolean owned by inject(); becoming true before the injection call turns every later
     * call into a no-op, even if that call fails.
     */
    private boolean injected = false;

    /**
     * Package-private, limiting subclasses to this package; the listener is registered during
     * construction, ahead of any lifecycle dispatch.
     */
    ForumCreateUserProfileActivityBase() {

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
            // Applications other than GeneratedComponentManager skip this, leaving the holder null.
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default ViewModel factory: Hilt's activity factory, built from this activity and the
        // superclass factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Final, so subclasses cannot bypass the lazily built manager when the component is
        // requested.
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
                // If two threads both pass the outer null check, the locked re-check lets only the
                // first create the manager; the second returns that instance.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Hook for supplying a different manager; getComponentManager() invokes it no more than
        // once per instance.
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            injected = true;
            // generatedComponent() must return a ForumCreateUserProfileComponent; any other type fails with
            // ClassCastException.
            ForumCreateUserProfileComponent component = (ForumCreateUserProfileComponent) generatedComponent();
            ForumCreateUserProfileActivity activity = (ForumCreateUserProfileActivity) UnsafeCasts.unsafeCast(this);
            component.inject(activity);
        }
    }
}
