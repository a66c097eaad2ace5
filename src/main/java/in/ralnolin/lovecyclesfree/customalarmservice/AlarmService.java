/*
 * Runs on the IntentService worker thread when a reminder alarm fires. It rebuilds the
 * NotificationPayload that was serialized into the intent, re-arms a recurring generic reminder
 * when the payload names one, and then picks a handler from the payload's notification type. The
 * pill and cycle handlers reload the active account's data and reminder settings before deciding
 * what to show. User-generated reminders are shown straight from the received payload. All three
 * paths show their notification through NotificationDispatcher with the same intent, which opens
 * SplashActivity in a new task.
 */
package in.ralnolin.lovecyclesfree.customalarmservice;

import android.app.IntentService;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;

import app.calendar2.CycleCalendarScheduler;
import app.calendar2.GenericReminderAlarmScheduler;
import app.calendar2.PillReminderScheduler;
import app.database.DatabaseFacade;
import app.notification.NotificationDispatcher;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;
import in.ralnolin.lovecyclesfree.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AlarmService extends IntentService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // IntentService queues the intent and later hands it to onHandleIntent. START_STICKY asks
        // the system to restart the service if it is killed.
        super.onStartCommand(intent,startId,startId);
        return Service.START_STICKY ;
    }

    /**
     * IntentService calls this on one background thread and handles queued intents one at a time,
     * so the blocking database work below does not run on the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            NotificationPayload notificationPayLoad = null;
            ObjectInputStream oos = null;
            try {
                // The payload arrives as Java-serialized bytes under "NotificationPayload". If the
                // extra is missing, corrupt or of another class, the exception is only printed and
                // the payload stays null, so nothing below the null check runs.
                ByteArrayInputStream bais = new ByteArrayInputStream(intent.getByteArrayExtra("NotificationPayload"));
                oos = new ObjectInputStream(bais);
                notificationPayLoad = (NotificationPayload) oos.readObject();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The stream is closed in finally so it is released even when deserialization
                // throws.
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(notificationPayLoad != null) {
                Map<String, String> notificationIntentExtra = notificationPayLoad.getNotificationIntentMap();
                if (notificationIntentExtra != null) {
                    // A generic reminder is re-armed before any notification is shown, and
                    // whatever the notification type is. If the id is not numeric, the exception
                    // is caught here and the notification still goes ahead.
                    if (notificationIntentExtra.containsKey("Generic_Reminder_Id")) {
                        try {
                            int reminderId = Integer.parseInt(notificationIntentExtra.get("Generic_Reminder_Id"));
                            String emailId = notificationIntentExtra.get("Email_Id");
                            rescheduleRecurringReminder(reminderId,emailId);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // This single launch intent is passed to whichever handler is chosen below.
                Intent intentToLaunch = new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (notificationIntentExtra != null && notificationIntentExtra.get("NotificationIntent").equals(NotificationIntentEnum.GOPREMIUM.getNotificationIntentName())) {
                    // This only logs. The launch intent is not changed for this value.
                    Logger.log("Notification intent value", notificationIntentExtra.get("NotificationIntent"));
                }
                final String notificationEventType = notificationPayLoad.getNotificationType();
                Logger.log("notificationEventType", notificationEventType);
                if (notificationEventType != null) {
                    // Types not listed here show nothing. All seven cycle types go to the same
                    // handler, which works out from today's date which cycle event applies,
                    // whatever type fired the alarm.
                    switch (notificationEventType) {
                        case "Pill":
                            sendPillReminder(intentToLaunch);
                            break;
                        case "Next Cycle":
                        case "End FLow":
                        case "Safe":
                        case "Unsafe":
                        case "Fertile":
                        case "PMS":
                        case "Delay":
                            sendCycleReminder(intentToLaunch);
                            break;
                        case "User_Generated":
                            // The received payload is shown as it is, with no database lookup.
                            new NotificationDispatcher().show(this, intentToLaunch, notificationPayLoad, 0, null);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Recomputes the cycle calendar for the active account and shows at most one cycle
     * notification for today. Any exception ends the method silently, without a notification.
     */
    private void sendCycleReminder(Intent intent) {
        try {
            final String activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "");
            CycleTracker cycleDataBase = CycleTracker.getInstance(this);
            CycleCalendarScheduler scheduler = new CycleCalendarScheduler();
            // Legacy files are migrated and user settings loaded before the cycle length and dates
            // are read, and rescheduleAll re-arms the cycle alarms from those settings.
            cycleDataBase.migrateLegacyFiles(this, activeAccount);
            cycleDataBase.loadUserSettings(this, activeAccount);
            scheduler.rescheduleAll(this);
            // A missing cycle reminder falls back to a default CycleReminder, so the alert-flag
            // checks below never see null.
            CycleReminder cycleReminder = loadReminderSettings(activeAccount).getCycleReminder();
            if (cycleReminder == null) {
                cycleReminder = new CycleReminder();
            }

            Calendar todaysCalendar = CycleAppUtils.getTodayCalendar();
            Date todaysDate = todaysCalendar.getTime();
            Map<String, List<Date>> listMap = cycleDataBase.getStartAndEndDates(this, activeAccount);
            List<Date> startDates = listMap.get("StartDate");
            List<Date> endDates = listMap.get("EndDate");
            boolean isValidEvent = false;
            NotificationPayload notificationPayload = null;
            // With no recorded start dates, nothing is computed or shown.
            if (startDates.size() > 0) {
                int cycleLength = cycleDataBase.getUserCycleLength();
                Date lastStartDate = startDates.get(0);
                // Reference point that dateForDayOffset derives from the cycle length and the
                // first entry of startDates. It is used by the "expected tomorrow" check and the
                // day count below.
                Date referenceDate = CycleAppUtils.dateForDayOffset(cycleLength, lastStartDate);
                Long diff = todaysDate.getTime() - referenceDate.getTime();
                // The day count is hours since the reference date plus one, divided by 24,
                // truncating. Exactly one day after it: 24 + 1 = 25, and 25 / 24 = 1. On the
                // reference date itself: 1 / 24 = 0. One day before it: (-24 + 1) / 24 = 0,
                // because Java division truncates toward zero.
                Long day = diff / (1000 * 60 * 60) + 1;
                day = day / 24;
                // computeCycleDays fills the scheduler's day map, so it must run before getDayMap
                // is read.
                scheduler.computeCycleDays(this, cycleLength, startDates, endDates);

                Map<String, Integer> cycleDays = scheduler.getDayMap();
                // Each value is a day offset from lastStartDate. If a key is missing, unboxing
                // throws, and the outer catch ends the method.
                int pmsDay = cycleDays.get("Start");
                int firstSafeDay = cycleDays.get("Safe1");
                int secondSafeDay = cycleDays.get("Safe2");
                int firstUnsafeDay = cycleDays.get("unsafe1");
                int secondUnsafeDay = cycleDays.get("Unsafe2");
                int fertileDay = cycleDays.get("Fertile");
                //Reminder before cycle end date
                if (todaysCalendar.getTime().getTime() == CycleAppUtils.dateForCycleDay(cycleLength, lastStartDate, endDates.get(0)).getTime() && cycleReminder.getIsEndOfFlowAlert()==1) {
                    Logger.log("End Flow Reminder", todaysCalendar.getTime() + " " + CycleAppUtils.dateForCycleDay(cycleLength, lastStartDate, endDates.get(0)).getTime());
                    isValidEvent = true;
                    notificationPayload = scheduler.buildEndOfFlowPayload(cycleReminder, this);
                }

                //Reminding cycle expected tomorrow
                if (todaysCalendar.getTime().getTime() == referenceDate.getTime() && cycleReminder.getNextCycleAlert()==1) {
                    Logger.log("cycle expected on day before Reminder", todaysCalendar.getTime() + " " + referenceDate);
                    isValidEvent = true;
                    notificationPayload = scheduler.buildNextCyclePayload(cycleReminder, this, getResources().getString(R.string.CycleExpectedTomorrow));
                }

                //Reminding cycle expected today
                if (day == 1 && cycleReminder.getNextCycleAlert()==1) {
                    // Here the day count is exactly 1, meaning today falls one day after the
                    // reference date.
                    Logger.log("cycle expected day Reminder", day + "");
                    isValidEvent = true;
                    notificationPayload = scheduler.buildNextCyclePayload(cycleReminder, this, getResources().getString(R.string.CycleExpectedToday));
                }

                //Reminding cycle delay
                if ((day - 1) > 0 && (day - 1) < 8 && cycleReminder.getDelayCycleAlert()==1) {
                    // The condition holds for day counts 2 to 8. The delay passed on is one less,
                    // so two days past the reference date gives a delay of 1, and nine or more
                    // days gives no delay reminder.
                    Logger.log("cycle delay Reminder", day - 1 + "");
                    isValidEvent = true;
                    notificationPayload = scheduler.buildDelayPayload(cycleReminder, this, day - 1);
                }

                //Reminding Safe Day
                if (firstSafeDay > 0 && cycleReminder.getSafeCycleAlert()==1) {
                    // The target date is lastStartDate plus the offset, compared with today to the
                    // millisecond. It therefore matches only when both dates carry the same time
                    // of day. The same pattern repeats for each safe, unsafe, fertile and PMS
                    // check below.
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, firstSafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Safe Reminder 1", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = scheduler.buildSafePayload(cycleReminder, this, firstSafeDay);
                    }
                }

                if (secondSafeDay > 0 && cycleReminder.getSafeCycleAlert()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, secondSafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Safe Reminder 2", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = scheduler.buildSafePayload(cycleReminder, this, secondSafeDay);
                    }
                }

                //Reminding Unsafe Day
                if (firstUnsafeDay > 0 && cycleReminder.getUnsafeCycleAlert()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, firstUnsafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Unsafe Reminder 1", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = scheduler.buildUnsafePayload(cycleReminder, this, firstUnsafeDay);
                    }
                }

                if (secondUnsafeDay > 0 && cycleReminder.getUnsafeCycleAlert()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, secondUnsafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Unsafe Reminder 2", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = scheduler.buildUnsafePayload(cycleReminder, this, secondUnsafeDay);
                    }
                }

                //Reminding Fertile Day
                if (fertileDay > 0 && cycleReminder.getFertileCycleAlert()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, fertileDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Fertile Reminder", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = scheduler.buildFertilePayload(cycleReminder, this);
                    }
                }

                //Reminding PMS Day
                if (pmsDay > 0 && cycleReminder.getPMSCycleAlert()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    // The PMS reminder falls seven days before the "Start" offset. For example,
                    // Start = 25 gives lastStartDate + 18 days.
                    tempCalendar.add(Calendar.DATE, pmsDay - 7);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("PMS Reminder", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = scheduler.buildPmsPayload(cycleReminder, this);
                    }
                }

                //Send Notification to user
                if (isValidEvent && notificationPayload != null) {
                    // Each match above overwrites notificationPayload, so when several events fall
                    // on today only the last one in check order (PMS last) is shown.
                    new NotificationDispatcher().show(this, intent, notificationPayload, 0, null);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a pill notification for the current moment only when the stored pill reminder exists
     * and its alert flag is 1.
     */
    private void sendPillReminder(Intent intent) {
        try {
            CycleTracker cycleDataBase = CycleTracker.getInstance(this);
            final String activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "");
            // Legacy files are migrated and settings loaded for the active account first, matching
            // the order used by the cycle handler.
            cycleDataBase.migrateLegacyFiles(this, activeAccount);
            cycleDataBase.loadUserSettings(this, activeAccount);
            PillReminder pillReminder = loadReminderSettings(activeAccount).getPillReminder();
            if(pillReminder != null && pillReminder.getPillReminderAlert()==1){
                Logger.log("Pill Reminder", Calendar.getInstance().getTime() + "");
                NotificationPayload notificationPayload = new PillReminderScheduler().buildPillPayload(pillReminder, this, Calendar.getInstance());
                new NotificationDispatcher().show(this, intent, notificationPayload, 0, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Moves a repeating generic reminder's stored next pop-up time forward by one period and
     * re-arms its alarm. Reminders set to never repeat, and ids with no stored reminder, are left
     * as they are.
     */
    private void rescheduleRecurringReminder(int reminderId,String AccountName) {
        DatabaseFacade reminderDatabase = new DatabaseFacade();
        GenericReminder reminder = reminderDatabase.getGenericReminder(this,AccountName,reminderId);
        if (reminder != null) {
            String repeatString = reminder.getRepeat();
            if (!repeatString.equalsIgnoreCase(ReminderRecurringEnum.NEVER.getReminderRecurringType())) {
                try {
                    Calendar calendar = CycleAppUtils.getTodayCalendar();
                    // The next time is one period after the previously stored pop-up time, not
                    // after now. A stored value that is not numeric throws, and the catch below
                    // skips the update.
                    calendar.setTimeInMillis(Long.parseLong(reminder.getReminderNextPopUpTime()));
                    Date oldTime = calendar.getTime();
                    if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType())) {
                        calendar.add(Calendar.DATE, 1);
                    } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType())) {
                        calendar.add(Calendar.DATE, 7);
                    } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType())) {
                        // Calendar.add clamps to the last valid day of the month, so a reminder on
                        // January 31 moves to February 28 or 29.
                        calendar.add(Calendar.MONTH, 1);
                    } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType())) {
                        calendar.add(Calendar.YEAR, 1);
                    }
                    // A repeat value outside the four handled periods leaves the calendar
                    // unchanged, so the same time is stored and re-armed.
                    Logger.log("AlarmService", "reminder Id = " + reminder.getId() + ",Selected date = " + oldTime + ", newdate = " + calendar.getTime());
                    ContentValues values = new ContentValues();
                    // The device calendar id is written back only when the reminder has one.
                    if (reminder.getReminderDeviceCalId() != null)
                        values.put("Device_Cal_Id", reminder.getReminderDeviceCalId());
                    // The new time is stored as a string of epoch milliseconds, the same form that
                    // parseLong reads above.
                    values.put("ReminderNextpopUpTime", "" + calendar.getTime().getTime());
                    new DatabaseFacade().updateReminder(this,AccountName, reminderId, values);
                    // Sets the reminder's alarm again for its next pop-up time.
                    new GenericReminderAlarmScheduler().scheduleReminderAlarm(this, reminder.getId());
                } catch (Exception e) {e.printStackTrace();}
            }
        }
    }

    /**
     * Never returns null. When no settings are stored for the account, empty ReminderSettings
     * stand in, and their reminder getters are null-checked by the callers.
     */
    private ReminderSettings loadReminderSettings(String account) {
        ReminderSettings settings = new DatabaseFacade().getReminderSettings(this, account);
        return settings != null ? settings : new ReminderSettings();
    }
}
