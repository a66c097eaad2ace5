/*
 * Stores a user's reminder settings locally, keyed by email ID, from the results of a
 * ReminderSyncTask. refreshReminders starts the sync only when a context and network are
 * available, and the task reports back through the listener callbacks. onRemindersLoaded only
 * records two timestamps. onRemindersSaved first writes the cycle, pill and daily JSON, the custom
 * reminders and the vaginal-ring row, then records the same timestamps and starts a background
 * DataSyncTask. Each save helper catches and logs its own exceptions, so one failed write does not
 * stop the others.
 */
package app.reminder.presenter;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.reminder.ReminderSyncTask;
import app.reminder.ReminderSyncTask.ReminderListener;
import task.DataSyncTask;
import app.util.AppLogger;
import app.util.CycleAppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderResponse;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;

import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class ReminderPresenter extends BasePresenter implements ReminderListener {

    private final Context context;
    private final String emailId;
    /**
     * Created once with this presenter as its listener, so sync results arrive at the callbacks
     * below.
     */
    private final ReminderSyncTask reminderFetcher;

    public ReminderPresenter(Context context, int syncType, String emailId) {
        this.context = context;
        this.emailId = emailId;
        this.reminderFetcher = new ReminderSyncTask(context, syncType, this);
    }

    @Override
    public void onRemindersLoaded(ReminderResponse reminderResponse) {
        // A null response is ignored and leaves both timestamps unchanged.
        if (reminderResponse == null) return;

        try {
            DatabaseFacade db = new DatabaseFacade();


            // LastSyncTS takes the current epoch seconds from CycleAppUtils, while ReminderTS
            // takes the response's updatedAt value, so the two can differ.
            db.saveTimeStamp(context, emailId, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            db.saveTimeStamp(context, emailId, "ReminderTS", reminderResponse.getUpdatedAt());
        } catch (Exception e) {
            AppLogger.logError("Reminder Presenter", e.getMessage());
        }
    }

    @Override
    public void onRemindersSaved(ReminderResponse reminderResponse) {
        if (reminderResponse == null) return;

        try {
            // The helpers swallow their own errors, so the timestamps below still advance when a
            // save fails; the catch here only sees failures from the timestamp writes or
            // DataSyncTask.
            saveCycleReminders(reminderResponse);
            saveCustomReminders(reminderResponse);
            saveVaginalRingReminder(reminderResponse);

            // Update timestamps
            DatabaseFacade db = new DatabaseFacade();
            db.saveTimeStamp(context, emailId, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            db.saveTimeStamp(context, emailId, "ReminderTS", reminderResponse.getUpdatedAt());


            DataSyncTask dataSyncTask = new DataSyncTask(context);
            dataSyncTask.setShowProgress(false);
            dataSyncTask.setNotifyOnFinish(false);
            // SERIAL_EXECUTOR queues this task behind other serially run AsyncTasks instead of
            // running it in parallel; it shows no progress and gives no finish notice.
            dataSyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
        } catch (Exception e) {
            AppLogger.logError("Reminder Presenter", e.getMessage());
        }
    }

    @Override
    public void onError(MayaStatus mayaStatus) {}

    private void saveCycleReminders(ReminderResponse reminderResponse) {
        try {
            Gson gson = new Gson();
            DatabaseFacade db = new DatabaseFacade();

            ContentValues cv = new ContentValues();
            cv.put("EmailID", emailId);

            if (reminderResponse.getCycleReminder() != null) {
                // Serializing Gson's output into a JSONObject throws if that output is not a JSON
                // object; the catch below then skips the whole settings write.
                JSONObject cycleJson = new JSONObject(gson.toJson(reminderResponse.getCycleReminder()));
                cv.put("CycleReminderJson", cycleJson.toString());
            }
            if (reminderResponse.getPillReminder() != null) {
                JSONObject pillJson = new JSONObject(gson.toJson(reminderResponse.getPillReminder()));
                cv.put("PillReminderJson", pillJson.toString());
            }
            if (reminderResponse.getDailyReminder() != null) {
                JSONObject dailyJson = new JSONObject(gson.toJson(reminderResponse.getDailyReminder()));
                cv.put("DailyReminderJson", dailyJson.toString());
            }

            // This runs even when all three parts are null, and then cv holds only EmailID.
            db.saveReminderSettings(context, emailId, cv);
        } catch (Exception e) {
            AppLogger.logError("Reminder Presenter", e.getMessage());
        }
    }

    private void saveCustomReminders(ReminderResponse reminderResponse) {
        try {
            DatabaseFacade db = new DatabaseFacade();
            List<CustomReminder> reminders = reminderResponse.getCustomReminders();

            // A null or empty list returns before the delete, so the stored custom reminders are
            // kept rather than cleared.
            if (reminders == null || reminders.isEmpty()) return;

            // Deleting first makes the response's list replace the stored set; if an insert throws
            // partway, only the rows inserted so far remain.
            db.deleteCustomReminders(context, emailId);

            for (CustomReminder reminder : reminders) {
                // Null entries are skipped, and each inserted row gets the fixed tag Custom
                // Reminder.
                if (reminder == null) continue;

                ContentValues cv = new ContentValues();
                cv.put("emailId", emailId);
                cv.put("ReminderText", reminder.getCustomReminderText());
                cv.put("StartDuration", reminder.getStartDuration());
                cv.put("EndDuration", reminder.getEndDuration());
                cv.put("Tag", "Custom Reminder");
                cv.put("ReminderTime", reminder.getReminderTime());

                db.insertCustomReminder(context, cv);
            }
        } catch (Exception e) {
            AppLogger.logError("Reminder Presenter", e.getMessage());
        }
    }

    private void saveVaginalRingReminder(ReminderResponse reminderResponse) {
        try {
            VaginalRingReminder ringReminder = reminderResponse.getVaginalRingReminder();

            // With no ring reminder nothing is written, and any stored ring row stays untouched.
            if (ringReminder != null) {
                DatabaseFacade db = new DatabaseFacade();

                ContentValues cv = new ContentValues();

                cv.put("emailId", emailId);
                cv.put("VaginalRingAlert", ringReminder.getVaginalRingAlert());
                cv.put("IntakeDate", ringReminder.getIntakeDateAsString());
                cv.put("InsertText", ringReminder.getInsertText());
                cv.put("InsertTime", ringReminder.getInsertTimeAsString());
                cv.put("RemoveText", ringReminder.getRemoveText());
                cv.put("RemoveTime", ringReminder.getRemoveTimeAsString());

                db.updateVaginalRingReminder(context, emailId, cv);
            }
        }
        catch (Exception e) {
            AppLogger.logError("Reminder Presenter", e.getMessage());
        }
    }


    public void refreshReminders() {
        // An early return here means no callback fires for this call.
        if (context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(context)) return;

        reminderFetcher.sync();
    }
}
