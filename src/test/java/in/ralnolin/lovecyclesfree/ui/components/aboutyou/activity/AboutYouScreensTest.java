/*
 * Both tests set an active account and build real activities with Robolectric. A click is checked
 * through the next started activity recorded by the shadow, which does not open that activity. So
 * the FAQ and about screens are built separately and must not be finishing once set up.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help leads to the FAQ and about screens; the refer-and-earn screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutYouScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void helpOpensTheFaqAndAboutScreens() {
        PreferenceUtils.putString(context, "ActiveAccount", "anna@example.com");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        help.findViewById(R.id.txt_faq).performClick();
        assertEquals(FAQActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.txt_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        assertFalse(Robolectric.buildActivity(FAQActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(AboutActivity.class).setup().get().isFinishing());
    }

    @Test
    public void referAndEarnOpensWithThePointsOfAnAccountWithoutTier() {
        PreferenceUtils.putString(context, "ActiveAccount", "anna@example.com");
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();

        // The label is the YourPoints string followed by ": 50". That is the value shown for an
        // account with no tier stored and no server running.
        assertEquals(context.getString(R.string.YourPoints) + ": 50",
                ((TextView) refer.findViewById(R.id.refer_earn_points_text)).getText().toString());
    }
}
