/*
 * A Robolectric test logs a period start through StartCycleActivity and follows it across the app.
 * It taps the current month's "1", moves on, and checks that CycleTracker stores that day and that
 * the length screen starts next. It then polls until the local server has received the history
 * dates with the same start. Finally it checks that home shows the next start 28 days later and
 * that the calendar draws the 1st with start art. firstOfTheMonth() finds the "1" button by a
 * depth-first walk of the view tree, optionally filtered by text colour.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * From home, the start-cycle screen logs a period start on the day tapped; the cycle is
 * stored, the server receives its date, the screen goes on to the period length, and home and the
 * calendar show the new cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCycleTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedDayBecomesTheNewCycleAndReachesTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AccountScreens.loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));

            Intent intent = new Intent(context, StartCycleActivity.class).putExtra("TriggeredFrom", "HomePage");
            StartCycleActivity activity = Robolectric.buildActivity(StartCycleActivity.class, intent).setup().get();
            // Color.BLACK limits the search to a "1" drawn in black, so a button labelled 1 in
            // another colour is skipped.
            firstOfTheMonth(activity.findViewById(R.id.start_cycle_calendar_button_layout), Color.BLACK).performClick();
            activity.findViewById(R.id.start_cycle_next_button).performClick();

            Calendar first = Calendar.getInstance();
            // The 1st of the current month matches the tapped button; the time of day stays, but
            // the format drops it.
            first.set(Calendar.DAY_OF_MONTH, 1);
            String day = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(first.getTime());
            // With one saved cycle, index 0 is the new start.
            List<Date> starts = (List<Date>) CycleTracker.getInstance(context).getStartAndEndDates(context, EMAIL).get("StartDate");
            assertEquals(day, new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(starts.get(0)));
            assertEquals(StartDurationActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Polls up to 100 times, 100 ms apart (about ten seconds), running the main looper
            // each round, and stops as soon as the server has history-dates data.
            for (int i = 0; i < 100 && server.dayData(EMAIL, "history-dates").isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            List<JsonObject> sent = server.dayData(EMAIL, "history-dates");
            // Fails here if the polling ran out without the server receiving anything.
            assertTrue(!sent.isEmpty());
            assertEquals(day, sent.get(0).get("start_date").getAsString());

            Calendar next = (Calendar) first.clone();
            // Home is expected to show the next start 28 days on: from 1 March that is "29-Mar".
            next.add(Calendar.DAY_OF_MONTH, 28);
            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
            AccountScreens.settle();
            assertTrue(AccountScreens.texts(home).contains(new SimpleDateFormat("dd-MMM", Locale.US).format(next.getTime())));
            CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
            AccountScreens.settle();
            // Colour 0 turns the colour check off, so the first "1" met in the walk is taken.
            Button one = firstOfTheMonth(calendar.findViewById(R.id.calendar_button_layout), 0);
            int art = shadowOf(one.getBackground()).getCreatedFromResId();
            assertTrue(context.getResources().getResourceEntryName(art).startsWith("bitmap_start"));
        } finally {
            server.stop();
        }
    }

    /** The grid's "1" of the shown month (the first, or the one in the given colour). */
    private static Button firstOfTheMonth(View view, int colour) {
        // A Button matches on the text "1" and, unless colour is 0, on its text colour. A real
        // colour value of 0 therefore can't be searched for.
        if (view instanceof Button && "1".equals(((Button) view).getText().toString())
                && (colour == 0 || ((Button) view).getCurrentTextColor() == colour)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order, and the first match found in any subtree is
            // returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = firstOfTheMonth(group.getChildAt(i), colour);
                if (found != null) return found;
            }
        }
        // Returns null when no button matches, and the caller then fails on that null.
        return null;
    }
}
