/*
 * Injection entry point the component exposes for MucusHistoryActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface MucusHistoryInjector {
  void injectMucusHistoryActivity(MucusHistoryActivity mucusHistoryActivity);
}
