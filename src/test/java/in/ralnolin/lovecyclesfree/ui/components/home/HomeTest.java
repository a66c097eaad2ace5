/*
 * Checks that home opens with its tabs, sends the messaging token and reminders to the server, and
 * that its cards show and open the right screens. Each test gets a fresh server and a signed-in
 * user whose one cycle began four days ago and has no end. It also stores a preference so the home
 * help is off. The tests build HomeParentActivity and then poll with waitFor, settling between
 * checks, because the server calls and card contents arrive only after pending work runs.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import app.community.ForumTabsFragment;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment.AboutYouFragment;
import in.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.InsightsFragment;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.RemindersFragment;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens;
import in.ralnolin.lovecyclesfree.ui.components.tips.TipsActivity;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home opens with its five tabs, sends the device's messaging token to the user's
 * settings and sets up the reminders; its cards show the cycle day, the next period, today's note
 * and a tip, and each opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server is started for each test in signedInWithACycle and stopped in stopServer, so no
     * test sees another's accounts or data.
     */
    private StandInServer server;

    @Before
    public void signedInWithACycle() {
        server = StandInServer.start();
        AccountScreens.loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
        PreferenceUtils.putBoolean(context, "ShowHomeHelp", false);
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        // The end date is empty, so the cycle is still open. With day -4 as day 1, today is day 5,
        // which is the ":\n5/28" checked in the cards test.
        database.saveCycle(EMAIL, day(-4), "", "Added", "Synced");
        database.close();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeHasFiveTabsSendsTheTokenAndSetsUpReminders() throws Exception {
        // One forum channel on the server gives the first start something to fetch for the forum
        // tab.
        server.forum().addChannel(1, "General");
        // What the device's messaging registration holds (Play services is not on this host),
        // written where the library reads it.
        Context messaging = FirebaseApp.getInstance().getApplicationContext();
        JsonObject registration = new JsonObject();
        registration.addProperty("token", "device-token-1");
        registration.addProperty("appVersion", "1");
        registration.addProperty("timestamp", System.currentTimeMillis());
        // commit() writes synchronously, so the registration is on disk before the activity starts
        // and the library reads it.
        messaging.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", registration.toString()).commit();
        // An empty file with this name is created in the no-backup directory, next to the
        // registration.
        new File(messaging.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();

        Robolectric.buildActivity(HomeParentActivity.class).setup();
        // Both must hold: the settings object exists and the reminders map is not empty. Only then
        // is the token checked.
        waitFor(() -> server.settings(EMAIL) != null && !server.reminders(EMAIL).entrySet().isEmpty());
        assertEquals("device-token-1", server.settings(EMAIL).get("fcm_token").getAsString());

        // The forum channels fetched on the first start give the forum tab on the next.
        HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        assertEquals(5, tabs.getTabCount());
        Class<?>[] screens = {InsightsFragment.class, ForumTabsFragment.class, RemindersFragment.class,
                AboutYouFragment.class, HomeFragment.class};
        for (int i = 0; i < 5; i++) {
            // The tabs are selected in the order 1, 2, 3, 4, 0, so the screens array lists the
            // fragments in that order and ends with HomeFragment for tab 0.
            tabs.getTabAt((i + 1) % 5).select();
            AccountScreens.settle();
            assertEquals(screens[i], home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getClass());
        }
    }

    @Test
    public void cardsShowTheCycleTodaysNoteAndATipAndOpenTheirScreens() throws Exception {
        // Today's note with the "Added" status, for the notes card to show.
        ContentValues note = new ContentValues();
        note.put("userEmailID", EMAIL);
        note.put("date", day(0));
        note.put("noteData", "headache after lunch");
        note.put("noteSyncStatus", "Added");
        new DatabaseFacade().saveNote(context, EMAIL, day(0), note);

        HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        // The cards fill in after the data loads, so this waits until the note text appears before
        // reading all texts.
        waitFor(() -> AccountScreens.texts(home).contains("headache after lunch"));
        String shown = AccountScreens.texts(home);
        assertTrue(shown, shown.contains(":\n5/28"));
        Calendar next = Calendar.getInstance();
        // The cycle starts at day -4 and lasts 28 days, so the next period starts 28 − 4 = 24 days
        // from today, shown as "dd-MMM".
        next.add(Calendar.DAY_OF_MONTH, 24);
        assertTrue(shown, shown.contains(new SimpleDateFormat("dd-MMM", Locale.US).format(next.getTime())));
        // Not pregnant: no "Baby arrived" card.
        assertFalse(shown, shown.contains(context.getString(R.string.BabyArrivedWithoutQuestionMark)));

        assertEquals(CalendarActivity.class, opened(home, R.id.home_circle_layout));
        home.findViewById(R.id.home_notes_view).performClick();
        Intent notes = shadowOf(home).getNextStartedActivity();
        assertEquals(AddAllNotesActivity.class.getName(), notes.getComponent().getClassName());
        // The notes card opens the notes screen on today's date.
        assertEquals(day(0), notes.getStringExtra("NotesDateSelected"));
        assertEquals(TipsActivity.class, opened(home, R.id.home_tips_layout));
    }

    /**
     * Clicks the view and returns the class of the activity it started. getNextStartedActivity
     * takes the intent off the queue, so each call sees only the start from its own click. It
     * fails if nothing was started, and Class.forName throws if the name is not a class.
     */
    private static Class<?> opened(HomeParentActivity home, int view) throws Exception {
        home.findViewById(view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return Class.forName(next.getComponent().getClassName());
    }

    /**
     * Formats a day relative to today as "dd-MMM-yyyy" in the US locale, the form the dates are
     * saved in.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day.getTime());
    }

    /**
     * Settles up to 15 times and stops early once done holds. The final assertion fails the test
     * if done is still false after the last round.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 15 && !done.getAsBoolean(); i++) {
            AccountScreens.settle();
        }
        assertTrue(done.getAsBoolean());
    }
}
