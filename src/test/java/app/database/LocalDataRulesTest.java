package app.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the stored data: deleted entries, repeated starts, open periods and preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDataRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anEntryMarkedDeletedReadsAsEmptyWhileTheRestOfTheDayStays() {
        ContentValues values = new ContentValues();
        values.put("userEmailID", "anna@example.com");
        values.put("date", "05-Mar-2024");
        values.put("moodData", "Hap_");
        values.put("moodSyncStatus", "Deleted");
        values.put("noteData", "kept");
        DatabaseFacade facade = new DatabaseFacade();
        facade.saveNote(context, "anna@example.com", "05-Mar-2024", values);
        assertEquals("", facade.getMoodData(context, "anna@example.com", "05-Mar-2024"));
        assertEquals("kept", facade.getNoteData(context, "anna@example.com", "05-Mar-2024"));
    }

    @Test
    public void aRepeatedStartIsSavedOnceAndAnOpenPeriodEndsAfterThePeriodLength() {
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        database.saveCycle("anna@example.com", "01-Mar-2024", "", "Added", "Added");
        database.saveCycle("anna@example.com", "01-Mar-2024", "", "Added", "Added");
        database.close();
        CycleTracker tracker = CycleTracker.getInstance(context);
        List ends = (List) tracker.getStartAndEndDates(context, "anna@example.com").get("EndDate");
        assertEquals(1, ends.size());
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        assertEquals(String.format(Locale.US, "%02d-Mar-2024", tracker.getPeriodLength()), format.format((Date) ends.get(0)));
    }

    @Test
    public void preferencesFallBackToTheCallersDefaultAndAreSharedWithTheWidget() {
        assertEquals("", PreferenceUtils.getValue(context, "ActiveAccount", ""));
        assertEquals(true, PreferenceUtils.getBoolean(context, "ShowProductTour", true));
        assertEquals(-1, PreferenceUtils.getIntValue(context, "FingerPrintEnabled", -1));
        assertEquals(0L, PreferenceUtils.getLong(context, "AppRateDate", 0L));

        PreferenceUtils.setString(context, "ActiveAccount", "anna@example.com");
        PreferenceUtils.setValue(context, "ShowAppLock", true);
        assertEquals("anna@example.com", SharedPrefs.getString(context, "ActiveAccount", ""));
        assertEquals(true, PreferenceUtils.getBooleanValue(context, "ShowAppLock", false));
    }
}
