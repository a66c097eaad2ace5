/*
 * Contract the component implements to fill a CalendarActivity's injected fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.calendar;

public interface CalendarActivityInjector {
    void injectCalendarActivity(CalendarActivity calendarActivity);
}
