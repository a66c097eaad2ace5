/*
 * Static setters that write dependencies straight into StartCycleActivity fields; each call
 * overwrites whatever the field held.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import app.calendar.CalendarPresenter;
import app.sync2.CycleDataSyncer;

public abstract class StartCycleActivityInjector {

    public static void injectCycleViewModel(
            StartCycleActivity s,
            CalendarPresenter calendarPresenter) {
        // The CalendarPresenter argument is stored in calendarActionsHelper.
        s.calendarActionsHelper = calendarPresenter;
    }

    public static void injectCycleRepository(
            StartCycleActivity s,
            CycleDataSyncer cycleDataSyncer) {
        // The CycleDataSyncer argument is stored in cyclePresenter.
        s.cyclePresenter = cycleDataSyncer;
    }
}
