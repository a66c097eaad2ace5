/*
 * Four Robolectric tests start from SettingsActivity and reach each sub-screen through open, which
 * clicks a row, checks the intent Robolectric recorded and builds the named activity from it.
 * Stored choices are verified either through PreferenceUtils or by building a screen again and
 * reading its widgets. fingerOn taps by coordinates through the root view's touch dispatch, and
 * waitFor polls for results that arrive later, such as the theme download. Three of the tests
 * start StandInServer and stop it in finally; the cycle and permission test starts none.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumSettingsActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * From settings, a chosen language is stored and applied; a theme pack downloads from the
 * S3 stand-in and shows, though only premium saves it; calendar and forum settings are kept; the
 * cycle and permission settings screens keep and show their choices.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theChosenLanguageIsStoredAndApplied() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            // Settings is opened from home, which stays below it (its AppCompat delegate applies the locale).
            Robolectric.buildActivity(HomeParentActivity.class).setup();
            ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();

            ActivityController<LanguageActivity> language = open(settings.get(), R.id.textview_language, LanguageActivity.class);
            ListView list = language.get().findViewById(R.id.language_list_view);
            // The tap goes by touch position on the second row's name text, so whichever view
            // handles that point receives it.
            fingerOn(list.getChildAt(1).findViewById(R.id.language_display_name_text));
            // Pausing the language screen and then pausing and resuming settings acts as a return
            // to settings, whose resume refreshes the label checked below.
            language.pause();
            settings.pause().resume();

            // Preferences keep the language code, while the label shows the display name.
            assertEquals("de", PreferenceUtils.getString(context, "SelectedLanguageKey", ""));
            assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
            assertEquals("German", ((TextView) settings.get().findViewById(R.id.textview_selected_language)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aThemeIsDownloadedAndShownButOnlyPremiumSavesIt() throws Exception {
        // Gives the data directory 100,000 total, free and available blocks, so free-space queries
        // made during the download see room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            ThemeActivity theme = open(settings, R.id.textview_themes, ThemeActivity.class).get();
            ListView list = theme.findViewById(R.id.theme_list_view);
            // performItemClick at position 1 goes through the list's item-click listener. The row
            // is inflated only to serve as the clicked view.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);

            // The image is expected in a theme02 folder under the app's private themes directory.
            File pack = new File(new File(context.getDir("themes", Context.MODE_PRIVATE), "theme02"), "theme02_bg_image.png");
            // Requires both a non-empty file and a bitmap held by ThemeManager, so the theme has
            // been written and loaded.
            waitFor(() -> pack.length() > 0 && ThemeManager.getInstance().getBitmap() != null);
            // The length must equal that of the served stub file, so a partial download fails.
            assertEquals(new File("stubs/standin/themes/theme02/theme02_bg_image.png").length(), pack.length());

            // Saving as a free account shows the upgrade text and leaves the screen open.
            theme.findViewById(R.id.activity_title_right_button).performClick();
            waitFor(() -> shows(theme, context.getString(R.string.ThemeUpgradeText)));
            assertFalse(theme.isFinishing());
            // Re-reads the theme from storage; index 1 is the list position clicked above.
            ThemeManager.getInstance().loadTheme(context);
            assertEquals(1, ThemeManager.getInstance().getThemeIndex());
        } finally {
            server.stop();
        }
    }

    @Test
    public void calendarAndForumSettingsAreKept() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            Activity calendar = open(settings, R.id.textview_calendar, CalendarSettingsActivity.class).get();
            // One click on the weekdays row stores 1, and a fresh calendar screen must show its
            // box checked.
            calendar.findViewById(R.id.weekdays_layout).performClick();
            assertEquals(1, PreferenceUtils.getInt(context, "IsWeekStartOnMonday", 0));
            assertTrue(((CompoundButton) open(settings, R.id.textview_calendar, CalendarSettingsActivity.class).get()
                    .findViewById(R.id.pcheck_weekdays)).isChecked());

            ActivityController<ForumSettingsActivity> forum = open(settings, R.id.textview_forum, ForumSettingsActivity.class);
            // Records the starting state so the test holds either way; after one click, a reopened
            // screen must show the opposite.
            boolean before = ((CheckBox) forum.get().findViewById(R.id.myposts_CheckBox)).isChecked();
            forum.get().findViewById(R.id.myposts_CheckBox).performClick();
            // Pausing and idling lets the change be stored before a new instance reads it.
            forum.pause();
            ShadowLooper.idleMainLooper();
            assertEquals(!before, ((CheckBox) open(settings, R.id.textview_forum, ForumSettingsActivity.class).get()
                    .findViewById(R.id.myposts_CheckBox)).isChecked());
        } finally {
            server.stop();
        }
    }

    @Test
    public void cycleAndPermissionSettingsKeepAndShowTheChoice() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        CycleSettingActivity cycle = Robolectric.buildActivity(CycleSettingActivity.class).setup().get();
        cycle.findViewById(R.id.rlAllCycle).performClick();
        // The all-cycle row stores SETTINGS_CYCLE_ALL, and a newly built screen shows its check.
        assertEquals("SETTINGS_CYCLE_ALL", PreferenceUtils.getString(context, "SelectedCycleSetting", ""));
        assertTrue(((CompoundButton) Robolectric.buildActivity(CycleSettingActivity.class).setup().get()
                .findViewById(R.id.all_cycle_check)).isChecked());

        ActivityController<PermissionSettingActivity> permissions = Robolectric.buildActivity(PermissionSettingActivity.class).setup();
        CompoundButton location = permissions.get().findViewById(R.id.location_permission_switch);
        // With no permission granted the switch starts off. After fine location is granted, pause
        // and resume bring the same switch to on.
        assertFalse(location.isChecked());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.pause().resume();
        assertTrue(location.isChecked());
    }

    /** Taps a settings row and opens the screen it starts, as the system would. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int row, Class<T> screen) {
        // getNextStartedActivity takes the intent the click recorded. assertNotNull fails the test
        // if the row started nothing.
        from.findViewById(row).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** A tap on the screen where the view shows, as a finger gives it. */
    private static void fingerOn(View view) {
        // getLocationInWindow gives the top-left corner; adding half the size aims at the centre.
        // For example, a 200×40 view at (0,100) is tapped at (100,120).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one point and one down time and are 50 ms apart, so they form a short
        // tap. The last argument is the meta state.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // On UP the view posts its click to the main looper; idling runs it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A case-insensitive substring search under the decor view.
     */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Up to 150 passes of idling and 100 ms sleeps, about 15 s. idleMainLooper without a duration
     * runs only work that is already due and does not advance the clock.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
