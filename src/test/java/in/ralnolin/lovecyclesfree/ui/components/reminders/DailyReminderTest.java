/*
 * Drives the daily reminder screen through its views and checks what it writes through the
 * database facade and what it schedules with the alarm manager. Each test signs in through the
 * "ActiveAccount" preference and allows exact alarms before any screen is built. The open and save
 * helpers pump the main looper with real sleeps, because the screen finishes only after work the
 * looper has to run. Settings can also be seeded as JSON through the facade, and the screen reads
 * them when opened. The user mode is changed on the shared tracker and restored afterwards.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import prefs.PreferenceUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The daily reminder screen: the settings are saved and shown again; saving
 * schedules the alarms at the chosen time, and switching one off cancels its alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        // Lets the screen schedule exact alarms under the shadow alarm manager; the alarm test
        // counts what it scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @Test
    public void theSettingsAreSavedAndShownAgain() throws Exception {
        DailyReminderActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.daily_insight_seek_bar)).setProgress(37);
        activity.findViewById(R.id.predicted_mood_checkbox).performClick();
        save(activity);

        DailyReminder saved = new DatabaseFacade().getReminderSettings(context, EMAIL).getDailyReminder();
        assertEquals(1, saved.getPredictedMoodReminderAlert());
        Calendar time = Calendar.getInstance();
        time.setTime(saved.getDailyReminderTimeAsDate());
        assertEquals(9 * 60 + 15, time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));

        DailyReminderActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.predicted_mood_checkbox)).isChecked());
        // The tips box was never clicked in this test, yet it comes back checked.
        assertTrue(((CheckBox) again.findViewById(R.id.daily_tips_checkbox)).isChecked());
        assertEquals(37, ((SeekBar) again.findViewById(R.id.daily_insight_seek_bar)).getProgress());
    }

    @Test
    public void savingSchedulesTheAlarmsAndSwitchingOffCancelsOne() throws Exception {
        DailyReminderActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.daily_insight_seek_bar)).setProgress(40);
        activity.findViewById(R.id.predicted_mood_checkbox).performClick();
        save(activity);

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Two alarms are expected with the mood box on; switching it off below leaves one, so the
        // other comes from a setting that stays on.
        assertEquals(2, scheduled.size());
        Calendar at = Calendar.getInstance();
        // Progress 40 is 40 × 15 = 600 minutes, 10:00. The trigger must also lie after now,
        // whatever the clock reads when the test runs.
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        DailyReminderActivity again = open();
        // The reopened screen shows the mood box checked, so this click switches it off.
        again.findViewById(R.id.predicted_mood_checkbox).performClick();
        save(again);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aStoredTimePastQuarterToIsSavedAtTheNextHour() throws Exception {
        ContentValues values = new ContentValues();
        values.put("EmailID", EMAIL);
        // The stored time is ten minutes short of the hour; after opening and saving, it comes
        // back as 8:00, the next whole hour.
        values.put("DailyReminderJson", "{\"daily_reminder_time\":\"2024-01-01 07:50\",\"tips_reminder_alert\":1}");
        new DatabaseFacade().saveReminderSettings(context, EMAIL, values);
        DailyReminderActivity activity = open();
        activity.findViewById(R.id.predicted_mood_checkbox).performClick();
        save(activity);

        Calendar time = Calendar.getInstance();
        time.setTime(new DatabaseFacade().getReminderSettings(context, EMAIL).getDailyReminder().getDailyReminderTimeAsDate());
        assertEquals(8 * 60, time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));
    }

    @Test
    public void inUserMode3AStoredMoodReminderIsSwitchedOffAndTheScreenStaysOpen() throws Exception {
        ContentValues values = new ContentValues();
        values.put("EmailID", EMAIL);
        values.put("DailyReminderJson", "{\"daily_reminder_time\":\"2024-01-01 08:00\",\"tips_reminder_alert\":1,\"predicted_mood_reminder_alert\":1}");
        new DatabaseFacade().saveReminderSettings(context, EMAIL, values);
        // The tracker is one shared instance, so its mode is remembered here and restored in
        // finally; otherwise mode 3 would carry into later tests.
        CycleTracker tracker = CycleTracker.getInstance(context);
        int mode = tracker.getUserMode();
        tracker.setUserMode(3);
        try {
            DailyReminderActivity activity = open();
            // Up to ten rounds give the screen a chance to close itself. In mode 3 it must not
            // close, and it must have written the mood alert as 0 without any save.
            for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
                settle();
            }
            assertFalse(activity.isFinishing());
            assertEquals(0, new DatabaseFacade().getReminderSettings(context, EMAIL).getDailyReminder().getPredictedMoodReminderAlert());
        } finally {
            tracker.setUserMode(mode);
        }
    }

    /**
     * Builds the screen through create, start and resume, then lets the work it posted run.
     */
    private DailyReminderActivity open() throws InterruptedException {
        DailyReminderActivity activity = Robolectric.buildActivity(DailyReminderActivity.class).setup().get();
        settle();
        return activity;
    }

    private static void save(DailyReminderActivity activity) throws InterruptedException {
        activity.findViewById(R.id.activity_title_right_button).performClick();
        // Waits for the save to finish the screen, for at most 100 rounds of about 200 ms of sleep
        // each, and fails if it never does.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            settle();
        }
        assertTrue(activity.isFinishing());
    }

    private static void settle() throws InterruptedException {
        // Idles the main looper five times with a 40 ms sleep between, so work finished on other
        // threads can post back to it and run.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(40);
        }
    }
}
