package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;

/**
 * The write-to-device-calendar check box: checking it loads the calendars, which turns the sync on
 * once premium and the calendar permission allow it; unchecking turns the sync off.
 */
class WriteCalendarClickListener implements View.OnClickListener {
    final CalendarSelectionFragment fragment;

    WriteCalendarClickListener(CalendarSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.writeEventCheckbox.isChecked()) {
            fragment.loadCalendars();
        } else {
            fragment.disableCalendarSync();
        }
    }
}
