/*
 * Robolectric tests of the notes screen for one fixed day. The first test starts a test server,
 * signs in with the account's token and saves a note and weight. It checks the local database,
 * polls until the server holds the day's note, then reopens the screen to see both fields filled
 * again. The second types weights and checks that only values in range stay in the field. The
 * third draws the pill check box's button in native graphics mode and compares its centre colour
 * before and after checking. open() waits a fixed time for loading; waitFor() polls a condition.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.EditText;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * A day's note and weight are saved from the notes screen, show again when it is reopened
 * and reach the server; a weight out of the screen's range is refused as it is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNotesTest {
    private static final String EMAIL = "anna@example.com";
    /**
     * The screen receives this day string as its extra, and the database lookups below use the
     * same string as their key.
     */
    private static final String DAY = "05-Mar-2024";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNoteAndWeightAreSavedShownAgainAndSent() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running.
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));

            AddAllNotesActivity activity = open();
            ((EditText) activity.findViewById(R.id.notes_edit_text)).setText("slept badly");
            ((EditText) activity.findViewById(R.id.weight_edit_text)).setText("61.5");
            activity.findViewById(R.id.btn_yes).performClick();

            DatabaseFacade database = new DatabaseFacade();
            // The local save is read right after the click, with no looper run in between.
            assertEquals("slept badly", database.getNoteData(context, EMAIL, DAY));
            assertEquals("61.5", database.getWeightData(context, EMAIL, DAY));
            // Sending to the server happens in the background, so the test polls until the
            // account's "notes-note" data has an entry.
            waitFor(() -> !server.dayData(EMAIL, "notes-note").isEmpty());
            assertEquals("slept badly", server.dayData(EMAIL, "notes-note").get(0).get("note").getAsString());

            AddAllNotesActivity again = open();
            EditText note = again.findViewById(R.id.notes_edit_text);
            // The reopened screen fills the note field only after its load, so the test waits for
            // text before comparing.
            waitFor(() -> note.getText().length() > 0);
            assertEquals("slept badly", note.getText().toString());
            assertEquals("61.5", ((EditText) again.findViewById(R.id.weight_edit_text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aWeightOutOfRangeIsRefused() throws Exception {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        EditText weight = open().findViewById(R.id.weight_edit_text);
        weight.setText("72.5");
        // Setting "1000" leaves "72.5" in place, so the field refuses the whole change instead of
        // shortening it.
        weight.setText("1000");
        assertEquals("72.5", weight.getText().toString());
        // "0.5" is refused the same way, which shows the range has a lower bound as well.
        weight.setText("0.5");
        assertEquals("72.5", weight.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSetPillBoxLooksSet() throws Exception {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        CheckBox pill = open().findViewById(R.id.pill_status_checkbox);
        // The colour is taken before the click so it can be compared with the checked state's
        // drawing.
        int unset = middleOfBox(pill);
        pill.performClick();
        assertTrue(pill.isChecked());
        assertNotEquals(unset, middleOfBox(pill));
    }

    /** The colour the check box's box shows in its middle. */
    private static int middleOfBox(CheckBox box) {
        Drawable button = box.getButtonDrawable();
        // The bitmap has the drawable's intrinsic size; a drawable without one reports -1, and
        // createBitmap rejects sizes below one.
        Bitmap picture = Bitmap.createBitmap(button.getIntrinsicWidth(), button.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        button.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        button.draw(new Canvas(picture));
        // The centre pixel, e.g. (24, 24) for a 48 by 48 button.
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** Opens the notes screen for DAY and lets it load what the day holds. */
    private AddAllNotesActivity open() throws InterruptedException {
        Intent intent = new Intent(context, AddAllNotesActivity.class).putExtra("NotesDateSelected", DAY);
        AddAllNotesActivity activity = Robolectric.buildActivity(AddAllNotesActivity.class, intent).setup().get();
        // Ten rounds of running the looper and sleeping 50 ms let the screen finish loading what
        // the day already holds.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 polls with 100 ms sleeps, about ten seconds, stopping early once the condition
        // holds; the final assertion fails the test on a timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
