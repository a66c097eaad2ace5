package calendar.listeners;

/**
 * Told by CalendarPresenter about a tapped day: a day that takes no cycle entry (one in the
 * future), or cycle data that changed after its dialog.
 */
public interface CalendarDialogListener {
    void onDateSelected(String selectedDate);

    void onDataChanged();
}
