/*
 * Runs when the predicted-mood alarm fires. For today's date it fetches mood suggestions from
 * PredictionManager and turns them into summary text with ReminderUtils. If that text is not
 * empty, it posts it with See more and Customize actions and a tap that opens the moods notes
 * screen. Posted or not, the alarm is then cancelled and set again for the next day at the
 * reminder's stored time. Missing settings or an alert value other than 1 return before the
 * re-arm.
 */
package app.notification3;

import app.calendar2.DailyNotificationScheduler;
import app.notification.ReminderUtils;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Posts the day's predicted-mood summary and re-arms the daily mood alarm, like the symptoms
 * reminder.
 */
public class MoodAlarmNotifier {

  public void showMoodReminder(Context context, ReminderSettings reminderSettingsObj) {
    if (reminderSettingsObj == null) return;
    DailyReminder dailyReminderObj = reminderSettingsObj.getDailyReminder();
    // Unlike the tips alarm, only the value 1 counts as on here.
    if (dailyReminderObj == null || dailyReminderObj.getPredictedMoodReminderAlert() != 1) return;

    Date date = CycleAppUtils.getTodayCalendar().getTime();
    // The date is formatted with Locale.US, so the month abbreviation is English whatever the
    // device language. This string is what getSuggestions receives.
    String strDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
    String[] suggestions = PredictionManager.getInstance().getSuggestions(context, strDate, true);
    // A null array or an empty summary posts nothing but still falls through to the re-arm.
    if (suggestions != null) {
      String summaryContent = ReminderUtils.buildSummaryText(context, suggestions, true);
      if (!TextUtils.isEmpty(summaryContent)) {
        DailyNotificationScheduler s = new DailyNotificationScheduler();
        NotificationPayload payload = s.predictedMoodPayload(context.getString(R.string.MoodsPrediction), summaryContent);
        Map<String, PendingIntent> actionIntents = new HashMap<>();
        actionIntents.put("PredictedMoodActionSeeMore", ReminderUtils.createAlarmIntent(context, "PredictedMoodActionSeeMore"));
        actionIntents.put("PredictedMoodActionCustomize", ReminderUtils.createAlarmIntent(context, "PredictedMoodActionCustomize"));
        Intent notesIntent = NavigationIntents.createAlarnNotesIntent(context, "MoodsFragment", "Moods alarm");
        new app.notification.NotificationDispatcher().show(context, notesIntent, payload, app.calendar2.ReminderUtils.generateRequestCode(), actionIntents);
        ReminderUtils.trackAlarmTriggered(context, "Moods");
      }
    }
    DailyNotificationScheduler scheduler = new DailyNotificationScheduler();
    scheduler.cancelAlarm(context, 1002);
    Date nextAlarmDate = ReminderUtils.getNextDayAtCurrentTime(dailyReminderObj.getDailyReminderTimeAsDate());
    scheduler.scheduleMoodAlarm(context, dailyReminderObj, nextAlarmDate);
  }
}
