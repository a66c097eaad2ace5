/*
 * Runs when the daily tips alarm fires. If tips are on, it asks PredictionManager for today's
 * predicted stage from the logged start and end dates, posts the first short tip for that stage
 * with See more and Customize actions, and logs the trigger. Posted or not, it then cancels and
 * re-arms the alarm through DailyNotificationScheduler for the next day, using the reminder's
 * stored time. Missing settings or tips switched off end the call before the re-arm, so no further
 * tips alarm is set from here.
 */
package app.notification3;

import app.calendar2.DailyNotificationScheduler;
import app.notification.ReminderUtils;
import app.util.CycleAppUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts today's short tip for the predicted cycle stage and re-arms the daily tips alarm for the
 * same time tomorrow.
 */
public class DailyTipsAlarmNotifier {

  public void showDailyTips(Context context, Map alarmData, ReminderSettings reminderSettingsObj) {
    if (reminderSettingsObj == null) return;
    DailyReminder dailyReminderObj = reminderSettingsObj.getDailyReminder();
    // Tips count as on for 1 and 2, as when they are scheduled.
    if (dailyReminderObj == null || (dailyReminderObj.getTipsReminderAlert() != 1 && dailyReminderObj.getTipsReminderAlert() != 2)) return;

    // A null alarmData gives two null lists, which skips the tip but still reaches the re-arm
    // below. endDates may be null even when startDates is not; it is passed on as it is.
    List<Date> startDates = alarmData != null ? (List<Date>) alarmData.get("StartDate") : null;
    List<Date> endDates = alarmData != null ? (List<Date>) alarmData.get("EndDate") : null;
    // Without a logged period there is no stage to pick a tip for; the alarm is still re-armed.
    if (startDates != null && !startDates.isEmpty()) {
      PredictionManager predictionManager = PredictionManager.getInstance();
      String stage = predictionManager.getTipsPredictedStage(context, CycleAppUtils.todayMidnight(), startDates, endDates);
      List shortTips = predictionManager.getShortTips(context, stage);
      if (shortTips != null && !shortTips.isEmpty()) {
        // Only the first tip in the list is used, under the InsightDailyTipsText title.
        NotificationPayload payload = new DailyNotificationScheduler().dailyTipsPayload(context.getString(R.string.InsightDailyTipsText), (String) shortTips.get(0));
        Map<String, PendingIntent> actionIntents = new HashMap<>();
        actionIntents.put("DailyTipsActionSeeMore", ReminderUtils.createAlarmIntent(context, "DailyTipsActionSeeMore"));
        actionIntents.put("DailyTipsActionCustomize", ReminderUtils.createAlarmIntent(context, "DailyTipsActionCustomize"));
        Intent intent = new Intent(context, LoadingActivity.class);
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK
        // makes a tap open LoadingActivity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TriggeredFrom", "TriggerFromAlarmPage");
        intent.putExtra("AlarmType", "Tip alarm");
        new app.notification.NotificationDispatcher().show(context, intent, payload, app.calendar2.ReminderUtils.generateRequestCode(), actionIntents);
        ReminderUtils.trackAlarmTriggered(context, "DailyTips");
      }
    }
    DailyNotificationScheduler scheduler = new DailyNotificationScheduler();
    // The cancel is called before scheduleDailyTips, so the schedule is the last call made.
    scheduler.cancelAlarm(context, 1001);
    Date nextAlarmDate = ReminderUtils.getNextDayAtCurrentTime(dailyReminderObj.getDailyReminderTimeAsDate());
    scheduler.scheduleDailyTips(context, dailyReminderObj, nextAlarmDate);
  }
}
