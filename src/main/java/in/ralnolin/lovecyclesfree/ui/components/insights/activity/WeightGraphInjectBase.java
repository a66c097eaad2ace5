/*
 * Injects a weight graph activity once a context is available: the constructor adds a listener
 * that calls the overridden injectActivity(), which reads the component from this instance as a
 * GeneratedComponentManager and hands this, cast to WeightGraphActivity, to WeightGraphInjector.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class WeightGraphInjectBase extends AbstractGraphActivity {
  private boolean injected10 = false;

  WeightGraphInjectBase() {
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
    if (!injected10) {
      // Flipped before injecting so repeated calls do nothing; the GeneratedComponentManager cast
      // fails at run time if the concrete class lacks that interface.
      injected10 = true;
      ((WeightGraphInjector)
              ((GeneratedComponentManager)
                      UnsafeCasts.unsafeCast(
                          this))
                  .generatedComponent())
          .injectWeightGraphActivity(
              (WeightGraphActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
