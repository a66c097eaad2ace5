/*
 * Picks the tip text for a selected calendar date. getPregnancyTip loads the pregnancy records and
 * the current pregnancy, turns the date into a pregnancy day number and asks CycleTracker for the
 * day status. Status 6 during an active pregnancy and status 7 shortly after its end produce
 * day-specific paragraphs, while every other status takes the first long tip from
 * PredictionManager. Paragraph and header texts are found by building StringIds field names from
 * the day number and reading them by reflection.
 */
package app.util;

import android.content.Context;

import app.resources.StringIds;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class PregnancyTips {

    private static String predictionTip(Context context, Date selectedDate, List healthDataList, List periodsDataList) {
        PredictionManager predictionManager = PredictionManager.getInstance();
        List slogans = predictionManager.getLongTipsFor(context, predictionManager.resolveDelayKey(context, selectedDate, healthDataList, periodsDataList));
        if (slogans != null && !slogans.isEmpty()) return (String) slogans.get(0);
        return null;
    }

    /**
     * Reads TipPregDay<day>Para1, Para2 and so on until the first lookup throws, adding a blank
     * line after each paragraph. Example: for day "12" with Para1 and Para2 defined, it returns
     * two paragraphs; a gap in the numbering ends the text early, and a missing Para1 yields an
     * empty string.
     */
    public static String buildTipParagraphs(Context context, String day) {
        StringBuilder tipText = new StringBuilder();
        int paragraphNumber = 1;
        while (true) {
            String paragraphFieldName = "TipPregDay" + day + "Para" + paragraphNumber;
            try {
                Field field = StringIds.class.getField(paragraphFieldName);
                int resId = field.getInt(null);
                tipText.append(context.getString(resId));
                tipText.append("\n\n");
                paragraphNumber++;
            } catch (Exception exc) {
                break;
            }
        }
        return tipText.toString();
    }

    public static String getTipHeader(Context context, String day) {
        try {
            Field field = StringIds.class.getField("TipPregDay" + day + "Header");
            int resId = field.getInt(null);
            return context.getString(resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A non-negative inclusive day count is used as is; a negative count is negated and 280 is
     * added, which always gives at least 281, so the cap below turns every negative case into
     * "281". A missing pregnancy or LMP gives an empty string.
     */
    public static String pregnancyDayString(PregnancyData pregnancyData, Date selectedDate) {
        String pregnacyDay = "";

        if (null != pregnancyData) {
            Date lmp = pregnancyData.getLmpAsDate();
            if (null != lmp) {
                if (PregnancyHelper.getDaysInclusive(selectedDate, lmp) < 0)
                    pregnacyDay = "" + (PregnancyHelper.getDaysInclusive(selectedDate, lmp) * -1 + 280);
                else pregnacyDay = "" + PregnancyHelper.getDaysInclusive(selectedDate, lmp);
            }
        }
        if (!pregnacyDay.isEmpty() && Integer.parseInt(pregnacyDay) > 281) pregnacyDay = "281";
        return pregnacyDay;
    }

    public static String getPregnancyTip(Context context, Date selectedDate, List healthDataList, List periodsDataList) {
        List pregnancyRecordList = PregnancyHelper.loadPregnancyRecords(context);
        List pregnancyEndDateList = PregnancyHelper.getSortedEndDates(pregnancyRecordList);
        PregnancyData pregnancyData = PregnancyHelper.loadCurrentPregnancy(context);
        String pregnancyDay = pregnancyDayString(pregnancyData, selectedDate);

        int day = CycleTracker.getInstance(context).getDayStatusWithPregnancy(selectedDate, healthDataList, periodsDataList, pregnancyRecordList, pregnancyEndDateList);
        // When the status is 6 or 7 but the range check fails, the method returns null rather than
        // falling back to the prediction tip.
        if (day == 6 && pregnancyData != null && pregnancyData.getPregStatus() == 1) {
            if (isWithinCycleRange(selectedDate, pregnancyData)) {
                return buildTipParagraphs(context, pregnancyDay);
            }
        } else if (day == 7 && pregnancyData != null && pregnancyData.getPregEndDateAsDate() != null) {
            if (isInFirstWeeksWindow(context, selectedDate, pregnancyData)) {
                return buildTipParagraphs(context, pregnancyDay);
            }
        } else {
            return predictionTip(context, selectedDate, healthDataList, periodsDataList);
        }
        return null;
    }

    /**
     * True when the selected date is not after today's midnight, is past the due date and lies
     * strictly before the end date plus 15 days. Example: an end date of 1 June gives a cutoff of
     * 16 June, which is itself excluded.
     */
    public static boolean isInFirstWeeksWindow(Context context, Date selectedDate, PregnancyData pregnancyData) {
        Calendar calendar = CycleAppUtils.getTodayCalendar();
        calendar.setTime(pregnancyData.getPregEndDateAsDate());
        calendar.add(Calendar.DATE, 15);
        Date pregnancyEndWeekDate = calendar.getTime();
        return (selectedDate.getTime() <= CycleAppUtils.todayMidnight().getTime() &&
                PregnancyHelper.isPastDueDate(context, selectedDate, pregnancyData) &&
                selectedDate.before(pregnancyEndWeekDate));
    }

    /**
     * Inclusive at both ends; a null LMP, or any time later than today's midnight, returns false.
     */
    public static boolean isWithinCycleRange(Date selectedDate, PregnancyData pregnancyData) {
        Date pregnancyLmp = pregnancyData.getLmpAsDate();
        return (selectedDate.getTime() <= CycleAppUtils.todayMidnight().getTime() &&
                pregnancyLmp != null && selectedDate.getTime() >= pregnancyLmp.getTime());
    }
}
