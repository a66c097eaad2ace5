/*
 * Declares the call that injects members into a CycleHistoryFragment.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.fragment;

public interface SubFragmentInjector {
  void injectInsightsSubFragment(CycleHistoryFragment subFragment);
}
