/*
 * Gives RemindersFragment a fragment-scoped component and context, and field-injects the subclass
 * when it is attached. Both onAttach overloads build the context wrapper once and then call
 * inject, whose injected flag keeps injection to a single call even if both overloads run.
 * getContext hands out that wrapper instead of the raw host context, and the layout inflater is
 * cloned onto a wrapper as well. The component manager is created lazily under componentLock and
 * is shared by generatedComponent and inject.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import app.ui.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class extended by {@link RemindersFragment}. It provides the fragment's component and
 * injects the subclass when it is attached.
 */
public abstract class HiltReminderFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Built once from the host context and never reset, so it stays set after the fragment detaches.
   */
  private ContextWrapper componentContext;

  /**
   * Set only inside initializeComponentContext, so when it is true componentContext already
   * exists.
   */
  private boolean needsContextFallback;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /** Records that the subclass has been injected. */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With the fix flag enabled, a detached fragment reports no context, just as the base fragment
    // would.
    if (super.getContext() == null && !needsContextFallback) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: the volatile field lets later calls skip the lock, and the second
      // null check stops two threads from creating two managers.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /** Creates the component manager. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The clone carries a wrapper around the inflater's context and this fragment, so views
    // inflated through it get the fragment-scoped context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    /**
    * Override the {@link LayoutInflater} {@link Context} to return a fragment scoped
    * context that supports Hilt.
    */
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Hilt hook that enables field injection on the subclass */
  protected void inject() {
    // Both onAttach overloads reach this point, so the flag limits the component's inject call to
    // one per instance.
    if (!injected) {
      injected = true;
      ((ReminderFragmentInjector) generatedComponent()).injectReminderFragment((RemindersFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if the fragment is attached to a different activity, because componentContext still
    // points at the first one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
