/*
 * Robolectric tests of the birth details screen, using the calendar, tap, wait and REST helpers
 * from PregnancyModeTest. pregnancyDueIn() stores a synced pregnancy with id "41" in the local
 * database and passes what is read back to the screen as its extra. In the first test the day of
 * birth is picked on a separate picker activity, whose result intent goes back to the same birth
 * screen through controller.newIntent. The test then fills in one baby, saves, and waits for the
 * confirmation dialog. It checks the server's birth notes, the local birth record, and that no
 * pregnancy is current anymore. The second test saves without a date and checks the refusal
 * message and the empty local store.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import static in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyModeTest.dayButton;
import static in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyModeTest.get;
import static in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyModeTest.tap;
import static in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyModeTest.waitFor;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.database.DatabaseFacade;
import app.util.PregnancyHelper;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Near the due date home's "baby arrived" opens the birth details screen; the user picks
 * the day of birth, fills in the baby and saves; the details are kept on the phone and the server
 * and the pregnancy ends. Saving before the day of birth is picked is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthDetailsTest {
    private static final String EMAIL = "maria@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theBabysArrivalIsKeptAndSynced() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // The token signs the app in and also authorises the test's own read of the server
            // below.
            String token = server.addAccount(EMAIL, "secret");
            loggedIn(context, EMAIL, token);
            // This format is what the server's birth_date field is compared with below.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // As home's baby-arrived button opens it.
            Intent open = new Intent(context, BirthDetailsActivity.class).putExtra("TriggeredFrom", "Home")
                    .putExtra("PregnancyData", pregnancyDueIn(5));
            // The controller is kept so that the picker's result can later be delivered to this
            // same activity instance.
            ActivityController<BirthDetailsActivity> controller = Robolectric.buildActivity(BirthDetailsActivity.class, open).setup();
            BirthDetailsActivity birth = controller.get();
            // Tapping the date text starts the picker; its started intent is used to build the
            // picker.
            birth.findViewById(R.id.txt_date).performClick();
            BabyArrivedDateSelectorActivity picker = Robolectric.buildActivity(BabyArrivedDateSelectorActivity.class,
                    shadowOf(birth).getNextStartedActivity()).setup().get();
            Calendar today = Calendar.getInstance();
            // tap() sends real touch events, so a day the calendar has disabled would not be
            // picked; today is enabled here.
            tap(dayButton(picker, today));
            // Confirming starts an intent back to the birth screen, which newIntent delivers as a
            // new intent.
            picker.findViewById(R.id.activity_title_right_button).performClick();
            controller.newIntent(shadowOf(picker).getNextStartedActivity());

            ((EditText) birth.findViewById(R.id.baby1_details).findViewById(R.id.text_baby_name)).setText("Mia");
            ((EditText) birth.findViewById(R.id.baby1_details).findViewById(R.id.txt_weight)).setText("3.2");
            // The girl box is saved as gender "F", and the normal box as birth type "normal", as
            // the server assertions show.
            birth.findViewById(R.id.baby1_details).findViewById(R.id.girl_CheckBox).performClick();
            birth.findViewById(R.id.normal_CheckBox).performClick();
            birth.findViewById(R.id.activity_title_right_button).performClick();
            // The save finishes in the background; a fragment tagged "dialog" appearing marks that
            // it is done.
            waitFor(() -> birth.getSupportFragmentManager().findFragmentByTag("dialog") != null);

            JsonArray kept = get(server, token, "v2/pregnancy/birth_notes").getAsJsonArray("birth_notes");
            assertEquals(1, kept.size());
            // The birth note is linked to the pregnancy id stored by pregnancyDueIn().
            assertEquals("41", kept.get(0).getAsJsonObject().get("pregnancy_tracker_id").getAsString());
            // One baby, as no other was added.
            assertEquals(1, kept.get(0).getAsJsonObject().getAsJsonArray("birth_array").size());
            JsonObject baby = kept.get(0).getAsJsonObject().getAsJsonArray("birth_array").get(0).getAsJsonObject();
            assertEquals("Mia", baby.get("baby_name").getAsString());
            assertEquals("F", baby.get("baby_gender").getAsString());
            assertEquals("normal", baby.get("birth_type").getAsString());
            // The picked day is today, so the birth date must be today's date in the server's
            // format.
            assertEquals(day.format(today.getTime()), baby.get("birth_date").getAsString());

            // Local birth records are looked up by account and pregnancy id.
            List<BirthDetail> local = new DatabaseFacade().getBirthDataBasedOnPregnancyID(context, EMAIL, "41");
            assertEquals("Mia", local.get(0).getBabyName());
            assertEquals("3.2", local.get(0).getBabyWeight());
            // The pregnancy ended on the day of birth.
            assertNull(PregnancyHelper.loadCurrentPregnancy(context));
        } finally {
            server.stop();
        }
    }

    @Test
    public void savingWithoutTheDayOfBirthIsRefused() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        Intent open = new Intent(context, BirthDetailsActivity.class).putExtra("TriggeredFrom", "Home")
                .putExtra("PregnancyData", pregnancyDueIn(5));
        BirthDetailsActivity birth = Robolectric.buildActivity(BirthDetailsActivity.class, open).setup().get();
        // The date text was never tapped, so no day of birth is set when saving.
        birth.findViewById(R.id.activity_title_right_button).performClick();
        assertEquals(context.getString(R.string.PleaseSelectDate),
                ((TextView) birth.findViewById(R.id.tvDefaultPassiveDialogDesc)).getText().toString());
        // No birth tracker was stored for the account, so the refused save wrote nothing.
        assertTrue(new DatabaseFacade().getBirthTrackers(context, EMAIL).isEmpty());
    }

    /** A synced pregnancy as the due-date screen leaves it. */
    private PregnancyData pregnancyDueIn(int days) {
        // The due date and end date are today plus the given days, e.g. five days ahead for 5; the
        // LMP is derived from the due date by PregnancyHelper.getConceptionDate.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, days);
        ContentValues cv = new ContentValues();
        cv.put("emailId", EMAIL);
        cv.put("PregnancyLMP", day.format(PregnancyHelper.getConceptionDate(due.getTime())));
        cv.put("PregnancyDueDate", day.format(due.getTime()));
        cv.put("PregnancyEndDate", day.format(due.getTime()));
        cv.put("IsUserDueDateEntered", "true");
        cv.put("PregnancyStatus", 1);
        cv.put("PregnancySyncStatus", "Synced");
        cv.put("PregnancyId", "41");
        // The pregnancy is stored under the account and id "41", and the object returned is what
        // loadCurrentPregnancy reads back after the save, not one built by hand.
        new DatabaseFacade().savePregnancy(context, EMAIL, "41", cv);
        return PregnancyHelper.loadCurrentPregnancy(context);
    }
}
