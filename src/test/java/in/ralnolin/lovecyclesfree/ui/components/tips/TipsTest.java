/*
 * Saves a cycle for the active account in the local database and opens the tips screen. It then
 * works out the expected phase with the same CycleTracker and PredictionManager calls, so the
 * screen is checked against those managers rather than against fixed text. The database is closed
 * before the screen is built. At the end, a second of looper time lets the details screen start.
 */
package in.ralnolin.lovecyclesfree.ui.components.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The tips screen shows the tip of today's phase and, on the first visit, opens the tip details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipsTest {
    /**
     * Used both as the ActiveAccount preference and as the cycle's owner, so the screen's account
     * owns the saved cycle.
     */
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTipOfTodaysPhaseAndOpensTheDetails() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        // The cycle runs from two days ago to two days ahead: start is today − 2, and adding 4
        // gives an end of today + 2. For example, on 10 Mar the saved range is 08-Mar-… to
        // 12-Mar-…, so today lies inside it.
        day.add(Calendar.DAY_OF_MONTH, -2);
        String start = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 4);
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        database.saveCycle(EMAIL, start, format.format(day.getTime()), "Added", "Added");
        database.close();

        TipsActivity activity = Robolectric.buildActivity(TipsActivity.class).setup().get();

        // The dates are read back through CycleTracker, so the expected phase is computed from
        // what the database holds.
        Map dates = CycleTracker.getInstance(context).getStartAndEndDates(context, EMAIL);
        Calendar today = Calendar.getInstance();
        // Hours through milliseconds are zeroed, so the day passed to the prediction has no time
        // part.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        PredictionManager predictions = PredictionManager.getInstance();
        String phase = predictions.getTipsPredictedStage(context, today.getTime(),
                (List<Date>) dates.get("StartDate"), (List<Date>) dates.get("EndDate"));
        String shortTip = ((TextView) activity.findViewById(R.id.short_tips_text)).getText().toString();
        assertEquals(predictions.getShortTips(context, phase).get(0), shortTip);
        // The shown tip must also differ from TipShortPause1Set1, so matching the computed phase
        // alone is not enough.
        assertNotEquals(context.getString(R.string.TipShortPause1Set1), shortTip);

        // Advances the main looper by one second, so the first visit's delayed start of
        // TipsInfoActivity runs before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(TipsInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
