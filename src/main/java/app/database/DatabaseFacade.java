package app.database;

import app.util.CycleAppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.analytics.UserSettingPresenter;

import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.Payment;
import in.ralnolin.lovecyclesfree.model.UserTier;
import in.ralnolin.lovecyclesfree.model.ContentItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.model.UserProfileData;
import in.ralnolin.lovecyclesfree.model.PermissionData;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.model.CycleSummary;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;
import in.ralnolin.lovecyclesfree.model.ImageCard;

import prefs.PreferenceUtils;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper over LocalDatabase. Every method opens its own LocalDatabase, makes one call, and
 * closes it before returning. No connection is kept between calls, so each call stands alone.
 */
public class DatabaseFacade {

    private HelpManager generalHelper;

    /**
     * Creates the helper once per facade instance. Later calls keep the first one, whatever
     * context they pass. Only syncActiveAccount calls this.
     */
    private void initGeneralHelper(Context context) {
        if (generalHelper == null) {
            generalHelper = HelpManager.getInstance(context);
        }
    }

    /**
     * Returns whatever LocalDatabase.getUserTier yields for activeAccount. The database is closed
     * before the value is returned.
     */
    public UserTier getUserTier(Context context, String activeAccount) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        UserTier userTier = localDatabase.getTier(activeAccount);
        localDatabase.close();
        return userTier;
    }

    //region ActiveAccount Related
    public void syncActiveAccount(Context context) {
        initGeneralHelper(context);
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        List<CycleSummary> cycleSummaries = localDatabase.getAppSettingsList();
        String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
        if(TextUtils.isEmpty(activeAccount) && !cycleSummaries.isEmpty()) {
            activeAccount = cycleSummaries.get(0).getStartDate();
        }
        // The steps run in a fixed order: move content items, move user profiles, clear the
        // preference, then call completeAccountSync. The preference is reset only after both loops
        // finish. Because it ends up empty, a later call falls back to the first cycle summary
        // again.
        if(!TextUtils.isEmpty(activeAccount)) {
            // Moves the stored content items and user profiles over to the active account
            List<ContentItem> contentItems = localDatabase.getCycleStartDates();
            for (ContentItem contentItem : contentItems) {
                localDatabase.reassignCycle(activeAccount, contentItem.getTitle());
            }
            List<UserProfileData> userProfiles = localDatabase.getNoteDates();
            for(UserProfileData userProfileData : userProfiles) {
                String localProfileId = userProfileData.getEmail();
                ContentValues contentValues = new ContentValues();
                contentValues.put("userEmailID", activeAccount);
                // This goes through the facade wrapper rather than localDatabase. Each profile
                // update opens and closes its own LocalDatabase while the outer one stays open.
                // The profile id and the new "userEmailID" value are passed through unchanged.
                updateRecordByLabel(context, activeAccount, localProfileId, contentValues);
            }
            // Cleared only on the branch where an account was found.
            PreferenceUtils.putString(context, "ActiveAccount", "");
            localDatabase.deleteAllAppSettings();
        }
        localDatabase.close();
    }
    //endregion

    //region Common
    public void insertRecordValues(Context context, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.insertForumTopic(values);
        localDatabase.close();
    }

    /**
     * Returns the row id produced by LocalDatabase.insertRecord unchanged.
     */
    public long insertRecord(Context context, ContentValues contentValues) {
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        long rowId = ldb.insertReminder(contentValues);
        ldb.close();
        return rowId;
    }

    /**
     * tableName is chosen by the caller. Whether a row is inserted or updated is decided inside
     * LocalDatabase for that table and emailId.
     */
    public void insertOrUpdateRecord(Context context, String emailId, String tableName, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveNote(emailId, tableName, values);
        localDatabase.close();
    }

    public void updateRecordValues(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveAppSettings(emailId, values);
        localDatabase.close();
    }

    /**
     * The arguments are passed to LocalDatabase in a different order: userEmailIdForSearch goes
     * first and emailId second. Keep that order when changing either signature.
     */
    public void updateKeyedRecord(Context context, String emailId, ContentValues values, String userEmailIdForSearch) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumChannelMeta(userEmailIdForSearch, emailId, values);
        localDatabase.close();
    }

    public void deleteRecordByPair(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteNote(column, value);
        db.close();
    }

    public void deleteRecordById(Context context, String column, int value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteCustomReminder(column, value);
        db.close();
    }

    public void deleteRecordByName(Context context, String emailId, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deletePregnancy(emailId, column);
        db.close();
    }

    public void updateRecordById(Context context, String column, int value) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.deleteReminder(column, value);
        localDatabase.close();
    }

    public void updateRecordByName(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveForumChannelMeta(emailId, values);
        localDatabase.close();
    }

    public void updateRecordByState(Context context, String emailId, String column, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.savePregnancy(emailId, column, values);
        localDatabase.close();
    }

    public void updateRecordByCount(Context context, String column, int value) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.deleteForumDraft(column, value);
        localDatabase.close();
    }

    public void updateRecordByAlias(Context context, String column, String value, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveBirthDetails(column, value, values);
        localDatabase.close();
    }

    public void updateRecordByPair(Context context, String emailId, String activeAccount, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumChannel(emailId, activeAccount, values);
        localDatabase.close();
    }

    public void updateRecordByLabel(Context context, String column, String value, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveNote(column, value, values);
        localDatabase.close();
    }

    public void updateRecordByTag(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveNotificationSettings(emailId, values);
        localDatabase.close();
    }

    public void updateRecordByIndex(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveVaginalRing(emailId, values);
        localDatabase.close();
    }

    public void updateSecondaryRecord(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveTierInfo(emailId, values);
        localDatabase.close();
    }

    public void updateRecordByOwner(Context context, String column, String value, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveAction(column, value, values);
        localDatabase.close();
    }

    public void updateEmailRecord(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveReminderSettings(emailId, values);
        localDatabase.close();
    }

    public void updateRecordByPosition(Context context, String column, int value, ContentValues values) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.updateCustomReminder(column, value, values);
        db.close();
    }

    public void updateIndexedRecord(Context context, String column, int value, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumDraft(column, value, values);
        localDatabase.close();
    }

    /**
     * reminderType is forwarded with emailId so the update targets one reminder type for that
     * account.
     */
    public void updateReminderRecord(Context context, String emailId, int reminderType, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumTopic(emailId, reminderType, values);
        localDatabase.close();
    }

    public void updatePregnancyRecord(Context context, String column, int value, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateReminder(column, value, values);
        localDatabase.close();
    }

    public void updateRecordByEntry(Context context, String column, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.savePayment(column, values);
        localDatabase.close();
    }

    public void deleteRecordByEmail(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteCustomReminders(column);
        db.close();
    }

    public void updateRecordByKind(Context context, String column, int value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteTopicList(column, value);
        db.close();
    }

    public int getCountByEmail(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.countUnsyncedCycles(column);
        db.close();
        return count;
    }

    /**
     * Unlike most methods here, Context comes last. getIntByKeys, getStringByKeys,
     * getIntByKeysAlt, getValueByKeys, getCountByKeys and getSettingsMap share this order, so
     * callers must not assume Context is first.
     */
    public int getIntByEmailAndName(String emailId, String name, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int id = db.getTimeStamp(emailId, name);
        db.close();
        return id;
    }

    public int getIntByEmailAndType(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getFlowStrength(column, value);
        db.close();
        return count;
    }

    public String getStringById(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String column1 = db.getUserAuthToken(column);
        db.close();
        return column1;
    }

    public String getStringByEmail(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String column1 = db.getEmailByToken(column);
        db.close();
        return column1;
    }

    public String getStringByEmailAndKey(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String column1 = db.getWeightData(column, value);
        db.close();
        return column1;
    }

    public int getIntByEmailAndKey(String column, String value, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getForumFeatureMinId(column, value);
        db.close();
        return count;
    }

    public String getStringByEmailAndName(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getSymptomSyncStatus(column, value);
        db.close();
        return str;
    }

    public String getStringByEmailAndType(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getSymptomData(column, value);
        db.close();
        return str;
    }

    public int getIntByKeys(String column, String value, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getForumFeatureMaxId(column, value);
        db.close();
        return count;
    }

    public int getIntByEmailKey(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getLoveData(column, value);
        db.close();
        return count;
    }

    public String getStringByTwoKeys(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getMoodData(column, value);
        db.close();
        return str;
    }

    public String getStringByTypeKey(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getMoodSyncStatus(column, value);
        db.close();
        return str;
    }

    public int getIntByPair(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getPillData(column, value);
        db.close();
        return count;
    }

    public int getIntByTypeKey(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getMucusData(column, value);
        db.close();
        return count;
    }

    public String getStringByEmailAndKind(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getTempData(column, value);
        db.close();
        return str;
    }

    public String getStringByKeys(String column, String value, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getNotificationSettingsJson(column, value);
        db.close();
        return str;
    }

    public int getIntByKeysAlt(String column, String value, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getForumPinnedTs(column, value);
        db.close();
        return count;
    }

    public void saveTimeStamp(Context context, String column, String value, long timeStamp) {
        ContentValues values = new ContentValues();
        values.put("emailId", column);
        values.put("TimeStampType", value);
        values.put("TimeStamp", timeStamp);
        // A fresh facade is enough here because saveTypedRecord reads no instance state.
        new DatabaseFacade().saveTypedRecord(context, column, value, values);
    }

    public void saveTypedRecord(Context context, String column, String value, ContentValues values) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.saveTimeStamp(column, value, values);
        db.close();
    }

    /**
     * The order matters here. Settings are written and the database is closed. Then the
     * "SettingsTS" timestamp is stored with the current time, so it is already saved when the
     * presenter sync runs. Listeners are notified last. userSettingPresenter is dereferenced, so
     * it must not be null.
     */
    public void saveSettings(Context context, String column, ContentValues values, UserSettingPresenter userSettingPresenter) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.saveAppSettings(column, values);
        db.close();
        saveTimeStamp(context, column, "SettingsTS", CycleAppUtils.todayEpochSeconds());
        userSettingPresenter.init(context, column, 2, false);
        userSettingPresenter.sync();
    }

    /**
     * Returns a raw Map, so callers must cast its keys and values themselves.
     */
    public Map getSettingsMap(String column, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        Map objectMap = db.getTimeStamps(column);
        db.close();
        return objectMap;
    }

    /**
     * Returns a raw List. The element type depends on LocalDatabase, and callers cast.
     */
    public List getRecordList(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List recordList = db.getBirthTracker(column, value);
        db.close();
        return recordList;
    }

    /**
     * Passes the whole list in one call, so the replacement runs inside a single open/close of the
     * database.
     */
    public void replaceRecordList(Context context, List contentInfos, String usernameStatus) {
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        ldb.saveForumChannels(contentInfos, usernameStatus);
        ldb.close();
    }

    /**
     * Stores the profile as JSON in the "ForumUserJSON" column for emailId, then records the forum
     * user id in preferences. A null profile does nothing: no row is written and no preference
     * changes.
     */
    public void saveForumUserProfile(Context context, String emailId, ForumUserProfile userProfile) {
        if(userProfile != null) {
            // This builder chain matches the one in getForumChannels and getForumUserProfile. Keep
            // them identical so the stored JSON reads back with the same Gson settings.
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            ContentValues contentValues = new ContentValues();
            String userProfileJson = gson.toJson(userProfile);
            contentValues.put("emailId", emailId);
            contentValues.put("ForumUserJSON", userProfileJson);
            LocalDatabase localDatabase = new LocalDatabase(context);
            localDatabase.open();
            localDatabase.saveForumUser(emailId, contentValues);
            localDatabase.close();
            PreferenceUtils.putString(context, "@activeAccount_ForumUserID".replace("@activeAccount", emailId),
                    userProfile.getProfile().getUserId());
        }
    }

    public void updateRecordByKey(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveSplash(emailId, values);
        localDatabase.close();
    }

    public void updateRecordByField(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveMetaData(emailId, values);
        localDatabase.close();
    }

    public void updateRecordByType(Context context, String emailId, String key, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.savePermission(emailId, key, values);
        localDatabase.close();
    }

    public String getStringByIndex(Context context, String emailId, int index) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getForumTopicJson(emailId, index);
        db.close();
        return str;
    }

    public String getStringByPair(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String str = db.getNoteData(emailId, key);
        db.close();
        return str;
    }

    public int getValueByKeys(String emailId, String key, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.getPredictedEndDateFlag(emailId, key);
        db.close();
        return count;
    }

    public int getCountByKeys(String emailId, String key, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.countUnsyncedNotes(emailId, key);
        db.close();
        return count;
    }

    public List getItemList(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List itemList = db.getPregnancies(emailId);
        db.close();
        return itemList;
    }

    public List getEntryList(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List entryList = db.getAllPregnancies(emailId);
        db.close();
        return entryList;
    }

    public List getRecordsByEmail(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List records = db.getBirthTrackers(emailId);
        db.close();
        return records;
    }

    public List getItemsByEmail(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List items = db.getForumReportAbuses(emailId);
        db.close();
        return items;
    }

    public List getEntriesByEmail(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List entries = db.getForumDraftTopics(emailId);
        db.close();
        return entries;
    }

    public List getEntryListByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getReminders(emailId, key);
        db.close();
        return list;
    }

    public List getItemListByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getFlowStrengthEntries(emailId, key);
        db.close();
        return list;
    }

    public List getDataListByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getTempEntries(emailId, key);
        db.close();
        return list;
    }

    public List getRecordsByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getMucusEntries(emailId, key);
        db.close();
        return list;
    }

    public List getEntriesByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getPillEntries(emailId, key);
        db.close();
        return list;
    }

    public List getItemsByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getWeightEntries(emailId, key);
        db.close();
        return list;
    }

    public List getValuesByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getLoveEntries(emailId, key);
        db.close();
        return list;
    }

    public List getRowsByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getNoteEntries(emailId, key);
        db.close();
        return list;
    }

    public List getRowListByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getSymptomEntries(emailId, key);
        db.close();
        return list;
    }

    public List getResultListByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getMoodEntries(emailId, key);
        db.close();
        return list;
    }

    public List getResultsByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getCustomReminders(emailId, key);
        db.close();
        return list;
    }

    public List getDataByKey(Context context, String emailId, String key) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getReminders(emailId, key);
        db.close();
        return list;
    }

    /**
     * Passes the whole list in one call, so every record is saved within a single open/close of
     * the database.
     */
    public void saveRecordList(Context context, List records, String emailId) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveForumReportAbuses(records, emailId);
        localDatabase.close();
    }

    /**
     * Returns the row id produced by LocalDatabase.insertEntryRecord unchanged.
     */
    public long insertEntryRecord(Context context, ContentValues values) {
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        long rowId = ldb.insertCustomReminder(values);
        ldb.close();
        return rowId;
    }

    /**
     * Returns the row id produced by LocalDatabase.insertDataRecord unchanged.
     */
    public long insertDataRecord(Context context, ContentValues values) {
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        long rowId = ldb.insertForumDraft(values);
        ldb.close();
        return rowId;
    }

    /**
     * Reads the cycle summary for emailId. The database is closed before the value is returned.
     */
    public CycleSummary getCycleSummary(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        CycleSummary cycleSummary = db.getAppSettings(emailId);
        db.close();
        return cycleSummary;
    }

    //endregion

    //region Pregnancy
    public PregnancyData getPregnancyData(Context context, String column, int value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        PregnancyData data = db.getPregnancyByStatus(column, value);
        db.close();
        return data;
    }

    //endregion

    //region Forum
    public ForumChannel[] getForumChannels(Context context, String emailId) {
        ForumChannel[] channels = null;
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        String channelListStr = localDatabase.getForumChannelJson(emailId);
        localDatabase.close();
        if (channelListStr != null) {
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            channels = gson.fromJson(channelListStr, ForumChannel[].class);
        }
        return channels;
    }

    /**
     * Returns null when no profile JSON is stored for emailId. Parsing happens after the database
     * is closed, as in getForumChannels.
     */
    public ForumUserProfile getForumUserProfile(Context context, String emailId) {
        ForumUserProfile profile = null;
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        String forumUserProfileStr = localDatabase.getForumUserJson(emailId);
        localDatabase.close();
        if (forumUserProfileStr != null) {
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            profile = gson.fromJson(forumUserProfileStr, ForumUserProfile.class);
        }
        return profile;
    }

    //endregion

    //region Reminders
    public GenericReminder getGenericReminder(Context context, String column, int value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        GenericReminder reminder = db.getGenericReminder(column, value);
        db.close();
        return reminder;
    }

    /**
     * The column and value pair is forwarded unchanged as the lookup key.
     */
    public CustomReminder getCustomReminder(Context context, String column, int value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        CustomReminder reminder = db.getCustomReminder(column, value);
        db.close();
        return reminder;
    }

    public VaginalRingReminder getVaginalRingReminder(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        VaginalRingReminder reminder = db.getVaginalRingReminder(column);
        db.close();
        return reminder;
    }

    public ReminderSettings getReminderSettings(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        ReminderSettings settings = db.getReminderSettings(column);
        db.close();
        return settings;
    }
    //endregion

    public PermissionData getSubscription(Context context, String column, String value) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        PermissionData subscription = db.getPermission(column, value);
        db.close();
        return subscription;
    }

    public Payment getPayment(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        Payment payment = db.getPayment(column);
        db.close();
        return payment;
    }

    public ImageCard getRecordByEmail(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        ImageCard object = db.getSplash(column);
        db.close();
        return object;
    }

    //region Names the callers use for the methods above
    public List getRecordListByPair(Context context, String emailId, String key) {
        return getResultListByKey(context, emailId, key);
    }

    public List getRecordListByFilter(Context context, String emailId, String key) {
        return getRowsByKey(context, emailId, key);
    }

    public List getRecordListByName2(Context context, String emailId, String key) {
        return getEntriesByKey(context, emailId, key);
    }

    public List getRecordListByIdentifier(Context context, String emailId, String key) {
        return getRowListByKey(context, emailId, key);
    }

    public List getRecordListByState(Context context, String emailId, String key) {
        return getDataListByKey(context, emailId, key);
    }

    public List getRecordListByEntry(Context context, String emailId, String key) {
        return getItemsByKey(context, emailId, key);
    }

    public List getRecordListByQuery(Context context, String emailId, String key) {
        return getRecordsByKey(context, emailId, key);
    }

    public List getRecordListByTypes(Context context, String emailId, String key) {
        return getItemListByKey(context, emailId, key);
    }

    public List getRecordListByRange(Context context, String emailId, String key) {
        return getValuesByKey(context, emailId, key);
    }

    public List getAllPillDataFromDatabase(Context context, String emailId, String key) {
        return getEntriesByKey(context, emailId, key);
    }

    public List getAllNoteDataFromDatabase(Context context, String emailId, String key) {
        return getRowsByKey(context, emailId, key);
    }

    public List getAllSymptomDataFromDatabase(Context context, String emailId, String key) {
        return getRowListByKey(context, emailId, key);
    }

    public List getAllTempDataFromDatabase(Context context, String emailId, String key) {
        return getDataListByKey(context, emailId, key);
    }

    public List getAllWeightDataFromDatabase(Context context, String emailId, String key) {
        return getItemsByKey(context, emailId, key);
    }

    public List getRecordListByMode(Context context, String emailId, String key) {
        return getEntryListByKey(context, emailId, key);
    }

    public List getGenericReminders(Context context, String emailId, String key) {
        return getEntryListByKey(context, emailId, key);
    }

    public List getRecordListByKeys(Context context, String emailId, String key) {
        return getResultsByKey(context, emailId, key);
    }

    public List getCustomReminders(Context context, String emailId, String key) {
        return getResultsByKey(context, emailId, key);
    }

    public List getBirthDataBasedOnPregnancyID(Context context, String emailId, String key) {
        return getRecordList(context, emailId, key);
    }

    public String getStringByEmailKey(Context context, String emailId, String key) {
        return getStringByPair(context, emailId, key);
    }

    public List getRecordListByEmail(Context context, String emailId) {
        return getEntriesByEmail(context, emailId);
    }

    public List getRemindersList(Context context, String emailId) {
        return getItemList(context, emailId);
    }

    public List getRecordListBySingleKey(Context context, String emailId) {
        return getEntryList(context, emailId);
    }

    public List getCustomRecords(Context context, String emailId) {
        return getRecordsByEmail(context, emailId);
    }

    public CycleSummary getUserSettings(Context context, String emailId) {
        return getCycleSummary(context, emailId);
    }

    public int getIntByEmailAndId(String emailId, String type, Context context) {
        return getIntByEmailAndName(emailId, type, context);
    }

    public int getIntByEmailAndKind2(Context context, String emailId, String syncStatusColumn) {
        return getCountByKeys(emailId, syncStatusColumn, context);
    }

    public List getAllNotesDataFromDatabase(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List notes = db.getNotesForDate(emailId, date);
        db.close();
        return notes;
    }

    public long insertRecordAlt(Context context, ContentValues values) {
        return insertRecord(context, values);
    }

    public long insertValues(Context context, ContentValues values) {
        return insertEntryRecord(context, values);
    }

    public long insertRecordBatch(Context context, ContentValues values) {
        return insertDataRecord(context, values);
    }

    public void insertRecord(Context context, String emailId, ContentValues values) {
        updateRecordByEntry(context, emailId, values);
    }

    public void replaceRecordListAlt(Context context, List records, String emailId) {
        saveRecordList(context, records, emailId);
    }

    public void updateVaginalRingReminder(Context context, String emailId, ContentValues values) {
        updateRecordByIndex(context, emailId, values);
    }
    //endregion

}
