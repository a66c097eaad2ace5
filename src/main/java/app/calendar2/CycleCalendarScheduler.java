/*
 * Schedules one cycle's worth of reminders on the device: alarms with notification payloads and,
 * for most reminder kinds, matching calendar events. rescheduleAll drives the whole path. It reads
 * the request codes and event URIs saved last time, removes those alarms and events, derives the
 * phase day offsets with computeCycleDays, then calls each schedule method, which appends what it
 * creates to two fixed arrays. saveState finally writes both arrays to app-private files for the
 * next run. The six day-offset fields and the two arrays are instance state shared by every
 * method, so computeCycleDays and resetState must run before any schedule or payload method.
 */
package app.calendar2;

import app.util.CycleAppUtils;

import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import prefs.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Not thread-safe: all phase offsets, arrays and counters are plain mutable fields shared across
 * calls, and one rescheduleAll call rewrites all of them.
 */
public class CycleCalendarScheduler
{
    /**
     * Day offset from the period start used by the next-cycle and PMS reminders; always set equal
     * to the cycle length by computeCycleDays, and zero until then.
     */
    private int startDay;

    /**
     * First safe-phase day offset; zero means the first safe reminder is skipped, because
     * scheduleSafeDay needs a positive day.
     */
    private int safeDay1;

    private int safeDay2;

    /**
     * First unsafe-phase day offset; zero skips that reminder in scheduleUnsafeDay. It is also the
     * end point for the day count shown with the first safe reminder.
     */
    private int unsafeDay1;

    private int unsafeDay2;

    /**
     * Fertile-phase day offset; it is the end point for the day count shown with the first unsafe
     * reminder.
     */
    private int fertileDay;

    /**
     * Alarm request codes created in this run, filled in order by saveRequestId; resetState sizes
     * the array to 20.
     */
    private int[] requestIds;

    /**
     * Calendar event URIs created in this run, filled in order by saveEventUri; resetState sizes
     * the array to 20 and pre-fills it with the events content URI.
     */
    private Uri[] eventUris;

    /**
     * Next free slot in requestIds. A full rescheduleAll run saves at most 16 codes (2 next-cycle,
     * 1 end-of-flow, 2 safe, 2 unsafe, 1 fertile, 1 PMS, 7 delay), which stays within the 20
     * slots.
     */
    private int requestIdCount;

    /**
     * Next free slot in eventUris. At most 8 events are saved per run (2 next-cycle, 2 safe, 2
     * unsafe, 1 fertile, 1 PMS).
     */
    private int eventUriCount;

    /**
     * Extras attached to every payload this instance builds; the same map object is passed each
     * time.
     */
    private final Map notificationExtras;

    /**
     * Seeds the shared extras with the CALENDAR notification-intent name, so every notification
     * from this class carries that key.
     */
    public CycleCalendarScheduler()
    {
        notificationExtras = new HashMap();
        notificationExtras.put("NotificationIntent", NotificationIntentEnum.CALENDAR.getNotificationIntentName());
    }

    /**
     * Sets one safe-phase alarm and calendar event for the given day offset; rescheduleAll calls
     * it once for safeDay1 and once for safeDay2. The body text built here must stay in step with
     * buildSafePayload, which recomputes the same count for the notification.
     */
    private void scheduleSafeDay(CycleReminder cycleReminder, Context context, Date periodStartDate, int safeDayNumber, Calendar periodReminderCal)
    {
        // Runs only when the safe alert setting is exactly 1 and the offset is positive, so a zero
        // from computeCycleDays skips the reminder.
        if(cycleReminder.getSafeCycleAlert() == 1 && safeDayNumber > 0)
        {
            CycleTracker cycleTracker = CycleTracker.getInstance(context);
            // For the first safe day the span runs up to the day before unsafeDay1. Example, cycle
            // 28 with a 5-day period: safeDay1 = 5, unsafeDay1 = 7, so 7 - 5 - 1 = 1 and the body
            // shows 2 days.
            int daysRemaining = (unsafeDay1 - safeDayNumber) - 1;
            // The second safe phase runs to the cycle end instead. Example, average cycle 28 and
            // safeDay2 = 19 gives 28 - 19 - 1 = 8, shown as 9 days.
            if(safeDayNumber == safeDay2)
            {
                daysRemaining = (cycleTracker.getAverageCycleLength() - safeDayNumber) - 1;
            }
            String durationText = context.getResources().getString(R.string.DaysText);
            // Singular unit only when the shown count (daysRemaining + 1) is 1 or less.
            if(daysRemaining < 1)
            {
                durationText = context.getResources().getString(R.string.DayText);
            }
            String calendarBodyText = context.getResources().getString(R.string.DurationText) + ": " + Integer.valueOf(daysRemaining + 1).toString() + " " + durationText;
            // Gets the alarm moment from the period start, the day offset and the reminder
            // time-of-day calendar.
            Calendar reminderCal = ReminderUtils.buildAlarmCalendar(periodStartDate, safeDayNumber, periodReminderCal);
            // Truncates the current millisecond clock to int, keeping its low 32 bits, and uses it
            // as this alarm's request code.
            int requestId = (int)System.currentTimeMillis();
            NotificationPayload notification = buildSafePayload(cycleReminder, context, safeDayNumber);
            // A code is stored only when setAlarm reports success, so the next run cancels only
            // alarms that were actually set.
            if(ReminderUtils.setAlarm(context, reminderCal.getTime(), requestId, notification))
            {
                saveRequestId(requestId);
            }
            // The calendar event is inserted whether or not the alarm succeeded; its URI is kept
            // only when non-null.
            Uri eventUri = ReminderUtils.insertCalendarEvent(context, getSafeTitle(cycleReminder, context), calendarBodyText, reminderCal, context.getContentResolver(), null);
            if(eventUri != null)
            {
                saveEventUri(eventUri);
            }
        }
    }

