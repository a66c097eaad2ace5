/*
 * Static setters that each copy one dependency into a package-visible HomeCycleStatusView field.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import app.calendar.CalendarPresenter;
import app.util.IntPair;

public abstract class HomeCycleStatusViewFieldInjector {
    /**
     * None checks for null. Parameter names differ from the fields they fill, so read each body.
     */
    public static void injectAppPreferences(HomeCycleStatusView homeCycleStatusView,
            IntPair appPreferences) {
        homeCycleStatusView.animationHandler = appPreferences;
    }

    public static void injectCycleStatusCalculator(HomeCycleStatusView homeCycleStatusView,
            CalendarPresenter cycleStatusCalculator) {
        homeCycleStatusView.calendarActionsHelper = cycleStatusCalculator;
    }
}
