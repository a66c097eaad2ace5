/*
 * Date arithmetic and lookups over a user's PregnancyData records, plus writing a pregnancy's end
 * date back to the database. Static methods read the account from the ActiveAccount preference and
 * load records through DatabaseFacade. They derive due dates, weeks, trimesters and range checks
 * from each record's LMP and end dates, using a fixed 280-day span. updatePregnancyEndDate, also
 * reached from handleUserModeChange, uses the injected syncManager, which must be set before it
 * runs.
 */
package app.util;

import javax.inject.Inject;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyDueDateActivity;

import app.calendar2.ReminderInitializer;
import app.database.DatabaseFacade;
import app.sync4.AccountSync;
import app.sync4.PregnancyDataSync;
import prefs.PreferenceUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PregnancyHelper {
    /**
     * PregnancyHelperFactory calls this with plain new; dbHelper and syncManager then stay null
     * unless injected or assigned through PregnancyHelperFields.
     */
    @Inject
    public PregnancyHelper() {
    }


    @Inject

    AccountSync dbHelper;
    /**
     * Initialized and executed by updatePregnancyEndDate after each save.
     */
    @Inject
    PregnancyDataSync syncManager;

    public static List<PregnancyData> loadPregnancyRecords(Context context)
    {
        DatabaseFacade facade = new DatabaseFacade();
        String emailId = PreferenceUtils.getString(context, "ActiveAccount", "");
        return facade.getAllPregnancies(context, emailId);
    }

    /**
     * setTime replaces the calendar's instant, so getTodayCalendar only supplies the Calendar.
     * getConceptionDate subtracts the same 280 days, so applying both returns the starting date.
     */
    public static Date getDueDate(Date startDate)
    {
        Calendar calendar = CycleAppUtils.getTodayCalendar();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_MONTH, 280);
        return calendar.getTime();
    }

    public static Date getConceptionDate(Date dueDate)
    {
        Calendar calendar = CycleAppUtils.getTodayCalendar();
        calendar.setTime(dueDate);
        calendar.add(Calendar.DAY_OF_MONTH, -280);
        return calendar.getTime();
    }

    public Date getYesterday()
    {
        Calendar calendar = CycleAppUtils.getTodayCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static PregnancyData loadCurrentPregnancy(Context context)
    {
        DatabaseFacade facade = new DatabaseFacade();
        String userName = PreferenceUtils.getString(context, "ActiveAccount", "");
        PregnancyData pregnancyData = facade.getPregnancyData(context, userName, 1);
        return pregnancyData;
    }

    /**
     * Returns the first record, in list order, whose LMP and end date both exist and bracket
     * timestamp inclusively; otherwise returns null. Example: an LMP at 1000 ms and an end at 5000
     * ms match timestamps 1000 through 5000.
     */
    public static PregnancyData findPregnancyAt(long timestamp, List pregnancies)
    {
        PregnancyData pregnancy;
        for(Iterator iterator = pregnancies.iterator(); iterator.hasNext();)
        {
            pregnancy = (PregnancyData)iterator.next();
            if(pregnancy == null)
                continue;
            Date startDate = pregnancy.getLmpAsDate();
            Date endDate = pregnancy.getPregEndDateAsDate();
            if(startDate == null || timestamp < startDate.getTime() || endDate == null || timestamp > endDate.getTime())
                continue;
            return pregnancy;
        }

        pregnancy = null;
        return pregnancy;
    }

    public static long getDaysInclusive(Date start, Date end)
    {
        return CycleAppUtils.daysBetween(start, end) + 1;
    }

    /**
     * 281 is 280 plus the one day that getDaysInclusive adds. When daysBetween gives 0, the
     * inclusive count is 1 and 280 days remain; at 280 the result is 0, and past that it goes
     * negative.
     */
    public static long getDaysRemaining(Date start, Date end)
    {
        return 281 - getDaysInclusive(start, end);
    }

    public long getDaysSinceStart(PregnancyData data)
    {
        Date todayMidnight = CycleAppUtils.todayMidnight();
        Date startDate = data.getLmpAsDate();
        return CycleAppUtils.daysBetween(todayMidnight, startDate);
    }

    /**
     * Weeks up to 12 are the first trimester, 13 to 27 the second, and 28 onward the third.
     * Example: 84 days gives week 13, the second trimester.
     */
    public static String getTrimesterName(Context context, Date start, Date end)
    {
        long week = getWeekOfPregnancy(start, end);
        Resources r = context.getResources();
        if(week <= 12)
            return r.getString(R.string.PregnancyFirstTrimester);
        if(week <= 27)
            return r.getString(R.string.PregnancySecondTrimester);
        else
            return r.getString(R.string.PregnancyThirdTrimester);
    }

    /**
     * Whole weeks elapsed plus one, truncated by the cast to long. Days 0 to 6 give week 1; 13
     * days give 13/7 + 1 ≈ 2.86, so week 2.
     */
    public static long getWeekOfPregnancy(Date start, Date end)
    {
        long days = CycleAppUtils.daysBetween(start, end);
        return (long)(Math.floor(days) / 7D + 1.0D);
    }

    /**
     * Returns Long timestamps in ascending order, the element type isNewPregnancyAllowed reads
     * from postPregList.
     */
    public static List getSortedEndDates(List pregnancyList)
    {
        List listSortedEndDate = new ArrayList();
        for(Iterator iterator = pregnancyList.iterator(); iterator.hasNext();)
        {
            PregnancyData pregnancy = (PregnancyData)iterator.next();
            if(pregnancy == null || pregnancy.getPregEndDateAsDate() == null)
                continue;
            listSortedEndDate.add(Long.valueOf(pregnancy.getPregEndDateAsDate().getTime()));
        }

        Collections.sort(listSortedEndDate);
        return listSortedEndDate;
    }

    /**
     * True only when the date equals the end date to the millisecond and the status is 2, so any
     * other time of day on that date fails.
     */
    public static boolean isLastDayOfType(Date dateToCheck, PregnancyData pregnancy)
    {
        return pregnancy != null && dateToCheck != null && pregnancy.getPregEndDateAsDate() != null
                && dateToCheck.getTime() == pregnancy.getPregEndDateAsDate().getTime() && pregnancy.getPregStatus() == 2;
    }

    /**
     * True for a target on the LMP, on the end date or between them. A record is skipped when the
     * sign product is negative, which happens only outside the range: before the LMP the signs are
     * positive times negative, after the end negative times positive. Inside the range both signs
     * are negative, giving a positive product, and at the end date it is 0.
     */
    public static boolean isDateWithinPregnancy(List pregnancies, Date target)
    {
        PregnancyData pregnancy;
        Date start;
        Date end;
        if(pregnancies != null)
        {
            for(Iterator iterator = pregnancies.iterator(); iterator.hasNext();)
            {
                pregnancy = (PregnancyData)iterator.next();
                if(pregnancy == null)
                    continue;
                start = pregnancy.getLmpAsDate();
                end = pregnancy.getPregEndDateAsDate();
                if(start == null || end == null || start.getTime() != target.getTime()
                        && (start.compareTo(target) * target.compareTo(end)) < 0)
                    continue;
                return true;
            }
        }
        return false;
    }

    /**
     * Needs user mode 3, the pregnancy mode per handleUserModeChange, and a target at or after the
     * end date; a null pregnancy, null target or missing end date gives false.
     */
    public static boolean isPastDueDate(Context context, Date targetDate, PregnancyData pregnancy)
    {
        CycleTracker userTracker = CycleTracker.getInstance(context);
        int mode = userTracker.getUserMode();
        return mode == 3
                && pregnancy != null
                && targetDate != null
                && pregnancy.getPregEndDateAsDate() != null
                && targetDate.getTime() >= pregnancy.getPregEndDateAsDate().getTime();
    }

    /**
     * Takes the last end date in postPregList that lies before targetDate; allowed only
     * when such a date exists and no date in dueDateList lies after it.
     */
    public static boolean isNewPregnancyAllowed(List pregList, List postPregList, List dueDateList, Date targetDate)
    {
        boolean allowed = false;
        long mostRecentEndDate = -1;
        if(pregList == null || pregList.isEmpty())
            allowed = false;
        else
        {
            if(postPregList != null)
            {
                Long endDate;
                // The last qualifying value in iteration order wins, which is the latest only for
                // an ascending list. Example: end dates 100, 200 and 300 with target 250 give 200;
                // a due date of 150 keeps the result true, while one of 220 makes it false.
                for(Iterator iterator = postPregList.iterator(); iterator.hasNext();)
                {
                    endDate = (Long)iterator.next();
                    if(targetDate.getTime() > endDate.longValue())
                        mostRecentEndDate = endDate.longValue();
                }

            }
            // -1 means no end date precedes targetDate, so the result stays false.
            if(mostRecentEndDate != -1)
            {
                allowed = true;
                Date dueDate;
                for(Iterator iterator = dueDateList.iterator(); iterator.hasNext();)
                {
                    dueDate = (Date)iterator.next();
                    if(dueDate.getTime() > mostRecentEndDate)
                        allowed = false;
                }
            }
        }
        return allowed;
    }

    /**
     * Writes the end date as yyyy-MM-dd in Locale.US, which drops endDate's time of day, and marks
     * the row for sync as Added. A newStatus of -1 leaves the stored status unchanged.
     */
    public void updatePregnancyEndDate(Context context, PregnancyData pregnancy, Date endDate, int newStatus)
    {
        String userEmail = PreferenceUtils.getString(context, "ActiveAccount", "");
        ContentValues values = new ContentValues();
        DateFormat dateFormatter = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US);
        values.put("emailId", userEmail);
        values.put("PregnancyLMP", pregnancy.getLmp());

        values.put("PregnancyEndDate", dateFormatter.format(endDate));
        values.put("PregnancySyncStatus", "Added");
        if(newStatus != -1)
        {
            values.put("PregnancyStatus", Integer.valueOf(newStatus));
            // Built only when the status is written; the instance is not kept.
            new ReminderInitializer(context);

        }
        DatabaseFacade facade = new DatabaseFacade();
        facade.savePregnancy(context, userEmail, pregnancy.getPregnancyId(), values);
        // Sync starts only after savePregnancy has written the row.
        syncManager.init(context, 2, userEmail, null);
        syncManager.execute();
    }

    /**
     * Follows a saved change of user mode. Entering pregnancy mode (3) opens the due date screen
     * and returns true, so the caller stays open beneath it; leaving pregnancy mode ends the
     * current pregnancy today (status 0). Returns false when the caller may close.
     */
    public boolean handleUserModeChange(Activity activity, PregnancyData pregnancy, int oldMode, int newMode)
    {
        if (newMode == 3 && oldMode != 3) {
            Intent intent = new Intent(activity, PregnancyDueDateActivity.class);
            // Key 2 asks for a new due date.
            intent.putExtra("PregnancyKey", 2);
            NavigationIntents.startIntentForResult(activity, 0, intent, true);
            return true;
        }
        if (oldMode == 3 && newMode != 3 && pregnancy != null) {
            // Ends the pregnancy as of now, cut to today's date by the save format, with status 0.
            updatePregnancyEndDate(activity, pregnancy, new Date(), 0);
        }
        return false;
    }
}
