/*
 * Checks that a day's entries saved through DatabaseFacade come back per account, and that
 * deleting them leaves CycleTracker seeing an empty day. It also writes a cycle straight through
 * LocalDatabase and reads it back through CycleTracker. The steps run in a fixed order: the save
 * comes before the reads, and the delete comes before the emptiness check. The cycle write comes
 * last, so the day and the cycle share one database within the test.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import in.ralnolin.lovecyclesfree.general.CycleTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A day's entries and cycle dates are stored per account and come back as saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDataTest {
    /**
     * Robolectric's application context, which every facade, database and CycleTracker call here
     * receives.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseFacade facade = new DatabaseFacade();

    @Test
    public void aDaysEntriesComeBackForTheirAccountAndDeletingRemovesThem() {
        String day = "05-Mar-2024";
        ContentValues values = new ContentValues();
        values.put("userEmailID", "anna@example.com");
        values.put("date", day);
        values.put("noteData", "slept badly");
        values.put("moodData", "Hap_Anx_");
        values.put("symptomData", "Ach_Blo_");
        values.put("weightData", "61.5");
        values.put("tempData", "36.7");
        values.put("pillData", 1);
        values.put("flowStrength", 3);
        values.put("loveData", 2);
        // The account and day are passed beside the values, and every getter below reads back by
        // that same pair.
        facade.saveNote(context, "anna@example.com", day, values);

        assertEquals("slept badly", facade.getNoteData(context, "anna@example.com", day));
        assertEquals("Hap_Anx_", facade.getMoodData(context, "anna@example.com", day));
        assertEquals("Ach_Blo_", facade.getSymptomData(context, "anna@example.com", day));
        assertEquals("61.5", facade.getWeightData(context, "anna@example.com", day));
        assertEquals("36.7", facade.getTempData(context, "anna@example.com", day));
        assertEquals(1, facade.getPillData(context, "anna@example.com", day));
        assertEquals(3, facade.getFlowStrength(context, "anna@example.com", day));
        assertEquals(2, facade.getLoveData(context, "anna@example.com", day));
        // A second account on the same day reads an empty string rather than null, which shows
        // reads are scoped to the account.
        assertEquals("", facade.getNoteData(context, "ben@example.com", day));

        facade.deleteNote(context, "anna@example.com", day);
        // The same facade is handed to CycleTracker, so the emptiness check sees the day through
        // the store the delete just changed.
        assertTrue(CycleTracker.getInstance(context).isDataEmpty(context, day, facade, "anna@example.com"));

        LocalDatabase database = new LocalDatabase(context);
        // openDatabase has to come before saveCycle, and close follows so the CycleTracker read
        // opens its own access.
        database.openDatabase();
        database.saveCycle("anna@example.com", "01-Mar-2024", "05-Mar-2024", "Added", "Added");
        database.close();
        // The raw Map holds lists of Date under "StartDate" and "EndDate"; index 0 is the one
        // cycle saved above.
        Map dates = CycleTracker.getInstance(context).getStartAndEndDates(context, "anna@example.com");
        // Locale.US keeps the month abbreviation in English, so the formatted Date compares equal
        // to the stored string.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        assertEquals("01-Mar-2024", format.format((Date) ((List) dates.get("StartDate")).get(0)));
        assertEquals("05-Mar-2024", format.format((Date) ((List) dates.get("EndDate")).get(0)));
        // An account with no cycles still gets a "StartDate" list, which is empty rather than
        // missing.
        assertTrue(((List) CycleTracker.getInstance(context).getStartAndEndDates(context, "ben@example.com").get("StartDate")).isEmpty());
    }
}
