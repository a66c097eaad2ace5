/*
 * Drives the daily reminder screen and home against a StandInServer and polls the server's stored
 * reminders until the app's background work lands. Each test adds the account, logs in through
 * AccountScreens.logIn, and stops the server in finally so a failed assertion does not leave it
 * running. The first test uploads on save, then deletes LoveCycles.db and logs in again to see the
 * reminder return. The second clears the active network through the connectivity shadow, so the
 * save stays local until home opens with the network restored. waitFor pumps the main looper
 * between checks, because the results arrive after the clicks return.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.logIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.settle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.DailyReminderActivity;
import standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Saving the daily reminder sends the account's reminders to the stand-in server; logging
 * in on a fresh install finds the server's reminders newer than none and takes them back. A
 * reminder saved without a network goes up when home next opens and finds the phone's newer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderServerSyncTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedRemindersGoToTheServerAndComeBackOnAFreshInstall() throws Exception {
        // Grants exact-alarm scheduling in Robolectric's alarm shadow before the reminder screen
        // is used.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        StandInServer server = StandInServer.start();
        try {
            server.addAccount(EMAIL, "secret");
            logIn("SignupPage", EMAIL, "secret");
            DailyReminderActivity screen = Robolectric.buildActivity(DailyReminderActivity.class).setup().get();
            screen.findViewById(R.id.predicted_mood_checkbox).performClick();
            // The title bar's right button saves the screen, with the predicted-mood box ticked.
            screen.findViewById(R.id.activity_title_right_button).performClick();
            // A "status" object appears in the server's record only once an upload has arrived, so
            // its presence marks the save reaching the server.
            waitFor(() -> server.reminders(EMAIL).has("status"));
            JsonObject sent = server.reminders(EMAIL);
            assertEquals(1, sent.getAsJsonObject("daily").get("predicted_mood_reminder_alert").getAsInt());
            // After this single save, both the alert flag and status.daily are 1.
            assertEquals(1, sent.getAsJsonObject("status").get("daily").getAsInt());

            // settle lets pending work finish before LoveCycles.db is deleted, which leaves the
            // phone with no local reminders before the second login.
            settle();
            context.deleteDatabase("LoveCycles.db");
            logIn("SignupPage", EMAIL, "secret");
            // The local database is polled rather than the server: the login has to have pulled
            // the reminder back with its flag still 1.
            waitFor(() -> {
                ReminderSettings local = new DatabaseFacade().getReminderSettings(context, EMAIL);
                return local != null && local.getDailyReminder() != null
                        && local.getDailyReminder().getPredictedMoodReminderAlert() == 1;
            });
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReminderSavedOfflineGoesUpWhenHomeNextOpens() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        StandInServer server = StandInServer.start();
        try {
            server.addAccount(EMAIL, "secret");
            logIn("SignupPage", EMAIL, "secret");
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            // The online network info is kept so it can be restored after the offline save.
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            DailyReminderActivity screen = Robolectric.buildActivity(DailyReminderActivity.class).setup().get();
            screen.findViewById(R.id.predicted_mood_checkbox).performClick();
            screen.findViewById(R.id.activity_title_right_button).performClick();
            // isFinishing shows the screen has finished saving, yet the server must still lack
            // "status", so nothing went up.
            waitFor(screen::isFinishing);
            assertFalse(server.reminders(EMAIL).has("status"));

            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Opening home with the network back is the only step between the offline save and the
            // upload being polled for.
            Robolectric.buildActivity(HomeParentActivity.class).setup();
            waitFor(() -> server.reminders(EMAIL).has("status"));
            assertEquals(1, server.reminders(EMAIL).getAsJsonObject("daily").get("predicted_mood_reminder_alert").getAsInt());
        } finally {
            server.stop();
        }
    }

    /**
     * Checks the condition before each round, and up to 150 rounds idle the main looper and then
     * sleep 100 ms, so about 15 seconds at most. The final assertion fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
