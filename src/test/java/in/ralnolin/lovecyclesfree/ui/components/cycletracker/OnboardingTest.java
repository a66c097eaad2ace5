/*
 * Each test starts a local server, logs an account in and flags sign-up as complete, then drives
 * the onboarding screens with Robolectric. Each next screen is built from the intent the previous
 * screen started, via next() and tap(). The first test goes from name and year through mode to the
 * start-cycle screen and checks what the server received. It then opens the length screen
 * directly, with a saved cycle, and checks CycleTracker's lengths and the stored end date. The
 * other tests check that a missing mode and a birth year of 1800 are refused, and that pregnancy
 * mode leads to the due-date screen.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyDueDateActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens;
import in.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity;
import prefs.PreferenceUtils;
import standin.StandInServer;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After sign-up, home hands on to the onboarding steps: name and birth year, the mode
 * (tracking goes on to the last period, pregnancy to the due date), then period and cycle length.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tracker instance is fetched once per test object and its values are read after the
     * screens act.
     */
    private final CycleTracker tracker = CycleTracker.getInstance(context);
    private StandInServer server;

    @Before
    public void signedUp() {
        server = StandInServer.start();
        AccountScreens.loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
        // The key is built from the address, so it must match the account logged in just above.
        PreferenceUtils.putBoolean(context, EMAIL + "_IsSignUpComplete", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void nameYearTrackingModeAndLengthsAreKept() throws Exception {
        // nameAndYear() returns the name step after its next tap, and next() builds the mode
        // screen from the intent that step started.
        UserModeActivity mode = next(nameAndYear(), UserModeActivity.class);
        mode.findViewById(R.id.track_cycle_CheckBox).performClick();
        // tap() returns the mode screen itself, so started() can read the intent it launched.
        Intent lastPeriod = AccountScreens.started(tap(mode, R.id.user_mode_next_button), StartCycleActivity.class);
        assertEquals("HomePage", lastPeriod.getStringExtra("TriggeredFrom"));
        AccountScreens.settle();
        JsonObject settings = server.settings(EMAIL);
        assertEquals("Anna", settings.get("nick_name").getAsString());
        assertEquals("1990", settings.get("birth_year").getAsString());
        // The server stores the tracking mode as "0".
        assertEquals("0", settings.get("user_mode").getAsString());

        // The start-cycle screen stores the day and hands it on.
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        // The cycle is saved and the length screen is built by hand with the same StartDate, in
        // place of going through the start-cycle screen.
        database.saveCycle(EMAIL, "01-Mar-2024", "", "Added", "Synced");
        database.close();
        Intent durations = new Intent(context, StartDurationActivity.class)
                .putExtra("TriggeredFrom", "StartCyclePage").putExtra("StartDate", "01-Mar-2024");
        StartDurationActivity lengths = Robolectric.buildActivity(StartDurationActivity.class, durations).setup().get();
        // The shown defaults are read first, so the plus and minus checks below do not depend on
        // the default values.
        int cycle = Integer.parseInt(((TextView) lengths.findViewById(R.id.cycle_length_textview_value)).getText().toString());
        int period = Integer.parseInt(((TextView) lengths.findViewById(R.id.flow_length_textview_value)).getText().toString());
        lengths.findViewById(R.id.btn_plus_cycle_length).performClick();
        lengths.findViewById(R.id.btn_minus_flow_length).performClick();
        lengths.findViewById(R.id.start_duration_next_button).performClick();

        // One plus on the cycle length and one minus on the period length must come through
        // unchanged.
        assertEquals(cycle + 1, tracker.getUserCycleLength());
        assertEquals(period - 1, tracker.getPeriodLength());
        // Home's first picture predicts with the cycle statistics, which follow the new length.
        assertEquals(cycle + 1, tracker.getAverageCycleLength());
        List<Date> ends = (List<Date>) tracker.getStartAndEndDates(context, EMAIL).get("EndDate");
        // The first end date is the period's last day. If the shown period was 5, the minus gives
        // 4, and a start of 1 March ends on "04-Mar-2024"; %02d supplies the leading zero.
        assertEquals(String.format(Locale.US, "%02d-Mar-2024", period - 1), new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(ends.get(0)));
        assertEquals(LoadingActivity.class.getName(), shadowOf(lengths).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pregnancyModeGoesOnToTheDueDateAndNoModeIsRefused() throws Exception {
        UserModeActivity mode = next(nameAndYear(), UserModeActivity.class);
        // Tapping next with no mode chosen must show the SelectUserModeText message.
        mode.findViewById(R.id.user_mode_next_button).performClick();
        assertTrue(AccountScreens.texts(mode).contains(context.getString(R.string.SelectUserModeText)));
        mode.findViewById(R.id.track_pregnancy_CheckBox).performClick();
        Intent dueDate = AccountScreens.started(tap(mode, R.id.user_mode_next_button), PregnancyDueDateActivity.class);
        // The due-date screen gets 2 as its PregnancyKey, while the tracker keeps 3 as the user
        // mode.
        assertEquals(2, dueDate.getIntExtra("PregnancyKey", 0));
        assertEquals(3, tracker.getUserMode());
    }

    @Test
    public void aBirthYearOutOfRangeIsRefused() throws Exception {
        NameBirthDetailActivity step = Robolectric.buildActivity(NameBirthDetailActivity.class).setup().get();
        AccountScreens.type(step, R.id.etName, "Anna");
        // 1800 is below the accepted range; the exact bounds are set in the activity.
        AccountScreens.type(step, R.id.etYearBirth, "1800");
        AccountScreens.tap(step, R.id.nameBirthNextButton);
        assertTrue(AccountScreens.texts(step).contains(context.getString(R.string.ValidBirthYear)));
        // A null here means the refused year started no next screen.
        assertNull(shadowOf(step).getNextStartedActivity());
    }

    /** Home sends a new account to the first step, where name and birth year are typed. */
    private NameBirthDetailActivity nameAndYear() throws InterruptedException {
        // Home is built with no extras; with sign-up flagged complete in @Before, it starts the
        // name step.
        HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        NameBirthDetailActivity step = next(home, NameBirthDetailActivity.class);
        AccountScreens.type(step, R.id.etName, "Anna");
        AccountScreens.type(step, R.id.etYearBirth, "1990");
        return tap(step, R.id.nameBirthNextButton);
    }

    /**
     * Returns the same activity, so a tap can be chained straight into started() or next().
     */
    private static <T extends Activity> T tap(T activity, int id) throws InterruptedException {
        AccountScreens.tap(activity, id);
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Builds the target screen from the intent that from started for it, and runs it through
        // setup().
        return Robolectric.buildActivity(screen, AccountScreens.started(from, screen)).setup().get();
    }
}
