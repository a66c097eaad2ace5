/*
 * Prepares MoodHistoryActivity for Hilt. A listener added in the constructor injects fields
 * through MoodHistoryActivityInjector once the activity has a context. onCreate then fetches a
 * SavedStateHandleHolder from an ActivityComponentManager built lazily under a lock.
 * generatedComponent also goes through that manager, and onDestroy clears the holder after the
 * superclass.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class MoodHistoryActivityBase extends BaseHistoryActivity implements GeneratedComponentManagerHolder {
    /**
     * Filled in onCreate only when the application implements GeneratedComponentManager; cleared
     * in onDestroy.
     */
    private SavedStateHandleHolder lifecycleHandle;
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    MoodHistoryActivityBase() {
        // Added before onCreate so ComponentActivity can dispatch it when the context becomes
        // available.
        registerOnContextAvailableListener();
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
     * Returns early unless the application implements GeneratedComponentManager, leaving lifecycleHandle null.
     */
    private void injectIfHiltApp() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        lifecycleHandle = componentManager().getSavedStateHandleHolder();
        // Only when the holder reports invalid are the default view-model creation extras set on
        // it.
        if (lifecycleHandle.isInvalid()) {
            lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // The volatile read skips the lock after creation. The recheck under componentLock keeps
        // racing threads to one manager.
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

    protected void injectActivity() {
        // Flag flipped before injecting so repeated dispatches are no-ops.
        if (!injected) {
            injected = true;
            ((MoodHistoryActivityInjector) generatedComponent()).injectMoodHistory(((MoodHistoryActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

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
        // Injection already happened inside super.onCreate via the listener.
        injectIfHiltApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleHandle != null) {
            lifecycleHandle.clear();
        }
    }
}
