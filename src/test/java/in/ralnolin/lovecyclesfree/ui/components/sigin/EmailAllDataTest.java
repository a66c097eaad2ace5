/*
 * Checks the mail-export flow of the accounts screen. An account is made on the server and logged
 * in through the login screen; then the e-mail button opens a dialog tagged "dialog", and its OK
 * is clicked. The server's export counter and the dialog's text show that the request went out.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import in.ralnolin.lovecyclesfree.R;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "e-mail all data" on the accounts screen syncs, then asks the server to mail the export. */
@RunWith(RobolectricTestRunner.class)
public class EmailAllDataTest {
    @Test
    public void theServerIsAskedToMailTheData() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            logIn("SignupPage", "anna@example.com", "secret");
            AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
            tap(accounts, R.id.btn_email);
            DialogFragment dialog = (DialogFragment) accounts.getSupportFragmentManager().findFragmentByTag("dialog");
            // The click is made directly and followed by settle, because tap takes an Activity and
            // this view belongs to a dialog.
            dialog.requireView().findViewById(R.id.tvEmailAllOk).performClick();
            settle();
            // Exactly one export is expected, so a repeated request would also fail this.
            assertEquals(1, server.exportRequests("anna@example.com"));
            assertTrue(texts(dialog.requireView()).contains(accounts.getString(R.string.DataEmailRequestConfirm)));
        } finally {
            server.stop();
        }
    }
}
