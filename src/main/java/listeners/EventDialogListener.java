package listeners;

/**
 * Told by CalendarAddDialog: a future day was picked, for which nothing can be logged, or the menu
 * closed and the screen should reload.
 */
public interface EventDialogListener {
    void onDatePicked(String date);

    void onCalendarRefresh();
}
