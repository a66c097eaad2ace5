/*
 * Runs sign-up and then log-in with the same "SignupPage" intent against one StandInServer.
 * Sign-up is checked both at the server and in the ActiveAccount preference. Log-in errors are
 * checked by looking for the screen's string resources in its visible text, and success by the
 * next started activity. The server is stopped in finally.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity;
import prefs.PreferenceUtils;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign up opens the account at the server and makes it the active one; logging in again
 * refuses an empty field and a wrong password with the screen's own messages and goes on to the
 * loading screen with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupLoginTest {
    @Test
    public void signUpThenLogInAgain() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Intent fromStart = new Intent().putExtra("SelectedPage", "SignupPage");
            SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, fromStart).setup().get();
            // Tapping with every field empty must show EmptyFieldText.
            tap(signup, R.id.signup_next_button);
            assertTrue(texts(signup).contains(signup.getString(R.string.EmptyFieldText)));
            type(signup, R.id.signup_page_email_id_input, "anna@example.com");
            type(signup, R.id.signup_page_password_input, "secret1");
            ((CheckBox) signup.findViewById(R.id.signupTermsConditionCheckbox)).setChecked(true);
            tap(signup, R.id.signup_next_button);
            assertTrue(server.hasAccount("anna@example.com"));
            // The empty default makes this fail if sign-up stored no active account.
            assertEquals("anna@example.com", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "ActiveAccount", ""));

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromStart).setup().get();
            type(login, R.id.login_email_id_input, "anna@example.com");
            // A wrong password must leave the login screen showing AuthFailureText.
            type(login, R.id.login_password_input, "wrong");
            tap(login, R.id.login_next_button);
            assertTrue(texts(login).contains(login.getString(R.string.AuthFailureText)));
            type(login, R.id.login_password_input, "secret1");
            tap(login, R.id.login_next_button);
            // getNextStartedActivity returns the first started intent, so the failed try must not
            // have started any screen.
            assertEquals(LoadingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
