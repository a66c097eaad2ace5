/*
 * Two static setters write presenters onto a CycleHistoryFragment: a CycleDataSyncer goes into
 * cyclePresenter and a FlowStrengthPresenter into flowStrengthPresenter, each by direct
 * assignment.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.fragment;

import app.sync3.FlowStrengthPresenter;
import app.sync2.CycleDataSyncer;

public abstract class InsightsSubFragmentFieldInjector {
  public static void setPrimaryDataSource(CycleHistoryFragment injectedView, CycleDataSyncer presenter) {
    injectedView.cyclePresenter = presenter;
  }

  public static void setSecondaryDataSource(CycleHistoryFragment injectedView, FlowStrengthPresenter presenter) {
    injectedView.flowStrengthPresenter = presenter;
  }
}
