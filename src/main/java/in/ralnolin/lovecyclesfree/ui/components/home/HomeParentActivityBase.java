package in.ralnolin.lovecyclesfree.ui.components.home;

import c.b_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The constructor registers a context listener that injects. onCreate then sets up
 * lifecycleHandle, and onDestroy releases it.
 */
public abstract class HomeParentActivityBase extends AppCompatActivity implements U3.c_2 {
    private S3.h_2 lifecycleHandle;
    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HomeParentActivityBase() {
        // Registered in the constructor, before any lifecycle callback, so the callback is in
        // place from the start.
        registerOnContextAvailableListener();
    }

    /**
     * Returns early unless the application implements U3.b_2. lifecycleHandle then stays null,
     * which onDestroy allows for.
     */
    private void injectIfHiltApp() {
        if (!(getApplication() instanceof U3.b_2)) {
            return;
        }
        lifecycleHandle = componentManager().b();
        if (lifecycleHandle.b()) {
            lifecycleHandle.c(getDefaultViewModelCreationExtras());
        }
    }

    private void registerOnContextAvailableListener() {
        K1(new b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    protected void injectActivity() {
        // A once-only guard, so repeated context callbacks do not inject again.
        if (!injected) {
            injected = true;
            ((HomeParentActivityInjector) n()).injectHomeParentActivity(((HomeParentActivity) U3.e_2.a(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R3.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object n() {
        return componentManager().n();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfHiltApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null when injectIfHiltApp returned early.
        if (lifecycleHandle != null) {
            lifecycleHandle.a();
        }
    }

    public final S3.a_2 componentManager() {
        // Double-checked locking on componentLock. The volatile field publishes the manager
        // safely.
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
}
