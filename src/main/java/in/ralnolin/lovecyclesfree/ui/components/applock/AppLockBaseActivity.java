/*
 * Gives ForgotApplockActivity its Hilt wiring. A listener registered at construction injects
 * fields once a context exists, onCreate fetches the saved-state holder from the lazily built
 * component manager, and onDestroy clears that holder. The injected flag keeps injection to one
 * run per activity, and the double-checked manager keeps component creation to one run.
 */
package in.ralnolin.lovecyclesfree.ui.components.applock;

import app.ui.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;


import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import applock.AppLockInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class AppLockBaseActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Stays null when the application is not a GeneratedComponentManager; onDestroy then skips
   * clearing.
   */
  private SavedStateHandleHolder lifecycleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AppLockBaseActivity() {
    // Registering in the constructor means injection runs as soon as the context becomes
    // available, without waiting for a subclass lifecycle hook.
    registerInjectionCallback();
  }

  private void registerInjectionCallback() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void inject() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
      final SavedStateHandleHolder componentSavedState = lifecycleHolder;
      // Extras are supplied only when the holder reports itself invalid, so a valid holder keeps
      // its existing extras.
      if (componentSavedState.isInvalid()) {
        componentSavedState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Read into a local so the null check and clear() act on the same reference.
    SavedStateHandleHolder componentSavedState = lifecycleHolder;
    if (componentSavedState != null) {
      componentSavedState.clear();
    }
  }

  // Lazily creates the component manager with double-checked locking
  public final ActivityComponentManager getComponentManager(
      ) {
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
   * Creates the component manager used by {@link #getComponentManager()}. Subclasses may
   * override this.
   */
  protected ActivityComponentManager createComponentManager(
      ) {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the fields of {@link ForgotApplockActivity} once a context is available.
   */
  protected void injectActivity() {
    if (!injected) {
      // The flag goes up before the component call, so a repeated context callback does not inject
      // twice.
      injected = true;
      ((AppLockInjector) generatedComponent()).injectForgotApplockActivity((ForgotApplockActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
