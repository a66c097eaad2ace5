/*
 * Schedules the two alarms of a vaginal ring reminder for the active account: one to insert the
 * ring and one to remove it, on a 28-day cycle. scheduleAlarms reads the stored reminder, cancels
 * both alarms by their saved request codes, and, when the alert flag is 1, computes the next
 * insert and remove dates with calculateNextRingDate. It sets each alarm through
 * ReminderUtils.setAlarm with a new random request code and writes that code back to the database.
 * Each call schedules at most one occurrence of each alarm.
 */
package app.calendar2;

import app.util.CycleAppUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.customalarmservice.receiver.MayaAlarmReceiver;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;
import prefs.PreferenceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VaginalRingAlarms
{
    /**
     * Extras shared by both payloads; the constructor fills it once with the VAGINAL_RING_REMINDER
     * intent name.
     */
    private final Map notificationExtras=new HashMap();
    public VaginalRingAlarms()
    {
        notificationExtras.put("NotificationIntent", NotificationIntentEnum.VAGINAL_RING_REMINDER.getNotificationIntentName());
    }

    /**
     * Cancels both the scheduled alarm and the PendingIntent token, so the token no longer matches
     * later lookups.
     */
    private void cancelAlarm(Context context, PendingIntent pendingIntent)
    {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(alarmMgr!=null)
        {
            alarmMgr.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
    // Moves a date that has passed forward to its next day in the 28-day ring cycle
    private Date calculateNextRingDate(Date startDate, Date onActionDate)
    {
        // Dates are compared by exact millisecond, so the equality test below only matches when
        // adjustedDate was computed from today or startDate is exactly today's midnight.
        Date today=CycleAppUtils.todayMidnight();
        Date adjustedDate=startDate;
        // If getDaysBetween gives 30, then 30 % 28 = 2 and the date becomes today + 26, that is
        // start + 56; a gap of exactly 28 gives today.
        if(adjustedDate.getTime()<today.getTime())
            adjustedDate= addDays(today,(28-((int)CycleAppUtils.daysBetween(today, adjustedDate)%28))%28);
        // When the date lands on today but onActionDate is not after now, today's slot counts as
        // gone and the date moves a full cycle ahead to today + 28.
        if((adjustedDate.getTime()==today.getTime())&&!ReminderUtils.isInFuture(onActionDate))
            adjustedDate=addDays(today,28);

        return adjustedDate;
    }

    /**
     * Calendar.add keeps the local wall-clock time when crossing month ends or daylight-saving
     * changes.
     */
    private Date addDays(Date date, int days)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH,days);

        return calendar.getTime();
    }
    /**
     * Builds the same receiver-and-action intent as ReminderUtils.setAlarm, so the request code
     * alone selects the alarm; the two cancel methods differ only in the code they receive.
     */
    public void cancelInsertReminder(Context context, int requestCode)
    {
        Intent intent =new Intent(context, MayaAlarmReceiver.class);
        intent.setAction("in.ralnolin.lovecyclesfree.ALARM_TRIGGER");
        PendingIntent pendingIntent=CycleAppUtils.getBroadcastPendingIntent(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        cancelAlarm(context, pendingIntent);
    }

    public void cancelRemoveReminder(Context context, int requestCode)
    {
        Intent intent =new Intent(context, MayaAlarmReceiver.class);
        intent.setAction("in.ralnolin.lovecyclesfree.ALARM_TRIGGER");
        PendingIntent pendingIntent= CycleAppUtils.getBroadcastPendingIntent(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        cancelAlarm(context, pendingIntent);
    }

    /**
     * Sets the alarm on nextVaginalRingDate at the hour and minute of the reminder's insert time,
     * with notification id 8 and type InsertRing. The new code is saved as InsertAlarmId only when
     * setAlarm succeeds; otherwise the previously stored id stays.
     */
    public void scheduleInsertAlarm(Context context, Date nextVaginalRingDate, VaginalRingReminder ringReminder)
    {
        String activeAccount= PreferenceUtils.getString(context, "ActiveAccount", "");
        int alarmTimeOffset =0;

        Calendar startCalendar=Calendar.getInstance();
        startCalendar.setTime(ringReminder.getInsertTime());
        Calendar nextCalendar=ReminderUtils.buildAlarmCalendar(nextVaginalRingDate, alarmTimeOffset, startCalendar);
        Date notificationDate=nextCalendar.getTime();
        // A random code, so the remove alarm set right after does not replace this one. It may be
        // negative.
        int requestCode=ReminderUtils.generateRequestCode();
        boolean isAlarmSet=ReminderUtils.setAlarm(context, notificationDate, requestCode,
                ReminderUtils.createNotificationPayload(context.getString(R.string.MayaText), ringReminder.getInsertText(), 8,"InsertRing",notificationExtras));
        ContentValues insertRingAlarm=new ContentValues();
        if(isAlarmSet)
        {
            insertRingAlarm.put("InsertAlarmId", requestCode);
            new DatabaseFacade().updateVaginalRingReminder(context, activeAccount, insertRingAlarm);
        }
    }

    /**
     * Mirrors scheduleInsertAlarm with the remove time, notification id 9, type RemoveRing and
     * column RemoveAlarmId.
     */
    public void scheduleRemoveAlarm(Context context, Date nextRemoveDate, VaginalRingReminder ringReminder)
    {
        String activeAccount= PreferenceUtils.getString(context, "ActiveAccount", "");
        int alarmTimeOffset =0;

        Calendar startCalendar=Calendar.getInstance();
        startCalendar.setTime(ringReminder.getRemoveTime());
        Calendar nextCalendar=ReminderUtils.buildAlarmCalendar(nextRemoveDate, alarmTimeOffset, startCalendar);
        Date notificationDate=nextCalendar.getTime();
        int requestCode=ReminderUtils.generateRequestCode();
        boolean isAlarmSet=ReminderUtils.setAlarm(context, notificationDate, requestCode,
                ReminderUtils.createNotificationPayload(context.getString(R.string.MayaText),ringReminder.getRemoveText(),9,"RemoveRing",notificationExtras));

        ContentValues removeRingAlarm=new ContentValues();
        if(isAlarmSet)
        {
            removeRingAlarm.put("RemoveAlarmId", requestCode);
            new DatabaseFacade().updateVaginalRingReminder(context, activeAccount, removeRingAlarm);
        }
    }

    /**
     * Both alarms are cancelled before the alert flag is checked, so with the alert off this
     * method only cancels; with it on, no alarm from the earlier schedule stays pending.
     */
    public void scheduleAlarms(Context context)
    {
        String activeAccount= PreferenceUtils.getString(context, "ActiveAccount", "");

        DatabaseFacade databaseFacade=new DatabaseFacade();
        VaginalRingReminder vaginalRingReminder= databaseFacade.getVaginalRingReminder(context, activeAccount);
        if(vaginalRingReminder!=null)
        {
            int insertRequestCode=vaginalRingReminder.getInsertAlarmID();
            int removeRequestCode=vaginalRingReminder.getRemoveAlarmID();

            cancelInsertReminder(context, insertRequestCode) ;
            cancelRemoveReminder(context, removeRequestCode) ;

            if(vaginalRingReminder.getVaginalRingAlert()==1)
            {
                // Insert date: the intake date carried forward on the 28-day cycle, using the
                // insert time for the same-day check.
                Date startDate =calculateNextRingDate(vaginalRingReminder.getIntakeDate(), vaginalRingReminder.getInsertTime());
                scheduleInsertAlarm(context, startDate, vaginalRingReminder);

                // The remove alarm falls 21 days after the start date
                Calendar removeCalendar =CycleAppUtils.getTodayCalendar();
                removeCalendar.setTime(vaginalRingReminder.getIntakeDate());
                removeCalendar.add(Calendar.DAY_OF_MONTH, 21);
                // The remove date goes through the same rule; e.g. an intake 30 days ago puts day
                // 21 at 9 days ago, and if daysBetween gives 9 the date becomes today + 19.
                Date removeDate =calculateNextRingDate(removeCalendar.getTime(), vaginalRingReminder.getRemoveTime());
                scheduleRemoveAlarm(context, removeDate, vaginalRingReminder);
            }
        }
    }

}
