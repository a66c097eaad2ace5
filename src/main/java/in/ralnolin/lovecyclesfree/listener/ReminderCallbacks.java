package in.ralnolin.lovecyclesfree.listener;

/**
 * Told when the cycle reminder screen's earlier alarms are cleared, so the screen can store and
 * schedule the new settings.
 */
public interface ReminderCallbacks {
    void onReminderSaved();
}
