/*
 * A single Robolectric test of the Insights tab's pregnancy row. It writes a finished pregnancy
 * and a birth record, both marked synced, straight into the local database under the active
 * account. The record holds a one-baby JSON array linked to pregnancy "41". Home is opened on the
 * Analysis tab, and the Insights fragment's pregnancy row is clicked. The started insights screen
 * is then built, and the test waits for its list to show one row. The row's due date, duration and
 * baby name texts are checked against the stored values.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import static in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyModeTest.waitFor;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.homeTab;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.InsightsFragment;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Insights tab's pregnancy row lists the past pregnancy with its baby. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyInsightsTest {
    private static final String EMAIL = "maria@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPastPregnancyShowsWithItsBaby() throws Exception {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar lmp = Calendar.getInstance();
        // The LMP is 400 days back and the due date 280 days after it, about 120 days ago, so the
        // whole pregnancy lies in the past.
        lmp.add(Calendar.DAY_OF_MONTH, -400);
        Calendar due = (Calendar) lmp.clone();
        due.add(Calendar.DAY_OF_MONTH, 280);
        // A pregnancy ended by a birth, as the birth details screen leaves it.
        ContentValues cv = new ContentValues();
        cv.put("emailId", EMAIL);
        cv.put("PregnancyLMP", day.format(lmp.getTime()));
        cv.put("PregnancyDueDate", day.format(due.getTime()));
        cv.put("PregnancyEndDate", day.format(due.getTime()));
        cv.put("PregnancyStatus", 2);
        cv.put("PregnancySyncStatus", "Synced");
        cv.put("PregnancyId", "41");
        new DatabaseFacade().savePregnancy(context, EMAIL, "41", cv);
        ContentValues birth = new ContentValues();
        birth.put("BirthDetailsEmailId", EMAIL);
        birth.put("PregnancyId", "41");
        birth.put("BirthSyncStatus", "Synced");
        // One baby, born on the due date, linked to pregnancy "41" so it matches the pregnancy
        // saved above.
        birth.put("BirthDetailsJson", "[{\"id\":7,\"pregnancy_tracker_id\":\"41\",\"birth_date\":\""
                + day.format(due.getTime()) + "\",\"baby_name\":\"Mia\",\"baby_gender\":\"F\"}]");
        new DatabaseFacade().saveBirthDetails(context, EMAIL, "41", birth);

        HomeParentActivity home = homeTab("Analysis");
        // Only the Insights fragment's pregnancy row is clicked; requireView() throws if that
        // fragment has no view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InsightsFragment) f.requireView().findViewById(R.id.pregnancy_layout).performClick();
        }
        // started() gives the intent home started, so the insights screen is built from what the
        // click produced.
        PregnancyInsightsActivity insights = Robolectric.buildActivity(PregnancyInsightsActivity.class, started(home, PregnancyInsightsActivity.class)).setup().get();
        RecyclerView list = insights.findViewById(R.id.pregnancy_detail_list);
        // The list fills in after loading, so the test polls until exactly one row is laid out.
        waitFor(() -> list.getChildCount() == 1);
        // The row shows the due date as day, English month abbreviation and year, so Locale.US
        // keeps the month text stable.
        String dueText = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(due.getTime());
        assertTrue(text(list, R.id.due_date_text).endsWith(dueText));
        // 280 is the number of days from the LMP to the end date stored above.
        assertTrue(text(list, R.id.duration_text).endsWith("280"));
        assertEquals(context.getString(R.string.BabyNameText) + ": Mia", text(list, R.id.baby_name));
    }

    private static String text(RecyclerView list, int id) {
        // Reads only the first row; line breaks become spaces, so "label\nvalue" compares as
        // "label value".
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString().replace('\n', ' ');
    }
}
