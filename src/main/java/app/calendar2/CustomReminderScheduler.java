/*
 * Schedules a custom reminder as one alarm per day over a window measured from the first cycle
 * start date, replacing any alarms it set before. The ids of set alarms are kept on the reminder
 * as a JSON array string. scheduleCustomReminder reads that string and cancels those alarms
 * through cancelAlarmsFromJson, then sets new alarms and writes the new array back under
 * "AlarmId".
 */
package app.calendar2;

import app.util.CycleAppUtils;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomReminderScheduler {

    /**
     * Copies each element in order; optInt gives 0 for an element that is not a number.
     */
    private static int[] parseIntArray(JSONArray jsonArray) {
        int len = jsonArray.length();
        int[] result = new int[len];
        for (int i = 0; i < len; i++) {
            result[i] = jsonArray.optInt(i);
        }
        return result;
    }

    /**
     * A null or empty string returns at once. Malformed JSON is printed and swallowed, so nothing
     * is cancelled and no exception reaches the caller.
     */
    public void cancelAlarmsFromJson(Context context, String alarmIdJson) {
        try {
            if (TextUtils.isEmpty(alarmIdJson)) {
                return;
            }
            JSONArray alarmIdArray = new JSONArray(alarmIdJson);
            if (alarmIdArray.length() > 0) {
                int[] alarmIds = parseIntArray(alarmIdArray);
                ReminderUtils.cancelAlarms(context, alarmIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void scheduleCustomReminder(Context context, int reminderId) {
        CycleTracker tracker = CycleTracker.getInstance(context);
        JSONArray alarmIds = new JSONArray();
        DatabaseFacade db = new DatabaseFacade();
        String account = PreferenceUtils.getString(context, "ActiveAccount", "");
        CustomReminder reminder = db.getCustomReminder(context, account, reminderId);
        // The old alarms are cancelled before the start-date check, so they are cancelled even
        // when the early return below schedules nothing new.
        cancelAlarmsFromJson(context, reminder.getAlarmId());
        Map<String, String> data = new HashMap<>();
        data.put("NotificationIntent", NotificationIntentEnum.CUSTOM_REMINDER.getNotificationIntentName());
        Map<String, List<Date>> dates = tracker.getStartAndEndDates(context, account);
        List<Date> startDates = dates.get("StartDate");
        if (startDates == null || startDates.isEmpty()) {
            return;
        }
        int start = reminder.getStartDuration();
        int end = reminder.getEndDuration();
        // This caps the window at the average cycle length. For example, with start 3, end 40 and
        // an average of 28, end becomes 28.
        if (end > tracker.getAverageCycleLength()) {
            end = tracker.getAverageCycleLength();
        }
        Calendar reminderTimeCal = CycleAppUtils.getTodayCalendar();
        reminderTimeCal.setTime(reminder.getReminderTimeAsDate());
        // The first alarm comes from the first start date, an offset of start - 1 and the
        // reminder's time of day. Each pass of the loop then moves one day on.
        Calendar alarmCal = ReminderUtils.buildAlarmCalendar(startDates.get(0), start - 1, reminderTimeCal);
        // One alarm per day of the reminder window; ids of the alarms set are stored
        for (int day = start - 1; day < end; day++) {
            // A random code, so alarms set within the same millisecond do not replace each other.
            // Only codes whose alarm was set are recorded.
            int requestCode = ReminderUtils.generateRequestCode();
            if (ReminderUtils.setAlarm(context, alarmCal.getTime(), requestCode, ReminderUtils.createNotificationPayload(context.getResources().getString(R.string.MayaText), reminder.getCustomReminderText(), reminderId, "Custom Reminder", data))) {
                alarmIds.put(requestCode);
            }
            // add rolls over month ends.
            alarmCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        ContentValues values = new ContentValues();
        // An empty array is still written, and cancelAlarmsFromJson skips it later because its
        // length is 0.
        values.put("AlarmId", alarmIds.toString());
        new DatabaseFacade().updateCustomReminder(context, account, reminderId, values);
    }
}
