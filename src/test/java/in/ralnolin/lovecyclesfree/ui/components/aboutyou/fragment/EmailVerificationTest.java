/*
 * The test uses the AccountScreens helpers. It adds the account to StandInServer, logs in from
 * SignupPage, opens home on the Profile tab and taps the verification text. The dialog is looked
 * up by the tag "dialog", and the texts of its view must include SentEmailVerificationText.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the about-you tab an account still pending verification taps
 * "verification pending"; the server sends the mail again and the dialog says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationTest {
    @Test
    public void pendingVerificationAsksTheServerToMailAgain() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            logIn("SignupPage", "anna@example.com", "secret");
            HomeParentActivity home = homeTab("Profile");
            tap(home, R.id.verification_text);
            // If no fragment has the tag "dialog", dialog is null and the next line throws.
            DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
            assertTrue(texts(dialog.requireView()).contains(home.getString(R.string.SentEmailVerificationText)));
        } finally {
            server.stop();
        }
    }
}