    /**
     * Unsafe-phase counterpart of scheduleSafeDay, called for unsafeDay1 and unsafeDay2; its body
     * text must match buildUnsafePayload.
     */
    private void scheduleUnsafeDay(CycleReminder cycleReminder, Context context, Date periodStartDate, int unsafeDayNumber, Calendar periodReminderCal)
    {
        // Needs the unsafe alert setting to be exactly 1 and a positive offset; unsafeDay1 is zero
        // for some short cycles, which skips that reminder.
        if(cycleReminder.getUnsafeCycleAlert() == 1 && unsafeDayNumber > 0)
        {
            // The first unsafe phase ends the day before fertileDay. Example, cycle 28: unsafeDay1
            // = 7, fertileDay = 12, so 12 - 7 - 1 = 4, shown as 5 days.
            int daysRemaining = (fertileDay - unsafeDayNumber) - 1;
            // The second unsafe phase ends the day before safeDay2. Example, cycle 28: 19 - 15 - 1
            // = 3, shown as 4 days.
            if(unsafeDayNumber == unsafeDay2)
            {
                daysRemaining = (safeDay2 - unsafeDayNumber) - 1;
            }
            String durationText = context.getResources().getString(R.string.DaysText);
            if(daysRemaining < 1)
            {
                durationText = context.getResources().getString(R.string.DayText);
            }
            String calendarBodyText = context.getResources().getString(R.string.DurationText) + ": " + Integer.valueOf(daysRemaining + 1).toString() + " " + durationText;
            Calendar reminderCal = ReminderUtils.buildAlarmCalendar(periodStartDate, unsafeDayNumber, periodReminderCal);
            int requestId = (int)System.currentTimeMillis();
            NotificationPayload notification = buildUnsafePayload(cycleReminder, context, unsafeDayNumber);
            if(ReminderUtils.setAlarm(context, reminderCal.getTime(), requestId, notification))
            {
                saveRequestId(requestId);
            }
            Uri eventUri = ReminderUtils.insertCalendarEvent(context, getUnsafeTitle(cycleReminder, context), calendarBodyText, reminderCal, context.getContentResolver(), null);
            if(eventUri != null)
            {
                saveEventUri(eventUri);
            }
        }
    }

    /**
     * Appends a request code at requestIdCount and advances it. The arrays from resetState must
     * already exist, and slots past the count keep their reset value.
     */
    private void saveRequestId(int requestId)
    {
        this.requestIds[requestIdCount] = requestId;
        requestIdCount += 1;
    }

    /**
     * Appends an event URI at eventUriCount and advances it, replacing the placeholder resetState
     * put there.
     */
    private void saveEventUri(Uri eventUri)
    {
        eventUris[eventUriCount] = eventUri;
        eventUriCount += 1;
    }

    /**
     * Heading for delay notifications: the app name, " : ", then the user's custom text. Only an
     * exactly empty custom text falls back to the default string.
     */
    private String getDelayTitle(CycleReminder cycleReminder, Context context)
    {
        String calendarHeadingText = cycleReminder.getDelayEditText();
        if(calendarHeadingText.equals(""))
        {
            calendarHeadingText = context.getResources().getString(R.string.ReminderDelay);
        }

        return CycleAppUtils.getAppName(context) + " : " + calendarHeadingText;
    }

    private String getFertileTitle(CycleReminder cycleReminder, Context context)
    {
        String calendarHeadingText = cycleReminder.getFertileEditText();
        if(calendarHeadingText.equals(""))
        {
            calendarHeadingText = context.getResources().getString(R.string.ReminderFertile);
        }
        return CycleAppUtils.getAppName(context) + " : " + calendarHeadingText;
    }

    /**
     * Same heading pattern, but TextUtils.isEmpty sends both null and empty custom text to the
     * default.
     */
    private String getNextCycleTitle(CycleReminder cycleReminder, Context context)
    {
        String calendarHeadingText = cycleReminder.getNextCycleEditText();
        if(TextUtils.isEmpty(calendarHeadingText))
        {
            calendarHeadingText = context.getResources().getString(R.string.ReminderNextCycle);
        }
        return CycleAppUtils.getAppName(context) + " : " + calendarHeadingText;
    }

    private String getPmsTitle(CycleReminder cycleReminder, Context context)
    {
        String calendarHeadingText = cycleReminder.getPMSEditText();
        if(calendarHeadingText.equals(""))
        {
            calendarHeadingText = context.getResources().getString(R.string.ReminderPMS);
        }
        return CycleAppUtils.getAppName(context) + " : " + calendarHeadingText;
    }

