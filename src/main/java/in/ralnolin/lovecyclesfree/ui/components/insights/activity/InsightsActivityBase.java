/*
 * Gives insight activities built on BaseActivity their Hilt setup and leaves the injection call
 * itself to subclasses. The constructor registers a listener that calls the abstract
 * injectActivity once a context exists. onCreate fetches a SavedStateHandleHolder from a lazily
 * made ActivityComponentManager, and onDestroy clears it after the superclass finishes.
 * generatedComponent and the default view-model factory both route through Hilt.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.ui.base.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class InsightsActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder lifecycleHandle;
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    InsightsActivityBase() {
        // Registered early so the listener is in place before context availability is dispatched
        // during onCreate.
        registerOnContextAvailableListener();
    }

    /**
     * Returns early unless the application implements GeneratedComponentManager. lifecycleHandle then stays null.
     */
    private void injectIfHiltApp() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        lifecycleHandle = componentManager().getSavedStateHandleHolder();
        // An invalid holder gets this activity's default view-model creation extras; otherwise it
        // is left alone.
        if (lifecycleHandle.isInvalid()) {
            lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Subclasses supply the injection, and it is invoked once per context-available dispatch. Any
     * run-once guard must live in the override.
     */
    protected abstract void injectActivity();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the subclass's injectActivity has already been called by
        // now.
        injectIfHiltApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleHandle != null) {
            lifecycleHandle.clear();
        }
    }

    public final ActivityComponentManager componentManager() {
        // Volatile field with a recheck under componentLock, so at most one manager is created.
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
}
