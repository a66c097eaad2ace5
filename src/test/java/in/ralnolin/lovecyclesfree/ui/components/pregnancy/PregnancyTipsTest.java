/*
 * Stores a pregnancy for the active account straight through the database facade, shaped as the
 * due-date screen saves it. It then opens the tips screen for today and checks that both the tip
 * title and the tip text are filled. The screen finds the account through the "ActiveAccount"
 * preference, so that preference is set before the pregnancy is saved and the screen is built.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weekly tip of the current pregnancy day shows on the pregnancy tips screen. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyTipsTest {
    private static final String EMAIL = "maria@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTipOfTodayShows() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar lmp = Calendar.getInstance();
        // The LMP is 60 days back and the due date 280 days after it, so today lies 60 days into
        // the stored pregnancy.
        lmp.add(Calendar.DAY_OF_MONTH, -60);
        Calendar due = (Calendar) lmp.clone();
        due.add(Calendar.DAY_OF_MONTH, 280);
        // The pregnancy as the due-date screen stores it.
        ContentValues cv = new ContentValues();
        cv.put("emailId", EMAIL);
        cv.put("PregnancyLMP", day.format(lmp.getTime()));
        cv.put("PregnancyDueDate", day.format(due.getTime()));
        // The end date is set to the due date, about 220 days ahead, so today falls inside the
        // stored range.
        cv.put("PregnancyEndDate", day.format(due.getTime()));
        cv.put("IsUserDueDateEntered", "true");
        cv.put("PregnancyStatus", 1);
        cv.put("PregnancySyncStatus", "Added");
        cv.put("PregnancyId", "");
        new DatabaseFacade().savePregnancy(context, EMAIL, "", cv);

        // The "date" extra picks the day whose tip the screen shows, here today.
        Intent intent = new Intent(context, PregnancyTipsActivity.class).putExtra("date", new Date());
        PregnancyTipsActivity tips = Robolectric.buildActivity(PregnancyTipsActivity.class, intent).setup().get();
        assertFalse(((TextView) tips.findViewById(R.id.tip_title)).getText().toString().isEmpty());
        assertFalse(((TextView) tips.findViewById(R.id.pregnancy_tip)).getText().toString().isEmpty());
    }
}