    /**
     * Heading for safe reminders; an empty custom text falls back to a default chosen by the
     * tracker's user mode.
     */
    private String getSafeTitle(CycleReminder cycleReminder, Context context)
    {
        String calendarHeadingText = cycleReminder.getSafeEditText();
        if(calendarHeadingText.equals(""))
        {
            CycleTracker cycleTracker = CycleTracker.getInstance(context);
            // User modes 0 and 1 get the not-fertile stage wording; any other mode gets the safe
            // wording.
            if(cycleTracker.getUserMode() == 1 || cycleTracker.getUserMode() == 0)
            {
                calendarHeadingText = context.getResources().getString(R.string.CycleStageNotFertile);
            }
            else
            {
                calendarHeadingText = context.getResources().getString(R.string.ReminderSafe);
            }
        }
        return CycleAppUtils.getAppName(context) + " : " + calendarHeadingText;
    }

    /**
     * Mirror of getSafeTitle for unsafe reminders: modes 0 and 1 get the may-be-fertile wording,
     * other modes the unsafe wording.
     */
    private String getUnsafeTitle(CycleReminder cycleReminder, Context context)
    {
        String calendarHeadingText = cycleReminder.getUnsafeEditText();
        if(calendarHeadingText.equals(""))
        {
            CycleTracker cycleTracker = CycleTracker.getInstance(context);
            if(cycleTracker.getUserMode() == 1 || cycleTracker.getUserMode() == 0)
            {
                calendarHeadingText = context.getResources().getString(R.string.CycleStageMayBeFertile);
            }
            else
            {
                calendarHeadingText = context.getResources().getString(R.string.ReminderUnsafe);
            }
        }
        return CycleAppUtils.getAppName(context) + " : " + calendarHeadingText;
    }

    /**
     * Sets seven alarms, with no calendar events, for the days right after the average cycle
     * length; they run when the delay setting is 1 or 2.
     */
    private void scheduleDelayedReminders(CycleReminder cycleReminder, Context context, Date periodStartDate, Calendar periodReminderCal)
    {
        if(cycleReminder.getDelayCycleAlert() == 1 || cycleReminder.getDelayCycleAlert() == 2)
        {
            CycleTracker cycleTracker = CycleTracker.getInstance(context);
            // The first delay alarm falls one day past the average cycle. Example: an average of
            // 28 gives offsets 29 through 35.
            int cycleDay = cycleTracker.getAverageCycleLength() + 1;
            // The loop count plus one becomes the days-late figure, so the payloads read 1 to 7
            // days late.
            for(int count = 0; count < 7; count++)
            {
                Calendar reminderCal = ReminderUtils.buildAlarmCalendar(periodStartDate, cycleDay, periodReminderCal);
                // A random code, so the seven alarms set in this tight loop stay distinct.
                int requestId = ReminderUtils.generateRequestCode();
                NotificationPayload notification = buildDelayPayload(cycleReminder, context, count + 1);
                if(ReminderUtils.setAlarm(context, reminderCal.getTime(), requestId, notification))
                {
                    saveRequestId(requestId);
                }
                cycleDay += 1;
            }

        }
    }

    /**
     * Sets a single end-of-flow alarm, with no calendar event, when the database flag and the day
     * match both hold. As called from rescheduleAll, currentDay receives the first period start
     * date and periodStartDate the first end date.
     */
    private void scheduleEndOfFlow(CycleReminder cycleReminder, Context context, Date currentDay, Date periodStartDate, Calendar periodReminderCal)
    {
        if(cycleReminder.getIsEndOfFlowAlert() == 1 || cycleReminder.getIsEndOfFlowAlert() == 2)
        {
            // The database is opened only for the flag lookup and closed again before any alarm
            // work.
            LocalDatabase localDatabase = new LocalDatabase(context);
            localDatabase.openDatabase();
            String activeAccount = PreferenceUtils.getPreferenceString(context, "ActiveAccount", "");
            // The date key is formatted as dd-MMM-yyyy with the US locale, so the month
            // abbreviation does not depend on the device language.
            int flag = localDatabase.getPredictedEndDateFlag(activeAccount, CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(currentDay));
            localDatabase.close();
            // A zero flag means no alarm is set.
            if(flag != 0)
            {
                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                // Whole days between the two dates, narrowed to int.
                int daysFromStart = (int)CycleAppUtils.daysBetween(periodStartDate, currentDay);
                int userDay = CycleAppUtils.adjustCycleDay(cycleTracker.getUserCycleLength(), daysFromStart);
                // The alarm is set only when adjustCycleDay returns the day count unchanged for
                // the user's cycle length.
                if(userDay == daysFromStart)
                {
                    // Unlike the other reminders, the alarm calendar is built from currentDay
                    // rather than from the period start parameter.
                    Calendar reminderCal = ReminderUtils.buildAlarmCalendar(currentDay, userDay, periodReminderCal);
                    int requestId = (int)System.currentTimeMillis();
                    NotificationPayload notification = buildEndOfFlowPayload(cycleReminder, context);
                    if(ReminderUtils.setAlarm(context, reminderCal.getTime(), requestId, notification))
                    {
                        saveRequestId(requestId);
                    }
                }
            }
        }
    }

