/*
 * Checks the cycle, temperature and weight graphs opened from the insights tab, and deleting a
 * cycle from the history list. Each test starts a server and signs in, then saves cycles with
 * LocalDatabase or day values with DatabaseFacade. After that it reads the chart data and list
 * rows directly. Its static open and day are also used by HistoryListsTest, so their behaviour is
 * shared by both test classes.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.homeTab;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.settle;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.graph.GraphEnum;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import standin.StandInServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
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
 * From the insights tab the cycle graph charts the saved cycle and period lengths and its
 * history tab lists the cycle lengths; the temperature and weight graphs chart the saved values
 * and open their help screen, on the first visit and from the info button's legend.
 */
@RunWith(RobolectricTestRunner.class)
public class InsightsGraphsTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cycleAndPeriodLengthsAreChartedAndListed() throws Exception {
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        // The cycles start on days -61, -30 and -2, so the two complete cycles last 31 and 28
        // days. Counting both end days, the first two periods last 5 and 6 days, which are the bar
        // values checked below.
        database.saveCycle(EMAIL, day(-61), day(-57), "Added", "Added");
        database.saveCycle(EMAIL, day(-30), day(-25), "Added", "Added");
        database.saveCycle(EMAIL, day(-2), day(0), "Added", "Added");
        database.close();

        CycleGraphActivity graph = open(homeTab("Analysis"), R.id.cycle_frame_layout, CycleGraphActivity.class);
        CombinedChart chart = chart(graph);
        List<? extends Entry> cycles = chart.getData().getBarData().getDataSets().get(0).getEntries();
        List<? extends Entry> periods = chart.getData().getBarData().getDataSets().get(1).getEntries();
        assertEquals(31f, cycles.get(0).getY(), 0f);
        assertEquals(28f, cycles.get(1).getY(), 0f);
        assertEquals(5f, periods.get(0).getY(), 0f);
        assertEquals(6f, periods.get(1).getY(), 0f);

