/*
 * Checks the six history screens reached from the insights tab, the symptom search, the empty-list
 * text and the date picker's add button. Each test starts a server and signs in. Notes are saved
 * as ContentValues through DatabaseFacade.saveNote. InsightsGraphsTest.open taps an entry on the
 * "Analysis" tab and builds the activity it started. onlyRow then draws the list's single row and
 * flattens its texts into one string, so each expected value spells out that row's layout line by
 * line.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import static in.ralnolin.lovecyclesfree.ui.components.insights.activity.InsightsGraphsTest.day;
import static in.ralnolin.lovecyclesfree.ui.components.insights.activity.InsightsGraphsTest.open;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.homeTab;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity;
import standin.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each history screen of the insights tab (notes: NoteHistoryTest) lists the saved day
 * with what was logged; the search keeps the rows that match; an empty history shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListsTest {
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
    public void eachHistoryListsTheSavedDay() throws Exception {
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        // The cycle runs from day -10 to day -6, so the note day -8 falls inside the period.
        database.saveCycle(EMAIL, day(-10), day(-6), "Added", "Added");
        database.close();
        // One note row holds a value for every history, so each of the six screens lists exactly
        // this one day.
        ContentValues values = new ContentValues();
        values.put("flowStrength", 3);
        values.put("loveData", 2);
        values.put("moodData", "Cal_");
        values.put("mucusData", 2);
        values.put("pillData", 1);
        values.put("symptomData", "Ach_");
        save(day(-8), values);

        HomeParentActivity home = homeTab("Analysis");
        String day = day(-8);
        // The expected strings differ in where the date sits and how many blank lines follow,
        // because each history has its own row layout. A layout change in one row view therefore
        // breaks only its own line here.
        assertEquals(day + "\n\nLow\n\n", onlyRow(open(home, R.id.frame_flow_history, FlowHistoryActivity.class)));
        assertEquals(day + "\n\n" + context.getString(R.string.LoveProtected) + "\n", onlyRow(open(home, R.id.frame_love_history, LoveHistoryActivity.class)));
        assertEquals("\n" + day + "\nCalm\n", onlyRow(open(home, R.id.frame_moods_history, MoodHistoryActivity.class)));
        assertEquals("\n" + day + "\n" + context.getString(R.string.MucusTypeCreamy) + "\n", onlyRow(open(home, R.id.frame_mucus_history, MucusHistoryActivity.class)));
        assertEquals(day + "\n\n", onlyRow(open(home, R.id.frame_pill_history, PillHistoryActivity.class)));
        assertEquals(day + "\nAchy\n\n", onlyRow(open(home, R.id.frame_symptoms_history, SymptomHistoryActivity.class)));
    }

    @Test
    public void theSearchKeepsTheMatchingSymptoms() throws Exception {
        // "Blo_Acn_" holds two codes in one field; the search check below expects them to show as
        // "Bloated" and "Acne".
        save(day(-8), symptoms("Ach_"));
        save(day(-7), symptoms("Blo_Acn_"));
        SymptomHistoryActivity history = open(homeTab("Analysis"), R.id.frame_symptoms_history, SymptomHistoryActivity.class);
        ListView list = history.findViewById(R.id.base_history_list_view);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) history.findViewById(R.id.search_id_input)).setText("Bloat");
        assertEquals(day(-7) + "\nBloated\nAcne\n\n", onlyRow(history));
        // Closing the search clears the filter, and both rows come back.
        history.findViewById(R.id.search_close_image).performClick();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyFlowHistoryShowsItsText() throws Exception {
        // No data is saved in this test, so the list is empty and its empty text is visible.
        FlowHistoryActivity history = open(homeTab("Analysis"), R.id.frame_flow_history, FlowHistoryActivity.class);
        TextView empty = history.findViewById(R.id.base_history_empty_list_view_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.DataEmptyText), empty.getText().toString());
    }

    @Test
    public void addingFromTheNextMonthWithNoDayTappedOpensNoFutureDay() throws Exception {
        MoodHistoryActivity history = open(homeTab("Analysis"), R.id.frame_moods_history, MoodHistoryActivity.class);
        history.findViewById(R.id.but_add_new).performClick();
        // The add button starts the date picker, and that started intent is used to build it.
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, started(history, DatePickerActivity.class)).setup().get();
        // The test moves to the next month and confirms without tapping a day. The date passed on
        // must then not be after now, parsed with the same pattern it was written in.
        picker.findViewById(R.id.datePickerNextButton).performClick();
        picker.findViewById(R.id.activity_title_right_button).performClick();
        String picked = started(picker, AddAllNotesActivity.class).getStringExtra("NotesDateSelected");
        assertFalse(picked, new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(picked).after(new Date()));
    }

    /** What the list's one row shows. */
    private static String onlyRow(BaseHistoryActivity history) {
        // Fails unless the list has exactly one row. getView with a null view inflates a new row
        // to read.
        ListView list = history.findViewById(R.id.base_history_list_view);
        assertEquals(1, list.getAdapter().getCount());
        return texts(list.getAdapter().getView(0, null, list));
    }

    private static ContentValues symptoms(String keys) {
        ContentValues values = new ContentValues();
        values.put("symptomData", keys);
        return values;
    }

    /**
     * Writes the user and date into the given values before saving, so the caller's ContentValues
     * is changed.
     */
    private void save(String day, ContentValues values) {
        values.put("userEmailID", EMAIL);
        values.put("date", day);
        new DatabaseFacade().saveNote(context, EMAIL, day, values);
    }
}
