/*
 * Opens the product tour, taps its sign-up button and checks that sign-up is started for a result
 * with the "SignupPage" extra. It then feeds back two results: the tour stays open on result code
 * 0 and finishes on 143. The plain Application in the config makes Robolectric use the platform's
 * application class instead of the one the manifest names.
 */
package in.ralnolin.lovecyclesfree.ui.components.producttour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.sigin.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The product tour opens on its page, starts sign-up from it and closes once sign-up is done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductTourTest {

    @Test
    public void signUpFromTheTourClosesItWhenDone() {
        ProductTourActivity activity = Robolectric.buildActivity(ProductTourActivity.class).setup().get();

        activity.findViewById(R.id.sign_up_button).performClick();
        ShadowActivity.IntentForResult signUp = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignupActivity.class.getName(), signUp.intent.getComponent().getClassName());
        assertEquals("SignupPage", signUp.intent.getStringExtra("SelectedPage"));

        // The order of these checks matters: a finishing activity cannot go back to open, so the
        // result that must leave the tour open is sent first.
        shadowOf(activity).receiveResult(signUp.intent, 0, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(signUp.intent, 143, null);
        assertTrue(activity.isFinishing());
    }
}
