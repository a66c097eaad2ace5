/*
 * Gives an activity a Hilt component and injects it. The constructor registers a listener that
 * calls injectActivity, which casts generatedComponent() to the injector and passes the activity
 * in. One lazily built ActivityComponentManager backs both generatedComponent and the
 * SavedStateHandleHolder, which onCreate fetches and onDestroy clears.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base for BrateVelActivity: the component from generatedComponent() must implement BrateVelInjector, and
 * injection runs at most once per instance.
 */
public abstract class  BrateVelBaseActivity extends BaseActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder lifecycleHandle;
    private boolean injected=false;

    /**
     * Package-private, so only classes in this package can extend it. The listener is added here
     * so that it exists before the activity gets a context.
     */
    BrateVelBaseActivity(){
        addInjectionListener();
    }

    // Injects the activity's dependencies once a context becomes available.
    private void addInjectionListener(){
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void injectIfNeeded(){
        // Only for a GeneratedComponentManager application; otherwise lifecycleHandle stays null, which is why
        // onDestroy checks it.
        if (getApplication() instanceof GeneratedComponentManager){
            lifecycleHandle=getComponentManager().getSavedStateHandleHolder();
            // Only a holder that reports itself invalid gets the default creation extras;
            // otherwise its existing state is kept.
            if (lifecycleHandle.isInvalid()){
                lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return  DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. A subclass that overrides onCreate must call super, or the
        // holder is never set up.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleHandle!=null){
            lifecycleHandle.clear();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager(){
        // The unlocked check skips locking once the manager is built. The inner check stops a
        // thread that waited on the lock from building a second manager.
        if (componentManager == null){
            synchronized (componentLock){
                if (componentManager == null){
                    componentManager=createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager(){
        return new ActivityComponentManager(this);
    }

    protected void injectActivity(){
        if (!injected){
            // The flag is set before the injector call, so injection is not retried even if that
            // call throws.
            injected=true;
            BrateVelInjector brateVelInjector=(BrateVelInjector) generatedComponent();
            // unsafeCast is unchecked, but the explicit cast still throws ClassCastException if
            // this object is not a BrateVelActivity.
            BrateVelActivity brateVelActivity=(BrateVelActivity) UnsafeCasts.unsafeCast(this);
            brateVelInjector.injectBrateVel(brateVelActivity);
        }
    }

}
