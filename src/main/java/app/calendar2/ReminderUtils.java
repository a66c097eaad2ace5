/*
 * Shared static helpers for reminder alarms and device calendar events. Every alarm targets
 * MayaAlarmReceiver with the same action string, so the intents differ only by request code:
 * setAlarm serializes a NotificationPayload into the intent and sets an exact AlarmManager alarm,
 * while cancelAlarms and the delete and reschedule helpers rebuild matching intents or hand stored
 * reminders to their schedulers. insertCalendarEvent writes an event plus a ten-minute alert into
 * the calendar provider through sync-adapter uris built from the stored ReminderSettings, and
 * deleteCalendarEvents removes events by the id at the end of their uri. rescheduleAllReminders
 * runs the schedulers one after another for the active account.
 */
package app.calendar2;

import app.util.CycleAppUtils;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.provider.Settings;
import android.text.TextUtils;

import app.database.DatabaseFacade;
import app.util.AppLogger;
import in.ralnolin.lovecyclesfree.customalarmservice.receiver.MayaAlarmReceiver;
import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import prefs.PreferenceUtils;
import app.sync.CalendarSyncTask;
import app.reminder.presenter.ReminderPresenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Declared abstract and holding only static members, so it serves as a namespace rather than
 * something to instantiate.
 */
public abstract class ReminderUtils
{
    // Returns the uri marked as coming from a sync adapter for the configured account, or null without an account
    private static Uri addSyncAdapterParams(Uri contentUri, ReminderSettings reminderSettings)
    {
        Uri returnUri;
        // Both account name and type must be non-empty, because the calendar provider needs the
        // pair for CALLER_IS_SYNCADAPTER writes; callers skip the insert when this returns null.
        if (reminderSettings != null && !TextUtils.isEmpty(reminderSettings.getDeviceCalAccountName()) && !TextUtils.isEmpty(reminderSettings.getDeviceCalAccountType()))
        {
            returnUri=contentUri.buildUpon()
                                  .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                  .appendQueryParameter(Calendars.ACCOUNT_NAME, reminderSettings.getDeviceCalAccountName())
                                  .appendQueryParameter(Calendars.ACCOUNT_TYPE, reminderSettings.getDeviceCalAccountType())
                                  .build();
        }
        else
        {
            returnUri=null;
        }
        return returnUri;
    }

    /**
     * Copies the arguments into a new payload: aRequestCode becomes the notification id and
     * aNotificationIntent the notification type.
     */
    public static NotificationPayload createNotificationPayload(String aTitle, String messageText, int aRequestCode,
                                                                String aNotificationIntent, Map aExtra)
    {
        NotificationPayload notificationPayload=new NotificationPayload();
        notificationPayload.setNotificationTitle(aTitle);
        notificationPayload.setNotificationDesc(messageText);
        notificationPayload.setNotificationID(aRequestCode);
        notificationPayload.setNotificationType(aNotificationIntent);
        notificationPayload.setNotificationIntentMap(aExtra);
        return notificationPayload;
    }

