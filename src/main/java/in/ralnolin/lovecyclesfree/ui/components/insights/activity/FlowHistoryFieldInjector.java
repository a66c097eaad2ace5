/*
 * Single static setter placing a FlowHistoryAdapter into FlowHistoryActivity's adapter field,
 * without null checks.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.history.FlowHistoryAdapter;

public abstract class FlowHistoryFieldInjector {
    public static void injectFlowHistoryData(FlowHistoryActivity flowHistoryActivity,
            FlowHistoryAdapter flowHistoryData) {
        flowHistoryActivity.adapter = flowHistoryData;
    }
}
