/*
 * Shows the right notification when a scheduled alarm broadcast arrives. onReceive hands the work
 * to a background thread under goAsync. That thread reads a serialized NotificationPayload from
 * the intent and loads the active account's cycle data and reminder settings into two fields. It
 * then calls dispatchPayload, which picks a notifier by the payload's type string. The fields are
 * filled before dispatch, so dispatchPayload relies on onReceive having run first on the same
 * instance.
 */
package in.ralnolin.lovecyclesfree.customalarmservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.NotificationDispatcher;
import app.notification.ReminderUtils;

import app.notification3.CycleAlarmNotifier;
import app.notification3.DailyTipsAlarmNotifier;
import app.notification3.MoodAlarmNotifier;
import app.notification3.PillReminderNotifier;
import app.notification3.SymptomsReminderNotifier;
import app.notification3.UserGeneratedAlarmNotifier;
import app.notification3.VaginalRingReminderNotifier;

import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.CustomReminderListActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class MayaAlarmReceiver extends BroadcastReceiver {


    /**
     * Cycle start and end dates for the active account, set on the worker thread just before
     * dispatch; null until then.
     */
    private Map mAlarmData = null;
    /**
     * Reminder settings read from the database on the worker thread; the notifiers that take it
     * get null if dispatchPayload runs before onReceive has filled it.
     */
    private ReminderSettings mReminderSettings = null;


    /**
     * Builds a notification that opens the custom reminder list and carries two actions, a note
     * action and a customize action, each keyed by its action name. Both are built with this
     * payload's notification ID, so the action receiver can later cancel this exact notification.
     */
    private void launchCustomReminder(final Context context, final NotificationPayload nPayload) {
        Intent intent = new Intent(context, CustomReminderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("AlarmType", "Custom alarm");
        Map map = new HashMap();
        map.put("CustomActionNote",ReminderUtils.createCustomReminderIntent(context,"CustomActionNote", nPayload.getNotificationID()));
        map.put("CustomActionCustomize",ReminderUtils.createCustomReminderIntent(context,"CustomActionCustomize", nPayload.getNotificationID()));
        NotificationDispatcher notificationDispatcher = new NotificationDispatcher();
        notificationDispatcher.show(context, intent, nPayload, app.calendar2.ReminderUtils.generateRequestCode(), map);
        ReminderUtils.trackAlarmTriggered(context, "Custom");
    }

    /**
     * Shows the trial notification, whose tap opens the premium page; no action map is passed.
     */
    private void launchPremiumPage(final Context context, final NotificationPayload nPayload) {
        Intent intent = new Intent(context, GoPremiumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationDispatcher notificationDispatcher = new NotificationDispatcher();
        notificationDispatcher.show(context, intent, nPayload, app.calendar2.ReminderUtils.generateRequestCode(), null);
        ReminderUtils.trackAlarmTriggered(context, "Trial");
    }


    /**
     * A switch on a null String would throw, hence the early return. The seven cycle types share
     * one notifier, which reads mAlarmData and mReminderSettings rather than the payload. Both
     * ring types share a notifier and differ only in the alarm label. Any type not listed falls to
     * default and shows nothing.
     */
    public void dispatchPayload(Context context, NotificationPayload nPayload) {
        String type = nPayload.getNotificationType();
        if (type == null) {
            return;
        }
        switch (type) {
            case "Next Cycle":
            case "Unsafe":
            case "Safe":
            case "PMS":
            case "End FLow":
            case "Delay":
            case "Fertile":
                new CycleAlarmNotifier().showCycleReminder(context, mAlarmData, mReminderSettings);
                break;
            case "Pill":
                new PillReminderNotifier().showPillReminder(context, mReminderSettings);
                break;
            case "User_Generated":
                new UserGeneratedAlarmNotifier().showUserGeneratedReminder(context, nPayload);
                break;
            case "Trial":
                launchPremiumPage(context, nPayload);
                break;
            case "DailyTips":
                new DailyTipsAlarmNotifier().showDailyTips(context, mAlarmData, mReminderSettings);
                break;
            case "Custom Reminder":
                launchCustomReminder(context, nPayload);
                break;
            case "PredictedSymptom":
                new SymptomsReminderNotifier().showSymptomsReminder(context, mReminderSettings);
                break;
            case "PredictedMood":
                new MoodAlarmNotifier().showMoodReminder(context, mReminderSettings);
                break;
            case "RemoveRing":
                new VaginalRingReminderNotifier().showVaginalRingReminder(context, nPayload, "Vaginal ring remove alarm");
                break;
            case "InsertRing":
                new VaginalRingReminderNotifier().showVaginalRingReminder(context, nPayload, "Vaginal ring insert alarm");
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // goAsync keeps the broadcast alive after onReceive returns, so the disk and database work
        // can run off the main thread; it ends only when finish is called below.
        final PendingResult pendingResult = MayaAlarmReceiver.this.goAsync();

        new Thread() {
            @Override
            public void run() {
                if (intent != null && intent.getExtras() != null) {
                    NotificationPayload nPayload = null;
                    ObjectInput objIn = null;
                    try {
                        // If the extra is missing, ByteArrayInputStream throws on the null array.
                        // The catch takes that and any read or cast failure, so nPayload stays
                        // null and nothing is shown.
                        ByteArrayInputStream byteIn = new ByteArrayInputStream(intent.getByteArrayExtra("NotificationPayload"));
                        objIn = new ObjectInputStream(byteIn);
                        nPayload = (NotificationPayload) objIn.readObject();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (objIn != null)
                                objIn.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Settings are loaded and stats calculated on the shared CycleTracker before
                    // the dates are read. An account with no stored value is looked up as an empty
                    // string.
                    if (nPayload != null) {
                        String activeAccount = PreferenceUtils.getStringPreference(context, "ActiveAccount", "");

                        CycleTracker cTracker = CycleTracker.getInstance(context);
                        cTracker.loadSettings(context, activeAccount);
                        cTracker.loadUserSettings(context, activeAccount);
                        cTracker.calculateCycleStats(context, activeAccount);
                        mAlarmData = cTracker.getStartAndEndDates(context, activeAccount);

                        DatabaseFacade dbManager = new DatabaseFacade();
                        mReminderSettings = dbManager.getReminderSettings(context, activeAccount);
                        MayaAlarmReceiver.this.dispatchPayload(context, nPayload);
                    }
                }
                // Runs on every path through run, including bad or missing extras, so the async
                // broadcast is always released.
                pendingResult.finish();
            }
        }.start();
    }
}
