/*
 * Signs an account into StandInServer, clicks the second row of the language list, pauses the
 * activity, and then polls the server for analytics stored under the account's email. The check on
 * device_language runs only after the pause, so the test covers the send that follows leaving the
 * screen. The server is stopped in finally, so a failed assertion still shuts it down.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import in.ralnolin.lovecyclesfree.R;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing German on the language screen and leaving it hands the
 * device's details to AnalyticsPresenter, which sends them to the server with the new language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageAnalyticsTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void leavingTheLanguageScreenSendsTheDeviceAnalytics() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // loggedIn records the account as signed in on the device, using the value addAccount
            // returns, before any screen is built.
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));

            ActivityController<LanguageActivity> screen = Robolectric.buildActivity(LanguageActivity.class).setup();
            ListView list = screen.get().findViewById(R.id.language_list_view);
            // Position 1 is the second entry. getView with a null convertView inflates a new row,
            // and the click goes to that row's item layout rather than through the ListView's
            // item-click path.
            list.getAdapter().getView(1, null, list).findViewById(R.id.language_page_list_item_layout).performClick();
            screen.pause();

            // Up to 100 passes with 100 ms sleeps, about 10 s in all. Each pass runs due
            // main-looper work, and the loop stops as soon as analytics appear.
            for (int i = 0; i < 100 && server.analytics(EMAIL) == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            // A timeout fails here as a plain assertion, before the next line could throw a
            // NullPointerException.
            assertTrue(server.analytics(EMAIL) != null);
            // The fields sit under an "analytics" object, and the language is sent as its display
            // name.
            assertEquals("German", server.analytics(EMAIL).getAsJsonObject("analytics").get("device_language").getAsString());
        } finally {
            server.stop();
        }
    }
}
