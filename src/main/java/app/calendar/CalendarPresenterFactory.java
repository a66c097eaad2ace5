/*
 * Builds a CalendarPresenter directly, so its four injected collaborators start null.
 */
package app.calendar;

import app.adapter.AdapterComponent;

public abstract class CalendarPresenterFactory implements AdapterComponent {

    public static CalendarPresenter create() {
        return new CalendarPresenter();
    }
}
