/*
 * Injection entry point the component exposes for WeightGraphActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface WeightGraphInjector {
  void injectWeightGraphActivity(WeightGraphActivity weightGraphActivity);
}
