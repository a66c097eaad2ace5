package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.LegacyDataImporter;
import in.ralnolin.lovecyclesfree.model.UserTier;
import prefs.PreferenceUtils;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old app's files move into preferences and the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LegacyMigrationTest {

    private static void writeFile(Context context, String name, String text) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void oldFilesMoveIntoPreferencesAndTheDatabase() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        writeFile(activity, "EmailIDInfo", "EmailID anna@example.com~`");
        writeFile(activity, "AppOpenedCountInfo", "AppOpenedCount 9~`");
        writeFile(activity, "ShowCalendarHelpInfo", "ShowCalendarHelp false~`");
        writeFile(activity, "HistoryDates", "01-Jan-2024 29-Jan-2024 ");
        writeFile(activity, "NoteDatesArray", "03-Jan-2024~`");
        writeFile(activity, "NoteValueArray", "headache~`");

        LegacyDataImporter.getInstance().importAll(activity);
        assertEquals("anna@example.com", PreferenceUtils.getString(activity, "ActiveAccount", ""));
        assertEquals(9, PreferenceUtils.getInt(activity, "AppOpenedCount", 0));
        assertFalse(PreferenceUtils.getBooleanValue(activity, "ShowCalendarHelp", true));
        assertFalse(activity.getFileStreamPath("EmailIDInfo").exists());

        LocalDataMigrator migrator = new LocalDataMigrator(activity);
        migrator.initialize();
        migrator.migrateLocalData();

        List starts = (List) CycleTracker.getInstance(activity).getStartAndEndDates(activity, "anna@example.com").get("StartDate");
        assertEquals(2, starts.size());
        assertEquals("headache", new DatabaseFacade().getNoteData(activity, "anna@example.com", "03-Jan-2024"));
        assertEquals("anna@example.com", PreferenceUtils.getString(activity, "PrimaryAccount", ""));
        assertFalse(PreferenceUtils.getBoolean(activity, "IsWriteFileToDBEnable", true));
        assertFalse(activity.getFileStreamPath("HistoryDates").exists());
    }

    @Test
    public void aNoteWithSpacesKeepsItsDateAndText() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, "ActiveAccount", "anna@example.com");
        writeFile(context, "Notes", "03-Jan-2024!a bad headache!1~`");
        LegacyDataImporter.getInstance().importNotes(context, new DatabaseFacade());
        assertEquals("a bad headache", new DatabaseFacade().getNoteData(context, "anna@example.com", "03-Jan-2024"));
    }

    @Test
    public void aBrokenOldFileStaysForTheNextRunAndTheOtherFilesStillMove() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        writeFile(context, "EmailIDInfo", "EmailIDanna~`");
        writeFile(context, "AppOpenedCountInfo", "AppOpenedCount 3~`");
        LegacyDataImporter.getInstance().importAll(context);
        assertEquals("", PreferenceUtils.getString(context, "ActiveAccount", ""));
        assertTrue(context.getFileStreamPath("EmailIDInfo").exists());
        assertEquals(3, PreferenceUtils.getInt(context, "AppOpenedCount", 0));
    }

    @Test
    public void theTierOfAnOlderDatabaseIsCarriedOver() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getDatabasePath("LoveCycles.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("LoveCycles.db"), null);
        old.execSQL("create table TierTable(tierEmailId TEXT, tier TEXT, tierExpiry TEXT, tierReferralCode TEXT,"
                + " tierReferralPoints INTEGER, tierMethod TEXT, showTierMessage INTEGER, tierTimestamp INTEGER)");
        old.execSQL("insert into TierTable values ('anna@example.com', 'Gold', '2030-01-01', '', 0, 'play', 0, 1700000000)");
        old.setVersion(19);
        old.close();
        UserTier tier = new DatabaseFacade().getUserTier(context, "anna@example.com");
        assertEquals("Gold", tier.getTierResponse().getActivePlan().getName());
    }
}
