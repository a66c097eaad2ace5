/*
 * Keeps one shared, mutable store of the active account's cycle settings, profile fields, auth
 * token, premium flag and derived cycle statistics, and turns stored cycle rows into per-day codes
 * and labels. Load methods fill the fields from DatabaseFacade, legacy files in the app's files
 * directory, or preferences, and save methods write them back. getStartAndEndDates reads the cycle
 * rows and yields start dates sorted newest first with an end date looked up for each; every
 * calculation and classification method relies on that ordering. calculateCycleStats and
 * calculatePeriodLength set averageCycleLength and periodLength, which getPredictionStatus and
 * getCycleDayLabel then read, so the statistics should be computed before days are classified.
 * Those two classifiers also write dayInCycle, currentCycleLength, validCycle and
 * lastPeriodEndDate, so the matching getters describe the most recently classified day.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.callbacks.SimpleCallback;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.enums.TierEnum;
import in.ralnolin.lovecyclesfree.model.ContentItem;
import in.ralnolin.lovecyclesfree.model.CycleSummary;
import in.ralnolin.lovecyclesfree.model.UserTier;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import prefs.PreferenceUtils;
import profile.UserProfile;
import app.tier.TierDetail;
import app.util.AppLogger;
import app.util.CycleAppUtils;
import app.util.PregnancyHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Only instance creation is synchronized; every other method reads and writes the shared fields
 * without any locking.
 */
public class CycleTracker {
    /**
     * Holds the single instance; null until the first getInstance call and never reset by the code
     * here.
     */
    private static CycleTracker instance = null;
    /**
     * Sent in the X_AUTHENTICATION_TOKEN header. Starts empty; loadAuthToken fills it from the
     * database when no legacy token file exists, setAuthToken replaces it, and getAuthToken falls
     * back to preferences while it is null or empty.
     */
    private String authToken;
    private String nickName;
    private String userLocation;
    /**
     * Scratch value overwritten before each use: getDayStatus sets it to the current instant and
     * calculateCycleStats to today's local midnight, so neither depends on what the other left
     * here.
     */
    private Date currentDate;
    /**
     * Starts as the farFutureDate() sentinel meaning no end recorded. The classifiers set it to
     * the end date of the earlier cycle that contains the classified day; days on or after the
     * newest start leave it alone, so it keeps the value from the last earlier-cycle lookup. Their
     * default branches read it.
     */
    private Date lastPeriodEndDate;
    private SimpleCallback userSettings;
    /**
     * Cycle length in days used by the last getPredictionStatus or getCycleDayLabel call: the gap
     * between two recorded starts for an earlier cycle, or averageCycleLength for the newest one.
     */
    private long currentCycleLength;
    private UserProfile profile;

    /**
     * -1 means the mode was never chosen; updateFilledFieldCount and saveProfile test for exactly
     * that value.
     */
    private int userMode;
    /**
     * User-entered cycle length, default 28. loadSettings replaces a stored 0 with 28, and
     * calculateCycleStats falls back to this value when no gap between starts lies in 21..45.
     */
    private int userCycleLength;
    /**
     * Period length in days, default 4. Replaced by calculatePeriodLength's average and by
     * CycleAppUtils.adjustCycleDay in calculateCycleStats; the classifiers use it as the flow-day
     * limit when a cycle has no recorded end date.
     */
    private int periodLength;
    /**
     * 0 means unset; it counts toward filledFieldCount and sets isProfileAgeAdded only when
     * non-zero.
     */
    private int birthYear;
    private int accountState;
    /**
     * Days the current cycle has run beyond averageCycleLength as of today, or 0 when it has not
     * yet reached it; assigned only by calculateCycleStats.
     */
    private int cycleDay;
    /**
     * maxCycleLength and minCycleLength are the longest and shortest accepted gaps between
     * consecutive starts from the last calculateCycleStats run; both equal userCycleLength when no
     * gap was accepted.
     */
    private int maxCycleLength;
    private int minCycleLength;
    /**
     * Rounded average of accepted gaps. It only ever holds 28 or a value in 21..45, which is why
     * the classifiers always find a matching switch case for the newest cycle.
     */
    private int averageCycleLength;
    /**
     * Cycles counted by calculateCycleStats: accepted gaps plus one, or 0 when there are no
     * starts, so a single recorded start gives 1.
     */
    private int cycleCount;
    /**
     * 1-based position of the last classified day within its recorded or projected cycle; it
     * equals the cycle length when the wrapped position is 0.
     */
    private int dayInCycle;
    /**
     * True when currentCycleLength was within 21..45 on the last classification.
     */
    private boolean validCycle;
    /**
     * Count from 0 to 4 of filled profile fields, recomputed only by updateFilledFieldCount; the
     * plain setters leave it unchanged until loadUserSettings or saveProfile runs.
     */
    private int filledFieldCount;
    /**
     * Both 0 and -1 count as not filled in updateFilledFieldCount.
     */
    private int locationEnabled;
    /**
     * Reset to false at the start of each loadUserTier call and set true only there, so it stays
     * false until that method has run.
     */
    private boolean premium = false;

    /**
     * Private so getInstance is the only way to build the object; initialization therefore runs
     * once per created instance.
     */
    private CycleTracker(Context mContext) {
        initialize(mContext);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances. The context is
     * used only on the first call; later calls ignore the argument and return the existing object.
     */
    public static synchronized CycleTracker getInstance(Context mContext) {
        if (instance == null) {
            instance = new CycleTracker(mContext);
        }
        return instance;
    }

    private void initialize(Context mContext) {
        // Defaults in force until the load and calculate methods run: a 28-day average, minimum
        // and maximum, a 4-day period and empty profile strings.
        averageCycleLength = 28;
        cycleCount = 0;
        cycleDay = 0;
        maxCycleLength = 28;
        minCycleLength = 28;
        currentCycleLength = 0;
        // farFutureDate() is the no-end-date marker that the classifiers and calculatePeriodLength
        // compare against by exact millisecond value.
        lastPeriodEndDate = CycleAppUtils.farFutureDate();
        authToken = "";
        accountState = 0;
        userMode = -1;
        userCycleLength = 28;
        periodLength = 4;
        nickName = "";
        birthYear = 0;
        userLocation = "";
        locationEnabled = 0;
        // Initializes PredictionManager with the same context, as part of building the single
        // instance.
        PredictionManager.getInstance().initAll(mContext);
    }

    // Rounds up only when the fractional part is at least 0.6
    private static int roundToCycleLength(double pAverageLength) {
        // The cast drops the fraction, then the 0.6 threshold decides: 28.6 becomes 29, while 28.5
        // and 28.59 stay 28. Callers pass only averages in 21..45, so the input is positive and
        // the cast acts as a floor.
        int intAverage = (int) pAverageLength;
        double floatAverage = (pAverageLength - intAverage);
        if (floatAverage >= 0.6) {
            intAverage = intAverage + 1;
        }
        return intAverage;
    }

    /**
     * Counts nickname, birth year, user mode and the location flag; the userLocation text itself
     * is not counted. Only loadUserSettings and saveProfile call this.
     */
    private void updateFilledFieldCount() {
        filledFieldCount = 0;
        if (!TextUtils.isEmpty(nickName)) {
            filledFieldCount = filledFieldCount + 1;
        }
        if (birthYear != 0) {
            filledFieldCount = filledFieldCount + 1;
        }
        if (userMode != -1) {
            filledFieldCount = filledFieldCount + 1;
        }
        // A location flag of 0 or -1 counts as unset; any other value counts as filled.
        if (locationEnabled != 0 && locationEnabled != -1) {
            filledFieldCount = filledFieldCount + 1;
        }
    }

    public UserProfile getProfile() {
        return profile;
    }

    public int getMinCycleLength() {
        return minCycleLength;
    }

    /**
     * Each item must be a ContentItem (a cycle row) whose start date (its title) is dd-MMM-yyyy text. It is
     * parsed with Locale.US so month abbreviations parse the same under every device locale.
     * Entries that fail to parse are logged and dropped, so the result can be shorter than values.
     */
    public List getSortedStartDates(boolean condition, List values) {
        List startDatesSorted = new ArrayList();
        for (int i = 0; i < values.size(); i++) {
            try {
                startDatesSorted.add(CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).parse(((ContentItem) values.get(i)).getTitle()));
            } catch (ParseException e) {
                AppLogger.logError("Error", e.getMessage());
            }
        }
        // True yields newest first, the order getStartAndEndDates asks for and every method here
        // indexes by: position 0 is the latest start and the last position the oldest.
        if (condition) {
            Collections.sort(startDatesSorted, Collections.reverseOrder());
        } else {
            Collections.sort(startDatesSorted);
        }
        return startDatesSorted;
    }

    public int getUserCycleLength() {
        return userCycleLength;
    }

