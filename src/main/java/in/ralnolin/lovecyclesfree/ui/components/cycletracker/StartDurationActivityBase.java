/*
 * Ties an activity base into Hilt. The constructor adds a context-available listener that runs
 * inject(); inject() asks generatedComponent() for the component, which builds the
 * ActivityComponentManager on first use, and injects the concrete StartDurationActivity. onCreate
 * then takes the SavedStateHandleHolder from that manager, onDestroy clears it, and the default
 * ViewModel factory is supplied through Hilt.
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
 * Base for StartDurationActivity. It holds one lazily created ActivityComponentManager per instance and injects
 * members at most once.
 */
public abstract class StartDurationActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * Volatile so the single write made under componentLock becomes visible to threads that read
     * it without locking.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guarded only by its own value, without volatile or a lock; it becomes true before the
     * component call, so later dispatches skip injection.
     */
    private boolean injected = false;

    /**
     * Package-private constructor: only subclasses in this package can exist, and each one
     * registers the listener here.
     */
    StartDurationActivityBase() {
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
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels obtained without an explicit factory are created by Hilt's activity factory,
        // which receives the superclass factory as well.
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
        // Runs after super.onCreate returns; if inject() has not already built the manager, the
        // holder lookup here creates it.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a GeneratedComponentManager or onCreate never reached
        // injectIfNeeded, so clearing is skipped then.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Example: two threads both read null, one enters the lock and creates the manager, the
        // other then re-reads it as non-null and creates nothing.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Override point for a different manager; getComponentManager() calls it at most once per
        // instance.
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            injected = true;
            // generatedComponent() must return a StartDurationActivityComponent; any other type fails here with
            // ClassCastException.
            StartDurationActivityComponent component = (StartDurationActivityComponent) generatedComponent();
            StartDurationActivity activity = (StartDurationActivity) UnsafeCasts.unsafeCast(this);
            component.injectStartDurationActivity(activity);
        }
    }
}
