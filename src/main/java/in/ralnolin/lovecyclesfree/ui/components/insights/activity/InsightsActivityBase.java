package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.ui.base.BaseActivity;
import c.b_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Leaves injectActivity abstract. The constructor's listener calls it, so every subclass must
 * supply it.
 */
public abstract class InsightsActivityBase extends BaseActivity implements U3.c_2 {
    private S3.h_2 lifecycleHandle;
    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    InsightsActivityBase() {
        // Registered before any lifecycle callback. The callback calls the subclass's
        // injectActivity.
        registerOnContextAvailableListener();
    }

    /**
     * Returns early unless the application implements U3.b_2. lifecycleHandle then stays null.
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

    protected abstract void injectActivity();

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
    protected void onDestroy() {
        super.onDestroy();
        // This is null when injectIfHiltApp returned early.
        if (lifecycleHandle != null) {
            lifecycleHandle.a();
        }
    }

    public final S3.a_2 componentManager() {
        // Double-checked locking. The volatile field publishes the fully built manager.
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
