package in.ralnolin.lovecyclesfree.ui.components.notes;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;

/**
 * The constructor is package-private, so only classes in this package can extend this. The
 * subclass must be an AddAllNotesActivity, or the cast in injectActivity fails.
 */
public abstract class HiltAddAllNotesBaseActivity extends BaseActivity implements U3.c_2 {
    private volatile S3.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private S3.h_2 savedStateHandleHolder;
    /**
     * Set once and never cleared, so injection runs at most once per instance.
     */
    private boolean injected = false;

    // Registers injection to run once the context is available.
    HiltAddAllNotesBaseActivity() {
            super();
            addOnContextAvailableListener();
    }

    private void addOnContextAvailableListener() {
            K1(new c.b_2() {
                @Override
                public void a(Context context) {
                    injectActivity();
                }
            });
    }

    private void injectSavedStateHolder() {
        // Without a U3.b_2 application the holder stays null, and onDestroy skips it.
        if (getApplication() instanceof U3.b_2) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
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
        // Passes the creation extras to the saved-state holder
        injectSavedStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    /**
     * Lazily creates the component manager, guarded by a lock.
     */
    public final S3.a_2 getComponentManager() {
        // The volatile read outside the lock lets later calls skip synchronization. The second
        // null check stops two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this activity.
     */
    protected S3.a_2 createComponentManager() {
        return new S3.a_2(this);
    }

    /**
     * Injects the activity's members the first time the context becomes available.
     */
    protected void injectActivity() {
        if (!injected) {
            // The flag is set before inject runs, so an exception there is not retried on a later
            // callback.
            injected = true;
            AddAllNotesActivityInjector addAllNotesActivityInjector =
                    ((AddAllNotesActivityInjector) (n()));
            AddAllNotesActivity addAllNotesActivity =
                    ((AddAllNotesActivity) (U3.e_2.a(this)));
            addAllNotesActivityInjector.inject(addAllNotesActivity);
        }
    }
}
