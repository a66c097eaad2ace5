/*
 * Builds the cycle-stage reminder for the active account, once per delivered intent.
 * onHandleIntent loads the account's stored settings and reminder texts, takes the start and end
 * date lists, and asks the scheduler for day offsets counted from the first start date. It then
 * tests end of flow, the predicted next start, any delay past it, and six stage boundaries against
 * today; each match overwrites title and content, so the last match in run order decides the
 * message. When anything matched, it posts one high-priority notification under fixed id 1 that
 * opens the splash screen.
 */
package in.ralnolin.lovecyclesfree.customalarmservice;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import app.calendar2.CycleCalendarScheduler;
import app.database.DatabaseFacade;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CycleAlarmService extends IntentService{

    public CycleAlarmService() {
        super("CycleAlarmService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass call is what queues the intent for onHandleIntent; its result is dropped
        // and START_NOT_STICKY is returned, so if the process is killed the service is not
        // restarted to redeliver the intent.
        super.onStartCommand(intent, startId, startId);
        return START_NOT_STICKY;
    }

    /**
     * Runs on the IntentService worker thread, one queued intent at a time, so the database and
     * preference reads here stay off the main thread; the service stops itself when the queue
     * empties.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        //Object of CycleStoreData
        CycleTracker cycleStoreObj = CycleTracker.getInstance(this);
        CycleCalendarScheduler scheduler = new CycleCalendarScheduler();
        //Get All CycleStore Data
        String activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "");
        // All loads run before any getter below reads the store for this account.
        cycleStoreObj.migrateLegacyFiles(this, activeAccount);
        cycleStoreObj.loadUserSettings(this, activeAccount);
        // Reminder texts come from the database, separately from the tracker. A missing settings
        // row or missing cycle reminder falls back to a fresh CycleReminder, so the getters below
        // always have an object, and an empty text from any getter selects the bundled default
        // string instead.
        ReminderSettings reminderSettings = new DatabaseFacade().getReminderSettings(this, activeAccount);
        CycleReminder cycleReminder = reminderSettings != null ? reminderSettings.getCycleReminder() : null;
        if (cycleReminder == null) {
            cycleReminder = new CycleReminder();
        }
        //Get Current Date Time
        Date currentDate = CycleAppUtils.todayMidnight();

        // The map must hold "StartDate" and "EndDate" lists; only the first entry of each is used
        // below, as the reference cycle start and its flow end.
        Map<String, List<Date>> mAppData = cycleStoreObj.getStartAndEndDates(this, activeAccount);
        List<Date> startDateList = mAppData.get("StartDate");
        List<Date> endDateList = mAppData.get("EndDate");

        // With no start date recorded nothing can be computed, so the method ends without posting
        // anything.
        if (startDateList.size() > 0) {
            int cycleLength = cycleStoreObj.getUserCycleLength();
            Date cycleStartDate = startDateList.get(0);
            // The predicted next start is derived from the first start date and the user's cycle
            // length; both the "expected tomorrow" case and the delay count measure against it.
            Date nextCycleStartDate = CycleAppUtils.dateForDayOffset(cycleLength, cycleStartDate);
            Long milliSecondsPast = currentDate.getTime() - nextCycleStartDate.getTime();
            // dayPast counts whole days from nextCycleStartDate to today: milliseconds become
            // hours, one hour is added, then integer division by 24. Example: 48 h gives (48+1)/24
            // = 2, and a 47 h span across a daylight-saving change still gives (47+1)/24 = 2. A
            // span of -24 h gives -23/24 = 0 because Java division truncates toward zero, so days
            // before the predicted start never reach the checks for 1 or more.
            Long dayPast = ((milliSecondsPast / 1000 / 60 / 60) + 1) / 24;
            // The scheduler is fed the cycle length and both date lists before its day map is
            // read; each value in that map is used below as a day count added to cycleStartDate.
            scheduler.computeCycleDays(this, cycleLength, startDateList, endDateList);
            Map<String, Integer> motheringInfo = scheduler.getDayMap();
            // Every key must be present, since unboxing a missing entry into int throws
            // NullPointerException; keys are matched exactly, case included.
            int pMSOffset = motheringInfo.get("Start");
            int mSafeStartOffset = motheringInfo.get("Safe1");
            int mSafeEndOffset = motheringInfo.get("Safe2");
            int mUnsafeStartOffset = motheringInfo.get("unsafe1");
            int mUnsafeEndOffset = motheringInfo.get("Unsafe2");
            int mFertileOffset = motheringInfo.get("Fertile");

            String title = "";
            String content = "";
            // flag becomes 1 on any match and alone decides whether a notification is posted;
            // title and content keep whichever match ran last.
            int flag = 0;


            // All date checks here use exact millisecond equality, so they only match when both
            // dates carry the same time of day. This end-of-flow message is overwritten by any
            // later match on the same day.
            if (currentDate.getTime() == CycleAppUtils.dateForCycleDay(cycleLength, cycleStartDate, endDateList.get(0)).getTime()) {
                String cycleStartReminderText = cycleReminder.getEndOfFlowEditText();

                if (cycleStartReminderText.equals("")) {
                    cycleStartReminderText = getResources().getString(R.string.EndOfFlowText);
                }
                title = CycleAppUtils.getAppName(this) + " : " + cycleStartReminderText;
                content = getResources().getString(R.string.EndOfFlowReminderText);
                flag = 1;
            }

            // On the predicted start date itself the message says the cycle is expected tomorrow;
            // dayPast is 0 then, so this block and the two dayPast blocks never match together.
            if (currentDate.getTime() == nextCycleStartDate.getTime()) {
                String cycleStartReminderText = cycleReminder.getNextCycleEditText();

                if (cycleStartReminderText.equals("")) {
                    cycleStartReminderText = getResources().getString(R.string.ReminderNextCycle);
                }
                title = CycleAppUtils.getAppName(this) + " : " + cycleStartReminderText;
                content = getResources().getString(R.string.CycleExpectedTomorrow);
                flag = 1;
            }

            // dayPast 1 means today is one day after nextCycleStartDate, which is reported as the
            // cycle being expected today.
            if (dayPast == 1) {//today
                String cycleStartReminderText = cycleReminder.getNextCycleEditText();

                if (cycleStartReminderText.equals("")) {
                    cycleStartReminderText = getResources().getString(R.string.ReminderNextCycle);
                }
                title = CycleAppUtils.getAppName(this) + " : " + cycleStartReminderText;
                content = getResources().getString(R.string.CycleExpectedToday);
                flag = 1;
            }

            // From dayPast 2 on, the delay shown is dayPast - 1, with the singular word only when
            // that is exactly 1. Example: dayPast 2 gives "1" with DayText; dayPast 4 gives "3"
            // with DaysText.
            if (dayPast > 1) {

                String dayText = getResources().getString(R.string.DayText);

                if ((dayPast - 1) > 1) {
                    dayText = getResources().getString(R.string.DaysText);
                }
                String cycleDelayedNoteText = cycleReminder.getDelayEditText();

                if (cycleDelayedNoteText.equals("")) {
                    cycleDelayedNoteText = getResources().getString(R.string.ReminderDelay);
                }
                title = CycleAppUtils.getAppName(this) + " : " + cycleDelayedNoteText;
                content = getResources().getString(R.string.CycleDelayedText) + " " + (dayPast - 1) + " " + dayText;
                flag = 1;
            }
            // Later matches overwrite earlier ones, so the order of the cases matters
            for (int m = 0; m < 6; m++) {
                // Cases run in numeric order, not source order: safe start (0), safe end (1),
                // unsafe start (2), unsafe end (3), fertile (4), then PMS (5). PMS is written
                // first but runs last, so it wins on any day it shares with another boundary. An
                // offset of zero or less skips its case.
                switch (m) {
                    case 5: {
                        if (pMSOffset > 0) {
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(cycleStartDate);
                            // The PMS reminder falls seven days before the Start offset. Example:
                            // Start 26 with a first start on the 1st gives 26 - 7 = 19 days later,
                            // the 20th.
                            cal1.add(Calendar.DATE, (pMSOffset - 7));
                            Date offsetDate = cal1.getTime();
                            if (offsetDate.getTime() == currentDate.getTime()) {
                                String pmsReminderText = cycleReminder.getPMSEditText();

                                if (pmsReminderText.equals("")) {
                                    pmsReminderText = getResources().getString(R.string.ReminderPMS);
                                }
                                title = CycleAppUtils.getAppName(this) + " : " + pmsReminderText;
                                content = getString(R.string.PMSOffsetText);
                                flag = 1;
                            }


                        }

                        break;
                    }
                    case 0: {
                        if (mSafeStartOffset > 0) {
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(cycleStartDate);
                            cal1.add(Calendar.DATE, mSafeStartOffset);
                            Date offsetDate = cal1.getTime();
                            if (offsetDate.getTime() == currentDate.getTime()) {
                                String safeMsg = cycleReminder.getSafeEditText();

                                if (safeMsg.equals("")) {
                                    // User mode 1 swaps the default for the CycleStageNotFertile
                                    // string; any other mode keeps ReminderSafe. The unsafe cases
                                    // switch their defaults the same way.
                                    if (cycleStoreObj.getUserMode() == 1) {
                                        safeMsg = getResources().getString(R.string.CycleStageNotFertile);
                                    } else {
                                        safeMsg = getResources().getString(R.string.ReminderSafe);
                                    }
                                }
                                title = CycleAppUtils.getAppName(this) + " : " + safeMsg;
                                String safeDays = getResources().getString(R.string.DaysText);
                                // The shown duration is days + 1, the gap from safe start to
                                // unsafe start. Example: offsets 8 and 11 give days = 2 and "3"
                                // with DaysText; offsets 8 and 9 give days = 0, so "1" with
                                // DayText.
                                int days = (mUnsafeStartOffset - mSafeStartOffset - 1);
                                if (days < 1) {
                                    safeDays = getResources().getString(R.string.DayText);
                                }
                                String histDuration = getResources().getString(R.string.DurationText);
                                content = histDuration + ": " + Integer.valueOf(days + 1).toString() + " " + safeDays;
                                flag = 1;
                            }


                        }

                        break;
                    }
                    case 2: {
                        if (mUnsafeStartOffset > 0) {
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(cycleStartDate);
                            cal1.add(Calendar.DATE, mUnsafeStartOffset);
                            Date offsetDate = cal1.getTime();
                            if (offsetDate.getTime() == currentDate.getTime()) {
                                String unsafeMsg = cycleReminder.getUnsafeEditText();

                                if (unsafeMsg.equals("")) {
                                    if (cycleStoreObj.getUserMode() == 1) {
                                        unsafeMsg = getResources().getString(R.string.CycleStageMayBeFertile);
                                    } else {
                                        unsafeMsg = getResources().getString(R.string.ReminderUnsafe);
                                    }
                                }
                                title = CycleAppUtils.getAppName(this) + " : " + unsafeMsg;
                                String unsafeDays = getResources().getString(R.string.DaysText);
                                // The shown duration is the gap from unsafe start to the fertile
                                // offset; offsets 11 and 13 give days = 1 and "2" with DaysText.
                                int days = (mFertileOffset - mUnsafeStartOffset - 1);
                                if (days < 1) {
                                    unsafeDays = getResources().getString(R.string.DayText);
                                }
                                String histDuration = getResources().getString(R.string.DurationText);
                                content = histDuration + ": " + Integer.valueOf(days + 1).toString() + " " + unsafeDays;
                                flag = 1;
                            }
                        }

                        break;
                    }
                    case 1: {
                        if (mSafeEndOffset > 0) {
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(cycleStartDate);
                            cal1.add(Calendar.DATE, mSafeEndOffset);
                            Date offsetDate = cal1.getTime();
                            if (offsetDate.getTime() == currentDate.getTime()) {
                                String safeMsg = cycleReminder.getSafeEditText();

                                if (safeMsg.equals("")) {
                                    if (cycleStoreObj.getUserMode() == 1) {
                                        safeMsg = getResources().getString(R.string.CycleStageNotFertile);
                                    } else {
                                        safeMsg = getResources().getString(R.string.ReminderSafe);
                                    }
                                }
                                title = CycleAppUtils.getAppName(this) + " : " + safeMsg;
                                String safeDays = getResources().getString(R.string.DaysText);
                                // Here the duration runs up to cycleLength, shown as cycleLength -
                                // mSafeEndOffset. Example: length 28 and offset 19 give days = 8
                                // and "9" with DaysText.
                                int days = (cycleLength - mSafeEndOffset - 1);
                                if (days < 1) {
                                    safeDays = getResources().getString(R.string.DayText);
                                }
                                String histDuration = getResources().getString(R.string.DurationText);
                                content = histDuration + ": " + Integer.valueOf(days + 1).toString() + " " + safeDays;
                                flag = 1;
                            }


                        }

                        break;
                    }
                    case 4: {
                        if (mFertileOffset > 0) {
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(cycleStartDate);
                            cal1.add(Calendar.DATE, mFertileOffset);
                            Date offsetDate = cal1.getTime();
                            if (offsetDate.getTime() == currentDate.getTime()) {
                                String fertileMsg = cycleReminder.getFertileEditText();

                                if (fertileMsg.equals("")) {
                                    fertileMsg = getResources().getString(R.string.ReminderFertile);
                                }
                                title = CycleAppUtils.getAppName(this) + " : " + fertileMsg;
                                String fertileDays = getResources().getString(R.string.DaysText);
                                // The shown duration is mUnsafeEndOffset - mFertileOffset; offsets
                                // 13 and 14 give days = 0, so "1" with DayText.
                                int days = (mUnsafeEndOffset - mFertileOffset - 1);
                                if (days < 1) {
                                    fertileDays = getResources().getString(R.string.DayText);
                                }
                                String histDuration = getResources().getString(R.string.DurationText);
                                content = histDuration + ": " + Integer.valueOf(days + 1).toString() + " " + fertileDays;
                                flag = 1;
                            }


                        }

                        break;
                    }
                    case 3: {

                        if (mUnsafeEndOffset > 0) {
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(cycleStartDate);
                            cal1.add(Calendar.DATE, mUnsafeEndOffset);
                            Date offsetDate = cal1.getTime();
                            if (offsetDate.getTime() == currentDate.getTime()) {
                                String unsafeMsg = cycleReminder.getUnsafeEditText();

                                if (unsafeMsg.equals("")) {
                                    if (cycleStoreObj.getUserMode() == 1) {
                                        unsafeMsg = getResources().getString(R.string.CycleStageMayBeFertile);
                                    } else {
                                        unsafeMsg = getResources().getString(R.string.ReminderUnsafe);
                                    }
                                }
                                title = CycleAppUtils.getAppName(this) + " : " + unsafeMsg;
                                String unsafeDays = getResources().getString(R.string.DaysText);
                                // The shown duration is mSafeEndOffset - mUnsafeEndOffset; offsets
                                // 16 and 19 give days = 2 and "3" with DaysText.
                                int days = (mSafeEndOffset - mUnsafeEndOffset - 1);
                                if (days < 1) {
                                    unsafeDays = getResources().getString(R.string.DayText);
                                }
                                String histDuration = getResources().getString(R.string.DurationText);
                                content = histDuration + ": " + Integer.valueOf(days + 1).toString() + " " + unsafeDays;
                                flag = 1;
                            }
                        }
                        break;
                    }

                }
            }
            if (flag == 1) {
                //Intent To be called when user click on Notifications
                Intent notificationIntent = new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same request code and intent as the pill and trial services, so they share one
                // pending intent.
                PendingIntent cycleIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                //Sound and Vibration set when notification appear on screen
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Android reads the pattern as an initial wait followed by alternating on and off
                // times in milliseconds: start at once, vibrate 500, pause 100, vibrate 500.
                long[] vibratorPattern = {0, 500, 100, 500};

                Context context = getApplicationContext();
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                Notification notification = builder.setTicker(title).setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.drawable.icon_alarm_notification)
                        .setContentIntent(cycleIntent).setWhen(0)
                        .setPriority(Notification.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_EVENT).setAutoCancel(true).setSound(sound)
                        .setColor(Color.parseColor("#d48383")).setVibrate(vibratorPattern).build();
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 1 means a newer cycle reminder replaces one still showing; the pill
                // service posts under id 2, so both can be shown at once.
                manager.notify(1, notification);
            }
        }

    }
}
