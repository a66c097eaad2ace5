/*
 * Connects AddSymptomsFragment to Hilt. On attach it creates a context wrapper once, gets the
 * generated component from a lazily created component manager, casts it to
 * AddSymptomsFragmentInjector and injects the fragment only once. getContext and
 * onGetLayoutInflater hand out contexts wrapped for Hilt, and a state check refuses to attach the
 * fragment to a different activity. The wrapper, the get-context flag and the injected flag are
 * each assigned once and stay set for the life of the instance.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseFragment;

public abstract class HiltAddSymptomsBaseFragment extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * This flag is assigned only after the wrapper inside initContextWrapper, so when it is true the
   * wrapper is never null.
   */
  private boolean disableGetContextFix;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call injectFragment, so this flag keeps the fragment from being
   * injected twice.
   */
  private boolean injected = false;

  /**
   * Creates the context wrapper once; called from onAttach and getContext.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Lazily creates the component manager, guarded by a lock.
   */
  public final FragmentComponentManager getComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment's members on first attach.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      AddSymptomsFragmentInjector addSymptomsFragmentInjector =
              ((AddSymptomsFragmentInjector) (generatedComponent()));
      AddSymptomsFragment addSymptomsFragment =
              ((AddSymptomsFragment) (UnsafeCasts.unsafeCast(this)));
      addSymptomsFragmentInjector.inject(addSymptomsFragment);
    }
  }

  @Override
  public Context getContext() {
    // Trace: before attach, super's context is null and the flag is false, so the method returns
    // null. While attached, it returns the cached wrapper. After detach, it returns the old
    // wrapper if the flag is true and null if the flag is false.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps super's inflater in a newly created wrapper instead of the cached
    // contextWrapper.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater into this fragment's wrapped context
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment is reattached to a different activity
    ContextWrapper wrapper = contextWrapper;
    // The check passes on the first attach because the wrapper is null. After that, the unchanged
    // wrapper must resolve to the same activity it was first built for.
    Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                    + " retained.");

    initContextWrapper();
    injectFragment();
  }
}
