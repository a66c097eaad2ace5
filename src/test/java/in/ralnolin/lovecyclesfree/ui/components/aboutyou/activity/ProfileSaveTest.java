/*
 * One test signs an account into StandInServer, fills in the nickname and birth year, picks the
 * try-to-conceive mode and saves. It then checks three things: the screen finishes, a newly built
 * ProfileActivity reads the nickname back from the device, and the settings the server received
 * hold all three values.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import in.ralnolin.lovecyclesfree.R;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The profile's nickname, birth year and mode are saved on the device and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSaveTest {
    private static final String EMAIL = "anna@example.com";

    @Test
    public void theProfileIsSavedLocallyAndSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        try {
            loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));

            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            ((EditText) profile.findViewById(R.id.profile_page_nick_name_edit_text)).setText("Annie");
            ((EditText) profile.findViewById(R.id.profile_page_birth_year_edit_text)).setText("1990");
            profile.findViewById(R.id.try_to_conceive_radio_button).performClick();
            profile.findViewById(R.id.activity_title_right_button).performClick();

            assertTrue(profile.isFinishing());
            // A second instance built from scratch shows the nickname was stored, not just held by
            // the first screen.
            assertEquals("Annie", ((EditText) Robolectric.buildActivity(ProfileActivity.class).setup().get()
                    .findViewById(R.id.profile_page_nick_name_edit_text)).getText().toString());
            // Up to 100 passes with 100 ms sleeps, about 10 s, running main-looper work on each
            // pass. The loop ends once the server has settings for the account.
            for (int i = 0; i < 100 && server.settings(EMAIL) == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            assertEquals("Annie", server.settings(EMAIL).get("nick_name").getAsString());
            assertEquals("1990", server.settings(EMAIL).get("birth_year").getAsString());
            // The try-to-conceive choice arrives as user_mode "1".
            assertEquals("1", server.settings(EMAIL).get("user_mode").getAsString());
        } finally {
            server.stop();
        }
    }
}
