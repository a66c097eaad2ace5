/*
 * Fills in unset reminder alert flags for the active account in the background when the object is
 * created, unless the tracker's user mode is 3. The task fixes the cycle reminder flags and then
 * the daily reminder flags, replacing each -1 with 2. Each changed reminder is saved as JSON and
 * that kind's alarms are rescheduled. If either reminder changed, the task stores a fresh reminder
 * timestamp and asks a ReminderPresenter to refresh reminders. The constructor sets both fields
 * before starting the task, which reads them on a worker thread.
 */
package app.calendar2;

import app.util.CycleAppUtils;
import app.database.DatabaseFacade;
import app.reminder.presenter.ReminderPresenter;
import prefs.PreferenceUtils;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;

public class ReminderInitializer {

    private final Context context;
    /**
     * Read once at construction; the background task uses this account even if the active account
     * changes while it runs.
     */
    private final String email;

    public ReminderInitializer(Context context) {
        this.context = context;
        CycleTracker tracker = CycleTracker.getInstance(context);
        email = PreferenceUtils.getString(context, "ActiveAccount", "");
        if (tracker.getUserMode() != 3) {
            // SERIAL_EXECUTOR runs this after any earlier serially submitted task, one at a time.
            new ReminderCheckTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        }
    }

    private boolean repairCycleReminder() {
        DatabaseFacade databaseFacade = new DatabaseFacade();
        ReminderSettings settings = databaseFacade.getReminderSettings(context, email);
        // Missing settings or a missing cycle reminder lead to a new CycleReminder. Whether a save
        // follows depends on whether its defaults are -1.
        CycleReminder reminder = settings != null ? settings.getCycleReminder() : null;
        if (reminder == null) {
            reminder = new CycleReminder();
        }
        boolean changed = false;
        if (reminder.getNextCycleAlert() == -1) {
            reminder.setNextCycleAlert(2);
            changed = true;
        }
        if (reminder.getIsEndOfFlowAlert() == -1) {
            reminder.setIsEndOfFlowAlert(2);
            changed = true;
        }
        if (reminder.getPMSCycleAlert() == -1) {
            reminder.setPMSCycleAlert(2);
            changed = true;
        }
        if (reminder.getDelayCycleAlert() == -1) {
            reminder.setDelayCycleAlert(2);
            changed = true;
        }
        // Only a changed reminder is saved, under EmailID and CycleReminderJson. The cycle alarms
        // are then rescheduled so they follow the new flags.
        if (changed) {
            Gson gson = new Gson();
            ContentValues values = new ContentValues();
            values.put("EmailID", email);
            values.put("CycleReminderJson", gson.toJson(reminder));
            databaseFacade.saveReminderSettings(context, email, values);
            new CycleCalendarScheduler().rescheduleAll(context);
        }
        return changed;
    }

    private boolean repairDailyReminder() {
        DatabaseFacade databaseFacade = new DatabaseFacade();
        ReminderSettings settings = databaseFacade.getReminderSettings(context, email);
        DailyReminder reminder = settings != null ? settings.getDailyReminder() : null;
        if (reminder == null) {
            reminder = new DailyReminder();
        }
        boolean changed = false;
        // Only the tips flag is repaired here; the mood and symptom flags are left as they are.
        // The value 2 is one that scheduleDailyTips accepts.
        if (reminder.getTipsReminderAlert() == -1) {
            reminder.setTipsReminderAlert(2);
            changed = true;
        }
        if (changed) {
            Gson gson = new Gson();
            ContentValues values = new ContentValues();
            values.put("EmailID", email);
            values.put("DailyReminderJson", gson.toJson(reminder));
            databaseFacade.saveReminderSettings(context, email, values);
            // scheduleAll reads the settings back from the database, so the save has to come
            // first.
            new DailyNotificationScheduler().scheduleAll(context);
        }
        return changed;
    }

    private class ReminderCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Both repairs are called before the results are combined, so the daily repair still
            // runs when the cycle repair reports a change.
            boolean cycleChanged = repairCycleReminder();
            boolean dailyChanged = repairDailyReminder();
            if (cycleChanged || dailyChanged ) {
                DatabaseFacade databaseFacade = new DatabaseFacade();
                // The timestamp is saved in epoch seconds under ReminderTS, and only when at least
                // one reminder changed.
                databaseFacade.saveTimeStamp(context, email, "ReminderTS", CycleAppUtils.todayEpochSeconds());
                new ReminderPresenter(context, 2, email).refreshReminders();
            }
            return null;
        }
    }
}
