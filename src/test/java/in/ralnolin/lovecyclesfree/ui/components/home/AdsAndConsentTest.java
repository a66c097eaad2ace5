package in.ralnolin.lovecyclesfree.ui.components.home;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.homeTab;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home asks for consent (the stand-in needs no form) and a free user's insights tab asks
 * for its banner; the stand-in has no ad, so the ad area stays hidden and the app goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    private static final String EMAIL = "anna@example.com";

    @Test
    public void aFreeUserSeesNoAdAndTheAppGoesOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));
            // A user who has logged a period, so home stays open rather than asking for one.
            LocalDatabase database = new LocalDatabase(context);
            database.openDatabase();
            database.saveCycle(EMAIL, "01-Mar-2024", "05-Mar-2024", "Added", "Added");
            database.close();

            HomeParentActivity home = homeTab("Analysis");
            assertFalse(CycleTracker.getInstance(context).isPremium());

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
