package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import history.SymptomHistoryAdapter;

/**
 * Overwrites adapter on every call. A null argument is stored as is.
 */
public abstract class SymptomHistoryFieldInjector {
    public static void injectSymptomHistoryData(SymptomHistoryActivity symptomHistoryActivity,
            SymptomHistoryAdapter symptomHistoryData) {
        symptomHistoryActivity.adapter = symptomHistoryData;
    }
}
