package app.util;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import app.database.DatabaseFacade;
import app.model.UnSyncedUserData;
import dagger.hilt.EntryPoints;
import kotlin.Pair;
import kotlin.Unit;
import standin.StandInServer;
import task.DataSyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * After login SyncManager sends the notes stored on the phone to the stand-in server and
 * writes what the server answers into the local database, so a fresh install gets the first
 * phone's note back with its own sync; once the session is ended elsewhere the server's 401 fails
 * the sync and nothing is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {
    /**
     * One address serves as the server account, the login, the note rows and every count, so all
     * the numbers below refer to the same user.
     */
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseFacade database = new DatabaseFacade();

    @Test
    public void notesGoUpComeBackOnAFreshInstallAndAnEndedSessionFails() throws Exception {
        // The server is started before login because the token that loggedIn stores comes from
        // addAccount.
        StandInServer server = StandInServer.start();
        try {
            String token = server.addAccount(EMAIL, "secret");
            loggedIn(context, EMAIL, token);
            writeNote("01-Mar-2024", "slept badly");
            assertTrue(sync());
            // The server keeps notes per account under the notes-note key. Index 0 is the only
            // note uploaded so far.
            assertEquals("slept badly", server.dayData(EMAIL, "notes-note").get(0).get("note").getAsString());
            // Zero rows still counted through noteSyncStatus shows that the note written as Added
            // left the pending state after the upload.
            assertEquals(0, database.countUnsyncedNotes(EMAIL, "noteSyncStatus", context));

            // loggedIn is called again with the token the server already issued, so the new empty
            // database starts from a login just as the first one did.
            context.deleteDatabase("LoveCycles.db");
            loggedIn(context, EMAIL, token);
            writeNote("02-Mar-2024", "headache");
            assertTrue(sync());
            // The 01-Mar note was never written on this database, so finding it here shows the
            // sync brought it down from the server.
            assertEquals("slept badly", database.getNoteData(context, EMAIL, "01-Mar-2024"));
            // Two server notes are expected: 01-Mar from the first round and 02-Mar from this one.
            // So the note that came down was not uploaded again as a third.
            assertEquals(2, server.dayData(EMAIL, "notes-note").size());

            // From here the stored token is rejected, so the third sync must report false.
            server.endSession(EMAIL);
            writeNote("03-Mar-2024", "tired");
            assertFalse(sync());
            // The server still holds 2 notes and the 03-Mar note is the one pending row left, so a
            // failed sync neither uploads nor clears the status.
            assertEquals(2, server.dayData(EMAIL, "notes-note").size());
            assertEquals(1, database.countUnsyncedNotes(EMAIL, "noteSyncStatus", context));
        } finally {
            server.stop();
        }
    }

    /**
     * Stores one note row for EMAIL on the given day with status Added, which countUnsyncedNotes
     * then counts as pending until a sync succeeds.
     */
    private void writeNote(String day, String note) {
        ContentValues values = new ContentValues();
        values.put("userEmailID", EMAIL);
        values.put("date", day);
        values.put("noteData", note);
        values.put("noteSyncStatus", "Added");
        database.saveNote(context, EMAIL, day, values);
    }

    /** Runs the application's SyncManager as the e-mail-all dialog does and waits for its result. */
    private boolean sync() throws InterruptedException {
        // The SyncManager is taken from the Hilt graph through the entry point instead of being
        // constructed, so it comes with its injected dependencies.
        SyncManager syncManager = EntryPoints.get(context, DataSyncTask.SyncManagerEntryPoint.class).syncManager();
        BlockingQueue<Boolean> result = new LinkedBlockingQueue<>();
        // The calls follow the dialog's order: init, then counting what is pending, then handing
        // over the count before startSync takes the pending data.
        syncManager.init(context, 0);
        Pair<AtomicInteger, UnSyncedUserData> pending = syncManager.countPendingSyncs();
        syncManager.setRemainingCount(pending.getFirst());
        // The callback may run on another thread, so its Boolean is passed through a blocking
        // queue. Returning Unit.INSTANCE satisfies the Kotlin function type.
        syncManager.startSync(pending.getSecond(), ok -> {
            result.add(ok);
            return Unit.INSTANCE;
        });
        // The loop runs up to 300 rounds of 100 ms, about 30 s. Each round first runs work posted
        // to the main looper, which the sync may need in order to progress.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Boolean ok = result.poll(100, TimeUnit.MILLISECONDS);
            if (ok != null) return ok;
        }
        throw new AssertionError("the sync gave no result");
    }
}
