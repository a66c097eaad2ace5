package app.sync;

/**
 * The screen that asked SyncManager whether unsynced data is left before the account is logged
 * out.
 */
public interface SyncView {
    /** Unsynced data is left; it is being sent now. */
    void showSyncProgress();

    /** Nothing is left to send. */
    void onNoPendingSync();
}
