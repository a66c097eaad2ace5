package app.callbacks;

/**
 * Told the list position of a reminder once it has been removed.
 */
public interface ReminderListCallbacks {
    void removeItem(int position);
}
