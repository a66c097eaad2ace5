/*
 * Static helpers for reminders. They build broadcast PendingIntents aimed at
 * NotificationActionReceiver, compute later trigger times, turn mood or symptom keys into summary
 * text and log an analytics event when an alarm fires. Each intent helper sets the action string
 * the receiver sees, takes its request code from app.calendar2.ReminderUtils.generateRequestCode
 * and passes FLAG_CANCEL_CURRENT.
 */
package app.notification;

import app.util.CycleAppUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import analytics.AnalyticsEvents;

import in.ralnolin.lovecyclesfree.customalarmservice.receiver.NotificationActionReceiver;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.PrimaryItem;
import in.ralnolin.lovecyclesfree.model.SecondaryItem;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class ReminderUtils {

    /**
     * Builds a comma-separated summary of the names of at most three of the given item keys.
     */
    public static String buildSummaryText(Context context, String[] itemList, boolean isPrimary) {
        // Keys are looked up in the mood map when isPrimary is true, otherwise in the symptom map.
        // For example, five keys give the first three names, as A, B, C, and an empty array gives
        // an empty string.
        PredictionManager predictionManager = PredictionManager.getInstance();
        StringBuilder SummaryBuilder = new StringBuilder();
        // Take at most three items in itemList and build a summary text.
        int maximumThree = itemList.length < 3 ? itemList.length : 3;
        for (int j = 0; j < maximumThree; j++) {
            SummaryBuilder.append(isPrimary
                    ? ((PrimaryItem) predictionManager.getMoodsByKey(context).get(itemList[j])).getName() : ((SecondaryItem) predictionManager.getSymptomsByKey(context).get(itemList[j])).getName());
            // The separator is left out after the last item taken, so the text never ends in a
            // comma.
            if (j != maximumThree - 1) {
                SummaryBuilder.append(", ");
            }
        }
        return SummaryBuilder.toString();
    }

    /**
     * The receiver gets notificationActionType as the intent action and the reminder id as an int
     * extra under CustomReminderNIDIntentKey.
     */
    public static PendingIntent createCustomReminderIntent(Context context, String notificationActionType, int customReminderNID) {
        Intent customReminderIntent = new Intent(context, NotificationActionReceiver.class);
        customReminderIntent.setAction(notificationActionType);
        customReminderIntent.putExtra("CustomReminderNIDIntentKey", customReminderNID);
        return CycleAppUtils.getBroadcastPendingIntent(context, app.calendar2.ReminderUtils.generateRequestCode(), customReminderIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Only the hour and minute come from givenDate, while the day comes from the eight-am calendar
     * helper. The minutes are added to whatever minute that calendar holds, then seconds and
     * milliseconds are zeroed and one day is added. If that minute is zero, a given time of 21:15
     * yields 21:15 one day after the calendar's date.
     */
    public static Date getNextDayAtCurrentTime(Date givenDate) {
        Calendar givenDateCalendar = CycleAppUtils.getTodayCalendar();
        givenDateCalendar.setTime(givenDate);

        Calendar calendar = CycleAppUtils.eightAmCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, givenDateCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE, givenDateCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Uses the same steps as getNextDayAtCurrentTime but adds 28 days. For example, 07:30 yields
     * 07:30 twenty-eight days after the eight-am calendar's date.
     */
    public static Date getDateAfter28Days(Date givenDate) {
        Calendar givenDateCalendar = CycleAppUtils.getTodayCalendar();
        givenDateCalendar.setTime(givenDate);

        Calendar calendar = CycleAppUtils.eightAmCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, givenDateCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE, givenDateCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 28);
        return calendar.getTime();
    }

    /**
     * The intent carries no extras, so the receiver can tell alarms apart only by the action type.
     */
    public static PendingIntent createAlarmIntent(Context context, String type) {
        Intent iPredictedIntent = new Intent(context, NotificationActionReceiver.class);
        iPredictedIntent.setAction(type);
        return CycleAppUtils.getBroadcastPendingIntent(context, app.calendar2.ReminderUtils.generateRequestCode(), iPredictedIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * The ring action key travels as a String extra under VaginalRingActionIntentKey, beside the
     * action type.
     */
    public static PendingIntent createVaginalRingIntent(Context context, String notificationActionType, String vaginalRingActionIntentKey) {
        Intent iPredictedIntent = new Intent(context, NotificationActionReceiver.class);
        iPredictedIntent.setAction(notificationActionType);
        iPredictedIntent.putExtra("VaginalRingActionIntentKey", vaginalRingActionIntentKey);
        return CycleAppUtils.getBroadcastPendingIntent(context, app.calendar2.ReminderUtils.generateRequestCode(), iPredictedIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Logs an Alarm Triggered event with details stored under Type, using the application context.
     */
    public static void trackAlarmTriggered(Context context, String details) {
        HashMap values = new HashMap();
        values.put("Type", details);
        AnalyticsEvents.logContextEvent(context.getApplicationContext(), "Alarm Triggered", values);
    }
}
