/*
 * Sets a LoveHistoryActivity's adapter field to the supplied LoveHistoryAdapter, from code outside
 * the activity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.history.LoveHistoryAdapter;

public abstract class LoveHistoryFieldInjector {
  public static void setActivityHelper(LoveHistoryActivity injectedView, LoveHistoryAdapter activityHelper) {
    injectedView.adapter = activityHelper;
  }
}
