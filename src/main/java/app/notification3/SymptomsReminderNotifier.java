/*
 * Shows a predicted-symptom notification for today when the daily reminder's predicted-symptom
 * flag is 1. The prediction manager must return suggestions that build a non-empty summary text.
 * The notification opens the symptoms screen and carries "see more" and "customize" actions.
 * Afterwards, alarm 1003 is cancelled and the next alarm is scheduled for the same time tomorrow,
 * even when nothing was shown.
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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SymptomsReminderNotifier {

  public void showSymptomsReminder(Context context, ReminderSettings reminderSettingsObj) {
    if (reminderSettingsObj == null) return;
    DailyReminder ovulationReminderObj = reminderSettingsObj.getDailyReminder();
    if (ovulationReminderObj == null || ovulationReminderObj.getPredictedSymptomReminderAlert() != 1) return;

    Date date = CycleAppUtils.getTodayCalendar().getTime();
    // The date is formatted with Locale.US so the month abbreviation is English whatever the
    // device locale, which gives the day-month-year key passed to getSuggestions.
    String strDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
    String[] suggestions = PredictionManager.getInstance().getSuggestions(context, strDate, false);
    if (suggestions != null) {
      String summaryContent = ReminderUtils.buildSummaryText(context, suggestions, false);
      // When there are no suggestions or the summary is empty, no notification appears, but
      // execution still falls through to rescheduling.
      if (!TextUtils.isEmpty(summaryContent)) {
        DailyNotificationScheduler s = new DailyNotificationScheduler();
        NotificationPayload payload = s.predictedSymptomPayload(context.getString(R.string.SymptomsPrediction), summaryContent);
        Map<String, PendingIntent> actionIntents = new HashMap<>();
        // Each action key is also the action name given to createAlarmIntent, so the map key and
        // the intent's action match.
        actionIntents.put("PredictedSymptomActionSeeMore", ReminderUtils.createAlarmIntent(context, "PredictedSymptomActionSeeMore"));
        actionIntents.put("PredictedSymptomActionCustomize", ReminderUtils.createAlarmIntent(context, "PredictedSymptomActionCustomize"));
        Intent notesIntent = NavigationIntents.createAlarnNotesIntent(context, "SymptomsFragment", "Symptoms alarm");
        new app.notification.NotificationDispatcher().show(context, notesIntent, payload, app.calendar2.ReminderUtils.generateRequestCode(), actionIntents);
        ReminderUtils.trackAlarmTriggered(context, "Symptoms");
      }
    }
    // These steps run after every call that passed the flag check, so tomorrow's reminder is armed
    // whether or not there was anything to show today.
    DailyNotificationScheduler scheduler = new DailyNotificationScheduler();
    // The existing alarm 1003 is cancelled before scheduling, so only one pending symptom alarm
    // remains.
    scheduler.cancelAlarm(context, 1003);
    Date nextAlarmCalendar = ReminderUtils.getNextDayAtCurrentTime(ovulationReminderObj.getDailyReminderTimeAsDate());
    scheduler.scheduleSymptomAlarm(context, ovulationReminderObj, nextAlarmCalendar);
  }
}
