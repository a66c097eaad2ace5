package listeners;

import java.util.Calendar;

/**
 * Told by PregnancyCalendarCommonView when a day is picked, or at once when the calendar opens on
 * a preset date.
 */
public interface DateSelectionListener {
    void onDateSelected(Calendar selectedDate);
}
