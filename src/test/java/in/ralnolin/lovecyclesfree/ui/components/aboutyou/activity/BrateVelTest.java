package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity;
import prefs.PreferenceUtils;
import scheduler.TierSyncScheduler;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A gold user invites a partner by e-mail (a bad address is refused), sees the sync's
 * state and stops it; a partner account cannot edit the data it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BrateVelTest {
    private static final String EMAIL = "anna@example.com";
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aGoldUserInvitesAPartnerSeesTheSyncAndStopsIt() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // The token returned by addAccount is the one loggedIn stores, so the screen's
            // requests reach the server as this account.
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            // Paid, set by this test only: the server's tier says gold and the app fetches it.
            server.setTier(EMAIL, "GOLD");
            BrateVelActivity sync = Robolectric.buildActivity(BrateVelActivity.class).setup().get();
            // schedule gets 0 and the activity. The next line waits until getUserTier returns a
            // value for the account.
            TierSyncScheduler.getInstance(context).schedule(0, sync);
            waitFor(() -> new DatabaseFacade().getUserTier(context, EMAIL) != null);

            EditText address = sync.findViewById(R.id.etPartnerEmailId);
            // This address is refused, and the screen shows RecheckEmailText.
            address.setText("ben@example");
            sync.findViewById(R.id.btPartnerInvite).performClick();
            waitFor(() -> shows(sync, context.getString(R.string.RecheckEmailText)));

            address.setText("ben@example.com");
            sync.findViewById(R.id.btPartnerInvite).performClick();
            // The accepted address opens a confirmation dialog. Only after OK does the stop button
            // appear with the partner address shown.
            confirm(sync);
            View stop = sync.findViewById(R.id.btPartnerStop);
            waitFor(() -> stop.getVisibility() == View.VISIBLE);
            assertEquals("ben@example.com", ((TextView) sync.findViewById(R.id.tvPartnerEmailId)).getText().toString());
            assertEquals(View.VISIBLE, sync.findViewById(R.id.tvBrateVelStatus).getVisibility());

            // Stopping also asks for confirmation. Afterwards SyncedEmailId reads "" rather than
            // the default "x", so it was stored as empty rather than removed.
            stop.performClick();
            confirm(sync);
            waitFor(() -> sync.findViewById(R.id.btPartnerInvite).getVisibility() == View.VISIBLE);
            assertEquals("", PreferenceUtils.getString(context, "SyncedEmailId", "x"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFreeUserIsAskedToUpgradeInsteadOfInviting() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            // setTier is not called here, so the account has no paid tier.
            BrateVelActivity sync = Robolectric.buildActivity(BrateVelActivity.class).setup().get();

            ((EditText) sync.findViewById(R.id.etPartnerEmailId)).setText("ben@example.com");
            sync.findViewById(R.id.btPartnerInvite).performClick();
            waitFor(() -> shows(sync, context.getString(R.string.BrateVelUpgradeText)));
            // No dialog is added for a free user, only the upgrade text.
            assertNull(sync.getSupportFragmentManager().findFragmentByTag("dialog"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPartnerAccountCannotEdit() {
        // No server is started in this test; only the active account and the partner flag are set.
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        // What log-in stores for an account whose role is partner.
        PreferenceUtils.putBoolean(context, "IsPartnerAccount", true);
        // The note screen takes its day from the NotesDateSelected extra, in dd-MMM-yyyy.
        Intent day = new Intent(context, AddAllNotesActivity.class).putExtra("NotesDateSelected", "05-Mar-2024");
        AddAllNotesActivity notes = Robolectric.buildActivity(AddAllNotesActivity.class, day).setup().get();
        ((EditText) notes.findViewById(R.id.notes_edit_text)).setText("slept badly");
        notes.findViewById(R.id.btn_yes).performClick();

        // The save tap shows PartnerEditDisabled as a toast. An absent note and an empty note both
        // count as nothing saved.
        assertEquals(context.getString(R.string.PartnerEditDisabled), ShadowToast.getTextOfLatestToast());
        String saved = new DatabaseFacade().getNoteData(context, EMAIL, "05-Mar-2024");
        assertTrue(saved == null || saved.isEmpty());
    }

    /** Taps OK on the confirmation dialog the screen shows. */
    private static void confirm(FragmentActivity activity) throws InterruptedException {
        // The dialog arrives through a fragment transaction, so the test waits for the tag and
        // idles again so its views exist. After the click it idles once more so the work the click
        // posts is run.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.tvInviteDialogOk).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches the text views display, and searching from the decor view
        // covers the whole window.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * The condition is checked up to 150 times, 100 ms apart (about 15 s). The final assert fails
     * the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
