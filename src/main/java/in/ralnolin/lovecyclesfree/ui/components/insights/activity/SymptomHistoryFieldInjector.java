/*
 * Single static setter assigning a SymptomsHistoryAdapter to SymptomHistoryActivity's adapter
 * field, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.history.SymptomsHistoryAdapter;

public abstract class SymptomHistoryFieldInjector {
    public static void injectSymptomHistoryData(SymptomHistoryActivity symptomHistoryActivity,
            SymptomsHistoryAdapter symptomHistoryData) {
        symptomHistoryActivity.adapter = symptomHistoryData;
    }
}
