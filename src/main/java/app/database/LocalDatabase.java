/*
 * Stores and reads per-user records in one SQLite database: cycles, daily notes, reminders,
 * pregnancies, forum caches, payments, tiers and settings, each keyed by an email column. A caller
 * must call open() first, because that call sets the shared db field and nearly every method here
 * does nothing and returns a default while db is null. Most writes are upserts: a private has*
 * query on the key columns decides between update and insert. Cycle writes then ask the shared
 * CycleTracker to recompute statistics, and savePregnancy removes and trims overlapping
 * pregnancies before it inserts. Reads copy cursor columns into model objects by position, so each
 * projection array and its getter indexes must stay in the same order.
 */
package app.database;

import app.util.CycleAppUtils;
import app.util.AppLogger;

import app.forum.items.DraftItem;
import app.forum.model.ChannelSelectItem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.ralnolin.lovecyclesfree.data.remote.model.tier.TierResponse;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.ContentItem;
import in.ralnolin.lovecyclesfree.model.CycleSummary;
import in.ralnolin.lovecyclesfree.model.ImageCard;
import in.ralnolin.lovecyclesfree.model.MucusData;
import in.ralnolin.lovecyclesfree.model.Payment;
import in.ralnolin.lovecyclesfree.model.PermissionData;
import in.ralnolin.lovecyclesfree.model.ReminderData;
import in.ralnolin.lovecyclesfree.model.UserActionData;
import in.ralnolin.lovecyclesfree.model.UserProfileData;
import in.ralnolin.lovecyclesfree.model.UserTier;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthTracker;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance holds one helper and one database handle, and every method uses that handle.
 * Nothing opens the database lazily, so the instance is usable only after open() and until
 * close().
 */
public class LocalDatabase {

    /**
     * Obtained once in the constructor and shared by the cycle write methods. saveCycle,
     * deleteCycle and the updateCycle* methods call it after they change CycleTable1 so that
     * derived statistics follow the table.
     */
    private final CycleTracker cycleTracker;
    /**
     * Null until openDatabase succeeds. Almost every method checks it and returns false, 0, "",
     * null or an empty collection while it is null, so a missing open() shows up as empty results,
     * not as an exception.
     */
    private SQLiteDatabase db;
    /**
     * Creates or opens the database file for openDatabase and closes it in close().
     */
    private final CycleDatabaseHelper dbHelper;
    private final Context context;

    /**
     * Projection for CycleTable1. getCycles and getCycleEntries read indexes 0 to 5 in this order
     * and read index 5, isPredictedEndDate, as an int. Reordering these names silently shifts
     * every field those methods fill.
     */
    private final String[] cycleColumns = {"userEmailID", "startDate", "startDateSyncStatus",
            "endDate", "endDateSyncStatus", "isPredictedEndDate"};

    /**
     * Twenty-eight columns: date first, then a value, server id and sync status for each of nine
     * measures, with flow strength last. getNotesForDate reads indexes 0 to 27 in exactly this
     * order. userEmailID is not part of the projection, only of the filter.
     */
    private final String[] notesColumns = {"date", "loveData", "loveServerID", "loveSyncStatus",
            "mucusData", "mucusServerID", "mucusSyncStatus", "pillData", "pillServerID",
            "pillSyncStatus", "weightData", "weightServerID", "weightSyncStatus",
            "tempData", "tempServerID", "tempSyncStatus", "noteData", "noteServerID",
            "noteSyncStatus", "symptomData", "symptomServerID", "symptomSyncStatus",
            "moodData", "moodServerID", "moodSyncStatus",
            "flowStrength", "flowStrengthServerID", "flowStrengthSyncStatus"};

    /**
     * All per-measure projections share one layout: userEmailID, date, value, server id, sync
     * status. The get*Entries methods read them as indexes 0 to 4, so a new measure array must
     * keep this order.
     */
    private final String[] loveColumns = {"userEmailID", "date", "loveData",
            "loveServerID", "loveSyncStatus"};

    private final String[] mucusColumns = {"userEmailID", "date", "mucusData",
            "mucusServerID", "mucusSyncStatus"};

    private final String[] pillColumns = {"userEmailID", "date", "pillData", "pillServerID",
            "pillSyncStatus"};

    private final String[] tempColumns = {"userEmailID", "date", "tempData", "tempServerID",
            "tempSyncStatus"};

    private final String[] weightColumns = {"userEmailID", "date", "weightData",
            "weightServerID", "weightSyncStatus"};

    private final String[] noteColumns = {"userEmailID", "date", "noteData", "noteServerID",
            "noteSyncStatus"};

    /**
     * The value column here is flowStrength, not a *Data name, matching the columns that
     * updateFlowStrength writes and getFlowStrength reads.
     */
    private final String[] flowColumns = {"userEmailID", "date", "flowStrength",
            "flowStrengthServerID",
            "flowStrengthSyncStatus"};

    private final String[] symptomColumns = {"userEmailID", "date", "symptomData",
            "symptomServerID",
            "symptomSyncStatus"};

    private final String[] moodColumns = {"userEmailID", "date", "moodData", "moodServerID",
            "moodSyncStatus"};

    /**
     * Twelve columns, passed by position to the GenericReminder constructor in getReminders and
     * getGenericReminder. Indexes 1 (Id) and 10 (Alarm_Id) are read as ints and the rest as
     * strings.
     */
    private final String[] reminderColumns = {"emailId", "Id", "Title", "Description",
            "ReminderDate", "ReminderTime", "Repeat", "Status", "Tag",
            "Device_Cal_Id",
            "Alarm_Id", "ReminderNextpopUpTime"};

    /**
     * Order matches the setter calls in getCustomReminders and getCustomReminder. Indexes 0, 2 and
     * 3 are read as ints, and AlarmId at index 4 as a string.
     */
    private final String[] customReminderColumns = {"Id", "ReminderText", "StartDuration",
            "EndDuration", "AlarmId", "Tag", "ReminderTime"};

    /**
     * emailId is left out because it serves only as the filter. getVaginalRingReminder reads
     * indexes 0, 4 and 7 as ints and the rest as strings, in this order.
     */
    private final String[] vaginalRingColumns = {"VaginalRingAlert", "IntakeDate", "InsertText",
            "InsertTime", "InsertAlarmId", "RemoveText", "RemoveTime", "RemoveAlarmId"};

    /**
     * Opening is deferred: this sets up the helper and tracker only, and db stays null until
     * open() or openDatabase() is called.
     */
    public LocalDatabase(final Context ctx) {
        context = ctx;
        cycleTracker = CycleTracker.getInstance(ctx);
        dbHelper = new CycleDatabaseHelper(ctx);
    }

