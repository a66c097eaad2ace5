package in.ralnolin.lovecyclesfree.ui.components.insights.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Base for WeightTemperatureHistoryFragment: wraps the host context once, keeps one component
 * manager and injects at most once.
 */
public abstract class WeightTemperatureHistoryHiltBase extends BaseFragment
    implements U3.c_2 {
  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  private volatile S3.g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  // Wraps the host context once so the fragment's component can be reached from it.
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = S3.g_2.b(super.getContext(), this);
      // Recorded only on the first wrap; while true, getContext() returns the wrapper even after
      // the host context goes null.
      hasParentContext = O3.a_2.a(super.getContext());
    }
  }

  public final S3.g_2 getComponentManager() {
    // Double-checked locking on componentLock; the volatile field lets the unlocked first read
    // skip the lock once set.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected S3.g_2 createComponentManager() {
    return new S3.g_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WeightTemperatureHistoryInjector) n())
          .injectWeightTemperatureHistory(
              (WeightTemperatureHistoryFragment) U3.e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return R3.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object n() {
    return getComponentManager().n();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(S3.g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // The first attach always passes; any later attach must bring the same activity that is
    // already wrapped.
    U3.d_2.d(
        wrappedActivity == null || S3.g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
