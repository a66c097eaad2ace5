/*
 * Schedules up to three daily notification alarms for the active account: tips, predicted mood and
 * predicted symptom. The timing and on/off flags come from the account's stored daily reminder
 * settings. scheduleAll first cancels any alarms under the fixed request codes 1001, 1002 and
 * 1003, then reads the settings and picks one trigger date. It passes that date to the three
 * per-kind methods, and each sets its alarm only when its own alert flag allows. All payloads are
 * built with one extras map, filled in the constructor, that marks the notification as a daily
 * reminder.
 */
package app.calendar2;

import app.util.CycleAppUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.customalarmservice.receiver.MayaAlarmReceiver;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DailyNotificationScheduler {

    /**
     * Extras handed to every payload this instance builds; it is filled once in the constructor
     * and not changed afterwards.
     */
    private final Map intentExtras = new HashMap<>();

    public DailyNotificationScheduler() {
        intentExtras.put("NotificationIntent", NotificationIntentEnum.DAILY_REMINDER.getNotificationIntentName());
    }

    public NotificationPayload dailyTipsPayload(String title, String message) {
        // The numbers 5, 6 and 7 passed by the three payload builders keep the three kinds apart,
        // while the same extras map goes to each.
        return ReminderUtils.createNotificationPayload(title, message, 5, "DailyTips", intentExtras);
    }

    public NotificationPayload predictedMoodPayload(String title, String message) {
        return ReminderUtils.createNotificationPayload(title, message, 6, "PredictedMood", intentExtras);
    }

    public NotificationPayload predictedSymptomPayload(String title, String message) {
        return ReminderUtils.createNotificationPayload(title, message, 7, "PredictedSymptom", intentExtras);
    }

    /**
     * Builds a broadcast PendingIntent from the alarm-trigger action, the alarm receiver class and
     * requestId. AlarmManager then removes an alarm registered with an equal intent and request
     * code, and the PendingIntent itself is cancelled too. Nothing is cancelled when the alarm
     * service is unavailable.
     */
    public void cancelAlarm(Context context, int requestId) {
        Intent intent = new Intent("in.ralnolin.lovecyclesfree.ALARM_TRIGGER").setClass(context, MayaAlarmReceiver.class);
        PendingIntent pendingIntent = CycleAppUtils.getBroadcastPendingIntent(context, requestId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    public void scheduleAll(Context context) {
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");
        // Cancelling before the settings are read means the old alarms are cleared even when the
        // settings or the daily reminder turn out to be missing and the method returns early.
        cancelAlarm(context, 1001);
        cancelAlarm(context, 1002);
        cancelAlarm(context, 1003);
        DatabaseFacade databaseFacade = new DatabaseFacade();
        ReminderSettings settings = databaseFacade.getReminderSettings(context, email);
        if (settings == null) {
            return;
        }
        DailyReminder reminder = settings.getDailyReminder();
        if (reminder == null) {
            return;
        }
        Calendar alarmCalendar = CycleAppUtils.getTodayCalendar();
        // If ReminderUtils.isInFuture reports the stored reminder time as still ahead, that moment
        // is used; otherwise one day is added. For example, a stored 08:00 that has already passed
        // becomes 08:00 on the following day.
        if (ReminderUtils.isInFuture(reminder.getDailyReminderTimeAsDate())) {
            alarmCalendar.setTime(reminder.getDailyReminderTimeAsDate());
        } else {
            alarmCalendar.setTime(reminder.getDailyReminderTimeAsDate());
            alarmCalendar.add(Calendar.DATE, 1);
        }
        Date alarmDate = alarmCalendar.getTime();
        // All three kinds share the same trigger date; each one decides on its own flag whether to
        // schedule.
        scheduleDailyTips(context, reminder, alarmDate);
        scheduleMoodAlarm(context, reminder, alarmDate);
        scheduleSymptomAlarm(context, reminder, alarmDate);
    }

    public void scheduleDailyTips(Context context, DailyReminder reminder, Date alarmDate) {
        if (reminder == null) {
            return;
        }
        // Tips are scheduled for alert values 1 or 2, while mood and symptom need exactly 1.
        // ReminderInitializer turns an unset tips flag of -1 into 2, so that value schedules tips
        // here.
        if (reminder.getTipsReminderAlert() == 1 || reminder.getTipsReminderAlert() == 2) {
            // Request code 1001 is the same code scheduleAll cancels first, so a later scheduleAll
            // call clears this alarm before setting it again.
            ReminderUtils.setAlarm(context, alarmDate, 1001,
                    dailyTipsPayload("", ""));
        }
    }

    public void scheduleMoodAlarm(Context context, DailyReminder reminder, Date alarmDate) {
        if (reminder == null) {
            return;
        }
        // Only value 1 enables the mood alarm; its code 1002 is cleared by scheduleAll.
        if (reminder.getPredictedMoodReminderAlert() == 1) {
            ReminderUtils.setAlarm(context, alarmDate, 1002,
                    predictedMoodPayload("", ""));
        }
    }

    public void scheduleSymptomAlarm(Context context, DailyReminder reminder, Date alarmDate) {
        if (reminder == null) {
            return;
        }
        // Only value 1 enables the symptom alarm; its code 1003 is cleared by scheduleAll.
        if (reminder.getPredictedSymptomReminderAlert() == 1) {
            ReminderUtils.setAlarm(context, alarmDate, 1003,
                    predictedSymptomPayload("", ""));
        }
    }
}