    /**
     * Builds the bound-parameter list for an SQL IN clause, for example len 3 gives "?,?,?". A len
     * below 1 throws, so the *DataMap methods throw a RuntimeException when given an empty array
     * instead of running a query with "in ()".
     */
    private String placeholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity is exact: len question marks plus len - 1 commas, so len 3 needs 5
            // characters.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * getWritableDatabase creates or upgrades the file through the helper if needed. A failure is
     * only logged, which leaves db unchanged (null on the first call), so later calls quietly
     * return defaults.
     */
    public void openDatabase() {
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            AppLogger.logError("error", ex.getMessage());
        }
    }

    /**
     * Same as openDatabase. Both names exist for callers, and either must run before any read or
     * write.
     */
    public void open() {
        openDatabase();
    }

    /**
     * Same as close.
     */
    public void closeDatabase() {
        close();
    }

    /**
     * Closes the database through the helper. db keeps its reference afterwards, so the null
     * guards elsewhere do not detect a closed handle, and open() must run again before any other
     * method is used.
     */
    public void close() {
        try {
            dbHelper.close();
        } catch (Exception ex) {
            AppLogger.logError("error", ex.getMessage());
        }
    }

    /**
     * Existence check for the upsert in saveTimeStamp. It returns true as soon as one row matches
     * both email and type.
     */
    private Boolean hasTimeStamp(String emailID, String timeStampType) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("TimeStampTable",
                                     new String[]{"emailId", "TimeStampType"},
                                     "emailId = ?  and TimeStampType = ? ",
                                     new String[]{emailID, timeStampType},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Upsert of one time stamp row per email and type. The insert path writes only what values
     * contains, so values must carry emailId and TimeStampType or hasTimeStamp will not find the
     * row next time and every save adds a new one.
     */
    public void saveTimeStamp(String emailID, String timeStampType, ContentValues values) {
        if (db != null) {
            // The emailID and type arguments are used only for this lookup and for the update
            // filter, never written into the row.
            if (hasTimeStamp(emailID, timeStampType)) {
                db.update("TimeStampTable",
                        values,
                        "emailId = ?  and TimeStampType = ? ",
                        new String[]{emailID, timeStampType});
            } else {
                db.insert("TimeStampTable", null, values);
            }
        }
    }

    /**
     * Returns the stored int time stamp, or 0 when an argument is null, db is closed, no row
     * matches, or reading the value throws.
     */
    public int getTimeStamp(String emailID, String type) {
        int lastSyncTimeStamp = 0;

        if (emailID != null) {
            if (db != null) {
                if (type != null) {
                    try (final Cursor cursor =
                                 db.query("TimeStampTable",
                                         new String[]{"TimeStamp"},
                                         "emailId = ?  and TimeStampType = ? ",
                                         new String[]{emailID, type},
                                         null,
                                         null, null, null)) {
                        if (cursor != null) {

                            try {
                                if (cursor.moveToFirst()) {
                                    // Only the first matching row is read. If several rows share
                                    // the key, the others are ignored.
                                    lastSyncTimeStamp = cursor.getInt(0);
                                }
                            } catch (Exception exception) {
                                AppLogger.logError("error", exception.getMessage());
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return lastSyncTimeStamp;
    }

    /**
     * Collects every time stamp type of the user into a raw map from the type string to the
     * Integer value. The map is empty when the email or db is null or the user has none.
     */
    public Map getTimeStamps(String emailID) {
        Map map = new HashMap<>();
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("TimeStampTable",
                                     new String[]{"TimeStampType", "TimeStamp"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    // put overwrites, so if two rows share a type, the one the
                                    // cursor returns last is kept.
                                    map.put(cursor.getString(0), cursor.getInt(1));
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Existence check used by saveVaginalRing. One row per emailId is expected.
     */
    private Boolean hasVaginalRing(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("VaginalRingReminder",
                                     new String[]{"emailId"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Upsert keyed only on emailId. On insert, values must include the emailId column for later
     * lookups to match.
     */
    public void saveVaginalRing(String emailID, ContentValues values) {
        if (db != null) {
            if (hasVaginalRing(emailID)) {
                db.update("VaginalRingReminder",
                        values,
                        "emailId = ? ", new String[]{emailID});
            } else {
                db.insert("VaginalRingReminder", null, values);
            }
        }
    }

    /**
     * String.valueOf turns a null emailID into the text "null", which is then bound as an ordinary
     * value, not rejected.
     */
    public void deleteVaginalRing(final String emailID) {
        if (db != null) {
            db.delete("VaginalRingReminder",
                    "emailId = ? ",
                    new String[]{String.valueOf(emailID)});
        }
    }

    /**
     * Returns null only for a null email or closed db. Otherwise it returns an object even when no
     * row exists, with its fields left at the VaginalRingReminder defaults.
     */
    public VaginalRingReminder getVaginalRingReminder(String emailID) {
        VaginalRingReminder vaginalRing = null;
        if (emailID != null) {
            if (db != null) {
                // Created before the query so that the empty-result case still returns a non-null
                // object.
                vaginalRing = new VaginalRingReminder();
                try (final Cursor cursor =
                             db.query("VaginalRingReminder",
                                     vaginalRingColumns,
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                // Positions follow vaginalRingColumns: alert flag, intake date,
                                // insert text, insert time, insert alarm id, remove text, remove
                                // time, remove alarm id.
                                vaginalRing.setVaginalRingAlert(cursor.getInt(0));
                                vaginalRing.setIntakeDateAsString(cursor.getString(1));
                                vaginalRing.setInsertText(cursor.getString(2));
                                vaginalRing.setInsertTimeAsString(cursor.getString(3));
                                vaginalRing.setInsertAlarmID(cursor.getInt(4));
                                vaginalRing.setRemoveText(cursor.getString(5));
                                vaginalRing.setRemoveTimeAsString(cursor.getString(6));
                                vaginalRing.setRemoveAlarmID(cursor.getInt(7));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return vaginalRing;
    }

    /**
     * Existence check for saveReminderSettings, keyed on the EmailID column.
     */
    private Boolean hasReminderSettings(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ReminderSettings",
                                     new String[]{"EmailID"},
                                     "EmailID = ?",
                                     new String[]{emailID},
                                     null,
                                     null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }


    /**
     * Upsert keyed on EmailID.
     */
    public void saveReminderSettings(String emailID, ContentValues values) {
        if (db != null) {
            // TextUtils.isEmpty is true for both null and "", so neither value writes a settings
            // row.
            if (!TextUtils.isEmpty(emailID)) {
                if (hasReminderSettings(emailID)) {
                    db.update("ReminderSettings",
                            values,
                            "EmailID=?",
                            new String[]{emailID});
                } else {
                    db.insert("ReminderSettings", null, values);
                }
            }
        }
    }

    /**
     * Removes the user's reminder settings row. The rows in Reminders and CustomReminder have
     * their own delete methods.
     */
    public void deleteReminderSettings(final String emailID) {
        if (db != null) {
            db.delete("ReminderSettings",
                    "EmailID=?",
                    new String[]{emailID});
        }
    }

    /**
     * Returns null when no row exists, and a filled ReminderSettings otherwise. The three reminder
     * kinds are stored as JSON text and rebuilt with Gson.
     */
    public ReminderSettings getReminderSettings(String emailID) {
        ReminderSettings reminderSettings = null;
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ReminderSettings",
                                     new String[]{"EmailID", "CycleReminderJson",
                                             "PillReminderJson", "DailyReminderJson",
                                             "FlagWriteToDeviceCalendar",
                                             "DeviceCalID",
                                             "DeviceCalAccountName",
                                             "DeviceCalAccountType"},
                                     "EmailID=?",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        // The Gson instance is built per call before reading. It is only used for
                        // the three fromJson calls below.
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.serializeNulls();
                        gsonBuilder.disableHtmlEscaping();
                        Gson gson = gsonBuilder.create();
                        try {
                            if (cursor.moveToFirst()) {
                                reminderSettings = new ReminderSettings();
                                reminderSettings.setReminderSettingsEmailId(cursor.getString(0));
                                // Gson.fromJson returns null for a null string, so a NULL JSON
                                // column leaves that reminder null. Malformed JSON throws
                                // JsonSyntaxException, which this method does not catch.
                                reminderSettings.setCycleReminder(gson.fromJson(cursor.getString(1),
                                        CycleReminder.class));
                                reminderSettings.setPillReminder(gson.fromJson(cursor.getString(2),
                                        PillReminder.class));
                                reminderSettings.setDailyReminder(gson.fromJson(cursor.getString(3),
                                        DailyReminder.class));

                                // The calendar flag and calendar id are stored as ints. The
                                // account name and type that follow are strings.
                                reminderSettings.setIsFlagWriteToDeviceCalendar(cursor.getInt(4));
                                reminderSettings.setDeviceCalId(cursor.getInt(5));
                                reminderSettings.setDeviceCalAccountName(cursor.getString(6));
                                reminderSettings.setDeviceCalAccountType(cursor.getString(7));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return reminderSettings;
    }

    /**
     * Returns the new row id, or -1 when db is closed or the insert fails. SQLiteDatabase.insert
     * itself reports a failed insert by returning -1, not by throwing.
     */
    public long insertReminder(ContentValues values) {
        long newRowId = -1;
        if (db != null) {
            try {
                // All key columns, including emailId and Tag, must be in values, because
                // getReminders filters on both.
                newRowId = db.insert("Reminders", null, values);
            } catch (SQLException e) {
                AppLogger.logError("error", e.getMessage());
            }
        }
        return newRowId;
    }

    /**
     * Returns null when the email or db is null. Otherwise it returns a list, possibly empty, of
     * every reminder with this email and tag.
     */
    public List getReminders(String emailID, String tag) {
        List<GenericReminder> reminderList = null;
        if (emailID != null) {
            if (db != null) {
                reminderList = new ArrayList<>();
                try (final Cursor cursor =
                             db.query("Reminders",
                                     reminderColumns,
                                     "emailId = ?  and Tag = ? ",
                                     new String[]{emailID, tag},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                GenericReminder genericReminder;
                                do {
                                    // Arguments follow reminderColumns by position. The do-while
                                    // works because moveToFirst has already confirmed at least one
                                    // row.
                                    genericReminder = new GenericReminder(cursor.getString(0),
                                            cursor.getInt(1), cursor.getString(2),
                                            cursor.getString(3), cursor.getString(4),
                                            cursor.getString(5), cursor.getString(6),
                                            cursor.getString(7), cursor.getString(8),
                                            cursor.getString(9), cursor.getInt(10),
                                            cursor.getString(11));
                                    reminderList.add(genericReminder);
                                } while (cursor.moveToNext());
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return reminderList;
    }

    /**
     * Existence check on the (userEmailID, date) pair used by saveNote.
     */
    private Boolean hasNote(String emailID, String date) {
        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"date"},
                                         "userEmailID=? and date=?",
                                         new String[]{emailID, date},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            boolean hasObject = cursor.moveToFirst();
                            cursor.close();
                            return hasObject;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Upsert of the single NotesTable1 row for a user and date. A null email or date writes
     * nothing.
     */
    public void saveNote(String emailID, String date, ContentValues values) {
        if (db != null) {
            if (emailID != null) {
                if (date != null) {
                    if (hasNote(emailID, date)) {
                        db.update("NotesTable1",
                                values,
                                "userEmailID=? and date=?",
                                new String[]{emailID, date});
                    } else {
                        // Only values is written here, so it must contain userEmailID and date,
                        // otherwise later lookups by that pair never see the row.
                        db.insert("NotesTable1", null, values);
                    }
                }
            }
        }
    }

    /**
     * Update only. If no row exists for the pair, nothing is stored. Use saveNote when the row may
     * be new.
     */
    public void updateNote(String emailID, String date, ContentValues values) {
        if (db != null) {
            db.update("NotesTable1",
                    values,
                    "userEmailID=? and date=?",
                    new String[]{emailID, date});
        }
    }

    /**
     * Maps each requested date to its pillData as a float. A date is absent when it has no row or
     * its pillData is '0' or NULL, because NULL != '0' is not true in SQL. Rows are not filtered
     * by pillSyncStatus. An empty result_Array throws from placeholders.
     */
    public Map getPillDataMap(String emailID, String[] result_Array) {
        Map<String, Float> pillDatasMap = new HashMap<>();

        if (emailID != null) {
            if (db != null) {
                // The emailID is bound as the first ? and each date fills one ? inside in (...),
                // so no value is written into the SQL text.
                String query = "select date , pillData from NotesTable1 where userEmailID = ?" +
                        " and pillData != '0' and date in (" +
                        placeholders(result_Array.length) + ")";
                // The e-mail is bound as the first argument, followed by the dates
                String[] args = new String[result_Array.length + 1];
                args[0] = emailID;
                // Example: two dates give an args array of length 3, holding the email, the first
                // date and the second date, which matches one ? before in (...) and two inside it.
                System.arraycopy(result_Array, 0, args, 1, result_Array.length);
                try (final Cursor cursor = db.rawQuery(query, args)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    // Keyed by the stored date string. If the same date appears on
                                    // two rows for the user, the value read last wins.
                                    pillDatasMap.put(cursor.getString(0),
                                            cursor.getFloat(1));
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return pillDatasMap;
    }

    /**
     * Returns stored weights as floats, keyed by date, or keyed by month and averaged when
     * condition is 11. In the monthly case result_Array must hold month strings in the same form
     * the substr below produces. An empty array throws.
     */
    public Map getWeightDataMap(int condition, String emailID, String[] result_Array) {
        Map<String, Float> weightDatasMap = new HashMap<>();
        String query;
        if (emailID != null) {
            if (db != null) {
                // Condition 11 averages the weight per month instead of per date
                if (condition == 11) {
                    // For a date stored as dd-MMM-yyyy, substr(date, 4, 11) starts at the fourth
                    // character, skipping "dd-", and yields "MMM-yyyy". avg runs over the rows of
                    // each month, and the bare date column returns the date of one row from that
                    // group.
                    query = "select date , avg(weightData) , substr(date, 4, 11) as" +
                            " month from NotesTable1 where userEmailID = ?" +
                            " and weightData != '' and  month in (" +
                            placeholders(result_Array.length) + ") and (length(weightData) > 0)" +
                            " group by month";
                } else {
                    // weightData != '' also drops NULL weights, since a comparison with NULL is
                    // never true.
                    query = "select date , weightData from NotesTable1" +
                            " where userEmailID = ?" +
                            " and weightData != '' and date in (" +
                            placeholders(result_Array.length) + ")";
                }
                // Same argument layout as the other map queries: the email first, then one bound
                // value per requested date or month.
                String[] args = new String[result_Array.length + 1];
                args[0] = emailID;
                System.arraycopy(result_Array, 0, args, 1, result_Array.length);

                try (final Cursor cursor = db.rawQuery(query, args)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    if (condition == 11) {
                                        // substring(3) removes the first three characters,
                                        // mirroring the 1-based substr start of 4, so the map key
                                        // is the same "MMM-yyyy" month the query grouped by.
                                        weightDatasMap.put(cursor.getString(0)
                                                        .substring(3),
                                                cursor.getFloat(1));
                                    } else {
                                        weightDatasMap.put(cursor.getString(0),
                                                cursor.getFloat(1));
                                    }

                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return weightDatasMap;
    }

    /**
     * Same shape as getPillDataMap, for loveData. Dates whose value is '0' or NULL are left out,
     * and sync status is not checked.
     */
    public Map getLoveDataMap(String emailID, String[] result_Array) {
        Map<String, Float> loveDatasMap = new HashMap<>();

        if (emailID != null) {
            if (db != null) {
                // The '0' test compares text. A value stored as the integer 0 also fails it,
                // because SQLite converts the text literal when the column has numeric affinity,
                // but that depends on the declared column type.
                String query = "select date , loveData from NotesTable1 where userEmailID = ?" +
                        " and loveData != '0' and date in (" +
                        placeholders(result_Array.length) + ")";
                String[] args = new String[result_Array.length + 1];
                args[0] = emailID;
                System.arraycopy(result_Array, 0, args, 1, result_Array.length);

                try (final Cursor cursor = db.rawQuery(query, args)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    loveDatasMap.put(cursor.getString(0),
                                            cursor.getFloat(1));
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return loveDatasMap;
    }

    /**
     * Like getWeightDataMap without the monthly mode. Empty or NULL tempData rows are dropped, and
     * the text value is read with getFloat.
     */
    public Map getTempDataMap(String emailID, String[] result_Array) {
        Map<String, Float> tempDatasList = new HashMap<>();

        if (emailID != null) {
            if (db != null) {
                // The same three-part bind pattern: the email, then one placeholder per requested
                // date.
                String query =
                        "select date , tempData from NotesTable1 where userEmailID = ?" +
                                " and tempData != '' and date in (" +
                                placeholders(result_Array.length) + ")";
                String[] args = new String[result_Array.length + 1];
                args[0] = emailID;
                System.arraycopy(result_Array, 0, args, 1, result_Array.length);
                try (final Cursor cursor = db.rawQuery(query, args)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    tempDatasList.put(cursor.getString(0),
                                            cursor.getFloat(1));
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return tempDatasList;
    }

    /**
     * Returns pillData for one day as an int, or 0 when an argument is null, db is closed, or no
     * row with a status other than "Deleted" exists. A row whose pillSyncStatus is NULL is also
     * skipped, because NULL != 'Deleted' is not true.
     */
    public int getPillData(String emailID, String date) {
        int result = 0;

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"pillData"},
                                         "userEmailID=? and date=? and pillSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    // Only the first matching row is read. The (userEmailID, date)
                                    // pair is expected to be unique because saveNote upserts on
                                    // it.
                                    result = cursor.getInt(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getPillData, for loveData and loveSyncStatus, so a row marked "Deleted" reads
     * as 0.
     */
    public int getLoveData(String emailID, String date) {
        int result = 0;

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"loveData"},
                                         "userEmailID=? and date=? and loveSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null, null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    result = cursor.getInt(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getPillData, for the mucus columns. 0 means no live row or a stored 0.
     */
    public int getMucusData(String emailID, String date) {
        int result = 0;

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"mucusData"},
                                         "userEmailID=? and date=? and mucusSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null, null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    result = cursor.getInt(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same lookup for flowStrength, which updateFlowStrength writes along with its
     * flowStrengthSyncStatus.
     */
    public int getFlowStrength(String emailID, String date) {
        int result = 0;

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"flowStrength"},
                                         "userEmailID=? and date=? and flowStrengthSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null, null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    result = cursor.getInt(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the stored weight text, or "" when an argument is null, db is closed, or the row is
     * missing or marked "Deleted". A live row with a NULL weight returns null, not "".
     */
    public String getWeightData(String emailID, String date) {
        String weightData = "";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"weightData"},
                                         "userEmailID=? and date=? and weightSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    // getString keeps the weight exactly as stored, with no
                                    // numeric parsing.
                                    weightData = cursor.getString(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return weightData;
    }

    /**
     * Returns "Added" when no live row exists. Because the query itself excludes "Deleted" and
     * NULL statuses, the result is never "Deleted" and never null.
     */
    public String getWeightSyncStatus(String emailID, String date) {
        String syncStatus = "Added";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"weightSyncStatus"},
                                         "userEmailID=? and date=? and weightSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                // Returning from inside the try still runs the finally, so the
                                // cursor is closed on this path too.
                                if (!cursor.moveToFirst()) {
                                    return "Added";
                                }
                                syncStatus = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return syncStatus;
    }

    /**
     * Same pattern as getWeightData, for temperature: "" when absent, and null only for a live row
     * whose tempData is NULL.
     */
    public String getTempData(String emailID, String date) {
        String tempData = "";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"tempData"},
                                         "userEmailID=? and date=? and tempSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    tempData = cursor.getString(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return tempData;
    }

    /**
     * Same pattern as getWeightSyncStatus, for tempSyncStatus. The default is "Added", and
     * "Deleted" or null cannot be returned.
     */
    public String getTempSyncStatus(String emailID, String date) {
        String syncStatus = "Added";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"tempSyncStatus"},
                                         "userEmailID=? and date=? and tempSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (!cursor.moveToFirst()) {
                                    return "Added";
                                }
                                syncStatus = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return syncStatus;
    }

    /**
     * Returns the note text for the day, "" when absent or deleted, or null when a live row holds
     * NULL.
     */
    public String getNoteData(String emailID, String date) {
        String noteData = "";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"noteData"},
                                         "userEmailID=? and date=? and noteSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    noteData = cursor.getString(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return noteData;
    }

    /**
     * Sync status of the day's note, with the same "Added" default and exclusions as the other
     * *SyncStatus readers.
     */
    public String getNoteSyncStatus(String emailID, String date) {
        String syncStatus = "Added";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"noteSyncStatus"},
                                         "userEmailID=? and date=? and noteSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (!cursor.moveToFirst()) {
                                    return "Added";
                                }
                                syncStatus = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return syncStatus;
    }

    /**
     * Returns the stored symptom text, which getSymptomEntries also filters on.
     */
    public String getSymptomData(String emailID, String date) {
        String symptomData = "";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"symptomData"},
                                         "userEmailID=? and date=? and symptomSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    symptomData = cursor.getString(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return symptomData;
    }

    /**
     * Sync status of the day's symptoms. Statuses other than "Deleted" are returned exactly as
     * stored.
     */
    public String getSymptomSyncStatus(String emailID, String date) {
        String syncStatus = "Added";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"symptomSyncStatus"},
                                         "userEmailID=? and date=? and symptomSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (!cursor.moveToFirst()) {
                                    return "Added";
                                }
                                syncStatus = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return syncStatus;
    }

    /**
     * Returns the stored mood text for the day, with the same "" default as the other text
     * readers.
     */
    public String getMoodData(String emailID, String date) {
        String moodData = "";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"moodData"},
                                         "userEmailID=? and date=? and moodSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    moodData = cursor.getString(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return moodData;
    }

    /**
     * Sync status of the day's mood, with the same "Added" default.
     */
    public String getMoodSyncStatus(String emailID, String date) {
        String syncStatus = "Added";

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         new String[]{"moodSyncStatus"},
                                         "userEmailID=? and date=? and moodSyncStatus!=?",
                                         new String[]{emailID, date, "Deleted"},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (!cursor.moveToFirst()) {
                                    return "Added";
                                }
                                syncStatus = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return syncStatus;
    }

    /**
     * Lists the user's flow rows as UserProfileData objects, filled from flowColumns indexes 0 to
     * 4. An empty or null syncStatus lists live rows with a nonzero strength. Any other value
     * lists every row with exactly that status, whatever its strength.
     */
    public List getFlowStrengthEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                // Passing "Deleted" as syncStatus returns the rows marked for removal, which the
                // first branch always hides.
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    flowColumns,
                                    "userEmailID=? and flowStrengthSyncStatus!=? and flowStrength!=?",
                                    new String[]{emailID, "Deleted", "0"}, null, null, null);
                } else {
                    // This cursor is not in try-with-resources. The finally block below is what
                    // closes it.
                    cursor =
                            db.query("NotesTable1",
                                    flowColumns,
                                    "userEmailID=? and flowStrengthSyncStatus=?",
                                    new String[]{emailID, syncStatus}, null, null, null);
                }
                // Rows are read with moveToFirst followed by isAfterLast and moveToNext, which
                // yields an empty list when nothing matches.
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setCycleLength(cursor.getInt(2));
                                userProfileData.setLocale(cursor.getString(3));
                                userProfileData.setRegion(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Lists temperature rows in the same two modes as getFlowStrengthEntries. Here the live mode
     * drops empty tempData instead of "0".
     */
    public List getTempEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                // tempData != "" also leaves out NULL temperatures.
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    tempColumns,
                                    "userEmailID=? and tempSyncStatus!=? and tempData!=?",
                                    new String[]{emailID, "Deleted", ""},
                                    null, null, null);
                } else {
                    cursor =
                            db.query("NotesTable1",
                                    tempColumns,
                                    "userEmailID=? and tempSyncStatus=?",
                                    new String[]{emailID, syncStatus}, null, null, null);
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setProfileImage(cursor.getString(2));
                                userProfileData.setToken(cursor.getString(3));
                                userProfileData.setName(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Lists mucus rows as MucusData in the same two modes, with mucusData read as an int and the
     * server id and status as strings.
     */
    public List getMucusEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                // In live mode a stored "0" mucus value counts as no entry and is left out.
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    mucusColumns,
                                    "userEmailID=? and mucusSyncStatus!=? and mucusData!=?",
                                    new String[]{emailID, "Deleted", "0"}, null, null, null);

                } else {
                    cursor =
                            db.query("NotesTable1",
                                    mucusColumns,
                                    "userEmailID=? and mucusSyncStatus=?",
                                    new String[]{emailID, syncStatus}, null, null, null);
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                // Indexes follow mucusColumns: email, date, value, server id, sync
                                // status.
                                MucusData mucusData = new MucusData();
                                mucusData.setEmailId(cursor.getString(0));
                                mucusData.setDate(cursor.getString(1));
                                mucusData.setMucusNote(cursor.getInt(2));
                                mucusData.setMucusServerId(cursor.getString(3));
                                mucusData.setMucusSyncStatus(cursor.getString(4));
                                listEntries.add(mucusData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                }
            }
        }
        return listEntries;
    }

    /**
     * Lists pill rows in the same two modes, where a pillData of "0" counts as no entry in live
     * mode.
     */
    public List getPillEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    pillColumns,
                                    "userEmailID=? and pillSyncStatus!=? and pillData!=?",
                                    new String[]{emailID, "Deleted", "0"}, null, null, null);
                } else {
                    cursor =
                            db.query("NotesTable1",
                                    pillColumns,
                                    "userEmailID=? and pillSyncStatus=?",
                                    new String[]{emailID, syncStatus}, null, null, null);
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setLastPeriodDay(cursor.getInt(2));
                                userProfileData.setGender(cursor.getString(3));
                                userProfileData.setSource(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                }
            }
        }
        return listEntries;
    }

    /**
     * Lists weight rows in the same two modes. Empty weights are hidden in live mode.
     */
    public List getWeightEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    weightColumns,
                                    "userEmailID=? and weightSyncStatus!=? and weightData!=?",
                                    new String[]{emailID, "Deleted", ""}, null, null, null);
                } else {
                    cursor =
                            db.query("NotesTable1",
                                    weightColumns,
                                    "userEmailID=? and weightSyncStatus=?",
                                    new String[]{emailID, syncStatus}, null, null, null);
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setDeviceId(cursor.getString(2));
                                userProfileData.setCountryCode(cursor.getString(3));
                                userProfileData.setCountry(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                }
            }
        }
        return listEntries;
    }

    /**
     * Lists love rows in the same two modes, with "0" hidden in live mode and the value read as an
     * int.
     */
    public List getLoveEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    loveColumns,
                                    "userEmailID=? and loveSyncStatus!=? and loveData!=?",
                                    new String[]{emailID, "Deleted", "0"}, null, null, null);
                } else {
                    cursor = db.query("NotesTable1",
                            loveColumns,
                            "userEmailID=? and loveSyncStatus=?",
                            new String[]{emailID, syncStatus}, null, null, null);
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setPeriodLength(cursor.getInt(2));
                                userProfileData.setDisplayName(cursor.getString(3));
                                userProfileData.setWebsite(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                }
            }
        }
        return listEntries;
    }

    /**
     * Lists note rows in the same two modes, with empty notes hidden in live mode.
     */
    public List getNoteEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor = db.query("NotesTable1",
                            noteColumns,
                            "userEmailID=? and noteSyncStatus!=? and noteData!=?",
                            new String[]{emailID, "Deleted", ""}, null, null, null);
                } else {
                    cursor = db.query("NotesTable1",
                            noteColumns,
                            "userEmailID=? and noteSyncStatus=?",
                            new String[]{emailID, syncStatus}, null, null, null);
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setLanguage(cursor.getString(2));
                                userProfileData.setSessionToken(cursor.getString(3));
                                userProfileData.setProviderId(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Lists symptom rows in three modes. Empty status lists live non-empty rows. "AddUpdate" lists
     * rows whose status is neither "Synced" nor "Deleted" and whose data is non-empty. Any other
     * value lists exact matches.
     */
    public List getSymptomEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    symptomColumns,
                                    "userEmailID=? and symptomSyncStatus!=? and symptomData!=?",
                                    new String[]{emailID, "Deleted", ""}, null, null, null);
                } else {
                    // Example: with "AddUpdate", rows with status "Added" or any other value not
                    // in the excluded pair are returned, while "Synced" and "Deleted" rows are
                    // not. A NULL status row fails both != tests and is excluded.
                    if (syncStatus.equals("AddUpdate")) {
                        cursor =
                                db.query("NotesTable1",
                                        symptomColumns,
                                        "userEmailID=? and symptomSyncStatus!=? and " +
                                                "symptomSyncStatus!=? and symptomData!=?",
                                        new String[]{emailID, "Synced", "Deleted", ""}, null,
                                        null, null);
                    } else {
                        cursor =
                                db.query("NotesTable1",
                                        symptomColumns,
                                        "userEmailID=? and symptomSyncStatus=?",
                                        new String[]{emailID, syncStatus}, null, null, null);
                    }
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setStatus(cursor.getString(2));
                                userProfileData.setReferralCode(cursor.getString(3));
                                userProfileData.setVersion(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                }
            }
        }
        return listEntries;
    }

    /**
     * Same three modes as getSymptomEntries, applied to the mood columns.
     */
    public List getMoodEntries(String emailID, String syncStatus) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                if (TextUtils.isEmpty(syncStatus)) {
                    cursor =
                            db.query("NotesTable1",
                                    moodColumns,
                                    "userEmailID=? and moodSyncStatus!=? and moodData!=?",
                                    new String[]{emailID, "Deleted", ""}, null, null, null);
                } else {
                    // "AddUpdate" keeps every non-empty mood row that has neither been synced nor
                    // marked deleted.
                    if (syncStatus.equals("AddUpdate")) {
                        cursor =
                                db.query("NotesTable1",
                                        moodColumns,
                                        "userEmailID=? and moodSyncStatus!=? and " +
                                                "moodSyncStatus!=? and moodData!=?",
                                        new String[]{emailID, "Synced", "Deleted", ""}, null,
                                        null, null);
                    } else {
                        cursor =
                                db.query("NotesTable1",
                                        moodColumns,
                                        "userEmailID=? and moodSyncStatus=?",
                                        new String[]{emailID, syncStatus}, null, null, null);
                    }
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                UserProfileData userProfileData = new UserProfileData();
                                userProfileData.setPrimaryEmail(cursor.getString(0));
                                userProfileData.setEmail(cursor.getString(1));
                                userProfileData.setAccountType(cursor.getString(2));
                                userProfileData.setUpdatedAt(cursor.getString(3));
                                userProfileData.setAvatarUrl(cursor.getString(4));
                                listEntries.add(userProfileData);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Public existence check on (userEmailID, startDate). It runs the same query as the private
     * hasCycleOnDate.
     */
    public boolean hasCycleStart(String emailID, String startDate) {
        if (emailID != null) {
            if (startDate != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("CycleTable1",
                                         new String[]{"startDate"},
                                         "userEmailID=? and startDate=?",
                                         new String[]{emailID, startDate},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            boolean hasObject = cursor.moveToFirst();
                            cursor.close();
                            return hasObject;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts the user's cycle rows with at least one status of "Added" or "Deleted". A row with an
     * added start and a deleted end counts once, since COUNT works per row.
     */
    public int countUnsyncedCycles(String emailID) {
        int resultCount = 0;
        if (emailID != null) {
            if (db != null) {
                // The four bound values pair up in order with the four ? inside the parentheses:
                // "Added" for both status columns, then "Deleted" for both.
                String query =
                        "SELECT COUNT (*) FROM CycleTable1 WHERE userEmailID=?  and (startDateSyncStatus=? or endDateSyncStatus=? or startDateSyncStatus=? or endDateSyncStatus=?)";
                try (final Cursor cursor =
                             db.rawQuery(query, new String[]{emailID, "Added", "Added", "Deleted"
                                     , "Deleted"})) {
                    if (cursor != null) {
                        try {
                            // COUNT(*) always yields exactly one row, so this check passes
                            // whenever the query runs, and the count itself may be 0.
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                resultCount = cursor.getInt(0);
                            }
                            cursor.close();
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return resultCount;
    }

    /**
     * Counts note rows whose given column equals "Added" or "Deleted". type is a column name
     * placed into the SQL text, because names cannot be bound, so it must name a NotesTable1
     * status column.
     */
    public int countUnsyncedNotes(String emailID, String type) {
        int resultCount = 0;
        if (emailID != null) {
            if (db != null) {
                // Example: type "loveSyncStatus" gives "... and (loveSyncStatus=? or
                // loveSyncStatus=?)", bound to "Added" and "Deleted" after the email.
                String query =
                        "SELECT COUNT (*) FROM NotesTable1 WHERE userEmailID=?" +
                                "  and (" + type + "=? or " +
                                type + "=?)";
                try (final Cursor cursor =
                             db.rawQuery(query, new String[]{emailID, "Added", "Deleted"})) {
                    if (cursor != null) {
                        try {
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                resultCount = cursor.getInt(0);
                            }
                            cursor.close();
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return resultCount;
    }

    /**
     * Returns every start date in CycleTable1 for all users, with no sync status filter, each
     * stored as the title of a ContentItem.
     */
    public List getCycleStartDates() {
        List entries = new ArrayList<>();
        if (db == null) {
            return entries;
        }
        try (final Cursor cursor =
                     db.query("CycleTable1",
                             new String[]{"startDate"},
                             null,
                             null,
                             null, null, null)) {
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            ContentItem contentItem = new ContentItem();
                            contentItem.setTitle(cursor.getString(0));
                            entries.add(contentItem);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }

            }
        }
        return entries;
    }

    /**
     * Inserts one cycle unless the user already has one starting on that date. Existing rows are
     * never updated here.
     */
    public void saveCycle(String userEmailID, String startDate, String endDate,
                          String startDateSync, String endDateSync) {
        if (userEmailID != null && startDate != null) {
            // An empty email or start date is ignored the same way as a null.
            if (!userEmailID.equals("") && !startDate.equals("")) {
                // Both helpers run the same query on (userEmailID, startDate), so this condition
                // is true only when no such row exists and a duplicate start is skipped.
                if (!hasCycleStart(userEmailID, startDate) ||
                        !hasCycleOnDate(userEmailID, startDate)) {
                    try {
                        // A missing end date is computed from the start. The start must parse as
                        // dd-MMM-yyyy with US month names, otherwise a ParseException ends the
                        // whole save with nothing inserted and no recalculation.
                        if (TextUtils.isEmpty(endDate)) {
                            DateFormat curFormater = CycleAppUtils.createDateFormat(
                                    "dd-MMM-yyyy", Locale.US);
                            // The US locale makes the month abbreviation match English text
                            // whatever the device language is.
                            Date date = curFormater.parse(startDate);
                            endDate = CycleAppUtils.formatDatePlusCycle(context, date);
                        }
                        ContentValues values = new ContentValues();
                        values.put("userEmailID", userEmailID);
                        values.put("startDate", startDate);
                        values.put("startDateSyncStatus", startDateSync);
                        values.put("endDate", endDate);
                        values.put("endDateSyncStatus", endDateSync);
                        // db is checked only here. When it is closed, no row is written but the
                        // tracker below still recalculates.
                        if (db != null) {
                            db.insert("CycleTable1", null, values);
                        }
                        // Recalculates after the insert so that the derived statistics include the
                        // new cycle.
                        cycleTracker.calculateCycleStats(context, userEmailID);
                    } catch (ParseException exception) {
                        AppLogger.logError("error", exception.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Deletes by user and start date, then recalculates both cycle stats and period length, even
     * when db is closed and nothing was deleted.
     */
    public void deleteCycle(String userEmailID, String startDate) {
        if (db != null) {
            db.delete("CycleTable1",
                    "userEmailID=? and startDate=?",
                    new String[]{userEmailID, startDate});
        }
        // Stats come before period length, the same order updateCycleSyncStatus uses.
        cycleTracker.calculateCycleStats(context, userEmailID);
        cycleTracker.calculatePeriodLength(context, userEmailID);
    }

    /**
     * Matches on startDate alone, so every cycle row with that start date moves to newUser,
     * whichever user it belonged to. No tracker recalculation follows.
     */
    public void reassignCycle(String newUser, String startDate) {
        ContentValues values = new ContentValues();
        values.put("userEmailID", newUser);
        if (db != null) {
            db.update("CycleTable1",
                    values,
                    "startDate=?",
                    new String[]{startDate});
        }
    }

    /**
     * Bulk delete for one user. Unlike deleteCycle, it does not call the tracker.
     */
    public void deleteCycles(final String emailID) {
        if (db != null) {
            db.delete("CycleTable1", "userEmailID=?",
                    new String[]{emailID});
        }
    }

    /**
     * Matches on date alone, so every note row for that date, of any user, is given newUser.
     */
    public void reassignNotes(String newUser, String date) {
        ContentValues values = new ContentValues();
        values.put("userEmailID", newUser);
        if (db != null) {
            db.update("NotesTable1",
                    values,
                    "date=?",
                    new String[]{date});
        }
    }

    /**
     * Removes all of the user's note rows for every measure at once.
     */
    public void deleteNotes(final String emailID) {
        if (db != null) {
            db.delete("NotesTable1", "userEmailID=?",
                    new String[]{emailID});
        }
    }

    /**
     * Removes the whole day row for the user, including every measure, not only one measure's
     * value.
     */
    public void deleteNote(final String emailID, final String date) {
        if (db != null) {
            db.delete("NotesTable1", "userEmailID=? and date=?",
                    new String[]{emailID, date});
        }
    }

    /**
     * Upsert keyed on userEmailID. On insert, values must carry that column.
     */
    public void saveUserPreference(String emailID, ContentValues values) {
        if (db != null) {
            if (hasUserPreference(emailID)) {
                db.update("UserPreference",
                        values,
                        "userEmailID=?",
                        new String[]{emailID});
            } else {
                db.insert("UserPreference", null, values);
            }
        }
    }

    /**
     * Removes the user's preference row.
     */
    public void deleteUserPreference(final String emailID) {
        if (db != null) {
            db.delete("UserPreference",
                    "userEmailID=?",
                    new String[]{emailID});
        }
    }

    /**
     * Reads only the requested columns of the user's preference row into a ReminderData. Returns
     * null when the email or db is null or no row exists.
     */
    public ReminderData getUserPreference(String emailID, String[] columns) {
        ReminderData userPreferences = null;
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("UserPreference",
                                     columns,
                                     "userEmailID=?",
                                     new String[]{emailID},
                                     null,
                                     null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                // The object is created only after a row is found, so an absent
                                // row yields null, not an empty object.
                                userPreferences = new ReminderData(emailID);
                                // Only the requested columns are read
                                for (String column : columns) {
                                    // The same array serves as projection and as the loop list.
                                    // Requesting a column the table lacks makes the query itself
                                    // fail, before this lookup.
                                    int columnIndex = cursor.getColumnIndex(column);
                                    if (columnIndex != -1) {
                                        // Each column name handled below is copied into one
                                        // ReminderData field. A requested name not listed falls to
                                        // default and is skipped.
                                        switch (column) {
                                            case "profilePopupCount":
                                                userPreferences.setSnoozeMinutes(
                                                        cursor.getInt(columnIndex));
                                                break;
                                            case "isProfileAgeAdded":
                                                userPreferences.setMinuteOfHour(
                                                        cursor.getInt(columnIndex));
                                                break;
                                            case "isShowEndFlowDialog":
                                                userPreferences.setHourOfDay(
                                                        cursor.getInt(columnIndex));
                                                break;
                                            case "isProfileUserModeAdded":
                                                userPreferences.setDaysOfWeek(
                                                        cursor.getInt(columnIndex));
                                                break;
                                            case "endFlowDialogDate":
                                                userPreferences.setText(
                                                        cursor.getString(columnIndex));
                                                break;
                                            case "profilePopupDate":
                                                userPreferences.setLabel(
                                                        cursor.getString(columnIndex));
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        Log.e("DBOps", column + ", not found");
                                    }
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return userPreferences;
    }

    /**
     * Overwrites the end date, its sync status and the isPredictedEndDate flag of one cycle, then
     * recomputes only the period length, not the cycle stats.
     */
    public void updateCycleEnd(String emailID, String startDate, String endDate,
                               int nCycleFlag, String syncstatus) {
        ContentValues values = new ContentValues();
        values.put("endDate", endDate);
        values.put("endDateSyncStatus", syncstatus);
        // getPredictedEndDateFlag reads this value back and returns 1 when the row is absent.
        values.put("isPredictedEndDate", nCycleFlag);
        if (db != null) {
            db.update("CycleTable1",
                    values,
                    "userEmailID=? and startDate=?",
                    new String[]{emailID, startDate});
        }
        // Runs even when db is closed and nothing was updated.
        cycleTracker.calculatePeriodLength(context, emailID);
    }

    /**
     * Sets both start and end status to the same value, for example after a sync, then recomputes
     * stats and period length.
     */
    public void updateCycleSyncStatus(String emailID, String startDate, String syncStatus) {
        ContentValues values = new ContentValues();
        values.put("startDateSyncStatus", syncStatus);
        values.put("endDateSyncStatus", syncStatus);
        if (db != null) {
            db.update("CycleTable1",
                    values,
                    "userEmailID=? and startDate=?",
                    new String[]{emailID, startDate});
        }
        // Both recalculations run regardless of whether any row matched.
        cycleTracker.calculateCycleStats(context, emailID);
        cycleTracker.calculatePeriodLength(context, emailID);
    }

    /**
     * Like updateCycleEnd but sets both sync statuses, leaves isPredictedEndDate alone, and fills
     * an empty endDate from the start date the same way saveCycle does.
     */
    public void updateCycleEndDate(String emailID, String startDate, String endDate,
                                   String syncStatus) {
        try {
            // A given endDate skips parsing entirely. An unparsable startDate only matters when
            // endDate is empty, and then it skips the update and the recalculation.
            if (TextUtils.isEmpty(endDate)) {
                DateFormat format = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
                Date parseDate = format.parse(startDate);
                endDate = CycleAppUtils.formatDatePlusCycle(context, parseDate);
            }
            ContentValues values = new ContentValues();
            values.put("endDate", endDate);
            // Both statuses get the same value, so a changed end date also marks the start as
            // changed.
            values.put("startDateSyncStatus", syncStatus);
            values.put("endDateSyncStatus", syncStatus);
            if (db != null) {
                db.update("CycleTable1",
                        values,
                        "userEmailID=? and startDate=?",
                        new String[]{emailID, startDate});
            }
            // Recomputes cycle stats only. Period length is not recalculated on this path.
            cycleTracker.calculateCycleStats(context, emailID);
        } catch (ParseException exception) {
            AppLogger.logError("error", exception.getMessage());
        }
    }

    /**
     * Update only. If the user has no note row for the date, the strength is dropped. saveNote is
     * the upsert.
     */
    public void updateFlowStrength(String emailID, String date, int strength,
                                   String syncStatus) {
        ContentValues values = new ContentValues();
        // date is written with the same value it is matched on, so the key does not change.
        values.put("date", date);
        values.put("flowStrength", strength);
        values.put("flowStrengthSyncStatus", syncStatus);
        if (db != null) {
            db.update("NotesTable1",
                    values,
                    "userEmailID=? and date=?",
                    new String[]{emailID, date});
        }
    }

    /**
     * Same query as hasCycleStart. It returns true only when a row exists.
     */
    private Boolean hasCycleOnDate(String emailID, String startDate) {
        if (emailID != null && startDate != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("CycleTable1",
                                     new String[]{"userEmailID"},
                                     "userEmailID=? and startDate=?",
                                     new String[]{emailID, startDate},
                                     null,
                                     null, null)) {
                    if (cursor != null) {
                        try {
                            if (!cursor.moveToFirst()) {
                                return false;
                            }
                        } finally {
                            cursor.close();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Existence check for saveUserPreference.
     */
    private Boolean hasUserPreference(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("UserPreference",
                                     new String[]{"userEmailID"},
                                     "userEmailID=?",
                                     new String[]{emailID},
                                     null,
                                     null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Existence check keyed on both email and pregnancy id. Either being null returns false
     * without a query.
     */
    private Boolean hasBirthDetails(String emailID, String pregnencyID) {
        if (emailID != null && pregnencyID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("BirthDetails",
                                     new String[]{"BirthDetailsEmailId", "PregnancyId"},
                                     "BirthDetailsEmailId = ?  and PregnancyId = ? ",
                                     new String[]{emailID, pregnencyID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Existence check on (emailId, PregnancyId), used first by savePregnancy.
     */
    private Boolean hasPregnancy(String emailID, String pregnencyID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("PregnancyDetailsVer2",
                                     new String[]{"emailId", "PregnancyId"},
                                     "emailId = ?  and PregnancyId = ? ",
                                     new String[]{emailID, pregnencyID}, null, null,
                                     null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the user already has a pregnancy with exactly this LMP and end date text. This is
     * the second match savePregnancy tries when the id is unknown.
     */
    private boolean hasPregnancyByLmpAndEnd(String emailID, String lmp, String endDate) {
        // Empty dates return false, so savePregnancy then goes on to the insert path.
        if (emailID == null || db == null || TextUtils.isEmpty(lmp) || TextUtils.isEmpty(endDate)) {
            return false;
        }
        try (final Cursor cursor =
                     db.query("PregnancyDetailsVer2",
                             new String[]{"emailId", "PregnancyId"},
                             "emailId = ?  and PregnancyLMP = ?  and PregnancyEndDate = ? ",
                             new String[]{emailID, lmp, endDate},
                             null,
                             null, null, null)) {
            if (cursor != null) {
                return cursor.moveToFirst();
            }
        }
        return false;
    }

    /**
     * Before a new pregnancy is inserted, deletes the user's pregnancies whose LMP falls within 30
     * days of the new LMP, except rows with PregnancyStatus 2.
     */
    private void deleteDuplicateLmpPregnancies(String emailID, String lmp) {
        if (emailID == null || db == null || TextUtils.isEmpty(lmp)) {
            return;
        }
        // Both the stored LMPs and the incoming one must be yyyy-MM-dd. A value in another form
        // fails to parse for that row.
        DateFormat dateFormat =
                CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US);
        try (final Cursor cursor = db.query("PregnancyDetailsVer2",
                new String[]{"PregnancyLMP"},
                "emailId = ? ",
                new String[]{emailID},
                null,
                null, null, null)) {
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            try {
                                // A parse failure throws into the per-row catch, which logs it and
                                // moves to the next row, so one bad date does not stop the scan.
                                Date currentLmp = dateFormat.parse(cursor.getString(0));
                                Date incomingLmp = dateFormat.parse(lmp);
                                // DateFormat.parse(String) throws on bad input instead of
                                // returning null, so in practice this break is reached only
                                // through a parse implementation that returns null.
                                if (currentLmp == null || incomingLmp == null) {
                                    break;
                                }
                                boolean sameDay = currentLmp.getTime() == incomingLmp.getTime();
                                // Pregnancies whose LMP lies within 30 days of the new one are duplicates
                                if (sameDay || Math.abs(CycleAppUtils.daysBetween(currentLmp,
                                        incomingLmp)) <= 30) {
                                    // Deletes by the stored LMP text, so every row of the user
                                    // with that same LMP goes, not just the current one. Example:
                                    // an LMP 10 days from the new one gives a magnitude of 10,
                                    // which is at most 30, so it is deleted. At 31 days the row
                                    // stays. Math.abs makes the direction irrelevant.
                                    db.delete("PregnancyDetailsVer2",
                                            "emailId =?  and PregnancyLMP = ?  " +
                                                    "and PregnancyStatus != ? ",
                                            new String[]{emailID,
                                                    cursor.getString(0),
                                                    String.valueOf(2)}
                                    );
                                }
                            } catch (Exception ex) {
                                // Only logged, and the loop continues with the next cursor row.
                                AppLogger.logError("error", ex.getMessage());
                            }
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Despite the name this updates and never deletes. Every pregnancy of the user whose end date
     * is on or after newLmp, except those with PregnancyStatus 2, gets its end date moved to the
     * day before newLmp. Its sync status is
     * reset to "Added" so it counts as changed. Does nothing for a null email, a null db or an
     * empty newLmp.
     */
    private void deletePriorPregnancyEnds(String emailID, String newLmp) {
        // All three guards return before any query, so a null email, closed db or empty LMP leaves
        // every row unchanged.
        if (emailID == null || db == null || TextUtils.isEmpty(newLmp)) {
            return;
        }
        DateFormat format =
                CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US);
        try (final Cursor cursor =
                     db.query("PregnancyDetailsVer2",
                             new String[]{"PregnancyId", "PregnancyEndDate"},
                             "emailId = ? ",
                             new String[]{emailID},
                             null,
                             null, null, null)) {
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            try {
                                // A NULL PregnancyEndDate makes parse throw, and the catch below
                                // logs it and skips that row.
                                Date priorEnd = format.parse(cursor.getString(1));
                                Date newStart = format.parse(newLmp);
                                // Earlier pregnancies are ended on the day before the new LMP
                                if (priorEnd != null && newStart != null
                                        && priorEnd.getTime() >= newStart.getTime()) {
                                    // Only the Calendar's zone and settings carry over, because
                                    // its time is replaced by newStart on the next line.
                                    Calendar calendar = CycleAppUtils.getTodayCalendar();
                                    calendar.setTime(newStart);
                                    // Calendar.add rolls over month and year, so a new LMP on the
                                    // first of a month gives the last day of the previous month as
                                    // the end date.
                                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                                    ContentValues values = new ContentValues();
                                    values.put("emailId", emailID);
                                    DateFormat formatDate = CycleAppUtils.createDateFormat(
                                            "yyyy-MM-dd", Locale.US);
                                    values.put("PregnancyEndDate", formatDate.
                                            format(calendar.getTime()));
                                    values.put("PregnancySyncStatus", "Added");
                                    // Each update is keyed by the PregnancyId read from the
                                    // current cursor row, so only that pregnancy is changed even
                                    // when several share an end date. Rows whose PregnancyStatus
                                    // is 2 are excluded by the last condition.
                                    db.update("PregnancyDetailsVer2",
                                            values,
                                            "emailId = ?  and " +
                                                    "PregnancyId = ?  and PregnancyStatus != ? ",
                                            new String[]{emailID,
                                                    cursor.getString(0),
                                                    String.valueOf(2)});
                                }
                            } catch (Exception ex) {
                                AppLogger.logError("error", ex.getMessage());
                            }
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the stored isPredictedEndDate for the cycle, or 1 when an argument is null, db is
     * closed, or no cycle starts on that date.
     */
    public int getPredictedEndDateFlag(String emailID, String startDate) {
        int flag = 1;
        if (emailID != null) {
            if (startDate != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("CycleTable1",
                                         new String[]{"isPredictedEndDate"},
                                         "userEmailID=? and startDate=?",
                                         new String[]{emailID, startDate},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                // The early return still closes the cursor through the finally
                                // block.
                                if (!cursor.moveToFirst()) {
                                    return 1;
                                }
                                flag = cursor.getInt(0);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Returns only the user's cycles whose startDateSyncStatus is "Deleted", filled into
     * ContentItem fields by cycleColumns position.
     */
    public List getCycleEntries(String emailID) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                // No other status is matched, so added or synced cycles never appear in this list.
                try (final Cursor cursor =
                             db.query("CycleTable1",
                                     cycleColumns,
                                     "userEmailID=? and startDateSyncStatus=?",
                                     new String[]{emailID, "Deleted"},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    ContentItem contentItem = new ContentItem();
                                    contentItem.setCode(cursor.getString(0));
                                    contentItem.setTitle(cursor.getString(1));
                                    contentItem.setSubtitle(cursor.getString(2));
                                    contentItem.setIconUrl(cursor.getString(3));
                                    contentItem.setLinkUrl(cursor.getString(4));
                                    contentItem.setSortOrder(cursor.getInt(5));
                                    listEntries.add(contentItem);
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * With insync true, returns cycles whose start or end status is "Added". With false, returns
     * every cycle whose start is not marked "Deleted".
     */
    public List getCycles(String emailID, boolean insync) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (db != null) {
                Cursor cursor;
                // A NULL startDateSyncStatus fails the != test in the false branch too, so such
                // rows are left out of both lists.
                if (insync) {
                    cursor =
                            db.query("CycleTable1",
                                    cycleColumns,
                                    "userEmailID=? and (startDateSyncStatus=? or endDateSyncStatus=?)",
                                    new String[]{emailID, "Added", "Added"},
                                    null,
                                    null, null, null);
                } else {
                    cursor =
                            db.query("CycleTable1",
                                    cycleColumns,
                                    "userEmailID=? and startDateSyncStatus!=?",
                                    new String[]{emailID, "Deleted"},
                                    null,
                                    null, null, null);
                }
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                ContentItem contentItem = new ContentItem();
                                contentItem.setCode(cursor.getString(0));
                                contentItem.setTitle(cursor.getString(1));
                                contentItem.setSubtitle(cursor.getString(2));
                                contentItem.setIconUrl(cursor.getString(3));
                                contentItem.setLinkUrl(cursor.getString(4));
                                contentItem.setSortOrder(cursor.getInt(5));
                                listEntries.add(contentItem);
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Returns the date of every note row across all users, with no filter, each stored in the
     * email field of a UserProfileData.
     */
    public List getNoteDates() {
        List listEntries = new ArrayList<>();
        if (db == null) {
            return listEntries;
        }
        try (final Cursor cursor = db.query("NotesTable1",
                new String[]{"date"},
                null, null, null, null, null)) {
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            UserProfileData userProfileData = new UserProfileData();
                            userProfileData.setEmail(cursor.getString(0));
                            listEntries.add(userProfileData);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }

            }
        }
        return listEntries;
    }

    /**
     * Returns the user's note row or rows for one date, with all 28 notesColumns copied by
     * position. Sync status is not filtered, so rows marked "Deleted" are included.
     */
    public List getNotesForDate(String emailID, String date) {
        List listEntries = new ArrayList<>();

        if (emailID != null) {
            if (date != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("NotesTable1",
                                         notesColumns,
                                         "userEmailID=? and date=?",
                                         new String[]{emailID, date},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    while (!cursor.isAfterLast()) {
                                        // The setter order follows notesColumns: date, then the
                                        // love, mucus, pill, weight, temp, note, symptom and mood
                                        // groups, with flow strength in the last three positions.
                                        UserProfileData userProfileData = new UserProfileData();
                                        userProfileData.setEmail(cursor.getString(0));
                                        userProfileData.setPeriodLength(cursor.getInt(1));
                                        userProfileData.setDisplayName(cursor.getString(2));
                                        userProfileData.setWebsite(cursor.getString(3));
                                        userProfileData.setAgeGroup(cursor.getInt(4));
                                        userProfileData.setPhone(cursor.getString(5));
                                        userProfileData.setTimezone(cursor.getString(6));
                                        userProfileData.setLastPeriodDay(cursor.getInt(7));
                                        userProfileData.setGender(cursor.getString(8));
                                        userProfileData.setSource(cursor.getString(9));
                                        userProfileData.setDeviceId(cursor.getString(10));
                                        userProfileData.setCountryCode(cursor.getString(11));
                                        userProfileData.setCountry(cursor.getString(12));
                                        userProfileData.setProfileImage(cursor.getString(13));
                                        userProfileData.setToken(cursor.getString(14));
                                        userProfileData.setName(cursor.getString(15));
                                        userProfileData.setLanguage(cursor.getString(16));
                                        userProfileData.setSessionToken(cursor.getString(17));
                                        userProfileData.setProviderId(cursor.getString(18));
                                        userProfileData.setStatus(cursor.getString(19));
                                        userProfileData.setReferralCode(cursor.getString(20));
                                        userProfileData.setVersion(cursor.getString(21));
                                        userProfileData.setAccountType(cursor.getString(22));
                                        userProfileData.setUpdatedAt(cursor.getString(23));
                                        userProfileData.setAvatarUrl(cursor.getString(24));
                                        userProfileData.setCycleLength(cursor.getInt(25));
                                        userProfileData.setLocale(cursor.getString(26));
                                        userProfileData.setRegion(cursor.getString(27));
                                        listEntries.add(userProfileData);
                                        cursor.moveToNext();
                                    }
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Returns the stored end date of the cycle that starts on startDate. When there is no such
     * cycle or an argument is null, it returns the fixed far-future literal, which is in the same
     * dd-MMM-yyyy form.
     */
    public String getCycleEndDate(String emailID, String startDate) {
        String endDate = "31-Dec-9999";
        if (emailID != null) {
            if (startDate != null) {
                if (db != null) {
                    try (final Cursor cursor =
                                 db.query("CycleTable1",
                                         new String[]{"endDate"},
                                         "userEmailID=? and startDate=?",
                                         new String[]{emailID, startDate},
                                         null,
                                         null, null)) {
                        if (cursor != null) {
                            try {
                                // The finally block closes the cursor before the literal is
                                // returned.
                                if (!cursor.moveToFirst()) {
                                    return "31-Dec-9999";
                                }
                                endDate = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
        return endDate;
    }

    /**
     * Inserts each channel that this email does not have yet, all inside one transaction. Existing
     * channels are left unchanged, not updated.
     */
    public void saveForumChannels(List arrayListChannelInfoEntries, String emailID) {
        boolean hasChannel;
        if (db != null) {
            // Doing all inserts in one transaction also makes the batch all-or-nothing if it
            // fails.
            db.beginTransaction();
            try {
                // The list is cast without a check. A non-ContentValues element throws
                // ClassCastException, which is not caught here, and the finally block still ends
                // the transaction, rolling back what this batch inserted.
                for (ContentValues values : (List<ContentValues>) arrayListChannelInfoEntries) {
                    String channelId = values.getAsString("ForumChannelId");
                    // The existence check uses the emailID argument, while the insert writes
                    // whatever emailId values holds. The two must agree for later checks to find
                    // the row.
                    hasChannel = hasForumChannel(emailID, channelId);
                    if (!hasChannel) {
                        db.insert("ForumChannel", null, values);
                    }
                }
                // Reached only after every entry succeeds. Without it, endTransaction rolls back
                // every insert made in this call.
                db.setTransactionSuccessful();
            } catch (SQLException exception) {
                // Logging the SQLException skips setTransactionSuccessful, so the whole batch is
                // rolled back.
                AppLogger.logError("error", exception.getMessage());
            } finally {
                // Always ends the transaction, committing only when it was marked successful
                // above.
                db.endTransaction();
            }
        }
    }

    /**
     * Only channelId is checked for null. The email is bound as given.
     */
    private boolean hasForumChannel(String emailID, String channelId) {
        if (channelId != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumChannel",
                                     new String[]{"emailId"},
                                     "emailId = ?  and ForumChannelId = ? ",
                                     new String[]{emailID, channelId},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                return true;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Updates the stored fields of one channel for this user. A null channelId writes nothing, and
     * an unknown one matches no row.
     */
    public void updateForumChannel(String emailID, String channelId, ContentValues values) {
        if (db != null) {
            if (channelId != null) {
                db.update("ForumChannel",
                        values,
                        "emailId = ?  and ForumChannelId = ? ",
                        new String[]{emailID, channelId});
            }
        }
    }

    /**
     * Returns the stored ForumFeatureMaxId of the channel, or 0 when channelId is null, db is
     * closed, or the channel is unknown.
     */
    public int getForumFeatureMaxId(String emailID, String channelId) {
        int result = 0;

        if (channelId != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumChannel",
                                     new String[]{"ForumFeatureMaxId"},
                                     "emailId = ?  and ForumChannelId = ? ",
                                     new String[]{emailID, channelId},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                result = cursor.getInt(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getForumFeatureMaxId, for ForumFeatureMinId. 0 also means unknown.
     */
    public int getForumFeatureMinId(String emailID, String channelId) {
        int result = 0;

        if (channelId != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumChannel",
                                     new String[]{"ForumFeatureMinId"},
                                     "emailId = ?  and ForumChannelId = ? ",
                                     new String[]{emailID, channelId},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                result = cursor.getInt(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the channel's ForumPinnedTs as an int, with the same 0 default.
     */
    public int getForumPinnedTs(String emailID, String channelId) {
        int result = 0;

        if (channelId != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumChannel",
                                     new String[]{"ForumPinnedTs"},
                                     "emailId = ?  and ForumChannelId = ? ",
                                     new String[]{emailID, channelId},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                result = cursor.getInt(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * A failed update is only logged.
     */
    public void updateForumTopic(String emailID, int channelId, ContentValues values) {
        if (db != null) {
            try {
                db.update("ForumTopicList",
                        values,
                        "emailId = ?  and ForumTopicListChannelID = ? ",
                        new String[]{emailID, Integer.toString(channelId)});
            } catch (SQLException exception) {
                AppLogger.logError("error", exception.getMessage());
            }
        }
    }

    /**
     * Upserts each report-abuse entry for this user inside one transaction, so an SQLException
     * rolls back the whole batch.
     */
    public void saveForumReportAbuses(List arrayListAbuseItemEntries, String emailID) {
        boolean hasAbuse;
        if (db != null) {
            db.beginTransaction();
            try {
                for (ContentValues values : (List<ContentValues>) arrayListAbuseItemEntries) {
                    String abuseId = values.getAsString("ForumReportAbuseId");
                    // Keyed on ForumReportAbuseId for this email. Unlike saveForumChannels, an
                    // existing entry is updated here.
                    hasAbuse = hasForumReportAbuse(emailID, abuseId);
                    if (!hasAbuse) {
                        db.insert("ForumReportAbuse", null, values);
                    } else {
                        db.update("ForumReportAbuse",
                                values,
                                "emailId = ?  and ForumReportAbuseId = ? ",
                                new String[]{emailID, abuseId});
                    }
                }
                // Commits only when every entry was inserted or updated without an exception.
                db.setTransactionSuccessful();
            } catch (SQLException exception) {
                AppLogger.logError("error", exception.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Existence check used by saveForumReportAbuses. A null email returns false.
     */
    private boolean hasForumReportAbuse(String emailID, String abuseId) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumReportAbuse",
                                     new String[]{"emailId"},
                                     "emailId = ?  and ForumReportAbuseId = ? ",
                                     new String[]{emailID, abuseId},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                return true;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Plain insert with no existence check. Calling it twice for the same channel can leave two
     * rows, and getForumTopicJson reads only the first.
     */
    public void insertForumTopic(ContentValues values) {
        if (db != null) {
            try {
                db.insert("ForumTopicList", null, values);
            } catch (SQLException exception) {
                AppLogger.logError("error", exception.getMessage());
            }
        }
    }

    /**
     * Returns null for a null email or db, and an empty list when this user has no reports.
     */
    public List getForumReportAbuses(String emailID) {
        List entries = new ArrayList<>();
        if (emailID == null) {
            return null;
        }
        if (db == null) {
            return null;
        }
        try (final Cursor cursor =
                     db.query("ForumReportAbuse",
                             new String[]{"ForumReportAbuseId", "ForumReportAbuseString"},
                             "emailId = ? ",
                             new String[]{emailID},
                             null,
                             null, null, null)) {
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            ChannelSelectItem channelSelectItem = new ChannelSelectItem();
                            channelSelectItem.setId(cursor.getString(0));
                            channelSelectItem.setName(cursor.getString(1));
                            entries.add(channelSelectItem);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return entries;
    }

    /**
     * Returns the new row id of the draft, or -1 when db is closed or the insert fails.
     */
    public long insertForumDraft(ContentValues values) {
        long ret = -1;
        if (db != null) {
            try {
                ret = db.insert("ForumDraftTopic", null, values);
            } catch (SQLException exception) {
                AppLogger.logError("error", exception.getMessage());
            }
        }
        return ret;
    }

    /**
     * Rewrites the fields of one draft, matched on the email and its ForumDraftID.
     */
    public void updateForumDraft(String emailID, int draftId, ContentValues values) {
        if (db != null) {
            db.update("ForumDraftTopic",
                    values,
                    "emailId = ?  and ForumDraftID = ? ",
                    new String[]{emailID, Integer.toString(draftId)});
        }
    }

    /**
     * Removes one draft. A null email is bound as the text "null" by String.valueOf.
     */
    public void deleteForumDraft(String emailID, int draftId) {
        if (db != null) {
            db.delete("ForumDraftTopic",
                    "emailId = ? and ForumDraftID = ? ",
                    new String[]{String.valueOf(emailID), Integer.toString(draftId)});
        }
    }

    /**
     * Newest draft first, by descending ForumDraftID. Returns null for a null email or db.
     */
    public List getForumDraftTopics(String emailID) {
        List entries = new ArrayList<>();

        if (emailID == null) {
            return null;
        }
        if (db == null) {
            return null;
        }
        try (final Cursor cursor =
                     db.query("ForumDraftTopic",
                             new String[]{"ForumDraftTopicJSON", "ForumDraftID"},
                             "emailId = ? ",
                             new String[]{emailID},
                             null, null, "ForumDraftID DESC", null)) {
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            DraftItem draftItem = new DraftItem();
                            draftItem.setDraftJson(cursor.getString(0));
                            draftItem.setTopicId(cursor.getInt(1));
                            entries.add(draftItem);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return entries;
    }

    /**
     * Returns the topic list JSON cached for this user and channel, or null when there is none.
     */
    public String getForumTopicJson(String emailID, int channelId) {
        String result = null;

        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumTopicList",
                                     new String[]{"emailId", "ForumTopicListJSON", "ForumTopicListChannelID"
                                             , "ForumTopicCount"},
                                     "emailId = ?  and ForumTopicListChannelID = ? ",
                                     new String[]{emailID, Integer.toString(channelId)},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                // Of the four projected columns, only ForumTopicListJSON at index
                                // 1 is read.
                                result = cursor.getString(1);
                            }
                        } finally {
                            cursor.close();
                        }

                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes the cached topic list of one channel, so the next getForumTopicJson for it returns
     * null.
     */
    public void deleteTopicList(String emailID, int channelId) {
        if (db != null) {
            db.delete("ForumTopicList", "emailId = ? and ForumTopicListChannelID = ? ",
                    new String[]{String.valueOf(emailID), Integer.toString(channelId)});
        }
    }

    /**
     * Upsert of one forum user row per email. On insert, values must include emailId.
     */
    public void saveForumUser(String emailID, ContentValues values) {
        if (db != null) {
            if (hasForumUser(emailID)) {
                db.update("ForumUser",
                        values,
                        "emailId = ? ",
                        new String[]{emailID});
            } else {
                db.insert("ForumUser", null, values);
            }
        }
    }

    /**
     * Existence check for saveForumUser.
     */
    private boolean hasForumUser(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumUser",
                                     new String[]{"emailId"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                return true;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the stored forum user JSON, or null when absent.
     */
    public String getForumUserJson(String emailID) {
        String result = null;

        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumUser",
                                     new String[]{"ForumUserJSON"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                result = cursor.getString(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Clears this user's forum tables, notification settings and time stamps. Cycles, notes,
     * reminders, pregnancies, app settings and the remaining tables are not touched.
     */
    public void deleteUserData(String emailID) {
        if (db != null) {
            // Each delete runs on its own with no transaction, so a failure partway leaves the
            // earlier tables already cleared.
            db.delete("ForumUser", "emailId=?", new String[]{emailID});
            db.delete("ForumChannelMataData", "emailId=?", new String[]{emailID});
            db.delete("ForumDraftTopic", "emailId=?", new String[]{emailID});
            db.delete("ForumTopicList", "emailId=?", new String[]{emailID});
            db.delete("ForumReportAbuse", "emailId=?", new String[]{emailID});
            db.delete("ForumChannel", "emailId=?", new String[]{emailID});
            db.delete("NotificationSettings", "emailId=?", new String[]{emailID});
            db.delete("TimeStampTable", "emailId=?", new String[]{emailID});
        }
    }

    /**
     * Upsert of the single channel metadata row per email, in the table whose name is spelled
     * ForumChannelMataData.
     */
    public void saveForumChannelMeta(String emailID, ContentValues values) {
        if (db != null) {
            if (hasForumChannelMeta(emailID)) {
                db.update("ForumChannelMataData",
                        values,
                        "emailId = ? ",
                        new String[]{emailID});
            } else {
                db.insert("ForumChannelMataData", null, values);
            }
        }
    }

    /**
     * Existence check for saveForumChannelMeta.
     */
    private boolean hasForumChannelMeta(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumChannelMataData",
                                     new String[]{"emailId"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                return true;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes to ForumChannel, not to the metadata table, with the same filter as
     * updateForumChannel.
     */
    public void updateForumChannelMeta(String emailID, String channelId, ContentValues values) {
        if (db != null) {
            if (channelId != null) {
                db.update("ForumChannel",
                        values,
                        "emailId = ?  and ForumChannelId = ? ",
                        new String[]{emailID, channelId});
            }
        }
    }

    /**
     * Keyed by emailId, the key saveForumChannelMeta writes with.
     */
    public String getForumChannelJson(String emailID) {
        String result = null;
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ForumChannelMataData",
                                     new String[]{"ForumChannelJSON"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {

                        try {
                            if (cursor.moveToFirst()) {
                                result = cursor.getString(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes the MetaData row saved by saveMetaData for this email.
     */
    public void deleteMetaData(String emailID) {
        db.delete("MetaData", "emailId=?", new String[]{emailID});
    }

    /**
     * Upsert of one MetaData row per email.
     */
    public void saveMetaData(String emailID, ContentValues values) {
        if (db != null) {
            if (hasMetaData(emailID)) {
                db.update("MetaData",
                        values,
                        "emailId = ? ",
                        new String[]{emailID});
            } else {
                db.insert("MetaData", null, values);
            }
        }
    }

    /**
     * Existence check for saveMetaData.
     */
    private boolean hasMetaData(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("MetaData",
                                     new String[]{"emailId"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                return true;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the email or db is null. Otherwise it returns a list, possibly empty, of
     * the user's custom reminders with this tag.
     */
    public List getCustomReminders(String emailID, String tag) {
        if (emailID != null) {
            if (db != null) {
                List reminderList = new ArrayList<>();
                // This cursor is closed by the finally block below, not by try-with-resources.
                Cursor cursor = db.query("CustomReminder",
                        customReminderColumns,
                        "emailId = ?  and Tag = ? ",
                        new String[]{emailID, tag},
                        null,
                        null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            CustomReminder customReminder;
                            do {
                                customReminder = new CustomReminder();
                                customReminder.setId(cursor.getInt(0));
                                customReminder.setCustomReminderText(cursor.getString(1));
                                customReminder.setStartDuration(cursor.getInt(2));
                                customReminder.setEndDuration(cursor.getInt(3));
                                customReminder.setAlarmId(cursor.getString(4));
                                customReminder.setReminderTag(cursor.getString(5));
                                customReminder.setReminderTime(cursor.getString(6));
                                reminderList.add(customReminder);
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }

                }
                // The list is returned even when empty, which tells a caller that the query ran.
                return reminderList;
            }

        }
        return null;
    }

    /**
     * Returns null only for a null email or closed db. When no reminder has this id, it returns an
     * empty CustomReminder with default fields.
     */
    public CustomReminder getCustomReminder(String emailID, int id) {
        if (emailID != null) {
            if (db != null) {
                // Created before the query, so the no-row case still returns an object.
                CustomReminder customReminder = new CustomReminder();

                try (final Cursor cursor =
                             db.query("CustomReminder",
                                     customReminderColumns,
                                     "emailId = ?  and Id = ? ",
                                     new String[]{emailID, Integer.toString(id)},
                                     null,
                                     null, null,
                                     null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                customReminder.setId(cursor.getInt(0));
                                customReminder.setCustomReminderText(cursor.getString(1));
                                customReminder.setStartDuration(cursor.getInt(2));
                                customReminder.setEndDuration(cursor.getInt(3));
                                customReminder.setAlarmId(cursor.getString(4));
                                customReminder.setReminderTag(cursor.getString(5));
                                customReminder.setReminderTime(cursor.getString(6));
                            }
                        } finally {
                            cursor.close();
                        }

                    }
                }
                // A caller cannot tell a missing reminder from a found one by nullness, only by
                // its fields.
                return customReminder;
            }
        }
        return null;
    }

    /**
     * Returns the new row id, or -1 on failure or a closed db.
     */
    public long insertCustomReminder(ContentValues values) {
        long nRet = -1;
        if (db != null) {
            try {
                nRet = db.insert("CustomReminder", null, values);
            } catch (SQLException e) {
                AppLogger.logError("error", e.getMessage());
            }
        }
        return nRet;
    }

    /**
     * Rewrites one custom reminder, matched on email and Id.
     */
    public void updateCustomReminder(String emailID, int id, ContentValues values) {
        if (db != null) {
            db.update("CustomReminder",
                    values,
                    "emailId = ?  and Id = ? ",
                    new String[]{emailID, Integer.toString(id)});
        }
    }

    /**
     * Removes every custom reminder of the user, whatever its tag.
     */
    public void deleteCustomReminders(final String emailID) {
        if (db != null) {
            db.delete("CustomReminder",
                    "emailId=?",
                    new String[]{emailID});
        }
    }

    /**
     * Removes one custom reminder by email and Id.
     */
    public void deleteCustomReminder(String emailID, int id) {
        if (db != null) {
            db.delete("CustomReminder",
                    "emailId = ? and Id = ? ",
                    new String[]{String.valueOf(emailID), Integer.toString(id)});
        }
    }

    /**
     * Returns null when there is no reminder with this id, unlike getCustomReminder, which returns
     * an empty object.
     */
    public GenericReminder getGenericReminder(String emailID, int id) {
        GenericReminder genericReminder = null;
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("Reminders",
                                     reminderColumns,
                                     "emailId = ?  and Id = ? ",
                                     new String[]{emailID, Integer.toString(id)},
                                     null,
                                     null, null,
                                     null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                genericReminder = new GenericReminder(cursor.getString(0),
                                        cursor.getInt(1), cursor.getString(2),
                                        cursor.getString(3),
                                        cursor.getString(4), cursor.getString(5),
                                        cursor.getString(6),
                                        cursor.getString(7), cursor.getString(8),
                                        cursor.getString(9), cursor.getInt(10),
                                        cursor.getString(11));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return genericReminder;
    }

    /**
     * Rewrites one reminder in Reminders, matched on email and Id.
     */
    public void updateReminder(String emailID, int id, ContentValues values) {
        if (db != null) {
            db.update("Reminders",
                    values,
                    "emailId = ?  and Id = ? ",
                    new String[]{emailID, Integer.toString(id)});
        }
    }

    /**
     * Removes one reminder. A null email is bound as the text "null".
     */
    public void deleteReminder(String emailID, int id) {
        if (db != null) {
            db.delete("Reminders",
                    "emailId = ? and Id = ? ",
                    new String[]{String.valueOf(emailID), Integer.toString(id)});
        }
    }

    /**
     * Removes all of the user's reminders in Reminders.
     */
    public void deleteReminders(final String emailID) {
        if (db != null) {
            db.delete("Reminders",
                    "emailId=?",
                    new String[]{emailID});
        }
    }

    /**
     * Existence check on (emailId, actionId) for saveAction.
     */
    private Boolean hasAction(String emailID, String actionId) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("ActionsTable",
                                     new String[]{"emailId", "actionId"},
                                     "emailId = ? and actionId = ?",
                                     new String[]{emailID, actionId},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Upsert of one action row per email and action id.
     */
    public void saveAction(String emailID, String actionId, ContentValues values) {
        if (db != null) {
            if (hasAction(emailID, actionId)) {
                // The update runs only when hasAction found a row, and that requires a non-null
                // email, so String.valueOf never turns a null into "null" here.
                db.update("ActionsTable",
                        values,
                        "emailId = ? and actionId = ?",
                        new String[]{String.valueOf(emailID), String.valueOf(actionId)});
            } else {
                db.insert("ActionsTable", null, values);
            }
        }
    }

    /**
     * Removes all stored actions of the user.
     */
    public void deleteActions(final String emailID) {
        if (db != null) {
            db.delete("ActionsTable",
                    "emailId=?",
                    new String[]{emailID});
        }
    }

    /**
     * Existence check on (emailId, PermissionName) for savePermission.
     */
    private Boolean hasPermission(String emailID, String permissionName) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("Permission",
                                     new String[]{"emailId", "PermissionName"},
                                     "emailId = ?  and PermissionName = ? ",
                                     new String[]{emailID, permissionName},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Upsert of one permission row per email and name.
     */
    public void savePermission(String emailID, String permissionName, ContentValues values) {
        if (db != null) {
            if (hasPermission(emailID, permissionName)) {
                db.update("Permission",
                        values,
                        "emailId = ?  and PermissionName = ? ",
                        new String[]{emailID, permissionName});
            } else {
                db.insert("Permission", null, values);
            }
        }
    }

    /**
     * Removes every permission row of the user.
     */
    public void deletePermissions(final String emailID) {
        if (db != null) {
            db.delete("Permission",
                    "emailId=?",
                    new String[]{emailID});
        }
    }

    /**
     * Returns null when no row exists. The four strings are passed by position, in the order of
     * the projection, to the PermissionData constructor.
     */
    public PermissionData getPermission(String emailID, String permissionName) {
        PermissionData permissionData = null;
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("Permission",
                                     new String[]{"emailId", "PermissionName",
                                             "PemissionStatus", "PermissionData"},
                                     "emailId = ?  and PermissionName = ? ",
                                     new String[]{emailID, permissionName},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                permissionData = new PermissionData(cursor.getString(0),
                                        cursor.getString(1),
                                        cursor.getString(2),
                                        cursor.getString(3));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return permissionData;
    }

    /**
     * Upsert of the splash row keyed on splashEmailId.
     */
    public void saveSplash(String emailID, ContentValues values) {
        if (db != null) {
            if (hasSplash(emailID)) {
                db.update("SplashTable",
                        values,
                        "splashEmailId = ? ",
                        new String[]{emailID});
            } else {
                db.insert("SplashTable", null, values);
            }
        }
    }

    /**
     * Existence check for saveSplash.
     */
    private Boolean hasSplash(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("SplashTable",
                                     new String[]{"splashEmailId"},
                                     "splashEmailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the user's splash only while it has not expired, otherwise null. The image is
     * returned as the stored blob.
     */
    public ImageCard getSplash(String emailID) {
        ImageCard splashItem = null;
        if (emailID != null) {
            if (db != null) {
                // Expiry is compared as text against today's midnight formatted as yyyy-MM-dd.
                // Zero-padded year-month-day strings sort in date order, so >= keeps a splash
                // whose expiry is today or later.
                try (final Cursor cursor =
                             db.query("SplashTable",
                                     new String[]{"splashEmailId", "splashString",
                                             "splashExpiry",
                                             "splashImageName", "splashStoredImage"},
                                     "splashEmailId= ? " +
                                             " and splashExpiry >= ? ",
                                     new String[]{emailID,
                                             CycleAppUtils.createDateFormat(
                                                     "yyyy-MM-dd",
                                                     Locale.US)
                                                     .format(CycleAppUtils.todayMidnight())},
                                     null, null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                splashItem =
                                        new ImageCard(
                                                cursor.getString(0),
                                                cursor.getString(1),
                                                cursor.getString(2),
                                                cursor.getString(3),
                                                cursor.getBlob(4));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return splashItem;
    }

    /**
     * Upsert of the payment row keyed on paymentEmailId.
     */
    public void savePayment(String emailID, ContentValues values) {
        if (db != null) {
            if (hasPayment(emailID)) {
                db.update("PaymentTable",
                        values,
                        "paymentEmailId=?",
                        new String[]{emailID});
            } else {
                db.insert("PaymentTable", null, values);
            }
        }
    }

    /**
     * Existence check for savePayment.
     */
    private Boolean hasPayment(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("PaymentTable",
                                     new String[]{"paymentEmailId"},
                                     "paymentEmailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the user's payment row.
     */
    public void deletePayment(final String emailID) {
        if (db != null) {
            db.delete("PaymentTable",
                    "paymentEmailId =? ",
                    new String[]{emailID});
        }
    }

    /**
     * Returns null when no row exists. Otherwise the five strings go by position into the Payment
     * constructor.
     */
    public Payment getPayment(String emailID) {
        Payment payment = null;
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("PaymentTable",
                                     new String[]{"paymentEmailId", "paymentToken",
                                             "paymentKey", "paymentStatus", "paymentOrderId"},
                                     "paymentEmailId= ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                payment = new Payment(cursor.getString(0),
                                        cursor.getString(1),
                                        cursor.getString(2),
                                        cursor.getString(3),
                                        cursor.getString(4));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return payment;
    }

    /**
     * Removes the user's splash row, so getSplash returns null afterwards.
     */
    public void deleteSplash(final String emailID) {
        if (db != null) {
            db.delete("SplashTable",
                    "splashEmailId=?",
                    new String[]{emailID});
        }
    }

    /**
     * Removes the user's AppSettings row.
     */
    public void deleteAppSettings(final String emailID) {
        if (db != null) {
            db.delete("AppSettings",
                    "EmailID=?", new String[]{emailID});
        }
    }

    /**
     * Clears AppSettings for every user at once, because a null where clause matches all rows.
     */
    public void deleteAllAppSettings() {
        if (db != null) {
            db.delete("AppSettings", null, null);
        }
    }

    /**
     * Upsert keyed on EmailID. A null or empty email writes nothing.
     */
    public void saveAppSettings(String emailID, ContentValues values) {
        if (db != null) {
            if (!TextUtils.isEmpty(emailID)) {
                if (hasAppSettings(emailID)) {
                    db.update("AppSettings",
                            values,
                            "EmailID=?",
                            new String[]{emailID});
                } else {
                    db.insert("AppSettings", null, values);
                }
            }
        }
    }

    /**
     * Public existence check on the EmailID column.
     */
    public boolean hasAppSettings(String emailId) {
        if (emailId != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("AppSettings",
                                     new String[]{"EmailID"},
                                     "EmailID = ?",
                                     new String[]{emailId},
                                     null,
                                     null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there is no row. Otherwise it copies the ten AppSettings columns by
     * position into a CycleSummary, reading columns 2, 3, 4, 6, 8 and 9 as ints.
     */
    public CycleSummary getAppSettings(String emailID) {
        CycleSummary cycleSummary = null;

        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("AppSettings",
                                     new String[]{"EmailID", "UserAuthToken",
                                             "UserMode", "UserAvgCycleLength",
                                             "UserFlowLength", "NickName",
                                             "BirthYear", "UserLocation",
                                             "AccountState", "IsLocationEnabled"},
                                     "EmailID=?",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                cycleSummary = new CycleSummary();
                                cycleSummary.setStartDate(cursor.getString(0));
                                cycleSummary.setNotes(cursor.getString(1));
                                cycleSummary.setCycleDays(cursor.getInt(2));
                                cycleSummary.setPeriodDays(cursor.getInt(3));
                                cycleSummary.setOvulationDay(cursor.getInt(4));
                                cycleSummary.setPhase(cursor.getString(5));
                                cycleSummary.setFertileWindow(cursor.getInt(6));
                                cycleSummary.setSymptomSummary(cursor.getString(7));
                                cycleSummary.setCycleCount(cursor.getInt(8));
                                cycleSummary.setPredictedDays(cursor.getInt(9));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return cycleSummary;
    }

    /**
     * Returns the stored auth token, or "" when an argument is null, db is closed, or no row
     * exists. A row with a NULL token returns null.
     */
    public String getUserAuthToken(String emailId) {
        String result = "";
        if (emailId != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("AppSettings",
                                     new String[]{"UserAuthToken"},
                                     "EmailID = ?",
                                     new String[]{emailId},
                                     null,
                                     null, null)) {
                    if (cursor != null) {
                        try {
                            // The finally block still closes the cursor when this early return
                            // runs.
                            if (!cursor.moveToFirst()) {
                                return "";
                            }
                            result = cursor.getString(0);
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Lists every AppSettings email except "", in ascending PositionIndex order, each stored in
     * the startDate field of a CycleSummary.
     */
    public List getAppSettingsList() {
        List listEntries = new ArrayList<>();
        if (db == null) {
            return listEntries;
        }
        // EmailID != '' also excludes NULL emails.
        try (final Cursor cursor =
                     db.query("AppSettings",
                             new String[]{"EmailID"}, "EmailID != ?",
                             new String[]{""}, null, null,
                             "PositionIndex ASC")) {
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            CycleSummary cycleSummary = new CycleSummary();
                            cycleSummary.setStartDate(cursor.getString(0));
                            listEntries.add(cycleSummary);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return listEntries;
    }

    /**
     * Looks up the email whose row holds this auth token. Returns "" when none does. If several
     * rows share the token, whichever row the cursor returns first is used.
     */
    public String getEmailByToken(String token) {
        String emailId = "";
        if (token != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("AppSettings",
                                     new String[]{"EmailID"},
                                     "UserAuthToken = ?",
                                     new String[]{token},
                                     null,
                                     null, null)) {
                    if (cursor != null) {
                        try {
                            if (!cursor.moveToFirst()) {
                                return "";
                            }
                            emailId = cursor.getString(0);
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return emailId;
    }

    /**
     * Returns only the user's pregnancies whose PregnancySyncStatus is exactly "Added".
     */
    public List getPregnancies(String emailID) {
        List listEntries = new ArrayList<>();
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("PregnancyDetailsVer2",
                                     new String[]{"PregnancyId", "PregnancyDueDate",
                                             "PregnancyLMP", "IsUserDueDateEntered",
                                             "PregnancyEndDate", "PregnancyStatus",
                                             "PregnancySyncStatus"},
                                     "emailId = ?  and PregnancySyncStatus = ? ",
                                     new String[]{emailID, "Added"},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    PregnancyData pregnancyData = new PregnancyData();
                                    pregnancyData.setPregnancyId(cursor.getString(0));
                                    pregnancyData.setDueDate(cursor.getString(1));
                                    pregnancyData.setLmp(cursor.getString(2));
                                    pregnancyData.setIsDueDateEntered(cursor.getString(3));
                                    pregnancyData.setPregEndDate(cursor.getString(4));
                                    pregnancyData.setPregStatus(cursor.getInt(5));
                                    pregnancyData.setPregSyncStatus(cursor.getString(6));
                                    listEntries.add(pregnancyData);
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Returns all of the user's pregnancies, whatever their sync status.
     */
    public List getAllPregnancies(String emailID) {
        List listEntries = new ArrayList<>();
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("PregnancyDetailsVer2",
                                     new String[]{"PregnancyId", "PregnancyDueDate",
                                             "PregnancyLMP", "IsUserDueDateEntered",
                                             "PregnancyEndDate", "PregnancyStatus",
                                             "PregnancySyncStatus"},
                                     "emailId=?",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    PregnancyData pregnancyData = new PregnancyData();
                                    pregnancyData.setPregnancyId(cursor.getString(0));
                                    pregnancyData.setDueDate(cursor.getString(1));
                                    pregnancyData.setLmp(cursor.getString(2));
                                    pregnancyData.setIsDueDateEntered(cursor.getString(3));
                                    pregnancyData.setPregEndDate(cursor.getString(4));
                                    pregnancyData.setPregStatus(cursor.getInt(5));
                                    pregnancyData.setPregSyncStatus(cursor.getString(6));
                                    listEntries.add(pregnancyData);
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return listEntries;
    }

    /**
     * Chooses among three paths. A known id updates that row. Otherwise a row with the same LMP
     * and end date is updated. Otherwise nearby-LMP pregnancies are deleted, overlapping end dates
     * are moved back, and values is inserted as a new row.
     */
    public void savePregnancy(String emailID, String pregId, ContentValues values) {
        // Read before the db check, so values must not be null even when db is closed.
        String lmp = values.getAsString("PregnancyLMP");
        String endDate = values.getAsString("PregnancyEndDate");
        if (db != null) {
            // An existing id takes priority, so edits to a known pregnancy never go through the
            // pruning below.
            if (hasPregnancy(emailID, pregId)) {
                db.update("PregnancyDetailsVer2",
                        values,
                        "emailId = ?  and PregnancyId = ? ",
                        new String[]{emailID, pregId}
                );
            } else if (hasPregnancyByLmpAndEnd(emailID, lmp, endDate)) {
                // lmp and endDate are non-empty here because hasPregnancyByLmpAndEnd returned
                // true, so String.valueOf never produces "null".
                db.update("PregnancyDetailsVer2",
                        values,
                        "emailId = ?  and PregnancyLMP = ?  and PregnancyEndDate = ? ",
                        new String[]{emailID, String.valueOf(lmp), String.valueOf(endDate)}
                );
            } else {
                // Duplicates are removed first, so the end-date pass that follows does not move
                // end dates on rows about to disappear.
                deleteDuplicateLmpPregnancies(emailID, lmp);
                // The new LMP serves as the cut-off: remaining pregnancies that end on or after it
                // are made to end the day before.
                deletePriorPregnancyEnds(emailID, lmp);
                // Inserted last, so the new row is not itself deleted or trimmed by the two passes
                // above.
                db.insert("PregnancyDetailsVer2", null, values);
            }
        }
    }

    /**
     * Returns the first of the user's pregnancies with this PregnancyStatus, or null when none has
     * it.
     */
    public PregnancyData getPregnancyByStatus(String emailID, int status) {
        PregnancyData pregnancyData = null;

        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("PregnancyDetailsVer2",
                                     new String[]{"PregnancyId", "PregnancyDueDate",
                                             "PregnancyLMP", "IsUserDueDateEntered",
                                             "PregnancyEndDate", "PregnancyStatus",
                                             "PregnancySyncStatus"},
                                     "emailId = ?  and PregnancyStatus = ? ",
                                     new String[]{emailID, String.valueOf(status)},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                pregnancyData = new PregnancyData();
                                pregnancyData.setPregnancyId(cursor.getString(0));
                                pregnancyData.setDueDate(cursor.getString(1));
                                pregnancyData.setLmp(cursor.getString(2));
                                pregnancyData.setIsDueDateEntered(cursor.getString(3));
                                pregnancyData.setPregEndDate(cursor.getString(4));
                                pregnancyData.setPregStatus(cursor.getInt(5));
                                pregnancyData.setPregSyncStatus(cursor.getString(6));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return pregnancyData;
    }

    /**
     * Deletes one pregnancy by id. A null email or id does nothing.
     */
    public void deletePregnancy(String emailID, String pregnancyId) {
        if (emailID != null) {
            if (pregnancyId != null) {
                if (db != null) {
                    db.delete("PregnancyDetailsVer2",
                            "emailId =?  and PregnancyId = ? ",
                            new String[]{emailID, pregnancyId});
                }
            }
        }
    }

    /**
     * Clears the user's pregnancies, pregnancy tips and birth details, three tables each with its
     * own email column name.
     */
    public void deletePregnancyData(final String emailID) {
        if (db != null) {
            db.delete("PregnancyDetailsVer2", "emailId=?",
                    new String[]{emailID});
            db.delete("PregnancyTips", "PregnancyTipsEmailId=?",
                    new String[]{emailID});
            db.delete("BirthDetails", "BirthDetailsEmailId=?",
                    new String[]{emailID});
        }
    }

    /**
     * Returns null when the email or db is null. Otherwise it returns a list of the birth detail
     * rows whose BirthSyncStatus is "Added", each holding its pregnancy id and raw JSON.
     */
    public List getBirthTrackers(String emailID) {
        if (emailID != null) {
            if (db != null) {
                // The list exists only inside this branch, so the null return below is reached
                // only through the guards.
                List listEntries = new ArrayList<>();
                try (final Cursor cursor =
                             db.query("BirthDetails",
                                     new String[]{"PregnancyId", "BirthDetailsJson"},
                                     "BirthDetailsEmailId = ?  and BirthSyncStatus" + " = ? ",
                                     new String[]{emailID, "Added"},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    BirthTracker birthTracker = new BirthTracker();
                                    birthTracker.setPregnancyTrackerId(cursor.getString(0));
                                    birthTracker.setBirthJSONString(cursor.getString(1));
                                    listEntries.add(birthTracker);
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
                return listEntries;
            }
        }
        return null;
    }

    /**
     * Returns the parsed birth detail list for one pregnancy, an empty list when no row exists, or
     * null when the email or db is null.
     */
    public List getBirthTracker(String emailID, String pregnancyId) {
        List birthTrackerList = new ArrayList<>();
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("BirthDetails",
                                     new String[]{"BirthDetailsJson"},
                                     "BirthDetailsEmailId = ? " +
                                             " and PregnancyId = ? ",
                                     new String[]{emailID, pregnancyId},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                // The stored value is wrapped as the birth_array field of an
                                // object so that Gson can parse it into BirthTracker and produce
                                // the list.
                                String widgetMessage = "{birth_array:" + cursor.getString(0) + "}";
                                GsonBuilder builder = new GsonBuilder();
                                builder.serializeNulls();
                                builder.disableHtmlEscaping();
                                Gson gson = builder.create();
                                BirthTracker birthTracker =
                                        gson.fromJson(widgetMessage, BirthTracker.class);
                                // Replaces the initial empty list with whatever list the parsed
                                // BirthTracker holds.
                                birthTrackerList = birthTracker.getBirthDetailList();
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
                // Empty when no birth details row matched.
                return birthTrackerList;
            }
        }
        return null;
    }

    /**
     * Upsert keyed on email and pregnancy id in BirthDetails.
     */
    public void saveBirthDetails(String emailID, String pregnancyId, ContentValues values) {
        if (db != null) {
            if (hasBirthDetails(emailID, pregnancyId)) {
                db.update("BirthDetails",
                        values,
                        "BirthDetailsEmailId = ?  and PregnancyId = ? ",
                        new String[]{emailID, pregnancyId}
                );
            } else {
                db.insert("BirthDetails", null, values);
            }
        }
    }

    /**
     * Upsert of one tier row keyed on tierEmailId.
     */
    public void saveTierInfo(String emailID, ContentValues values) {
        if (db != null) {
            if (hasTierInfo(emailID)) {
                db.update("TierInfoTable",
                        values,
                        "tierEmailId=?",
                        new String[]{emailID});
            } else {
                db.insert("TierInfoTable", null, values);
            }
        }
    }

    /**
     * Returns null when there is no tier row. Otherwise it fills a UserTier and parses its JSON
     * into a TierResponse.
     */
    public UserTier getTier(String emailID) {
        UserTier tierItem = null;

        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor = db.query("TierInfoTable",
                        new String[]{"tierEmailId", "tierJson", "showTierMessage",
                                "tierLastUpdateAt"},
                        "tierEmailId= ? ",
                        new String[]{emailID},
                        null, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        tierItem = new UserTier();
                        tierItem.setTierEmailId(cursor.getString(0));
                        // A NULL tierJson leaves the tier response unset instead of parsing.
                        String tierJson = cursor.getString(1);
                        if (tierJson != null) {
                            tierItem.setTierResponse(
                                    new Gson().fromJson(tierJson, TierResponse.class));
                        }
                        tierItem.setShowTierMessage(cursor.getInt(2));
                        // The last-update time is read as a long, since an int could not hold a
                        // millisecond value.
                        tierItem.setTierLastUpdatedAt(cursor.getLong(3));
                    }
                }
            }
        }
        return tierItem;
    }

    /**
     * Existence check for saveTierInfo.
     */
    private Boolean hasTierInfo(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("TierInfoTable",
                                     new String[]{"tierEmailId"},
                                     "tierEmailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the user's tier row, so getTier returns null afterwards.
     */
    public void deleteTierInfo(String emailId) {
        if (db != null) {
            db.delete("TierInfoTable",
                    "tierEmailId=?",
                    new String[]{emailId});
        }
    }

    /**
     * Existence check on emailId alone, though rows are read back by email and type.
     */
    private Boolean hasNotificationSettings(String emailID) {
        if (emailID != null) {
            if (db != null) {
                try (final Cursor cursor =
                             db.query("NotificationSettings",
                                     new String[]{"emailId"},
                                     "emailId = ? ",
                                     new String[]{emailID},
                                     null,
                                     null, null, null)) {
                    if (cursor != null) {
                        return cursor.moveToFirst();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Upsert keyed only on emailId. If a user has rows of several NotificationSettingsType values,
     * the update rewrites all of them with these values.
     */
    public void saveNotificationSettings(String emailID, ContentValues values) {
        if (db != null) {
            if (hasNotificationSettings(emailID)) {
                db.update("NotificationSettings",
                        values,
                        "emailId = ? ",
                        new String[]{emailID});
            } else {
                db.insert("NotificationSettings", null, values);
            }
        }
    }

    /**
     * Returns "" when no row matches or reading fails.
     */
    public String getNotificationSettingsJson(String emailID,
                                              String notificationSettingsType) {
        // The "" default is also what a null type or null email returns.
        String result = "";

        if (emailID != null) {
            if (db != null) {
                if (notificationSettingsType != null) {
                    try (final Cursor cursor =
                                 db.query("NotificationSettings",
                                         new String[]{"NotificationSettingsJson"},
                                         "emailId = ?  " +
                                                 "and NotificationSettingsType = ? ",
                                         new String[]{emailID,
                                                 notificationSettingsType},
                                         null,
                                         null, null, null)) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    result = cursor.getString(0);
                                }
                            } catch (Exception ex) {
                                AppLogger.logError("error", ex.getMessage());
                            } finally {
                                cursor.close();
                            }

                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same as getCycles, with the same meaning of insync.
     */
    public List getAllCycleDataFromDatabase(String emailID, boolean insync) {
        return getCycles(emailID, insync);
    }

    /**
     * Same as getNotesForDate.
     */
    public List getAllNotesDataFromDatabase(String emailID, String date) {
        return getNotesForDate(emailID, date);
    }

    /**
     * The stored server action of this page (for example "home") for the user, or null when there
     * is none.
     */
    public UserActionData getAction(String emailID, String page) {
        // Matches on page, not on actionId as hasAction does. Only the first matching row is
        // returned.
        if (emailID != null && db != null) {
            try (final Cursor cursor = db.query("ActionsTable",
                    new String[]{"actionId", "response", "last_shown_date", "retry_count"},
                    "emailId = ? and page = ?", new String[]{emailID, page}, null, null, null)) {
                // retry_count is read as an int and the other three columns as strings, in the
                // order the constructor takes them.
                if (cursor != null && cursor.moveToFirst()) {
                    return new UserActionData(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
                }
            }
        }
        return null;
    }
}
