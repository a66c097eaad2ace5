/*
 * Each test saves cycles for one account through LocalDatabase and reads them back through
 * CycleTracker. It then checks the tracker's statistics, the status codes, or the key that
 * PredictionManager resolves for a day. The plain Application in @Config replaces the host
 * application for these tests. The statistics getters take no arguments, so the tests rely on them
 * reflecting the last getStartAndEndDates call made in saveStarts.
 */
package in.ralnolin.lovecyclesfree.general;

import static org.junit.Assert.assertEquals;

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

/** The rules the prediction rests on: averaging, lateness and short cycles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PredictionRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    private final CycleTracker tracker = CycleTracker.getInstance(context);

    /**
     * startAndEnd alternates start and end dates, so its length must be even. Both statuses are
     * saved as Added, and the returned map holds StartDate and EndDate lists.
     */
    private Map saveStarts(String account, String... startAndEnd) {
        PreferenceUtils.putString(context, "ActiveAccount", account);
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        for (int i = 0; i < startAndEnd.length; i += 2) {
            database.saveCycle(account, startAndEnd[i], startAndEnd[i + 1], "Added", "Added");
        }
        database.close();
        return tracker.getStartAndEndDates(context, account);
    }

    /**
     * The raw map's lists are cast to List<Date>, and the day is parsed with the same dd-MMM-yyyy
     * format used to save them.
     */
    private String key(String day, Map dates) throws Exception {
        return PredictionManager.getInstance().resolveDelayKey(context, format.parse(day),
                (List<Date>) dates.get("StartDate"), (List<Date>) dates.get("EndDate"));
    }

    @Test
    public void averageLeavesOutGapsOutside21To45AndRoundsUpFromPointSix() {
        saveStarts("anna@example.com", "01-Jan-2024", "05-Jan-2024", "29-Jan-2024", "02-Feb-2024",
                "27-Feb-2024", "02-Mar-2024", "27-Mar-2024", "31-Mar-2024", "09-Jun-2024", "13-Jun-2024");
        // Gaps 28, 29, 29 and 74 days: the last is left out, (28 + 29 + 29) / 3 = 28.67 gives 29.
        assertEquals(29, tracker.getAverageCycleLength());
        // The minimum and maximum come from the kept gaps only: 28 and 29, never 74.
        assertEquals(28, tracker.getMinCycleLength());
        assertEquals(29, tracker.getMaxCycleLength());
        // Five saved starts give 4, so the 74-day gap that the average leaves out still counts
        // here.
        assertEquals(4, tracker.getCycleCount());
    }

    @Test
    public void aLatePeriodGivesDelayTipsAndALongGapThePauseSet() throws Exception {
        Map dates = saveStarts("anna@example.com", "01-Jan-2024", "05-Jan-2024", "29-Jan-2024", "02-Feb-2024");
        // One 28-day gap puts the next start on 26-Feb. 29-Feb is 3 days late and gives DLAY3.
        // 06-Mar is 9 days late and gives DLAY5. 26-Mar, 57 days after the last start, gives
        // PAUS1.
        assertEquals("DLAY3", key("29-Feb-2024", dates));
        assertEquals("DLAY5", key("06-Mar-2024", dates));
        assertEquals("PAUS1", key("26-Mar-2024", dates));
    }

    @Test
    public void aShortCycleKeepsItsFertileDaysOutOfALongPeriod() throws Exception {
        // The starts on 01-Jan and 22-Jan are 21 days apart, and the first recorded period runs
        // from 01-Jan to 07-Jan.
        Map dates = saveStarts("anna@example.com", "01-Jan-2024", "07-Jan-2024", "22-Jan-2024", "26-Jan-2024");
        List starts = (List) dates.get("StartDate");
        List ends = (List) dates.get("EndDate");
        // A 21-day cycle caps the period at 5 days although 7 were recorded.
        assertEquals(2, tracker.getPredictionStatus(format.parse("05-Jan-2024"), starts, ends));
        // 06-Jan is day 6, inside the recorded seven days, yet it gets status 5, the code that
        // goes with the FERT1 key checked next.
        assertEquals(5, tracker.getPredictionStatus(format.parse("06-Jan-2024"), starts, ends));
        assertEquals("FERT1", key("06-Jan-2024", dates));
    }
}
