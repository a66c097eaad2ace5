/*
 * Injects a temperature graph activity once a context is available: the constructor registers a
 * listener that calls the overridden injectActivity(), which takes the component from this
 * instance as a GeneratedComponentManager and passes this, cast to TemperatureGraphActivity, to
 * TemperatureGraphInjector.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class TemperatureGraphInjectBase extends AbstractGraphActivity {
  private boolean injected9 = false;

  TemperatureGraphInjectBase() {
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  @Override
  protected void injectActivity() {
    if (!injected9) {
      // Set before the call below, so a later injectActivity() returns at once; the cast of this
      // to GeneratedComponentManager fails at run time if the concrete class does not implement
      // it.
      injected9 = true;
      ((TemperatureGraphInjector)
              ((GeneratedComponentManager)
                      UnsafeCasts.unsafeCast(
                          this))
                  .generatedComponent())
          .injectTemperatureGraphActivity(
              (TemperatureGraphActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
