package in.ralnolin.lovecyclesfree.ui.components.applock;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import in.ralnolin.lovecyclesfree.CycleManager;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ShowAllNotesActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.ForgotPasswordActivity;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;
import prefs.PreferenceUtils;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A PIN set in the settings locks the next screen that resumes; a wrong PIN is refused,
 * the right one unlocks, and "forgot app lock" asks the server to mail a reset. Reopening the app
 * asks for the PIN once.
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

            // Reopened from the launcher, the splash and then home each start the lock screen.
            // Robolectric keeps no task stack: on a device the lock's launch mode hands the second
            // start to the lock screen already open, in its own task, so the PIN is asked once.
            PreferenceUtils.putBoolean(forgot, "ShowProductTour", false);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            started(splash, ApplockActivity.class);
            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class, started(splash, HomeParentActivity.class)).setup().get();
            started(home, ApplockActivity.class);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_INSTANCE, home.getPackageManager()
                    .getActivityInfo(new ComponentName(home, ApplockActivity.class), 0).launchMode);
        } finally {
            server.stop();
        }
    }

    /** Back that only closes the all-notes drop-down is no exit: leaving the app then asks for the PIN. */
    @Test
    public void backThatClosesTheNotesDropDownKeepsTheLock() throws Exception {
        ActivityController<ShowAllNotesActivity> notes = Robolectric.buildActivity(ShowAllNotesActivity.class).setup();
        tap(notes.get(), R.id.note_selected_layout);
        notes.get().onBackPressed();
        assertFalse(notes.get().isFinishing());
        notes.pause();
        assertTrue(CycleManager.getSingletonObject().getShowPassword());
    }
}
