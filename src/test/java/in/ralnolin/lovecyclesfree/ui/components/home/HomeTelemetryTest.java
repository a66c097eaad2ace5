package in.ralnolin.lovecyclesfree.ui.components.home;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.settle;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;

import prefs.PreferenceUtils;
import standin.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's first start after an install hands its events to
 * AnalyticsEventLogger, which posts them to the server's log endpoint: the user's id with
 * auth_token_missing, and the sync's server and local timestamps with timestamps_log.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTelemetryTest {
    @Test
    public void homeLogsItsEventsToTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            loggedIn(context, "anna@example.com", server.addAccount("anna@example.com", "secret"));
            PreferenceUtils.putInt(context, "anna@example.com_MayaUserID", 7);
            Robolectric.buildActivity(HomeParentActivity.class).setup();
            settle();

            Map<String, JsonObject> events = new HashMap<>();
            for (JsonObject event : server.logEvents()) events.put(event.get("event").getAsString(), event);
            assertEquals(7, events.get("auth_token_missing").getAsJsonObject("data").get("user_id").getAsInt());
            assertEquals(0, events.get("timestamps_log").getAsJsonObject("data").get("history_dates_ts_local").getAsLong());
        } finally {
            server.stop();
        }
    }
}
