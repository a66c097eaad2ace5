/*
 * Decides whether the end-of-flow dialog or the rate popup may be shown now, and records the date
 * when one is. tryShowEndFlowDialog combines the cycle start and end dates from CycleTracker, the
 * cycle reminder settings and a per-account preference row, and on success saves the day after the
 * first end date as endFlowDialogDate. tryShowRatePopup gates on shared preferences (open count,
 * AppRateDate, rate button flags) and on isNoDateConflict, then stores today's midnight in
 * AppRateDate. Every database helper opens its own LocalDatabase and closes it before returning.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.analytics.ApiServiceHolder;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.ReminderData;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class PopupChecker {
    @Inject
    ApiServiceHolder dataStore;
    @Inject
    IntPair popupStore;

    @Inject
    PopupChecker() {
    }

    private ReminderData queryPopupState(Context context, String email, String[] columns) {
        LocalDatabase db = new LocalDatabase(context);
        db.openDatabase();
        ReminderData reminderData = db.getUserPreference(email, columns);
        db.close();
        return reminderData;
    }

    private int countEntriesOnDate(Context context, String email, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.openDatabase();
        int count = db.getPredictedEndDateFlag(email, date);
        db.close();
        return count;
    }

    /**
     * True only when today's midnight, in milliseconds, differs from each stored popup date: the
     * profile popup date (a millisecond number in the label), AppRateDate, ActionDate and, if
     * shouldCheckEndFlowDate is set, the dd-MMM-yyyy date in the text. Absent or unparsable values
     * become 0, which never equals today's midnight, so they cause no conflict.
     */
    private static boolean isNoDateConflict(Context context, ReminderData reminderData, boolean shouldCheckEndFlowDate) {
        long endFlowDialogDateMs;
        long profilePopupDateMs = 0;
        try {
            profilePopupDateMs = (reminderData == null || TextUtils.isEmpty(reminderData.getLabel())) ? 0 : Long.parseLong(reminderData.getLabel());
            if (reminderData != null && !TextUtils.isEmpty(reminderData.getText())) {
                Date endFlowDialogDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).parse(reminderData.getText());
                if (endFlowDialogDate != null) endFlowDialogDateMs = endFlowDialogDate.getTime();
                else endFlowDialogDateMs = 0;
            } else endFlowDialogDateMs = 0;
        } catch (Exception exc) {
            // This assignment keeps endFlowDialogDateMs definitely assigned; if the label parse
            // was what failed, profilePopupDateMs also keeps its initial 0.
            endFlowDialogDateMs = 0;
            AppLogger.logError("Date Conflict", exc.getMessage());
        }
        long ratePopupDateMs = PreferenceUtils.getLong(context, "AppRateDate", 0L);
        long npsPopupDateMs = PreferenceUtils.getLong(context, "ActionDate", 0L);
        long currentDateMs = CycleAppUtils.todayMidnight().getTime();
        AppLogger.logInfo("ShowUserInteractionPopup", "Profile ifNoDateConflict profilePopupDate = " + profilePopupDateMs);
        AppLogger.logInfo("ShowUserInteractionPopup", "Profile ifNoDateConflict ratePopupDate = " + ratePopupDateMs);
        AppLogger.logInfo("ShowUserInteractionPopup", "Profile ifNoDateConflict npsPopupDate = " + npsPopupDateMs);
        AppLogger.logInfo("ShowUserInteractionPopup", "Profile ifNoDateConflict currentDate = " + currentDateMs);
        // Example: after tryShowRatePopup stores today's midnight in AppRateDate, ratePopupDateMs
        // equals currentDateMs and every further call that day returns false.
        return (currentDateMs != profilePopupDateMs && currentDateMs != ratePopupDateMs
                && currentDateMs != npsPopupDateMs)
                && (!shouldCheckEndFlowDate || (currentDateMs != endFlowDialogDateMs));
    }

    /**
     * Writes the account key and a dd-MMM-yyyy date into the account's preference row;
     * tryShowEndFlowDialog reads this date back through getText and parses it with the same
     * pattern.
     */
    private void saveEndFlowDialogDate(Context context, String email, String dateString) {
        LocalDatabase db = new LocalDatabase(context);
        db.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("userEmailID", email);
        contentValues.put("endFlowDialogDate", dateString);
        db.saveUserPreference(email, contentValues);
        db.close();
    }

    /**
     * Only the exact value 1 counts as set, and the caller must pass a non-null ReminderData.
     */
    private boolean isEndFlowDialogShown(ReminderData reminderData) {
        return reminderData.getHourOfDay() == 1;
    }

    private static boolean isRatePopupDue(Context context) {
        long daysSinceRatePopup = 0;
        Date currentDate = Calendar.getInstance().getTime();
        long ratePopupDateMs = PreferenceUtils.getLong(context, "AppRateDate",
                CycleAppUtils.farFutureDate().getTime());
        Date ratePopupDate = new Date(ratePopupDateMs);
        if (!(ratePopupDate.getTime() == CycleAppUtils.farFutureDate().getTime())) {
            long diffMs = currentDate.getTime() - ratePopupDate.getTime();
            // Adding one hour before dividing tips a near-full day over: 59 days and 23 hours is
            // 1439 hours, plus one is 1440, and 1440 / 24 gives 60 days.
            long diffHours = (diffMs / (60 * 60 * 1000) + 1);
            daysSinceRatePopup = diffHours / 24;
        }
        // A stored Rate Later flag decides alone, so the Rate Now check below runs only when that
        // flag is false.
        if (PreferenceUtils.getBoolean(context, "IsRateLaterClicked", false))
            return daysSinceRatePopup >= 60;
        if (PreferenceUtils.getBoolean(context, "IsRateNowClicked", false) &&
                daysSinceRatePopup >= 180) {
            int appRatingValue = PreferenceUtils.getInt(context, "AppRatingValue", 0);
            return appRatingValue <= 3;
        }
        return false;
    }

    /**
     * Returns true only when the end-of-flow alert is on, the stored flag is 1, the first start
     * date has a nonzero entry count, adjustCycleDay leaves the day count between the first end
     * and start dates unchanged, and today lies in isDateWithinFertileWindow for the first end
     * date. It then saves the next day, so later calls return false while that saved date is
     * inside the same window.
     */
    public boolean tryShowEndFlowDialog(Context context) {
        DateFormat df = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
        CycleTracker cycleTracker = CycleTracker.getInstance(context);
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");

        Map<String, List<Date>> startAndEndDates = cycleTracker.getStartAndEndDates(context, email);
        List<Date> startDates = startAndEndDates.get("StartDate");
        List<Date> endDates = startAndEndDates.get("EndDate");

        ReminderData reminderData = queryPopupState(context, email,
                new String[]{"isShowEndFlowDialog", "endFlowDialogDate"});

        ReminderSettings reminderSettings = new DatabaseFacade().getReminderSettings(context, email);
        if (reminderSettings != null) {
            CycleReminder cycleReminder = reminderSettings.getCycleReminder();
            if (cycleReminder != null && !(startDates == null || startDates.isEmpty()) &&
                    cycleReminder.getIsEndOfFlowAlert() == 1 && reminderData != null &&
                    isEndFlowDialogShown(reminderData)) {

                int count = countEntriesOnDate(context, email, df.format(startDates.get(0)));

                if (endDates != null && count != 0) {
                    int cycleLength = (int) CycleAppUtils.daysBetween(endDates.get(0), startDates.get(0));
                    int clampedCycleLength = CycleAppUtils.adjustCycleDay(cycleTracker.getUserCycleLength(), cycleLength);
                    // Any change made by adjustCycleDay means the measured length is rejected and
                    // the dialog is skipped.
                    if (clampedCycleLength == cycleLength &&
                            CycleAppUtils.isDateWithinFertileWindow(CycleAppUtils.getTodayCalendar().getTime(), endDates.get(0))) {
                        try {
                            String endFlowDialogDateStr = reminderData.getText();
                            Date endFlowDialogDate = TextUtils.isEmpty(endFlowDialogDateStr) ? null : df.parse(endFlowDialogDateStr);
                            if (TextUtils.isEmpty(endFlowDialogDateStr) || (endFlowDialogDate != null &&
                                    !CycleAppUtils.isDateWithinFertileWindow(endFlowDialogDate, endDates.get(0)))) {
                                Date nextDay = CycleAppUtils.addDays(endDates.get(0), 1);
                                saveEndFlowDialogDate(context, email, df.format(nextDay));
                                return true;
                            }
                        } catch (ParseException exc) {
                            // An unparsable saved date is logged and the method falls through to
                            // false, so the dialog stays hidden while that value remains.
                            AppLogger.logError("End of flow dialog", exc.getMessage());
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The first gate needs at least 7 app opens with AppRateDate never stored (default 0 here,
     * unlike the far-future default in isRatePopupDue); once a date is stored only isRatePopupDue
     * can pass.
     */
    public boolean tryShowRatePopup(Context context) {
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");
        int appOpenedCount = PreferenceUtils.getInt(context, "AppOpenedCount", 0);
        long ratePopupDate = PreferenceUtils.getLong(context, "AppRateDate", 0);

        if ((appOpenedCount >= 7 && ratePopupDate == 0) || isRatePopupDue(context)) {
            ReminderData reminderData = queryPopupState(context, email, new String[]{"isProfileAgeAdded",
                    "isProfileUserModeAdded", "profilePopupCount", "profilePopupDate", "endFlowDialogDate"});
            AppLogger.logInfo("ShowUserInteractionPopup", "RATE condition ok, appOpenedCount = " + appOpenedCount);
            if (isNoDateConflict(context, reminderData, true)) {
                Date currentDate = CycleAppUtils.todayMidnight();
                // This both starts the interval that isRatePopupDue measures and makes later
                // isNoDateConflict checks fail for the rest of the day.
                PreferenceUtils.putLong(context, "AppRateDate", currentDate.getTime());
                return true;
            }
        }
        return false;
    }
}
