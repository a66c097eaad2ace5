package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import c.b_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Same setup as FlowHistoryActivityBase, but injection goes through LoveHistoryActivityInjector.
 */
public abstract class LoveHistoryActivityBase extends BaseHistoryActivity implements U3.c_2 {
    private S3.h_2 lifecycleHandle;
    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    LoveHistoryActivityBase() {
        // Registered in the constructor, before any lifecycle callback runs.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        K1(new b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Returns early unless the application implements U3.b_2, leaving lifecycleHandle null.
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

    public final S3.a_2 componentManager() {
        // Double-checked locking. The volatile field publishes the manager safely.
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

    protected void injectActivity() {
        // Repeated context callbacks do not inject again.
        if (!injected) {
            injected = true;
            ((LoveHistoryActivityInjector) n()).injectLoveHistory(((LoveHistoryActivity) U3.e_2.a(this)));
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
    protected void onDestroy() {
        super.onDestroy();
        // This is null when injectIfHiltApp returned early.
        if (lifecycleHandle != null) {
            lifecycleHandle.a();
        }
    }
}
