/*
 * Adds member injection to a history activity. A listener registered in the constructor calls
 * inject() once a context is available, and inject() passes this, cast to NoteHistoryActivity, to
 * the NoteHistoryInjector obtained from the component of a lazily created
 * ActivityComponentManager. After the base onCreate, the manager's SavedStateHandleHolder is kept
 * in a field, given default creation extras if invalid, and cleared in onDestroy. ViewModels are
 * built through the activity-level default factory that wraps the inherited one.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class NoteHistoryInjectBase extends BaseHistoryActivity
        implements GeneratedComponentManager {
    private final Object componentLock = new Object();

    /**
     * Read without the lock on the fast path; volatile makes a reference set under componentLock
     * visible to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder savedStateHelper;

    /**
     * Flipped to true before the injector runs, so any later call to inject() on this instance
     * returns at once.
     */
    private boolean injected = false;

    NoteHistoryInjectBase() {
        setupInjection();
    }

    // Injects the activity as soon as a context is available.
    private void setupInjection() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    private void injectIfNeeded() {
        // Only when the application is a GeneratedComponentManager; otherwise savedStateHelper stays null and
        // onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            // The holder is kept in a field so onDestroy can clear the same instance that was set
            // up here.
            savedStateHelper = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHelper.isInvalid()) {
                savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once per instance, from inside the lock in getComponentManager; a subclass
     * may override it to supply its own manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((NoteHistoryInjector) generatedComponent())
                    .injectNoteHistoryActivity(
                            (NoteHistoryActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }
}
