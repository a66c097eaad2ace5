/*
 * Hooks CalendarSelectionActivity into Hilt. A listener added by the constructor injects fields
 * once when the context becomes available. onCreate fetches the SavedStateHandleHolder after
 * super.onCreate and gives it default ViewModel creation extras if it is invalid, and onDestroy
 * clears it. One lazily created ActivityComponentManager serves generatedComponent(), the holder
 * lookup and injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.calendar;

import app.ui.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;


import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class CalendarSelectionBaseActivity extends BaseActivity implements
    GeneratedComponentManager {
  private SavedStateHandleHolder lifecycleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectActivity() so the component's injector runs at most once per instance.
   */
  private boolean injected = false;

  CalendarSelectionBaseActivity() {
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
      // An invalid holder receives this activity's default creation extras; a valid one is left
      // untouched.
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
    // Cleared after super.onDestroy; a null holder means inject() never fetched one.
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
        // Created at most once: the outer check skips locking on later calls, and the inner check
        // covers a race between two first callers.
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
    // Overriding this changes the manager that every component lookup in this class uses.
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the fields of {@link CalendarSelectionActivity} once a context is available.
   */
  protected void injectActivity() {
    if (!injected) {
      // Flag first, then inject, so later callbacks do nothing.
      injected = true;
      ((CalendarSelectionActivityInjector) generatedComponent()).injectCalendarSelectionActivity((CalendarSelectionActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
