/*
 * Tests launch routing without a server. Each test sets up preferences or leaves them empty,
 * builds the splash or loading screen, and then waits in nextScreen for the intent that screen
 * starts.
 */
package in.ralnolin.lovecyclesfree.ui.components.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.SignupLoginActivity;
import prefs.PreferenceUtils;

/**
 * The launcher routes a new install to sign-up/log-in and a signed-in account home;
 * the loading screen hands on to home with the alarm's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    /** The screens route after half a second on a thread of their own. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // Polls at most 30 times, 100 ms apart, about three seconds in all, and stops early once
        // an intent is queued; peek leaves it queued for the get below.
        for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Null if nothing was started in time, which makes the caller's getComponent throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newInstallOpensSignupLogin() throws Exception {
        // No ActiveAccount is stored, so splash must route to SignupLoginActivity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SignupLoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void signedInAccountOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.setString(context, "ActiveAccount", "ana@example.com");
        PreferenceUtils.setString(context, "ana@example.com_AuthToken", "token-1");
        PreferenceUtils.setInt(context, "ana@example.com_MayaUserID", 7);
        // With ShowProductTour set false, home is the expected target.
        PreferenceUtils.setBoolean(context, "ShowProductTour", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeParentActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void loadingHandsAlarmExtrasToHome() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("TriggeredFrom", "Alarm").putExtra("AlarmType", "PillAlarm");
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, start).setup().get();
        Intent home = nextScreen(loading);
        assertEquals(HomeParentActivity.class.getName(), home.getComponent().getClassName());
        // Loading must turn TriggeredFrom "Alarm" into "TriggerFromAlarmPage", while AlarmType
        // passes through unchanged.
        assertEquals("TriggerFromAlarmPage", home.getStringExtra("TriggeredFrom"));
        assertEquals("PillAlarm", home.getStringExtra("AlarmType"));
    }
}
