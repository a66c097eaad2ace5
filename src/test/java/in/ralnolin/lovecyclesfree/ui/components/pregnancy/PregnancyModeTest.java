/*
 * Robolectric tests of the pregnancy mode switch and due-date screen, plus helpers that other
 * pregnancy tests share. The main test signs in against a test server, ticks pregnancy tracking on
 * the mode screen and picks a due date 100 days ahead on the due-date screen's calendar. It then
 * checks the days left and week shown on home and in the calendar, the due date stored on the
 * server, and the date the mode screen shows again. The second test checks that yesterday's day
 * button is disabled, and that tapping it and going on brings the select-date message with no
 * pregnancy stored. dayButton() moves the calendar to the right month and finds the day's cell.
 * tap() sends real touches; waitFor() and waitForStart() poll while running the main looper.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.util.PregnancyHelper;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user switches to pregnancy mode on the mode screen and picks the due date; the app
 * goes home, home and the calendar show the week and days to go, the server keeps the pregnancy and the mode screen shows the due date again. A due
 * date the screen's calendar does not offer (a past day) is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PregnancyModeTest {
    private static final String EMAIL = "maria@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchingToPregnancyKeepsTheDueDate() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            String token = server.addAccount(EMAIL, "secret");
            loggedIn(context, EMAIL, token);
            // fromHome() gives the mode screen today's date, as the home card does.
            ChangeDueDateUserModeActivity mode = Robolectric.buildActivity(ChangeDueDateUserModeActivity.class, fromHome()).setup().get();
            mode.findViewById(R.id.track_pregnancy_CheckBox).performClick();
            // After tracking is ticked, confirming starts the due-date screen instead of closing
            // the mode screen.
            mode.findViewById(R.id.activity_title_right_button).performClick();
            Intent next = shadowOf(mode).getNextStartedActivity();
            assertEquals(PregnancyDueDateActivity.class.getName(), next.getComponent().getClassName());

            PregnancyDueDateActivity dueDate = Robolectric.buildActivity(PregnancyDueDateActivity.class, next).setup().get();
            Calendar due = Calendar.getInstance();
            // The due date is 100 days ahead, so 180 of the 280 days have passed, which puts the
            // pregnancy in week 26.
            due.add(Calendar.DAY_OF_MONTH, 100);
            tap(dayButton(dueDate, due));
            dueDate.findViewById(R.id.preg_due_lmp_date_next_button).performClick();
            // Home is started after the choice is saved in the background, so the test polls for
            // the started intent.
            Intent home = waitForStart(dueDate);
            assertEquals(HomeParentActivity.class.getName(), home.getComponent().getClassName());
            // Due in 100 days: 180 days in, week 26; home and the calendar show it.
            HomeParentActivity homeScreen = Robolectric.buildActivity(HomeParentActivity.class, home).setup().get();
            // Home fills its texts after setup, so the looper runs before they are read.
            idle();
            assertTrue(text(homeScreen, R.id.home_cycle_left_text).endsWith(" 100"));
            assertTrue(text(homeScreen, R.id.home_status_text_view).endsWith("Week 26"));
            homeScreen.findViewById(R.id.home_circle_layout).performClick();
            // The circle click starts the calendar, and started() returns that intent to build it
            // from.
            CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, started(homeScreen, CalendarActivity.class)).setup().get();
            // The calendar sets its header text after loading, so the test waits until it is not
            // empty.
            waitFor(() -> !text(calendar, R.id.text_date).isEmpty());
            assertEquals(context.getString(R.string.PregnancyWeekText) + " 26", text(calendar, R.id.text_date));
            assertEquals(context.getString(R.string.PregnancyDaysLeftText) + " 100", text(calendar, R.id.txt_progress));

            // Reads the server's stored pregnancies with the same token the app uses; the switch
            // must have created exactly one.
            JsonArray kept = get(server, token, "v2/pregnancy").getAsJsonArray("pregnancy_trackers");
            assertEquals(1, kept.size());
            String dueText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(due.getTime());
            assertEquals(dueText, kept.get(0).getAsJsonObject().get("due_date").getAsString());

            // A fresh mode screen must show the saved due date, formatted as day, month and year
            // with dashes.
            ChangeDueDateUserModeActivity again = Robolectric.buildActivity(ChangeDueDateUserModeActivity.class, fromHome()).setup().get();
            assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(due.getTime()),
                    ((TextView) again.findViewById(R.id.txt_date)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPastDueDateIsRefused() throws Exception {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        Intent intent = new Intent(context, PregnancyDueDateActivity.class).putExtra("PregnancyKey", 2);
        PregnancyDueDateActivity dueDate = Robolectric.buildActivity(PregnancyDueDateActivity.class, intent).setup().get();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The calendar offers no past days, so yesterday's button is disabled.
        Button day = dayButton(dueDate, yesterday);
        assertFalse(day.isEnabled());
        // A tap on the disabled button reaches it but does not click, so no date is chosen and
        // going on shows the message.
        tap(day);
        dueDate.findViewById(R.id.preg_due_lmp_date_next_button).performClick();
        TextView message = dueDate.findViewById(R.id.tvDefaultPassiveDialogDesc);
        assertEquals(context.getString(R.string.PleaseSelectDate), message.getText().toString());
        // Nothing was saved, so there is no current pregnancy.
        assertNull(PregnancyHelper.loadCurrentPregnancy(context));
    }

    private static String text(Activity activity, int id) {
        // Line breaks become spaces, so a label on two lines compares as one line.
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\n', ' ');
    }

    /** The home card opens the mode screen with the day it shows. */
    private Intent fromHome() {
        return new Intent(context, ChangeDueDateUserModeActivity.class).putExtra("date", new Date());
    }

    /** The calendar's button for a day: turns the months to it, then takes the cell of that month. */
    static Button dayButton(Activity activity, Calendar day) {
        Calendar shown = Calendar.getInstance();
        // Months between the shown month and the target month, with Calendar's months counted from
        // 0; e.g. November to February of the next year is 12 + 1 - 10 = 3.
        int months = (day.get(Calendar.YEAR) - shown.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - shown.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(months); i++) {
            // Each click moves one month, forward for a positive count and back for a negative
            // one.
            activity.findViewById(months > 0 ? R.id.next_month : R.id.prev_month).performClick();
        }
        List<Button> matches = new ArrayList<>();
        // Every button whose text is the day number, in view-tree order; days from the
        // neighbouring months can show the same number.
        collect(activity.findViewById(R.id.calendar_view), String.valueOf(day.get(Calendar.DAY_OF_MONTH)), matches);
        // Leading cells of the month before hold only high numbers, trailing cells only low ones.
        return day.get(Calendar.DAY_OF_MONTH) < 15 ? matches.get(0) : matches.get(matches.size() - 1);
    }

    /**
     * Depth-first walk; a matching button is added and its children are not searched.
     */
    private static void collect(View view, String text, List<Button> into) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            into.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, into);
            }
        }
    }

    /** A finger's tap: a disabled view takes it without a click. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down at (1, 1) in the view's own coordinates, then up 10 ms later, so the view's touch
        // handling runs along with its enabled check; performClick would call the listener even on
        // a disabled view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click when the touch ends, so the looper must run for the click to take
        // effect.
        ShadowLooper.idleMainLooper();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        // peek leaves the intent in place while polling; get then removes and returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 polls of 100 ms, about ten seconds; the final assertion fails the test if the
        // condition never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Reads what the server keeps through its REST API, as the app's token does. */
    static JsonObject get(StandInServer server, String token, String path) throws Exception {
        // The path is added after a slash, e.g. "v2/pregnancy" becomes url + "/v2/pregnancy".
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        // The server authorises the request by this token header, the same one the signed-in app
        // uses.
        http.setRequestProperty("X_AUTHENTICATION_TOKEN", token);
        // The stream is closed after reading; an error status makes getInputStream throw, so a
        // rejected read fails the test.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
