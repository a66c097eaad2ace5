package app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import app.calendar2.GenericReminderAlarmScheduler;

import java.net.URL;

/**
 * Runs after a user-generated reminder was removed: cancels its alarm off the main thread, then
 * tells the callback, which drops the row and sends the reminders to the server.
 */
public class ReminderUploadTask extends AsyncTask<URL, Void, Void> {

    public interface UploadCallback {
        void onUploadComplete();
    }

    private final Context context;
    private final int alarmId;
    private final UploadCallback callback;

    public ReminderUploadTask(Context context, int alarmId, UploadCallback callback) {
        this.context = context;
        this.alarmId = alarmId;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(URL... urls) {
        new GenericReminderAlarmScheduler().cancelAlarm(context, alarmId);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (callback != null) {
            callback.onUploadComplete();
        }
    }
}
