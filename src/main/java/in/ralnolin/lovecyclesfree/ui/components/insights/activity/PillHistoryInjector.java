/*
 * Injection entry point the component exposes for PillHistoryActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface PillHistoryInjector {
  void injectPillHistoryActivity(PillHistoryActivity pillHistoryActivity);
}
