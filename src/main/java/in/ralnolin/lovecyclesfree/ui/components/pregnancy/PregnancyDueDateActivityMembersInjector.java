/*
 * Two static setters for PregnancyDueDateActivity. The CycleDataSyncer goes into cyclePresenter
 * and the PregnancyDataSync goes into pregnancyDataPresenter, each by a plain field assignment
 * with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import app.sync2.CycleDataSyncer;
import app.sync4.PregnancyDataSync;

public abstract class PregnancyDueDateActivityMembersInjector {
        public static void injectDueDateHelper(PregnancyDueDateActivity instance,
                                               CycleDataSyncer cycleDataSyncer) {
            instance.cyclePresenter = cycleDataSyncer;
        }


        public static void injectDueDateSettings(PregnancyDueDateActivity instance,
                                                 PregnancyDataSync pregnancyPresenter) {
            instance.pregnancyDataPresenter = pregnancyPresenter;
        }
    }
