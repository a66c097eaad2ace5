/*
 * Keeps one in-memory copy of the active account's cycle start dates and seven kinds of day
 * entries, plus the flags and sign-in data the screens read. A context must reach it first,
 * through getSingletonObject(Context), readFromFile or readAuthTokenFromfile, because the cycle,
 * stage and header lookups go through CycleTracker with that stored context. Each save_ call
 * changes two things: the dated list and value map for that kind, and a per-kind buffer of pending
 * changes. A write call then hands that buffer to DatabaseFacade.saveNote. Removing a cycle is
 * different: it goes straight to the cycle table.
 */
package in.ralnolin.lovecyclesfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.calendar2.CycleCalendarScheduler;
import app.calendar2.PillReminderScheduler;
import app.database.CycleDatabaseHelper;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.BaseItem;
import prefs.PreferenceUtils;
import task.DataSyncTask;

/**
 * The oldest version's shared state, one instance for all its screens: the flags the screens pass
 * each other (back pressed, password prompt, sub-page navigation), and the active account's
 * cycles and day entries in memory. readFromFile loads them from the current storage (the cycle
 * and notes tables, CycleTracker, the preferences, keyed as LegacyDataImporter keys the oldest
 * version's files); a save changes memory and the matching write*ToFile call stores it there,
 * unsynced or marked "Deleted" for the next sync, as the current history screens do.
 */
public class CycleManager
{
    /** One kind of day entry: its NotesTable1 column prefix and its sync time-stamp key. */
    private static final String LOVE = "love", PILL = "pill", WEIGHT = "weight", TEMP = "temp",
            NOTE = "note", SYMPTOM = "symptom", MOOD = "mood";
    /**
     * KINDS and TIME_STAMP_KEYS are matched by position, and the time-stamp setters use indexes 0
     * to 6, so reordering one array without the other sends a kind's time stamp to the wrong key.
     */
    private static final String[] KINDS = {LOVE, PILL, WEIGHT, TEMP, NOTE, SYMPTOM, MOOD};
    /**
     * These keys, with "CycleTS" and "SettingsTS", are the only names put into m_TimeStamps, and
     * writeTimeStampToFile saves them under the account.
     */
    private static final String[] TIME_STAMP_KEYS = {"LoveTS", "PillTS", "WeightTS", "TemperatureTS",
            "NoteTS", "SymptomTS", "MoodTS"};

    /**
     * Created lazily by getSingletonObject under the class lock, then shared by every caller for
     * the life of the process.
     */
    private static CycleManager m_Instance;

