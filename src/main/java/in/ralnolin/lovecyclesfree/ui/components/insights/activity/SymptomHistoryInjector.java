/*
 * Injection entry point the component exposes for SymptomHistoryActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface SymptomHistoryInjector {
  void injectSymptomHistoryActivity(SymptomHistoryActivity symptomHistoryActivity);
}