    public void setUserCycleLength(int value) {
        userCycleLength = value;
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public void setPeriodLength(int pLength) {
        periodLength = pLength;
    }

    /**
     * Averages the length of every recorded period that has an end date and stores the rounded
     * result in periodLength and in app settings. Start and end lists come from
     * getStartAndEndDates and are paired by index, so the end list needs an entry for each start.
     */
    public void calculatePeriodLength(Context context, String emailID) {
        Map dates;
        List startDates;
        List endDates;
        dates = getStartAndEndDates(context, emailID);
        startDates = (List) dates.get("StartDate");
        endDates = (List) dates.get("EndDate");
        if (startDates == null) {
            return;
        }
        // This local float accumulates total days and hides the periodLength field, which is
        // reached through this.periodLength below.
        float periodLength = 0;
        float periodCount = 0;
        for (int i = 0; i < startDates.size(); i++) {
            if (endDates != null) {
                Date endDate = (Date) endDates.get(i);
                // Rows whose end equals farFutureDate() have no end recorded and are skipped,
                // adding neither days nor a count.
                if (endDate.getTime() != CycleAppUtils.farFutureDate().getTime()) {
                    // Milliseconds become whole hours, one hour is added and the result divided by
                    // 24, so a span one hour short still yields the full day count; the later +1
                    // makes it inclusive. Start and end on the same midnight give 1 hour, 0 days,
                    // so 1 day; four days apart give 97 hours, 4 days, so 5 days.
                    long hourDiff = ((endDate.getTime() - ((Date) startDates.get(i)).getTime()) / 3600000L) + 1L;
                    long dayDiff = hourDiff / 24L;
                    periodLength = periodLength + (float) (dayDiff + 1);
                    periodCount = periodCount + 1;
                }
            }
        }
        // Nothing changes when no ended period exists, leaving periodLength and the stored setting
        // as they were. Math.round rounds halves up, so periods of 5 and 4 days average 4.5 and
        // store 5.
        if (periodLength > 0) {
            this.periodLength = Math.round(periodLength / periodCount);
            ContentValues values = new ContentValues();
            values.put("EmailID", emailID);
            values.put("UserFlowLength", this.periodLength);
            // The write carries only EmailID and UserFlowLength; other settings are not part of
            // it.
            new DatabaseFacade().saveAppSettings(context, emailID, values);
        }
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public int getUserMode() {
        return userMode;
    }

    public void setUserMode(int userMode) {
        this.userMode = userMode;
    }

    /**
     * Restores profile and cycle-setting defaults in memory only; userMode, accountState and
     * authToken are untouched, nothing is saved and filledFieldCount is not recomputed.
     */
    public void resetProfile() {
        userCycleLength = 28;
        periodLength = 4;
        nickName = "";
        birthYear = 0;
        userLocation = "";
        locationEnabled = 0;
    }

    /**
     * Compares cycleDay, which already counts days past averageCycleLength, against
     * averageCycleLength itself; meaningful only after calculateCycleStats has run.
     */
    public boolean isCycleLate() {
        return cycleDay > averageCycleLength;
    }

    /**
     * Classifies a day against recorded starts given newest first, without any cycle projection: 0
     * for a moment after now, 1 when there are no starts, 5 or 2 after the newest start, and 3, 4
     * or 5 on or before it.
     */
    public int getDayStatus(Date day, List startDates) {
        int mode = 0;
        // The current instant, not midnight, so a day at today's midnight counts as past and is
        // classified; only instants later than now return 0.
        currentDate = new Date();
        Date recentStartDate = CycleAppUtils.farFutureDate();
        if (!startDates.isEmpty()) {
            recentStartDate = (Date) startDates.get(0);
        }
        if (day.getTime() > currentDate.getTime()) {
            mode = 0;
        } else if (recentStartDate.getTime() == CycleAppUtils.farFutureDate().getTime()) {
            mode = 1;
        } else if (day.getTime() > recentStartDate.getTime()) {
            // Uses the hour-rounding day count: under 12 whole days after the newest start gives
            // 5, and 12 or more gives 2; 11 days after gives 5, 12 gives 2.
            long hourDiff = ((day.getTime() - recentStartDate.getTime()) / 3600000L) + 1L;
            long dayDiff = hourDiff / 24L;
            if (dayDiff < 12) {
                mode = 5;
            } else {
                mode = 2;
            }
        } else if (day.getTime() <= recentStartDate.getTime()) {
            // Walks every start from newest to oldest, overwriting flag: 4 while the day is before
            // a start, 5 when it is under 12 days after one, unchanged when 12 or more days after,
            // and 3 with an early exit on an exact millisecond match. With starts 31 days apart, a
            // day 4 days after the older start ends as 5, one 19 days after stays 4, and a day
            // before every start ends as 4.
            int c = 0;
            int flag = 0;
            while (c < startDates.size()) {
                if (day.getTime() == ((Date) startDates.get(c)).getTime()) {
                    flag = 3;
                    break;
                } else if (day.getTime() > ((Date) startDates.get(c)).getTime()) {
                    long hourDiff = ((day.getTime() - ((Date) startDates.get(c)).getTime()) / 3600000L) + 1L;
                    long dayDiff = hourDiff / 24L;
                    if (dayDiff < 12) {
                        flag = 5;
                    }
                } else {
                    flag = 4;
                }
                c++;
            }
            mode = flag;
        }
        return mode;
    }

    /**
     * Loads token, cycle settings and tier, then hands the reminder, timestamp and calendar-flag
     * files to the importer; each import runs only when its file exists at the path
     * getFileStreamPath resolves in the app's private files directory.
     */
    public void migrateLegacyFiles(Context context, String pAccountId) {
        loadAuthToken(context, pAccountId);
        loadSettings(context, pAccountId);
        loadUserTier(context, pAccountId);

        LegacyDataImporter importer = LegacyDataImporter.getInstance();

        File reminderInfo = context.getFileStreamPath("Reminders");
        if (reminderInfo.exists()) {
            importer.importReminders(context, pAccountId, reminderInfo);
        }
        File pushInfo = context.getFileStreamPath("TimeStamp");
        if (pushInfo.exists()) {
            importer.importTimestamps(context, pAccountId, pushInfo);
        }
        File eventInfo = context.getFileStreamPath("FlagWriteCalendarEventInfo");
        if (eventInfo.exists()) {
            importer.importCalendarFlag(context, pAccountId, eventInfo);
        }
    }

    /**
     * Copies profile fields from the stored settings summary and recomputes filledFieldCount;
     * without a summary every field keeps its current value. The getters used here fill fields
     * whose names differ from theirs, for example getPhase into nickName, so keep this pairing
     * intact when editing either side.
     */
    public void loadUserSettings(Context context, String pAccountId) {
        CycleSummary summary = new DatabaseFacade().getUserSettings(context, pAccountId);
        if (summary != null) {
            accountState = summary.getCycleCount();
            userMode = summary.getCycleDays();
            nickName = summary.getPhase();
            birthYear = summary.getFertileWindow();
            userLocation = summary.getSymptomSummary();
            locationEnabled = summary.getPredictedDays();
            updateFilledFieldCount();
        }

    }

    /**
     * When the legacy token file exists it goes to the importer and this method does not assign
     * authToken; otherwise the field is read from the database.
     */
    public void loadAuthToken(Context context, String pAccountId) {
        File fileName = context.getFileStreamPath("AuthenticationToken");
        if (fileName.exists()) {
            LegacyDataImporter.getInstance().importAuthToken(context, pAccountId, fileName);
        } else {
            authToken = new DatabaseFacade().getUserAuthToken(context, pAccountId);
        }
    }

    /**
     * Same choice as loadAuthToken: a legacy Settings file goes to the importer without touching
     * the fields here, otherwise cycle length and period length come from the summary.
     */
    public void loadSettings(Context context, String pAccountId) {
        File fileName = context.getFileStreamPath("Settings");
        if (fileName.exists()) {
            LegacyDataImporter.getInstance().importUserCycleSettings(context, pAccountId, fileName);
        } else {
            CycleSummary summary = new DatabaseFacade().getUserSettings(context, pAccountId);
            if (summary != null) {
                userCycleLength = summary.getPeriodDays();
                // A stored 0 means unset and falls back to 28 days or 4 days; a missing summary
                // leaves both fields as they were.
                if (userCycleLength == 0) {
                    userCycleLength = 28;
                }
                periodLength = summary.getOvulationDay();
                if (periodLength == 0) {
                    periodLength = 4;
                }
            }
        }
    }

    /**
     * Recomputes premium and returns the stored tier record, which may be null. premium becomes
     * true through the IsTestPremiumEnabled preference or through an active plan that is not the
     * basic tier and whose expiry is not before today.
     */
    public UserTier loadUserTier(Context context, String accountId) {
        // Cleared first so every exit without a positive match, including a ParseException or a
        // missing plan, leaves false.
        premium = false;
        Date todayZeroTime = CycleAppUtils.todayMidnight();
        Date expiryDate;
        TierDetail detail;
        UserTier userTier = new DatabaseFacade().getUserTier(context, accountId);
        boolean isTestPremium = PreferenceUtils.getBoolean(context, "IsTestPremiumEnabled", false);
        if (!isTestPremium) {
            if (userTier != null) {
                try {
                    detail = userTier.getTierResponse().getActivePlan();
                    if (detail != null && !TextUtils.isEmpty(detail.getExpiryDate())) {
                        // Parsed with Locale.US as yyyy-MM-dd and compared with >= against
                        // todayMidnight(), so an expiry that parses to today's midnight still
                        // counts as active.
                        expiryDate = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(detail.getExpiryDate());
                        if (!detail.getName().equals(TierEnum.BASIC.getName())
                                && expiryDate != null && expiryDate.getTime() >= todayZeroTime.getTime()) {
                            premium = true;
                        }
                    }
                } catch (ParseException e) {
                    AppLogger.logError("Error while reading tier", e.getMessage());
                }
            }
        } else {
            // With the test preference set, premium is true whatever the stored tier says; the
            // tier is still read and returned.
            premium = true;
        }
        return userTier;
    }

    /**
     * Stores the given profile values in memory and writes only two derived flags plus the account
     * id to the user-preference table; the values themselves reach app settings through
     * updateProfileRecord. userLocation is replaced only when profileCycleLengthAdded is false.
     */
    public void saveProfile(Context context, boolean profileCycleLengthAdded, String accountId, int userMode, String nickName, int birthYear, String userLocation, int locationEnabled) {
        this.userMode = userMode;
        this.nickName = nickName;
        this.birthYear = birthYear;
        this.locationEnabled = locationEnabled;
        if (!profileCycleLengthAdded) {
            this.userLocation = userLocation;
        }
        updateFilledFieldCount();

        ContentValues values = new ContentValues();
        values.put("userEmailID", accountId);
        // isProfileAgeAdded and isProfileUserModeAdded are 1/0 forms of the same unset checks,
        // birthYear 0 and userMode -1, that updateFilledFieldCount uses.
        if (this.birthYear != 0) {
            values.put("isProfileAgeAdded", 1);
        } else {
            values.put("isProfileAgeAdded", 0);
        }
        if (this.userMode != -1) {
            values.put("isProfileUserModeAdded", 1);
        } else {
            values.put("isProfileUserModeAdded", 0);
        }

        // Opens a fresh LocalDatabase just for this write and closes it afterward.
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        database.saveUserPreference(accountId, values);
        database.close();
    }

    public int getAccountState() {
        return accountState;
    }

    public void setAccountState(int accountState) {
        this.accountState = accountState;
    }

    public void setAuthToken(String pToken) {
        this.authToken = pToken;
    }

    /**
     * Returns the cached token or, while it is null or empty, reads it from preferences under the
     * key saveAuthToken writes, built from the ActiveAccount preference: account user1 gives
     * user1_AuthToken. If that also yields empty, the field stays empty and the lookup repeats on
     * the next call.
     */
    public String getAuthToken(Context context) {
        if (authToken == null || authToken.isEmpty()) {
            authToken = PreferenceUtils.getString(context,
                    "@activeAccount_AuthToken".replace("@activeAccount", PreferenceUtils.getString(context, "ActiveAccount", "")), "");
        }
        return authToken;
    }

    /**
     * Writes the current token, possibly empty, to preferences under the account's _AuthToken key
     * and to app settings as UserAuthToken.
     */
    public void saveAuthToken(Context context, String emailId) {
        PreferenceUtils.putString(context, "@activeAccount_AuthToken".replace("@activeAccount", emailId), authToken);
        ContentValues values = new ContentValues();
        values.put("EmailID", emailId);
        values.put("UserAuthToken", authToken);
        new DatabaseFacade().saveAppSettings(context, emailId, values);
    }

    /**
     * Persists the in-memory userCycleLength and periodLength under UserAvgCycleLength and
     * UserFlowLength for the given account.
     */
    public void saveCycleSettings(Context context, String emailId) {
        ContentValues values = new ContentValues();
        values.put("EmailID", emailId);
        values.put("UserAvgCycleLength", userCycleLength);
        values.put("UserFlowLength", periodLength);
        new DatabaseFacade().saveAppSettings(context, emailId, values);
    }

    /**
     * Token first, then cycle settings; the two are separate app-settings writes for the same
     * account.
     */
    public void saveUserData(Context context, String emailId) {
        saveAuthToken(context, emailId);
        saveCycleSettings(context, emailId);
    }

    /**
     * Writes all profile fields and accountState to app settings in one set of values; run it
     * after saveProfile or the setters so the stored record matches memory.
     */
    public void updateProfileRecord(Context context, String emailId) {
        ContentValues values = new ContentValues();
        values.put("EmailID", emailId);
        values.put("UserMode", userMode);
        values.put("NickName", nickName);
        values.put("BirthYear", birthYear);
        values.put("UserLocation", userLocation);
        values.put("AccountState", accountState);
        values.put("IsLocationEnabled", locationEnabled);
        new DatabaseFacade().saveAppSettings(context, emailId, values);
    }

    /**
     * True only when all nine per-day values for key are absent: the four numeric ones zero and
     * the five text ones empty. Every getter runs even after an earlier value is already
     * non-empty, and each text value must be non-null because isEmpty is called on it directly.
     */
    public boolean isDataEmpty(Context context, String key, DatabaseFacade facade, String emailId) {
        int flowValue = facade.getFlowStrength(context, emailId, key);
        int loveValue = facade.getLoveData(context, emailId, key);
        String notes = facade.getNoteData(context, emailId, key);
        String symptoms = facade.getSymptomData(context, emailId, key);
        String moods = facade.getMoodData(context, emailId, key);
        String weight = facade.getWeightData(context, emailId, key);
        String temperature = facade.getTempData(context, emailId, key);
        int mucusValue = facade.getMucusData(context, emailId, key);
        int pillValue = facade.getPillData(context, emailId, key);
        return flowValue == 0 && loveValue == 0 && moods.isEmpty() && notes.isEmpty() && symptoms.isEmpty()
                && weight.isEmpty() && temperature.isEmpty() && pillValue == 0 && mucusValue == 0;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int pBirthYear) {
        this.birthYear = pBirthYear;
    }

    /**
     * Stored for other code to fetch through getUserSettings; nothing in this class invokes it.
     */
    public void setUserSettings(SimpleCallback pListener) {
        userSettings = pListener;
    }

    public void setLocationEnabled(int enabled) {
        this.locationEnabled = enabled;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    /**
     * Derives cycle count, min, max and average cycle length, adjusts periodLength and computes
     * cycleDay from the stored starts. Starts are newest first, so each gap is start[i] minus the
     * older start[i+1] and comes out positive. Returns before changing anything when no start list
     * is present.
     */
    public void calculateCycleStats(Context context, String emailId) {
        Map cycleDates = getStartAndEndDates(context, emailId);
        List startDates = (List) cycleDates.get("StartDate");
        if (startDates == null) {
            return;
        }
        int count = startDates.size();
        double average = 0;
        // This local double counts accepted gaps and hides the cycleCount field, which is set from
        // it below.
        double cycleCount = 0;
        double totalCycleLength = 0;

        for (int i = 0; i < count; i++) {
            int j = i + 1;
            // j stays inside the list for every i except the last, so the oldest start only serves
            // as the older end of the final gap.
            if (j <= count - 1) {
                Date current = (Date) startDates.get(i);
                Date previous = (Date) startDates.get(j);
                long hourDiff = ((current.getTime() - previous.getTime()) / 3600000L) + 1L;
                long dayDiff = hourDiff / 24L;
                // Gaps under 21 or over 45 days are ignored entirely: they affect neither min,
                // max, total nor count.
                if (dayDiff < 21 || dayDiff > 45) {
                    continue;
                }
                // The first accepted gap seeds both min and max, discarding values from earlier
                // runs.
                if (cycleCount == 0) {
                    maxCycleLength = (int) dayDiff;
                    minCycleLength = maxCycleLength;
                }
                if (dayDiff > maxCycleLength) {
                    maxCycleLength = (int) dayDiff;
                }
                if (dayDiff < minCycleLength) {
                    minCycleLength = (int) dayDiff;
                }

                totalCycleLength = totalCycleLength + dayDiff;
                cycleCount = cycleCount + 1;
            }
        }
        if (count == 0) {
            this.cycleCount = 0;
        } else {
            // Accepted gaps plus one for the newest cycle. Four starts with gaps 30, 29 and 50
            // reject the 50, accept two gaps and give cycleCount 3, min 29, max 30 and an average
            // of 29.5.
            this.cycleCount = (int) (1 + cycleCount);
        }

        // With no accepted gap, min, max and the average all take userCycleLength.
        if (totalCycleLength > 0 && cycleCount > 0) {
            average = totalCycleLength / cycleCount;
        } else {
            if (cycleCount == 0) {
                minCycleLength = userCycleLength;
                maxCycleLength = minCycleLength;
                average = userCycleLength;
            }
        }

        // Runs on every call with the unrounded average, so periodLength is replaced by whatever
        // adjustCycleDay returns for it.
        periodLength = CycleAppUtils.adjustCycleDay(average, periodLength);

        // Averages outside 21..45, reachable only through userCycleLength, leave
        // averageCycleLength at its previous value. In the example above 29.5 has fraction 0.5,
        // below 0.6, so the average becomes 29.
        if (average >= 21 && average <= 45) {
            averageCycleLength = roundToCycleLength(average);
        }

        // Today at local midnight, so the difference to a start stored at midnight counts whole
        // days.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        currentDate = date.getTime();

        if (count == 0) {
            cycleDay = 0;
        } else {
            // Days from the newest start to today minus averageCycleLength, or 0 before reaching
            // it: with an average of 28 and the newest start 30 days ago, cycleDay becomes 2.
            Date previous = (Date) startDates.get(0);
            long hourDiff = ((currentDate.getTime() - previous.getTime()) / 3600000L) + 1L;
            long dayDiff = hourDiff / 24L;
            if (dayDiff >= averageCycleLength) {
                cycleDay = (int) (dayDiff - averageCycleLength);
            } else {
                cycleDay = 0;
            }
        }
    }

    /**
     * Same computation as cycleDay but for any day and without changing state; returns 0 for an
     * empty list or a day within the average length. With average 28, a day 35 days after the
     * newest start gives 7. Expects startDates newest first.
     */
    public int getDaysLate(List startDates, Date day) {
        int daysLate = 0;
        if (!startDates.isEmpty()) {
            Date lastStartDate = (Date) startDates.get(0);
            long dayDiff = ((day.getTime() - lastStartDate.getTime()) / 3600000L + 1L) / 24L;
            if (dayDiff >= averageCycleLength) {
                daysLate = (int) (dayDiff - averageCycleLength);
            }
        }
        return daysLate;
    }

    /**
     * Reads every cycle row for the account and closes the database, then sorts start dates newest
     * first and looks up each end date. The map always holds both StartDate and EndDate with
     * non-null lists; an end that fails to parse is left out, which makes EndDate shorter than
     * StartDate.
     */
    public Map getStartAndEndDates(Context context, String emailID) {
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        List values = database.getCycles(emailID, false);
        database.close();
        List sortedStartDates = getSortedStartDates(true, values);
        List endDate = getEndDates(context, sortedStartDates, emailID);
        Map dates = new HashMap();
        dates.put("StartDate", sortedStartDates);
        dates.put("EndDate", endDate);
        return dates;
    }

    /**
     * Returns a 0..5 code for a day from the recorded starts (newest first), their end dates and
     * the stored averages, projecting cycles forward from the newest start. It also sets
     * currentCycleLength, validCycle, dayInCycle and, for days inside an earlier cycle,
     * lastPeriodEndDate.
     */
    public int getPredictionStatus(Date day, List startDates, List endDates) {
        int mode = 0;

        if (startDates == null) {
            return mode;
        }
        int size = startDates.size();
        if (size > 0) {
            try {
                // Days before the oldest recorded start get 0 with no side effects.
                if (day.getTime() < ((Date) startDates.get(size - 1)).getTime()) {
                    mode = 0;
                } else {
                    long dayNumber = 0;
                    long endDayNumber = 0, pastCycleLength = 0;
                    int newCycleFlag;
                    // A day before the newest start lies inside an earlier recorded cycle and is
                    // measured against the two starts bounding it.
                    if (day.getTime() < ((Date) startDates.get(0)).getTime()) {
                        int i = 0, j = 0;
                        // Finds i with start[i] later than the day and start[i+1] on or before it;
                        // the day is already known to lie between the oldest and newest starts, so
                        // such a pair exists.
                        for (i = 0; i < size - 1; i++) {
                            j = i + 1;
                            if (j <= size - 1) {
                                if (day.getTime() < ((Date) startDates.get(i)).getTime()) {
                                    if (day.getTime() >= ((Date) startDates.get(j)).getTime()) {
                                        break;
                                    }
                                }
                            } else {
                                if (day.getTime() < ((Date) startDates.get(i)).getTime()) {
                                    return 0;
                                }
                            }

                        }
                        j = i + 1;
                        // dayNumber is whole days from the bounding older start to the day, and
                        // pastCycleLength the recorded gap between the two starts, both with the
                        // hour-rounding formula.
                        long hourDiff = ((day.getTime() - ((Date) startDates.get(j)).getTime()) / 3600000L) + 1L;
                        dayNumber = hourDiff / 24L;
                        hourDiff = ((((Date) startDates.get(i)).getTime() - ((Date) startDates
                                .get(j)).getTime()) / 3600000L) + 1L;
                        pastCycleLength = hourDiff / 24L;
                        lastPeriodEndDate = (Date) endDates.get(j);
                        // endDayNumber becomes the inclusive length of that cycle's recorded
                        // period, or stays 0 when its end is the sentinel, which later makes the
                        // flow limit fall back to periodLength.
                        if (((Date) endDates.get(j)).getTime() != CycleAppUtils
                                .farFutureDate().getTime()) {
                            hourDiff = ((((Date) endDates.get(j)).getTime() - ((Date) startDates
                                    .get(j)).getTime()) / 3600000L) + 1L;
                            endDayNumber = hourDiff / 24L;
                            endDayNumber = endDayNumber + 1;
                        }
                        newCycleFlag = 0;
                    } else {
                        // On or after the newest start the cycle length is unknown, so
                        // averageCycleLength stands in and later days wrap into projected cycles.
                        long hourDiff = ((day.getTime() - ((Date) startDates.get(0)).getTime()) / 3600000L) + 1L;
                        dayNumber = hourDiff / 24L;
                        if (((Date) endDates.get(0)).getTime() != CycleAppUtils.farFutureDate().getTime()) {
                            hourDiff = ((((Date) endDates.get(0)).getTime() - ((Date) startDates.get(0)).getTime()) / 3600000L) + 1L;
                            endDayNumber = hourDiff / 24L;
                            endDayNumber = endDayNumber + 1;
                        }
                        pastCycleLength = averageCycleLength;
                        newCycleFlag = 1;
                    }
                    // Makes the count 1-based: the start day itself is day 1.
                    dayNumber = dayNumber + 1;
                    currentCycleLength = pastCycleLength;

                    validCycle = currentCycleLength >= 21 && currentCycleLength <= 45;
                    long shortenedDayNumber;
                    // Only lengths in 21..45 wrap. For the newest cycle with average 28, day 29
                    // gives 1, day 31 gives 3 and day 28 gives 0; lengths outside the range keep
                    // the raw day number and reach the default branch.
                    if (pastCycleLength > 0 && pastCycleLength >= 21 && pastCycleLength <= 45) {
                        shortenedDayNumber = dayNumber % pastCycleLength;
                    } else {
                        shortenedDayNumber = dayNumber;
                    }
                    // A wrapped 0 is the last day of the cycle, so dayInCycle reports the cycle
                    // length there instead of 0.
                    if (shortenedDayNumber > 0) {
                        dayInCycle = (int) shortenedDayNumber;
                    } else {
                        dayInCycle = (int) pastCycleLength;
                    }
                    // Day 1 of any cycle, recorded or projected, gives 1 without consulting the
                    // switch.
                    if (shortenedDayNumber == 1) {
                        mode = 1;
                        dayInCycle = (int) shortenedDayNumber;
                    } else {
                        // Earlier recorded cycles are classified on every day; for the newest
                        // cycle only its first averageCycleLength days are, so a later day that
                        // does not wrap to 1 keeps 0. With average 28, day 28 goes through the
                        // switch and gets 3, day 29 gets 1, day 30 stays 0.
                        if ((newCycleFlag == 0 || dayNumber <= pastCycleLength)) {
                            int pastCycleLengthInside = (int) pastCycleLength;
                            int limit;
                            // Each case splits a cycle of length L by day: 1..limit gives 2,
                            // L-15..L-13 gives 5, L-12..L-9 gives 4, and L-8..L plus a wrapped 0
                            // give 3. limit is the recorded period length, or periodLength when
                            // none is recorded. The cases differ only between the flow days and
                            // day L-15, as noted at each group.
                            switch (pastCycleLengthInside) {
                                // For 21..23 the limit is capped at L-16 and every day after the
                                // flow up to L-16 gives 4. Length 21 with periodLength 4: days 1-4
                                // give 2, day 5 gives 4, 6-8 give 5, 9-12 give 4, 13-21 give 3.
                                case 21:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 5);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 5 ? 4 :
                                                    shortenedDayNumber >= 6 && shortenedDayNumber <= 8 ? 5 :
                                                            shortenedDayNumber >= 9 && shortenedDayNumber <= 12 ? 4 :
                                                                    shortenedDayNumber >= 13 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 22:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 6);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 6 ? 4 :
                                                    shortenedDayNumber >= 7 && shortenedDayNumber <= 9 ? 5 :
                                                            shortenedDayNumber >= 10 && shortenedDayNumber <= 13 ? 4 :
                                                                    shortenedDayNumber >= 14 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 23:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 7);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 7 ? 4 :
                                                    shortenedDayNumber >= 8 && shortenedDayNumber <= 10 ? 5 :
                                                            shortenedDayNumber >= 11 && shortenedDayNumber <= 14 ? 4 :
                                                                    shortenedDayNumber >= 15 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                // For 24..28 the limit is capped at L-16; days after the flow up
                                // to L-21 give 3 and from there to L-16 give 4. Length 28 with a
                                // 4-day recorded period: 1-4 give 2, 5-7 give 3, 8-12 give 4,
                                // 13-15 give 5, 16-19 give 4, 20-28 give 3.
                                case 24:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 8);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 3 ? 3 :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 8 ? 4 :
                                                            shortenedDayNumber >= 9 && shortenedDayNumber <= 11 ? 5 :
                                                                    shortenedDayNumber >= 12 && shortenedDayNumber <= 15 ? 4 :
                                                                            shortenedDayNumber >= 16 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 25:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 9);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 4 ? 3 :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 9 ? 4 :
                                                            shortenedDayNumber >= 10 && shortenedDayNumber <= 12 ? 5 :
                                                                    shortenedDayNumber >= 13 && shortenedDayNumber <= 16 ? 4 :
                                                                            shortenedDayNumber >= 17 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 26:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 10);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 5 ? 3 :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 10 ? 4 :
                                                            shortenedDayNumber >= 11 && shortenedDayNumber <= 13 ? 5 :
                                                                    shortenedDayNumber >= 14 && shortenedDayNumber <= 17 ? 4 :
                                                                            shortenedDayNumber >= 18 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 27:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 11);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 6 ? 3 :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 11 ? 4 :
                                                            shortenedDayNumber >= 12 && shortenedDayNumber <= 14 ? 5 :
                                                                    shortenedDayNumber >= 15 && shortenedDayNumber <= 18 ? 4 :
                                                                            shortenedDayNumber >= 19 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 28:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 12);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 7 ? 3 :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 12 ? 4 :
                                                            shortenedDayNumber >= 13 && shortenedDayNumber <= 15 ? 5 :
                                                                    shortenedDayNumber >= 16 && shortenedDayNumber <= 19 ? 4 :
                                                                            shortenedDayNumber >= 20 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                // From 29 up the limit is uncapped; days after the flow up to L-21
                                // give 3 and L-20..L-16 give 4 by day alone, though flow days
                                // still win because their test comes first. Length 30 with
                                // periodLength 4: 1-4 give 2, 5-9 give 3, 10-14 give 4, 15-17 give
                                // 5, 18-21 give 4, 22-30 give 3.
                                case 29:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 8 ? 3 :
                                                    shortenedDayNumber >= 9 && shortenedDayNumber <= 13 ? 4 :
                                                            shortenedDayNumber >= 14 && shortenedDayNumber <= 16 ? 5 :
                                                                    shortenedDayNumber >= 17 && shortenedDayNumber <= 20 ? 4 :
                                                                            shortenedDayNumber >= 21 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 30:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 9 ? 3 :
                                                    shortenedDayNumber >= 10 && shortenedDayNumber <= 14 ? 4 :
                                                            shortenedDayNumber >= 15 && shortenedDayNumber <= 17 ? 5 :
                                                                    shortenedDayNumber >= 18 && shortenedDayNumber <= 21 ? 4 :
                                                                            shortenedDayNumber >= 22 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 31:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 10 ? 3 :
                                                    shortenedDayNumber >= 11 && shortenedDayNumber <= 15 ? 4 :
                                                            shortenedDayNumber >= 16 && shortenedDayNumber <= 18 ? 5 :
                                                                    shortenedDayNumber >= 19 && shortenedDayNumber <= 22 ? 4 :
                                                                            shortenedDayNumber >= 23 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 32:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 11 ? 3 :
                                                    shortenedDayNumber >= 12 && shortenedDayNumber <= 16 ? 4 :
                                                            shortenedDayNumber >= 17 && shortenedDayNumber <= 19 ? 5 :
                                                                    shortenedDayNumber >= 20 && shortenedDayNumber <= 23 ? 4 :
                                                                            shortenedDayNumber >= 24 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 33:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 12 ? 3 :
                                                    shortenedDayNumber >= 13 && shortenedDayNumber <= 17 ? 4 :
                                                            shortenedDayNumber >= 18 && shortenedDayNumber <= 20 ? 5 :
                                                                    shortenedDayNumber >= 21 && shortenedDayNumber <= 24 ? 4 :
                                                                            shortenedDayNumber >= 25 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 34:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 13 ? 3 :
                                                    shortenedDayNumber >= 14 && shortenedDayNumber <= 18 ? 4 :
                                                            shortenedDayNumber >= 19 && shortenedDayNumber <= 21 ? 5 :
                                                                    shortenedDayNumber >= 22 && shortenedDayNumber <= 25 ? 4 :
                                                                            shortenedDayNumber >= 26 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 35:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 14 ? 3 :
                                                    shortenedDayNumber >= 15 && shortenedDayNumber <= 19 ? 4 :
                                                            shortenedDayNumber >= 20 && shortenedDayNumber <= 22 ? 5 :
                                                                    shortenedDayNumber >= 23 && shortenedDayNumber <= 26 ? 4 :
                                                                            shortenedDayNumber >= 27 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 36:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 15 ? 3 :
                                                    shortenedDayNumber >= 16 && shortenedDayNumber <= 20 ? 4 :
                                                            shortenedDayNumber >= 21 && shortenedDayNumber <= 23 ? 5 :
                                                                    shortenedDayNumber >= 24 && shortenedDayNumber <= 27 ? 4 :
                                                                            shortenedDayNumber >= 28 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 37:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 16 ? 3 :
                                                    shortenedDayNumber >= 17 && shortenedDayNumber <= 21 ? 4 :
                                                            shortenedDayNumber >= 22 && shortenedDayNumber <= 24 ? 5 :
                                                                    shortenedDayNumber >= 25 && shortenedDayNumber <= 28 ? 4 :
                                                                            shortenedDayNumber >= 29 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 38:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 17 ? 3 :
                                                    shortenedDayNumber >= 18 && shortenedDayNumber <= 22 ? 4 :
                                                            shortenedDayNumber >= 23 && shortenedDayNumber <= 25 ? 5 :
                                                                    shortenedDayNumber >= 26 && shortenedDayNumber <= 29 ? 4 :
                                                                            shortenedDayNumber >= 30 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 39:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 18 ? 3 :
                                                    shortenedDayNumber >= 19 && shortenedDayNumber <= 23 ? 4 :
                                                            shortenedDayNumber >= 24 && shortenedDayNumber <= 26 ? 5 :
                                                                    shortenedDayNumber >= 27 && shortenedDayNumber <= 30 ? 4 :
                                                                            shortenedDayNumber >= 31 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 40:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 19 ? 3 :
                                                    shortenedDayNumber >= 20 && shortenedDayNumber <= 24 ? 4 :
                                                            shortenedDayNumber >= 25 && shortenedDayNumber <= 27 ? 5 :
                                                                    shortenedDayNumber >= 28 && shortenedDayNumber <= 31 ? 4 :
                                                                            shortenedDayNumber >= 32 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 41:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 20 ? 3 :
                                                    shortenedDayNumber >= 21 && shortenedDayNumber <= 25 ? 4 :
                                                            shortenedDayNumber >= 26 && shortenedDayNumber <= 28 ? 5 :
                                                                    shortenedDayNumber >= 29 && shortenedDayNumber <= 32 ? 4 :
                                                                            shortenedDayNumber >= 33 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 42:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 21 ? 3 :
                                                    shortenedDayNumber >= 22 && shortenedDayNumber <= 26 ? 4 :
                                                            shortenedDayNumber >= 27 && shortenedDayNumber <= 29 ? 5 :
                                                                    shortenedDayNumber >= 30 && shortenedDayNumber <= 33 ? 4 :
                                                                            shortenedDayNumber >= 34 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 43:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 22 ? 3 :
                                                    shortenedDayNumber >= 23 && shortenedDayNumber <= 27 ? 4 :
                                                            shortenedDayNumber >= 28 && shortenedDayNumber <= 30 ? 5 :
                                                                    shortenedDayNumber >= 31 && shortenedDayNumber <= 34 ? 4 :
                                                                            shortenedDayNumber >= 35 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 44:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 23 ? 3 :
                                                    shortenedDayNumber >= 24 && shortenedDayNumber <= 28 ? 4 :
                                                            shortenedDayNumber >= 29 && shortenedDayNumber <= 31 ? 5 :
                                                                    shortenedDayNumber >= 32 && shortenedDayNumber <= 35 ? 4 :
                                                                            shortenedDayNumber >= 36 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                case 45:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    mode = shortenedDayNumber == 0 ? 3 : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? 2 :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 24 ? 3 :
                                                    shortenedDayNumber >= 25 && shortenedDayNumber <= 29 ? 4 :
                                                            shortenedDayNumber >= 30 && shortenedDayNumber <= 32 ? 5 :
                                                                    shortenedDayNumber >= 33 && shortenedDayNumber <= 36 ? 4 :
                                                                            shortenedDayNumber >= 37 && shortenedDayNumber <= pastCycleLength ? 3 : mode;
                                    break;
                                // Reached only for an earlier recorded cycle whose gap lies
                                // outside 21..45, since averageCycleLength never leaves that
                                // range. Only flow days after day 1 give 2, and only when
                                // lastPeriodEndDate, just set from this cycle's end, is a real
                                // date; all other days stay 0.
                                default:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    if ((lastPeriodEndDate.getTime() != CycleAppUtils.farFutureDate().getTime())) {
                                        if ((shortenedDayNumber >= 1 && shortenedDayNumber <= limit)) {
                                            mode = 2;
                                        }
                                    }
                                    break;

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as an index beyond a shorter end list, is logged and the
                // code reached so far is returned.
                AppLogger.logError("Error", e.getMessage());
            }
        }
        return mode;
    }

    /**
     * Pregnancy checks come first: 6 when the day falls in range between the LMP and end dates of
     * the pregnancy found for it, 7 when PregnancyHelper allows a new pregnancy on that day,
     * otherwise the getPredictionStatus code. Only that last path updates the cycle fields.
     */
    public int getDayStatusWithPregnancy(Date day, List startDates, List endDates, List futureStartDates, List futureEndDates) {
        PregnancyData pregDate = PregnancyHelper.findPregnancyAt(day.getTime(), futureStartDates);
        if (pregDate != null && CycleAppUtils.isDateInRange(day, pregDate.getLmpAsDate(), pregDate.getPregEndDateAsDate())) {
            return 6;
        }
        if (PregnancyHelper.isNewPregnancyAllowed(futureStartDates, futureEndDates, startDates, day)) {
            return 7;
        }
        return getPredictionStatus(day, startDates, endDates);
    }

    public int getCycleDay() {
        return cycleDay;
    }

    public boolean isValidCycle() {
        return validCycle;
    }

    public int getDayInCycle() {
        return dayInCycle;
    }

    public long getCurrentCycleLength() {
        return currentCycleLength;
    }

    public int getAverageCycleLength() {
        return averageCycleLength;
    }

    /**
     * Uses one database session for all lookups, formats each start back to dd-MMM-yyyy text as
     * the lookup key and parses the returned end text with the same formatter. Unparseable ends
     * are logged and left out, so the result matches values by index only when every lookup
     * parses.
     */
    public List getEndDates(Context context, List values, String emailId) {
        Date revisedDate;
        DateFormat dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
        List endDates = new ArrayList();
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        for (int i = 0; i < values.size(); i++) {
            String startDate = dateFormat.format(((Date) values.get(i)));
            try {
                revisedDate = dateFormat.parse(database.getCycleEndDate(emailId, startDate));
                endDates.add(revisedDate);
            } catch (ParseException e) {
                AppLogger.logError("Error", e.getMessage());
            }
        }
        database.close();
        return endDates;
    }

    /**
     * Builds JSON request headers; the token header is added only when isContentLength is true and
     * uses the authToken field as it stands, without getAuthToken's preference fallback.
     * isLanguageChange becomes the Accept-Language value.
     */
    public Map getRequestHeaders(boolean isContentLength, String isLanguageChange) {
        Map headerMap = new HashMap();
        headerMap.put("Accept", "application/json");
        headerMap.put("Content-Type", "application/json");
        headerMap.put("X_API_KEY", "YOUR_API_KEY");
        if (isContentLength) {
            headerMap.put("X_AUTHENTICATION_TOKEN", authToken);
        }
        headerMap.put("Accept-Language", isLanguageChange);
        return headerMap;
    }

    public SimpleCallback getUserSettings() {
        return userSettings;
    }

    public int getLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Reflects the last loadUserTier call; false until that has run.
     */
    public boolean isPremium() {
        return premium;
    }

    public int getMaxCycleLength() {
        return maxCycleLength;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    /**
     * String counterpart of getPredictionStatus with the same day lookup, wrap and band
     * boundaries, but each band yields a label carrying a 1-based position within the band, and
     * day 1 depends on whether a start is recorded on that date. Sets the same fields. Returns
     * NONE1 before the oldest start, for an empty list, and for newest-cycle days past the average
     * that do not wrap to 1.
     */
    String getCycleDayLabel(Context context, Date day, List startDates, List endDates) {
        String dayLabel = "NONE1";
        int size = startDates.size();
        try {
            if (size > 0) {
                if (day.getTime() < ((Date) startDates.get((size - 1))).getTime()) {
                    dayLabel = "NONE1";
                } else {
                    long dayNumber = 0;
                    long endDayNumber = 0, pastCycleLength = 0;
                    boolean newCycleFlag = true;
                    // Same earlier-cycle lookup as getPredictionStatus; newCycleFlag false marks
                    // this path.
                    if (day.getTime() < ((Date) startDates.get(0)).getTime()) {
                        int i = 0, j = 0;
                        for (i = 0; i < size - 1; i++) {
                            j = i + 1;
                            if (j <= size - 1) {
                                if (day.getTime() < ((Date) startDates.get(i)).getTime()) {
                                    if (day.getTime() >= ((Date) startDates.get(j)).getTime()) {
                                        break;
                                    }
                                }
                            } else {
                                if (day.getTime() < ((Date) startDates.get(i)).getTime()) {
                                    return "NONE1";
                                }
                            }

                        }
                        j = i + 1;

                        long hourDiff = ((day.getTime() - ((Date) startDates.get(j)).getTime()) / 3600000L) + 1L;
                        dayNumber = hourDiff / 24L;

                        hourDiff = ((((Date) startDates.get(i)).getTime() - ((Date) startDates
                                .get(j)).getTime()) / 3600000L) + 1L;
                        pastCycleLength = hourDiff / 24L;

                        lastPeriodEndDate = (Date) endDates.get(j);
                        if (((Date) endDates.get(j)).getTime() != CycleAppUtils
                                .farFutureDate().getTime()) {
                            hourDiff = ((((Date) endDates.get(j)).getTime() - ((Date) startDates
                                    .get(j)).getTime()) / 3600000L) + 1L;
                            endDayNumber = hourDiff / 24L;
                            endDayNumber = endDayNumber + 1;
                        }
                        newCycleFlag = false;
                    } else {
                        long hourDiff = ((day.getTime() - ((Date) startDates.get(0)).getTime()) / 3600000L) + 1L;
                        dayNumber = hourDiff / 24L;
                        if (((Date) endDates.get(0)).getTime() != CycleAppUtils.farFutureDate().getTime()) {
                            hourDiff = ((((Date) endDates.get(0)).getTime() - ((Date) startDates.get(0)).getTime()) / 3600000L) + 1L;
                            endDayNumber = hourDiff / 24L;
                            endDayNumber = endDayNumber + 1;
                        }
                        // newCycleFlag keeps its initial true here, limiting classification to the
                        // first averageCycleLength days below.
                        pastCycleLength = averageCycleLength;
                    }
                    dayNumber = dayNumber + 1;
                    currentCycleLength = pastCycleLength;

                    validCycle = currentCycleLength >= 21 && currentCycleLength <= 45;

                    long shortenedDayNumber;
                    if (pastCycleLength > 0 && pastCycleLength >= 21 && pastCycleLength <= 45) {
                        shortenedDayNumber = dayNumber % pastCycleLength;
                    } else {
                        shortenedDayNumber = dayNumber;
                    }
                    if (shortenedDayNumber > 0) {
                        dayInCycle = (int) shortenedDayNumber;
                    } else {
                        dayInCycle = (int) pastCycleLength;
                    }
                    // Day 1 opens the database to check for a recorded start on that date for the
                    // ActiveAccount preference rather than a passed account: STRT1 when one
                    // exists, STRF1 for a projected start.
                    if (shortenedDayNumber == 1) {
                        LocalDatabase database = new LocalDatabase(context);
                        database.openDatabase();
                        boolean hasCycleStart = database.hasCycleStart(PreferenceUtils.getString(context, "ActiveAccount", ""),
                                CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(day));
                        dayLabel = hasCycleStart ? "STRT1" : "STRF1";
                        database.close();
                        dayInCycle = (int) shortenedDayNumber;
                    } else {
                        if ((!newCycleFlag || dayNumber <= pastCycleLength)) {
                            int pastCycleLengthInside = (int) pastCycleLength;
                            switch (pastCycleLengthInside) {
                                // Pattern for length L: FLOWn for day n up to limit, FERT
                                // numbering L-15..L-13 as 1-3, UNSAFT numbering L-12..L-9 as 1-4,
                                // SAFT numbering L-8..L as 1-9, and a wrapped 0 is SAFT9, the same
                                // as day L. For 21..23 days from the limit to L-16 are UNSAFO
                                // counted from 1 after the limit: length 21, limit 4 gives UNSAFO1
                                // on day 5 and FERT1-3 on days 6-8.
                                case 21:
                                    int limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 5);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 5 ? "UNSAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 6 && shortenedDayNumber <= 8 ? "FERT" + (shortenedDayNumber - 5) :
                                                            shortenedDayNumber >= 9 && shortenedDayNumber <= 12 ? "UNSAFT" + (shortenedDayNumber - 8) :
                                                                    shortenedDayNumber >= 13 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 12) : dayLabel;
                                    break;
                                case 22:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 6);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 6 ? "UNSAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 7 && shortenedDayNumber <= 9 ? "FERT" + (shortenedDayNumber - 6) :
                                                            shortenedDayNumber >= 10 && shortenedDayNumber <= 13 ? "UNSAFT" + (shortenedDayNumber - 9) :
                                                                    shortenedDayNumber >= 14 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 13) : dayLabel;
                                    break;
                                case 23:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 7);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 7 ? "UNSAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 8 && shortenedDayNumber <= 10 ? "FERT" + (shortenedDayNumber - 7) :
                                                            shortenedDayNumber >= 11 && shortenedDayNumber <= 14 ? "UNSAFT" + (shortenedDayNumber - 10) :
                                                                    shortenedDayNumber >= 15 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 14) : dayLabel;
                                    break;
                                // For 24..28 days after the flow up to L-21 are SAFO counted from
                                // 1 after the limit; UNSAFO runs to L-16, numbered from the day
                                // after the limit when the limit reaches L-21, otherwise from L-20
                                // (currentCycleLength equals pastCycleLength here). Length 28,
                                // limit 4: SAFO1-3 on days 5-7, UNSAFO1-5 on 8-12, FERT1-3 on
                                // 13-15, UNSAFT1-4 on 16-19, SAFT1-9 on 20-28; with limit 9,
                                // FLOW1-9 then UNSAFO1-3.
                                case 24:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 8);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 3 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 8 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (currentCycleLength - 15) - 6 ? (limit + 1) : ((int) (currentCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 9 && shortenedDayNumber <= 11 ? "FERT" + (shortenedDayNumber - 8) :
                                                                    shortenedDayNumber >= 12 && shortenedDayNumber <= 15 ? "UNSAFT" + (shortenedDayNumber - 11) :
                                                                            shortenedDayNumber >= 16 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 15) : dayLabel;
                                    break;
                                case 25:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 9);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 4 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 9 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (currentCycleLength - 15) - 6 ? (limit + 1) : ((int) (currentCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 10 && shortenedDayNumber <= 12 ? "FERT" + (shortenedDayNumber - 9) :
                                                                    shortenedDayNumber >= 13 && shortenedDayNumber <= 16 ? "UNSAFT" + (shortenedDayNumber - 12) :
                                                                            shortenedDayNumber >= 17 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 16) : dayLabel;
                                    break;
                                case 26:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 10);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 5 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 10 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (currentCycleLength - 15) - 6 ? (limit + 1) : ((int) (currentCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 11 && shortenedDayNumber <= 13 ? "FERT" + (shortenedDayNumber - 10) :
                                                                    shortenedDayNumber >= 14 && shortenedDayNumber <= 17 ? "UNSAFT" + (shortenedDayNumber - 13) :
                                                                            shortenedDayNumber >= 18 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 17) : dayLabel;
                                    break;
                                case 27:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 11);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 6 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 11 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (currentCycleLength - 15) - 6 ? (limit + 1) : ((int) (currentCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 12 && shortenedDayNumber <= 14 ? "FERT" + (shortenedDayNumber - 11) :
                                                                    shortenedDayNumber >= 15 && shortenedDayNumber <= 18 ? "UNSAFT" + (shortenedDayNumber - 14) :
                                                                            shortenedDayNumber >= 19 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 18) : dayLabel;
                                    break;
                                case 28:
                                    limit = Math.min((int) (endDayNumber <= 0 ? periodLength : endDayNumber), 12);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 7 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber > limit && shortenedDayNumber <= 12 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (currentCycleLength - 15) - 6 ? (limit + 1) : ((int) (currentCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 13 && shortenedDayNumber <= 15 ? "FERT" + (shortenedDayNumber - 12) :
                                                                    shortenedDayNumber >= 16 && shortenedDayNumber <= 19 ? "UNSAFT" + (shortenedDayNumber - 15) :
                                                                            shortenedDayNumber >= 20 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 19) : dayLabel;
                                    break;
                                // From 29 up the limit is uncapped and UNSAFO covers L-20..L-16 by
                                // day alone; through 32 it uses the same limit-dependent numbering
                                // as above, from 33 simply n minus (L-21). Length 30, limit 4:
                                // SAFO1-5 on days 5-9, UNSAFO1-5 on 10-14, FERT1-3 on 15-17.
                                case 29:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 8 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 9 && shortenedDayNumber <= 13 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (pastCycleLength - 15) - 6 ? (limit + 1) : ((int) (pastCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 14 && shortenedDayNumber <= 16 ? "FERT" + (shortenedDayNumber - 13) :
                                                                    shortenedDayNumber >= 17 && shortenedDayNumber <= 20 ? "UNSAFT" + (shortenedDayNumber - 16) :
                                                                            shortenedDayNumber >= 21 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 20) : dayLabel;
                                    break;
                                case 30:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 9 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 10 && shortenedDayNumber <= 14 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (pastCycleLength - 15) - 6 ? (limit + 1) : ((int) (pastCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 15 && shortenedDayNumber <= 17 ? "FERT" + (shortenedDayNumber - 14) :
                                                                    shortenedDayNumber >= 18 && shortenedDayNumber <= 21 ? "UNSAFT" + (shortenedDayNumber - 17) :
                                                                            shortenedDayNumber >= 22 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 21) : dayLabel;
                                    break;
                                case 31:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 10 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 11 && shortenedDayNumber <= 15 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (pastCycleLength - 15) - 6 ? (limit + 1) : ((int) (pastCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 16 && shortenedDayNumber <= 18 ? "FERT" + (shortenedDayNumber - 15) :
                                                                    shortenedDayNumber >= 19 && shortenedDayNumber <= 22 ? "UNSAFT" + (shortenedDayNumber - 18) :
                                                                            shortenedDayNumber >= 23 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 22) : dayLabel;
                                    break;
                                case 32:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 11 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 12 && shortenedDayNumber <= 16 ? "UNSAFO" +
                                                            (shortenedDayNumber - (limit >= (int) (pastCycleLength - 15) - 6 ? (limit + 1) : ((int) (pastCycleLength - 15) - 5)) + 1) :
                                                            shortenedDayNumber >= 17 && shortenedDayNumber <= 19 ? "FERT" + (shortenedDayNumber - 16) :
                                                                    shortenedDayNumber >= 20 && shortenedDayNumber <= 23 ? "UNSAFT" + (shortenedDayNumber - 19) :
                                                                            shortenedDayNumber >= 24 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 23) : dayLabel;
                                    break;
                                case 33:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 12 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 13 && shortenedDayNumber <= 17 ? "UNSAFO" + (shortenedDayNumber - 12) :
                                                            shortenedDayNumber >= 18 && shortenedDayNumber <= 20 ? "FERT" + (shortenedDayNumber - 17) :
                                                                    shortenedDayNumber >= 21 && shortenedDayNumber <= 24 ? "UNSAFT" + (shortenedDayNumber - 20) :
                                                                            shortenedDayNumber >= 25 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 24) : dayLabel;
                                    break;
                                case 34:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 13 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 14 && shortenedDayNumber <= 18 ? "UNSAFO" + (shortenedDayNumber - 13) :
                                                            shortenedDayNumber >= 19 && shortenedDayNumber <= 21 ? "FERT" + (shortenedDayNumber - 18) :
                                                                    shortenedDayNumber >= 22 && shortenedDayNumber <= 25 ? "UNSAFT" + (shortenedDayNumber - 21) :
                                                                            shortenedDayNumber >= 26 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 25) : dayLabel;
                                    break;
                                case 35:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 14 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 15 && shortenedDayNumber <= 19 ? "UNSAFO" + (shortenedDayNumber - 14) :
                                                            shortenedDayNumber >= 20 && shortenedDayNumber <= 22 ? "FERT" + (shortenedDayNumber - 19) :
                                                                    shortenedDayNumber >= 23 && shortenedDayNumber <= 26 ? "UNSAFT" + (shortenedDayNumber - 22) :
                                                                            shortenedDayNumber >= 27 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 26) : dayLabel;
                                    break;
                                case 36:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 15 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 16 && shortenedDayNumber <= 20 ? "UNSAFO" + (shortenedDayNumber - 15) :
                                                            shortenedDayNumber >= 21 && shortenedDayNumber <= 23 ? "FERT" + (shortenedDayNumber - 20) :
                                                                    shortenedDayNumber >= 24 && shortenedDayNumber <= 27 ? "UNSAFT" + (shortenedDayNumber - 23) :
                                                                            shortenedDayNumber >= 28 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 27) : dayLabel;
                                    break;
                                case 37:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 16 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 17 && shortenedDayNumber <= 21 ? "UNSAFO" + (shortenedDayNumber - 16) :
                                                            shortenedDayNumber >= 22 && shortenedDayNumber <= 24 ? "FERT" + (shortenedDayNumber - 21) :
                                                                    shortenedDayNumber >= 25 && shortenedDayNumber <= 28 ? "UNSAFT" + (shortenedDayNumber - 24) :
                                                                            shortenedDayNumber >= 29 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 28) : dayLabel;
                                    break;
                                case 38:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 17 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 18 && shortenedDayNumber <= 22 ? "UNSAFO" + (shortenedDayNumber - 17) :
                                                            shortenedDayNumber >= 23 && shortenedDayNumber <= 25 ? "FERT" + (shortenedDayNumber - 22) :
                                                                    shortenedDayNumber >= 26 && shortenedDayNumber <= 29 ? "UNSAFT" + (shortenedDayNumber - 25) :
                                                                            shortenedDayNumber >= 30 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 29) : dayLabel;
                                    break;
                                case 39:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 18 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 19 && shortenedDayNumber <= 23 ? "UNSAFO" + (shortenedDayNumber - 18) :
                                                            shortenedDayNumber >= 24 && shortenedDayNumber <= 26 ? "FERT" + (shortenedDayNumber - 23) :
                                                                    shortenedDayNumber >= 27 && shortenedDayNumber <= 30 ? "UNSAFT" + (shortenedDayNumber - 26) :
                                                                            shortenedDayNumber >= 31 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 30) : dayLabel;
                                    break;
                                case 40:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 19 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 20 && shortenedDayNumber <= 24 ? "UNSAFO" + (shortenedDayNumber - 19) :
                                                            shortenedDayNumber >= 25 && shortenedDayNumber <= 27 ? "FERT" + (shortenedDayNumber - 24) :
                                                                    shortenedDayNumber >= 28 && shortenedDayNumber <= 31 ? "UNSAFT" + (shortenedDayNumber - 27) :
                                                                            shortenedDayNumber >= 32 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 31) : dayLabel;
                                    break;
                                case 41:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 20 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 21 && shortenedDayNumber <= 25 ? "UNSAFO" + (shortenedDayNumber - 20) :
                                                            shortenedDayNumber >= 26 && shortenedDayNumber <= 28 ? "FERT" + (shortenedDayNumber - 25) :
                                                                    shortenedDayNumber >= 29 && shortenedDayNumber <= 32 ? "UNSAFT" + (shortenedDayNumber - 28) :
                                                                            shortenedDayNumber >= 33 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 32) : dayLabel;
                                    break;
                                case 42:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 21 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 22 && shortenedDayNumber <= 26 ? "UNSAFO" + (shortenedDayNumber - 21) :
                                                            shortenedDayNumber >= 27 && shortenedDayNumber <= 29 ? "FERT" + (shortenedDayNumber - 26) :
                                                                    shortenedDayNumber >= 30 && shortenedDayNumber <= 33 ? "UNSAFT" + (shortenedDayNumber - 29) :
                                                                            shortenedDayNumber >= 34 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 33) : dayLabel;
                                    break;
                                case 43:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 22 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 23 && shortenedDayNumber <= 27 ? "UNSAFO" + (shortenedDayNumber - 22) :
                                                            shortenedDayNumber >= 28 && shortenedDayNumber <= 30 ? "FERT" + (shortenedDayNumber - 27) :
                                                                    shortenedDayNumber >= 31 && shortenedDayNumber <= 34 ? "UNSAFT" + (shortenedDayNumber - 30) :
                                                                            shortenedDayNumber >= 35 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 34) : dayLabel;
                                    break;
                                case 44:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 23 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 24 && shortenedDayNumber <= 28 ? "UNSAFO" + (shortenedDayNumber - 23) :
                                                            shortenedDayNumber >= 29 && shortenedDayNumber <= 31 ? "FERT" + (shortenedDayNumber - 28) :
                                                                    shortenedDayNumber >= 32 && shortenedDayNumber <= 35 ? "UNSAFT" + (shortenedDayNumber - 31) :
                                                                            shortenedDayNumber >= 36 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 35) : dayLabel;
                                    break;
                                case 45:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    dayLabel = shortenedDayNumber == 0 ? "SAFT9" : shortenedDayNumber >= 1 &&
                                            shortenedDayNumber <= limit ? "FLOW" + shortenedDayNumber :
                                            shortenedDayNumber > limit && shortenedDayNumber <= 24 ? "SAFO" + (shortenedDayNumber - limit) :
                                                    shortenedDayNumber >= 25 && shortenedDayNumber <= 29 ? "UNSAFO" + (shortenedDayNumber - 24) :
                                                            shortenedDayNumber >= 30 && shortenedDayNumber <= 32 ? "FERT" + (shortenedDayNumber - 29) :
                                                                    shortenedDayNumber >= 33 && shortenedDayNumber <= 36 ? "UNSAFT" + (shortenedDayNumber - 32) :
                                                                            shortenedDayNumber >= 37 && shortenedDayNumber <= pastCycleLength ? "SAFT" + (shortenedDayNumber - 36) : dayLabel;
                                    break;
                                // Reached only for an earlier recorded cycle whose gap lies
                                // outside 21..45; only flow days after day 1 are labelled, as
                                // FLOWn, and only when that cycle has a real end date, while other
                                // days keep NONE1.
                                default:
                                    limit = (int) (endDayNumber <= 0 ? periodLength : endDayNumber);
                                    if ((lastPeriodEndDate.getTime() != CycleAppUtils.farFutureDate().getTime())) {
                                        if ((shortenedDayNumber >= 1 && shortenedDayNumber <= limit)) {
                                            dayLabel = "FLOW" + shortenedDayNumber;
                                        }
                                    }
                                    break;

                            }
                        }
                    }
                }
            } else {
                dayLabel = "NONE1";
            }
        } catch (Exception e) {
            // Any exception is logged and the label reached so far, NONE1 unless a branch already
            // set one, is returned.
            AppLogger.logError("Error", e.getMessage());
        }
        return dayLabel;
    }

    /**
     * Value from the last updateFilledFieldCount run.
     */
    public int getFilledFieldCount() {
        return filledFieldCount;
    }

    //region Names the callers use for the methods above
    public static CycleTracker getSingletonObject(Context context) {
        return getInstance(context);
    }

    public boolean hasNoData(Context context, String key, DatabaseFacade facade, String emailId) {
        return isDataEmpty(context, key, facade, emailId);
    }

    /**
     * getCycleDataList and getCycleData both rerun the full database read, sort and end-date
     * lookup on every call.
     */
    public Map getCycleDataList(Context context, String emailID) {
        return getStartAndEndDates(context, emailID);
    }

    public Map getCycleData(Context context, String emailID) {
        return getStartAndEndDates(context, emailID);
    }

    /**
     * Alias for getPredictionStatus, including its writes to dayInCycle, currentCycleLength,
     * validCycle and lastPeriodEndDate.
     */
    public int getDayType(Date day, List startDates, List endDates) {
        return getPredictionStatus(day, startDates, endDates);
    }

    /**
     * Returns getDaysLate's value: days past averageCycleLength since the newest start, 0 until
     * then, rather than the raw days since that start.
     */
    public int getDaysSinceLastStart(List startDates, Date day) {
        return getDaysLate(startDates, day);
    }

    public int getTrackingMode() {
        return getUserMode();
    }

    public String getUserNickName() {
        return getNickName();
    }

    /**
     * Writes every profile field and accountState to app settings.
     */
    public void saveUserProfileFields(Context context, String emailId) {
        updateProfileRecord(context, emailId);
    }

    /**
     * Saves the token and cycle settings only; profile fields are not part of this write.
     */
    public void saveUserSettings(Context context, String emailId) {
        saveUserData(context, emailId);
    }
    //endregion
}
