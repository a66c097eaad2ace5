/*
 * Declares the single call that injects members into a LoveHistoryActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface LoveHistoryActivityInjector {
  void injectLoveHistory(LoveHistoryActivity activity);
}
