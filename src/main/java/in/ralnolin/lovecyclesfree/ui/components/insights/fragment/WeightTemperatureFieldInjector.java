/*
 * Sets the adapter field of a WeightTemperatureHistoryFragment to the supplied
 * WeightTempHistoryAdapter by one static assignment.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.fragment;

import app.history.WeightTempHistoryAdapter;

public abstract class WeightTemperatureFieldInjector {
  public static void setWeightTemperatureHelper(WeightTemperatureHistoryFragment injectedView,
      WeightTempHistoryAdapter helper) {
    injectedView.adapter = helper;
  }
}
