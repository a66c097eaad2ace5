package task;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.UnSyncedUserData;
import app.util.SyncManager;
import dagger.hilt.EntryPoints;
import kotlin.Pair;

/**
 * Sends the active account's changes that the server does not have yet (cycle dates and each
 * kind of day note) through the application's {@link SyncManager}, off the main thread. A full
 * sync sends every kind; otherwise only the kinds that have unsynced rows.
 */
public class DataSyncTask extends AsyncTask<URL, Integer, Long> {

    /** How the task reaches the application component's SyncManager. */
    public interface SyncManagerEntryPoint {
        SyncManager syncManager();
    }

    private final Context context;
    private boolean fullSync;

    public DataSyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setFullSync(boolean fullSync) {
        this.fullSync = fullSync;
    }

    /*
     * The task always runs in the background and shows neither progress nor a notification; the
     * callers' settings for those leave it as it is.
     */
    public void setNotify(boolean notify) {
    }

    public void setNotifyOnFinish(boolean notifyOnFinish) {
    }

    public void setShowProgress(boolean showProgress) {
    }

    public void setRunInBackground(boolean runInBackground) {
    }

    @Override
    protected Long doInBackground(URL... urls) {
        SyncManager syncManager = EntryPoints.get(context, SyncManagerEntryPoint.class).syncManager();
        syncManager.init(context, 1);
        Pair<AtomicInteger, UnSyncedUserData> pending = syncManager.countPendingSyncs();
        AtomicInteger remaining = pending.getFirst();
        UnSyncedUserData unSynced = pending.getSecond();
        if (fullSync) {
            unSynced.setCycleUnSynced(true);
            unSynced.setLoveUnSynced(true);
            unSynced.setPillUnSynced(true);
            unSynced.setMucusUnSynced(true);
            unSynced.setNoteUnSynced(true);
            unSynced.setWeightUnSynced(true);
            unSynced.setTemperatureUnSynced(true);
            unSynced.setMoodUnSynced(true);
            unSynced.setSymptomUnSynced(true);
            unSynced.setFlowStrengthUnSynced(true);
            remaining.set(10);
        }
        syncManager.setRemainingCount(remaining);
        syncManager.startSync(unSynced, null);
        return (long) remaining.get();
    }
}
