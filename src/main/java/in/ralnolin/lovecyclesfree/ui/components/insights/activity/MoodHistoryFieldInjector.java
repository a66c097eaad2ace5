/*
 * Single static setter storing a MoodHistoryAdapter in MoodHistoryActivity's adapter field, with
 * no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.history.MoodHistoryAdapter;

public abstract class MoodHistoryFieldInjector {
    public static void injectMoodHistoryData(MoodHistoryActivity moodHistoryActivity,
            MoodHistoryAdapter moodHistoryData) {
        moodHistoryActivity.adapter = moodHistoryData;
    }
}
