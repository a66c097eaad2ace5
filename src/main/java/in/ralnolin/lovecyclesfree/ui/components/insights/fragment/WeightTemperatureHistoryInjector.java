/*
 * Declares the call that injects members into a WeightTemperatureHistoryFragment.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.fragment;

public interface WeightTemperatureHistoryInjector {
  void injectWeightTemperatureHistory(WeightTemperatureHistoryFragment weightHistoryFragment);
}
