package in.ralnolin.lovecyclesfree.ui.components.sigin;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class extended by {@link ChangePasswordActivity}. It provides the activity's component
 * and injects the subclass once a context is available.
 */
public abstract class HiltChangePasswordActivity extends BaseActivity implements GeneratedComponentManager {
  private SavedStateHandleHolder lifecycleHelper;

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /** Records that the subclass has been injected. */
  private boolean injected = false;

  /**
   * Registers in the constructor so the listener is in place before any context is attached.
   * Injection then happens from that callback.
   */
  HiltChangePasswordActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  /**
   * Hands the view-model creation extras to the saved state when the application holds
   * components.
   */
  private void injectIfNeeded() {
    Application app = getApplication();
    // Without an GeneratedComponentManager, no saved state is fetched. lifecycleHelper then
    // stays null and onDestroy skips clearing it.
    if (app instanceof GeneratedComponentManager) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      // Extras are handed over only while the saved state reports itself invalid.
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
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
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  /** This returns the component manager, lazily creating if not already created. */
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking. The volatile field lets readers skip the lock once it is set, and
    // the second check keeps createComponentManager to one call.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // The flag is set before injecting, so repeated context callbacks inject only once.
    if (!injected) {
      injected = true;
      ((ChangePasswordActivityInjector) generatedComponent()).injectChangePasswordActivity((ChangePasswordActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
