/*
 * Supplies AboutYouFragment's injection plumbing: it wraps the fragment's context so lookups reach
 * a Hilt component, sends ViewModel creation through Hilt's factory, and injects the fragment's
 * fields once on attach. The component manager is built lazily and shared by generatedComponent()
 * and injectIfNeeded(). Attach must come first, because the wrapper needs the host context and
 * injection needs the component.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment;

import app.ui.base.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class AboutYouBaseFragment extends BaseFragment implements GeneratedComponentManager {
  // Lazily initialized context wrapper
  private ContextWrapper contextWrapper;

  /**
   * True when the context fix is disabled; getContext() then keeps returning the wrapper even when
   * the fragment's own context is null.
   */
  private boolean contextInitialized;

  // Lazily initialized component manager
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  // Establishes fragment context, lazily initialized
  private void initContextWrapper() {
    if (contextWrapper == null) {
      // The null check makes this idempotent. Both onAttach overloads and getContext() may call
      // it, and only the first call builds the wrapper and reads the flag.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the wrapped context. Returns {@code null} while the fragment has no context yet,
   * unless the context fix is disabled.
   */
  @Override
  public Context getContext() {
    // Example: before attach, super.getContext() is null and contextInitialized is still false, so
    // this returns null instead of building a wrapper around no context.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager with double-checked locking
  public final FragmentComponentManager getComponentManager() {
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
   * Creates the component manager. Subclasses may override this.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context, so views inflated for this fragment see a
    // Hilt-wrapped context rather than the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Called during {@link #onAttach(Context)}; injects the fields of {@link AboutYouFragment}
   * once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so the other onAttach overload, or any later attach,
      // skips injection.
      injected = true;
      ((AboutYouFragmentInjector) generatedComponent()).injectAboutYouFragment((AboutYouFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects reattaching to a different activity. A wrapper left from an earlier attach must
    // belong to this same activity, otherwise the check fails with the given message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
