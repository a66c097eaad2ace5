package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import S3.h_2;

import U3.c_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import c.b_2;

/**
 * Base for PillHistoryActivity: keeps one component manager per instance and injects the activity
 * at most once.
 */
public abstract class PillHistoryInjectBase extends BaseHistoryActivity
        implements c_2 {
    private final Object componentLock = new Object();

    /**
     * Volatile so the unlocked first read in getComponentManager never sees a half-built manager.
     */
    private volatile S3.a_2 componentManager;

    private h_2 savedStateHelper;

    private boolean injected = false;

    PillHistoryInjectBase() {
        setupInjection();
    }

    // Injects the activity as soon as a context is available.
    private void setupInjection() {
        K1(
                new b_2() {
                    @Override
                    public void a(Context context) {
                        inject();
                    }
                });
    }

    private void injectIfNeeded() {
        // Only when the application is a U3.b_2; otherwise savedStateHelper stays null and
        // onDestroy skips it.
        if (getApplication() instanceof U3.b_2) {
            savedStateHelper = getComponentManager().b();
            if (savedStateHelper.b()) {
                savedStateHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final S3.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so two threads cannot both create a manager.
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

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a repeat call returns without injecting again.
            injected = true;
            ((PillHistoryInjector) n())
                    .injectPillHistoryActivity(
                            (PillHistoryActivity) U3.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R3.a_2.a(this, super.getDefaultViewModelProviderFactory());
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
        if (savedStateHelper != null) {
            savedStateHelper.a();
        }
    }
}
