/*
 * Plugs Hilt injection into the lifecycle of ForumTagDetailActivity. The constructor attaches a
 * context-available listener, and when super.onCreate fires it, injectActivity passes this
 * activity to ForumTagDetailComponent.inject exactly once. onCreate next fetches the
 * SavedStateHandleHolder through the lazily created ActivityComponentManager and supplies creation
 * extras when the holder is invalid, and onDestroy clears the holder. The manager is shared by
 * every method that needs the component.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.base.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class ForumTagDetailInjectActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Lazily initialized for each activity extends this class.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Lock used to get the {@link in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTagDetailInjectActivity#componentManager}
     */
    private final Object componentLock = new Object();

    /**
     * Marked true ahead of the inject call, so a second dispatch of the listener does nothing.
     */
    private boolean injected = false;

    /**
     * Left null when the application is not Hilt-aware, which is the case the null check in
     * onDestroy covers.
     */
    private SavedStateHandleHolder stateHolder;

    /**
     * The listener must be registered before onCreate, so it is added here in the constructor.
     */
    ForumTagDetailInjectActivity() {
        super();
        registerInjector();
    }

    private void registerInjector(){
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Resolves to the subclass override if one exists.
                injectActivity();
            }
        });
    }

    private void injectIfNeeded(){
        // With an application that holds no generated component, no holder is fetched and none is
        // cleared later.
        if (getApplication() instanceof GeneratedComponentManager) {
            stateHolder = componentManager().getSavedStateHandleHolder();
            // Only a holder that reports invalid is given the activity's default ViewModel
            // creation extras.
            if (stateHolder.isInvalid()) {
                stateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory builds the ViewModels it knows and falls back to the superclass
        // factory for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point the listener has already injected the fields during super.onCreate.
        injectIfNeeded();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stateHolder != null) {
            stateHolder.clear();
        }
    }

    /**
     * Return the managed component handler.
     *
     * @return ActivityComponentManager
     */
    public final ActivityComponentManager componentManager() {
        // Double-checked locking on a volatile field: after the first creation, callers read the
        // manager without taking the lock.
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
     * Subclasses might not need to override it.
     *
     * @return ActivityComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        // Hook for subclasses, called at most once per instance.
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the dependencies into this activity, only once.
     */
    protected void injectActivity() {
        // The component is cast to ForumTagDetailComponent and this to ForumTagDetailActivity; if
        // either does not match, a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((ForumTagDetailComponent) generatedComponent())
                    .inject(UnsafeCasts.<ForumTagDetailActivity>unsafeCast(this));
        }
    }

}
