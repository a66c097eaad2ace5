package in.ralnolin.lovecyclesfree.task;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URL;

import app.account.DeleteReminderHelper;

/**
 * Removes the older version's reminders off the main thread, as the current home screen does
 * through DeleteReminderHelper.
 */
public class CleanupTask extends AsyncTask<URL, Void, Void> {
    private final DeleteReminderHelper helper;

    public CleanupTask(Context context) {
        helper = new DeleteReminderHelper(context);
    }

    @Override
    protected void onPreExecute() {
        helper.init();
    }

    @Override
    protected Void doInBackground(URL... urls) {
        helper.deleteOldReminders();
        return null;
    }
}
