package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 40 (its first step): a topic without a title is refused; with one it goes on to tag selection. */
@RunWith(RobolectricTestRunner.class)
public class ForumCreateTopicTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTopicWithoutTitleIsRefusedAndWithOneGoesOnToTags() {
        PreferenceUtils.putString(context, "ActiveAccount", "anna@example.com");
        ForumCreateTopicActivity create = Robolectric.buildActivity(ForumCreateTopicActivity.class).setup().get();
        EditText title = create.findViewById(R.id.textTitle);
        ((EditText) create.findViewById(R.id.textContent)).setText("Does anyone else get cramps?");

        create.findViewById(R.id.forum_title_right_button).performClick();
        assertNotNull(title.getError());
        assertNull(shadowOf(create).getNextStartedActivity());

        title.setText("Cramps");
        create.findViewById(R.id.forum_title_right_button).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ForumTagSelectionActivity.class.getName(), next.getComponent().getClassName());
    }
}
