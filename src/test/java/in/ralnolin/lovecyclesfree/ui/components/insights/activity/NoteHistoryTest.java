/*
 * Robolectric tests of the notes history screen, run with an active account stored in preferences
 * before each test. One test opens the history with nothing saved and checks that the empty-state
 * text is shown. The other saves a note through the notes screen, then opens the history and
 * checks how many rows the list holds, first unfiltered and then as the search text changes.
 * settle() runs the main looper between steps so that work the screens post has finished before
 * any view is read.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity;
import prefs.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The notes history: an empty history shows the empty state; a note saved on the notes
 * screen is listed there and the search keeps the notes that hold its text.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteHistoryTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Each test's screens work under this account key, so both save and read run for the same
        // account.
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyState() throws Exception {
        NoteHistoryActivity history = Robolectric.buildActivity(NoteHistoryActivity.class).setup().get();
        // The history may load its rows after setup, so the looper is run before the empty-state
        // view is read.
        settle();
        TextView empty = history.findViewById(R.id.base_history_empty_list_view_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.HistoryListEmptyText), empty.getText().toString());
    }

    @Test
    public void aSavedNoteIsListedAndFoundBySearch() throws Exception {
        // The day extra is the notes screen's input; the note is saved for that day.
        Intent intent = new Intent(context, AddAllNotesActivity.class).putExtra("NotesDateSelected", "05-Mar-2024");
        AddAllNotesActivity notes = Robolectric.buildActivity(AddAllNotesActivity.class, intent).setup().get();
        settle();
        ((EditText) notes.findViewById(R.id.notes_edit_text)).setText("slept badly");
        // The confirm button saves the typed note; settle() lets the save finish before the
        // history is opened.
        notes.findViewById(R.id.btn_yes).performClick();
        settle();

        NoteHistoryActivity history = Robolectric.buildActivity(NoteHistoryActivity.class).setup().get();
        settle();
        ListView list = history.findViewById(R.id.base_history_list_view);
        // One saved note gives one row, and with rows present the empty-state text is hidden.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, history.findViewById(R.id.base_history_empty_list_view_text).getVisibility());

        EditText search = history.findViewById(R.id.search_id_input);
        // "headache" is not in "slept badly", so the filter leaves no rows.
        search.setText("headache");
        assertEquals(0, list.getAdapter().getCount());
        // "Badly" differs in case from the saved text yet still matches, so the search ignores
        // case.
        search.setText("Badly");
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * A fixed wait of ten rounds, each running the main looper and then sleeping 50 ms, about half
     * a second in all; no condition is checked, so slower work would still be running afterwards.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
