/*
 * The tap intent opens VaginalRingReminderActivity with the alarm name as the "AlarmType" extra,
 * and a single customize action is attached. After showing, the stored ring reminder is looked up
 * for the active account. A payload of type "InsertRing" schedules the next insert alarm; any
 * other type schedules the next removal alarm. Each date comes from getDateAfter28Days applied to
 * the stored time.
 */
package app.notification3;

import app.calendar2.VaginalRingAlarms;
import app.database.DatabaseFacade;
import app.notification.ReminderUtils;
import prefs.PreferenceUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;
import in.ralnolin.lovecyclesfree.ui.components.reminders.VaginalRingReminderActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Notifier that displays the vaginal ring reminder notification and schedules the
 * next ring insert/remove alarm.
 */
public class VaginalRingReminderNotifier {

  public void showVaginalRingReminder(Context context, NotificationPayload payload, String alarmName) {
    Intent intent = new Intent(context, VaginalRingReminderActivity.class);
    // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK clears any
    // existing task before the activity opens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("AlarmType", alarmName);

    Map<String, PendingIntent> actionIntents = new HashMap<>();
    actionIntents.put("VaginalRingActionCustomize", ReminderUtils.createVaginalRingIntent(context, "VaginalRingActionCustomize", alarmName));
    new app.notification.NotificationDispatcher().show(context, intent, payload, app.calendar2.ReminderUtils.generateRequestCode(), actionIntents);

    // With no active account stored, an empty string is used as the account key for the lookup.
    String mEmail = PreferenceUtils.getString(context, "ActiveAccount","");
    DatabaseFacade databaseFacade = new DatabaseFacade();
    VaginalRingReminder vaginalRingObj = databaseFacade.getVaginalRingReminder(context, mEmail);
    // When no reminder is stored for the account, no follow-up alarm is scheduled, but the trigger
    // is still tracked below.
    if (vaginalRingObj != null) {
      VaginalRingAlarms v = new VaginalRingAlarms();
      if (payload.getNotificationType().equals("InsertRing")) {
        Date nextInsertion = ReminderUtils.getDateAfter28Days(vaginalRingObj.getInsertTime());
        v.scheduleInsertAlarm(context, nextInsertion, vaginalRingObj);
      } else {
        Date nextRemoval = ReminderUtils.getDateAfter28Days(vaginalRingObj.getRemoveTime());
        v.scheduleRemoveAlarm(context, nextRemoval, vaginalRingObj);
      }
    }
    ReminderUtils.trackAlarmTriggered(context, "VaginalRing");
  }

}
