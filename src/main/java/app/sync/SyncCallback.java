package app.sync;

import app.sync3.callback.InputViewCallback;

/**
 * What SyncManager hears from the presenters it starts. The cycle syncer reports through
 * onSyncSucceeded/onSyncFailed(kind), the note presenters through InputViewCallback and the
 * symptom, temperature and weight presenters through app.callbacks.SyncCallback; each of those
 * forms ends in onSyncFinished or onSyncFailed.
 */
public interface SyncCallback extends InputViewCallback, app.callbacks.SyncCallback {
    void onSyncFinished();

    void onSyncFailed();

    default void onSyncSucceeded() {
        onSyncFinished();
    }

    @Override
    default void onSyncCompleted() {
        onSyncFinished();
    }

    @Override
    default void onComplete() {
        onSyncFinished();
    }

    @Override
    default void onSyncFailed(String kind) {
        onSyncFailed();
    }

    @Override
    default void onError(String kind) {
        onSyncFailed();
    }
}
