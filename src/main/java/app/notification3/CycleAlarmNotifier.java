/*
 * showCycleReminder reads the start and end date lists from the alarm data and has
 * CycleCalendarScheduler compute the phase days for the average cycle length. It then compares
 * today's day count with those days. Each kind of reminder is checked in turn, and a later match
 * replaces an earlier payload, so at most one notification is posted and the last matching kind
 * wins. That notification opens CalendarActivity, and the trigger is recorded through
 * ReminderUtils.
 */
package app.notification3;

import app.calendar2.CycleCalendarScheduler;
import app.notification.ReminderUtils;
import app.util.CycleAppUtils;

import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Works out which cycle reminder falls on today, from the latest period start and the phase days
 * the cycle scheduler uses, and posts it. Nothing is shown when no switched-on reminder is due.
 */
public class CycleAlarmNotifier {

  public void showCycleReminder(Context context, Map alarmData, ReminderSettings reminderSettingsObj) {
    CycleReminder reminder = reminderSettingsObj != null ? reminderSettingsObj.getCycleReminder() : null;
    List<Date> startDates = alarmData != null ? (List<Date>) alarmData.get("StartDate") : null;
    List<Date> endDates = alarmData != null ? (List<Date>) alarmData.get("EndDate") : null;
    // Missing settings, alarm data or start dates end the call before the scheduler runs, because
    // the day count needs the first start date.
    if (reminder == null || startDates == null || startDates.isEmpty()) return;

    CycleCalendarScheduler scheduler = new CycleCalendarScheduler();
    scheduler.computeCycleDays(context, CycleTracker.getInstance(context).getAverageCycleLength(), startDates, endDates);
    Map<String, Integer> days = scheduler.getDayMap();
    Date today = CycleAppUtils.todayMidnight();
    // The day count between today and the first listed start date, compared below with the
    // scheduler's phase days.
    int day = (int) CycleAppUtils.daysBetween(today, startDates.get(0));
    int startDay = days.get("Start");

    NotificationPayload payload = null;
    // The next-cycle switch accepts 1 or 2. With a Start of 28, day 27 gives the tomorrow text and
    // day 28 the today text; a Start of 0 or less skips both.
    if (startDay > 0 && (reminder.getNextCycleAlert() == 1 || reminder.getNextCycleAlert() == 2)) {
      if (day == startDay - 1) {
        payload = scheduler.buildNextCyclePayload(reminder, context, context.getString(R.string.CycleExpectedTomorrow));
      } else if (day == startDay) {
        payload = scheduler.buildNextCyclePayload(reminder, context, context.getString(R.string.CycleExpectedToday));
      }
    }
    // The end-of-flow reminder fires only when the first end date falls on today.
    if ((reminder.getIsEndOfFlowAlert() == 1 || reminder.getIsEndOfFlowAlert() == 2)
        && endDates != null && !endDates.isEmpty() && CycleAppUtils.daysBetween(today, endDates.get(0)) == 0) {
      payload = scheduler.buildEndOfFlowPayload(reminder, context);
    }
    // The safe, unsafe and fertile reminders run only when their switch is 1; a value of 2 does
    // not count for them.
    if (reminder.getSafeCycleAlert() == 1 && day > 0 && (day == days.get("Safe1") || day == days.get("Safe2"))) {
      payload = scheduler.buildSafePayload(reminder, context, day);
    }
    if (reminder.getUnsafeCycleAlert() == 1 && day > 0 && (day == days.get("unsafe1") || day == days.get("Unsafe2"))) {
      payload = scheduler.buildUnsafePayload(reminder, context, day);
    }
    if (reminder.getFertileCycleAlert() == 1 && day == days.get("Fertile")) {
      payload = scheduler.buildFertilePayload(reminder, context);
    }
    // With a Start of 28, the PMS reminder is due on day 21.
    if ((reminder.getPMSCycleAlert() == 1 || reminder.getPMSCycleAlert() == 2) && day == startDay - 7) {
      payload = scheduler.buildPmsPayload(reminder, context);
    }
    // Seven daily reminders follow the expected start, counted 1 to 7 days late.
    if ((reminder.getDelayCycleAlert() == 1 || reminder.getDelayCycleAlert() == 2) && day > startDay && day <= startDay + 7) {
      // With a Start of 28, days 29 to 35 pass a delay of 1 to 7.
      payload = scheduler.buildDelayPayload(reminder, context, day - startDay);
    }
    if (payload == null) return;

    Intent intent = new Intent(context, CalendarActivity.class);
    // NEW_TASK lets the calendar start from a context that is not an activity, and CLEAR_TASK
    // clears any existing task so the calendar opens on its own.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    new app.notification.NotificationDispatcher().show(context, intent, payload, app.calendar2.ReminderUtils.generateRequestCode(), null);
    ReminderUtils.trackAlarmTriggered(context, "Cycle");
  }
}
