package in.ralnolin.lovecyclesfree.customalarmservice;

import android.app.IntentService;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.SplashActivity;
import in.ralnolin.lovecyclesfree.asynctask.ReminderUpdateTask;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.general.CycleDatabase;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.Reminder;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.NotificationSender;
import in.ralnolin.lovecyclesfree.util.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.ReminderDatabase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
        super.onStartCommand(intent,startId,startId);
        return Service.START_STICKY ;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            NotificationPayload notificationPayLoad = null;
            ObjectInputStream oos = null;
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(intent.getByteArrayExtra("NotificationPayload"));
                oos = new ObjectInputStream(bais);
                notificationPayLoad = (NotificationPayload) oos.readObject();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(notificationPayLoad != null) {
                Map<String, String> notificationIntentExtra = notificationPayLoad.getExtras();
                if (notificationIntentExtra != null) {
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
                Intent intentToLaunch = new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (notificationIntentExtra != null && notificationIntentExtra.get("NotificationIntent").equals(NotificationIntentEnum.GOPREMIUM.getNotificationIntentName())) {
                    Logger.log("Notification intent value", notificationIntentExtra.get("NotificationIntent"));
                }
                final String notificationEventType = notificationPayLoad.getNotificationType();
                Logger.log("notificationEventType", notificationEventType);
                if (notificationEventType != null) {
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
                            NotificationSender notificationSender = new NotificationSender();
                            notificationSender.send(this, intentToLaunch, notificationPayLoad, 0);
                            break;
                    }
                }
            }
        }
    }

    private void sendCycleReminder(Intent intent) {
        try {
            final String activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "");
            CycleDatabase cycleDataBase = CycleDatabase.getInstance(this);
            cycleDataBase.loadAccount(this,activeAccount);
            cycleDataBase.updateCycleData(this, activeAccount);
            cycleDataBase.updateSettings(this, activeAccount);
            cycleDataBase.cleanUp(this, activeAccount);

            Calendar todaysCalendar = AppUtils.getCurrentCalendar();
            Date todaysDate = todaysCalendar.getTime();
            Map<String, List<Date>> listMap = cycleDataBase.getCycleDates(this, activeAccount);
            List<Date> startDates = listMap.get("StartDate");
            List<Date> endDates = listMap.get("EndDate");
            boolean isValidEvent = false;
            NotificationPayload notificationPayload = null;
            if (startDates.size() > 0) {
                Map<String,String> notificationIntent = new HashMap<String, String>();
                notificationIntent.put("NotificationIntent", NotificationIntentEnum.SPLASH.getNotificationIntentName());
                int cycleLength = cycleDataBase.getCycleLength();
                Date lastStartDate = startDates.get(0);
                Date referenceDate = AppUtils.getDateForCycle(cycleLength, lastStartDate);
                Long diff = todaysDate.getTime() - referenceDate.getTime();
                Long day = diff / (1000 * 60 * 60) + 1;
                day = day / 24;
                cycleDataBase.saveCycleDates(cycleLength, startDates, endDates);

                Map<String, Integer> cycleDays = cycleDataBase.getCycleDays();
                int pmsDay = cycleDays.get("Start");
                int firstSafeDay = cycleDays.get("Safe1");
                int secondSafeDay = cycleDays.get("Safe2");
                int firstUnsafeDay = cycleDays.get("unsafe1");
                int secondUnsafeDay = cycleDays.get("Unsafe2");
                int fertileDay = cycleDays.get("Fertile");
                //Reminder before cycle end date
                if (todaysCalendar.getTime().getTime() == AppUtils.getDateForCycle(cycleLength, lastStartDate, endDates.get(0)).getTime() && cycleDataBase.isEndFlowReminderEnabled()==1) {
                    Logger.log("End Flow Reminder", todaysCalendar.getTime() + " " + AppUtils.getDateForCycle(cycleLength, lastStartDate, endDates.get(0)).getTime());
                    isValidEvent = true;
                    notificationPayload = cycleDataBase.createEndFlowPayload(this, notificationIntent);
                }

                //Reminding cycle expected tomorrow
                if (todaysCalendar.getTime().getTime() == referenceDate.getTime() && cycleDataBase.isCycleExpectedReminderEnabled()==1) {
                    Logger.log("cycle expected on day before Reminder", todaysCalendar.getTime() + " " + referenceDate);
                    isValidEvent = true;
                    notificationPayload = cycleDataBase.createPayload(this, getResources().getString(R.string.cycle_expected_tommorow_text1), notificationIntent);
                }

                //Reminding cycle expected today
                if (day == 1 && cycleDataBase.isCycleExpectedReminderEnabled()==1) {
                    Logger.log("cycle expected day Reminder", day + "");
                    isValidEvent = true;
                    notificationPayload = cycleDataBase.createPayload(this, getResources().getString(R.string.cycle_expected_today_text1), notificationIntent);
                }

                //Reminding cycle delay
                if ((day - 1) > 0 && (day - 1) < 8 && cycleDataBase.isDelayReminderEnabled()==1) {
                    Logger.log("cycle delay Reminder", day - 1 + "");
                    isValidEvent = true;
                    notificationPayload = cycleDataBase.createDelayPayload(this, day - 1, notificationIntent);
                }

                //Reminding Safe Day
                if (firstSafeDay > 0 && cycleDataBase.isSafeReminderEnabled()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, firstSafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Safe Reminder 1", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = cycleDataBase.createSafePayload(this, notificationIntent, firstSafeDay);
                    }
                }

                if (secondSafeDay > 0 && cycleDataBase.isSafeReminderEnabled()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, secondSafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Safe Reminder 2", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = cycleDataBase.createSafePayload(this, notificationIntent, secondSafeDay);
                    }
                }

                //Reminding Unsafe Day
                if (firstUnsafeDay > 0 && cycleDataBase.isUnsafeReminderEnabled()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, firstUnsafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Unsafe Reminder 1", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = cycleDataBase.createUnsafePayload(this, notificationIntent, firstUnsafeDay);
                    }
                }

                if (secondUnsafeDay > 0 && cycleDataBase.isUnsafeReminderEnabled()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, secondUnsafeDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Unsafe Reminder 2", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = cycleDataBase.createUnsafePayload(this, notificationIntent, secondUnsafeDay);
                    }
                }

                //Reminding Fertile Day
                if (fertileDay > 0 && cycleDataBase.isFertileReminderEnabled()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, fertileDay);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("Fertile Reminder", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = cycleDataBase.createFertilePayload(this, notificationIntent);
                    }
                }

                //Reminding PMS Day
                if (pmsDay > 0 && cycleDataBase.isPmsReminderEnabled()==1) {
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTime(lastStartDate);
                    tempCalendar.add(Calendar.DATE, pmsDay - 7);
                    Date date = tempCalendar.getTime();
                    if (date.getTime() == todaysDate.getTime()) {
                        Logger.log("PMS Reminder", todaysCalendar.getTime() + " " + date);
                        isValidEvent = true;
                        notificationPayload = cycleDataBase.createPmsPayload(this, notificationIntent);
                    }
                }

                //Send Notification to user
                if (isValidEvent && notificationPayload != null) {
                    new NotificationSender().send(this, intent, notificationPayload, 0);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendPillReminder(Intent intent) {
        try {
            CycleDatabase cycleDataBase = CycleDatabase.getInstance(this);
            final String activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "");
            cycleDataBase.loadAccount(this, activeAccount);
            if(cycleDataBase.isPillReminderEnabled()==1){
                Logger.log("Pill Reminder", Calendar.getInstance().getTime() + "");
                Map<String,String> notificationIntent = new HashMap<String, String>();
                notificationIntent.put("NotificationIntent", NotificationIntentEnum.SPLASH.getNotificationIntentName());
                NotificationPayload notificationPayload = cycleDataBase.createPillPayload(this, Calendar.getInstance(),notificationIntent);
                NotificationSender notificationSender = new NotificationSender();
                notificationSender.send(this, intent, notificationPayload, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void rescheduleRecurringReminder(int reminderId,String AccountName) {
        ReminderDatabase reminderDatabase = new ReminderDatabase();
        Reminder reminder = reminderDatabase.getReminder(this,AccountName,reminderId);
        if (reminder != null) {
            String repeatString = reminder.getRepeat();
            if (!repeatString.equalsIgnoreCase(getString(R.string.Never))) {
                try {
                    Calendar calendar = AppUtils.getCurrentCalendar();
                    calendar.setTimeInMillis(Long.parseLong(reminder.getReminderNextPopUpTime()));
                    Date oldTime = calendar.getTime();
                    if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType())) {
                        calendar.add(Calendar.DATE, 1);
                    } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType())) {
                        calendar.add(Calendar.DATE, 7);
                    } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType())) {
                        calendar.add(Calendar.MONTH, 1);
                    } else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType())) {
                        calendar.add(Calendar.YEAR, 1);
                    }
                    Logger.log("AlarmService", "reminder Id = " + reminder.getId() + ",Selected date = " + oldTime + ", newdate = " + calendar.getTime());
                    ContentValues values = new ContentValues();
                    if (reminder.getReminderDeviceCalId() != null)
                        values.put("Device_Cal_Id", reminder.getReminderDeviceCalId());
                    values.put("ReminderNextpopUpTime", "" + calendar.getTime().getTime());
                    new ReminderDatabase().updateReminder(this,AccountName, reminderId, values);
                    new ReminderUpdateTask(this, reminder.getId()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
                } catch (Exception e) {e.printStackTrace();}
            }
        }
    }
}
