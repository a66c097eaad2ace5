package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base for ForumCreateUserProfileActivity. It keeps one lazily built S3.a_2 per instance and
 * injects members at most once.
 */
public abstract class ForumCreateUserProfileActivityBase extends BaseActivity implements
        U3.c_2 {

    private volatile S3.a_2 componentManager;
    private final Object componentLock = new Object();
    private S3.h_2 savedStateHandleHolder;
    private boolean injected = false;

    ForumCreateUserProfileActivityBase() {

        // Registering here means the listener is attached before any lifecycle callback.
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
            // Applications other than U3.b_2 skip this, leaving the holder null.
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
        // The holder's a() runs after super.onDestroy, and only if onCreate created it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    public final S3.a_2 getComponentManager() {
        // The outer check avoids the lock once the manager exists. The inner one stops two threads
        // from each creating one.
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
            // n() must return a ForumCreateUserProfileComponent; any other type fails with
            // ClassCastException.
            ForumCreateUserProfileComponent component = (ForumCreateUserProfileComponent) n();
            ForumCreateUserProfileActivity activity = (ForumCreateUserProfileActivity) U3.e_2.a(this);
            component.injectForumCreateUserProfileActivity(activity);
        }
    }
}
