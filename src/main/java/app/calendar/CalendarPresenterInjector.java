package app.calendar;

import app.sync2.CycleDataSyncer;
import app.sync3.FlowStrengthPresenter;
import app.sync4.AccountSync;
import app.util.PregnancyHelper;

/**
 * Fills the presenter's package-private collaborators. Each must be set before the methods that
 * use it run, e.g. syncManager before any onApply commit.
 */
public abstract class CalendarPresenterInjector {

    public static void setSyncManager(CalendarPresenter instance, CycleDataSyncer syncManager) {
        instance.syncManager = syncManager;
    }

    public static void setPregnancyNotifier(CalendarPresenter instance, AccountSync pregnancyNotifier) {
        instance.pregnancyNotifier = pregnancyNotifier;
    }

    public static void setCycleManager(CalendarPresenter instance, FlowStrengthPresenter cycleManager) {
        instance.cycleManager = cycleManager;
    }

    public static void setPregnancyManager(CalendarPresenter instance, PregnancyHelper pregnancyManager) {
        instance.pregnancyManager = pregnancyManager;
    }
}
