package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import U3.c_2;

import android.content.Context;

import c.b_2;

/**
 * Base for WeightGraphActivity; inject() runs the injector at most once, guarded by injected10.
 */
public abstract class WeightGraphInjectBase extends AbstractGraphActivity {
  private boolean injected10 = false;

  WeightGraphInjectBase() {
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    K1(
        new b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    if (!injected10) {
      // Set first so a repeated callback returns without injecting again.
      injected10 = true;
      ((WeightGraphInjector)
              ((c_2)
                      U3.e_2.a(
                          this))
                  .n())
          .injectWeightGraphActivity(
              (WeightGraphActivity) U3.e_2.a(this));
    }
  }
}
