/*
 * Prepares HomeParentActivity for Hilt. Injection runs from a listener registered in the
 * constructor that fires once the activity has a context. onCreate then fetches a
 * SavedStateHandleHolder from the ActivityComponentManager, which is created lazily under a lock.
 * That manager also backs generatedComponent, which injection casts to HomeParentActivityInjector.
 * onDestroy clears the holder after the superclass has finished its own teardown.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HomeParentActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Taken from the component manager in onCreate and cleared in onDestroy.
     */
    private SavedStateHandleHolder lifecycleHandle;
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HomeParentActivityBase() {
        // Registering in the constructor puts the listener in place before ComponentActivity
        // dispatches context availability during onCreate.
        registerOnContextAvailableListener();
    }

    /**
     * Returns early unless the application implements GeneratedComponentManager. lifecycleHandle then stays null,
     * which onDestroy allows for.
     */
    private void injectIfHiltApp() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        lifecycleHandle = componentManager().getSavedStateHandleHolder();
        // An invalid holder is given this activity's default view-model creation extras; a valid
        // one is left untouched.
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

    protected void injectActivity() {
        // The flag is set first, so a repeated context-available dispatch does not inject a second
        // time.
        if (!injected) {
            injected = true;
            ((HomeParentActivityInjector) generatedComponent()).injectHomeParentActivity(((HomeParentActivity) UnsafeCasts.unsafeCast(this)));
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
        // Runs after super.onCreate, by which point the context listener has fired and fields are
        // injected.
        injectIfHiltApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleHandle != null) {
            lifecycleHandle.clear();
        }
    }

    public final ActivityComponentManager componentManager() {
        // Volatile field plus a recheck under componentLock means at most one manager is created
        // even if threads race.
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
