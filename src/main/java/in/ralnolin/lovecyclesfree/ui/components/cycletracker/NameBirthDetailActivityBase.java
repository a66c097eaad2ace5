/*
 * Hooks Hilt injection into an activity base. The constructor registers a context-available
 * listener that calls inject(), which reaches the activity component through generatedComponent()
 * and the lazily built ActivityComponentManager, then injects the concrete
 * NameBirthDetailActivity. onCreate fetches a SavedStateHandleHolder from that same manager and
 * onDestroy clears it, while ViewModel creation is routed through Hilt's activity factory.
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
 * Base for NameBirthDetailActivity. Each instance builds one ActivityComponentManager lazily and runs member
 * injection at most once.
 */
public abstract class NameBirthDetailActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * Volatile, so a thread that reads it as non-null also sees the fully constructed manager; it
     * is written only while holding componentLock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Plain field that only inject() reads and writes; it is set before the injection call, so a
     * repeated context dispatch does nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    NameBirthDetailActivityBase() {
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
        // Hands this activity and the superclass factory to Hilt, so ViewModels requested without
        // an explicit factory go through Hilt's activity factory.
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
        // Double-checked locking: if two threads both see null, the first to take the lock creates
        // the manager, and the second finds it set and returns that same instance.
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
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            injected = true;
            NameBirthDetailActivityComponent component = (NameBirthDetailActivityComponent) generatedComponent();
            NameBirthDetailActivity activity = (NameBirthDetailActivity) UnsafeCasts.unsafeCast(this);
            component.injectNameBirthDetailActivity(activity);
        }
    }
}
