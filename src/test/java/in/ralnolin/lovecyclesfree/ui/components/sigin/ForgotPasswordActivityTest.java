/*
 * Tests the forgot-password screen against a StandInServer. The screen is reached once from the
 * login screen, and is otherwise built directly with an InputString extra. The server counts reset
 * mails per address, so each assert counts how often the screen's request reached it. Each test
 * stops its server in finally.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import in.ralnolin.lovecyclesfree.R;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password asks the server to mail the given address; an unknown one shows the server error. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Test
    public void theResetMailGoesToAKnownAddressOnly() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.login_email_id_input, "anna@example.com");
            // The address typed on the login screen must reach the forgot-password screen in the
            // started intent; the test builds the screen from that intent itself.
            tap(login, R.id.forget_password_text);
            Intent next = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
            ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
            tap(screen, R.id.button_done);
            assertEquals(1, server.resetMails("anna@example.com"));
            assertTrue(texts(screen).contains(screen.getString(R.string.PasswordSentText)));

            // The same intent is reused with InputString replaced, so the unknown address comes
            // from that extra and the screen must show ServerErrorText1.
            screen = Robolectric.buildActivity(ForgotPasswordActivity.class, next.putExtra("InputString", "nobody@example.com")).setup().get();
            tap(screen, R.id.button_done);
            assertTrue(texts(screen).contains(screen.getString(R.string.ServerErrorText1)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void spacesAroundTheAddressAreLeftOut() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            // The padded address must be trimmed before it is sent: the count is read for the bare
            // address, so an untrimmed request would leave it at zero.
            Intent typed = new Intent().putExtra("InputString", " anna@example.com ");
            ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, typed).setup().get();
            tap(screen, R.id.button_done);
            assertEquals(1, server.resetMails("anna@example.com"));
        } finally {
            server.stop();
        }
    }
}
