package in.ralnolin.lovecyclesfree.network;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import java.net.URL;

import app.calendar2.CycleCalendarScheduler;
import app.calendar2.ReminderUtils;
import in.ralnolin.lovecyclesfree.listener.ReminderCallbacks;

/**
 * Clears the cycle reminders' alarms and device calendar events off the main thread, then tells
 * the screen, which stores its settings and schedules them again.
 */
public class FeedbackTask extends AsyncTask<URL, Void, Void> {
    private final Context context;
    private final ReminderCallbacks callbacks;

    public FeedbackTask(Context context, ReminderCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    protected Void doInBackground(URL... urls) {
        CycleCalendarScheduler scheduler = new CycleCalendarScheduler();
        ReminderUtils.deleteCalendarEvents(context, CalendarContract.Events.CONTENT_URI, scheduler.loadEventUris(context));
        ReminderUtils.cancelAlarms(context, scheduler.loadRequestIds(context));
        scheduler.resetState();
        scheduler.saveState(context);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callbacks.onReminderSaved();
    }
}
