/*
 * Contract that FlowHistoryActivityBase casts its component to for injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface FlowHistoryInjector {
  void injectFlowHistoryActivity(FlowHistoryActivity flowHistoryActivity);
}
