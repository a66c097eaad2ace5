/*
 * Schedules the alarm for one user-created reminder of the active account. scheduleReminderAlarm
 * loads the reminder, cancels its stored alarm id and parses its next pop-up time as a millisecond
 * string. A recurring reminder whose time has passed is moved forward by one repeat period, then a
 * new alarm is set under a request code taken from the clock. That code is written back to the
 * reminder's Alarm_Id column so the next call can cancel it. If the pop-up time cannot be parsed,
 * nothing is scheduled and the stored id is left as it was.
 */
package app.calendar2;

import app.util.CycleAppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GenericReminderAlarmScheduler {

    public void cancelAlarm(Context context, int requestId) {
        // Reuses ReminderUtils.cancelAlarms by wrapping the single code in a one-element array.
        ReminderUtils.cancelAlarms(context, new int[]{requestId});
    }

    public void scheduleReminderAlarm(Context context, int reminderId) {
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");
        DatabaseFacade databaseFacade = new DatabaseFacade();
        GenericReminder reminder = databaseFacade.getGenericReminder(context, email, reminderId);
        // getGenericReminder has to return a reminder here; a null result throws a
        // NullPointerException on this line.
        cancelAlarm(context, reminder.getReminderAlarmId());
        Calendar popupCalendar = CycleAppUtils.getTodayCalendar();
        Date alarmDate = null;
        try {
            // A null or non-numeric pop-up string throws, is caught and leaves alarmDate null,
            // which skips all scheduling below.
            long popupTime = Long.parseLong(reminder.getReminderNextPopUpTime());
            popupCalendar.setTimeInMillis(popupTime);
            alarmDate = popupCalendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extras carry the splash intent marker plus the reminder id and account email, both
        // as strings.
        Map<String, String> additionalData = new HashMap<>();
        additionalData.put("NotificationIntent", NotificationIntentEnum.SPLASH.getNotificationIntentName());
        additionalData.put("Generic_Reminder_Id", reminderId + "");
        additionalData.put("Email_Id", email);
        if (alarmDate != null) {
            String scheduledTitle = context.getResources().getString(R.string.MayaText);
            int reminderAlarmRequestId = 0;
            Calendar alarmCalendar = ReminderUtils.buildAlarmCalendar(alarmDate, 0, popupCalendar);
            // Casting the current milliseconds to int keeps only the low 32 bits, so the code may
            // be negative and does not grow steadily over time.
            int requestId = (int) System.currentTimeMillis();
            String description = reminder.getDescription();
            if (!TextUtils.isEmpty(reminder.getRepeat()) && !reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.NEVER.getReminderRecurringType())) {
                Date nowDate = new Date();
                // a recurring reminder whose time has already passed moves on by one period
                if (!alarmCalendar.getTime().after(nowDate)) {
                    try {
                        // For example, a weekly reminder set for a past Monday moves 7 days to the
                        // following Monday. Only a single period is added, however long ago the
                        // time passed.
                        if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType())) {
                            alarmCalendar.add(Calendar.DATE, 1);
                        } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType())) {
                            alarmCalendar.add(Calendar.DATE, 7);
                        } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType())) {
                            alarmCalendar.add(Calendar.MONTH, 1);
                        } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType())) {
                            alarmCalendar.add(Calendar.YEAR, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            NotificationPayload payload = ReminderUtils.createNotificationPayload(scheduledTitle, description, reminderId, "User_Generated", additionalData);
            // reminderAlarmRequestId stays 0 when setAlarm reports failure.
            if (ReminderUtils.setAlarm(context, alarmCalendar.getTime(), requestId, payload)) {
                reminderAlarmRequestId = requestId;
            }

            ContentValues values = new ContentValues();
            // The column is written even when the value is 0, so the previous id is replaced
            // either way.
            values.put("Alarm_Id", reminderAlarmRequestId);
            databaseFacade.updateReminder(context, email, reminderId, values);
        }
    }
}
