/*
 * Keeps one app's per-user settings, cycle start and end dates, and daily log entries in SQLite,
 * and returns rows as SettingsData, CycleData and NotesData objects. A caller builds it with a
 * Context, calls open() to get the writable database, then uses the query, insert, update and
 * delete methods, and finishes with close(). Cycle rows and log rows carry text sync-status
 * columns. Setting a status to "Deleted" keeps the row but moves it out of the getAll lists and
 * into the getDeleted lists. Inserts into the cycle and log tables skip any address and date that
 * already has a row, and some cycle and log writes then call the shared CycleManager.
 */
package in.ralnolin.lovecyclesfree.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.database.CycleDatabaseHelper;
import in.ralnolin.lovecyclesfree.CycleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access over three tables, SettingsTable, CycleTable1 and NotesTable1, reached through
 * CycleDatabaseHelper. Every read and write first checks database, so until open() succeeds, reads
 * return their defaults or empty lists and writes do nothing.
 */
public class DatabaseOperations
{
    /**
     * Supplies the connection. open() asks it for a writable database and close() releases the
     * connection through it.
     */
    private CycleDatabaseHelper dbHelper;
    /**
     * Set only by open(). close() leaves this reference in place, so a non-null value shows that
     * open() succeeded once, not that the connection is still open.
     */
    private SQLiteDatabase database;
    /**
     * Projection for getAllReminderDataFromDatabase. parseReminderData reads it by position: index
     * 0 is userEmailID, 8 is cycleReminderTime and 22 is deviceCalAccountType. Reordering a name
     * or inserting one here shifts every later getString or getInt call in that parser.
     */
    private String SETTINGS_REMINDER_TABLE_COLOUMS[] = {"userEmailID",
            "reminderTitleText", "nextCycleEditText",
            "safeEditText", "unsafeEditText",
            "fertileEditText","PMSEditText",
            "delayEditText","cycleReminderTime",
            "nextCycleAlert","safeCycleAlert",
            "unsafeCycleAlert","fertileCycleAlert",
            "PMSCycleAlert","delayCycleAlert",
            "pillEditText","pillReminderTime",
            "pillReminderAlert","pillStartDuration",
            "pillEndDuration","deviceCalID",
            "deviceCalAccountName","deviceCalAccountType"};

    /**
     * Projection for getAllTimestampFromDatabase. Its 14 names map one to one onto
     * parseTimeStampData positions 0 to 13, with userEmailID first and userCreditTS last.
     */
    private String SETTINGS_TIMESTAMPS_TABLE_COLOUMS[] = {"userEmailID",
            "lastSyncTS", "userTypeTS",
            "settingsTS", "cycleTS",
            "loveTS", "pillTS",
            "weightTS", "temperatureTS",
            "noteTS", "moodTS",
            "symptomTS", "flowStrengthTS",
            "userCreditTS"};

    /**
     * Seven columns read by parseReminderTouchedData: userEmailID at 0, then the six touched flags
     * at 1 to 6 in the order next, safe, unsafe, fertile, PMS, delay.
     */
    private String SETTINGS_REMINDER_TOUCHED_TABLE_COLOUMS[] = {"userEmailID", "nextCycleAlertTouched",
            "safeCycleAlertTouched", "unsafeCycleAlertTouched", "fertileCycleAlertTouched",
            "PMSCycleAlertTouched", "delayCycleAlertTouched"};

    /**
     * Single-column projection used by getAllCycleDatesFromDatabase, so parseCycleDates reads
     * startDate at index 0.
     */
    private String CYCLE_DATES_COLUMNS[] = {"startDate"};

    /**
     * Shared by both cycle list queries. parseCycleData expects userEmailID, startDate,
     * startDateSyncStatus, endDate and endDateSyncStatus at positions 0 to 4.
     */
    private String CYCLE_TABLE_COLUMNS[] = {"userEmailID",
            "startDate","startDateSyncStatus",
            "endDate","endDateSyncStatus"};

    /**
     * Projection for getAllNotesDataFromDatabase. It holds 25 names and no userEmailID, so
     * parseNotesData starts with date at 0. Each log type then fills three adjacent slots for
     * data, server ID and sync status, and flow strength comes last at 22 to 24.
     */
    private String NOTES_TABLE_COLUMNS[] = {"date","loveData","loveServerID",
            "loveSyncStatus",
            "pillData","pillServerID","pillSyncStatus",
            "weightData","weightServerID", "weightSyncStatus",
            "tempData", "tempServerID", "tempSyncStatus",
            "noteData","noteServerID", "noteSyncStatus",
            "symptomData", "symptomServerID", "symptomSyncStatus",
            "moodData", "moodServerID", "moodSyncStatus",
            "flowStrength", "flowStrengthServerID", "flowStrengthSyncStatus"};

    /**
     * Date-only projection for getAllNotesDatesFromDatabase.
     */
    private String NOTES_DATES_COLUMNS[] = {"date"};

    /**
     * The per-type projections from here to MOOD_TABLE_COLUMNS share one layout: userEmailID,
     * date, the value, its server ID and its sync status at 0 to 4. Each matching parse method
     * reads that order.
     */
    private String LOVE_TABLE_COLUMNS[] = {"userEmailID",
            "date", "loveData",
            "loveServerID", "loveSyncStatus"};

    /**
     * Pill layout, read by parsePillData, which reads pillData at index 2 as an int.
     */
    private String PILL_TABLE_COLUMNS[] = {"userEmailID",
            "date", "pillData",
            "pillServerID", "pillSyncStatus"};

    /**
     * Temperature layout. parseTempData reads tempData at index 2 as a string.
     */
    private String TEMP_TABLE_COLUMNS[] = {"userEmailID","date",
            "tempData","tempServerID","tempSyncStatus"};

    /**
     * Weight layout. weightData at index 2 is read as a string.
     */
    private String WEIGHT_TABLE_COLUMNS[] = {"userEmailID","date",
            "weightData","weightServerID","weightSyncStatus"};

    /**
     * Free-text note layout. noteData at index 2 is read as a string.
     */
    private String NOTE_TABLE_COLUMNS[] = {"userEmailID",
            "date", "noteData",
            "noteServerID", "noteSyncStatus"};

    /**
     * Flow strength layout. Its value column is named flowStrength with no Data suffix, and
     * parseFlowStrengthData reads it as an int.
     */
    private String FLOW_STRENGTH_TABLE_COLUMNS[] = {"userEmailID",
            "date", "flowStrength",
            "flowStrengthServerID", "flowStrengthSyncStatus"};

    /**
     * Symptom layout. symptomData at index 2 is read as a string.
     */
    private String SYMPTOMS_TABLE_COLUMNS[] = {"userEmailID",
            "date", "symptomData",
            "symptomServerID", "symptomSyncStatus"};

    /**
     * Mood layout. moodData at index 2 is read as a string.
     */
    private String MOOD_TABLE_COLUMNS[] = {"userEmailID",
            "date", "moodData",
            "moodServerID", "moodSyncStatus"};

    /**
     * Shared instance from CycleManager.getSingletonObject. It supplies the current time stamp for
     * getLastSyncTSFromDatabase. After cycle and log writes it is called to recompute averages and
     * clear delete buffers.
     */
    private CycleManager m_CycleManagerInstance;
    /**
     * Passed to ComputeAverages on each recompute.
     */
    private Context m_Context;

