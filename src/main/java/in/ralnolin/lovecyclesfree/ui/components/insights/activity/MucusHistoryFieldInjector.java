/*
 * Single static setter placing a MucusHistoryAdapter into a MucusHistoryActivity's adapter field,
 * with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.history.MucusHistoryAdapter;

public abstract class MucusHistoryFieldInjector {
    public static void injectMucusHistoryData(MucusHistoryActivity mucusHistoryActivity,
            MucusHistoryAdapter mucusHistoryData) {
        mucusHistoryActivity.adapter = mucusHistoryData;
    }
}
