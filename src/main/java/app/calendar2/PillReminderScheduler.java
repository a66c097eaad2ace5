/*
 * Schedules the next pill-reminder notification for the active account and keeps its alarm request
 * codes in a private file so they can be cancelled later. scheduleAllPills reads the stored codes
 * and cancels those alarms, then, if the pill alert is on, picks a date and calls scheduleAlarm.
 * scheduleAlarm sets one alarm, records its code in alarmRequestIds and saves that array back to
 * the file. The file holds each entry as text followed by "~`"; loadEventUris reads another file
 * of the same form into Uris. alarmRequestIds is shared state: resetAlarmIds, loadAlarmIds and
 * scheduleAlarm replace it, and saveAlarmIds writes whatever it currently holds.
 */
package app.calendar2;

import app.util.CycleAppUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.NotificationIntentEnum;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PillReminderScheduler {

    /**
     * Extras handed to every pill payload, marking the notes intent; filled once in the
     * constructor.
     */
    private final Map intentExtras = new HashMap<>();

    public PillReminderScheduler() {
        intentExtras.put("NotificationIntent", NotificationIntentEnum.NOTES.getNotificationIntentName());
    }

    /**
     * Falls back to the string resource when the user's pill text is null or empty, giving "<app
     * name> : <text>".
     */
    private String buildPillTitle(PillReminder reminder, Context context) {
        String notificationText = reminder.getPillEditText();
        if (TextUtils.isEmpty(notificationText)) {
            notificationText = context.getResources().getString(R.string.PillReminderText);
        }
        String appName = CycleAppUtils.getAppName(context);
        return appName  + " : " + notificationText;
    }

    public NotificationPayload buildPillPayload(PillReminder reminder, Context context, Calendar calendar) {
        // The message is the trigger day as day number and full US English month name, for example
        // "05-March".
        SimpleDateFormat dateFormat = CycleAppUtils.createDateFormat("dd-MMMM", Locale.US);
        String scheduledMessage = dateFormat.format(calendar.getTime());
        return ReminderUtils.createNotificationPayload(buildPillTitle(reminder, context), scheduledMessage, 2, "Pill", intentExtras);
    }

    /**
     * Gives a fresh array of count zeros; a zero entry means no alarm was set for that slot.
     * scheduleAlarm uses a count of 1.
     */
    public void resetAlarmIds(int count) {
        alarmRequestIds = new int[count];
        for (int i = 0; i < count; i++) {
            alarmRequestIds[i] = 0;
        }
    }

    private int[] alarmRequestIds;

    public int[] loadAlarmIds(Context context) {
        // Holds at most 45 codes; unfilled slots stay 0. A 46th entry or a non-numeric entry
        // throws, which the catch logs, and the codes read before it remain.
        alarmRequestIds = new int[45];
        File file = context.getFileStreamPath("PillAlarmRequestID");
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                String entryText = "";
                int counter = 0;
                while (true) {
                    int val = inputStreamReader.read();
                    if (val == -1) {
                        break;
                    }
                    char currentChar = (char) val;
                    if (currentChar == '~') {
                        // "~`" ends an entry; the character read after a lone '~' is skipped
                        if ((char) inputStreamReader.read() == '`') {
                            // Each completed entry fills the next slot in file order.
                            alarmRequestIds[counter] = Integer.parseInt(entryText);
                            counter++;
                            entryText = "";
                        }
                        continue;
                    }
                    entryText = entryText + currentChar;
                }
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return alarmRequestIds;
    }

    public Uri[] loadEventUris(Context context) {
        // Holds at most 45 Uris; slots with no entry stay null.
        Uri[] uris = new Uri[45];
        String pillEventFileName = "PillReminderEvents";
        File file = context.getFileStreamPath(pillEventFileName);
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                String entryText = "";
                int counter = 0;
                while (true) {
                    int val = inputStreamReader.read();
                    if (val == -1) {
                        break;
                    }
                    char currentChar = (char) val;
                    if (currentChar == '~') {
                        // "~`" ends an entry; the character read after a lone '~' is skipped
                        if ((char) inputStreamReader.read() == '`') {
                            // Each completed entry is parsed with Uri.parse and placed in the next
                            // slot.
                            uris[counter] = Uri.parse(entryText);
                            counter++;
                            entryText = "";
                        }
                        continue;
                    }
                    entryText += currentChar;
                }
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uris;
    }

    public void scheduleAllPills(Context context) {
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");
        // Refills alarmRequestIds from the file, zeros included, and all of them go to
        // cancelAlarms. Cancelling before the settings checks means turning the alert off and
        // calling this still removes the old alarm.
        loadAlarmIds(context);
        ReminderUtils.cancelAlarms(context, alarmRequestIds);
        DatabaseFacade databaseFacade = new DatabaseFacade();
        ReminderSettings settings = databaseFacade.getReminderSettings(context, email);
        if (settings == null) {
            return;
        }
        PillReminder pillReminder = settings.getPillReminder();
        if (pillReminder == null) {
            return;
        }
        if (pillReminder.getPillReminderAlert() != 1) {
            return;
        }
        Date intakeDate = pillReminder.getPillIntakeDate();
        String pillDuration = pillReminder.getPillDurationAsString();
        Calendar today = CycleAppUtils.getTodayCalendar();
        // With a 21- or 24-pill pack whose intake date lies after the current time, the alarm goes
        // on the intake date. Otherwise it goes on today's date if ReminderUtils.isInFuture
        // reports the reminder time as still ahead, and on tomorrow's date if not.
        if (pillDuration != null && intakeDate.getTime() > today.getTime().getTime() && (pillDuration.equals("21") || pillDuration.equals("24"))) {
            today.setTime(intakeDate);
            Date alarmDate = today.getTime();
            scheduleAlarm(context, alarmDate, pillReminder);
        } else {
            Date alarmDate;
            if (ReminderUtils.isInFuture(pillReminder.getPillReminderTimeAsDate())) {
                alarmDate = today.getTime();
            } else {
                // For example, with a 21:00 reminder time checked at 22:00, the alarm date moves
                // to tomorrow.
                today.add(Calendar.DATE, 1);
                alarmDate = today.getTime();
            }
            scheduleAlarm(context, alarmDate, pillReminder);
        }
    }

    public void scheduleAlarm(Context context, Date alarmDate, PillReminder pillReminder) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the reminder time, the calendar is passed with alarmDate to
        // ReminderUtils.buildAlarmCalendar, whose result gives both the trigger time and the date
        // in the message.
        calendar.setTime(pillReminder.getPillReminderTimeAsDate());
        // A single slot means the saved file will hold exactly one code, replacing any longer list
        // loaded earlier.
        resetAlarmIds(1);
        calendar = ReminderUtils.buildAlarmCalendar(alarmDate, 0, calendar);
        // Casting the current milliseconds to int keeps only the low 32 bits, so the code may be
        // negative.
        int requestId = (int) System.currentTimeMillis();
        NotificationPayload notificationPayload = buildPillPayload(pillReminder, context, calendar);
        // If setAlarm reports failure, the slot stays 0 and 0 is what gets saved.
        if (ReminderUtils.setAlarm(context, calendar.getTime(), requestId, notificationPayload)) {
            alarmRequestIds[0] = requestId;
        }
        calendar.add(Calendar.DATE, 1);
        // Saving after each scheduling lets the next scheduleAllPills call find and cancel this
        // alarm.
        saveAlarmIds(context);
    }

    public void saveAlarmIds(Context context) {
        File file = context.getFileStreamPath("PillAlarmRequestID");
        // FileOutputStream below also creates a missing file, so a failed createNewFile is only
        // logged.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Opening without append truncates the file, so only the current array is kept.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
            // For example, an array holding 123 is written as "123~`", which loadAlarmIds reads
            // back as one entry.
            for (int alarmId : alarmRequestIds) {
                outputStreamWriter.write(Integer.valueOf(alarmId).toString());
                outputStreamWriter.write("~`");
            }
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
