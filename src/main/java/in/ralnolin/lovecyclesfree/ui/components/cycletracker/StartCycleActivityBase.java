package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base for StartCycleActivity. It keeps one lazily built S3.a_2 per instance and injects members
 * at most once.
 */
public abstract class StartCycleActivityBase extends BaseActivity implements
        U3.c_2 {

    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private S3.h_2 savedStateHandleHolder;
    private boolean injected = false;

    StartCycleActivityBase() {

        // Registering in the constructor puts the listener in place before onCreate or any other
        // callback.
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
            // This is only reached when the application is a U3.b_2; otherwise the holder stays
            // null.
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
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    public final S3.a_2 getComponentManager() {
        // A volatile read plus a second check under componentLock gives every thread the same
        // manager, built once.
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
            // The flag is set before the component call, so a repeat call returns even if
            // injection threw.
            injected = true;
            StartCycleActivityComponent component = (StartCycleActivityComponent) n();
            StartCycleActivity activity = (StartCycleActivity) U3.e_2.a(this);
            component.injectStartCycleActivity(activity);
        }
    }
}
