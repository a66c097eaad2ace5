package app.community;

import U3.c_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of ForumTopicsFragment. It builds the component context and injects once, on first attach.
 */
abstract class HiltFragmentBase extends Fragment implements c_2 {
    private ContextWrapper componentContext;
    private boolean contextChecked;
    private volatile S3.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Built on first use and then reused; contextChecked is set in the same step.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = S3.g_2.b(super.getContext(), this);
            this.contextChecked = O3.a_2.a(super.getContext());
        }
    }

    public final S3.g_2 getComponentManager() {
        // Double-checked locking. The volatile field publishes the manager built under the lock,
        // so createComponentManager runs at most once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected S3.g_2 createComponentManager() {
        return new S3.g_2(this);
    }

    protected void inject() {
        // Both onAttach overloads call this; the flag keeps injection to one run.
        if (!this.injected) {
            this.injected = true;
            ((ForumTopicsInjector) n()).inject((ForumTopicsFragment) U3.e_2.a(this));
        }
    }

    public Context getContext() {
        // Before attach this returns null unless contextChecked was set earlier.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R3.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object n() {
        return getComponentManager().n();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(S3.g_2.c(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Holds on first attach, while componentContext is still null, and on a later attach only
        // to the same activity.
        U3.d_2.d(contextWrapper == null || S3.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
