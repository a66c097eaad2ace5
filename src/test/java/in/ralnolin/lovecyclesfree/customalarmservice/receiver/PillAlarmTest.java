/*
 * Pill settings are saved as JSON, and PillReminderScheduler then sets the alarms. The test fires
 * the first scheduled alarm's PendingIntent by hand and sends the first action of the notification
 * that appears. Receivers finish asynchronously, so waitFor polls for each outcome in turn while
 * idling the main looper: first a posted notification, then a pill count of 1 for today. The same
 * date is formatted two ways: yyyy-MM-dd inside the JSON and dd-MMM-yyyy for the pill lookup.
 */
package in.ralnolin.lovecyclesfree.customalarmservice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;

import app.calendar2.PillReminderScheduler;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pill alarm fires, MayaAlarmReceiver posts the pill notification, and its "taken"
 * button reaches NotificationActionReceiver, which records today's pill.
 */
@RunWith(RobolectricTestRunner.class)
public class PillAlarmTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theFiredAlarmPostsThePillNotificationAndTakenIsRecorded() throws Exception {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        // This makes canScheduleExactAlarms report true on this host.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // What the pill screen stores: a 28-day pack, reminders on.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ContentValues values = new ContentValues();
        values.put("EmailID", EMAIL);
        // The intake date is today, so the pack begins on the day the test runs.
        values.put("PillReminderJson", "{\"pill_reminder_alert\":1,\"pill_duration\":\"28\",\"pill_intake_date\":\""
                + today + "\",\"pill_edit_text\":\"Take your pill\"}");
        new DatabaseFacade().saveReminderSettings(context, EMAIL, values);
        new PillReminderScheduler().scheduleAllPills(context);

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertTrue(!alarms.isEmpty());
        // Sending the operation runs the alarm's receiver now instead of waiting for the alarm
        // time. Only the first alarm is fired.
        alarms.get(0).operation.send();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The title must carry the pill_edit_text saved in the settings.
        assertTrue(shadowOf(shown).getContentTitle().toString().contains("Take your pill"));
        // The first action is the one the test treats as taken. Sending its intent delivers it
        // without a tap.
        shown.actions[0].actionIntent.send();
        // The pill record is looked up by today in dd-MMM-yyyy, not by the yyyy-MM-dd date of the
        // JSON.
        String day = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        waitFor(() -> new DatabaseFacade().getPillData(context, EMAIL, day) == 1);
    }

    /**
     * The condition is checked up to 100 times, 100 ms apart (about 10 s), idling the main looper
     * each time. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
