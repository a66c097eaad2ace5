/*
 * Contract the component implements to fill a CalendarSelectionActivity's injected fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.calendar;

public interface CalendarSelectionActivityInjector {
    void injectCalendarSelectionActivity(CalendarSelectionActivity calendarSelectionActivity);
}