    /**
     * Sets the fertile-phase alarm and calendar event on fertileDay when the fertile setting is
     * exactly 1. The body text matches what buildFertilePayload computes.
     */
    private void scheduleFertile(CycleReminder cycleReminder, Context context, Date periodStartDate, Calendar periodReminderCal)
    {
        if(cycleReminder.getFertileCycleAlert() == 1)
        {
            // Fertile days run from fertileDay to the day before unsafeDay2. Example, cycle 28: 15
            // - 1 - 12 = 2, shown as 3 days (days 12, 13 and 14).
            int daysRemaining = (unsafeDay2 - 1) - fertileDay;
            String durationText = context.getResources().getString(R.string.DaysText);
            if(daysRemaining < 1)
            {
                durationText = context.getResources().getString(R.string.DayText);
            }
            String calendarBodyText = context.getResources().getString(R.string.DurationText) + ": " + Integer.valueOf(daysRemaining + 1).toString() + " " + durationText;
            Calendar reminderCal = ReminderUtils.buildAlarmCalendar(periodStartDate, fertileDay, periodReminderCal);
            int requestId = (int)System.currentTimeMillis();
            NotificationPayload notification = buildFertilePayload(cycleReminder, context);
            if(ReminderUtils.setAlarm(context, reminderCal.getTime(), requestId, notification))
            {
                saveRequestId(requestId);
            }
            Uri eventUri = ReminderUtils.insertCalendarEvent(context, getFertileTitle(cycleReminder, context), calendarBodyText, reminderCal, context.getContentResolver(), null);
            if(eventUri != null)
            {
                saveEventUri(eventUri);
            }
        }
    }

    /**
     * Sets a next-cycle alarm and event at the given offset with the caller's body text;
     * rescheduleAll calls it for startDay - 1 and for startDay.
     */
    private void scheduleNextCycle(CycleReminder cycleReminder, Context context, Date periodStartDate, int cycleDay, String calendarBodyText, Calendar periodReminderCal)
    {
        // Skipped while startDay is still zero, which is its value when computeCycleDays fell into
        // its default branch on a fresh instance.
        if(startDay > 0 && (cycleReminder.getNextCycleAlert() == 1 || cycleReminder.getNextCycleAlert() == 2))
        {
            Calendar reminderCal = ReminderUtils.buildAlarmCalendar(periodStartDate, cycleDay, periodReminderCal);
            int requestId = (int)System.currentTimeMillis();
            NotificationPayload notification = buildNextCyclePayload(cycleReminder, context, calendarBodyText);
            if(ReminderUtils.setAlarm(context, reminderCal.getTime(), requestId, notification))
            {
                saveRequestId(requestId);
            }
            Uri eventUri = ReminderUtils.insertCalendarEvent(context, getNextCycleTitle(cycleReminder, context), calendarBodyText, reminderCal, context.getContentResolver(), null);
            if(eventUri != null)
            {
                saveEventUri(eventUri);
            }
        }
    }

    /**
     * Sets the PMS alarm and event one week before the next expected start, when the PMS setting
     * is 1 or 2 and startDay is positive.
     */
    private void schedulePms(CycleReminder cycleReminder, Context context, Date periodStartDate, Calendar periodReminderCal)
    {
        if(startDay > 0 && (cycleReminder.getPMSCycleAlert() == 1 || cycleReminder.getPMSCycleAlert() == 2))
        {
            String calendarBodyText = context.getResources().getString(R.string.PMSOffsetText);
            // Seven days before startDay. Example: cycle 28 gives offset 21.
            Calendar reminderCal = ReminderUtils.buildAlarmCalendar(periodStartDate, startDay - 7, periodReminderCal);
            int requestId = (int)System.currentTimeMillis();
            NotificationPayload notification = buildPmsPayload(cycleReminder, context);
            if(ReminderUtils.setAlarm(context, reminderCal.getTime(), requestId, notification))
            {
                saveRequestId(requestId);
            }
            Uri eventUri = ReminderUtils.insertCalendarEvent(context, getPmsTitle(cycleReminder, context), calendarBodyText, reminderCal, context.getContentResolver(), null);
            if(eventUri != null)
            {
                saveEventUri(eventUri);
            }
        }
    }

