package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base for NameBirthDetailActivity. Each instance builds one S3.a_2 lazily and runs member
 * injection at most once.
 */
public abstract class NameBirthDetailActivityBase extends BaseActivity implements
        U3.c_2 {

    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private S3.h_2 savedStateHandleHolder;
    private boolean injected = false;

    NameBirthDetailActivityBase() {
        // This is called from the constructor, so the listener is in place before any lifecycle
        // callback can run.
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
        // For any other application, savedStateHandleHolder stays null, and onDestroy checks for
        // that.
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
        // This runs after super.onCreate, so code in the superclass's onCreate still sees a null
        // holder.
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
        // Double-checked locking: the volatile field publishes the finished manager, and the inner
        // check stops a second one being built.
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
            NameBirthDetailActivityComponent component = (NameBirthDetailActivityComponent) n();
            NameBirthDetailActivity activity = (NameBirthDetailActivity) U3.e_2.a(this);
            component.injectNameBirthDetailActivity(activity);
        }
    }
}
