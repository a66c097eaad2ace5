package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import app.calendar2.ReminderUtils;
import prefs.PreferenceUtils;

import java.net.URL;

/**
 * Brings the alarms and device-calendar events in line with the cycle data after a sync: every
 * reminder of the active account is rescheduled off the main thread.
 */
public class CalendarSyncTask extends AsyncTask<URL, Void, Void> {

    private final Context context;

    public CalendarSyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(URL... urls) {
        String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
        ReminderUtils.rescheduleAllReminders(context, activeAccount, true);
        return null;
    }
}
