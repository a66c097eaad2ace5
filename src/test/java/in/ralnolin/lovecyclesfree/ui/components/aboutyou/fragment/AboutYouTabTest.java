/*
 * The first test signs an account into StandInServer and stores an empty payment-owner answer. It
 * then opens HomeParentActivity with a ScreenName extra of "Aboutyou" and checks that
 * AboutYouFragment fills the home container. opens then taps each entry on that tab and waits,
 * through started, for the matching screen's intent. The second test starts no server: it gives
 * five stars, taps rate now, goes back and checks which rating flags are stored.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerResponse;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.BrateVelActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.HelpActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.SettingsActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.RateAppActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountActivity;
import prefs.PreferenceUtils;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The about-you tab of home, opened by a push or link, opens each of its screens and the premium page. */
@RunWith(RobolectricTestRunner.class)
public class AboutYouTabTest {
    private static final String EMAIL = "anna@example.com";

    @Test
    public void theAboutYouTabOpensEachOfItsScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));

            // What log-in keeps of the payment-owner answer when nothing was bought.
            PreferenceUtils.putString(context, EMAIL + "_PaymentOwnerResponse", new Gson().toJson(new PaymentOwnerResponse()));

            // Opened as a push or link for the tab opens home; with no forum channels stored there is no Forums tab.
            Intent push = new Intent(context, HomeParentActivity.class).putExtra("ScreenName", "Aboutyou");
            // Passing the intent to buildActivity gives home the ScreenName extra from creation.
            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class, push).setup().get();
            // Runs posted work, such as fragment transactions, before the container is inspected.
            ShadowLooper.idleMainLooper();
            // Compares exact classes, so any other fragment in the container fails the test.
            assertEquals(AboutYouFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getClass());

            // Entries are checked one at a time, each against its own screen class.
            opens(home, R.id.textview_profile_text, ProfileActivity.class);
            opens(home, R.id.textview_account_text, AccountActivity.class);
            opens(home, R.id.textview_settings_text, SettingsActivity.class);
            opens(home, R.id.textview_help_text, HelpActivity.class);
            opens(home, R.id.rlBrateVel, BrateVelActivity.class);
            opens(home, R.id.flRateApp, RateAppActivity.class);
            // The premium banner leads to the plan list, GoPremiumActivity.
            opens(home, R.id.tvPremiumBanner, GoPremiumActivity.class);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRatingGivenByRateNowIsKeptWhenTheScreenIsLeft() {
        Context context = RuntimeEnvironment.getApplication();
        RateAppActivity rate = Robolectric.buildActivity(RateAppActivity.class).setup().get();
        rate.findViewById(R.id.image_rating5).performClick();
        rate.findViewById(R.id.review_rate_now_button).performClick();
        // Leaving by back must not count as "later": the rate-now flag stays true and rate-later
        // stays false.
        rate.onBackPressed();
        assertTrue(PreferenceUtils.getBoolean(context, "IsRateNowClicked", false));
        assertFalse(PreferenceUtils.getBoolean(context, "IsRateLaterClicked", false));
    }

    /** Taps the view and waits for the screen it opens; home's own start-up may start others meanwhile. */
    private static void opens(HomeParentActivity home, int id, Class<? extends Activity> screen) throws InterruptedException {
        // Dropping earlier recorded starts first means an intent from a previous tap cannot pass
        // for this one.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(id).performClick();
        started(home, screen);
    }
}