    /**
     * For each request code, rebuilds the same action-and-receiver intent that setAlarm uses, so
     * the PendingIntent obtained matches the scheduled one; both the alarm and the PendingIntent
     * token are cancelled.
     */
    public static void cancelAlarms(Context context, int[] requestCodes)
    {
        for(int requestCode : requestCodes)
        {
            if(requestCode!=0)
            {
                Intent alarmIntent = new Intent("in.ralnolin.lovecyclesfree.ALARM_TRIGGER");
                alarmIntent.setClass(context, MayaAlarmReceiver.class);
                PendingIntent pendingIntent = CycleAppUtils.getBroadcastPendingIntent(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                if(alarmMgr!=null)
                {
                    alarmMgr.cancel(pendingIntent);
                    pendingIntent.cancel();
                }
            }
        }
    }

    /**
     * Loads the active account's reminders of type "Custom Reminder" and passes each one's alarm
     * id to cancelAlarmsFromJson; a null or empty list does nothing.
     */
    public static void deleteCustomReminderAlarms(Context context, String activeAccount)
    {
        CustomReminderScheduler customReminderAlarmScheduler=new CustomReminderScheduler();
        DatabaseFacade databaseFacade= new DatabaseFacade();
        List<CustomReminder> customReminderList= databaseFacade.getCustomReminders(context, activeAccount, "Custom Reminder");
        if((customReminderList!= null) && !customReminderList.isEmpty())
        {
            for (CustomReminder customReminder : customReminderList)
            {
                customReminderAlarmScheduler.cancelAlarmsFromJson(context, customReminder.getAlarmId());
            }
        }
    }

    /**
     * Same pattern for "User_Generated" generic reminders, cancelling by each reminder's alarm id
     * rather than its reminder id.
     */
    public static void deleteGenericReminderAlarms(Context context, String activeAccount)
    {
        GenericReminderAlarmScheduler genericReminderAlarmScheduler=new GenericReminderAlarmScheduler();
        DatabaseFacade databaseFacade= new DatabaseFacade();
        List<GenericReminder> userGeneratedReminderList= databaseFacade.getGenericReminders(context, activeAccount ,"User_Generated");
        if((userGeneratedReminderList!= null) && !userGeneratedReminderList.isEmpty())
        {
            for (GenericReminder genericReminder:userGeneratedReminderList)
            {
                genericReminderAlarmScheduler.cancelAlarm(context ,genericReminder.getReminderAlarmId());
            }
        }
    }

    /**
     * Deletes each event in otherEventsUri unless it is null, empty or equal by string to
     * periodCalendarEventUri, which is kept. Without WRITE_CALENDAR nothing happens, and a null
     * periodCalendarEventUri makes every entry skipped.
     */
    public static void deleteCalendarEvents(Context context , Uri periodCalendarEventUri, Uri[] otherEventsUri)
    {
        if(HelpManager.getInstance(context).hasPermission(context, android.Manifest.permission.WRITE_CALENDAR))
        {
            for(Uri eventUri : otherEventsUri)
            {
                try
                {
                    if((eventUri!=null) && (periodCalendarEventUri!=null)&&(!eventUri.toString().isEmpty())&&(!eventUri.toString().equals(periodCalendarEventUri.toString())))
                    {
                        // The event id comes from the last path segment, e.g. a uri ending in
                        // /events/42 yields 42, and the delete goes to the plain Events uri, not a
                        // sync-adapter one.
                        String lastPathSegment= eventUri.getLastPathSegment();
                        if(lastPathSegment==null)
                            continue;

                        long eventId = Long.parseLong(lastPathSegment);
                        Uri deleteUri= ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                        context.getContentResolver().delete(deleteUri, null, null);
                    }
                }
                catch (Exception exception)
                {
                    AppLogger.logInfo("ReminderUtils", "deleteCalendarEvent");
                }
            }
        }
    }
    /**
     * Combines a day with a time of day: starts at dayDate, shifts by offset days, then takes hour
     * and minute from timeCalendar with seconds and milliseconds zeroed. Example: dayDate on the
     * 10th, offset -1, timeCalendar at 08:30:45 gives 08:30:00 on the 9th; Calendar.add carries
     * across month ends.
     */
    public static Calendar buildAlarmCalendar(Date dayDate, int offset, Calendar timeCalendar)
    {
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTime(dayDate);
        alarmTime.add(Calendar.DAY_OF_MONTH, offset);
        alarmTime.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        alarmTime.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        return alarmTime;
    }

    /**
     * A new Random on each call; the result may be any int, negative values included.
     */
    public static int generateRequestCode() {
        return new Random().nextInt();
    }

    /**
     * Strict comparison with the current instant, so a date equal to now counts as not in the
     * future.
     */
    public static boolean isInFuture(Date scheduledDate) {
        return scheduledDate.after(new Date());
    }

    /**
     * Reports whether exact alarms are allowed; setAlarm calls it only on Android 12 (S) and
     * later, where this AlarmManager method exists.
     */
    public static boolean canScheduleExactAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager.canScheduleExactAlarms();
    }

    /**
     * Sends the user to the system screen for granting exact-alarm access; no result comes back
     * here, so callers must check again with canScheduleExactAlarms.
     */
    public static void requestExactAlarmPermission(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        context.startActivity(intent);
    }

    /**
     * Runs the schedulers in a fixed order: cycle calendar, pills, daily notifications, custom
     * reminders, the optional generic reminders, then vaginal ring alarms. The ring step reads the
     * active account from preferences itself instead of using activeAccount.
     */
    public static void rescheduleAllReminders(Context context, String activeAccount, boolean forCurrent) {
        new CycleCalendarScheduler().rescheduleAll(context);
        new PillReminderScheduler().scheduleAllPills(context);
        new DailyNotificationScheduler().scheduleAll(context);
        rescheduleCustomReminderAlarms(context, activeAccount);
        // Custom reminders are always rescheduled, generic ones only when forCurrent is true.
        if (forCurrent) rescheduleGenericReminderAlarms(context, activeAccount);
        new VaginalRingAlarms().scheduleAlarms(context);
    }

