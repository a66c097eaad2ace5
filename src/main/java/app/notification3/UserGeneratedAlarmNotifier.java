/*
 * Posts a reminder the user wrote, with a tap that opens SplashActivity, and logs the trigger. If
 * the payload names a stored reminder whose repeat is set, it advances that reminder's next pop-up
 * time by one period, writes it back, and asks GenericReminderAlarmScheduler to schedule it by id.
 * The notification is shown first, so a later failure only affects the follow-up scheduling.
 */
package app.notification3;

import app.calendar2.GenericReminderAlarmScheduler;
import app.database.DatabaseFacade;
import app.notification.ReminderUtils;
import app.util.CycleAppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;

import java.util.Calendar;
import java.util.Map;

/**
 * Shows a reminder the user wrote herself. A repeating one then moves its next pop-up time on by
 * one period and is scheduled again.
 */
public class UserGeneratedAlarmNotifier {

  public void showUserGeneratedReminder(Context context, NotificationPayload payload) {
    Intent intent = new Intent(context, SplashActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    new app.notification.NotificationDispatcher().show(context, intent, payload, app.calendar2.ReminderUtils.generateRequestCode(), null);
    ReminderUtils.trackAlarmTriggered(context, "Generic");

    Map extras = payload.getNotificationIntentMap();
    // A payload without a reminder id is treated as a one-off: it is shown and nothing is
    // rescheduled.
    if (extras == null || extras.get("Generic_Reminder_Id") == null) return;
    try {
      int reminderId = Integer.parseInt((String) extras.get("Generic_Reminder_Id"));
      String emailId = (String) extras.get("Email_Id");
      GenericReminder reminder = new DatabaseFacade().getGenericReminder(context, emailId, reminderId);
      String repeat = reminder != null ? reminder.getRepeat() : null;
      if (repeat == null || repeat.isEmpty() || repeat.equalsIgnoreCase(ReminderRecurringEnum.NEVER.getReminderRecurringType())) return;
      Calendar calendar = CycleAppUtils.getTodayCalendar();
      // The next time is built from the stored pop-up time, not from now, so repeats keep their
      // clock time. The today calendar only supplies the instance and its time zone.
      calendar.setTimeInMillis(Long.parseLong(reminder.getReminderNextPopUpTime()));
      if (repeat.equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType())) {
        calendar.add(Calendar.DATE, 1);
      } else if (repeat.equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType())) {
        calendar.add(Calendar.DATE, 7);
      } else if (repeat.equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType())) {
        // Calendar clamps the day when the next month is shorter. For example, day 31 followed by
        // a 30-day month becomes day 30.
        calendar.add(Calendar.MONTH, 1);
      } else if (repeat.equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType())) {
        calendar.add(Calendar.YEAR, 1);
      }
      ContentValues values = new ContentValues();
      values.put("ReminderNextpopUpTime", "" + calendar.getTimeInMillis());
      // The new time is written before scheduleReminderAlarm is called, since that call is given
      // only the id.
      new DatabaseFacade().updateReminder(context, emailId, reminderId, values);
      new GenericReminderAlarmScheduler().scheduleReminderAlarm(context, reminderId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
