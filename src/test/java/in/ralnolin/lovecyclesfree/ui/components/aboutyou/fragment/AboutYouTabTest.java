package in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.BrateVelActivity;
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

/** Job 43: the about-you tab of home opens each of its screens. */
@RunWith(RobolectricTestRunner.class)
public class AboutYouTabTest {
    private static final String EMAIL = "anna@example.com";

    @Test
    public void theAboutYouTabOpensEachOfItsScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        try {
            String token = server.addAccount(EMAIL, "secret");
            PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
            CycleTracker.getInstance(context).setAuthToken(token);
            CycleTracker.getInstance(context).saveAuthToken(context, EMAIL);

            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
            TabLayout tabs = home.findViewById(R.id.home_tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("Profile".equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
            }
            ShadowLooper.idleMainLooper();

            assertEquals(ProfileActivity.class.getName(), opens(home, R.id.textview_profile_text));
            assertEquals(AccountActivity.class.getName(), opens(home, R.id.textview_account_text));
            assertEquals(SettingsActivity.class.getName(), opens(home, R.id.textview_settings_text));
            assertEquals(HelpActivity.class.getName(), opens(home, R.id.textview_help_text));
            assertEquals(BrateVelActivity.class.getName(), opens(home, R.id.rlBrateVel));
            assertEquals(RateAppActivity.class.getName(), opens(home, R.id.flRateApp));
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
