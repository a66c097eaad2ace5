/*
 * Declares the single call that injects members into a MoodHistoryActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface MoodHistoryActivityInjector {
  void injectMoodHistory(MoodHistoryActivity activity);
}
