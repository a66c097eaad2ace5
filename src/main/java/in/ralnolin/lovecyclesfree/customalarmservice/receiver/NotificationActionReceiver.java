/*
 * Handles taps on notification action buttons. onReceive first calls the base class, which injects
 * pillSync. It then matches the intent action, opens the matching screen through the app-lock
 * launcher, and cancels the notification the tap came from. Each known action returns at once. A
 * null or unknown action falls through to a background data sync. Only the pill-taken action also
 * writes to the database and starts a pill sync.
 */
package in.ralnolin.lovecyclesfree.customalarmservice.receiver;

import app.util.CycleAppUtils;
import app.util.NavigationIntents;

import task.DataSyncTask;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.database.DatabaseFacade;

import app.sync3.PillSync;

import in.ralnolin.lovecyclesfree.ui.components.reminders.CustomReminderListActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.DailyReminderActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.VaginalRingReminderActivity;
import in.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity;

import prefs.PreferenceUtils;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class NotificationActionReceiver extends AbstractInjectingReceiver {

    /**
     * Filled by injection in super.onReceive; it is null until that call has run.
     */
    @Inject
    PillSync pillSync;

    /**
     * Cancels by ID; a missing NotificationManager skips the cancel but still sends the empty
     * broadcast.
     */
    private void cancelNotification(Context context, int nid) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(nid);
        }
        Intent extendedIntent = new Intent();
        context.sendBroadcast(extendedIntent);
    }

    /**
     * Saves a pill-taken note for today's midnight date. The date is formatted with a US locale as
     * day, three-letter month and four-digit year, so the stored key does not depend on the device
     * language. The row is marked as added with an empty server ID, and the pill sync is started
     * afterwards.
     */
    private void markPillTaken(Context context){
        String activeAccount = PreferenceUtils.getStringPreference(context, "ActiveAccount", "");
        SimpleDateFormat futureDateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
        String todayDateFormatted = futureDateFormat.format(CycleAppUtils.todayMidnight().getTime());
        DatabaseFacade dbHelper = new DatabaseFacade();
        ContentValues contentValues = new ContentValues();
        contentValues.put("userEmailID", activeAccount);
        contentValues.put("date", todayDateFormatted);
        contentValues.put("pillData", 1);
        contentValues.put("pillServerID", "");
        contentValues.put("pillSyncStatus", "Added");
        dbHelper.saveNote(context, activeAccount, todayDateFormatted, contentValues);

        // Run pill sync
        pillSync.init(context, activeAccount, 2, null);
        pillSync.start();
    }

    private void openFragment(Context context, String whichFragment, String alarmType) {
        // Builds the intent that opens the named fragment for the given alarm type.
        Intent passIntent = NavigationIntents.createAlarnNotesIntent(context, whichFragment, alarmType);
        NavigationIntents.startIntentWithAppLock(context, passIntent, true);
    }

    private void openCustomReminder(Context context) {
        Intent intent = new Intent(context, CustomReminderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TriggeredFrom","TriggerFromAlarmPage");
        intent.putExtra("AlarmType", "Custom alarm");
        NavigationIntents.startIntentWithAppLock(context, intent, true);
    }

    private void openDailyReminder(Context context, String alarmType){
        Intent intent = new Intent(context,DailyReminderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TriggeredFrom","TriggerFromAlarmPage");
        intent.putExtra("AlarmType", alarmType);
        NavigationIntents.startIntentWithAppLock(context, intent, true);
    }

    private void openTipsPage(Context context){
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TriggeredFrom","TriggerFromAlarmPage");
        intent.putExtra("AlarmType", "Tip alarm");
        NavigationIntents.startIntentWithAppLock(context, intent, true);
    }

    private void openVaginalRingReminder(Context context, String alarmType) {
        Intent intent = new Intent(context, VaginalRingReminderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TriggeredFrom","TriggerFromAlarmPage");
        intent.putExtra("AlarmType", alarmType);
        NavigationIntents.startIntentWithAppLock(context, intent, true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come first, since it injects pillSync, which markPillTaken uses.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "VaginalRingActionCustomize": {
                    String alarmType = intent.getStringExtra("VaginalRingActionIntentKey");
                    openVaginalRingReminder(context, alarmType);
                    // Only the exact remove label cancels notification 9; any other value, null
                    // included, cancels 8.
                    int nid = (alarmType != null && alarmType.equals("Vaginal ring remove alarm")) ? 9 : 8;
                    cancelNotification(context, nid);
                    return;
                }
                case "DailyTipsActionCustomize":
                    openDailyReminder(context, "Tip alarm");
                    cancelNotification(context, 5);
                    return;
                case "DailyTipsActionSeeMore":
                    openTipsPage(context);
                    cancelNotification(context, 5);
                    return;
                case "PredictedSymptomActionCustomize":
                    openDailyReminder(context, "Symptoms alarm");
                    cancelNotification(context,7);
                    return;
                case "PredictedSymptomActionSeeMore":
                    openFragment(context, "SymptomsFragment", "Symptoms alarm");
                    cancelNotification(context,7);
                    return;
                case "CustomActionCustomize":
                    openCustomReminder(context);
                    // The ID comes from the extra attached by the custom reminder's actions; if
                    // the extra is absent it falls back to 0.
                    cancelNotification(context,intent.getIntExtra("CustomReminderNIDIntentKey",0));
                    return;
                case "CustomActionNote":
                    openFragment(context, "NotesFragment", "Custom alarm");
                    cancelNotification(context,intent.getIntExtra("CustomReminderNIDIntentKey",0));
                    return;
                case "PredictedMoodActionSeeMore":
                    openFragment(context, "MoodsFragment","Moods alarm");
                    cancelNotification(context,6);
                    return;
                case "PredictedMoodActionCustomize":
                    openDailyReminder(context,"Moods alarm");
                    cancelNotification(context,6);
                    return;
                // The note is written before the notes screen opens, so the screen can show
                // today's pill as taken.
                case "MarkAsPillTaken":
                    markPillTaken(context);
                    openFragment(context, "NotesFragment","Pill alarm");
                    cancelNotification(context,2);
                    return;
            }
        }

        // Reached only when the action is null or matches no case. The sync runs quietly on the
        // serial executor, queued behind other AsyncTasks, with an empty URL array.
        DataSyncTask syncTask = new DataSyncTask(context);
        syncTask.setShowProgress(false);
        syncTask.setRunInBackground(true);
        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
    }
}
