/*
 * Two tests build ProfileActivity for an active account that is set only in preferences, with no
 * server started. Each types a birth year and presses the title's right button to save. If the
 * current year is Y, then Y − 5 is refused with the ValidBirthYear text shown and the screen stays
 * open. "1990 " with a trailing space is accepted and the screen finishes.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A birth year outside 60 to 10 years ago is refused with its message and the profile stays open. */
@RunWith(RobolectricTestRunner.class)
public class ProfileBirthYearTest {
    @Test
    public void aBadBirthYearIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, "ActiveAccount", "anna@example.com");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText year = profile.findViewById(R.id.profile_page_birth_year_edit_text);

        // Y − 5 falls within the last ten years, so it fails the range check.
        year.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 5));
        profile.findViewById(R.id.activity_title_right_button).performClick();
        // Runs posted main-thread work so the refusal text is on screen before the search.
        ShadowLooper.idleMainLooper();
        assertFalse(profile.isFinishing());
        ArrayList<View> shown = new ArrayList<>();
        profile.getWindow().getDecorView().findViewsWithText(shown, context.getString(R.string.ValidBirthYear), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }

    @Test
    public void aBirthYearTypedWithATrailingSpaceIsTaken() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "ActiveAccount", "anna@example.com");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.profile_page_birth_year_edit_text)).setText("1990 ");
        profile.findViewById(R.id.activity_title_right_button).performClick();
        // No idling is needed here: the save and the finish both happen within the click.
        assertTrue(profile.isFinishing());
    }
}
