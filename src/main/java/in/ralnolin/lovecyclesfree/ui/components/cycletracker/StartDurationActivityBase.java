package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base for StartDurationActivity. It holds one lazily created S3.a_2 per instance and injects
 * members at most once.
 */
public abstract class StartDurationActivityBase extends BaseActivity implements
        U3.c_2 {

    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private S3.h_2 savedStateHandleHolder;
    private boolean injected = false;

    StartDurationActivityBase() {
        // This runs in the constructor, so the listener exists before any lifecycle callback.
        registerInjectionListener();
    }


    private void registerInjectionListener() {
        K1(
                new c.b_2() {
                    @Override
                    public void a(Context context) {
                        inject();
                    }
                });
    }

    /** Sets up the saved state holder when the application provides generated components. */
    private void injectIfNeeded() {
        if (getApplication() instanceof U3.b_2) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R3.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object n() {
        return getComponentManager().n();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // The holder's a() runs after super.onDestroy, and only if onCreate set the holder up.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    public final S3.a_2 getComponentManager() {
        // The first null check skips the lock once the manager exists. The second check stops two
        // threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected S3.a_2 createComponentManager() {
        return new S3.a_2(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            injected = true;
            // n() must return a StartDurationActivityComponent; any other type fails here with
            // ClassCastException.
            StartDurationActivityComponent component = (StartDurationActivityComponent) n();
            StartDurationActivity activity = (StartDurationActivity) U3.e_2.a(this);
            component.injectStartDurationActivity(activity);
        }
    }
}