        // Its two tabs are named; the day ranges of the other graphs are not shown.
        assertEquals(context.getString(R.string.GraphText), ((Button) graph.findViewById(R.id.graph_tab_button)).getText().toString());
        // The week range button belongs to the other graphs and is not shown on the cycle graph.
        assertFalse(graph.findViewById(R.id.graph_week_button).isShown());
        Button historyTab = graph.findViewById(R.id.graph_history_tab_button);
        assertEquals(context.getString(R.string.HistoryText), historyTab.getText().toString());
        historyTab.performClick();
        settle();
        ListView history = graph.findViewById(R.id.history_list_view);
        // The list has one row per cycle, newest first. Row 1 is the day -30 cycle at 28 days and
        // row 2 the day -61 cycle at 31. Row 0, the current cycle, is not checked.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(" 28\n" + day(-30) + "\n", texts(history.getAdapter().getView(1, null, history)));
        assertEquals(" 31\n" + day(-61) + "\n", texts(history.getAdapter().getView(2, null, history)));
    }

    @Test
    public void deletingTheOnlyCycleEmptiesTheHistoryAndKeepsTheDayAfterItsEnd() throws Exception {
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        database.saveCycle(EMAIL, day(-30), day(-26), "Added", "Added");
        database.close();
        // Flow is saved on the period's last day, -26, and on the day after, -25, to see which one
        // the delete clears.
        for (String flowDay : new String[]{day(-26), day(-25)}) {
            save(flowDay, "flowStrength", "2");
            save(flowDay, "flowStrengthSyncStatus", "Added");
        }

        CycleGraphActivity graph = open(homeTab("Analysis"), R.id.cycle_frame_layout, CycleGraphActivity.class);
        graph.findViewById(R.id.graph_history_tab_button).performClick();
        settle();
        ListView history = graph.findViewById(R.id.history_list_view);
        // Row 0 is the only cycle. Its delete button opens a confirmation dialog fragment tagged
        // "dialog", which the test then confirms.
        history.getAdapter().getView(0, null, history).findViewById(R.id.btn_delete).performClick();
        settle();
        DialogFragment confirm = (DialogFragment) graph.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getView().findViewById(R.id.active_dialog_apply_button).performClick();
        settle();

        assertEquals(0, history.getAdapter().getCount());
        // The same LocalDatabase object was closed above, so it is opened again before reading.
        database.openDatabase();
        // The period ran to day -26; the day after it keeps its flow.
        assertEquals(0, database.getFlowStrength(EMAIL, day(-26)));
        assertEquals(2, database.getFlowStrength(EMAIL, day(-25)));
        database.close();
    }

    @Test
    public void temperatureAndWeightAreChartedWithTheirHelp() throws Exception {
        // The seven days put today at x = 6, so day -3 maps to x = 3, day -1 to x = 5, and the day
        // -2 weight to x = 4.
        save(day(-3), "tempData", "36.5");
        save(day(-1), "tempData", "36.9");
        save(day(-2), "weightData", "61.5");

        TemperatureGraphActivity temperature = open(homeTab("Analysis"), R.id.temp_frame_layout, TemperatureGraphActivity.class);
        // The week's seven days run from x = 0 (six days ago) to x = 6 (today).
        assertEquals("[3.0=36.5, 5.0=36.9]", line(chart(temperature)));
        // The help screen on the first visit starts only after the main looper advances by a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GraphHelpActivity help = Robolectric.buildActivity(GraphHelpActivity.class, started(temperature, GraphHelpActivity.class)).setup().get();
        String helpText = ((TextView) help.findViewById(R.id.graph_help_text)).getText().toString();
        assertTrue(helpText.startsWith(context.getString(R.string.TempGraphHelp1) + "\n\n" + context.getString(R.string.TempGraphBBTHeader)));

        WeightGraphActivity weight = open(homeTab("Analysis"), R.id.weight_frame_layout, WeightGraphActivity.class);
        assertEquals("[4.0=61.5]", line(chart(weight)));
        // Later visits reach the help through the info button's legend.
        weight.findViewById(R.id.graph_info_button).performClick();
        PopupWindow legend = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        legend.getContentView().findViewById(R.id.legend_help_text).performClick();
        assertEquals(context.getString(R.string.WeightGraphHelp1) + "\n\n" + context.getString(R.string.WeightGraphHelp2),
                started(weight, GraphHelpActivity.class).getStringExtra(GraphEnum.GRAPH_HELP_TEXT.toString()));
    }

    /** Taps one of the insights tab's entries and opens the screen it starts. */
    static <T extends Activity> T open(HomeParentActivity home, int frame, Class<T> screen) throws Exception {
        home.findViewById(frame).performClick();
        // Besides setup, the activity also receives window focus, as a screen shown on a device
        // would. It then settles before being returned.
        T activity = Robolectric.buildActivity(screen, started(home, screen)).setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    private static CombinedChart chart(Activity graph) {
        // The chart is the first child of its container view.
        return (CombinedChart) ((ViewGroup) graph.findViewById(R.id.combine_chart_container)).getChildAt(0);
    }

    /** The points of the chart's value line (drawn last, over the dashed ends and the fills). */
    private static String line(CombinedChart chart) {
        // The last line data set is the value line. Its points are printed as "x=y" with float
        // values, such as "3.0=36.5".
        List<LineDataSet> sets = chart.getData().getLineData().getDataSets();
        List<String> points = new ArrayList<>();
        for (Entry entry : sets.get(sets.size() - 1).getEntries()) points.add(entry.getX() + "=" + entry.getY());
        return points.toString();
    }

    private void save(String day, String column, String value) {
        ContentValues values = new ContentValues();
        values.put("userEmailID", EMAIL);
        values.put("date", day);
        values.put(column, value);
        new DatabaseFacade().saveNote(context, EMAIL, day, values);
    }

    /**
     * DATE and DAY_OF_MONTH move the calendar the same way; the result uses the saved
     * "dd-MMM-yyyy" form in the US locale.
     */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
    }
}