    /**
     * Does nothing unless sync is enabled; the presenter takes the account from the ActiveAccount
     * preference, and the sync task is started with an empty URL array.
     */
    public static void runCalendarSync(Context context) {
        if (HelpManager.getInstance(context).isSyncEnabled()) {
            // The reminder presenter fetches the server's reminders and stores them; the calendar
            // sync then reschedules every alarm and calendar event on the serial executor.
            new ReminderPresenter(context, 0, PreferenceUtils.getString(context, "ActiveAccount", "")).refreshReminders();
            new CalendarSyncTask(context).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
        }
    }

    /**
     * Sets one exact wake-up alarm and returns whether it was set. It returns false when
     * AlarmManager is missing, when the time is not after now, or when exact alarms are not
     * allowed on Android 12 and later.
     */
    public static boolean setAlarm(Context context, Date aNotificationTime, int aRequestCode, NotificationPayload aNotificationPayload)
    {
        boolean isAlarmSet =false;
        Intent intent = new Intent("in.ralnolin.lovecyclesfree.ALARM_TRIGGER");
        intent.setClass(context, MayaAlarmReceiver.class);

        if(aNotificationPayload != null)
        {
            // The payload gets an Alarm_Time entry and is Java-serialized into the
            // NotificationPayload byte-array extra; if serialization throws, the error is logged
            // and the alarm is still set without that extra.
            Map extraData=aNotificationPayload.getNotificationIntentMap();
            if(extraData==null)
                extraData=new HashMap();
            // Alarm_Time holds Date.toString() text in the default time zone, not milliseconds.
            extraData.put("Alarm_Time" , aNotificationTime.toString());
            aNotificationPayload.setNotificationIntentMap(extraData);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos=null;

            try
            {
                oos = new ObjectOutputStream(bos);
                oos.writeObject(aNotificationPayload);
                oos.flush();
                intent.putExtra("NotificationPayload", bos.toByteArray());
            }
            catch (Exception exception)
            {
                AppLogger.logInfo("ReminderUtils", "setAlarmNotification");
            }
            finally
            {
                try
                {
                    bos.close();
                }
                catch (IOException ex)
                {
                    AppLogger.logInfo("ReminderUtils", "setAlarmNotification");
                }
            }
        }
        // aRequestCode is what later identifies this alarm for cancelling, so callers keep it when
        // the method returns true.
        PendingIntent alarmIntent = CycleAppUtils.getBroadcastPendingIntent(context, aRequestCode, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Only times strictly after now are scheduled; e.g. a time one minute ago returns false.
        if((alarmMgr!=null)&& aNotificationTime.after(new Date()))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!canScheduleExactAlarms(context)) return false;
            }
            // setExactAndAllowWhileIdle also fires during Doze; RTC_WAKEUP takes wall-clock
            // milliseconds since the epoch.
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, aNotificationTime.getTime(), alarmIntent);
            isAlarmSet = true;
        }
        return isAlarmSet;
    }

    /**
     * Runs the same query as deleteCustomReminderAlarms but schedules each reminder again; a null
     * or empty list does nothing.
     */
    public static void rescheduleCustomReminderAlarms(Context context, String activeAccount)
    {
        CustomReminderScheduler customReminderAlarmScheduler=new CustomReminderScheduler();
        DatabaseFacade databaseFacade=new DatabaseFacade();
        // Each custom reminder is handed to scheduleCustomReminder by reminder id, not by alarm id.
        List<CustomReminder> customReminderList=databaseFacade.getCustomReminders(context, activeAccount,"Custom Reminder");
        if((customReminderList!= null) && !customReminderList.isEmpty())
        {
            for (CustomReminder customReminder:customReminderList)
            {
                customReminderAlarmScheduler.scheduleCustomReminder(context ,customReminder.getId());
            }
        }
    }
    /**
     * Called in this class only from rescheduleAllReminders when forCurrent is true; unlike the
     * delete helper, it passes the reminder id to the scheduler.
     */
    private static void rescheduleGenericReminderAlarms(Context context, String activeAccount)
    {
        GenericReminderAlarmScheduler genericReminderAlarmScheduler=new GenericReminderAlarmScheduler();
        DatabaseFacade databaseFacade=  new DatabaseFacade();
        List<GenericReminder> userGeneratedReminderList=databaseFacade.getGenericReminders(context, activeAccount,"User_Generated");
        if((userGeneratedReminderList!= null) &&!userGeneratedReminderList.isEmpty())
        {
            for (GenericReminder genericReminder: userGeneratedReminderList)
            {
                genericReminderAlarmScheduler.scheduleReminderAlarm(context ,genericReminder.getId());
            }
        }
    }

    /**
     * Writes a zero-length private event at calendar's instant into the device calendar chosen in
     * the active account's ReminderSettings, adds a ten-minute alert for it, and returns the event
     * uri. It returns null when device-calendar writing is off, WRITE_CALENDAR is missing, no
     * account is configured or the insert fails.
     */
    public static Uri insertCalendarEvent(Context context, String eventTitle, String eventDescription, Calendar calendar, ContentResolver contentResolver, String reminderRecurring)
    {
        Uri calendarUri=null;
        String activeAccount= PreferenceUtils.getString(context, "ActiveAccount","");
        DatabaseFacade databaseFacade=new DatabaseFacade();
        ReminderSettings reminderSettings=databaseFacade.getReminderSettings(context, activeAccount);
        // The write flag is an int, and only 1 enables writing.
        if(reminderSettings!=null&& reminderSettings.getIsFlagWriteToDeviceCalendar()==1 )
        {
            if(HelpManager.getInstance(context).hasPermission(context, Manifest.permission.WRITE_CALENDAR))
            {
                try
                {
                    ContentValues eventValues = new ContentValues();
                    eventValues.put(Events.CALENDAR_ID, reminderSettings.getDeviceCalId());
                    eventValues.put(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);
                    eventValues.put(Events.TITLE, eventTitle);
                    eventValues.put(Events.DESCRIPTION, eventDescription);
                    eventValues.put(Events.DTSTART, calendar.getTimeInMillis());
                    eventValues.put(Events.DTEND, calendar.getTimeInMillis());
                    eventValues.put(Events.HAS_ALARM, false);
                    // The event time zone comes from the passed Calendar, so the start time is
                    // interpreted in that zone.
                    eventValues.put(Events.EVENT_TIMEZONE, calendar.getTimeZone().getID());
                    String recurring="";
                    // Recurrence is added only for a non-empty value other than NEVER, matched
                    // case-insensitively; e.g. the WEEKLY type yields RRULE FREQ=WEEKLY;.
                    if(!TextUtils.isEmpty(reminderRecurring)&&!reminderRecurring.equalsIgnoreCase(ReminderRecurringEnum.NEVER.getReminderRecurringType()))
                    {
                        if(reminderRecurring.equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType()))
                        {
                            recurring="DAILY;";
                        }
                        else if(reminderRecurring.equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType()))
                        {
                            recurring="WEEKLY;";
                        }
                        else if(reminderRecurring.equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType()))
                        {
                            recurring="MONTHLY;";
                        }
                        else if(reminderRecurring.equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType()))
                        {
                            recurring="YEARLY;";
                        }
                        eventValues.put(Events.RRULE, "FREQ="+recurring);
                        // A repeating event takes a duration instead of an end time.
                        eventValues.remove(Events.DTEND);
                        eventValues.put(Events.DURATION, "PT0S");
                    }
                    // Inserting as a sync adapter needs both account fields; without them nothing
                    // is written and null is returned.
                    Uri syncEventUri=addSyncAdapterParams(Events.CONTENT_URI, reminderSettings);
                    if(syncEventUri!=null)
                    {
                        Uri insertedUri=contentResolver.insert(syncEventUri, eventValues);
                        ContentValues reminderValues = new ContentValues();
                        // insert can return null, in which case no reminder row is written and
                        // null is returned.
                        if (insertedUri != null)
                        {
                            String lastPathSegment = insertedUri.getLastPathSegment();
                            if (lastPathSegment != null)
                                reminderValues.put(Reminders.EVENT_ID, Integer.parseInt(lastPathSegment));

                            reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                            // Alert method, fired 10 minutes before the event start.
                            reminderValues.put(Reminders.MINUTES, 10);
                            Uri reminderUri = addSyncAdapterParams(Reminders.CONTENT_URI, reminderSettings);
                            if (reminderUri != null)
                                contentResolver.insert(reminderUri, reminderValues);
                        }
                        calendarUri=insertedUri;
                    }
                }
                catch (IllegalArgumentException exception)
                {
                    AppLogger.logInfo("ReminderUtils", "setDeviceCalendarEvent  ");
                }
            }
        }
        return calendarUri;
    }
}
