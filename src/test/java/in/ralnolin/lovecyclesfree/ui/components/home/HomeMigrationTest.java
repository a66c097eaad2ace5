/*
 * Checks that the first home start turns the old app's plain files into database rows and then
 * switches itself off. The test writes three private files in the old formats, then builds and
 * settles HomeParentActivity. It reads the results back through CycleTracker and DatabaseFacade,
 * and checks that the history file is gone and the preference flag is cleared. It then finds the
 * progress dialog by its text view to confirm it closed. The server is stopped in the finally
 * block even when an assertion fails.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first home start after the update shows the migration dialog,
 * LocalDataMigrator moves the old app's cycle and note files into the database, and the dialog
 * closes; the flag keeps it from running again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMigrationTest {
    private static final String EMAIL = "anna@example.com";

    @Test
    public void homeMovesTheOldFilesIntoTheDatabase() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            // Two dates separated by spaces; the size check below expects them to become two cycle
            // start dates.
            write(context, "HistoryDates", "01-Jan-2024 29-Jan-2024 ");
            // The note dates and note values files are matched by position and each entry ends
            // with "~`". Entry 0 of each file pairs "03-Jan-2024" with "headache", which the note
            // lookup below depends on.
            write(context, "NoteDatesArray", "03-Jan-2024~`");
            write(context, "NoteValueArray", "headache~`");

            Robolectric.buildActivity(HomeParentActivity.class).setup();
            // Settling runs the queued work so the migration has finished before anything is read
            // back.
            settle();

            // The map's values are untyped, so the "StartDate" entry is cast to a raw List.
            List starts = (List) CycleTracker.getInstance(context).getStartAndEndDates(context, EMAIL).get("StartDate");
            assertEquals(2, starts.size());
            assertEquals("headache", new DatabaseFacade().getNoteData(context, EMAIL, "03-Jan-2024"));
            assertFalse(context.getFileStreamPath("HistoryDates").exists());
            // The default is true, so this passes only if the migration actually stored false
            // under the key.
            assertFalse(PreferenceUtils.getBoolean(context, "IsWriteFileToDBEnable", true));
            Dialog migration = null;
            // Every shown dialog is scanned and the last one with the progress text view is kept.
            // If none has it, migration stays null and the check below throws, which fails the
            // test.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.progress_bar_text_view) != null) migration = dialog;
            }
            assertFalse(migration.isShowing());
        } finally {
            server.stop();
        }
    }

    /**
     * MODE_PRIVATE replaces any file already there, so each call leaves exactly the given UTF-8
     * text.
     */
    private static void write(Context context, String name, String text) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
