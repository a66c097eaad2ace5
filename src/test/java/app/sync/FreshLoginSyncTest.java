/*
 * Logs in against a StandInServer, writes a cycle and a day's data locally, opens home to upload,
 * and checks the server's records by kind. It then deletes the database, clears preferences, logs
 * in again and checks what was downloaded. Every test follows the order logIn, saveCycle, local
 * writes, homeSyncs, freshLogin, and stops the server in finally. The three tests cover a full
 * day's data, a note cleared to "Deleted", and a pregnancy.
 */
package app.sync;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.logIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import standin.StandInServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A cycle and a day's note, mood, symptoms, weight, temperature, pill, flow, love and
 * mucus stored on one phone go up to the server when
 * home syncs (ServerTimeStampViewImpl), and logging in on a fresh install brings them back into
 * the empty local database.
 */
@RunWith(RobolectricTestRunner.class)
public class FreshLoginSyncTest {
    private static final String EMAIL = "anna@example.com";
    private static final String DAY = "03-Mar-2024";
    /**
     * COLUMNS and VALUES are parallel, so VALUES[i] is written to COLUMNS[i] and must read back
     * from it. Numbers are kept as strings, so pill, flow, love and mucus are compared with
     * getString.
     */
    private static final String[] COLUMNS = {"noteData", "moodData", "symptomData", "weightData", "tempData",
            "pillData", "flowStrength", "loveData", "mucusData"};
    private static final String[] VALUES = {"slept badly", "Hap_Anx_", "Ach_Blo_", "61.5", "36.7", "1", "3", "2", "2"};
    /**
     * history-dates covers the cycle, and each other kind matches one column, ten kinds for nine
     * columns. The server must hold exactly one record of each.
     */
    private static final String[] KINDS = {"history-dates", "notes-note", "notes-mood", "notes-symptom", "notes-weight",
            "notes-temperature", "notes-pill", "notes-flow-strength", "notes-love", "cervical-mucus"};
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseFacade facade = new DatabaseFacade();

    @Test
    public void cyclesAndDayDataGoUpAndComeBackAfterAFreshLogin() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount(EMAIL, "secret");
            logIn("SignupPage", EMAIL, "secret");
            saveCycle();
            ContentValues values = new ContentValues();
            values.put("userEmailID", EMAIL);
            values.put("date", DAY);
            for (int i = 0; i < COLUMNS.length; i++) {
                values.put(COLUMNS[i], VALUES[i]);
                // Each column gets its own status column named by removing "Data". "noteData"
                // becomes "noteSyncStatus", and "flowStrength" has nothing to remove, so it
                // becomes "flowStrengthSyncStatus".
                values.put(COLUMNS[i].replace("Data", "") + "SyncStatus", "Added");
            }
            facade.saveNote(context, EMAIL, DAY, values);
            homeSyncs();
            // The kind is the assertion message, so a failure names the record type that did not
            // arrive.
            for (String kind : KINDS) assertEquals(kind, 1, server.dayData(EMAIL, kind).size());

            freshLogin();
            // freshLogin deleted the database, so this single start date can only have come from
            // the server.
            List starts = (List) CycleTracker.getInstance(context).getStartAndEndDates(context, EMAIL).get("StartDate");
            assertEquals(1, starts.size());
            // Opens LoveCycles.db directly and reads COLUMNS in order, so cursor index i lines up
            // with VALUES[i]. try-with-resources closes both the cursor and the database.
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("LoveCycles.db").getPath(), null, 0);
                 Cursor day = db.query("NotesTable1", COLUMNS, "userEmailID=? and date=?", new String[]{EMAIL, DAY}, null, null, null)) {
                assertTrue(day.moveToFirst());
                for (int i = 0; i < COLUMNS.length; i++) assertEquals(COLUMNS[i], VALUES[i], day.getString(i));
            }
        } finally {
            server.stop();
        }
    }

    /** The notes screen clears a note as "Deleted": it goes up so, and a fresh login brings no note back. */
    @Test
    public void aClearedNoteGoesUpAsDeletedAndDoesNotComeBack() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount(EMAIL, "secret");
            logIn("SignupPage", EMAIL, "secret");
            saveCycle();
            saveNote("slept badly", "Added");
            homeSyncs();
            // The second save goes to the same account and day, overwriting the note with an empty
            // value and the status "Deleted".
            saveNote("", "Deleted");
            homeSyncs();
            // The server keeps the note's record and marks its status "Deleted" rather than
            // dropping it.
            assertEquals("Deleted", server.dayData(EMAIL, "notes-note").get(0).get("status").getAsString());

            freshLogin();
            // After the download, the cleared note reads as an empty string, the same as a day
            // with no note.
            assertEquals("", facade.getNoteData(context, EMAIL, DAY));
        } finally {
            server.stop();
        }
    }

    /** A pregnancy goes up when home syncs, and a fresh login downloads it again. */
    @Test
    public void aPregnancyGoesUpAndComesBackAfterAFreshLogin() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount(EMAIL, "secret");
            logIn("SignupPage", EMAIL, "secret");
            saveCycle();
            ContentValues values = new ContentValues();
            values.put("emailId", EMAIL);
            values.put("PregnancyId", "");
            values.put("PregnancyLMP", "2024-03-01");
            values.put("PregnancyDueDate", "2024-12-06");
            values.put("PregnancyEndDate", "");
            values.put("IsUserDueDateEntered", "0");
            values.put("PregnancyStatus", 1);
            values.put("PregnancySyncStatus", "Added");
            // Saved with an empty id, the same empty value as PregnancyId in the values.
            facade.savePregnancy(context, EMAIL, "", values);
            homeSyncs();

            freshLogin();
            List pregnancies = facade.getAllPregnancies(context, EMAIL);
            assertEquals(1, pregnancies.size());
            // getAllPregnancies returns a raw List of PregnancyData, and the LMP string comes back
            // unchanged.
            assertEquals("2024-03-01", ((PregnancyData) pregnancies.get(0)).getLmp());
        } finally {
            server.stop();
        }
    }

    /** Home sends a user without a cycle to the start-cycle screen before it syncs. */
    private void saveCycle() {
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        database.saveCycle(EMAIL, "01-Mar-2024", "05-Mar-2024", "Added", "Added");
        database.close();
    }

    /**
     * Writes only the note column, with an empty server id and the given sync status, for the
     * fixed account and day.
     */
    private void saveNote(String note, String status) {
        ContentValues values = new ContentValues();
        values.put("userEmailID", EMAIL);
        values.put("date", DAY);
        values.put("noteData", note);
        values.put("noteServerID", "");
        values.put("noteSyncStatus", status);
        facade.saveNote(context, EMAIL, DAY, values);
    }

    /** Home syncs on each start. */
    private static void homeSyncs() throws InterruptedException {
        // setup takes home through create, start and resume, which begins its sync; settle then
        // waits for the sync to finish.
        Robolectric.buildActivity(HomeParentActivity.class).setup();
        settle();
    }

    /** A new install: no database, no settings; the user logs in. */
    private void freshLogin() throws InterruptedException {
        context.deleteDatabase("LoveCycles.db");
        // commit rather than apply clears the preferences synchronously, before the login reads
        // them.
        context.getSharedPreferences("in.ralnolin.lovecyclesfree", 0).edit().clear().commit();
        logIn("SignupPage", EMAIL, "secret");
        settle();
    }
}
