package in.ralnolin.lovecyclesfree.ui.components.applock;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.sigin.ForgotPasswordActivity;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: a PIN set in the settings locks the next screen that resumes; a wrong PIN is refused,
 * the right one unlocks, and "forgot app lock" asks the server to mail a reset.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    @Test
    public void aPinLocksTheNextScreen() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            logIn("SignupPage", "anna@example.com", "secret");
            SetAppLockActivity set = Robolectric.buildActivity(SetAppLockActivity.class).setup().get();
            type(set, R.id.enter_applock_input_text, "1234");
            type(set, R.id.confirm_applock_input_text, "1234");
            tap(set, R.id.activity_title_right_button);
            assertTrue(set.isFinishing());

            ForgotPasswordActivity next = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
            ApplockActivity lock = Robolectric.buildActivity(ApplockActivity.class, started(next, ApplockActivity.class)).setup().get();
            type(lock, R.id.txt_edit_applock, "9999");
            tap(lock, R.id.button_done);
            assertTrue(texts(lock).contains(lock.getString(R.string.AppLockUnmatchedError)));
            assertFalse(lock.isFinishing());
            type(lock, R.id.txt_edit_applock, "1234");
            tap(lock, R.id.button_done);
            assertTrue(lock.isFinishing());

            lock = Robolectric.buildActivity(ApplockActivity.class).setup().get();
            tap(lock, R.id.forget_app_lock_text);
            ForgotApplockActivity forgot = Robolectric.buildActivity(ForgotApplockActivity.class, started(lock, ForgotApplockActivity.class)).setup().get();
            tap(forgot, R.id.button_done);
            assertEquals(1, server.resetMails("anna@example.com"));
            assertTrue(texts(forgot).contains(forgot.getString(R.string.ForgotAppLockSuccess)));
        } finally {
            server.stop();
        }
    }
}
