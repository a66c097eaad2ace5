/*
 * Keeps the app's local SQLite schema. onCreate builds every current table in one pass for a fresh
 * install, while onUpgrade walks a stored older schema forward through chained steps until it
 * reaches the same layout. The private helpers copy rows out of legacy tables (SettingsTable,
 * CycleTable, NotesTable, TierTable, PregnancyDueDate) into their replacements, reshape values
 * into JSON or new date text, and then drop the old table. Several helpers share the Context field
 * to read and write app preferences or to reach CycleTracker. SQLiteOpenHelper runs onCreate and
 * onUpgrade inside one transaction, so an uncaught exception rolls a step back, but many helpers
 * catch and log errors, and the upgrade then commits with the affected rows left as they were.
 */
package app.database;

import app.util.CycleAppUtils;
import app.util.AppLogger;
import app.tier.TierDetail;
import prefs.PreferenceUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.data.remote.model.tier.TierResponse;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.ContentItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The superclass receives schema version 23. When the database is opened, SQLiteOpenHelper calls
 * onCreate for a database that has no version yet, and it calls onUpgrade with the stored number
 * when that number is lower.
 */
public class CycleDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used only by migrations that touch app preferences through PreferenceUtils or that obtain
     * the CycleTracker instance. Plain SQL work goes through the SQLiteDatabase argument instead.
     */
    private Context context;

    public CycleDatabaseHelper(Context context) {
        // Any new step added to onUpgrade needs this number raised along with it, or existing
        // installs never reach that step.
        super(context, "LoveCycles.db", null, 23);
        this.context=context;
    }

    /**
     * Builds the full current schema directly, so none of the upgrade helpers run on a fresh
     * install. Every statement uses "if not exists", so a table that is already present is left
     * untouched. Each definition here has to stay in step with the matching statement in
     * onUpgrade, because an upgraded install gets its layout from those statements instead.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Per-user app settings, one row per email. PositionIndex is an autoincrement key that
        // copySettingsToAppSettings fills from the legacy positionIndex, so the old row order
        // carries over.
        db.execSQL("create table if not exists AppSettings("
                +"PositionIndex integer primary key AUTOINCREMENT, "
                +"EmailID text Default '', "
                +"UserAuthToken text Default '', "
                +"UserMode integer Default -1, "
                +"UserAvgCycleLength integer Default 28, "
                +"UserFlowLength integer Default 4, "
                +"NickName text Default '', "
                +"BirthYear integer Default 0, "
                +"UserLocation text Default '', "
                +"AccountState integer Default 0, "
                +"IsLocationEnabled integer Default 0);");

        // Per-user reminder configuration. The cycle, pill and daily reminders are each stored as
        // one JSON text column, which migrateSettingsToReminderSettings builds from the legacy
        // per-field columns.
        db.execSQL("create table if not exists ReminderSettings("
                +"EmailID text Default '', "
                +"CycleReminderJson text Default '', "
                +"PillReminderJson text Default '', "
                +"DailyReminderJson text Default '', "
                +"FlagWriteToDeviceCalendar integer Default 0, "
                +"DeviceCalID integer Default 1, "
                +"DeviceCalAccountName text Default '', "
                +"DeviceCalAccountType text Default '');");

        // One row per cycle, matched by user email plus the start-date text in dd-MMM-yyyy form.
        // endDate defaults to a far-future placeholder for a cycle with no recorded end. New rows
        // default isPredictedEndDate to 1.
        db.execSQL( "create table if not exists CycleTable1("
                + "userEmailID text Default '', "
                + "startDate text Default '', "
                + "startDateSyncStatus text Default '', "
                + "endDate text Default '31-Dec-9999', "
                + "endDateSyncStatus text Default '', "
                + "isPredictedEndDate integer Default 1" +");");

        // One row per user per day. Each tracked item has its own data, server ID and sync-status
        // columns, so the sync state of one item is kept apart from the others on the same day.
        db.execSQL( "create table if not exists NotesTable1("
                + "userEmailID text Default '', "
                + "date text Default '', "
                + "loveData integer Default 0, "
                + "loveServerID text Default '', "
                + "loveSyncStatus text Default '', "
                + "pillData integer Default 0, "
                + "pillServerID text Default '', "
                + "pillSyncStatus text Default '', "
                + "weightData text Default '', "
                + "weightServerID text Default '', "
                + "weightSyncStatus text Default '', "
                + "tempData text Default '', "
                + "tempServerID text Default '', "
                + "tempSyncStatus text Default '', "
                + "noteData text Default '', "
                + "noteServerID text Default '', "
                + "noteSyncStatus text Default '', "
                + "symptomData text Default '', "
                + "symptomServerID text Default '', "
                + "symptomSyncStatus text Default '', "
                + "moodData text Default '', "
                + "moodServerID text Default '', "
                + "moodSyncStatus text Default '', "
                + "flowStrength integer Default 0, "
                + "flowStrengthServerID text Default '', "
                + "flowStrengthSyncStatus text Default '', "
                + "mucusData integer Default 0, "
                + "mucusServerID text Default '', "
                + "mucusSyncStatus text Default ''" +
                ");");

        // Per-user flags and counters for the end-of-flow dialog and the profile popup. An
        // identical statement is repeated in the version-3 upgrade step.
        db.execSQL( "create table if not exists UserPreference("
                + "userEmailID text Default '', "
                + "isShowEndFlowDialog integer Default 1, "
                + "endFlowDialogDate text Default '', "
                + "profilePopupDate text Default '', "
                + "profilePopupCount integer Default 0, "
                + "isProfileAgeAdded integer Default 0, "
                + "isProfileUserModeAdded integer Default 0"
                +");");
        // Stores server-sent actions per user, with expiry, last-shown date and a retry counter
        // that starts at 0.
        db.execSQL( "create table if not exists ActionsTable("
                +"emailId TEXT DEFAULT '',"
                +"actionId TEXT DEFAULT '',"
                +"response TEXT DEFAULT '',"
                +"page TEXT DEFAULT '',"
                +"expiry_at TEXT DEFAULT '',"
                +"updated_at TEXT DEFAULT '',"
                +"last_shown_date TEXT DEFAULT '',"
                +"retry_count INTEGER DEFAULT 0 )");

        // Tier state per user, held as one JSON document together with a message flag and a
        // last-update time. During upgrade, migrateTierTable fills it from the legacy TierTable.
        db.execSQL( "create table if not exists TierInfoTable("
                +"tierEmailId TEXT DEFAULT '',"
                +"tierJson TEXT DEFAULT '',"
                +"showTierMessage INTEGER DEFAULT 0,"
                +"tierLastUpdateAt LONG DEFAULT 0)");

        // Holds one payment record per row. The version-9 upgrade step adds paymentOrderId only to
        // tables that lack it.
        db.execSQL("create table if not exists PaymentTable(paymentEmailId TEXT DEFAULT '',paymentToken TEXT DEFAULT '',paymentKey TEXT DEFAULT '',paymentStatus TEXT DEFAULT '',paymentOrderId text Default '');");

        // The empty-string default on the BLOB column is a text value, so a row inserted without
        // an image stores empty text there, not NULL.
        db.execSQL("create table if not exists SplashTable("
                +"splashEmailId TEXT DEFAULT '',"
                +"splashString TEXT DEFAULT '',"
                +"splashExpiry TEXT DEFAULT '',"
                +"splashImageName TEXT DEFAULT '',"
                +"splashStoredImage BLOB DEFAULT '')");

        // Reminders gets an autoincrement Id, and fixReminderTimes updates rows by that Id.
        // Alarm_Id defaults to -1 for a reminder that has no alarm.
        db.execSQL("create table if not exists Reminders("+"emailId TEXT DEFAULT '', "+"Id INTEGER primary key AUTOINCREMENT, "
                +"Title TEXT DEFAULT '', "+"Description TEXT DEFAULT '', "+"ReminderDate TEXT DEFAULT '', "+"ReminderTime TEXT DEFAULT '', "+"Repeat TEXT DEFAULT '', "
                +"Status TEXT DEFAULT '' , "+"Tag TEXT DEFAULT '' , "+"Device_Cal_Id TEXT DEFAULT '' , "+"Alarm_Id INTEGER DEFAULT -1 , "+"ReminderNextpopUpTime TEXT DEFAULT '' )");

        // The status column is spelled PemissionStatus. Every writer, including
        // migrateCalendarPermissions, has to use that exact spelling.
        db.execSQL("create table if not exists Permission("+"emailId TEXT DEFAULT '', "+"PermissionName TEXT DEFAULT '', "
                +"PemissionStatus TEXT DEFAULT '' , "+"PermissionData TEXT DEFAULT '' )");

        // Forum data is cached per user as raw JSON text in this table and in the forum tables
        // that follow.
        db.execSQL("create table if not exists ForumUser(" +
                "emailId TEXT DEFAULT '', " +
                "ForumUserJSON TEXT DEFAULT '' )");

        // Topic-list JSON is stored per channel, together with a topic count that starts at 0.
        db.execSQL("create table if not exists ForumTopicList(" +
                "emailId TEXT DEFAULT '', " +
                "ForumTopicListJSON TEXT DEFAULT '', " +
                "ForumTopicListChannelID INTEGER DEFAULT 0 , " +
                "ForumTopicCount INTEGER DEFAULT 0)");

        db.execSQL("create table if not exists ForumChannelMataData(" +
                "emailId TEXT DEFAULT '', " +
                "ForumChannelJSON TEXT DEFAULT '')");

        // Draft topics get an autoincrement ForumDraftID, so a user can hold several drafts.
        db.execSQL("create table if not exists ForumDraftTopic(" +
                "ForumDraftID INTEGER primary key AUTOINCREMENT, " +
                "emailId TEXT DEFAULT '', " +
                "ForumDraftTopicJSON TEXT DEFAULT '')");

        db.execSQL("create table if not exists ForumReportAbuse ( " +
                "emailId TEXT DEFAULT '', " +
                "ForumReportAbuseId TEXT  DEFAULT '', " +
                "ForumReportAbuseString TEXT DEFAULT '')");


        // Per-channel pinned timestamp plus feature ID bounds. The version-15 step adds the two
        // feature columns to older tables that lack them.
        db.execSQL("create table if not exists ForumChannel ( " +
                "emailId TEXT DEFAULT '', " +
                "ForumChannelId TEXT DEFAULT '', " +
                "ForumPinnedTs INTEGER DEFAULT 0 , " +
                "ForumFeatureMinId INTEGER DEFAULT 0 , " +
                "ForumFeatureMaxId INTEGER DEFAULT 0) ");

        // Notification settings are stored per user and per settings type as JSON text.
        db.execSQL("create table if not exists NotificationSettings ( " +
                "emailId TEXT DEFAULT '', " +
                "NotificationSettingsType  TEXT DEFAULT '', " +
                "NotificationSettingsJson TEXT DEFAULT '' ) ");


        // One row per user per timestamp type. During upgrade, insertTimeStamps creates these rows
        // and migrateSettingsToReminderSettings later updates the SettingsTS row.
        db.execSQL("create table if not exists TimeStampTable ( " +
                "emailId TEXT DEFAULT '', " +
                "TimeStampType TEXT DEFAULT '' , " +
                "TimeStamp INTEGER DEFAULT 0 ) ");

        // Pregnancy dates are stored as text. migratePregnancyDetails fills this table from the
        // legacy table and converts millisecond values into yyyy-MM-dd strings.
        db.execSQL(" create table if not exists PregnancyDetailsVer2 ( " +
                "emailId TEXT DEFAULT '', " +
                "PregnancyId TEXT DEFAULT '', " +
                "PregnancyDueDate TEXT DEFAULT '', " +
                "PregnancyEndDate TEXT DEFAULT '', " +
                "PregnancyLMP TEXT DEFAULT '', " +
                "IsUserDueDateEntered TEXT DEFAULT '', " +
                "PregnancyStatus TEXT DEFAULT '', " +
                "PregnancySyncStatus TEXT DEFAULT '' " +
                ") ");

        // BirthDetailsJson holds a JSON array whose birth_date fields migrateBirthDetailsDates
        // rewrites from milliseconds into yyyy-MM-dd.
        db.execSQL("create table if not exists BirthDetails ( " +
                "BirthDetailsEmailId TEXT DEFAULT '', " +
                "PregnancyId TEXT DEFAULT '', " +
                "BirthDetailsJson TEXT DEFAULT '', " +
                "BirthSyncStatus TEXT DEFAULT '' " +
                ") ");

        // Pregnancy tips are cached per user and per day as JSON text.
        db.execSQL("create table if not exists PregnancyTips ( " +
                "PregnancyTipsEmailId TEXT DEFAULT '', " +
                "PregnancyTipsDay TEXT DEFAULT '', " +
                "PregnancyTipsJson TEXT DEFAULT '' " +
                ") ");


        // A per-user JSON blob of metadata.
        db.execSQL("create table if not exists MetaData(" +
                "emailId TEXT DEFAULT '', " +
                "MetaDataJSON TEXT DEFAULT '')");

        // User-defined reminders with an autoincrement Id. Start and end durations both default to
        // 1.
        db.execSQL("create table if not exists CustomReminder("
                + "emailId TEXT DEFAULT '', "
                + "Id INTEGER primary key AUTOINCREMENT, "
                + "ReminderText TEXT DEFAULT '', "
                + "StartDuration INTEGER DEFAULT 1 , "
                + "EndDuration INTEGER DEFAULT 1 , "
                + "AlarmId TEXT DEFAULT '', "
                + "Tag TEXT DEFAULT '' , "
                + "ReminderTime TEXT DEFAULT '' )");

        // One row per user holding the on/off flag, intake date, and separate text, time and alarm
        // ID for the insert and remove reminders.
        db.execSQL("create table if not exists VaginalRingReminder("
                + "emailId TEXT DEFAULT '', "
                + "VaginalRingAlert INTEGER DEFAULT 0 , "
                + "IntakeDate TEXT DEFAULT '', "
                + "InsertText TEXT DEFAULT '', "
                + "InsertTime TEXT DEFAULT '', "
                + "InsertAlarmId INTEGER DEFAULT 0 , "
                + "RemoveText TEXT DEFAULT '', "
                + "RemoveTime TEXT DEFAULT '', "
                + "RemoveAlarmId INTEGER DEFAULT 0 ) ");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Control enters at the case label equal to oldVersion and then falls through every later
     * label until the break after the version-21 step. Each label therefore holds only the changes
     * needed to leave that version. An oldVersion with no label of its own lands on default and
     * skips the whole switch, and only the checks after the switch run for it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Cases fall through so every later migration step runs as well
        switch (oldVersion)
        {
            case 1:
                // Starting from version 1, the legacy CycleTable and NotesTable move into
                // CycleTable1 and NotesTable1, and SettingsTable is created. The following steps
                // in the chain read from and alter SettingsTable, so they depend on it being
                // present.
                migrateCycleAndNotesTables(db);
            case 2:
                // These ALTERs do not check whether the columns already exist. They rely on
                // SettingsTable lacking these columns, which is true of a table just built by
                // createSettingsTable in the version-1 step.
                addCycleAlertTouchedColumns(db);
            case 3:
                db.execSQL("create table if not exists UserPreference("
                        + "userEmailID text Default '', "
                        + "isShowEndFlowDialog integer Default 1, "
                        + "endFlowDialogDate text Default '', "
                        + "profilePopupDate text Default '', "
                        + "profilePopupCount integer Default 0, "
                        + "isProfileAgeAdded integer Default 0, "
                        + "isProfileUserModeAdded integer Default 0"
                        +");");

                // Every SettingsTable row whose conceptionStatus is 0 is moved to -1, the column's
                // default in createSettingsTable. copySettingsToAppSettings later carries this
                // value into AppSettings.UserMode, whose default is also -1.
                ContentValues values1= new ContentValues();
                values1.put("conceptionStatus", -1);
                db.update("SettingsTable", values1, "conceptionStatus=?", new String[]{String.valueOf(0)});

                // These columns have to exist before the version-16 step. At that point
                // copySettingsToAppSettings and migrateSettingsToReminderSettings select them by
                // name.
                addSettingsColumns(db);

                // This ALTER does not check for the column. It works because the CycleTable1 that
                // migrateCycleAndNotesTables creates has no isPredictedEndDate column. Rows
                // already in the table receive 0.
                db.execSQL("ALTER TABLE CycleTable1 ADD COLUMN isPredictedEndDate integer Default 0");
                // This call has to follow the ALTER, because recalculateCycleEndDates writes
                // isPredictedEndDate for cycles that already have a recorded end.
                recalculateCycleEndDates(db);
            case 4:
                // The version-4 step creates the action, tier, payment and splash tables in their
                // final shape. PaymentTable therefore already includes paymentOrderId here.
                db.execSQL("create table if not exists ActionsTable("
                        +"emailId TEXT DEFAULT '',"
                        +"actionId TEXT DEFAULT '',"
                        +"response TEXT DEFAULT '',"
                        +"page TEXT DEFAULT '',"
                        +"expiry_at TEXT DEFAULT '',"
                        +"updated_at TEXT DEFAULT '',"
                        +"last_shown_date TEXT DEFAULT '',"
                        +"retry_count INTEGER DEFAULT 0 )");

                db.execSQL("create table if not exists TierInfoTable("
                        +"tierEmailId TEXT DEFAULT '',"
                        +"tierJson TEXT DEFAULT '',"
                        +"showTierMessage INTEGER DEFAULT 0,"
                        +"tierLastUpdateAt LONG DEFAULT 0)");

                db.execSQL("create table if not exists PaymentTable(paymentEmailId TEXT DEFAULT '',paymentToken TEXT DEFAULT '',paymentKey TEXT DEFAULT '',paymentStatus TEXT DEFAULT '',paymentOrderId text Default '');");

                db.execSQL("create table if not exists SplashTable("
                        +"splashEmailId TEXT DEFAULT '',"
                        +"splashString TEXT DEFAULT '',"
                        +"splashExpiry TEXT DEFAULT '',"
                        +"splashImageName TEXT DEFAULT '',"
                        +"splashStoredImage BLOB DEFAULT '')");
            case 6:
                // The statement is the same as the one in the version-7 step. When both run, "if
                // not exists" turns the second into a no-op.
                db.execSQL("create table if not exists Reminders("+"emailId TEXT DEFAULT '', "+"Id INTEGER primary key AUTOINCREMENT, "
                        +"Title TEXT DEFAULT '', "+"Description TEXT DEFAULT '', "+"ReminderDate TEXT DEFAULT '', "+"ReminderTime TEXT DEFAULT '', "+"Repeat TEXT DEFAULT '', "
                        +"Status TEXT DEFAULT '' , "+"Tag TEXT DEFAULT '' , "+"Device_Cal_Id TEXT DEFAULT '' , "+"Alarm_Id INTEGER DEFAULT -1 , "+"ReminderNextpopUpTime TEXT DEFAULT '' )");
            case 7:
                db.execSQL("create table if not exists Reminders("+"emailId TEXT DEFAULT '', "+"Id INTEGER primary key AUTOINCREMENT, "
                        +"Title TEXT DEFAULT '', "+"Description TEXT DEFAULT '', "+"ReminderDate TEXT DEFAULT '', "+"ReminderTime TEXT DEFAULT '', "+"Repeat TEXT DEFAULT '', "
                        +"Status TEXT DEFAULT '' , "+"Tag TEXT DEFAULT '' , "+"Device_Cal_Id TEXT DEFAULT '' , "+"Alarm_Id INTEGER DEFAULT -1 , "+"ReminderNextpopUpTime TEXT DEFAULT '' )");
            case 8:
                // Permission has to exist before migrateCalendarPermissions inserts into it.
                // Reminders is guaranteed by the version-6 or version-7 step before
                // fixReminderTimes reads it.
                db.execSQL("create table if not exists Permission("+"emailId TEXT DEFAULT '', "+"PermissionName TEXT DEFAULT '', "
                        +"PemissionStatus TEXT DEFAULT '' , "+"PermissionData TEXT DEFAULT '' )");
                fixReminderTimes(db);
                migrateCalendarPermissions(db);
            case 9:
                // Migrate AppLock
                String appLockKey = PreferenceUtils.getString(context, "AppLock", "");
                // A non-empty stored AppLock value turns on ShowAppLock. An empty or absent value
                // leaves ShowAppLock unchanged.
                if(!TextUtils.isEmpty(appLockKey)) {
                    PreferenceUtils.putBoolean(context, "ShowAppLock", true);
                }

                // The check is needed because a PaymentTable created by the version-4 step already
                // has this column, and a plain ALTER would fail with a duplicate column error.
                if(!columnExists(db, "PaymentTable", "paymentOrderId")) {
                    db.execSQL("ALTER TABLE PaymentTable ADD COLUMN paymentOrderId text Default '';");
                }
            case 10:
                //forums
                db.execSQL("create table if not exists ForumUser(" +
                        "emailId TEXT DEFAULT '', " +
                        "ForumUserJSON TEXT DEFAULT '' )");

                // The version-10 step creates the forum, notification-settings and timestamp
                // tables in their final shape. Later steps insert into TimeStampTable, so this
                // step has to come first.
                db.execSQL("create table if not exists ForumTopicList(" +
                        "emailId TEXT DEFAULT '', " +
                        "ForumTopicListJSON TEXT DEFAULT '', " +
                        "ForumTopicListChannelID INTEGER DEFAULT 0 , " +
                        "ForumTopicCount INTEGER DEFAULT 0)");

                db.execSQL("create table if not exists ForumChannelMataData(" +
                        "emailId TEXT DEFAULT '', " +
                        "ForumChannelJSON TEXT DEFAULT '')");

                db.execSQL("create table if not exists ForumDraftTopic(" +
                        "ForumDraftID INTEGER primary key AUTOINCREMENT, " +
                        "emailId TEXT DEFAULT '', " +
                        "ForumDraftTopicJSON TEXT DEFAULT '')");

                db.execSQL("create table if not exists ForumReportAbuse ( " +
                        "emailId TEXT DEFAULT '', " +
                        "ForumReportAbuseId TEXT  DEFAULT '', " +
                        "ForumReportAbuseString TEXT DEFAULT '')");

                db.execSQL("create table if not exists ForumChannel ( " +
                        "emailId TEXT DEFAULT '', " +
                        "ForumChannelId TEXT DEFAULT '', " +
                        "ForumPinnedTs INTEGER DEFAULT 0 , " +
                        "ForumFeatureMinId INTEGER DEFAULT 0 , " +
                        "ForumFeatureMaxId INTEGER DEFAULT 0) ");
                db.execSQL("create table if not exists NotificationSettings ( " +
                        "emailId TEXT DEFAULT '', " +
                        "NotificationSettingsType  TEXT DEFAULT '', " +
                        "NotificationSettingsJson TEXT DEFAULT '' ) ");

                db.execSQL("create table if not exists TimeStampTable ( " +
                        "emailId TEXT DEFAULT '', " +
                        "TimeStampType TEXT DEFAULT '' , " +
                        "TimeStamp INTEGER DEFAULT 0 ) ");
            case 12:
                //pregnancy
                db.execSQL(" create table if not exists PregnancyDetailsVer2 ( " +
                        "emailId TEXT DEFAULT '', " +
                        "PregnancyId TEXT DEFAULT '', " +
                        "PregnancyDueDate TEXT DEFAULT '', " +
                        "PregnancyEndDate TEXT DEFAULT '', " +
                        "PregnancyLMP TEXT DEFAULT '', " +
                        "IsUserDueDateEntered TEXT DEFAULT '', " +
                        "PregnancyStatus TEXT DEFAULT '', " +
                        "PregnancySyncStatus TEXT DEFAULT '' " +
                        ") ");

                db.execSQL("create table if not exists BirthDetails ( " +
                        "BirthDetailsEmailId TEXT DEFAULT '', " +
                        "PregnancyId TEXT DEFAULT '', " +
                        "BirthDetailsJson TEXT DEFAULT '', " +
                        "BirthSyncStatus TEXT DEFAULT '' " +
                        ") ");

                db.execSQL("create table if not exists PregnancyTips ( " +
                        "PregnancyTipsEmailId TEXT DEFAULT '', " +
                        "PregnancyTipsDay TEXT DEFAULT '', " +
                        "PregnancyTipsJson TEXT DEFAULT '' " +
                        ") ");
            case 13:
                // The version-13 step adds only the MetaData table.
                db.execSQL("create table if not exists MetaData(" +
                        "emailId TEXT DEFAULT '', " +
                        "MetaDataJSON TEXT DEFAULT '')");
            case 14:

                // migratePregnancyDetails copies the legacy pregnancy table into
                // PregnancyDetailsVer2 and converts its dates. migrateBirthDetailsDates rewrites
                // BirthDetails, which the version-12 step guarantees exists.
                migratePregnancyDetails(db);
                dropTriviaTable(db);
                migrateBirthDetailsDates(db);

            case 15:
                // Both columns are checked first because a ForumChannel built by the version-10
                // step already has them.
                if (!columnExists(db, "ForumChannel", "ForumFeatureMinId"))
                    db.execSQL("ALTER TABLE ForumChannel ADD COLUMN ForumFeatureMinId integer Default 0");
                if (!columnExists(db, "ForumChannel", "ForumFeatureMaxId"))
                    db.execSQL("ALTER TABLE ForumChannel ADD COLUMN ForumFeatureMaxId integer Default 0");
            case 16:
                // AppSettings and ReminderSettings have to exist before the copy helpers below
                // insert into them.
                db.execSQL("create table if not exists AppSettings("
                        +"PositionIndex integer primary key AUTOINCREMENT, "
                        +"EmailID text Default '', "
                        +"UserAuthToken text Default '', "
                        +"UserMode integer Default -1, "
                        +"UserAvgCycleLength integer Default 28, "
                        +"UserFlowLength integer Default 4, "
                        +"NickName text Default '', "
                        +"BirthYear integer Default 0, "
                        +"UserLocation text Default '', "
                        +"AccountState integer Default 0, "
                        +"IsLocationEnabled integer Default 0);");

                db.execSQL("create table if not exists ReminderSettings("
                        +"EmailID text Default '', "
                        +"CycleReminderJson text Default '', "
                        +"PillReminderJson text Default '', "
                        +"DailyReminderJson text Default '', "
                        +"FlagWriteToDeviceCalendar integer Default 0, "
                        +"DeviceCalID integer Default 1, "
                        +"DeviceCalAccountName text Default '', "
                        +"DeviceCalAccountType text Default '');");

                // Order matters here. insertTimeStamps has to run before
                // migrateSettingsToReminderSettings, which only updates each user's SettingsTS row
                // and would match nothing if that row were missing. All three helpers read
                // SettingsTable, so they have to run before the table is dropped below.
                copySettingsToAppSettings(db);
                insertTimeStamps(db);

                //migrate reminders from settings table
                migrateSettingsToReminderSettings(db);

                // A failed drop is only logged. The upgrade still commits, and SettingsTable then
                // stays in the database.
                try {
                    if (tableExists(db, "SettingsTable")) {
                        db.execSQL("DROP TABLE " + "SettingsTable");
                    }
                } catch (Exception e) {
                    AppLogger.logError("error", e.getMessage());
                }

                // NotesTable1 created by migrateCycleAndNotesTables already has the mucus columns,
                // so each column is checked before it is added.
                if(!columnExists(db, "NotesTable1", "mucusData")) {
                    db.execSQL("ALTER TABLE NotesTable1 ADD COLUMN mucusData integer Default 0");
                }
                if(!columnExists(db, "NotesTable1", "mucusSyncStatus")) {
                    db.execSQL("ALTER TABLE NotesTable1 ADD COLUMN mucusSyncStatus text Default ''");
                }
                if(!columnExists(db, "NotesTable1", "mucusServerID")) {
                    db.execSQL("ALTER TABLE NotesTable1 ADD COLUMN mucusServerID text Default ''");
                }
            case 17:
                // ReminderSettings built by the version-16 step already has this column, hence the
                // check.
                if(!columnExists(db, "ReminderSettings", "DailyReminderJson")) {
                    db.execSQL("ALTER TABLE ReminderSettings ADD COLUMN DailyReminderJson text Default ''");
                }
            case 18:
                // The version-18 step adds the custom and vaginal-ring reminder tables in their
                // final shape.
                db.execSQL("create table if not exists CustomReminder("
                        + "emailId TEXT DEFAULT '', "
                        + "Id INTEGER primary key AUTOINCREMENT, "
                        + "ReminderText TEXT DEFAULT '', "
                        + "StartDuration INTEGER DEFAULT 1 , "
                        + "EndDuration INTEGER DEFAULT 1 , "
                        + "AlarmId TEXT DEFAULT '', "
                        + "Tag TEXT DEFAULT '' , "
                        + "ReminderTime TEXT DEFAULT '' )");

                db.execSQL("create table if not exists VaginalRingReminder("
                        + "emailId TEXT DEFAULT '', "
                        + "VaginalRingAlert INTEGER DEFAULT 0 , "
                        + "IntakeDate TEXT DEFAULT '', "
                        + "InsertText TEXT DEFAULT '', "
                        + "InsertTime TEXT DEFAULT '', "
                        + "InsertAlarmId INTEGER DEFAULT 0 , "
                        + "RemoveText TEXT DEFAULT '', "
                        + "RemoveTime TEXT DEFAULT '', "
                        + "RemoveAlarmId INTEGER DEFAULT 0 ) ");
            case 19:
                // Drops tables that onCreate no longer creates. Each drop is checked first, so a
                // table that is absent is skipped.
                if(tableExists(db, "Karma")) {
                    db.execSQL("DROP TABLE " + "Karma");
                }
                if(tableExists(db, "ShopUserPref")) {
                    db.execSQL("DROP TABLE " + "ShopUserPref");
                }

                if(tableExists(db, "ShopStatus")) {
                    db.execSQL("DROP TABLE " + "ShopStatus");
                }

                if(tableExists(db, "ConversationChat")) {
                    db.execSQL("DROP TABLE " + "ConversationChat");
                }

                if(tableExists(db, "Prescription")) {
                    db.execSQL("DROP TABLE " + "Prescription");
                }

            case 20:
                if(tableExists(db, "TrialTable")) {
                    db.execSQL("DROP TABLE " + "TrialTable");
                }
            case 21: //Move tier rows from TierTable to TierInfoTable
                // TierInfoTable has to exist before migrateTierTable inserts into it. TierTable is
                // dropped only after all its rows have been copied.
                db.execSQL("create table if not exists TierInfoTable("
                        +"tierEmailId TEXT DEFAULT '',"
                        +"tierJson TEXT DEFAULT '',"
                        +"showTierMessage INTEGER DEFAULT 0,"
                        +"tierLastUpdateAt LONG DEFAULT 0)");

                if(tableExists(db, "TierTable")) {
                    migrateTierTable(db);
                    db.execSQL("DROP TABLE " + "TierTable");
                }
                break;
            default: break;
        }
        // For any version below 22, including one that matched no label in the switch,
        // TierInfoTable is created if it is still absent.
        if(oldVersion < 22) {
            // Create the table if it is still missing
            if(!tableExists(db, "TierInfoTable")) {
                db.execSQL("create table if not exists TierInfoTable("
                        +"tierEmailId TEXT DEFAULT '',"
                        +"tierJson TEXT DEFAULT '',"
                        +"showTierMessage INTEGER DEFAULT 0,"
                        +"tierLastUpdateAt LONG DEFAULT 0)");
            }
        }
        // oldVersion 22 has no label in the switch, so for an upgrade from 22 to 23 this check is
        // the only work done.
        if(oldVersion < 23) {
            // Create the table if it is still missing
            if(!tableExists(db, "TierInfoTable")) {
                db.execSQL("create table if not exists TierInfoTable("
                        +"tierEmailId TEXT DEFAULT '',"
                        +"tierJson TEXT DEFAULT '',"
                        +"showTierMessage INTEGER DEFAULT 0,"
                        +"tierLastUpdateAt LONG DEFAULT 0)");
            }
        }
    }

    /**
     * Looks the name up in sqlite_master. Index and trigger rows carry their table's name in
     * tbl_name, so DISTINCT collapses those rows, and any count above zero means the name is
     * present. The name is concatenated into the SQL text, so it must not contain a single quote.
     * Every caller in this class passes a fixed table name.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor curTable = null;
        boolean exists;
        String checkTable = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'";
        curTable = db.rawQuery(checkTable, null);
        if(curTable != null) {
            if(curTable.getCount() > 0) {
                exists = true;
            } else {
                exists = false;
            }
            curTable.close();
        } else {
            exists = false;
        }
        return exists;
    }

    /**
     * For each legacy settings row, builds the cycle and pill reminder JSON plus the
     * device-calendar fields into one ReminderSettings row. It also stamps that user's SettingsTS
     * with today's time and copies the week-start choice into preferences. Runs once, in the
     * version-16 step.
     */
    private void migrateSettingsToReminderSettings(SQLiteDatabase db) {
        try {
            if(tableExists(db, "SettingsTable")) {
                // The position of each name in this projection is the column index that
                // buildCycleReminderJson, buildPillReminderJson and the getters below read.
                // Reordering or inserting a name breaks all of them. If any listed column is
                // missing from SettingsTable, the query throws, the outer catch logs it, and no
                // row is migrated.
                Cursor cursor = db.query("SettingsTable", new String[] { "userEmailID",
                                "cycleReminderTime",
                                "nextCycleEditText",
                                "safeEditText",
                                "unsafeEditText",
                                "fertileEditText",
                                "PMSEditText",
                                "delayEditText",
                                "endOfFlowEditText",
                                "nextCycleAlert",
                                "safeCycleAlert",
                                "unsafeCycleAlert",
                                "fertileCycleAlert",
                                "PMSCycleAlert",
                                "delayCycleAlert",
                                "isEndOfFlowAlert",
                                "pillReminderTime",
                                "pillEditText",
                                "pillReminderAlert",
                                "pillStartDuration",
                                "flagWriteToDeviceCalendar",
                                "deviceCalID",
                                "deviceCalAccountName",
                                "deviceCalAccountType",
                                "weekStartMonday"
                        },
                        null, null, null, null, "positionIndex ASC");
                if(cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                try {
                                    String emailId = cursor.getString(0);
                                    // Rows with an empty email get no ReminderSettings row, but
                                    // their week-start value is still considered below.
                                    if (!TextUtils.isEmpty(emailId)) {
                                        String cycleReminderJson = buildCycleReminderJson(cursor);
                                        String pillReminderJson = buildPillReminderJson(cursor);
                                        ContentValues cv = new ContentValues();
                                        cv.put("EmailID", emailId);
                                        cv.put("CycleReminderJson", cycleReminderJson);
                                        cv.put("PillReminderJson", pillReminderJson);
                                        // Indexes 20 to 23 are the four device-calendar columns,
                                        // which are copied unchanged.
                                        cv.put("FlagWriteToDeviceCalendar", cursor.getInt(20));
                                        cv.put("DeviceCalID", cursor.getInt(21));
                                        cv.put("DeviceCalAccountName", cursor.getString(22));
                                        cv.put("DeviceCalAccountType", cursor.getString(23));
                                        db.insert("ReminderSettings", null, cv);

                                        // This is an update, not an insert, so it changes only the
                                        // SettingsTS row that insertTimeStamps created earlier for
                                        // this email.
                                        ContentValues cvTS = new ContentValues();
                                        cvTS.put("emailId", emailId);
                                        cvTS.put("TimeStampType", "SettingsTS");
                                        cvTS.put("TimeStamp", CycleAppUtils.todayEpochSeconds());

                                        db.update("TimeStampTable", cvTS,
                                                "emailId = ? " + " and " + "TimeStampType = ? ",
                                                new String[]{emailId, "SettingsTS"});
                                    }
                                    // Only positive values are written, so a later row cannot
                                    // reset the preference to 0. With several users, the last row
                                    // with a positive value in positionIndex order wins.
                                    if(cursor.getInt(24) > 0) {
                                        PreferenceUtils.putInt(context, "IsWeekStartOnMonday", cursor.getInt(24));
                                    }
                                } catch (Exception e) {
                                    // A failure on one row is logged and the loop moves on, so one
                                    // bad row does not stop the others.
                                    AppLogger.logError("Error", e.getMessage());
                                }
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logError("Error", e.getMessage());
        }
    }

    /**
     * Reads cursor indexes 1 to 15 in the projection order of migrateSettingsToReminderSettings
     * and packs them into one JSON object. Android's JSONObject.put removes a key when its value
     * is null, so a NULL text column leaves that key out. If any read or put throws, the object
     * built so far is still returned as text.
     */
    private String buildCycleReminderJson(Cursor cursor) {
        JSONObject cycleReminder = new JSONObject();
        String cycleReminderTime;
        String settingsDate;
        String nextCycleText, safeText, unsafeText, fertileText, pmsText, delayText, endOfFlowText;
        int nextCycleAlert, safeAlert, unsafeAlert, fertileAlert, pmsAlert, delayAlert, endOfFlowAlert;
        try {
            settingsDate = cursor.getString(1);
            // Compares against the placeholder that createSettingsTable sets as the default for
            // cycleReminderTime, and turns that placeholder into an empty string. Any other value,
            // including null, is passed through unchanged.
            if(settingsDate != null && settingsDate.equals("31-Dec-9999 00:00"))
            {
                cycleReminderTime = "";
            } else {
                cycleReminderTime = settingsDate;
            }

            nextCycleText = cursor.getString(2);
            safeText = cursor.getString(3);
            unsafeText = cursor.getString(4);
            fertileText = cursor.getString(5);
            pmsText = cursor.getString(6);
            delayText = cursor.getString(7);
            endOfFlowText = cursor.getString(8);

            // The alert flags are copied as the raw integers from the legacy columns, with no
            // mapping.
            nextCycleAlert = cursor.getInt(9);
            safeAlert = cursor.getInt(10);
            unsafeAlert = cursor.getInt(11);
            fertileAlert = cursor.getInt(12);
            pmsAlert = cursor.getInt(13);
            delayAlert = cursor.getInt(14);
            endOfFlowAlert = cursor.getInt(15);

            cycleReminder.put("cycle_reminder_time", cycleReminderTime);
            cycleReminder.put("next_cycle_edit_text", nextCycleText);
            cycleReminder.put("safe_edit_text", safeText);
            cycleReminder.put("unsafe_edit_text", unsafeText);
            cycleReminder.put("fertile_edit_text", fertileText);
            cycleReminder.put("PMS_edit_text", pmsText);
            cycleReminder.put("delay_edit_text", delayText);
            cycleReminder.put("end_of_flow_edit_text", endOfFlowText);

            cycleReminder.put("next_cycle_alert", nextCycleAlert);
            cycleReminder.put("safe_cycle_alert", safeAlert);
            cycleReminder.put("unsafe_cycle_alert", unsafeAlert);
            cycleReminder.put("fertile_cycle_alert", fertileAlert);
            cycleReminder.put("PMS_cycle_alert", pmsAlert);
            cycleReminder.put("delay_cycle_alert", delayAlert);

            cycleReminder.put("is_end_of_flow_alert", endOfFlowAlert);

        } catch (Exception e) {
            AppLogger.logError("Error", e.getMessage());
        }
        return cycleReminder.toString();
    }

    /**
     * Reads cursor indexes 16 to 18 in the projection order of migrateSettingsToReminderSettings.
     * The placeholder default time becomes an empty string, as in buildCycleReminderJson.
     */
    private String buildPillReminderJson(Cursor cursor) {
        JSONObject pillReminder = new JSONObject();
        String pillReminderTime;
        String settingsDate;
        String pillText;
        int pillAlert;
        try {
            settingsDate = cursor.getString(16);
            if(settingsDate != null && settingsDate.equals("31-Dec-9999 00:00"))
            {
                pillReminderTime = "";
            } else {
                pillReminderTime = settingsDate;
            }

            pillText = cursor.getString(17);
            pillAlert = cursor.getInt(18);

            pillReminder.put("pill_reminder_time", pillReminderTime);
            pillReminder.put("pill_edit_text", pillText);
            pillReminder.put("pill_reminder_alert", pillAlert);
            // Every migrated pill reminder gets an empty intake date and a fixed duration of "28",
            // stored as a string.
            pillReminder.put("pill_intake_date", "");
            pillReminder.put("pill_duration", "28");

        } catch (Exception e) {
            AppLogger.logError("Error", e.getMessage());
        }
        return pillReminder.toString();
    }

    /**
     * Copies every SettingsTable row with a non-empty email into AppSettings in a single INSERT
     * ... SELECT. The legacy conceptionStatus becomes UserMode, and AccountState takes its default
     * of 0. A failure is logged, and AppSettings is left with no copied rows.
     */
    private void copySettingsToAppSettings(SQLiteDatabase db) {
        try {
            if(tableExists(db, "SettingsTable")) {
                db.execSQL("insert into AppSettings"
                        + "("
                        + "PositionIndex,"
                        + "EmailID,"
                        + "UserAuthToken,"
                        + "UserMode,"
                        + "UserAvgCycleLength,"
                        + "UserFlowLength,"
                        + "NickName,"
                        + "BirthYear,"
                        + "UserLocation,"
                        + "IsLocationEnabled"
                        + ")"
                        + " SELECT "
                        + "positionIndex,"
                        + "userEmailID,"
                        + "userAuthToken,"
                        + "conceptionStatus,"
                        + "userAvgCycleLength,"
                        + "userFlowLength,"
                        + "nickName,"
                        + "birthYear,"
                        + "userLocation,"
                        + "isLocationEnabled"
                        + " FROM "
                        + "SettingsTable"
                        + " where userEmailID != \'\'");
            }
        } catch (Exception e) {
            AppLogger.logError("Error", e.getMessage());
        }
    }

    /**
     * Builds the legacy settings layout that the version-1 step creates. Later steps add the
     * alert-touched and profile columns by ALTER. The reminder times default to the far-future
     * placeholder, and conceptionStatus defaults to -1.
     */
    private void createSettingsTable(SQLiteDatabase db)
    {
        db.execSQL("create table if not exists SettingsTable("
                +"positionIndex integer primary key AUTOINCREMENT, "
                +"userEmailID text, "
                +"userAuthToken text Default '', "
                +"userType text Default '', "
                +"userCreditCode text Default '', "
                +"userCreditPoints integer Default 0, "
                +"userCreditTime integer Default 0, "
                +"showCreditsMessage integer Default 0, "
                +"conceptionStatus integer Default -1, "
                +"userAvgCycleLength integer Default 28, "
                +"userFlowLength integer Default 4, "
                +"weekStartMonday integer Default 0, "
                +"reminderTitleText text Default '', "
                +"nextCycleEditText text Default '', "
                +"safeEditText text Default '', "
                +"unsafeEditText text Default '', "
                +"fertileEditText text Default '', "
                +"PMSEditText text Default '', "
                +"delayEditText text Default '', "
                +"cycleReminderTime text Default '31-Dec-9999 00:00', "
                +"nextCycleAlert integer Default 0, "
                +"safeCycleAlert integer Default 0, "
                +"unsafeCycleAlert integer Default 0, "
                +"fertileCycleAlert integer Default 0, "
                +"PMSCycleAlert integer Default 0, "
                +"delayCycleAlert integer Default 0, "
                +"pillEditText text Default '', "
                +"pillReminderTime text Default '31-Dec-9999 00:00', "
                +"pillReminderAlert integer Default 0, "
                +"pillStartDuration integer Default 0, "
                +"pillEndDuration integer Default 0, "
                +"flagWriteToDeviceCalendar integer Default 0, "
                +"deviceCalID integer Default 1, "
                +"deviceCalAccountName text Default '', "
                +"deviceCalAccountType text Default '', "
                +"lastSyncTS integer Default 0, "
                +"userTypeTS integer Default 0, "
                +"settingsTS integer Default 0, "
                +"cycleTS integer Default 0, "
                +"loveTS integer Default 0, "
                +"pillTS integer Default 0, "
                +"weightTS integer Default 0, "
                +"temperatureTS integer Default 0, "
                +"noteTS integer Default 0, "
                +"moodTS integer Default 0, "
                +"symptomTS integer Default 0, "
                +"flowStrengthTS integer Default 0, "
                +"userCreditTS INTEGER DEFAULT 0 "
                +") ");
    }

    /**
     * Copies the thirteen legacy per-user timestamp columns into TimeStampTable, one row per user
     * per type, each labeled with a fixed type name such as SettingsTS. Users with an empty email
     * are skipped. If one statement throws, the ones already run stay applied and the rest are
     * skipped.
     */
    private void insertTimeStamps(SQLiteDatabase db) {
        try {
            if(tableExists(db, "SettingsTable")) {
                String insertLastSyncTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'LastSyncTS',lastSyncTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertUserTypeTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'UserTypeTS',userTypeTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertSettingTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'SettingsTS',settingsTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertCycleTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'CycleTS',cycleTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertLoveTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'LoveTS',loveTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertPillTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'PillTS',pillTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertWeightTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'WeightTS',weightTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertTemperatureTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'TemperatureTS',temperatureTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertNoteTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'NoteTS',noteTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertMoodTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'MoodTS',moodTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertSymptomTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'SymptomTS',symptomTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertFlowStrengthTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'FlowStrengthTS',flowStrengthTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                String insertUserCreditTimeStamp = "insert into TimeStampTable(emailId,TimeStampType,TimeStamp)"
                        + " SELECT userEmailID,'UserCreditTS',userCreditTS"
                        + " FROM SettingsTable"
                        + " where userEmailID != \'\'";

                db.execSQL(insertLastSyncTimeStamp);
                db.execSQL(insertUserTypeTimeStamp);
                db.execSQL(insertSettingTimeStamp);
                db.execSQL(insertCycleTimeStamp);
                db.execSQL(insertLoveTimeStamp);
                db.execSQL(insertPillTimeStamp);
                db.execSQL(insertWeightTimeStamp);
                db.execSQL(insertTemperatureTimeStamp);
                db.execSQL(insertNoteTimeStamp);
                db.execSQL(insertMoodTimeStamp);
                db.execSQL(insertSymptomTimeStamp);
                db.execSQL(insertFlowStrengthTimeStamp);
                db.execSQL(insertUserCreditTimeStamp);
            }
        } catch (Exception e) {
            AppLogger.logError("Error", e.getMessage());
        }
    }

    /**
     * Adds the six cycle alert-touched flags, all defaulting to 0. An ALTER that fails is not
     * caught, so the exception leaves onUpgrade and the transaction rolls back.
     */
    private void addCycleAlertTouchedColumns(SQLiteDatabase db) {
        List<String> queries = new ArrayList<>();
        queries.add("ALTER TABLE SettingsTable ADD COLUMN nextCycleAlertTouched integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN safeCycleAlertTouched integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN unsafeCycleAlertTouched integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN fertileCycleAlertTouched integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN PMSCycleAlertTouched integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN delayCycleAlertTouched integer Default 0;");
        for(String query : queries) {
            db.execSQL(query);
        }
    }

    /**
     * Adds seven columns, each defaulting to empty text or 0. The profile columns are later copied
     * by copySettingsToAppSettings, and the end-of-flow columns are later read by
     * migrateSettingsToReminderSettings.
     */
    private void addSettingsColumns(SQLiteDatabase db) {
        List<String> queries = new ArrayList<>();
        queries.add("ALTER TABLE SettingsTable ADD COLUMN isEndOfFlowAlert integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN isEndOfFlowAlertTouched integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN endOfFlowEditText text Default '';");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN nickName text Default '';");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN birthYear integer Default 0;");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN userLocation text Default '';");
        queries.add("ALTER TABLE SettingsTable ADD COLUMN isLocationEnabled integer Default 0;");
        for(String query : queries) {
            db.execSQL(query);
        }
    }

    /**
     * A SELECT with LIMIT 0 returns no rows, but the cursor still carries every column name, so
     * getColumnIndex answers the question and returns -1 when the column is absent. If the table
     * is missing, the query throws and the method returns false.
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM "+tableName+" LIMIT 0", null);
            if (cursor != null) {
                isExist = cursor.getColumnIndex(columnName) != -1;
            }
        } catch (Exception e) {
            isExist = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * For each user in SettingsTable, walks that user's cycles in sorted order and gives every
     * cycle a length. A cycle with a recorded end is measured from its dates. A cycle without one
     * gets the average of the lengths already walked, or a length from the settings for the first
     * cycle, and its end date is written. The average over all cycles then becomes the user's
     * userFlowLength.
     */
    private void recalculateCycleEndDates(SQLiteDatabase db) {
        Cursor cursor = db.query("SettingsTable", new String[]{"userEmailID"},
                null, null, null, null, "positionIndex ASC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String emailId = cursor.getString(0);
                        // Cycles whose startDateSyncStatus is Deleted are left out, so they do not
                        // count toward the lengths or the average.
                        List<ContentItem> cycleStartItems = getCycleStartDates(db, emailId);

                        List<Date> cycleStartDates = CycleTracker.getInstance(context).getSortedStartDates(false, cycleStartItems);

                        int totalFlowLength = 0;

                        for (int i = 0; i < cycleStartDates.size(); i++) {
                            Date cycleStartDate = cycleStartDates.get(i);
                            // The date is formatted back into the dd-MMM-yyyy, US-locale text
                            // stored in CycleTable1, so the update below can find the row by
                            // string equality.
                            String startDateString = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(cycleStartDate);
                            Calendar calendar = CycleAppUtils.getTodayCalendar();
                            calendar.setTime(cycleStartDate);

                            Date valueEndDate = getCycleEndDate(db, emailId, startDateString);

                            int cycleNumDays;
                            ContentValues cycleTableCV = new ContentValues();
                            // getCycleEndDate returns CycleAppUtils.farFutureDate() when there is
                            // no row or the text does not parse. Only an end that differs from
                            // that value counts as recorded.
                            if(valueEndDate.getTime() != CycleAppUtils.farFutureDate().getTime()) {
                                // A recorded end gives the length from daysBetween plus 1, and the
                                // row is marked as not predicted.
                                cycleNumDays = (int) CycleAppUtils.daysBetween(valueEndDate, cycleStartDate) + 1;
                                cycleTableCV.put("isPredictedEndDate", 0);
                            } else {
                                if (i != 0) {
                                    // Averages the lengths of the cycles before this one using
                                    // integer division. For example, earlier lengths of 5 and 6
                                    // give a total of 11, and 11 / 2 gives 5.
                                    cycleNumDays = Math.round(totalFlowLength / i);
                                } else {
                                    // The first cycle in the list has no earlier lengths, so the
                                    // average cycle length and the flow length come from the
                                    // user's SettingsTable row. They stay at 28 and 4 if that row
                                    // is not found.
                                    Cursor settingsCursor = getSettingsCycleLengths(db, emailId);
                                    int userAvgCycleLength = 28;
                                    int userFlowLength = 4;
                                    if (settingsCursor != null) {
                                        try {
                                            if (settingsCursor.moveToFirst()) {
                                                userAvgCycleLength = settingsCursor.getInt(0);
                                                userFlowLength = settingsCursor.getInt(1);
                                            }
                                        } finally {
                                            settingsCursor.close();
                                        }
                                    }
                                    cycleNumDays = CycleAppUtils.adjustCycleDay(userAvgCycleLength, userFlowLength);
                                }

                                // The end is the start plus length minus one. A length of 5
                                // starting on the 10th of a month puts the end on the 14th.
                                calendar.add(Calendar.DATE, cycleNumDays - 1);

                                cycleTableCV.put("endDate",
                                        CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime()));
                            }
                            // Both recorded and predicted lengths feed the running total, so later
                            // predictions average over all earlier cycles.
                            totalFlowLength += cycleNumDays;

                            // Every processed cycle is marked Added for endDateSyncStatus, whether
                            // its end was recorded or predicted.
                            cycleTableCV.put("endDateSyncStatus",
                                    "Added");
                            db.update("CycleTable1", cycleTableCV,
                                    "userEmailID=? " + "and " + "startDate=?",
                                    new String[]{emailId, startDateString});
                        }

                        int dbFlowLength;
                        // Integer division again. Three cycles totaling 14 days store 4. With no
                        // cycles the total stays 0, and 0 is stored.
                        if (cycleStartDates.size() > 0) {
                            dbFlowLength = Math.round(totalFlowLength / cycleStartDates.size());
                        } else {
                            dbFlowLength = totalFlowLength;
                        }
                        ContentValues values = new ContentValues();
                        values.put("userFlowLength", dbFlowLength);
                        values.put("cycleTS", CycleAppUtils.todayEpochSeconds());
                        values.put("settingsTS", CycleAppUtils.todayEpochSeconds());
                        db.update("SettingsTable", values, "userEmailID = ?", new String[]{emailId});

                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Wraps each start-date string in a ContentItem title, which is the form
     * CycleTracker.getSortedStartDates takes. Rows whose start status is Deleted are excluded.
     */
    private List<ContentItem> getCycleStartDates(SQLiteDatabase db, String emailId) {
        List<ContentItem> startDates = new ArrayList<>();
        Cursor cursor = db.query("CycleTable1", new String[]{"startDate"},
                "userEmailID=? and "
                        + "startDateSyncStatus!=?", new String[]{emailId, "Deleted"},
                null, null, null, null);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ContentItem contentItem = new ContentItem();
                        contentItem.setTitle(cursor.getString(0));
                        startDates.add(contentItem);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return startDates;
    }

    /**
     * Parses the endDate of the first row matching this user and start-date text. Without a match,
     * or when the text does not parse, it returns CycleAppUtils.farFutureDate(), and
     * recalculateCycleEndDates reads that value as no recorded end.
     */
    private Date getCycleEndDate(SQLiteDatabase db, String emailId, String cycleDate) {
        String endDateString;
        Date cycleEndDate;
        cycleEndDate = CycleAppUtils.farFutureDate();
        Cursor cursor = db.query("CycleTable1", new String[]{"endDate"},
                "userEmailID=? and "
                        + "startDate=?", new String[]{emailId, cycleDate},
                null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    endDateString = cursor.getString(0);
                    DateFormat format = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
                    try {
                        cycleEndDate = format.parse(endDateString);
                    } catch (ParseException e) {
                        AppLogger.logError("Error", e.getMessage());
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return cycleEndDate;
    }

    /**
     * The returned cursor has to be closed by the caller. recalculateCycleEndDates closes it in a
     * finally block.
     */
    private Cursor getSettingsCycleLengths(SQLiteDatabase db, String emailId) {
        return db.query("SettingsTable", new String[]{"userAvgCycleLength", "userFlowLength"},
                "userEmailID=?", new String[]{emailId},
                null, null, null);
    }

    /**
     * Moves the oldest cycle and notes data into the new tables and creates SettingsTable.
     * CycleTable1 is created here without isPredictedEndDate, because the version-3 step adds that
     * column by an unchecked ALTER. Including it here would make that ALTER fail for upgrades from
     * version 1.
     */
    private void migrateCycleAndNotesTables(SQLiteDatabase db) {
        //Create temp cycle and notes table
        db.execSQL( "create table if not exists CycleTable1("
                + "userEmailID text Default '', "
                + "startDate text Default '', "
                + "startDateSyncStatus text Default '', "
                + "endDate text Default '31-Dec-9999', "
                + "endDateSyncStatus text Default '');");

        db.execSQL( "create table if not exists NotesTable1("
                + "userEmailID text Default '', "
                + "date text Default '', "
                + "loveData integer Default 0, "
                + "loveServerID text Default '', "
                + "loveSyncStatus text Default '', "
                + "pillData integer Default 0, "
                + "pillServerID text Default '', "
                + "pillSyncStatus text Default '', "
                + "weightData text Default '', "
                + "weightServerID text Default '', "
                + "weightSyncStatus text Default '', "
                + "tempData text Default '', "
                + "tempServerID text Default '', "
                + "tempSyncStatus text Default '', "
                + "noteData text Default '', "
                + "noteServerID text Default '', "
                + "noteSyncStatus text Default '', "
                + "symptomData text Default '', "
                + "symptomServerID text Default '', "
                + "symptomSyncStatus text Default '', "
                + "moodData text Default '', "
                + "moodServerID text Default '', "
                + "moodSyncStatus text Default '', "
                + "flowStrength integer Default 0, "
                + "flowStrengthServerID text Default '', "
                + "flowStrengthSyncStatus text Default '', "
                + "mucusData integer Default 0, "
                + "mucusServerID text Default '', "
                + "mucusSyncStatus text Default ''" +
                ");");

        // SettingsTable is created here because every following step through version 16 reads or
        // alters it.
        createSettingsTable(db);

        //Copy Cycle And Notes Table data to new Table
        db.execSQL("insert into CycleTable1"
                + "("
                + "startDate,"
                + "startDateSyncStatus,"
                + "endDate,"
                + "endDateSyncStatus"
                + ")"
                + " SELECT "
                + "startDate,"
                + "startDateSyncStatus,"
                + "endDate,"
                + "endDateSyncStatus"
                + " FROM "
                + "CycleTable");

        // Each old table is dropped right after its copy. If the copy throws, the exception leaves
        // onUpgrade before the drop and the whole upgrade rolls back.
        db.execSQL("DROP TABLE " + "CycleTable");
        db.execSQL("insert into NotesTable1"
                + "("
                + "date,"
                + "loveData,"
                + "loveSyncStatus,"
                + "pillData,"
                + "pillSyncStatus,"
                + "weightData,"
                + "weightSyncStatus,"
                + "tempData,"
                + "tempSyncStatus,"
                + "noteData,"
                + "noteSyncStatus,"
                + "symptomData,"
                + "symptomSyncStatus,"
                + "moodData,"
                + "moodSyncStatus"
                + ")"
                + " SELECT "
                + "date,"
                + "loveData,"
                + "loveSyncStatus,"
                + "pillData,"
                + "pillSyncStatus,"
                + "weightData,"
                + "weightSyncStatus,"
                + "tempData,"
                + "tempSyncStatus,"
                + "noteData,"
                + "noteSyncStatus,"
                + "symptomData,"
                + "symptomSyncStatus,"
                + "moodData,"
                + "moodSyncStatus"
                + " FROM "
                + "NotesTable");

        db.execSQL("DROP TABLE " + "NotesTable");
    }

    /**
     * Turns each legacy TierTable row into a TierResponse whose active plan holds the name,
     * expiry, method and timestamp. It serializes that response with Gson into one TierInfoTable
     * row. The referral columns at indexes 3 and 4 are selected but not carried over.
     */
    private void migrateTierTable(SQLiteDatabase db) {
        Cursor cursor = db.query("TierTable",
                new String[]{"tierEmailId", "tier", "tierExpiry", "tierReferralCode", "tierReferralPoints", "tierMethod", "showTierMessage", "tierTimestamp"},
                null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String emailId;
                    emailId = cursor.getString(0);
                    String tierName = cursor.getString(1);
                    String tierExpiry = cursor.getString(2);
                    String tierMethod = cursor.getString(5);
                    String showTierMessage = cursor.getString(6);
                    int tierTS = cursor.getInt(7);

                    TierResponse tierResponse = new TierResponse();
                    TierDetail tierDetail = new TierDetail();
                    tierDetail.setName(tierName);
                    tierDetail.setExpiryDate(tierExpiry);
                    tierDetail.setMethod(tierMethod);
                    // The timestamp is stored both inside the JSON, as updatedAt and
                    // lastUpdatedAt, and in the tierLastUpdateAt column.
                    long tierUpdatedAt = tierTS;
                    tierDetail.setUpdatedAt(tierUpdatedAt);

                    tierResponse.setActivePlan(tierDetail);
                    tierResponse.setLastUpdatedAt(tierUpdatedAt);

                    ContentValues cv = new ContentValues();
                    cv.put("tierEmailId", emailId);
                    cv.put("tierJson", new Gson().toJson(tierResponse));
                    // showTierMessage is read as text but lands in an INTEGER column. SQLite's
                    // integer affinity stores numeric text as a number.
                    cv.put("showTierMessage", showTierMessage);
                    cv.put("tierLastUpdateAt", tierTS);

                    db.insert("TierInfoTable", null, cv);

                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Visits every reminder and parses both stored times. When both parse, the row's ReminderTime
     * and ReminderNextpopUpTime are written as "0". A row with a time that does not parse is
     * logged and left unchanged.
     */
    private void fixReminderTimes(SQLiteDatabase db) {
        Cursor cursor = db.query("Reminders",
                new String[]{"emailId", "Id", "ReminderTime", "ReminderNextpopUpTime"},
                null, null, null, null, null);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // A new US-locale formatter is created for each row because the next step
                        // may swap it for one in the default locale.
                        SimpleDateFormat parseFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

                        try {
                            if (!cursor.getString(2).isEmpty() && cursor
                                    .getString(2)
                                    .toUpperCase()
                                    .contains("IST"))
                            {
                                // When the stored time contains "IST" in any letter case, parsing
                                // switches to a formatter built with the default locale instead of
                                // Locale.US.
                                parseFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
                            }
                            // Parsing only validates the stored times; both columns are reset to 0
                            parseFormat.parse(cursor.getString(2));
                            parseFormat.parse(cursor.getString(3));

                            ContentValues values = new ContentValues();
                            values.put("emailId", cursor.getString(0));
                            values.put("Id", cursor.getString(1));
                            values.put("ReminderTime", ""+0+"");
                            values.put("ReminderNextpopUpTime", ""+0+"");

                            // The Id from the integer Id column is concatenated into the WHERE
                            // clause, so only that row is updated.
                            db.update("Reminders", values, "Id = "+cursor.getString(1), null);
                        } catch (ParseException e) {
                            AppLogger.logError("Error", e.getMessage());
                        }
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Rewrites each BirthDetails row's JSON array so that birth_date holds yyyy-MM-dd text instead
     * of milliseconds. Entries whose birth_date is empty or not positive are left out of the
     * rewritten array. If no entry converts, the row is not updated.
     */
    private void migrateBirthDetailsDates(SQLiteDatabase db) {
        Cursor cursor = db.query("BirthDetails",
                new String[]{"PregnancyId", "BirthDetailsJson"},
                null, null, null, null, null, null);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        try {
                            JSONArray jsonArray = new JSONArray(cursor.getString(1));
                            JSONArray updatedArray = new JSONArray();
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if(!TextUtils.isEmpty(object.getString("birth_date"))) {
                                    // A birth_date that is already non-numeric text throws here.
                                    // The catch below then skips the whole row and leaves its JSON
                                    // unchanged.
                                    long birthDate = Long.parseLong(object.getString("birth_date"));
                                    if(birthDate > 0) {
                                        object.put("birth_date", formatDateMillis(birthDate));
                                        updatedArray.put(object);
                                    }
                                }
                            }
                            if(updatedArray.length() > 0) {
                                ContentValues cv = new ContentValues();
                                cv.put("BirthDetailsJson", updatedArray.toString());
                                // The update matches on PregnancyId, so every row sharing that ID
                                // receives this array.
                                db.update("BirthDetails", cv,  "PregnancyId = ? "
                                        , new String[]{cursor.getString(0)});
                            }
                        } catch (Exception e) {
                            AppLogger.logError("Error", e.getMessage());
                        }
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Drops TriviaTable in the version-14 step, only when it exists.
     */
    private void dropTriviaTable(SQLiteDatabase db) {
        if(tableExists(db, "TriviaTable")) {
            db.execSQL("DROP TABLE " + "TriviaTable");
        }
    }

    /**
     * Converts the three millisecond date columns of each PregnancyDetailsVer2 row into yyyy-MM-dd
     * text. A value of 0 or less becomes an empty string.
     */
    private void migratePregnancyDates(SQLiteDatabase db) {
        Cursor cursor = db.query("PregnancyDetailsVer2",
                new String[]{"PregnancyId", "PregnancyDueDate",
                "PregnancyEndDate", "PregnancyLMP"},
                null, null, null, null, null, null);

        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        long dueDate = 0;
                        long endDate = 0;
                        long lmpDate = 0;
                        String dueDateString = "";
                        String endDateString = "";
                        String lmpDateString = "";
                        try {
                            // All three values have to parse as longs. An empty or
                            // already-formatted value throws, and the catch below leaves that row
                            // unchanged. This makes rerunning the conversion harmless for rows
                            // already converted.
                            dueDate = Long.parseLong(cursor.getString(1));
                            endDate = Long.parseLong(cursor.getString(2));
                            lmpDate = Long.parseLong(cursor.getString(3));

                            if(dueDate > 0) {
                                dueDateString = formatDateMillis(dueDate);
                            }
                            if(endDate > 0) {
                                endDateString = formatDateMillis(endDate);
                            }
                            if(lmpDate > 0) {
                                lmpDateString = formatDateMillis(lmpDate);
                            }

                            ContentValues cv = new ContentValues();
                            cv.put("PregnancyDueDate", dueDateString);
                            cv.put("PregnancyEndDate", endDateString);
                            cv.put("PregnancyLMP", lmpDateString);

                            db.update("PregnancyDetailsVer2", cv, "PregnancyId = ? "
                                    , new String[]{cursor.getString(0)});
                        } catch (Exception e) {
                            AppLogger.logError("Error", e.getMessage());
                        }
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Formats a millisecond value as yyyy-MM-dd using the US-locale formatter from
     * CycleAppUtils.createDateFormat. Both callers pass only values above zero.
     */
    private String formatDateMillis(long datetime) {
        String datePattern = "yyyy-MM-dd";
        DateFormat dateFormat = CycleAppUtils.createDateFormat(datePattern, Locale.US);
        Calendar calendar = CycleAppUtils.getTodayCalendar();
        calendar.setTimeInMillis(datetime);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Ensures PregnancyDetailsVer2 exists, copies rows from the legacy PregnancyDueDate table when
     * it is present and then drops that table, and finally converts the dates of every row in
     * PregnancyDetailsVer2.
     */
    private void migratePregnancyDetails(SQLiteDatabase db) {
        db.execSQL( " create table if not exists PregnancyDetailsVer2 ( "
                + "emailId TEXT DEFAULT '', "
                + "PregnancyId TEXT DEFAULT '', "
                + "PregnancyDueDate TEXT DEFAULT '', "
                + "PregnancyEndDate TEXT DEFAULT '', "
                + "PregnancyLMP TEXT DEFAULT '', "
                + "IsUserDueDateEntered TEXT DEFAULT '', "
                + "PregnancyStatus TEXT DEFAULT '', "
                + "PregnancySyncStatus TEXT DEFAULT '' "
                + ") ");

        try {
            // The legacy table is named PregnancyDueDate, like one of its columns. Its
            // PregnancyDueStatus column maps to PregnancyStatus.
            if (tableExists(db, "PregnancyDueDate")) {
                db.execSQL("insert into PregnancyDetailsVer2"
                        + "("
                        + "emailId,"
                        + "PregnancyId,"
                        + "PregnancyDueDate,"
                        + "PregnancyEndDate,"
                        + "PregnancyLMP,"
                        + "IsUserDueDateEntered,"
                        + "PregnancyStatus,"
                        + "PregnancySyncStatus"
                        + ")"
                        + " SELECT "
                        + "emailId,"
                        + "PregnancyId,"
                        + "PregnancyDueDate,"
                        + "PregnancyEndDate,"
                        + "PregnancyLMP,"
                        + "IsUserDueDateEntered,"
                        + "PregnancyDueStatus,"
                        + "PregnancySyncStatus"
                        + " FROM "
                        + "PregnancyDueDate");

                // The legacy table is dropped only if the copy succeeded. A failure in either
                // statement is logged, and the legacy table stays.
                db.execSQL("DROP TABLE " + "PregnancyDueDate");
            }
        } catch (Exception e) {
            AppLogger.logError("Error", e.getMessage());
        }

        // Runs even when no legacy table existed, so numeric dates already stored in
        // PregnancyDetailsVer2 are converted as well.
        migratePregnancyDates(db);
    }

    /**
     * Inserts two Permission rows per SettingsTable row, one for WRITE_CALENDAR and one for
     * READ_CALENDAR, with the same status in both. Rows with an empty email are not filtered out.
     */
    private void migrateCalendarPermissions(SQLiteDatabase db) {
        Cursor cursor = db.query("SettingsTable", new String[] { "userEmailID",
                        "flagWriteToDeviceCalendar",
                        "deviceCalID",
                        "deviceCalAccountName",
                        "deviceCalAccountType"
                },
                null, null, null, null, "positionIndex ASC");
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String emailId = cursor.getString(0);
                        int flagWriteToDeviceCalendar = cursor.getInt(1);
                        String status;
                        JSONObject permissionDataJson = new JSONObject();
                        // Only a flag of exactly 1 counts as Enabled. A value of 0, 2 or any other
                        // number gives Disabled.
                        if(flagWriteToDeviceCalendar == 1) {
                            int calId = cursor.getInt(2);
                            String calAccountName = cursor.getString(3);
                            String calAccountType = cursor.getString(4);
                            status = "Enabled";
                            try {
                                // On a freshly created object, accumulate stores each value the
                                // same way put would, because no key repeats.
                                permissionDataJson.accumulate("calendar_id", calId);
                                permissionDataJson.accumulate("calendar_account_name", calAccountName);
                                permissionDataJson.accumulate("calendar_account_type", calAccountType);
                            } catch (JSONException e) {
                                AppLogger.logError("Error", e.getMessage());
                            }
                        } else {
                            status = "Disabled";
                        }

                        ContentValues cv = new ContentValues();
                        cv.put("emailId", emailId);
                        cv.put("PermissionName", "android.permission.WRITE_CALENDAR");
                        cv.put("PemissionStatus", status);
                        // PermissionData is set only for Enabled rows. Disabled rows keep the
                        // column's empty default.
                        if(status.equals("Enabled")) {
                            cv.put("PermissionData", permissionDataJson.toString());
                        }
                        db.insert("Permission", null, cv);

                        cv = new ContentValues();
                        cv.put("emailId", emailId);
                        cv.put("PermissionName", "android.permission.READ_CALENDAR");
                        cv.put("PemissionStatus", status);
                        if(status.equals("Enabled")) {
                            cv.put("PermissionData", permissionDataJson.toString());
                        }
                        db.insert("Permission", null, cv);

                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }
}
