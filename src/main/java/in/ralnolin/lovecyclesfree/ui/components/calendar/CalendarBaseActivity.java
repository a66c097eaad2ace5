/*
 * Wires CalendarActivity into Hilt. Construction registers a context listener that performs
 * one-time field injection through CalendarActivityInjector. onCreate obtains a
 * SavedStateHandleHolder from the component manager and seeds it with default creation extras when
 * needed, and onDestroy clears it. The manager is created once under a lock and backs both
 * generatedComponent() and the holder lookup.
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

public abstract class CalendarBaseActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Written by inject() only when the application exposes a component, and read by onDestroy.
   */
  private SavedStateHandleHolder lifecycleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CalendarBaseActivity() {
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
    // Without a component-providing application the holder is never fetched and onDestroy has
    // nothing to clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
      final SavedStateHandleHolder componentSavedState = lifecycleHolder;
      if (componentSavedState.isInvalid()) {
        componentSavedState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels for this activity are produced through Hilt's
    // activity factory.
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
    SavedStateHandleHolder componentSavedState = lifecycleHolder;
    if (componentSavedState != null) {
      componentSavedState.clear();
    }
  }

  // Lazily creates the component manager with double-checked locking
  public final ActivityComponentManager getComponentManager(
      ) {
    // The unsynchronized first read avoids the lock after creation. The second check inside the
    // lock stops two threads from each building a manager, and volatile makes the published
    // reference visible.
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
   * Injects the fields of {@link CalendarActivity} once a context is available.
   */
  protected void injectActivity() {
    if (!injected) {
      // Setting the flag first makes repeated context-available callbacks harmless.
      injected = true;
      ((CalendarActivityInjector) generatedComponent()).injectCalendarActivity((CalendarActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
