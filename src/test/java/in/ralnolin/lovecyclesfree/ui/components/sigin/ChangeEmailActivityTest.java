/*
 * Drives the e-mail change screen end to end against a StandInServer started for the test. A
 * logged-in account is set up with loggedIn, then the screen is built and its fields are typed and
 * its buttons tapped through AccountScreens. Results are checked both in the screen's texts and in
 * the server's account list. Each tap settles the looper, so the server's replies are handled
 * before the next assert. The server is stopped in finally, so a failing assertion does not leave
 * it running.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.DialogFragment;

import in.ralnolin.lovecyclesfree.R;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The e-mail change. The server mails a code to the new address; a wrong code is refused
 * and the dialog stays; the right one moves the account, and the success dialog leads to login.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailActivityTest {
    @Test
    public void aMailedCodeMovesTheAccountToTheNewAddress() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // The token that addAccount returns is stored as the session, so the screen's requests
            // are made as this account without going through the login screen.
            loggedIn(RuntimeEnvironment.getApplication(), "anna@example.com", server.addAccount("anna@example.com", "secret"));
            ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
            // Entering the current address as the new one must be refused with the duplicate
            // warning; the same screen is then reused for the real change.
            type(screen, R.id.change_email_new_input, "anna@example.com");
            type(screen, R.id.change_email_confirm_input, "anna@example.com");
            tap(screen, R.id.btnSubmit);
            assertTrue(texts(screen).contains(screen.getString(R.string.ChangeEmailDuplicateWarningText)));

            type(screen, R.id.change_email_new_input, "anna.b@example.com");
            type(screen, R.id.change_email_confirm_input, "anna.b@example.com");
            tap(screen, R.id.btnSubmit);
            DialogFragment codeDialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("VerificationCodeDialog");
            // A wrong code: the dialog must still be added and the old account must still exist on
            // the server.
            typeCode(codeDialog.requireView(), "000000");
            tapIn(codeDialog.requireView(), R.id.verification_ok_button);
            assertTrue(codeDialog.isAdded());
            assertTrue(server.hasAccount("anna@example.com"));

            // emailChangeCode reads the code the server issued for the old address, so the test
            // needs no mailbox.
            typeCode(codeDialog.requireView(), server.emailChangeCode("anna@example.com"));
            tapIn(codeDialog.requireView(), R.id.verification_ok_button);
            assertTrue(server.hasAccount("anna.b@example.com"));
            assertFalse(server.hasAccount("anna@example.com"));
            DialogFragment success = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SuccessDialog");
            // The success dialog uses the same verification_ok_button id; tapping it must start
            // LoginActivity, read from the next started intent.
            tapIn(success.requireView(), R.id.verification_ok_button);
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /**
     * Like type, but it looks the field up from the dialog's View instead of an Activity.
     */
    private static void typeCode(android.view.View dialog, String code) {
        ((android.widget.TextView) dialog.findViewById(R.id.verification_code_input)).setText(code);
    }

    /**
     * Like tap, but on the dialog's view; it settles afterwards so the server's answer is handled
     * before the next assert.
     */
    private static void tapIn(android.view.View dialog, int id) throws InterruptedException {
        dialog.findViewById(id).performClick();
        settle();
    }
}
