package in.ralnolin.lovecyclesfree.ui.components.home;

import calendar.dialogs.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Wraps the host context and injects on attach. Both onAttach overloads funnel into the same
 * once-only injection.
 */
public abstract class HomeFragmentBase extends BaseFragment implements U3.c_2 {
    private ContextWrapper contextWrapper;
    private boolean hasOriginalContext;
    private volatile S3.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The wrapper is built only once. Later calls keep the first wrapper even after the fragment
     * is detached.
     */
    private void initializeContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = S3.g_2.b(super.getContext(), this);
            hasOriginalContext = O3.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attach unless hasOriginalContext was set true when the wrapper was
        // built. Otherwise the cached wrapper is returned.
        if (super.getContext() == null && !hasOriginalContext) {
            return null;
        }
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R3.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final S3.g_2 componentManager() {
        // Double-checked locking. The volatile field makes the fully built manager visible to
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

    @Override
    public final Object n() {
        return componentManager().n();
    }

    protected S3.g_2 createComponentManager() {
        return new S3.g_2(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is set up before injection, so injection never sees a null contextWrapper.
        initializeContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's settings but swaps in the context from S3.g_2.c.
        return inflater.cloneInContext(S3.g_2.c(inflater, this));
    }

    protected void injectFragment() {
        // Both onAttach overloads reach here, so the flag keeps injection to one run.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) n()).injectHomeFragment(((HomeFragment) U3.e_2.a(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on a first attach, when the wrapper is null. It fails when a later attach brings
        // an activity other than the one the cached wrapper was built from.
        U3.d_2.d(
                contextWrapper == null || S3.g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContextWrapper();
        injectFragment();
    }
}
