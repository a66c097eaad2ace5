package app.reminders;

/**
 * Told the list position of a reminder once it has been removed.
 */
public interface ReminderListCallbacks {
    void onReminderRemoved(int position);
}
