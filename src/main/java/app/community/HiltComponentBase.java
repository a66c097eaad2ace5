/*
 * Puts dependency-injection plumbing under the forum channels fragment, on top of BaseFragment. A
 * FragmentComponentManager is built lazily under a lock, its component is cast to
 * ForumChannelsInjector, and the fragment is passed in as a ForumChannelsFragment. getContext
 * returns a cached context wrapper, and onGetLayoutInflater clones the inflater around a fresh
 * wrapper so inflated views see the same component. The view model factory is obtained by passing
 * the stock factory through DefaultViewModelFactories.
 */
package app.community;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import app.ui.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of ForumChannelsFragment. It builds the component context and injects once, on first attach.
 */
abstract class HiltComponentBase extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextChecked;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The wrapper is created once; the flag is read at that same moment and never updated later.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public Context getContext() {
        // With no host context, null comes back unless the stored flag is true, which keeps the
        // old wrapper in use after detach.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile field plus a second check under the lock ensure only one manager is created
        // even if two threads arrive at once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        // Overridable factory for the manager; getComponentManager calls it at most once per
        // instance.
        return new FragmentComponentManager(this);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's settings but swaps in a context that wraps the inflater,
        // so views resolve the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void inject() {
        // The flag guards against the second onAttach overload injecting again; the instance must
        // really be a ForumChannelsFragment for the cast to succeed.
        if (!this.injected) {
            this.injected = true;
            ((ForumChannelsInjector) generatedComponent()).inject((ForumChannelsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach is accepted only when the cached wrapper belongs to this same activity;
        // otherwise the check fails with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
