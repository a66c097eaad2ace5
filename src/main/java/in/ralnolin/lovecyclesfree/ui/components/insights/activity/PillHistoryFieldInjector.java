/*
 * Single static setter that writes a PillHistoryAdapter into PillHistoryActivity's adapter field,
 * with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.history.PillHistoryAdapter;

public abstract class PillHistoryFieldInjector {
    public static void injectPillHistoryData(PillHistoryActivity pillHistoryActivity,
            PillHistoryAdapter pillHistoryData) {
        pillHistoryActivity.adapter = pillHistoryData;
    }
}
