package in.ralnolin.lovecyclesfree.ui.components.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import prefs.PreferenceUtils;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 48: home asks for consent (the stand-in needs no form) and a free user's insights tab asks
 * for its banner; the stand-in has no ad, so the ad area stays hidden and the app goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    private static final String EMAIL = "anna@example.com";

    @Test
    public void aFreeUserSeesNoAdAndTheAppGoesOn() {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        try {
            String token = server.addAccount(EMAIL, "secret");
            PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
            CycleTracker.getInstance(context).setAuthToken(token);
            CycleTracker.getInstance(context).saveAuthToken(context, EMAIL);
            // A user who has logged a period, so home stays open rather than asking for one.
            LocalDatabase database = new LocalDatabase(context);
            database.openDatabase();
            database.saveCycle(EMAIL, "01-Mar-2024", "05-Mar-2024", "Added", "Added");
            database.close();

            HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
            assertFalse(CycleTracker.getInstance(context).isPremium());
            TabLayout tabs = home.findViewById(R.id.home_tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("Analysis".equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
            }
            ShadowLooper.idleMainLooper();

            View ad = home.findViewById(R.id.ad_layout);
            assertNotNull(ad);
            assertEquals(View.GONE, ad.getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.insight_ads_image_divider).getVisibility());
            assertFalse(home.isFinishing());
        } finally {
            server.stop();
        }
    }
}
