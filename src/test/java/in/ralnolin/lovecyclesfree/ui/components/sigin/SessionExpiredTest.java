/*
 * Logs an account in through the login screen, then changes that account on the server and builds
 * home, whose request gets the server's answer. started keeps settling and draining home's started
 * intents until the expected screen appears, since the answer arrives on a background thread. Each
 * screen it finds is built from its intent and driven further.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Once the session is ended elsewhere, the server's 401 to the home screen's request opens
 * the session-expired screen, which logs in again and goes on to the loading screen. And
 * once the account is deleted elsewhere, the server's 410 opens the account-deleted screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    @Test
    public void anUnauthorisedAnswerAsksForTheLoginAgain() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            logIn("SignupPage", "anna@example.com", "secret");
            // After endSession the token stored at login is no longer accepted, so home's request
            // is answered unauthorised.
            server.endSession("anna@example.com");
            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
            // The found intent is used to build the screen, so the screen gets the extras home
            // passed it.
            Intent expired = started(home, UnauthorizedActivity.class);

            UnauthorizedActivity screen = Robolectric.buildActivity(UnauthorizedActivity.class, expired).setup().get();
            type(screen, R.id.login_email_id_input, "anna@example.com");
            type(screen, R.id.login_password_input, "secret");
            tap(screen, R.id.unauthorizeNextButton);
            // Success means LoadingActivity is started; started throws an AssertionError if it
            // never is.
            started(screen, LoadingActivity.class);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDeletedAccountOpensTheAccountDeletedScreen() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            logIn("SignupPage", "anna@example.com", "secret");
            // After deleteAccount, home's request gets the account-deleted answer.
            server.deleteAccount("anna@example.com");
            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
            AccountDeletedActivity deleted = Robolectric.buildActivity(AccountDeletedActivity.class,
                    started(home, AccountDeletedActivity.class)).setup().get();
            // The deleted account's address must appear among the screen's visible texts.
            assertTrue(texts(deleted).contains("anna@example.com"));
            tap(deleted, R.id.button_ok);
            // OK must lead back to SignupLoginActivity, again found among possibly several started
            // intents.
            started(deleted, SignupLoginActivity.class);
        } finally {
            server.stop();
        }
    }
}
