package in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** Job 43: the about-you tab of home, opened by a push or link, opens each of its screens and the premium page. */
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
            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class, push).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(AboutYouFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getClass());

            assertEquals(ProfileActivity.class.getName(), opens(home, R.id.textview_profile_text));
            assertEquals(AccountActivity.class.getName(), opens(home, R.id.textview_account_text));
            assertEquals(SettingsActivity.class.getName(), opens(home, R.id.textview_settings_text));
            assertEquals(HelpActivity.class.getName(), opens(home, R.id.textview_help_text));
            assertEquals(BrateVelActivity.class.getName(), opens(home, R.id.rlBrateVel));
            assertEquals(RateAppActivity.class.getName(), opens(home, R.id.flRateApp));
            assertEquals(GoPremiumActivity.class.getName(), opens(home, R.id.tvPremiumBanner));
        } finally {
            server.stop();
        }
    }

    private static String opens(HomeParentActivity home, int id) {
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
