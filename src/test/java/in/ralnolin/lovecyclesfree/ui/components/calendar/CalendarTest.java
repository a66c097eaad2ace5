/*
 * Robolectric tests drive CalendarActivity for an account logged in on a local server, with cycles
 * written straight into LocalDatabase before the activity is built. The first test works out each
 * day's look from the drawable resource name behind a grid button. It then toggles a period start
 * with a long press followed by the dialog's apply button, and reads the stored starts back
 * through CycleTracker. The second test stores a profile, a period with no end and a reminder with
 * the end-of-flow alert on, then checks that the screen shows the end-of-flow text. The helpers
 * share one date format, dd-MMM-yyyy in US locale, for saving and comparing.
 */
package in.ralnolin.lovecyclesfree.ui.components.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.ColourHelpActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calendar shows a month with the period, fertile and predicted days; a long press
 * marks a period start and another unmarks it; the stage text opens the colour help. A period
 * whose end was never entered brings up the end-of-flow dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Logging in, saving cycles and reading starts back are all keyed by this address, so every
     * call must pass the same value.
     */
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void monthShowsTheCycleMarksAndUnmarksAStartAndOpensTheColourHelp() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AccountScreens.loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            // Written before the activity is built, so the stored value is already there when the
            // screen starts.
            PreferenceUtils.putBoolean(context, "ShowCalendarHelp", false);
            // A period that began on the 1st of last month.
            Calendar first = Calendar.getInstance();
            first.add(Calendar.MONTH, -1);
            // Pinning the 1st matters because cell() counts grid positions from this date's
            // weekday.
            first.set(Calendar.DAY_OF_MONTH, 1);
            LocalDatabase database = new LocalDatabase(context);
            database.openDatabase();
            // The end date is left empty, and the start text comes from format(), so it matches
            // the strings starts() compares later.
            database.saveCycle(EMAIL, format(first.getTime()), "", "Added", "Synced");
            database.close();

            // cell() assumes the grid shows the month of first, so the extra carries that date in
            // milliseconds.
            Intent intent = new Intent(context, CalendarActivity.class).putExtra("SelectedDate", first.getTimeInMillis());
            CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
            AccountScreens.settle();
            // Offsets count from the 1st. Offset 0 is the saved start, 1 a period day, 13 a
            // fertile day and 28 the next predicted start, which means a 28-day cycle is expected.
            // Prefix matching lets the resource names carry suffixes.
            assertTrue(look(calendar, first, 0).startsWith("bitmap_start"));
            assertTrue(look(calendar, first, 1).startsWith("bitmap_cycle"));
            assertTrue(look(calendar, first, 13).startsWith("bitmap_fertile"));
            assertTrue(look(calendar, first, 28).startsWith("bitmap_start"));

            // The same long press and apply are done twice on day 20: the first adds a start and
            // the second removes it.
            longPress(cell(calendar, first, 20));
            apply(calendar);
            // Twenty days of milliseconds after first; for a start on the 1st this gives the 21st.
            Date marked = new Date(first.getTimeInMillis() + 20 * 86400000L);
            assertTrue(starts().contains(format(marked)));
            longPress(cell(calendar, first, 20));
            apply(calendar);
            assertFalse(starts().contains(format(marked)));

            // The stage text's click starts the next activity, and the shadow records that start
            // without running it.
            calendar.findViewById(R.id.cycle_stage_text).performClick();
            assertEquals(ColourHelpActivity.class.getName(),
                    shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void aPeriodWithNoEndEnteredAsksForItsEnd() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AccountScreens.loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            // A saved profile gives the account its popup record, with no end-of-flow date yet.
            CycleTracker.getInstance(context).saveProfile(context, true, EMAIL, 0, "", 0, "", 0);
            PreferenceUtils.putBoolean(context, "ShowCalendarHelp", false);
            // A period that began seven days ago; its end was never entered.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_MONTH, -7);
            LocalDatabase database = new LocalDatabase(context);
            database.openDatabase();
            database.saveCycle(EMAIL, format(start.getTime()), "", "Added", "Synced");
            database.close();
            // The end-of-flow reminder is on.
            CycleReminder reminder = new CycleReminder();
            // Turns the end-of-flow alert on; the reminder is stored before the activity starts,
            // so the screen finds it on first load.
            reminder.setIsEndOfFlowAlert(1);
            ContentValues values = new ContentValues();
            values.put("EmailID", EMAIL);
            // The reminder is stored as Gson JSON under the account's EmailID.
            values.put("CycleReminderJson", new Gson().toJson(reminder));
            new DatabaseFacade().saveReminderSettings(context, EMAIL, values);

            // No SelectedDate extra is given here, unlike the first test.
            CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
            AccountScreens.settle();
            assertTrue(AccountScreens.texts(calendar).contains(context.getString(R.string.EndOfFlowText)));
        } finally {
            server.stop();
        }
    }

    /** The cell of the given day of the cycle in the month grid (weeks start on Sunday). */
    private static Button cell(CalendarActivity calendar, Calendar first, int day) {
        // Turns a cycle day into a position in a Sunday-first grid. DAY_OF_WEEK runs from 1 for
        // Sunday, so if the 1st is a Wednesday (4), day 0 sits at index 3 and day 20 at index 23.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day;
        ViewGroup weeks = calendar.findViewById(R.id.calendar_button_layout);
        // Each week is one child row: index 23 gives row 3.
        ViewGroup week = (ViewGroup) weeks.getChildAt(index / 7);
        // The column is index % 7 (23 gives column 2), and the button is the first child of that
        // cell container.
        return (Button) ((ViewGroup) week.getChildAt(index % 7)).getChildAt(0);
    }

    /** The name of the art the cell shows. */
    private String look(CalendarActivity calendar, Calendar first, int day) {
        Button button = cell(calendar, first, day);
        // The shadow reports the resource id the background was created from. A value of 0 is
        // turned into an empty string instead of a resource-name lookup.
        int art = shadowOf(button.getBackground()).getCreatedFromResId();
        return art == 0 ? "" : context.getResources().getResourceEntryName(art);
    }

    private static void longPress(Button button) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // A down event is dispatched at (1, 1) before the long click, so the button has already
        // seen a touch when the long click runs.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.performLongClick();
        AccountScreens.settle();
    }

    private static void apply(CalendarActivity calendar) throws InterruptedException {
        // The dialog is looked up by its "dialog" tag. If no dialog was shown, getDialog() is
        // called on null and the test fails here.
        DialogFragment dialog = (DialogFragment) calendar.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.active_dialog_apply_button).performClick();
        AccountScreens.settle();
    }

    private List<String> starts() {
        List<String> starts = new java.util.ArrayList<>();
        // getStartAndEndDates returns a map; its StartDate entry is read as a list of Dates, and
        // each is formatted so comparisons are done on day strings.
        for (Object date : (List<?>) CycleTracker.getInstance(context).getStartAndEndDates(context, EMAIL).get("StartDate")) {
            starts.add(format((Date) date));
        }
        return starts;
    }

    private static String format(Date date) {
        // A new formatter is made on every call. The US locale fixes the month abbreviation, for
        // example "01-Mar-2024".
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date);
    }
}
