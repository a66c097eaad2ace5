package in.ralnolin.lovecyclesfree;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import app.resources.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own manifest and resources load, with the string ids that the code holds as numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void pinnedStringIdsResolveToTheAppsStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(StringIds.AboutMe, R.string.AboutMe);
        assertEquals(context.getString(R.string.ApplicationName), context.getString(StringIds.ApplicationName));
        assertEquals("in.ralnolin.lovecyclesfree", context.getPackageName());
    }
}
