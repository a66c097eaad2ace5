package cycle;

import android.content.Context;

import app.database.DatabaseFacade;
import app.sync.SyncCallback;
import app.sync2.CycleDataSyncer;
import app.util.CycleAppUtils;

import callback.ResponseCallback;

import in.ralnolin.lovecyclesfree.data.remote.model.common.MessageResponse;

import javax.inject.Inject;

import progress.ProgressView;

/**
 * Uploads the account's unsynced cycle dates (through {@link CycleDataSyncer}) before a step that
 * replaces the local data, and tells the callback when the server has them: a MessageResponse on
 * success, onServerError otherwise. With nothing to upload it answers at once.
 */
public class CyclePresenter implements SyncCallback {
    @Inject
    CycleDataSyncer cycleDataSyncer;

    private Context context;
    private String email;
    private ResponseCallback callback;

    @Inject
    public CyclePresenter() {
    }

    /** retry is handed to the syncer (initWithRetry). */
    public void configure(Context context, String email, boolean retry) {
        this.context = context;
        this.email = email;
        cycleDataSyncer.initWithRetry(context, email, 2, retry);
    }

    public void prepare() {
        cycleDataSyncer.setSyncCallback(this);
    }

    public void execute(ResponseCallback callback) {
        this.callback = callback;
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            onSyncFailed();
        } else if (new DatabaseFacade().countUnsyncedCycles(context, email) == 0) {
            onSyncFinished();
        } else {
            cycleDataSyncer.start();
        }
    }

    @Override
    public void onSyncFinished() {
        if (callback instanceof ProgressView) ((ProgressView) callback).dismissProgress();
        callback.onSuccessResponse(new MessageResponse("Synced"));
    }

    @Override
    public void onSyncFailed() {
        if (callback instanceof ProgressView) ((ProgressView) callback).dismissProgress();
        callback.onServerError(null);
    }
}