    /**
     * Always an application context once set, and null before that; isCyclePaused is the only
     * reader here that checks for null.
     */
    private Context m_Context;
    /**
     * Empty until readFromFile reads "ActiveAccount"; every table query and write filters or tags
     * rows with this value.
     */
    private String m_Account = "";
    /**
     * Parses and formats the notes table's "date" column; Locale.US keeps the month abbreviations
     * English whatever the device language, so stored dates read back the same.
     */
    private final SimpleDateFormat m_DateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);

    /**
     * initialize resets only the five flags on this line; the ones below keep their values.
     */
    private boolean m_BackPressed, m_ShowPassword, m_IsSubPageNavigate, m_ClickHelpLink, m_IsCycleModified;
    private boolean m_EditNotesActivity, m_OnStopActivity, m_DisplayNotification, m_UnauthorizeAcess;
    private boolean m_RefreshCalendarUI, m_SyncDataEnable;
    private String m_DatePickerTriggerActivity = "";
    private RefreshCalendarUI m_Listener;

    private String m_AppLockString = "";
    private String m_UserType = "user_type_free";
    /**
     * Null means signed out; readFromFile and readAuthTokenFromfile turn an empty stored token
     * into null.
     */
    private String m_AuthToken;
    /**
     * Holds only the keys set since the last initializeSyncVariable; writeTimeStampToFile writes
     * each of them and leaves them in place.
     */
    private final Map<String, Long> m_TimeStamps = new HashMap<>();

    /**
     * Replaced by a fresh copy of CycleTracker's start dates, so removeHistoryDate shrinks this
     * copy and not the tracker's list.
     */
    private List<Date> m_StartDates = new ArrayList<>();
    /**
     * 28 is shown until ComputeAverages runs; the other three stay 0 until then.
     */
    private int m_AvgCycleTime = 28, m_LongestCycle, m_ShortestCycle, m_CycleStartDelay;

    /** Per kind: the entries newest first, their values by date, and the changes not yet stored. */
    private final Map<String, List<Date>> m_EntryDates = new HashMap<>();
    /**
     * Kept in step with m_EntryDates by saveEntry: a date is in the list exactly when it has a
     * value here.
     */
    private final Map<String, Map<Date, String>> m_EntryValues = new HashMap<>();
    /**
     * Date to the text to write. A pending deletion holds "0" for love and pill and "" for the
     * rest, but writeEntries detects a deletion by the date being absent from m_EntryValues, not
     * by this text.
     */
    private final Map<String, Map<Date, String>> m_Unstored = new HashMap<>();

    /**
     * Fills all three maps for every kind, so get(kind) below never returns null.
     */
    private CycleManager()
    {
        for (String kind : KINDS) {
            m_EntryDates.put(kind, new ArrayList<Date>());
            m_EntryValues.put(kind, new HashMap<Date, String>());
            m_Unstored.put(kind, new HashMap<Date, String>());
        }
    }

    public static synchronized CycleManager getSingletonObject()
    {
        if (m_Instance == null)
            m_Instance = new CycleManager();
        return m_Instance;
    }

    /** The one instance, knowing the app's context. */
    public static CycleManager getSingletonObject(Context context)
    {
        CycleManager manager = getSingletonObject();
        // Keeping the application context rather than the one passed in means the shared instance
        // does not hold on to an activity.
        manager.m_Context = context.getApplicationContext();
        return manager;
    }

    //region Flags the screens pass each other
    public void setBackPressed(boolean backPressed) { m_BackPressed = backPressed; }
    public boolean getBackPressed() { return m_BackPressed; }
    public void setShowPassword(boolean showPassword) { m_ShowPassword = showPassword; }
    public boolean getShowPassword() { return m_ShowPassword; }
    public void setIsSubPageNavigate(boolean navigate) { m_IsSubPageNavigate = navigate; }
    public boolean getIsSubPageNavigate() { return m_IsSubPageNavigate; }
    public void setClickHelpLink(boolean clicked) { m_ClickHelpLink = clicked; }
    public boolean getClickHelpLink() { return m_ClickHelpLink; }
    public void setIsCycleModified(boolean modified) { m_IsCycleModified = modified; }
    public boolean getIsCycleModified() { return m_IsCycleModified; }
    public void setEditNotesActivity(boolean edit) { m_EditNotesActivity = edit; }
    public void setOnStopActivity(boolean stop) { m_OnStopActivity = stop; }
    public void setDisplayNotification(boolean display) { m_DisplayNotification = display; }
    public void setUnauthorizeAcess(boolean access) { m_UnauthorizeAcess = access; }
    public void setRefreshCalendarUI(boolean refresh) { m_RefreshCalendarUI = refresh; }
    public void setDatePickerTriggerActivity(String trigger) { m_DatePickerTriggerActivity = trigger; }
    public void setListenerObject(RefreshCalendarUI listener) { m_Listener = listener; }

    /** syncData sends nothing while this is off. */
    public void setSyncDataEnable(boolean enable) { m_SyncDataEnable = enable; }
    //endregion

    /** Clears the flags and the loaded data, as at the start of the app. */
    public void initialize()
    {
        // The pending-change buffers and the token are left alone, so changes saved before
        // initialize are still written by a later write call.
        m_BackPressed = m_ShowPassword = m_IsSubPageNavigate = m_ClickHelpLink = m_IsCycleModified = false;
        m_StartDates = new ArrayList<>();
        for (String kind : KINDS) {
            m_EntryDates.get(kind).clear();
            m_EntryValues.get(kind).clear();
        }
    }

    /** Loads the active account's settings, cycles and day entries. */
    public void readFromFile(Context context)
    {
        m_Context = context.getApplicationContext();
        // The account is read before the start dates and entries because both loads filter by
        // m_Account.
        m_Account = PreferenceUtils.getString(context, "ActiveAccount", "");
        m_AppLockString = PreferenceUtils.getString(context, "AppLock", "");
        m_UserType = PreferenceUtils.getString(context, "UserType", "user_type_free");
        readAuthTokenFromfile(context);
        readStartDates(context);
        SQLiteDatabase db = new CycleDatabaseHelper(context).getReadableDatabase();
        try {
            for (String kind : KINDS) readEntries(db, kind);
        } finally {
            // Closed in finally, so a failed query still releases the database.
            db.close();
        }
    }

    private void readEntries(SQLiteDatabase db, String kind)
    {
        List<Date> dates = m_EntryDates.get(kind);
        Map<Date, String> values = m_EntryValues.get(kind);
        dates.clear();
        values.clear();
        // For kind "love" this reads columns date and loveData where loveSyncStatus is not
        // "Deleted", so rows already deleted for the next sync are skipped.
        Cursor cursor = db.query("NotesTable1", new String[]{"date", kind + "Data"},
                "userEmailID=? and " + kind + "SyncStatus!=?", new String[]{m_Account, "Deleted"},
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                String value = cursor.getString(1);
                // A blank value or "0" counts as no entry; that matches the "0" a deleted love or
                // pill day is written with, and it also hides a stored pill "0".
                if (value == null || value.isEmpty() || value.equals("0")) continue;
                try {
                    Date date = m_DateFormat.parse(cursor.getString(0));
                    dates.add(date);
                    values.put(date, value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            cursor.close();
        }
        // Newest first, so the get_Date(0) accessors return the most recent entry.
        Collections.sort(dates, Collections.reverseOrder());
    }

    /** Cycle averages of the loaded cycles, as CycleTracker counts them, and the days the period is late. */
    public void ComputeAverages()
    {
        CycleTracker tracker = CycleTracker.getInstance(m_Context);
        // The tracker computes its statistics from the table for this account, then returns the
        // average length. The days late are counted from the loaded start dates up to today.
        tracker.calculateCycleStats(m_Context, m_Account);
        m_AvgCycleTime = tracker.getAverageCycleLength();
        m_CycleStartDelay = tracker.getDaysLate(m_StartDates, CycleAppUtils.getTodayCalendar().getTime());
        m_LongestCycle = 0;
        m_ShortestCycle = 0;
        // Longest and shortest come from the gaps between neighbouring start dates. Gaps of 28 and
        // 31 days give 31 and 28. With fewer than two starts, both stay 0.
        for (int i = 1; i < m_StartDates.size(); i++) {
            int length = (int) CycleAppUtils.daysBetween(m_StartDates.get(i - 1), m_StartDates.get(i));
            m_LongestCycle = Math.max(m_LongestCycle, length);
            // A shortest of 0 means no gap has been seen yet, so the first gap becomes the
            // starting value.
            m_ShortestCycle = m_ShortestCycle == 0 ? length : Math.min(m_ShortestCycle, length);
        }
    }

    /** After the account's cycles changed in the table: its statistics, and for the active account the loaded cycles and averages, again. */
    public void ComputeAverages(Context context, String account)
    {
        m_Context = context.getApplicationContext();
        // For any other account only the tracker's statistics are refreshed; the data loaded for
        // the active account is left as it is.
        if (!account.equals(m_Account)) {
            CycleTracker.getInstance(context).calculateCycleStats(m_Context, account);
            return;
        }
        // Start dates are reloaded before averaging, so the gaps reflect the table after the
        // change.
        readStartDates(context);
        ComputeAverages();
    }

    private void readStartDates(Context context)
    {
        // The tracker's map holds the start list under "StartDate"; the cast assumes that value is
        // a list of dates.
        m_StartDates = new ArrayList<>((List<Date>) CycleTracker.getInstance(context)
                .getStartAndEndDates(context, m_Account).get("StartDate"));
    }

    //region Cycles
    public Date getDefaultDate() { return CycleAppUtils.farFutureDate(); }

    /** The latest period start, or the default date without one. */
    public Date getStartDate() { return m_StartDates.isEmpty() ? getDefaultDate() : m_StartDates.get(0); }

    /**
     * Same count as getNoOfCycles; indexes run from 0 to the count minus 1.
     */
    public int getHistoryCount() { return m_StartDates.size(); }
    public Date getHistoryDate(int index) { return m_StartDates.get(index); }
    public int getNoOfCycles() { return m_StartDates.size(); }
    public int getAvgCycleTime() { return m_AvgCycleTime; }
    public int getLongestCycle() { return m_LongestCycle; }
    public int getShortestCycle() { return m_ShortestCycle; }
    public int getCycleStartDelay() { return m_CycleStartDelay; }

    /** Cycles are paused while the user tracks a pregnancy (tracking mode 3). */
    public boolean isCyclePaused() { return m_Context != null && CycleTracker.getInstance(m_Context).getTrackingMode() == 3; }

    /** The day's stage: 1 and 2 flow, 3 safe, 4 unsafe, 5 fertile, 0 before any cycle. */
    public int getCycleStage(Date date)
    {
        CycleTracker tracker = CycleTracker.getInstance(m_Context);
        // End dates are derived by the tracker from the same start list, so the stage always
        // matches the loaded cycles.
        return tracker.getPredictionStatus(date, m_StartDates, tracker.getEndDates(m_Context, m_StartDates, m_Account));
    }

    /** Marks the cycle that starts on this date deleted, for the next sync. */
    public void removeHistoryDate(Date date, Context context, boolean fromServer)
    {
        LocalDatabase database = new LocalDatabase(context);
        // The status is stored before the memory list changes. The row is matched by the formatted
        // day, but the list removes only a Date equal to the millisecond, so a date with a time
        // part leaves memory unchanged.
        database.openDatabase();
        database.updateCycleSyncStatus(m_Account, m_DateFormat.format(date), "Deleted");
        database.close();
        m_StartDates.remove(date);
    }

    /**
     * Written under "CycleTS" by writeTimeStampToFile.
     */
    public void setCycleDataTimeStamp(long timeStamp) { m_TimeStamps.put("CycleTS", timeStamp); }

    /** A cycle's deletion is stored at once (removeHistoryDate), so none waits to be dropped when its start date is stored again. */
    public void clearCycleDeleteBuffer(String startDate) { }
    //endregion

    //region Day entries: love, pill, weight, temperature, note, symptoms, moods
    /** Action 2 deletes the day's entry; any other stores value as the day's new entry. */
    private void saveEntry(String kind, int action, Date date, String value)
    {
        List<Date> dates = m_EntryDates.get(kind);
        // Removing first keeps each date in the list at most once, whether the day is saved or
        // deleted.
        dates.remove(date);
        if (action == 2) {
            m_EntryValues.get(kind).remove(date);
            // A later save on the same day replaces this pending deletion, so only the last change
            // per day is written.
            m_Unstored.get(kind).put(date, kind.equals(LOVE) || kind.equals(PILL) ? "0" : "");
        } else {
            dates.add(date);
            // A full re-sort after each add keeps the list newest first.
            Collections.sort(dates, Collections.reverseOrder());
            m_EntryValues.get(kind).put(date, value);
            m_Unstored.get(kind).put(date, value);
        }
    }

    /** Stores the kind's changes in the notes table: a new entry unsynced, a deleted one "Deleted". */
    private void writeEntries(Context context, String kind)
    {
        Map<Date, String> unstored = m_Unstored.get(kind);
        DatabaseFacade database = new DatabaseFacade();
        for (Map.Entry<Date, String> change : unstored.entrySet()) {
            String date = m_DateFormat.format(change.getKey());
            // Deletion is judged at write time. A day saved and then deleted before writing is
            // written as deleted, and a day deleted and then saved is written as saved.
            boolean deleted = !m_EntryValues.get(kind).containsKey(change.getKey());
            ContentValues values = new ContentValues();
            values.put("userEmailID", m_Account);
            values.put("date", date);
            values.put(kind + "Data", change.getValue());
            // An empty status marks the row unsynced for the next sync. "Deleted" keeps
            // readEntries from loading it again.
            values.put(kind + "SyncStatus", deleted ? "Deleted" : "");
            database.saveNote(context, m_Account, date, values);
        }
        // The buffer is emptied only after every change is handed to saveNote; a second write call
        // with no new saves stores nothing.
        unstored.clear();
    }

    /** Drops the kind's deletion on this date (dd-MMM-yyyy) not yet stored, once the date's entry is stored again. */
    private void clearDeleteBuffer(String kind, String date)
    {
        try {
            Date day = m_DateFormat.parse(date);
            // Only a pending deletion is dropped, that is a date with no current value; a pending
            // save on the same date stays.
            if (!m_EntryValues.get(kind).containsKey(day))
                m_Unstored.get(kind).remove(day);
        } catch (ParseException e) {
            // A date that does not parse leaves the buffer unchanged.
            e.printStackTrace();
        }
    }

    public void clearLoveDeleteBuffer(String date) { clearDeleteBuffer(LOVE, date); }
    public void clearPillDeleteBuffer(String date) { clearDeleteBuffer(PILL, date); }
    public void clearWeightDeleteBuffer(String date) { clearDeleteBuffer(WEIGHT, date); }
    public void clearTempDeleteBuffer(String date) { clearDeleteBuffer(TEMP, date); }
    public void clearNoteDeleteBuffer(String date) { clearDeleteBuffer(NOTE, date); }
    public void clearSymptomDeleteBuffer(String date) { clearDeleteBuffer(SYMPTOM, date); }
    public void clearMoodDeleteBuffer(String date) { clearDeleteBuffer(MOOD, date); }

    private String getEntry(String kind, Date date)
    {
        String value = m_EntryValues.get(kind).get(date);
        // A day without an entry gives "", never null.
        return value == null ? "" : value;
    }

    private double getEntryLimit(String kind, boolean max)
    {
        // 0 is returned when no stored value parses as a number.
        double limit = 0;
        boolean first = true;
        for (String value : m_EntryValues.get(kind).values()) {
            try {
                double number = Double.parseDouble(value);
                // The first value that parses seeds the limit. For "60.5", "n/a" and "58" this
                // gives a max of 60.5 and a min of 58, and "n/a" is skipped.
                limit = first ? number : max ? Math.max(limit, number) : Math.min(limit, number);
                first = false;
            } catch (NumberFormatException ignored) {
            }
        }
        return limit;
    }

    /** The item's icon and name, for a key of the stored moods or symptoms. */
    private Spanned getItemSpannedText(Context context, Map items, String key)
    {
        BaseItem item = (BaseItem) items.get(key);
        // An unknown key gives empty text rather than null.
        if (item == null)
            return new SpannableString("");
        // The first of the two spaces is covered by the icon span below, and the second separates
        // the icon from the name.
        SpannableString text = new SpannableString("  " + item.getName());
        // An icon id of 0 means no icon, so the text stays two spaces and the name.
        if (item.getIconResId() != 0)
            text.setSpan(new ImageSpan(context, item.getIconResId()), 0, 1, 0);
        return text;
    }

    /**
     * Stored as the value's decimal text; serverId, context and fromServer do not change what is
     * saved.
     */
    public void saveLove(int action, Date date, int loveValue, int serverId, Context context, boolean fromServer) { saveEntry(LOVE, action, date, Integer.toString(loveValue)); }
    /**
     * Taken is stored as "1" and not taken as "0"; once written, a "0" reads back as no entry.
     */
    public void savePill(int action, Date date, boolean pillTaken, int serverId, Context context, boolean fromServer) { saveEntry(PILL, action, date, pillTaken ? "1" : "0"); }
    public void saveWeight(int action, Date date, String weight, int serverId, Context context, boolean fromServer) { saveEntry(WEIGHT, action, date, weight); }
    public void saveTemp(int action, Date date, String temp, int serverId, Context context, boolean fromServer) { saveEntry(TEMP, action, date, temp); }
    public void saveNotes(int action, Date date, String note, int serverId, Context context, boolean fromServer) { saveEntry(NOTE, action, date, note); }
    public void saveSymptoms(int action, Date date, String symptoms, int serverId, Context context, boolean fromServer) { saveEntry(SYMPTOM, action, date, symptoms); }
    public void saveMoods(int action, Date date, String moods, int serverId, Context context, boolean fromServer) { saveEntry(MOOD, action, date, moods); }

    /**
     * The date accessors take indexes into the newest-first lists; an index out of range throws.
     */
    public int getLoveStatusCount() { return m_EntryDates.get(LOVE).size(); }
    public Date getLoveStatusDate(int index) { return m_EntryDates.get(LOVE).get(index); }
    public int getPillCount() { return m_EntryDates.get(PILL).size(); }
    public Date getPillDate(int index) { return m_EntryDates.get(PILL).get(index); }
    public int getWeightCount() { return m_EntryDates.get(WEIGHT).size(); }
    public Date getWeightDate(int index) { return m_EntryDates.get(WEIGHT).get(index); }
    public String getWeight(Date date) { return getEntry(WEIGHT, date); }
    /**
     * Limits come from the weights as parsed numbers; see getEntryLimit for text that is not a
     * number.
     */
    public double getMaxWeight() { return getEntryLimit(WEIGHT, true); }
    public double getMinWeight() { return getEntryLimit(WEIGHT, false); }
    public int getTempCount() { return m_EntryDates.get(TEMP).size(); }
    public Date getTempDate(int index) { return m_EntryDates.get(TEMP).get(index); }
    public String getTemp(Date date) { return getEntry(TEMP, date); }
    public double getMaxTemp() { return getEntryLimit(TEMP, true); }
    public double getMinTemp() { return getEntryLimit(TEMP, false); }
    public int getNotesCount() { return m_EntryDates.get(NOTE).size(); }
    public Date getNoteDate(int index) { return m_EntryDates.get(NOTE).get(index); }
    public String getNote(Date date) { return getEntry(NOTE, date); }
    public int getSymptomsCount() { return m_EntryDates.get(SYMPTOM).size(); }
    public Date getSymptomsDate(int index) { return m_EntryDates.get(SYMPTOM).get(index); }
    public String getSymptoms(Date date) { return getEntry(SYMPTOM, date); }
    public Spanned getSymptomsSpannedText(Context context, String key) { return getItemSpannedText(context, PredictionManager.getSingletonObject().getSymptomsByKey(context), key); }
    public int getMoodsCount() { return m_EntryDates.get(MOOD).size(); }
    public Date getMoodsDate(int index) { return m_EntryDates.get(MOOD).get(index); }
    public String getMoods(Date date) { return getEntry(MOOD, date); }
    public Spanned getMoodsSpannedText(Context context, String key) { return getItemSpannedText(context, PredictionManager.getSingletonObject().getMoodsByKey(context), key); }

    /**
     * The Date, Value and SyncStatus variants for a kind all write the same buffer, so the first
     * call stores everything and the other two find it empty.
     */
    public void writeLoveDateToFile(Context context) { writeEntries(context, LOVE); }
    public void writeLoveValueToFile(Context context) { writeEntries(context, LOVE); }
    public void writeLoveSyncStatusToFile(Context context) { writeEntries(context, LOVE); }
    public void writePillDateToFile(Context context) { writeEntries(context, PILL); }
    public void writePillValueToFile(Context context) { writeEntries(context, PILL); }
    public void writePillSyncStatusToFile(Context context) { writeEntries(context, PILL); }
    public void writeWeightDateToFile(Context context) { writeEntries(context, WEIGHT); }
    public void writeWeightValueToFile(Context context) { writeEntries(context, WEIGHT); }
    public void writeWeightSyncStatusToFile(Context context) { writeEntries(context, WEIGHT); }
    public void writeTempDateToFile(Context context) { writeEntries(context, TEMP); }
    public void writeTempValueToFile(Context context) { writeEntries(context, TEMP); }
    public void writeTempSyncStatusToFile(Context context) { writeEntries(context, TEMP); }
    public void writeNoteDateToFile(Context context) { writeEntries(context, NOTE); }
    public void writeNoteValueToFile(Context context) { writeEntries(context, NOTE); }
    public void writeNoteSyncStatusToFile(Context context) { writeEntries(context, NOTE); }
    public void writeSymptomDateToFile(Context context) { writeEntries(context, SYMPTOM); }
    public void writeSymptomValueToFile(Context context) { writeEntries(context, SYMPTOM); }
    public void writeSymptomSyncStatusToFile(Context context) { writeEntries(context, SYMPTOM); }
    public void writeMoodDateToFile(Context context) { writeEntries(context, MOOD); }
    public void writeMoodValueToFile(Context context) { writeEntries(context, MOOD); }
    public void writeMoodSyncStatusToFile(Context context) { writeEntries(context, MOOD); }

    /** Stores every deletion still held in memory. */
    public void writeDelDateBuffer(Context context)
    {
        // Writes each kind's pending changes in KINDS order, saves as well as deletions.
        for (String kind : KINDS) writeEntries(context, kind);
    }

    /**
     * Each setter uses the index of its kind in KINDS.
     */
    public void setLoveDataTimeStamp(long timeStamp) { m_TimeStamps.put(TIME_STAMP_KEYS[0], timeStamp); }
    public void setPillDataTimeStamp(long timeStamp) { m_TimeStamps.put(TIME_STAMP_KEYS[1], timeStamp); }
    public void setWeightDataTimeStamp(long timeStamp) { m_TimeStamps.put(TIME_STAMP_KEYS[2], timeStamp); }
    public void setTempDataTimeStamp(long timeStamp) { m_TimeStamps.put(TIME_STAMP_KEYS[3], timeStamp); }
    public void setNoteDataTimeStamp(long timeStamp) { m_TimeStamps.put(TIME_STAMP_KEYS[4], timeStamp); }
    public void setSymptDataTimeStamp(long timeStamp) { m_TimeStamps.put(TIME_STAMP_KEYS[5], timeStamp); }
    public void setMoodDataTimeStamp(long timeStamp) { m_TimeStamps.put(TIME_STAMP_KEYS[6], timeStamp); }
    //endregion

    //region Account, purchases and sync
    /** Seconds since 1970. */
    public long getCurrentTimeStamp() { return System.currentTimeMillis() / 1000L; }

    public void writeTimeStampToFile(Context context)
    {
        DatabaseFacade database = new DatabaseFacade();
        // Every key currently held is saved, including ones already written earlier.
        for (Map.Entry<String, Long> timeStamp : m_TimeStamps.entrySet())
            database.saveTimeStamp(context, m_Account, timeStamp.getKey(), timeStamp.getValue());
    }

    public String getAppLockString() { return m_AppLockString; }

    public String getUserType() { return m_UserType; }
    public void setUserType(String userType) { m_UserType = userType; }
    public void setUserTypeTimeStamp(long timeStamp) { m_TimeStamps.put("SettingsTS", timeStamp); }
    /**
     * Stored under "UserType", the key readFromFile reads it back from.
     */
    public void writeUserTypeToFile(Context context) { PreferenceUtils.putString(context, "UserType", m_UserType); }

    /** The signed-in account's token, or null when no one is signed in. */
    public String getAuthenticationToken() { return m_AuthToken; }

    public void readAuthTokenFromfile(Context context)
    {
        m_Context = context.getApplicationContext();
        String token = CycleTracker.getInstance(context).getAuthToken(context);
        // Null and "" both become null, so syncData sends nothing for an account without a token.
        m_AuthToken = token == null || token.isEmpty() ? null : token;
    }

    public void writeAuthTokenToFile(Context context)
    {
        CycleTracker tracker = CycleTracker.getInstance(context);
        // A null token is stored as "", which readAuthTokenFromfile turns back into null.
        tracker.setAuthToken(m_AuthToken == null ? "" : m_AuthToken);
        tracker.saveAuthToken(context, m_Account);
    }

    /** The server's request headers; with authenticated, the account's token too. */
    public Map<String, String> getHttpHeader(boolean authenticated)
    {
        // Uses the stored context, so a context must have been given to this instance before
        // headers are built.
        Map<String, String> headers = CycleTracker.getInstance(m_Context).getRequestHeaders(false,
                HelpManager.getInstance(m_Context).getSelectedLanguage(m_Context));
        if (authenticated)
            headers.put("X_AUTHENTICATION_TOKEN", m_AuthToken);
        return headers;
    }

    /** Forgets the account's sign-in after it is deleted; the writes below store that. */
    public void initializeSyncVariable()
    {
        m_AuthToken = null;
        // Afterwards writeAuthTokenToFile stores "", and writeTimeStampToFile has no keys to
        // write.
        m_TimeStamps.clear();
    }

    public void writeVersionNameToFile(Context context)
    {
        // Saves the installed version code under "WhatsNewDisplayVersionCode".
        PreferenceUtils.putInt(context, "WhatsNewDisplayVersionCode", CycleAppUtils.getAppVersionCode(context));
    }

    public void writeToFile(Context context)
    {
        // Writes the user type and the time stamps; the token and the day entries need their own
        // write calls.
        writeUserTypeToFile(context);
        writeTimeStampToFile(context);
    }

    /** Sends the account's unsynced changes to the server. */
    public void syncData(Context context)
    {
        // Both the enable flag and a token are needed. The serial executor runs queued sync tasks
        // one after another rather than at the same time.
        if (m_SyncDataEnable && m_AuthToken != null)
            new DataSyncTask(context).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Reschedules every cycle reminder from the current data.
     */
    public void setCycleReminderEvent(Context context) { new CycleCalendarScheduler().rescheduleAll(context); }
    public void setPillReminderEvent(Context context) { new PillReminderScheduler().scheduleAllPills(context); }
    //endregion
}
