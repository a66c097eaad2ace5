package reminderactions;

/**
 * Told when the last reminder of a list has been removed.
 */
public interface ReminderActionListener {
    void onRemindersEmpty();
}
