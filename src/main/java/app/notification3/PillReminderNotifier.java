/*
 * Shows the daily pill reminder when today falls on an active-pill day of a 28-day cycle counted
 * from the stored pill intake date, then re-arms the reminder for the next day. It acts only when
 * the pill reminder alert flag is 1. The pack type decides which days are skipped. Rescheduling
 * runs whether or not a notification was shown, so the daily chain keeps going through break days.
 */
package app.notification3;

import app.calendar2.PillReminderScheduler;
import app.notification.ReminderUtils;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PillReminderNotifier {

  public void showPillReminder(Context context, ReminderSettings reminderSettingsObj) {
    if (reminderSettingsObj == null) return;
    try {
      PillReminder pillReminderObj = reminderSettingsObj.getPillReminder();
      if(pillReminderObj == null || pillReminderObj.getPillReminderAlert() != 1) return;

      PillReminderScheduler scheduler = new PillReminderScheduler();
      String pillType = pillReminderObj.getPillDurationAsString();

      // The day count is cast to int and reduced modulo 28. If daysBetween returns a negative
      // count, Java's remainder is negative too, which matches no skip range, so the reminder is
      // shown.
      long dateDifference = CycleAppUtils.daysBetween(CycleAppUtils.todayMidnight(), pillReminderObj.getPillIntakeDate());
      int daysInAPack = 28;
      boolean shouldTriggerReminder = true;
      int daysFromCycle = (int) dateDifference;
      // Example: 50 days gives 50 % 28 = 22. A "21" pack skips day 22 because it is in 21..27; a
      // "24" pack shows the reminder because 22 is below 24; a "28" pack never skips.
      int dayNumber = daysFromCycle % daysInAPack;

      // A null pill type throws inside the switch, and the outer catch then skips rescheduling as
      // well.
      switch (pillType) {
        case "21":
          if (dayNumber >= 21 && dayNumber <= 27) {
            shouldTriggerReminder = false;
          }
          break;
        case "24":
          if (dayNumber >= 24 && dayNumber <= 27) {
            shouldTriggerReminder = false;
          }
          break;
        case "28":
          break;
        default:
          // Unknown pack types get no notification
          shouldTriggerReminder = false;
      }

      if (shouldTriggerReminder) {
        // This try is separate so that a failure while building or showing the notification still
        // lets the old alarms be cancelled and tomorrow's alarm be scheduled.
        try {
          NotificationPayload payload = scheduler.buildPillPayload(
              pillReminderObj, context, Calendar.getInstance());
          PendingIntent markAction = ReminderUtils.createAlarmIntent(context, "MarkAsPillTaken");
          Map<String, PendingIntent> actionIntents = new HashMap<>();
          actionIntents.put("MarkAsPillTaken", markAction);
          Intent notesIntent = NavigationIntents.createAlarnNotesIntent(context, "NotesFragment", "Pill alarm");
          new app.notification.NotificationDispatcher().show(context, notesIntent, payload, app.calendar2.ReminderUtils.generateRequestCode(), actionIntents);
          ReminderUtils.trackAlarmTriggered(context, "Pill");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Alarms whose ids the scheduler loads are cancelled before the new one is scheduled, so
      // repeated runs do not stack alarms.
      app.calendar2.ReminderUtils.cancelAlarms(context, scheduler.loadAlarmIds(context));

      // Keeps the reminder's time of day and moves it to the next day.
      Date nextAlarmCalendar = ReminderUtils.getNextDayAtCurrentTime(pillReminderObj.getPillReminderTimeAsDate());
      scheduler.scheduleAlarm(context, nextAlarmCalendar, pillReminderObj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
