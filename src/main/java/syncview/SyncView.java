package syncview;

/**
 * The screen SyncManager reports to in mode 1: whether a sync started or there was nothing to do.
 */
public interface SyncView {
    void showSyncProgress();

    void onNoPendingSync();
}
