/*
 * Injection entry point the component exposes for TemperatureGraphActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface TemperatureGraphInjector {
  void injectTemperatureGraphActivity(TemperatureGraphActivity temperatureGraphActivity);
}