    /**
     * Writes both arrays to the files CalendarEvents and CycleAlarmRequestID in app-private
     * storage, for loadEventUris and loadRequestIds to read on the next run. Each file is handled
     * in its own try block, so a failure on the first does not stop the second.
     */
    public void saveState(Context context)
    {
        File eventUriFile = context.getFileStreamPath("CalendarEvents");
        if(!eventUriFile.exists())
        {
            try
            {
                eventUriFile.createNewFile();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        try
        {
            // FileOutputStream truncates the file, so the previous run's entries are replaced, not
            // appended.
            FileOutputStream eventUriStream = new FileOutputStream(eventUriFile);
            Writer eventUriWriter = new OutputStreamWriter(eventUriStream, StandardCharsets.UTF_8);
            // Entries are separated by "~`"
            for(Uri eventUri : eventUris)
            {
                eventUriWriter.write(eventUri.toString());
                eventUriWriter.write("~`");
            }

            eventUriWriter.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Request codes use the same "~`" entry separator as the event file.
        File requestIdFile = context.getFileStreamPath("CycleAlarmRequestID");
        if(!requestIdFile.exists())
        {
            try
            {
                requestIdFile.createNewFile();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        try
        {
            FileOutputStream requestIdStream = new FileOutputStream(requestIdFile);
            Writer requestIdWriter = new OutputStreamWriter(requestIdStream, StandardCharsets.UTF_8);
            // Writes every slot, not just the first requestIdCount, so the zero placeholders from
            // resetState are stored as well.
            for(int requestId : requestIds)
            {
                requestIdWriter.write(Integer.valueOf(requestId).toString());
                requestIdWriter.write("~`");
            }

            requestIdWriter.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a delay notification; the body is the delayed text, the count and the unit. Example:
     * daysLate 3 gives the delayed text, " 3 " and the plural unit.
     */
    public NotificationPayload buildDelayPayload(CycleReminder cycleReminder, Context context, long daysLate)
    {
        String durationText = context.getResources().getString(R.string.DayText);
        // daysLate is the 1-to-7 count from scheduleDelayedReminders. Anything above 1 takes the
        // plural wording.
        if(daysLate > 1L)
        {
            durationText = context.getResources().getString(R.string.DaysText);
        }
        String calendarBodyText = context.getResources().getString(R.string.CycleDelayedText) + " " + daysLate + " " + durationText;
        return ReminderUtils.createNotificationPayload(getDelayTitle(cycleReminder, context), calendarBodyText, 1, "Delay", notificationExtras);
    }

    /**
     * Builds the end-of-flow notification; null or empty custom text falls back to the default
     * end-of-flow heading, and the body is always the fixed reminder string.
     */
    public NotificationPayload buildEndOfFlowPayload(CycleReminder cycleReminder, Context context)
    {
        String endOfFlowText = cycleReminder.getEndOfFlowEditText();
        if(TextUtils.isEmpty(endOfFlowText))
        {
            endOfFlowText = context.getResources().getString(R.string.EndOfFlowText);
        }
        String calendarHeadingText = CycleAppUtils.getAppName(context) + " : " + endOfFlowText;
        String calendarBodyText = context.getResources().getString(R.string.EndOfFlowReminderText);
        return ReminderUtils.createNotificationPayload(calendarHeadingText, calendarBodyText, 1, "End FLow", notificationExtras);
    }

    /**
     * Builds the fertile notification using the same day count as scheduleFertile. It reads
     * unsafeDay2 and fertileDay, so computeCycleDays must have run first.
     */
    public NotificationPayload buildFertilePayload(CycleReminder cycleReminder, Context context)
    {
        int daysRemaining = (unsafeDay2 - 1) - fertileDay;
        String durationText = context.getResources().getString(R.string.DaysText);
        if(daysRemaining < 1)
        {
            durationText = context.getResources().getString(R.string.DayText);
        }
        String calendarBodyText = context.getResources().getString(R.string.DurationText) + ": " + Integer.valueOf(daysRemaining + 1).toString() + " " + durationText;
        return ReminderUtils.createNotificationPayload(getFertileTitle(cycleReminder, context), calendarBodyText, 1, "Fertile", notificationExtras);
    }

    /**
     * Wraps the caller's body text with the next-cycle heading; the body differs between the
     * tomorrow and today reminders.
     */
    public NotificationPayload buildNextCyclePayload(CycleReminder cycleReminder, Context context, String calendarBodyText)
    {
        return ReminderUtils.createNotificationPayload(getNextCycleTitle(cycleReminder, context), calendarBodyText, 1, "Next Cycle", notificationExtras);
    }

    public NotificationPayload buildPmsPayload(CycleReminder cycleReminder, Context context)
    {
        String calendarBodyText = context.getResources().getString(R.string.PMSOffsetText);
        return ReminderUtils.createNotificationPayload(getPmsTitle(cycleReminder, context), calendarBodyText, 1, "PMS", notificationExtras);
    }

    /**
     * Builds a safe notification with the same count rules as scheduleSafeDay: the span ends
     * before unsafeDay1, or before the average cycle end when the offset equals safeDay2.
     */
    public NotificationPayload buildSafePayload(CycleReminder cycleReminder, Context context, int safeDayNumber)
    {
        int daysRemaining = (unsafeDay1 - safeDayNumber) - 1;
        if(safeDayNumber == safeDay2)
        {
            daysRemaining = (CycleTracker.getInstance(context).getAverageCycleLength() - safeDayNumber) - 1;
        }
        String durationText = context.getResources().getString(R.string.DaysText);
        if(daysRemaining < 1)
        {
            durationText = context.getResources().getString(R.string.DayText);
        }
        String calendarBodyText = context.getResources().getString(R.string.DurationText) + ": " + Integer.valueOf(daysRemaining + 1).toString() + " " + durationText;
        return ReminderUtils.createNotificationPayload(getSafeTitle(cycleReminder, context), calendarBodyText, 1, "Safe", notificationExtras);
    }

    /**
     * Builds an unsafe notification with the same count rules as scheduleUnsafeDay: the span ends
     * before fertileDay, or before safeDay2 when the offset equals unsafeDay2.
     */
    public NotificationPayload buildUnsafePayload(CycleReminder cycleReminder, Context context, int unsafeDayNumber)
    {
        int daysRemaining = (fertileDay - unsafeDayNumber) - 1;
        if(unsafeDayNumber == unsafeDay2)
        {
            daysRemaining = (safeDay2 - unsafeDayNumber) - 1;
        }
        String durationText = context.getResources().getString(R.string.DaysText);
        if(daysRemaining < 1)
        {
            durationText = context.getResources().getString(R.string.DayText);
        }
        String calendarBodyText = context.getResources().getString(R.string.DurationText) + ": " + Integer.valueOf(daysRemaining + 1).toString() + " " + durationText;
        return ReminderUtils.createNotificationPayload(getUnsafeTitle(cycleReminder, context), calendarBodyText, 1, "Unsafe", notificationExtras);
    }

    /**
     * Returns a new map of the six current offsets as boxed integers. The keys are case-sensitive
     * as written, so the first unsafe entry is "unsafe1" while the others are capitalised.
     */
    public Map getDayMap()
    {
        Map dayMap = new HashMap();
        dayMap.put("Start", startDay);
        dayMap.put("Safe1", safeDay1);
        dayMap.put("Safe2", safeDay2);
        dayMap.put("unsafe1", unsafeDay1);
        dayMap.put("Unsafe2", unsafeDay2);
        dayMap.put("Fertile", fertileDay);
        return dayMap;
    }

    /**
     * Gives the instance fresh 20-slot arrays and zero counters. The phase offsets are left
     * unchanged.
     */
    public void resetState()
    {
        eventUris = new Uri[20];
        requestIds = new int[20];
        requestIdCount = eventUriCount = 0;
        // Every event slot starts as the events content URI and every code slot as 0, so saveState
        // writes these for slots no schedule method filled.
        for(int count = 0, len = eventUris.length; count < len; count++)
        {
            eventUris[count] = CalendarContract.Events.CONTENT_URI;
            requestIds[count] = 0;
        }

    }

    /**
     * Reads CycleAlarmRequestID into a fresh 20-slot array and returns it, also keeping it in
     * requestIds. Slots with no entry stay 0, and a missing file gives all zeros.
     */
    public int[] loadRequestIds(Context context)
    {
        int count = 0;
        requestIds = new int[20];
        File requestIdFile = context.getFileStreamPath("CycleAlarmRequestID");
        String entryText = "";
        if(requestIdFile.exists())
        {
            try
            {
                FileInputStream inputStream = new FileInputStream(requestIdFile);
                InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                int ch;
                // Scans one character at a time and accumulates text until the two-character
                // separator.
                while((ch = reader.read()) != -1)
                {
                    ch = (char)ch;
                    // 126 is the character code of '~'; a '~' that is not followed by '`' is
                    // dropped together with the character after it.
                    if(ch == 126)
                    {
                        ch = (char)reader.read();
                        if(ch == 96)
                        {
                            // Each completed entry is parsed as a decimal int. A parse failure, or
                            // more than 20 entries, throws into the catch, which leaves the
                            // entries already read in place.
                            requestIds[count] = Integer.parseInt(entryText);
                            entryText = "";
                            count++;
                        }
                    }
                    else
                    {
                        entryText += (char)ch;
                    }
                }
                reader.close();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        // Text after the last separator is never parsed, since only a complete "~`" ends an entry.
        return requestIds;
    }

    /**
     * Reads CalendarEvents into a fresh 20-slot array using the same separator scan as
     * loadRequestIds. Slots with no entry stay null here, unlike resetState's content-URI
     * placeholders.
     */
    public Uri[] loadEventUris(Context context)
    {
        int count = 0;
        String entryText = "";
        eventUris = new Uri[20];
        File eventUriFile = context.getFileStreamPath("CalendarEvents");
        if(eventUriFile.exists())
        {
            try
            {
                FileInputStream inputStream = new FileInputStream(eventUriFile);
                InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                int ch;
                while((ch = reader.read()) != -1)
                {
                    ch = (char)ch;
                    if(ch == 126)
                    {
                        ch = (char)reader.read();
                        if(ch == 96)
                        {
                            eventUris[count] = Uri.parse(entryText);
                            entryText = "";
                            count++;
                        }
                    }
                    else
                    {
                        entryText += (char)ch;
                    }
                }
                reader.close();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return eventUris;
    }

    /**
     * Full refresh: removes the previous run's alarms and events, then schedules and saves the new
     * set for the active account. Nothing new is scheduled or saved when there are no reminder
     * settings, no cycle reminder or no start dates, though the old alarms and events are still
     * removed first.
     */
    public void rescheduleAll(Context context)
    {
        CycleTracker cycleTracker = CycleTracker.getInstance(context);
        String activeAccount = PreferenceUtils.getPreferenceString(context, "ActiveAccount", "");
        // Loading must come before resetState, because the delete and cancel calls need the values
        // saved last time.
        loadEventUris(context);
        loadRequestIds(context);
        ReminderUtils.deleteCalendarEvents(context, CalendarContract.Events.CONTENT_URI, eventUris);
        ReminderUtils.cancelAlarms(context, requestIds);
        DatabaseFacade databaseFacade = new DatabaseFacade();
        ReminderSettings reminderSettings = databaseFacade.getReminderSettings(context, activeAccount);
        // Without settings or a cycle reminder the method ends here, and the files still hold the
        // previous codes and URIs.
        if(reminderSettings != null)
        {
            CycleReminder cycleReminder = reminderSettings.getCycleReminder();
            if(cycleReminder != null)
            {
                // Only the reminder time of day from the settings matters here; each schedule
                // method combines it with its own day offset.
                Calendar periodReminderCal = CycleAppUtils.getTodayCalendar();
                periodReminderCal.setTime(cycleReminder.getCycleReminderTimeAsDate());
                Map periodDateMap = cycleTracker.getStartAndEndDates(context, activeAccount);
                // Unchecked casts of the tracker's map entries; a missing key yields null, which
                // the checks below handle.
                List<Date> periodStartDateList = (List)periodDateMap.get("StartDate");
                List<Date> periodEndDateList = (List)periodDateMap.get("EndDate");
                if(periodStartDateList != null && !periodStartDateList.isEmpty())
                {
                    // Clears the arrays read above so this run's saves start at slot 0 and
                    // saveState overwrites the files with only new entries.
                    resetState();
                    // The offsets must be computed before any schedule call, since every schedule
                    // method reads them.
                    computeCycleDays(context, cycleTracker.getAverageCycleLength(), periodStartDateList, periodEndDateList);
                    Date periodStartDate = periodStartDateList.get(0);
                    // Day before the expected start, with the tomorrow text; the next call uses
                    // startDay itself with the today text.
                    scheduleNextCycle(cycleReminder, context, periodStartDate, startDay - 1, context.getResources().getString(R.string.CycleExpectedTomorrow), periodReminderCal);
                    scheduleNextCycle(cycleReminder, context, periodStartDate, startDay, context.getResources().getString(R.string.CycleExpectedToday), periodReminderCal);
                    // The end-of-flow reminder needs at least one end date.
                    if(periodEndDateList != null && !periodEndDateList.isEmpty())
                    {
                        scheduleEndOfFlow(cycleReminder, context, periodStartDate, periodEndDateList.get(0), periodReminderCal);
                    }
                    // The order of calls sets the order of entries in the arrays; loading and
                    // deleting do not depend on that order.
                    scheduleSafeDay(cycleReminder, context, periodStartDate, safeDay1, periodReminderCal);
                    scheduleSafeDay(cycleReminder, context, periodStartDate, safeDay2, periodReminderCal);
                    scheduleUnsafeDay(cycleReminder, context, periodStartDate, unsafeDay1, periodReminderCal);
                    scheduleUnsafeDay(cycleReminder, context, periodStartDate, unsafeDay2, periodReminderCal);
                    scheduleFertile(cycleReminder, context, periodStartDate, periodReminderCal);
                    schedulePms(cycleReminder, context, periodStartDate, periodReminderCal);
                    scheduleDelayedReminders(cycleReminder, context, periodStartDate, periodReminderCal);
                    // Persists whatever was saved, so the next rescheduleAll can remove exactly
                    // these alarms and events.
                    saveState(context);
                }
            }
        }
    }

    /**
     * Fills the six offset fields for the given cycle length, using the first recorded period's
     * length when it is known. Lengths outside 21 to 45 leave all six fields as they were.
     */
    public void computeCycleDays(Context context, int cycleLength, List periodStartDateList, List periodEndDateList)
    {
        long periodDuration = 0L;
        CycleTracker cycleTracker = CycleTracker.getInstance(context);
        try
        {
            // A first end date equal to the far-future date counts as unknown, and the tracker's
            // period length is used instead. An empty end list throws here, is caught, and also
            // falls back.
            if(periodStartDateList.size() > 0 && ((Date)periodEndDateList.get(0)).getTime() != CycleAppUtils.farFutureDate().getTime())
            {
                long periodDurationMillis = ((Date)periodEndDateList.get(0)).getTime() - ((Date)periodStartDateList.get(0)).getTime();
                // Inclusive day count rounded by whole hours; the extra hour lets a 23-hour day
                // still count as a full day. Example: a 96-hour gap gives (96 + 1) / 24 + 1 = 5
                // days, and a 95-hour gap gives (95 + 1) / 24 + 1 = 5 as well.
                periodDuration = (periodDurationMillis / 3600000L + 1L) / 24L + 1L;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // A zero or negative duration falls back to the tracker's period length.
        int periodLengthDays = (int)(periodDuration > 0L ? periodDuration : cycleTracker.getPeriodLength());
        // Day offsets of each cycle phase for cycle lengths 21 to 45
        switch(cycleLength)
        {
            // In every case fertileDay = length - 16, unsafeDay2 = length - 13 and safeDay2 =
            // length - 9. For 21 to 23 there is no first safe phase, and unsafeDay1 is the period
            // length unless it exceeds length - 17, in which case it is 0. Example: for 21 with a
            // 5-day period, 5 > 4 gives unsafeDay1 = 0.
            case 21:
                startDay = cycleLength;
                safeDay1 = 0;
                if (periodLengthDays > 4)
                    unsafeDay1 = 0;
                 else
                    unsafeDay1 = periodLengthDays;
                fertileDay = 5;
                unsafeDay2 = 8;
                safeDay2 = 12;
            break;

            case 22:
                startDay = cycleLength;
                safeDay1 = 0;
                if (periodLengthDays > 5)
                    unsafeDay1 = 0;
                else
                    unsafeDay1 = periodLengthDays;
                fertileDay = 6;
                unsafeDay2 = 9;
                safeDay2 = 13;
            break;

            case 23:
                startDay = cycleLength;
                safeDay1 = 0;
                if (periodLengthDays > 6)
                    unsafeDay1 = 0;
                else
                    unsafeDay1 = periodLengthDays;
                fertileDay = 7;
                unsafeDay2 = 10;
                safeDay2 = 14;
            break;

            // Length 24 is special: a period of 3 to 7 days gives safeDay1 = 0 and unsafeDay1 =
            // period; exactly 8 zeroes both; any other length gives safeDay1 = period and
            // unsafeDay1 = 3.
            case 24:
                startDay = cycleLength;
                if (periodLengthDays > 2 && periodLengthDays < 8) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else if (periodLengthDays == 8) {
                    safeDay1 = 0;
                    unsafeDay1 = 0;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 3;
                }
                fertileDay = 8;
                unsafeDay2 = 11;
                safeDay2 = 15;
                break;

            // For 25 to 33, a period longer than length - 22 gives safeDay1 = 0 and unsafeDay1 =
            // period; otherwise safeDay1 = period and unsafeDay1 = length - 21. Example: for 28
            // with a 5-day period, 5 is not above 6, so safeDay1 = 5 and unsafeDay1 = 7.
            case 25:
                startDay = cycleLength;
                if (periodLengthDays > 3) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 4;
                }
                fertileDay = 9;
                unsafeDay2 = 12;
                safeDay2 = 16;
                break;

            case 26:
                startDay = cycleLength;
                if (periodLengthDays > 4) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 5;
                }
                fertileDay = 10;
                unsafeDay2 = 13;
                safeDay2 = 17;
                break;

            case 27:
                startDay = cycleLength;
                if (periodLengthDays > 5) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 6;
                }
                fertileDay = 11;
                unsafeDay2 = 14;
                safeDay2 = 18;
                break;

            case 28:
                startDay = cycleLength;
                if (periodLengthDays > 6) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 7;
                }
                fertileDay = 12;
                unsafeDay2 = 15;
                safeDay2 = 19;
                break;

            case 29:
                startDay = cycleLength;
                if (periodLengthDays > 7) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 8;
                }
                fertileDay = 13;
                unsafeDay2 = 16;
                safeDay2 = 20;
                break;

            case 30:
                startDay = cycleLength;
                if (periodLengthDays > 8) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 9;
                }
                fertileDay = 14;
                unsafeDay2 = 17;
                safeDay2 = 21;
                break;

            case 31:
                startDay = cycleLength;
                if (periodLengthDays > 9) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 10;
                }
                fertileDay = 15;
                unsafeDay2 = 18;
                safeDay2 = 22;
                break;

            case 32:
                startDay = cycleLength;
                if (periodLengthDays > 10) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 11;
                }
                fertileDay = 16;
                unsafeDay2 = 19;
                safeDay2 = 23;
                break;

            case 33:
                startDay = cycleLength;
                if (periodLengthDays > 11) {
                    safeDay1 = 0;
                    unsafeDay1 = periodLengthDays;
                } else {
                    safeDay1 = periodLengthDays;
                    unsafeDay1 = 12;
                }
                fertileDay = 17;
                unsafeDay2 = 20;
                safeDay2 = 24;
                break;

            // For 34 to 45 the period length is always safeDay1 and unsafeDay1 = length - 21, with
            // no threshold check.
            case 34:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 13;
                fertileDay = 18;
                unsafeDay2 = 21;
                safeDay2 = 25;
                break;

            case 35:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 14;
                fertileDay = 19;
                unsafeDay2 = 22;
                safeDay2 = 26;
                break;

            case 36:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 15;
                fertileDay = 20;
                unsafeDay2 = 23;
                safeDay2 = 27;
                break;

            case 37:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 16;
                fertileDay = 21;
                unsafeDay2 = 24;
                safeDay2 = 28;
                break;

            case 38:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 17;
                fertileDay = 22;
                unsafeDay2 = 25;
                safeDay2 = 29;
                break;

            case 39:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 18;
                fertileDay = 23;
                unsafeDay2 = 26;
                safeDay2 = 30;
                break;

            case 40:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 19;
                fertileDay = 24;
                unsafeDay2 = 27;
                safeDay2 = 31;
                break;

            case 41:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 20;
                fertileDay = 25;
                unsafeDay2 = 28;
                safeDay2 = 32;
                break;

            case 42:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 21;
                fertileDay = 26;
                unsafeDay2 = 29;
                safeDay2 = 33;
                break;

            case 43:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 22;
                fertileDay = 27;
                unsafeDay2 = 30;
                safeDay2 = 34;
                break;

            case 44:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 23;
                fertileDay = 28;
                unsafeDay2 = 31;
                safeDay2 = 35;
                break;

            case 45:
                startDay = cycleLength;
                safeDay1 = periodLengthDays;
                unsafeDay1 = 24;
                fertileDay = 29;
                unsafeDay2 = 32;
                safeDay2 = 36;
                break;

            // Unmatched lengths leave every field unchanged, and on a new instance startDay stays
            // 0, which keeps scheduleNextCycle and schedulePms from setting anything.
            default:
            break;
        }
    }
}
