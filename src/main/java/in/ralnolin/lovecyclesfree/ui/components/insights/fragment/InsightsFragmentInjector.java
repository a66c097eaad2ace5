/*
 * Declares the call that injects members into a given InsightsFragment.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.fragment;

public interface InsightsFragmentInjector {
  void injectInsightsFragment(InsightsFragment calendarFragment);
}
