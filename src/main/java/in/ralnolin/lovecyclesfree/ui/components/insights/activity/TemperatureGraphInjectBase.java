package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import U3.c_2;

import android.content.Context;

import c.b_2;

/**
 * Base for TemperatureGraphActivity; inject() runs the injector at most once, guarded by
 * injected9.
 */
public abstract class TemperatureGraphInjectBase extends AbstractGraphActivity {
  private boolean injected9 = false;

  TemperatureGraphInjectBase() {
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
    if (!injected9) {
      // Set first so the callback passed to K1 cannot inject twice.
      injected9 = true;
      ((TemperatureGraphInjector)
              ((c_2)
                      U3.e_2.a(
                          this))
                  .n())
          .injectTemperatureGraphActivity(
              (TemperatureGraphActivity) U3.e_2.a(this));
    }
  }
}
