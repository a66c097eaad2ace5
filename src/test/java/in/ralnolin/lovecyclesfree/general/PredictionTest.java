/*
 * Two saved periods 28 days apart give the tracker its average. getPredictionStatus returns a code
 * for each day of the next cycle, and PredictionManager turns a day into a phase key whose long
 * tips are read from string resources. One day is checked from each part of the cycle between the
 * second start and the next one.
 */
package in.ralnolin.lovecyclesfree.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import app.database.LocalDatabase;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Saved period starts give the next period, the fertile window, the phase and its tips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PredictionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

    private Date day(String text) throws Exception {
        return format.parse(text);
    }

    @Test
    public void savedPeriodsPredictTheNextPeriodTheFertileWindowAndItsTips() throws Exception {
        PreferenceUtils.putString(context, "ActiveAccount", "anna@example.com");
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        database.saveCycle("anna@example.com", "01-Jan-2024", "05-Jan-2024", "Added", "Added");
        database.saveCycle("anna@example.com", "29-Jan-2024", "02-Feb-2024", "Added", "Added");
        database.close();

        CycleTracker tracker = CycleTracker.getInstance(context);
        Map dates = tracker.getStartAndEndDates(context, "anna@example.com");
        List starts = (List) dates.get("StartDate");
        List ends = (List) dates.get("EndDate");
        // 01-Jan to 29-Jan is 28 days and is the only gap.
        assertEquals(28, tracker.getAverageCycleLength());

        // Counting from the 29-Jan start: 31-Jan is day 3, inside the recorded period (2). 07-Feb
        // is day 10 (4), 10-Feb is day 13 (5) and 20-Feb is day 23 (3). 26-Feb, 28 days on, opens
        // the next cycle (1).
        assertEquals(2, tracker.getPredictionStatus(day("31-Jan-2024"), starts, ends));
        assertEquals(4, tracker.getPredictionStatus(day("07-Feb-2024"), starts, ends));
        assertEquals(5, tracker.getPredictionStatus(day("10-Feb-2024"), starts, ends));
        assertEquals(3, tracker.getPredictionStatus(day("20-Feb-2024"), starts, ends));
        assertEquals(1, tracker.getPredictionStatus(day("26-Feb-2024"), starts, ends));

        PredictionManager predictions = PredictionManager.getInstance();
        String phase = predictions.resolveDelayKey(context, day("10-Feb-2024"), starts, ends);
        // 10-Feb, the day with status 5, resolves to FERT1.
        assertEquals("FERT1", phase);
        List tips = predictions.getLongTipsFor(context, phase);
        assertFalse(tips.isEmpty());
        // The first long tip for FERT1 equals the TipShortFertile1Set1 string, so the tips are
        // read from the app's resources.
        assertEquals(context.getString(in.ralnolin.lovecyclesfree.R.string.TipShortFertile1Set1), tips.get(0));
    }
}
