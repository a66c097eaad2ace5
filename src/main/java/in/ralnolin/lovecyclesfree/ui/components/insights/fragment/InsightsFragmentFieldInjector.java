/*
 * Stores the supplied IntPair in the given InsightsFragment's animationHandler field through a
 * static setter.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.fragment;

import app.util.IntPair;

public abstract class InsightsFragmentFieldInjector {
  public static void setInsightsFragmentField(InsightsFragment injectedView, IntPair dayNumberRangePair) {
    injectedView.animationHandler = dayNumberRangePair;
  }
}
