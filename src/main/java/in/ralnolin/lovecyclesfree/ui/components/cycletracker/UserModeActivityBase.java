package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base for UserModeActivity. It keeps one lazily built S3.a_2 per instance and runs member
 * injection at most once.
 */
public abstract class UserModeActivityBase extends BaseActivity implements
        U3.c_2 {

    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private S3.h_2 savedStateHandleHolder;
    private boolean injected = false;

    UserModeActivityBase() {

        // This is registered in the constructor, before any lifecycle callback can fire.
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
            // Applications that are not U3.b_2 skip this, so the holder stays null.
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
        // This runs after super.onCreate, so superclass onCreate code sees no holder yet.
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
        // Double-checked locking on componentLock. volatile makes the built manager visible to
        // other threads.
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
            // The flag is set first, so a second or re-entrant call does nothing.
            injected = true;
            UserModeActivityComponent component = (UserModeActivityComponent) n();
            UserModeActivity activity = (UserModeActivity) U3.e_2.a(this);
            component.injectUserModeActivity(activity);
        }
    }
}