    /**
     * Builds the helper and fetches the manager without opening anything, so open() must follow
     * before any query reaches SQLite.
     */
    public DatabaseOperations(Context context)
    {
        m_Context = context;
        m_CycleManagerInstance = CycleManager.getSingletonObject(context);
        dbHelper = new CycleDatabaseHelper(context);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Open and close Database
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void open() throws SQLException
    {
        // getWritableDatabase can create or upgrade the database file. Any exception from it is
        // printed and not rethrown, so despite the throws clause a failure leaves database
        // unchanged. Callers then see it only as default results.
        try
        {
            database = dbHelper.getWritableDatabase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void close()
    {
        // Closes through the helper, which closes the database it opened. Exceptions are printed
        // rather than rethrown.
        try
        {
            dbHelper.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Get all data from Settings_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public List<SettingsData> getAllUserEmailFromDatabase()
    {
        // Returns one SettingsData per SettingsTable row, holding only userEmailID, in ascending
        // positionIndex order. An unopened database gives an empty list.
        List<SettingsData> userEmailDataList = new ArrayList<SettingsData>();
        if(database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userEmailID"}, null, null, null, null, "positionIndex ASC");
            try {
                // moveToFirst is false on an empty result, so the loop is skipped and the list
                // stays empty. The finally block closes the cursor even if parsing throws.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        SettingsData userEmailData = parseUserEmailData(cursor);
                        userEmailDataList.add(userEmailData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return userEmailDataList;
    }

    /**
     * Counts every SettingsTable row through the cursor's row count, including rows with no
     * address. The ORDER BY clause does not change the count. Returns 0 before open().
     */
    public int getEmailIdCountFromDatabase()
    {
        int emailIdCount = 0;
        if(database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userEmailID"}, null, null, null, null, "positionIndex ASC");
            emailIdCount = cursor.getCount();
            cursor.close();
        }
        return emailIdCount;
    }

    /**
     * Finds the userEmailID stored next to a given userAuthToken. A null token, an unopened
     * database or an unknown token all return the empty string. If several rows share the token,
     * the first row the query returns wins.
     */
    public String getUserEmailIDFromDatabase(String userAuthToken)
    {
        String userEmailID = "";
        if(userAuthToken != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userEmailID"}, "userAuthToken = ?",
                    new String[]{userAuthToken}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userEmailID = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }

        return userEmailID;
    }

    /**
     * True when at least one SettingsTable row's userEmailID equals the bound argument. False for
     * a null argument or an unopened database.
     */
    public boolean checkUserEmailExits(String userEmailID)
    {
        boolean emailExits = false;

        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userEmailID"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    emailExits = true;
                }
            } finally {
                cursor.close();
            }
        }

        return emailExits;
    }

    /**
     * Lists the userType of every SettingsTable row, one SettingsData per row with only userType
     * set. There is no ORDER BY, so the order is whatever SQLite returns.
     */
    public List<SettingsData> getAllUserTypeFromDatabase()
    {
        List<SettingsData> userTypeDataList = new ArrayList<SettingsData>();
        if(database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userType"}, null, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        SettingsData userTypeData = parseUserTypeData(cursor);
                        userTypeDataList.add(userTypeData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return userTypeDataList;
    }

    /**
     * Reads userType for one address. The fallback "user_type_free" covers a null argument, an
     * unopened database and an unknown address alike, so callers cannot tell those cases from a
     * stored free value.
     */
    public String getUserTypeFromDatabase(String userEmailID)
    {
        String usertype = "user_type_free";
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userType"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    usertype = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }

        return usertype;
    }

    /**
     * Returns the stored userAuthToken. Gives the empty string for a null address, an unopened
     * database or no matching row.
     */
    public String getUserAuthCodeFromDatabase(String userEmailID)
    {
        String userAuthToken = "";
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userAuthToken"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userAuthToken = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return userAuthToken;
    }

    /**
     * Same lookup as getUserAuthCodeFromDatabase but reads userCreditCode. Gives the empty string
     * when nothing is found.
     */
    public String getUserCreditCodeFromDatabase(String userEmailID)
    {
        String userCreditCode = "";
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userCreditCode"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userCreditCode = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return userCreditCode;
    }

    /**
     * Credit points default to 10 when the address is null, the database is not open or no row
     * matches. Otherwise the stored integer is returned, even when it is 0.
     */
    public int getUserCreditPointsFromDatabase(String userEmailID)
    {
        int userCreditPoints = 10;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userCreditPoints"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userCreditPoints = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return userCreditPoints;
    }

    /**
     * Reads userCreditTime as an int. Gives 0 when no row is found or the database is not open.
     */
    public int getUserCreditTimeFromDatabase(String userEmailID)
    {
        int userCreditTime = 0;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userCreditTime"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userCreditTime = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return userCreditTime;
    }

    /**
     * Reads the showCreditsMessage flag. Gives 0 when no row matches.
     */
    public int getShowCreditMessageFromDatabase(String userEmailID)
    {
        int userShowCreditsMessage = 0;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"showCreditsMessage"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userShowCreditsMessage = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return userShowCreditsMessage;
    }

    /**
     * Reads conceptionStatus, which insertSettingData and updateSettingData write. Gives 0 when no
     * row matches.
     */
    public int getConceptionStatusFromDatabase(String userEmailID)
    {
        int conceptionsstatus = 0;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"conceptionStatus"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    conceptionsstatus = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }

        return conceptionsstatus;
    }

    /**
     * Average cycle length falls back to 28 when the address is null, the database has not been
     * opened or no row exists. A stored value is returned as is.
     */
    public int getUserAvgCycleLengthFromDatabase(String userEmailID)
    {
        int userAverageCycleLength = 28;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userAvgCycleLength"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userAverageCycleLength = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return userAverageCycleLength;
    }

    /**
     * Flow length falls back to 4 under the same three conditions. updateUserFlowLength and
     * updateSettingData write this column.
     */
    public int getUserFlowLengthFromDatabase(String userEmailID)
    {
        int userFlowLength = 4;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"userFlowLength"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    userFlowLength = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return userFlowLength;
    }

    /**
     * Returns the weekStartMonday integer, 0 by default. Any nonzero stored value is passed
     * through unchanged.
     */
    public int getWeekStartMondayFromDatabase(String userEmailID)
    {
        int weekStartMonday = 0;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"weekStartMonday"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    weekStartMonday = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return weekStartMonday;
    }

    /**
     * Returns the 23 reminder columns for this address, one element per matching row. Gives an
     * empty list for a null address or an unopened database.
     */
    public List<SettingsData> getAllReminderDataFromDatabase(String userEmailID)
    {
        List<SettingsData> reminderDataList = new ArrayList<SettingsData>();
        if(userEmailID != null && database != null) {
            // The eighth argument is a null LIMIT, so every matching row is returned.
            Cursor cursor = database.query("SettingsTable",
                    SETTINGS_REMINDER_TABLE_COLOUMS, "userEmailID=?", new String[]{userEmailID}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        SettingsData reminderData = parseReminderData(cursor);
                        reminderDataList.add(reminderData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return reminderDataList;
    }

    /**
     * Same pattern as the reminder query, but with the seven touched-flag columns, parsed by
     * parseReminderTouchedData.
     */
    public List<SettingsData> getAllReminderTouchedDataFromDatabase(String userEmailID)
    {
        List<SettingsData> reminderTouchedDataList = new ArrayList<SettingsData>();
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    SETTINGS_REMINDER_TOUCHED_TABLE_COLOUMS, "userEmailID=?", new String[]{userEmailID}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        SettingsData reminderTouchedData = parseReminderTouchedData(cursor);
                        reminderTouchedDataList.add(reminderTouchedData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return reminderTouchedDataList;
    }

    /**
     * Reads flagWriteToDeviceCalendar. Gives 0 when no row matches.
     */
    public int getFlagWriteCalEventFromDatabase(String userEmailID)
    {
        int flagWriteToDeviceCalendar = 0;
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"flagWriteToDeviceCalendar"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    flagWriteToDeviceCalendar = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return flagWriteToDeviceCalendar;
    }

    /**
     * Starts from the manager's current time stamp and replaces it only with a stored nonzero
     * lastSyncTS. For example, a stored 0 or a missing row returns the current time stamp, while a
     * stored 1200 returns 1200.
     */
    public long getLastSyncTSFromDatabase(String userEmailID)
    {
        long lastSyncTS = m_CycleManagerInstance.getCurrentTimeStamp();
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    new String[]{"lastSyncTS"}, "userEmailID = ?",
                    new String[]{userEmailID}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    // The column is read twice, once for the zero test and once for the value.
                    if(cursor.getInt(0)!=0)
                        lastSyncTS = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return lastSyncTS;
    }

    /**
     * Returns the timestamp columns for this address, one element per matching row. Unlike
     * getLastSyncTSFromDatabase, a stored zero comes back as 0 with no substitution.
     */
    public List<SettingsData> getAllTimestampFromDatabase(String userEmailID)
    {
        List<SettingsData> timestampDataList = new ArrayList<SettingsData>();
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("SettingsTable",
                    SETTINGS_TIMESTAMPS_TABLE_COLOUMS, "userEmailID=?", new String[]{userEmailID}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        SettingsData timestampData = parseTimeStampData(cursor);
                        timestampDataList.add(timestampData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return timestampDataList;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Insert and Update data to Settings_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void insertUserType(String userEmailID, String userType)
    {
        // userEmailID must be non-null, because equals is called on it, and an empty string skips
        // the write. The new row holds only userEmailID and userType. Any other SettingsTable
        // column gets whatever the table gives an omitted column.
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("userType", userType);
            // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected. That
            // return value is not read here, so the method gives the caller no sign either way.
            if(database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Adds a row pairing an address with its token, which getUserEmailIDFromDatabase later looks
     * up in reverse. Every insert method issues its own INSERT. To change values for an address
     * that already has a row, use the matching update method, which targets it with a WHERE
     * clause.
     */
    public void insertUserAuthToken(String userEmailID, String userAuthToken)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("userAuthToken", userAuthToken);
            if(database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Stores credit code, points and time together for the address. The empty-address check skips
     * all three.
     */
    public void insertUserCreditData(String userEmailID, String userCreditCode, int userCreditPoints, long userCreditTime)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("userCreditCode", userCreditCode);
            values.put("userCreditPoints", userCreditPoints);
            values.put("userCreditTime", userCreditTime);
            if (database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Single-flag insert for showCreditsMessage, read back by getShowCreditMessageFromDatabase.
     */
    public void insertShowCreditMessageData(String userEmailID, int showCreditsMessage)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("showCreditsMessage", showCreditsMessage);
            if(database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Writes the four cycle settings into one row. The parameter weekstartMonday lands in column
     * weekStartMonday, the name the getter queries.
     */
    public void insertSettingData(String userEmailID, int conceptionStatus, int userAvgCycleLength, int userFlowLength, int weekstartMonday)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("conceptionStatus", conceptionStatus);
            values.put("userAvgCycleLength", userAvgCycleLength);
            values.put("userFlowLength", userFlowLength);
            values.put("weekStartMonday", weekstartMonday);
            if (database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Writes all 22 reminder values plus the address. The column names match
     * SETTINGS_REMINDER_TABLE_COLOUMS, so parseReminderData reads back every field written here. A
     * new reminder column must be added here, in updateReminderData, in that array and in the
     * parser at the same index.
     */
    public void insertReminderData(String userEmailID, String ReminderTitleText, String NextCycleEditText, String SafeEditText, String UnsafeEditText,
                                   String FertileEditText, String PMSEditText, String DelayEditText, String CycleReminderTime, int NextCycleAlert,
                                   int SafeAlert, int UnsafeAlert, int FertileAlert, int PMSAlert, int DelayCycleAlert, String PillEditText,
                                   String PillReminderTime, int PillReminderAlert, int PillStartDuration, int PillEndDuration,
                                   int DeviceCalID, String DeviceCalAccName, String DeviceCalAccType)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("reminderTitleText", ReminderTitleText);
            values.put("nextCycleEditText", NextCycleEditText);
            values.put("safeEditText", SafeEditText);
            values.put("unsafeEditText", UnsafeEditText);
            values.put("fertileEditText", FertileEditText);
            values.put("PMSEditText", PMSEditText);
            values.put("delayEditText", DelayEditText);
            values.put("cycleReminderTime", CycleReminderTime);
            values.put("nextCycleAlert", NextCycleAlert);
            values.put("safeCycleAlert", SafeAlert);
            values.put("unsafeCycleAlert", UnsafeAlert);
            values.put("fertileCycleAlert", FertileAlert);
            values.put("PMSCycleAlert", PMSAlert);
            values.put("delayCycleAlert", DelayCycleAlert);
            values.put("pillEditText", PillEditText);
            values.put("pillReminderTime", PillReminderTime);
            values.put("pillReminderAlert", PillReminderAlert);
            values.put("pillStartDuration", PillStartDuration);
            values.put("pillEndDuration", PillEndDuration);
            values.put("deviceCalID", DeviceCalID);
            values.put("deviceCalAccountName", DeviceCalAccName);
            values.put("deviceCalAccountType", DeviceCalAccType);
            if(database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Writes the six touched flags next to the address, each as the int given.
     */
    public void insertReminderTouchedData(String userEmailID, int NextCycleAlertTouched, int SafeAlertTouched, int UnsafeAlertTouched,
                                          int FertileAlertTouched, int PMSAlertTouched, int DelayCycleAlertTouched)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("nextCycleAlertTouched", NextCycleAlertTouched);
            values.put("safeCycleAlertTouched", SafeAlertTouched);
            values.put("unsafeCycleAlertTouched", UnsafeAlertTouched);
            values.put("fertileCycleAlertTouched", FertileAlertTouched);
            values.put("PMSCycleAlertTouched", PMSAlertTouched);
            values.put("delayCycleAlertTouched", DelayCycleAlertTouched);
            if(database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Writes the device-calendar flag that getFlagWriteCalEventFromDatabase reads.
     */
    public void insertFlagWriteToDeviceCalendar(String userEmailID, int writeToDeviceCalendar)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("flagWriteToDeviceCalendar", writeToDeviceCalendar);
            if(database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Stores thirteen timestamps plus the address as long values. The column set is the same as
     * SETTINGS_TIMESTAMPS_TABLE_COLOUMS.
     */
    public void insertTimeStamp( String userEmailID, long lastSyncTS, long userTypeTS, long settingsTS, long cycleTS,
                                long loveTS, long pillTS, long weightTS, long temperatureTS, long noteTS,
                                long moodTS, long symptomTS, long flowStrengthTS, long userCreditTS)
    {
        if(!userEmailID.equals("")) {
            ContentValues values = new ContentValues();
            values.put("userEmailID", userEmailID);
            values.put("lastSyncTS", lastSyncTS);
            values.put("userTypeTS",userTypeTS);
            values.put("settingsTS", settingsTS);
            values.put("cycleTS", cycleTS);
            values.put("loveTS", loveTS);
            values.put("pillTS", pillTS);
            values.put("weightTS", weightTS);
            values.put("temperatureTS", temperatureTS);
            values.put("noteTS", noteTS);
            values.put("moodTS", moodTS);
            values.put("symptomTS", symptomTS);
            values.put("flowStrengthTS", flowStrengthTS);
            values.put("userCreditTS", userCreditTS);
            if(database != null)
                database.insert("SettingsTable", null, values);
        }
    }

    /**
     * Sets userType on every SettingsTable row whose current value differs from "user_type_paid",
     * so paid rows keep their type. Under SQL rules a NULL userType also fails the != test, so
     * that row is left unchanged. Example: rows typed free, paid and NULL, called with "x", end as
     * x, paid and NULL.
     */
    public void updateAllUserType(String userType)
    {
        ContentValues values = new ContentValues();
        values.put("userType", userType);
        if(database != null)
            database.update("SettingsTable", values, "userType!=?", new String[] {"user_type_paid"});
    }

    /**
     * Rewrites userType for rows matching the address. userEmailID is also in the values, but it
     * equals the WHERE argument, so it is written back unchanged. An unknown address creates no
     * row, because the update simply affects zero rows.
     */
    public void updateUserType(String userEmailID, String userType)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("userType", userType);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Replaces the stored token for the address. Does nothing when the address has no row.
     */
    public void updateUserAuthToken(String userEmailID, String userAuthToken)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("userAuthToken", userAuthToken);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Updates code, points and time together on every row of the address.
     */
    public void updateUserCreditData(String userEmailID, String userCreditCode, int userCreditPoints, long userCreditTime)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("userCreditCode", userCreditCode);
        values.put("userCreditPoints", userCreditPoints);
        values.put("userCreditTime", userCreditTime);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Updates the show-credits flag on rows matching the address.
     */
    public void updateShowCreditMessageData(String userEmailID, int showCreditsMessage)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("showCreditsMessage", showCreditsMessage);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Overwrites all four settings columns on every row with this address, so callers must pass
     * current values for the ones they do not mean to change.
     */
    public void updateSettingData(String userEmailID, int conceptionStatus, int userAvgCycleLength, int userFlowLength, int weekstartMonday)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("conceptionStatus", conceptionStatus);
        values.put("userAvgCycleLength", userAvgCycleLength);
        values.put("userFlowLength", userFlowLength);
        values.put("weekStartMonday", weekstartMonday);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Changes only userFlowLength and leaves the other settings columns that updateSettingData
     * writes untouched.
     */
    public void updateUserFlowLength(String userEmailID,int userFlowLength)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("userFlowLength", userFlowLength);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Overwrites all 22 reminder columns at once. A caller changing one field must pass the
     * current values for the rest, which getAllReminderDataFromDatabase can supply.
     */
    public void updateReminderData(String userEmailID, String ReminderTitleText, String NextCycleEditText, String SafeEditText, String UnsafeEditText,
                                   String FertileEditText, String PMSEditText, String DelayEditText, String CycleReminderTime, int NextCycleAlert,
                                   int SafeAlert, int UnsafeAlert, int FertileAlert, int PMSAlert, int DelayCycleAlert, String PillEditText,
                                   String PillReminderTime, int PillReminderAlert, int PillStartDuration, int PillEndDuration,
                                   int DeviceCalID, String DeviceCalAccName, String DeviceCalAccType)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("reminderTitleText", ReminderTitleText);
        values.put("nextCycleEditText", NextCycleEditText);
        values.put("safeEditText", SafeEditText);
        values.put("unsafeEditText", UnsafeEditText);
        values.put("fertileEditText", FertileEditText);
        values.put("PMSEditText", PMSEditText);
        values.put("delayEditText", DelayEditText);
        values.put("cycleReminderTime", CycleReminderTime);
        values.put("nextCycleAlert", NextCycleAlert);
        values.put("safeCycleAlert", SafeAlert);
        values.put("unsafeCycleAlert", UnsafeAlert);
        values.put("fertileCycleAlert", FertileAlert);
        values.put("PMSCycleAlert", PMSAlert);
        values.put("delayCycleAlert", DelayCycleAlert);
        values.put("pillEditText", PillEditText);
        values.put("pillReminderTime", PillReminderTime);
        values.put("pillReminderAlert", PillReminderAlert);
        values.put("pillStartDuration", PillStartDuration);
        values.put("pillEndDuration", PillEndDuration);
        values.put("deviceCalID", DeviceCalID);
        values.put("deviceCalAccountName", DeviceCalAccName);
        values.put("deviceCalAccountType", DeviceCalAccType);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Overwrites all six touched flags together for the address.
     */
    public void updateReminderTouchedData(String userEmailID, int NextCycleAlertTouched, int SafeAlertTouched, int UnsafeAlertTouched,
                                          int FertileAlertTouched, int PMSAlertTouched, int DelayCycleAlertTouched)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("nextCycleAlertTouched", NextCycleAlertTouched);
        values.put("safeCycleAlertTouched", SafeAlertTouched);
        values.put("unsafeCycleAlertTouched", UnsafeAlertTouched);
        values.put("fertileCycleAlertTouched", FertileAlertTouched);
        values.put("PMSCycleAlertTouched", PMSAlertTouched);
        values.put("delayCycleAlertTouched", DelayCycleAlertTouched);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Updates the device-calendar flag for the address.
     */
    public void updateFlagWriteToDeviceCalendar(String userEmailID, int FlagWriteCalendarEvent)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("flagWriteToDeviceCalendar", FlagWriteCalendarEvent);
        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[] {userEmailID});
    }

    /**
     * Overwrites all thirteen timestamps. A caller advancing one must resend the others, which
     * getAllTimestampFromDatabase can supply.
     */
    public void updateTimeStamp( String userEmailID, long lastSyncTS, long userTypeTS, long settingsTS, long cycleTS,
                                 long loveTS, long pillTS, long weightTS, long temperatureTS, long noteTS,
                                 long moodTS, long symptomTS, long flowStrengthTS, long userCreditTS)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("lastSyncTS", lastSyncTS);
        values.put("userTypeTS",userTypeTS);
        values.put("settingsTS", settingsTS);
        values.put("cycleTS", cycleTS);
        values.put("loveTS", loveTS);
        values.put("pillTS", pillTS);
        values.put("weightTS", weightTS);
        values.put("temperatureTS", temperatureTS);
        values.put("noteTS", noteTS);
        values.put("moodTS", moodTS);
        values.put("symptomTS", symptomTS);
        values.put("flowStrengthTS", flowStrengthTS);
        values.put("userCreditTS", userCreditTS);

        if(database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[]{userEmailID});
    }

    /**
     * Changes pillEndDuration alone, unlike updateReminderData, which resends every reminder
     * column.
     */
    public void updatePillEndDuration(String userEmailID, int pillEndDuration) {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        values.put("pillEndDuration", pillEndDuration);
        if (database != null)
            database.update("SettingsTable", values, "userEmailID = ?", new String[]{userEmailID});
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Delete data from Settings_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void deleteSettingsData(String userEmailID) {
        // Removes every SettingsTable row for the address. Its cycle and notes rows stay until
        // deleteCycleData(String) and deleteNotesData(String) are called.
        if(database != null)
            database.delete("SettingsTable", "userEmailID=?", new String[]{userEmailID});
    }

    /**
     * Empties SettingsTable for all users, because a null WHERE clause matches every row.
     */
    public void deleteAllSettingsData() {
        if(database != null)
            database.delete("SettingsTable", null, null);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Parse Data from Settings_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private SettingsData parseUserTypeData(Cursor cursor) {
        // Reads index 0 as userType, matching the one-column projection in
        // getAllUserTypeFromDatabase.
        SettingsData userTypeData = new SettingsData();
        userTypeData.setUserType(cursor.getString(0));
        return userTypeData;
    }

    /**
     * Reads index 0 as userEmailID for getAllUserEmailFromDatabase.
     */
    private SettingsData parseUserEmailData(Cursor cursor) {
        SettingsData userEmailData = new SettingsData();
        userEmailData.setUserEmailID(cursor.getString(0));
        return userEmailData;
    }

    /**
     * Maps the 23 reminder columns by position: strings at 0 to 8, the six alert ints at 9 to 14,
     * pill text and time at 15 and 16, and three pill ints at 17 to 19. The calendar ID is at 20,
     * and account name and type are at 21 and 22.
     */
    private SettingsData parseReminderData(Cursor cursor) {
        SettingsData reminderData = new SettingsData();
        reminderData.setUserEmailID(cursor.getString(0));
        reminderData.setReminderTitleText(cursor.getString(1));
        reminderData.setNextCycleEditText(cursor.getString(2));
        reminderData.setSafeEditText(cursor.getString(3));
        reminderData.setUnsafeEditText(cursor.getString(4));
        reminderData.setFertileEditText(cursor.getString(5));
        reminderData.setPMSEditText(cursor.getString(6));
        reminderData.setDelayEditText(cursor.getString(7));

        reminderData.setCycleReminderTime(cursor.getString(8));
        reminderData.setNextCycleAlert(cursor.getInt(9));
        reminderData.setSafeCycleAlert(cursor.getInt(10));
        reminderData.setUnsafeCycleAlert(cursor.getInt(11));
        reminderData.setFertileCycleAlert(cursor.getInt(12));
        reminderData.setPMSCycleAlert(cursor.getInt(13));
        reminderData.setDelayCycleAlert(cursor.getInt(14));
        reminderData.setPillEditText(cursor.getString(15));
        reminderData.setPillReminderTime(cursor.getString(16));
        reminderData.setPillReminderAlert(cursor.getInt(17));
        reminderData.setPillStartDuration(cursor.getInt(18));
        reminderData.setPillEndDuration(cursor.getInt(19));
        reminderData.setDeviceCalID(cursor.getInt(20));
        reminderData.setDeviceCalAccountName(cursor.getString(21));
        reminderData.setDeviceCalAccountType(cursor.getString(22));
        return reminderData;
    }

    /**
     * Index 0 is the address, and indices 1 to 6 are the touched flags in array order.
     */
    private SettingsData parseReminderTouchedData(Cursor cursor) {
        SettingsData reminderData = new SettingsData();
        reminderData.setUserEmailID(cursor.getString(0));
        reminderData.setNextCycleAlertTouched(cursor.getInt(1));
        reminderData.setSafeCycleAlertTouched(cursor.getInt(2));
        reminderData.setUnsafeCycleAlertTouched(cursor.getInt(3));
        reminderData.setFertileCycleAlertTouched(cursor.getInt(4));
        reminderData.setPMSCycleAlertTouched(cursor.getInt(5));
        reminderData.setDelayCycleAlertTouched(cursor.getInt(6));
        return reminderData;
    }

    /**
     * Index 0 is the address and indices 1 to 13 are the timestamps, each read with getInt.
     */
    private SettingsData parseTimeStampData(Cursor cursor) {
        SettingsData timestampData = new SettingsData();
        timestampData.setUserEmailID(cursor.getString(0));
        timestampData.setLastSyncTS(cursor.getInt(1));
        timestampData.setUserTypeTS(cursor.getInt(2));
        timestampData.setSettingsTS(cursor.getInt(3));
        timestampData.setCycleTS(cursor.getInt(4));
        timestampData.setLoveTS(cursor.getInt(5));
        timestampData.setPillTS(cursor.getInt(6));
        timestampData.setWeightTS(cursor.getInt(7));
        timestampData.setTemperatureTS(cursor.getInt(8));
        timestampData.setNoteTS(cursor.getInt(9));
        timestampData.setMoodTS(cursor.getInt(10));
        timestampData.setSymptomTS(cursor.getInt(11));
        timestampData.setFlowStrengthTS(cursor.getInt(12));
        timestampData.setUserCreditTS(cursor.getInt(13));
        return timestampData;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Get all data from Cycle_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public List<CycleData> getAllCycleDataFromDatabase(String userEmailID)
    {
        // Returns one address's cycles whose startDateSyncStatus is anything but "Deleted". There
        // is no ORDER BY, so they are not sorted by date. Because != never matches NULL in SQL, a
        // row with a NULL start status appears neither here nor in
        // getDeletedCycleDataFromDatabase.
        List<CycleData> cycleDataList = new ArrayList<CycleData>();
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("CycleTable1",CYCLE_TABLE_COLUMNS, "userEmailID=? and "
                    +"startDateSyncStatus!=?",new String[] {userEmailID,"Deleted"}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        CycleData cycleData = parseCycleData(cursor);
                        cycleDataList.add(cycleData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return cycleDataList;
    }

    /**
     * Returns only rows whose startDateSyncStatus equals "Deleted". Neither cycle list query looks
     * at endDateSyncStatus.
     */
    public List<CycleData> getDeletedCycleDataFromDatabase(String userEmailID)
    {
        List<CycleData> deletedCycleDataList = new ArrayList<CycleData>();
        if(userEmailID != null && database != null) {
            Cursor cursor = database.query("CycleTable1",CYCLE_TABLE_COLUMNS, "userEmailID=? and "
                    +"startDateSyncStatus=?",new String[] {userEmailID,"Deleted"}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        CycleData cycleData = parseCycleData(cursor);
                        deletedCycleDataList.add(cycleData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return deletedCycleDataList;
    }

    /**
     * Lists startDate for every CycleTable1 row of every user, including rows marked "Deleted".
     * Each element has only startDate set.
     */
    public List<CycleData> getAllCycleDatesFromDatabase()
    {
        List<CycleData> cycleDatesList = new ArrayList<CycleData>();
        if(database != null) {
            Cursor cursor = database.query("CycleTable1",CYCLE_DATES_COLUMNS, null, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        CycleData cycleData = parseCycleDates(cursor);
                        cycleDatesList.add(cycleData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return cycleDatesList;
    }

    /**
     * Returns the endDate of the cycle starting on startDate for this address. The sentinel end
     * date string comes back for a null argument, an unopened database or a missing row. Rows
     * marked "Deleted" also match, because the query has no status filter.
     */
    public String getEndDateFromDatabase(String userEmailID, String startDate)
    {
        String endDate = "31-Dec-9999";
        if(userEmailID != null && startDate != null && database != null) {
            Cursor cursor = database.query("CycleTable1",
                    new String[]{"endDate"}, "userEmailID=? and "
                            + "startDate=?", new String[]{userEmailID, startDate}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    endDate = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return endDate;
    }

    /**
     * True when a row exists for this address and startDate, whatever its sync status.
     */
    public boolean checkCycleDateExits(String userEmailID, String startDate)
    {
        boolean exits = false;
        if(userEmailID != null && startDate != null && database != null) {
            Cursor cursor = database.query("CycleTable1",
                    new String[]{"startDate"}, "userEmailID=? and "
                            + "startDate=?", new String[]{userEmailID, startDate}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    exits = true;
                }
            } finally {
                cursor.close();
            }
        }
        return exits;
    }

    /**
     * Uses the same WHERE clause as checkCycleDateExits and only projects a different column, so
     * for the same arguments called back to back the two give the same answer.
     */
    public boolean checkCycleEmailExits(String userEmailID, String startDate)
    {
        boolean exits = false;
        if(userEmailID != null && startDate != null && database != null) {
            Cursor cursor = database.query("CycleTable1",
                    new String[]{"userEmailID"}, "userEmailID=? and "
                            + "startDate=?", new String[]{userEmailID, startDate}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    exits = true;
                }
            } finally {
                cursor.close();
            }
        }
        return exits;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Insert and Update data to Cycle_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void insertCycleData(String userEmailID,String startDate,String startSyncStatus, String endDate,String endSyncStatus)
    {
        // Needs a non-empty address and startDate. Null or empty input returns with no effect at
        // all, including no recompute.
        if(userEmailID != null &&  startDate != null && !userEmailID.equals("") && !startDate.equals(""))
        {
            boolean cycleDateExit  = checkCycleDateExits(userEmailID, startDate);
            boolean cycleEmailExit =  checkCycleEmailExits(userEmailID, startDate);
            // Both checks run the same query, so this is true only when no row exists for the
            // address and startDate. A row marked "Deleted" still counts. Re-adding a soft-deleted
            // cycle therefore neither inserts nor clears the delete buffer, and updateCycleStatus
            // is the method that changes that row's status.
            if(!(cycleDateExit  && cycleEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("startDate", startDate);
                values.put("startDateSyncStatus", startSyncStatus);
                values.put("endDate", endDate);
                values.put("endDateSyncStatus", endSyncStatus);
                if(database != null)
                    database.insert("CycleTable1", null, values);
                // Runs after the insert, so any read the recompute makes already includes the new
                // cycle. This call and the buffer call below also run when database is null and
                // the insert was skipped.
                m_CycleManagerInstance.ComputeAverages(m_Context,userEmailID);
                m_CycleManagerInstance.clearCycleDeleteBuffer(startDate);
            }
        }
    }

    /**
     * Sets endDate and its sync status on rows matching address and startDate. The start columns
     * are left alone and no averages are recomputed.
     */
    public void updateEndDate(String userEmailID, String startDate, String endDate, String syncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("endDate", endDate);
        values.put("endDateSyncStatus", syncStatus);
        if(database != null)
            database.update("CycleTable1", values, "userEmailID=? and "
                    + "startDate=?", new String[]{userEmailID, startDate});
    }

    /**
     * Sets userEmailID on every cycle row with this startDate, across all users, because the WHERE
     * clause ignores the current address. Example: rows (a, D) and (b, D) both end up owned by the
     * given address.
     */
    public void updateCycleEmailID(String userEmailID, String startDate)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        if(database != null)
            database.update("CycleTable1", values,"startDate=?", new String[]{startDate});
    }

    /**
     * Writes the same status to both the start and end sync columns, then recomputes averages.
     * Setting "Deleted" moves the row from getAllCycleDataFromDatabase to
     * getDeletedCycleDataFromDatabase without removing it.
     */
    public void updateCycleStatus(String userEmailID, String startDate,String status)
    {
        ContentValues values = new ContentValues();
        values.put("startDateSyncStatus", status);
        values.put("endDateSyncStatus", status);
        if(database != null)
            database.update("CycleTable1", values, "userEmailID=? and "
                    + "startDate=?", new String[]{userEmailID, startDate});
        m_CycleManagerInstance.ComputeAverages(m_Context,userEmailID);
    }

    /**
     * Same body as updateCycleStatus: both status columns take the given value, and averages are
     * recomputed afterwards even when database is null.
     */
    public void updateCycleStatusOnDelete(String userEmailID, String startDate,String status)
    {
        ContentValues values = new ContentValues();
        values.put("startDateSyncStatus", status);
        values.put("endDateSyncStatus", status);
        if(database != null)
            database.update("CycleTable1", values, "userEmailID=? and "
                    + "startDate=?", new String[]{userEmailID, startDate});
        m_CycleManagerInstance.ComputeAverages(m_Context,userEmailID);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Delete data from Cycle_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void deleteCycleData(String userEmailID, String startDate)
    {
        // Removes the row for this address and startDate, then recomputes averages once the row is
        // gone.
        if(database != null)
            database.delete("CycleTable1", "userEmailID=? and "
                    + "startDate=?", new String[]{userEmailID, startDate});
        m_CycleManagerInstance.ComputeAverages(m_Context,userEmailID);
    }

    /**
     * Removes every cycle of the address without recomputing averages, unlike the two-argument
     * overload.
     */
    public void deleteCycleData(String userEmailID)
    {
        if(database != null)
            database.delete("CycleTable1","userEmailID=?", new String[]{userEmailID});
    }

    /**
     * Same DELETE as deleteCycleData(String, String), but without the recompute.
     */
    public void deleteGarbageCycleData(String userEmailID, String startDate){
        if(database != null)
            database.delete("CycleTable1", "userEmailID=? and "
                    + "startDate=?", new String[]{userEmailID, startDate});
    }

    /**
     * Empties CycleTable1 for all users, with no recompute.
     */
    public void deleteAllCycleData()
    {
        if(database != null)
            database.delete("CycleTable1", null, null);
    }

    /**
     * Reads the five CYCLE_TABLE_COLUMNS positions into a CycleData.
     */
    private CycleData parseCycleData(Cursor cursor) {
        CycleData cycleData = new CycleData();
        cycleData.setUserEmailID(cursor.getString(0));
        cycleData.setStartDate(cursor.getString(1));
        cycleData.setStartDateSyncStatus(cursor.getString(2));
        cycleData.setEndDate(cursor.getString(3));
        cycleData.setEndDateSyncStatus(cursor.getString(4));
        return cycleData;
    }

    /**
     * Reads startDate at index 0 for the date-only projection.
     */
    private CycleData parseCycleDates(Cursor cursor) {
        CycleData cycleData = new CycleData();
        cycleData.setStartDate(cursor.getString(0));
        return cycleData;
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Get all data from Notes_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public List<NotesData> getAllNotesDataFromDatabase(String userEmailID, String date) {
        // Returns the full log row for one address and date, including types whose status is
        // "Deleted", because no status filter is applied. userEmailID is not in the projection, so
        // the returned NotesData has no address set.
        List<NotesData> notesDataList = new ArrayList<NotesData>();
        if(userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", NOTES_TABLE_COLUMNS,
                    "userEmailID=? and date=?", new String[]{userEmailID, date}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData notesData = parseNotesData(cursor);
                        notesDataList.add(notesData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return notesDataList;
    }

    /**
     * Lists date for every NotesTable1 row of every user, with no status filter.
     */
    public List<NotesData> getAllNotesDatesFromDatabase()
    {
        List<NotesData> notesDatesList = new ArrayList<NotesData>();
        if(database != null) {
            Cursor cursor = database.query("NotesTable1",NOTES_DATES_COLUMNS, null, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData notesData = parseNotesDates(cursor);
                        notesDatesList.add(notesData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return notesDatesList;
    }

    /**
     * Returns love entries for one address whose loveSyncStatus is not "Deleted". Rows whose
     * loveSyncStatus is NULL fail the != test and are left out of both this list and the deleted
     * list.
     */
    public List<NotesData> getAllLoveDataFromDatabase(String userEmailID) {
        List<NotesData> loveDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", LOVE_TABLE_COLUMNS,
                    "userEmailID=? and loveSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData loveData = parseLoveData(cursor);
                        loveDataList.add(loveData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return loveDataList;
    }

    /**
     * Returns rows whose loveSyncStatus equals "Deleted", parsed with the same five-column layout.
     */
    public List<NotesData> getDeletedLoveDataFromDatabase(String userEmailID) {
        List<NotesData> deletedLoveDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", LOVE_TABLE_COLUMNS,
                    "userEmailID=? and loveSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData deletedLoveData = parseLoveData(cursor);
                        deletedLoveDataList.add(deletedLoveData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedLoveDataList;
    }

    /**
     * Returns non-deleted pill entries for the address, judged by pillSyncStatus alone. Other
     * types' statuses on the same row do not affect the filter.
     */
    public List<NotesData> getAllPillDataFromDatabase(String userEmailID) {
        List<NotesData> pillDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", PILL_TABLE_COLUMNS,
                    "userEmailID=? and pillSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData pillData = parsePillData(cursor);
                        pillDataList.add(pillData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return pillDataList;
    }

    /**
     * Returns pill entries whose pillSyncStatus is "Deleted".
     */
    public List<NotesData> getDeletedPillDataFromDatabase(String userEmailID) {
        List<NotesData> deletedPillDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", PILL_TABLE_COLUMNS,
                    "userEmailID=? and pillSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData deletedPillData = parsePillData(cursor);
                        deletedPillDataList.add(deletedPillData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedPillDataList;
    }

    /**
     * Returns non-deleted temperature entries, filtered on tempSyncStatus.
     */
    public List<NotesData> getAllTempDataFromDatabase(String userEmailID) {
        List<NotesData> tempDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", TEMP_TABLE_COLUMNS,
                    "userEmailID=? and tempSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData tempData = parseTempData(cursor);
                        tempDataList.add(tempData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return tempDataList;
    }

    /**
     * Returns temperature entries marked "Deleted" in tempSyncStatus.
     */
    public List<NotesData> getDeletedTempDataFromDatabase(String userEmailID) {
        List<NotesData> deletedTempDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", TEMP_TABLE_COLUMNS,
                    "userEmailID=? and tempSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData deletedTempData = parseTempData(cursor);
                        deletedTempDataList.add(deletedTempData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedTempDataList;
    }

    /**
     * Returns non-deleted weight entries, filtered on weightSyncStatus.
     */
    public List<NotesData> getAllWeightDataFromDatabase(String userEmailID) {
        List<NotesData> weightDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", WEIGHT_TABLE_COLUMNS,
                    "userEmailID=? and weightSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData weightData = parseWeightData(cursor);
                        weightDataList.add(weightData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return weightDataList;
    }

    /**
     * Returns weight entries marked "Deleted".
     */
    public List<NotesData> getDeletedWeightDataFromDatabase(String userEmailID) {
        List<NotesData> deletedWeightDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", WEIGHT_TABLE_COLUMNS,
                    "userEmailID=? and weightSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData deletedWeightData = parseWeightData(cursor);
                        deletedWeightDataList.add(deletedWeightData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedWeightDataList;
    }

    /**
     * Returns non-deleted free-text notes, filtered on noteSyncStatus.
     */
    public List<NotesData> getAllNoteDataFromDatabase(String userEmailID) {
        List<NotesData> noteDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", NOTE_TABLE_COLUMNS,
                    "userEmailID=? and noteSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData noteData = parseNoteData(cursor);
                        noteDataList.add(noteData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return noteDataList;
    }

    /**
     * Returns notes whose noteSyncStatus is "Deleted".
     */
    public List<NotesData> getDeletedNoteDataFromDatabase(String userEmailID) {
        List<NotesData> deletedNoteDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", NOTE_TABLE_COLUMNS,
                    "userEmailID=? and noteSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData deletedNoteData = parseNoteData(cursor);
                        deletedNoteDataList.add(deletedNoteData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedNoteDataList;
    }

    /**
     * Returns non-deleted flow strength entries, filtered on flowStrengthSyncStatus.
     */
    public List<NotesData> getAllFlowStrengthFromDatabase(String userEmailID) {
        List<NotesData> flowStrengthList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", FLOW_STRENGTH_TABLE_COLUMNS,
                    "userEmailID=? and flowStrengthSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData flowStrength = parseFlowStrengthData(cursor);
                        flowStrengthList.add(flowStrength);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return flowStrengthList;
    }

    /**
     * Returns flow strength entries marked "Deleted".
     */
    public List<NotesData> getDeletedFlowStrengthFromDatabase(String userEmailID) {
        List<NotesData> deletedFlowStrengthList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", FLOW_STRENGTH_TABLE_COLUMNS,
                    "userEmailID=? and flowStrengthSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData deletedFlowStrength = parseFlowStrengthData(cursor);
                        deletedFlowStrengthList.add(deletedFlowStrength);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedFlowStrengthList;
    }

    /**
     * Returns non-deleted symptom entries, filtered on symptomSyncStatus.
     */
    public List<NotesData> getAllSymptomDataFromDatabase(String userEmailID) {
        List<NotesData> symptomDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", SYMPTOMS_TABLE_COLUMNS,
                    "userEmailID=? and symptomSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData symptomData = parseSymptomData(cursor);
                        symptomDataList.add(symptomData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return symptomDataList;
    }

    /**
     * Returns symptom entries marked "Deleted".
     */
    public List<NotesData> getDeletedSymptomDataFromDatabase(String userEmailID) {
        List<NotesData> deletedSymptomDataList= new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", SYMPTOMS_TABLE_COLUMNS,
                    "userEmailID=? and symptomSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData symptomData = parseSymptomData(cursor);
                        deletedSymptomDataList.add(symptomData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedSymptomDataList;
    }

    /**
     * Returns non-deleted mood entries, filtered on moodSyncStatus.
     */
    public List<NotesData> getAllMoodDataFromDatabase(String userEmailID) {
        List<NotesData> moodDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", MOOD_TABLE_COLUMNS,
                    "userEmailID=? and moodSyncStatus!=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData moodData = parseMoodData(cursor);
                        moodDataList.add(moodData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return moodDataList;
    }

    /**
     * Returns mood entries marked "Deleted".
     */
    public List<NotesData> getDeletedMoodDataFromDatabase(String userEmailID) {
        List<NotesData> deletedMoodDataList = new ArrayList<NotesData>();
        if (userEmailID != null && database != null) {
            Cursor cursor = database.query("NotesTable1", MOOD_TABLE_COLUMNS,
                    "userEmailID=? and moodSyncStatus=?", new String[]{userEmailID,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NotesData deletedMoodData = parseMoodData(cursor);
                        deletedMoodDataList.add(deletedMoodData);
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }

        }
        return deletedMoodDataList;
    }

    /**
     * Returns loveData for one date, or 0 when there is no row or its love status is "Deleted". A
     * stored 0 and a missing entry therefore look the same to the caller.
     */
    public int getLoveDataFromDatabase(String userEmailID, String date) {
        int loveData = 0;
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"loveData"},
                    "userEmailID=? and date=? and "
                            + "loveSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    loveData = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return loveData;
    }

    /**
     * Returns the pill value for the date, or 0 when it is absent or marked "Deleted".
     */
    public int getPillDataFromDatabase(String userEmailID, String date) {
        int pillData = 0;
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"pillData"},
                    "userEmailID=? and date=? and "
                            + "pillSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    pillData = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return pillData;
    }

    /**
     * Weight is stored and returned as text. The empty string means no non-deleted weight for that
     * date.
     */
    public String getWeightDataFromDatabase(String userEmailID, String date) {
        String weightData = "";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"weightData"},
                    "userEmailID=? and date=? and "
                            + "weightSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    weightData = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return weightData;
    }

    /**
     * Temperature is returned as text, or the empty string when absent or deleted.
     */
    public String getTempDataFromDatabase(String userEmailID, String date) {
        String tempData = "";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"tempData"},
                    "userEmailID=? and date=? and "
                            + "tempSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    tempData = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return tempData;
    }

    /**
     * Returns the note text for the date, or the empty string when absent or deleted.
     */
    public String getNoteDataFromDatabase(String userEmailID, String date) {
        String noteData = "";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"noteData"},
                    "userEmailID=? and date=? and "
                            + "noteSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    noteData = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return noteData;
    }

    /**
     * Returns flow strength as an int, or 0 when absent or marked "Deleted".
     */
    public int getFlowStrengthFromDatabase(String userEmailID, String date) {
        int flowStrength = 0;
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"flowStrength"},
                    "userEmailID=? and date=? and "
                            + "flowStrengthSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    flowStrength = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return flowStrength;
    }

    /**
     * Returns symptom text for the date, or the empty string when absent or deleted.
     */
    public String getSymptomDataFromDatabase(String userEmailID, String date) {
        String symptomData = "";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"symptomData"},
                    "userEmailID=? and date=? and "
                            + "symptomSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    symptomData = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return symptomData;
    }

    /**
     * Returns mood text for the date, or the empty string when absent or deleted.
     */
    public String getMoodDataFromDatabase(String userEmailID, String date) {
        String moodData = "";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"moodData"},
                    "userEmailID=? and date=? and "
                            + "moodSyncStatus!=?", new String[]{userEmailID, date,"Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    moodData = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return moodData;
    }

    /**
     * Returns weightSyncStatus for the date. The query itself excludes "Deleted", so this never
     * returns "Deleted": a deleted entry and a missing row both give "Added".
     */
    public String getWeightStatusFromDatabase(String userEmailID, String date) {
        String weightStatus = "Added";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"weightSyncStatus"},
                    "userEmailID=? and date=? and "
                            + "weightSyncStatus!=?", new String[]{userEmailID, date, "Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    weightStatus = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return weightStatus;
    }

    /**
     * Same rule for temperature: a deleted or missing entry reads as "Added".
     */
    public String getTempStatusFromDatabase(String userEmailID, String date) {
        String tempStatus = "Added";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"tempSyncStatus"},
                    "userEmailID=? and date=? and "
                            + "tempSyncStatus!=?", new String[]{userEmailID, date, "Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    tempStatus = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return tempStatus;
    }

    /**
     * Same rule for notes, using noteSyncStatus.
     */
    public String getNoteStatusFromDatabase(String userEmailID, String date) {
        String noteStatus = "Added";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"noteSyncStatus"},
                    "userEmailID=? and date=? and "
                            + "noteSyncStatus!=?", new String[]{userEmailID, date, "Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    noteStatus = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return noteStatus;
    }

    /**
     * Same rule for symptoms, using symptomSyncStatus.
     */
    public String getSymptomStatusFromDatabase(String userEmailID, String date) {
        String symptomStatus = "Added";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"symptomSyncStatus"},
                    "userEmailID=? and date=? and "
                            + "symptomSyncStatus!=?", new String[]{userEmailID, date, "Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    symptomStatus = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return symptomStatus;
    }

    /**
     * Same rule for mood, using moodSyncStatus.
     */
    public String getMoodStatusFromDatabase(String userEmailID, String date) {
        String moodStatus = "Added";
        if (userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1", new String[]{"moodSyncStatus"},
                    "userEmailID=? and date=? and "
                            + "moodSyncStatus!=?", new String[]{userEmailID, date, "Deleted"}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    moodStatus = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return moodStatus;
    }

    /**
     * True when a NotesTable1 row exists for the address and date, whichever types it holds and
     * whatever their statuses.
     */
    public boolean checkNotesDateExits(String userEmailID, String date)
    {
        boolean exits = false;
        if(userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1",
                    new String[]{"date"}, "userEmailID=? and "
                            + "date=?", new String[]{userEmailID, date}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    exits = true;
                }
            } finally {
                cursor.close();
            }
        }
        return exits;
    }

    /**
     * Same WHERE clause as checkNotesDateExits with a different projection, so the two agree for
     * the same arguments.
     */
    public boolean checkNotesEmailExits(String userEmailID, String date)
    {
        boolean exits = false;
        if(userEmailID != null && date != null && database != null) {
            Cursor cursor = database.query("NotesTable1",
                    new String[]{"userEmailID"}, "userEmailID=? and "
                            + "date=?", new String[]{userEmailID, date}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    exits = true;
                }
            } finally {
                cursor.close();
            }
        }
        return exits;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Insert and Update data to Notes_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void insertLoveData(String userEmailID, String date,
                               int loveData, String loveServerID, String loveSyncStatus)
    {
        // Skips a null or empty address or date. One NotesTable1 row holds every log type for a
        // date. If any row exists for this address and date, even one holding only a pill value,
        // nothing is inserted, and updateLoveData is then the method that sets the love columns.
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("loveData", loveData);
                values.put("loveServerID", loveServerID);
                values.put("loveSyncStatus", loveSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
                // Reached only when no row existed. It runs after the insert attempt, and it also
                // runs when database is null.
                m_CycleManagerInstance.clearLoveDeleteBuffer(date);
            }
        }
    }

    /**
     * Uses the same existence test as insertLoveData. An existing row for the date blocks the
     * insert whatever it holds, so pill values for such a date go through updatePillData.
     */
    public void insertPillData(String userEmailID, String date,
                               int pillData, String pillServerID, String pillSyncStatus)
    {
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("pillData", pillData);
                values.put("pillServerID", pillServerID);
                values.put("pillSyncStatus", pillSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
                m_CycleManagerInstance.clearPillDeleteBuffer(date);
            }
        }
    }

    /**
     * Stores the weight as the given string. Inserts only when the date has no row yet for this
     * address.
     */
    public void insertWeightData(String userEmailID, String date, String weightData,
                                 String weightServerID, String weightSyncStatus)
    {
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("weightData", weightData);
                values.put("weightServerID", weightServerID);
                values.put("weightSyncStatus", weightSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
                m_CycleManagerInstance.clearWeightDeleteBuffer(date);
            }
        }
    }

    /**
     * Guarded insert of a temperature string, then a call to the temperature delete buffer.
     */
    public void insertTempData(String userEmailID, String date, String tempData,
                               String tempServerID, String tempSyncStatus)
    {
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("tempData", tempData);
                values.put("tempServerID", tempServerID);
                values.put("tempSyncStatus", tempSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
                m_CycleManagerInstance.clearTempDeleteBuffer(date);
            }
        }
    }

    /**
     * Guarded insert of note text, then a call to the note delete buffer.
     */
    public void insertNoteData(String userEmailID, String date, String noteData,
                               String noteServerID, String noteSyncStatus)
    {
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("noteData", noteData);
                values.put("noteServerID", noteServerID);
                values.put("noteSyncStatus", noteSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
                m_CycleManagerInstance.clearNoteDeleteBuffer(date);
            }
        }
    }

    /**
     * Same guarded insert as the other log types. This one calls no delete-buffer method after
     * inserting.
     */
    public void insertFlowStrengthData(String userEmailID, String date, int flowStrengthData,
                                       String flowStrengthServerID, String flowStrengthSyncStatus)
    {
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("flowStrength", flowStrengthData);
                values.put("flowStrengthServerID", flowStrengthServerID);
                values.put("flowStrengthSyncStatus", flowStrengthSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
            }
        }
    }

    /**
     * Guarded insert of symptom text, then a call to the symptom delete buffer.
     */
    public void insertSymptomData(String userEmailID, String date, String symptomData,
                                  String symptomServerID, String symptomSyncStatus)
    {
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("symptomData", symptomData);
                values.put("symptomServerID", symptomServerID);
                values.put("symptomSyncStatus", symptomSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
                m_CycleManagerInstance.clearSymptomDeleteBuffer(date);
            }
        }
    }

    /**
     * Guarded insert of mood text, then a call to the mood delete buffer.
     */
    public void insertMoodData(String userEmailID, String date, String moodData,
                               String moodServerID, String moodSyncStatus)
    {
        if(userEmailID != null && date != null && !userEmailID.equals("") && !date.equals(""))
        {
            boolean noteDateExit  = checkNotesDateExits(userEmailID, date);
            boolean noteEmailExit =  checkNotesEmailExits(userEmailID, date);
            if(!(noteDateExit  && noteEmailExit))
            {
                ContentValues values = new ContentValues();
                values.put("userEmailID", userEmailID);
                values.put("date", date);
                values.put("moodData", moodData);
                values.put("moodServerID", moodServerID);
                values.put("moodSyncStatus", moodSyncStatus);
                if(database != null)
                    database.insert("NotesTable1", null, values);
                m_CycleManagerInstance.clearMoodDeleteBuffer(date);
            }
        }
    }

    /**
     * Sets userEmailID on every NotesTable1 row with this date, across all users, because the
     * WHERE clause tests date alone.
     */
    public void updateNotesEmailID(String userEmailID, String date)
    {
        ContentValues values = new ContentValues();
        values.put("userEmailID", userEmailID);
        if(database != null)
            database.update("NotesTable1", values, "date=?", new String[] {date});
    }

    /**
     * Sets the love value and status on the row for the address and date. date is also in the
     * values but equals the WHERE argument. The other types on that row are untouched, which is
     * how a second type is added to a date that already has a row.
     */
    public void updateLoveData(String userEmailID, String date, int loveData,
                               String loveSyncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("date",date);
        values.put("loveData", loveData);
        values.put("loveSyncStatus", loveSyncStatus);
        if(database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[] {userEmailID, date});
    }

    /**
     * Sets the pill value and status on the existing row, leaving other types alone. Does nothing
     * if the row is missing.
     */
    public void updatePillData(String userEmailID, String date, int pillData,
                               String pillSyncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("date",date);
        values.put("pillData", pillData);
        values.put("pillSyncStatus", pillSyncStatus);
        if(database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[] {userEmailID, date});
    }

    /**
     * Sets weight text and status on the row for the address and date.
     */
    public void updateWeightData(String userEmailID, String date, String weightData,
                                 String weightSyncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("date",date);
        values.put("weightData", weightData);
        values.put("weightSyncStatus", weightSyncStatus);
        if(database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[] {userEmailID, date});
    }

    /**
     * Sets temperature text and status on the row for the address and date.
     */
    public void updateTempData(String userEmailID, String date, String tempData,
                               String tempSyncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("date",date);
        values.put("tempData", tempData);
        values.put("tempSyncStatus", tempSyncStatus);
        if(database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[] {userEmailID, date});
    }

    /**
     * Sets note text and status on the row for the address and date.
     */
    public void updateNoteData(String userEmailID, String date, String noteData,
                               String noteSyncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("date",date);
        values.put("noteData", noteData);
        values.put("noteSyncStatus", noteSyncStatus);
        if(database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[] {userEmailID, date});
    }

    /**
     * Sets flow strength and its status on the existing row for the address and date.
     */
    public void updateFlowStrengthData(String userEmailID,String date, int flowStrengthData,
                               String flowStSyncStatus) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("flowStrength", flowStrengthData);
        values.put("flowStrengthSyncStatus", flowStSyncStatus);
        if (database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[]{userEmailID, date});
    }

    /**
     * Sets symptom text and status on the row for the address and date.
     */
    public void updateSymptomData(String userEmailID, String date, String symptomData,
                               String symptomSyncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("date",date);
        values.put("symptomData", symptomData);
        values.put("symptomSyncStatus", symptomSyncStatus);
        if(database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[] {userEmailID, date});
    }

    /**
     * Sets mood text and status on the row for the address and date.
     */
    public void updateMoodData(String userEmailID, String date, String moodData,
                               String moodSyncStatus)
    {
        ContentValues values = new ContentValues();
        values.put("date",date);
        values.put("moodData", moodData);
        values.put("moodSyncStatus", moodSyncStatus);
        if(database != null)
            database.update("NotesTable1", values, "userEmailID=? and "
                    + "date=?", new String[] {userEmailID, date});
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Delete data from Notes_Table
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void deleteNotesData(String userEmailID, String date)
    {
        // Removes the whole row for the date, which drops every log type on it at once. To hide
        // one type, set its status column through the matching update method instead.
        if(database != null)
            database.delete("NotesTable1", "userEmailID=? and "
                    + "date=?", new String[]{userEmailID, date});
    }

    /**
     * Removes every log row of the address.
     */
    public void deleteNotesData(String userEmailID)
    {
        if(database != null)
            database.delete("NotesTable1","userEmailID=?", new String[]{userEmailID});
    }

    /**
     * Empties NotesTable1 for all users.
     */
    public void deleteAllNotesData()
    {
        if(database != null)
            database.delete("NotesTable1", null, null);
    }

    /**
     * Reads the 25 positions of NOTES_TABLE_COLUMNS. Index 0 is date because that projection has
     * no userEmailID. Int getters are used only for the love, pill and flow strength values at 1,
     * 4 and 22.
     */
    private NotesData parseNotesData(Cursor cursor) {
        NotesData notesData = new NotesData();
        notesData.setDate(cursor.getString(0));
        notesData.setLoveData(cursor.getInt(1));
        notesData.setLoveServerID(cursor.getString(2));
        notesData.setLoveSyncStatus(cursor.getString(3));
        notesData.setPillData(cursor.getInt(4));
        notesData.setPillServerID(cursor.getString(5));
        notesData.setPillSyncStatus(cursor.getString(6));
        notesData.setWeightData(cursor.getString(7));
        notesData.setWeightServerID(cursor.getString(8));
        notesData.setWeightSyncStatus(cursor.getString(9));
        notesData.setTempData(cursor.getString(10));
        notesData.setTempServerID(cursor.getString(11));
        notesData.setTempSyncStatus(cursor.getString(12));
        notesData.setNoteData(cursor.getString(13));
        notesData.setNoteServerID(cursor.getString(14));
        notesData.setNoteSyncStatus(cursor.getString(15));
        notesData.setSymptomData(cursor.getString(16));
        notesData.setSymptomServerID(cursor.getString(17));
        notesData.setSymptomSyncStatus(cursor.getString(18));
        notesData.setMoodData(cursor.getString(19));
        notesData.setMoodServerID(cursor.getString(20));
        notesData.setMoodSyncStatus(cursor.getString(21));
        notesData.setFlowStrength(cursor.getInt(22));
        notesData.setFlowStrengthServerID(cursor.getString(23));
        notesData.setFlowStrengthSyncStatus(cursor.getString(24));
        return notesData;
    }

    /**
     * Reads date at index 0 for the date-only projection.
     */
    private NotesData parseNotesDates(Cursor cursor) {
        NotesData notesData = new NotesData();
        notesData.setDate(cursor.getString(0));
        return notesData;
    }

    /**
     * Reads the shared five-column layout, with loveData at index 2 as an int.
     */
    private NotesData parseLoveData(Cursor cursor) {
        NotesData loveData = new NotesData();
        loveData.setUserEmailID(cursor.getString(0));
        loveData.setDate(cursor.getString(1));
        loveData.setLoveData(cursor.getInt(2));
        loveData.setLoveServerID(cursor.getString(3));
        loveData.setLoveSyncStatus(cursor.getString(4));
        return loveData;
    }

    /**
     * Reads the shared layout, with pillData at index 2 as an int.
     */
    private NotesData parsePillData(Cursor cursor) {
        NotesData pillData = new NotesData();
        pillData.setUserEmailID(cursor.getString(0));
        pillData.setDate(cursor.getString(1));
        pillData.setPillData(cursor.getInt(2));
        pillData.setPillServerID(cursor.getString(3));
        pillData.setPillSyncStatus(cursor.getString(4));
        return pillData;
    }

    /**
     * Reads the shared layout, with weightData at index 2 as a string.
     */
    private NotesData parseWeightData(Cursor cursor) {
        NotesData weightData = new NotesData();
        weightData.setUserEmailID(cursor.getString(0));
        weightData.setDate(cursor.getString(1));
        weightData.setWeightData(cursor.getString(2));
        weightData.setWeightServerID(cursor.getString(3));
        weightData.setWeightSyncStatus(cursor.getString(4));
        return weightData;
    }

    /**
     * Reads the shared layout, with tempData at index 2 as a string.
     */
    private NotesData parseTempData(Cursor cursor) {
        NotesData tempData = new NotesData();
        tempData.setUserEmailID(cursor.getString(0));
        tempData.setDate(cursor.getString(1));
        tempData.setTempData(cursor.getString(2));
        tempData.setTempServerID(cursor.getString(3));
        tempData.setTempSyncStatus(cursor.getString(4));
        return tempData;
    }

    /**
     * Reads the shared layout, with noteData at index 2 as a string.
     */
    private NotesData parseNoteData(Cursor cursor) {
        NotesData noteData = new NotesData();
        noteData.setUserEmailID(cursor.getString(0));
        noteData.setDate(cursor.getString(1));
        noteData.setNoteData(cursor.getString(2));
        noteData.setNoteServerID(cursor.getString(3));
        noteData.setNoteSyncStatus(cursor.getString(4));
        return noteData;
    }

    /**
     * Reads the shared layout, with flowStrength at index 2 as an int.
     */
    private NotesData parseFlowStrengthData(Cursor cursor) {
        NotesData flowStrengthData = new NotesData();
        flowStrengthData.setUserEmailID(cursor.getString(0));
        flowStrengthData.setDate(cursor.getString(1));
        flowStrengthData.setFlowStrength(cursor.getInt(2));
        flowStrengthData.setFlowStrengthServerID(cursor.getString(3));
        flowStrengthData.setFlowStrengthSyncStatus(cursor.getString(4));
        return flowStrengthData;
    }

    /**
     * Reads the shared layout, with symptomData at index 2 as a string.
     */
    private NotesData parseSymptomData(Cursor cursor) {
        NotesData symptomData = new NotesData();
        symptomData.setUserEmailID(cursor.getString(0));
        symptomData.setDate(cursor.getString(1));
        symptomData.setSymptomData(cursor.getString(2));
        symptomData.setSymptomServerID(cursor.getString(3));
        symptomData.setSymptomSyncStatus(cursor.getString(4));
        return symptomData;
    }

    /**
     * Reads the shared layout, with moodData at index 2 as a string.
     */
    private NotesData parseMoodData(Cursor cursor) {
        NotesData moodData = new NotesData();
        moodData.setUserEmailID(cursor.getString(0));
        moodData.setDate(cursor.getString(1));
        moodData.setMoodData(cursor.getString(2));
        moodData.setMoodServerID(cursor.getString(3));
        moodData.setMoodSyncStatus(cursor.getString(4));
        return moodData;
    }

}
