/*
 * Gives the app one entry point to its LocalDatabase store, with one public method per read, write
 * or delete. Most methods follow the same pattern: build a new LocalDatabase from the caller's
 * Context, open it, make exactly one delegated call, close it, and return whatever that call
 * produced. The facade holds no database connection between calls. A few methods do more.
 * syncActiveAccount moves stored cycles and note rows onto a single account id. saveSettings
 * chains a settings write, a timestamp write and a presenter sync. The forum profile and channel
 * methods convert between model objects and JSON with Gson.
 */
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
 * Apart from generalHelper this class keeps no state, so a fresh instance behaves like any other
 * for every database method. The two-argument saveTimeStamp depends on that when it creates a
 * throwaway facade.
 */
public class DatabaseFacade {

    /**
     * This is null until initGeneralHelper runs. Only syncActiveAccount calls initGeneralHelper,
     * so on a facade that never synced it stays null.
     */
    private HelpManager generalHelper;

    /**
     * The null check means only the first call fetches the HelpManager instance. Later calls keep
     * that instance and ignore their Context argument.
     */
    private void initGeneralHelper(Context context) {
        if (generalHelper == null) {
            generalHelper = HelpManager.getInstance(context);
        }
    }

    /**
     * activeAccount is passed straight to LocalDatabase.getTier as the lookup key, and the
     * resulting UserTier is returned as is. That includes whatever getTier yields when no row
     * matches.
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
        // generalHelper is set before the database is opened. Nothing later in this method reads
        // it.
        initGeneralHelper(context);
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        // The summaries list is used only as the fallback source of an account id when the
        // preference is empty. Its other entries are ignored.
        List<CycleSummary> cycleSummaries = localDatabase.getAppSettingsList();
        // A missing "ActiveAccount" preference comes back as "", which the emptiness check below
        // treats the same as a preference that was explicitly cleared.
        String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
        // The preference always wins when it is non-empty. Example: preference "" with summaries
        // [s0, s1] gives activeAccount = s0.getStartDate(). Preference "" with no summaries leaves
        // activeAccount empty, and the method only opens and closes the database.
        if(TextUtils.isEmpty(activeAccount) && !cycleSummaries.isEmpty()) {
            activeAccount = cycleSummaries.get(0).getStartDate();
        }
        // The steps run in a fixed order: move cycles, move note rows, clear the preference,
        // then delete all app settings. The preference is reset only after both loops
        // finish. Because it ends up empty, a later call falls back to the first cycle summary
        // again.
        if(!TextUtils.isEmpty(activeAccount)) {
            // Moves the stored cycles and note rows over to the active account
            List<ContentItem> cycleStarts = localDatabase.getCycleStartDates();
            // Each stored cycle start is handed to reassignCycle by its getTitle() value, paired
            // with the same activeAccount. With three cycle starts this makes three reassignCycle
            // calls on the one open localDatabase.
            for (ContentItem cycleStart : cycleStarts) {
                localDatabase.reassignCycle(activeAccount, cycleStart.getTitle());
            }
            // For each row from getNoteDates, getEmail() is read as the note's date and used as
            // the key for saveNote. The only value written to that note is the new "userEmailID".
            List<UserProfileData> noteDates = localDatabase.getNoteDates();
            for(UserProfileData noteRow : noteDates) {
                String noteDate = noteRow.getEmail();
                // A fresh ContentValues is built for each note, so values from one iteration never
                // carry over into the next.
                ContentValues contentValues = new ContentValues();
                contentValues.put("userEmailID", activeAccount);
                // This goes through the facade wrapper rather than localDatabase. Each note
                // update opens and closes its own LocalDatabase while the outer one stays open.
                // The note date and the new "userEmailID" value are passed through unchanged.
                saveNote(context, activeAccount, noteDate, contentValues);
            }
            PreferenceUtils.putString(context, "ActiveAccount", "");
            localDatabase.deleteAllAppSettings();
        }
        // This close runs on both paths. When activeAccount is empty, the only work done between
        // open and close is the getAppSettingsList read.
        localDatabase.close();
    }
    //endregion

    //region Common
    public void insertForumTopic(Context context, ContentValues values) {
        // The values are handed to LocalDatabase.insertForumTopic without changes. Any account or
        // channel key the row needs must already be inside values, because no emailId is passed.
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.insertForumTopic(values);
        localDatabase.close();
    }

    /**
     * Returns the row id produced by LocalDatabase.insertReminder unchanged.
     */
    public long insertReminder(Context context, ContentValues contentValues) {
        // As with insertForumTopic, the caller must put every key, including the account id, into
        // contentValues before the call.
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        long rowId = ldb.insertReminder(contentValues);
        ldb.close();
        return rowId;
    }

    /**
     * tableName is passed in the second position of LocalDatabase.saveNote. That is the same slot
     * the saveNote method further down fills with a date, so the delegate decides how this
     * argument is read.
     */
    public void insertOrUpdateRecord(Context context, String emailId, String tableName, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveNote(emailId, tableName, values);
        localDatabase.close();
    }

    /**
     * This writes only the settings row. saveSettings further down makes the same saveAppSettings
     * call and then also records a "SettingsTS" timestamp and runs a presenter sync.
     */
    public void saveAppSettings(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveAppSettings(emailId, values);
        localDatabase.close();
    }

    /**
     * The arguments are passed to LocalDatabase in a different order: emailId goes first and
     * channelId second. Keep that order when changing either signature.
     */
    public void updateForumChannelMeta(Context context, String channelId, ContentValues values, String emailId) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumChannelMeta(emailId, channelId, values);
        localDatabase.close();
    }

    /**
     * The note is found by the emailId and date pair. The date string must use the same format it
     * was stored with for the delete to find its row.
     */
    public void deleteNote(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteNote(emailId, date);
        db.close();
    }

    /**
     * Removes a single custom reminder by numeric id within the account. deleteCustomReminders
     * further down removes all of them for the account.
     */
    public void deleteCustomReminder(Context context, String emailId, int id) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteCustomReminder(emailId, id);
        db.close();
    }

    public void deletePregnancy(Context context, String emailId, String pregnancyId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deletePregnancy(emailId, pregnancyId);
        db.close();
    }

    /**
     * This takes the same (emailId, id) shape as deleteCustomReminder but targets the generic
     * reminder entry through LocalDatabase.deleteReminder.
     */
    public void deleteReminder(Context context, String emailId, int id) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.deleteReminder(emailId, id);
        localDatabase.close();
    }

    /**
     * This creates the channel meta entry for the account. updateForumChannelMeta changes an
     * existing entry and takes the channel id as a separate argument.
     */
    public void saveForumChannelMeta(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveForumChannelMeta(emailId, values);
        localDatabase.close();
    }

    /**
     * pregnancyId is forwarded with emailId, so different pregnancies of the same account are
     * saved separately. saveBirthDetails uses the same pair of keys.
     */
    public void savePregnancy(Context context, String emailId, String pregnancyId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.savePregnancy(emailId, pregnancyId, values);
        localDatabase.close();
    }

    /**
     * draftId is the numeric key that insertForumDraft's row id can supply, and it is scoped to
     * emailId.
     */
    public void deleteForumDraft(Context context, String emailId, int draftId) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.deleteForumDraft(emailId, draftId);
        localDatabase.close();
    }

    /**
     * This is keyed by the same (emailId, pregnancyId) pair as savePregnancy, so the birth details
     * attach to that pregnancy. getBirthDataBasedOnPregnancyID reads them back with the same pair.
     */
    public void saveBirthDetails(Context context, String emailId, String pregnancyId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveBirthDetails(emailId, pregnancyId, values);
        localDatabase.close();
    }

    /**
     * Unlike updateForumChannelMeta, the arguments keep their order here: emailId first and
     * channelId second, both in the facade and in LocalDatabase.
     */
    public void updateForumChannel(Context context, String emailId, String channelId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumChannel(emailId, channelId, values);
        localDatabase.close();
    }

    /**
     * syncActiveAccount calls this once per note row. Each call opens and closes its own
     * LocalDatabase instance.
     */
    public void saveNote(Context context, String emailId, String date, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveNote(emailId, date, values);
        localDatabase.close();
    }

    /**
     * The row is keyed by emailId only. getNotificationSettingsJson reads the stored settings back
     * by emailId plus a type string.
     */
    public void saveNotificationSettings(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveNotificationSettings(emailId, values);
        localDatabase.close();
    }

    /**
     * Despite the update name, this delegates to LocalDatabase.saveVaginalRing.
     * getVaginalRingReminder reads the entry back for the same emailId.
     */
    public void updateVaginalRingReminder(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveVaginalRing(emailId, values);
        localDatabase.close();
    }

    /**
     * This delegates to LocalDatabase.saveTierInfo. getUserTier reads tier data through getTier,
     * keyed by the account id.
     */
    public void updateSecondaryRecord(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveTierInfo(emailId, values);
        localDatabase.close();
    }

    /**
     * actionId is forwarded together with emailId as the key for this action entry.
     */
    public void saveAction(Context context, String emailId, String actionId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveAction(emailId, actionId, values);
        localDatabase.close();
    }

    /**
     * This writes the account's reminder settings as a whole. getReminderSettings returns them as
     * one ReminderSettings object.
     */
    public void saveReminderSettings(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveReminderSettings(emailId, values);
        localDatabase.close();
    }

    /**
     * The (emailId, id) pair selects the reminder, the same key used by getCustomReminder and
     * deleteCustomReminder.
     */
    public void updateCustomReminder(Context context, String emailId, int id, ContentValues values) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.updateCustomReminder(emailId, id, values);
        db.close();
    }

    /**
     * draftId is scoped to emailId, the same way deleteForumDraft scopes it.
     */
    public void updateForumDraft(Context context, String emailId, int draftId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumDraft(emailId, draftId, values);
        localDatabase.close();
    }

    /**
     * channelId is forwarded with emailId so the update targets one channel's topic list for that
     * account.
     */
    public void updateForumTopic(Context context, String emailId, int channelId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateForumTopic(emailId, channelId, values);
        localDatabase.close();
    }

    /**
     * This updates a generic reminder by id within the account. updateCustomReminder is the
     * counterpart for custom reminders.
     */
    public void updateReminder(Context context, String emailId, int id, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.updateReminder(emailId, id, values);
        localDatabase.close();
    }

    /**
     * The row is selected by a column string rather than an account id, and the call goes to
     * LocalDatabase.savePayment. getPayment reads it back with the same column argument.
     */
    public void updateRecordByEntry(Context context, String column, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.savePayment(column, values);
        localDatabase.close();
    }

    /**
     * This removes every custom reminder of the account in one delegated call, with no per-id
     * filtering.
     */
    public void deleteCustomReminders(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteCustomReminders(emailId);
        db.close();
    }

    /**
     * This removes the stored topic list for one channel of the account. getForumTopicJson and
     * updateForumTopic use the same (emailId, channelId) key.
     */
    public void deleteTopicList(Context context, String emailId, int channelId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.deleteTopicList(emailId, channelId);
        db.close();
    }

    /**
     * The count comes straight from LocalDatabase.countUnsyncedCycles. This facade adds no
     * caching, so every call queries the store again.
     */
    public int countUnsyncedCycles(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.countUnsyncedCycles(emailId);
        db.close();
        return count;
    }

    /**
     * Unlike most methods here, Context comes last. getForumFeatureMaxId,
     * getNotificationSettingsJson, getForumPinnedTs, getPredictedEndDateFlag, countUnsyncedNotes
     * and getTimeStamps share this order, so callers must not assume Context is first.
     */
    public int getTimeStamp(String emailId, String name, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int timeStamp = db.getTimeStamp(emailId, name);
        db.close();
        return timeStamp;
    }

    /**
     * Like the other per-day readers below, this looks up a single value by the emailId and date
     * pair and returns the delegate's int as is.
     */
    public int getFlowStrength(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int flowStrength = db.getFlowStrength(emailId, date);
        db.close();
        return flowStrength;
    }

    /**
     * getEmailByToken performs the reverse lookup, mapping a token back to its email id.
     */
    public String getUserAuthToken(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String authToken = db.getUserAuthToken(emailId);
        db.close();
        return authToken;
    }

    /**
     * This looks up by token alone, so no account id is needed in advance.
     */
    public String getEmailByToken(Context context, String token) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String emailId = db.getEmailByToken(token);
        db.close();
        return emailId;
    }

    /**
     * The weight is returned as a String, as the delegate stores it. This facade does no numeric
     * parsing.
     */
    public String getWeightData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String weight = db.getWeightData(emailId, date);
        db.close();
        return weight;
    }

    /**
     * Context comes last here as well, the same order used by getForumFeatureMaxId.
     */
    public int getForumFeatureMinId(String emailId, String channelId, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int featureMinId = db.getForumFeatureMinId(emailId, channelId);
        db.close();
        return featureMinId;
    }

    /**
     * The sync status string is passed through unchanged. getAllSymptomDataFromDatabase accepts a
     * syncStatus value to filter its rows.
     */
    public String getSymptomSyncStatus(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String syncStatus = db.getSymptomSyncStatus(emailId, date);
        db.close();
        return syncStatus;
    }

    public String getSymptomData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String symptomData = db.getSymptomData(emailId, date);
        db.close();
        return symptomData;
    }

    /**
     * This pairs with getForumFeatureMinId, using the same (emailId, channelId) key and the same
     * order with Context last.
     */
    public int getForumFeatureMaxId(String emailId, String channelId, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int featureMaxId = db.getForumFeatureMaxId(emailId, channelId);
        db.close();
        return featureMaxId;
    }

    public int getLoveData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int loveData = db.getLoveData(emailId, date);
        db.close();
        return loveData;
    }

    public String getMoodData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String moodData = db.getMoodData(emailId, date);
        db.close();
        return moodData;
    }

    /**
     * This is the mood counterpart of getSymptomSyncStatus and takes the same (emailId, date)
     * lookup.
     */
    public String getMoodSyncStatus(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String syncStatus = db.getMoodSyncStatus(emailId, date);
        db.close();
        return syncStatus;
    }

    public int getPillData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int pillData = db.getPillData(emailId, date);
        db.close();
        return pillData;
    }

    public int getMucusData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int mucusData = db.getMucusData(emailId, date);
        db.close();
        return mucusData;
    }

    /**
     * The temperature is returned as a String, matching how getWeightData returns weight.
     */
    public String getTempData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String tempData = db.getTempData(emailId, date);
        db.close();
        return tempData;
    }

    /**
     * type picks one settings entry within the account, and the stored JSON text is returned
     * without parsing.
     */
    public String getNotificationSettingsJson(String emailId, String type, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String settingsJson = db.getNotificationSettingsJson(emailId, type);
        db.close();
        return settingsJson;
    }

    /**
     * The pinned timestamp is read per channel within the account, with the same key shape as the
     * forum feature id methods.
     */
    public int getForumPinnedTs(String emailId, String channelId, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int pinnedTs = db.getForumPinnedTs(emailId, channelId);
        db.close();
        return pinnedTs;
    }

    public void saveTimeStamp(Context context, String emailId, String timeStampType, long timeStamp) {
        ContentValues values = new ContentValues();
        values.put("emailId", emailId);
        values.put("TimeStampType", timeStampType);
        values.put("TimeStamp", timeStamp);
        // A fresh facade is enough here because saveTimeStamp with values reads no instance state.
        new DatabaseFacade().saveTimeStamp(context, emailId, timeStampType, values);
    }

    /**
     * Both identifiers are passed again next to values, which already contains them, so the
     * delegate gets the key directly as well as inside the row.
     */
    public void saveTimeStamp(Context context, String emailId, String timeStampType, ContentValues values) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.saveTimeStamp(emailId, timeStampType, values);
        db.close();
    }

    public void saveSettings(Context context, String emailId, ContentValues values, UserSettingPresenter userSettingPresenter) {
        // Step one is the same saveAppSettings call that the saveAppSettings method makes. The
        // database is closed before the timestamp write, which opens its own connection.
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        db.saveAppSettings(emailId, values);
        db.close();
        // "SettingsTS" is stamped with CycleAppUtils.todayEpochSeconds() only after the settings
        // row has been written.
        saveTimeStamp(context, emailId, "SettingsTS", CycleAppUtils.todayEpochSeconds());
        // The presenter is initialised and synced only after both writes above, so its sync runs
        // once the settings and "SettingsTS" are stored. userSettingPresenter is dereferenced, so
        // it must not be null.
        userSettingPresenter.init(context, emailId, 2, false);
        userSettingPresenter.sync();
    }

    /**
     * The raw Map comes straight from LocalDatabase.getTimeStamps. Its key and value types are set
     * by the delegate, and callers have to cast.
     */
    public Map getTimeStamps(String emailId, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        Map objectMap = db.getTimeStamps(emailId);
        db.close();
        return objectMap;
    }

    /**
     * This returns the records stored through saveBirthDetails for this (emailId, pregnancyId)
     * pair, via LocalDatabase.getBirthTracker.
     */
    public List getBirthDataBasedOnPregnancyID(Context context, String emailId, String pregnancyId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List recordList = db.getBirthTracker(emailId, pregnancyId);
        db.close();
        return recordList;
    }

    /**
     * The list comes before emailId in both this signature and the delegate call. The raw List is
     * passed on without checking its elements.
     */
    public void saveForumChannels(Context context, List contentInfos, String emailId) {
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        ldb.saveForumChannels(contentInfos, emailId);
        ldb.close();
    }

    public void saveForumUserProfile(Context context, String emailId, ForumUserProfile userProfile) {
        // A null profile is ignored completely: nothing is written to the database and the
        // preference is left untouched.
        if(userProfile != null) {
            // serializeNulls writes null fields as JSON null, and disableHtmlEscaping keeps
            // characters such as < > & unescaped in the stored text. getForumUserProfile builds
            // Gson the same way to read the text back.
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

    /**
     * getSplash reads this back for the same emailId as an ImageCard.
     */
    public void saveSplash(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveSplash(emailId, values);
        localDatabase.close();
    }

    public void saveMetaData(Context context, String emailId, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveMetaData(emailId, values);
        localDatabase.close();
    }

    /**
     * The permission is keyed by emailId plus permissionName. getPermission uses the same pair.
     */
    public void savePermission(Context context, String emailId, String permissionName, ContentValues values) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.savePermission(emailId, permissionName, values);
        localDatabase.close();
    }

    /**
     * This returns the raw JSON text for one channel's topics. Parsing is left to the caller.
     */
    public String getForumTopicJson(Context context, String emailId, int channelId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String topicJson = db.getForumTopicJson(emailId, channelId);
        db.close();
        return topicJson;
    }

    public String getNoteData(Context context, String emailId, String date) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        String noteData = db.getNoteData(emailId, date);
        db.close();
        return noteData;
    }

    /**
     * startDate selects one cycle of the account, and the stored int flag is returned as is.
     */
    public int getPredictedEndDateFlag(String emailId, String startDate, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int flag = db.getPredictedEndDateFlag(emailId, startDate);
        db.close();
        return flag;
    }

    /**
     * syncStatusColumn names the column the delegate counts by. The string is forwarded unchanged.
     */
    public int countUnsyncedNotes(String emailId, String syncStatusColumn, Context context) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        int count = db.countUnsyncedNotes(emailId, syncStatusColumn);
        db.close();
        return count;
    }

    /**
     * getPregnancies and getAllPregnancies call separate LocalDatabase queries. Which rows each
     * includes is decided there.
     */
    public List getPregnancies(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List itemList = db.getPregnancies(emailId);
        db.close();
        return itemList;
    }

    public List getAllPregnancies(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List entryList = db.getAllPregnancies(emailId);
        db.close();
        return entryList;
    }

    /**
     * This returns every birth tracker record of the account. getBirthDataBasedOnPregnancyID
     * narrows the lookup to one pregnancy.
     */
    public List getBirthTrackers(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List records = db.getBirthTrackers(emailId);
        db.close();
        return records;
    }

    public List getForumReportAbuses(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List items = db.getForumReportAbuses(emailId);
        db.close();
        return items;
    }

    public List getForumDraftTopics(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List entries = db.getForumDraftTopics(emailId);
        db.close();
        return entries;
    }

    /**
     * tag is forwarded to LocalDatabase.getReminders. getDataByKey makes the same call with the
     * same arguments.
     */
    public List getGenericReminders(Context context, String emailId, String tag) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getReminders(emailId, tag);
        db.close();
        return list;
    }

    /**
     * This reader and the per-type readers below take a syncStatus value that is passed unchanged
     * to the delegate as a filter, and they return its raw List.
     */
    public List getFlowStrengthEntries(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getFlowStrengthEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    /**
     * This delegates to LocalDatabase.getTempEntries under a longer facade name, as do the pill,
     * weight, note and symptom readers below.
     */
    public List getAllTempDataFromDatabase(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getTempEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    public List getMucusEntries(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getMucusEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    public List getAllPillDataFromDatabase(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getPillEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    public List getAllWeightDataFromDatabase(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getWeightEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    public List getLoveEntries(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getLoveEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    public List getAllNoteDataFromDatabase(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getNoteEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    public List getAllSymptomDataFromDatabase(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getSymptomEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    public List getMoodEntries(Context context, String emailId, String syncStatus) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getMoodEntries(emailId, syncStatus);
        db.close();
        return list;
    }

    /**
     * This uses tag in the same way as getGenericReminders but queries the custom reminder rows.
     */
    public List getCustomReminders(Context context, String emailId, String tag) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getCustomReminders(emailId, tag);
        db.close();
        return list;
    }

    /**
     * This makes exactly the same getReminders(emailId, tag) call as getGenericReminders, so both
     * return the same list for equal arguments.
     */
    public List getDataByKey(Context context, String emailId, String tag) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List list = db.getReminders(emailId, tag);
        db.close();
        return list;
    }

    /**
     * As with saveForumChannels, the record list comes before emailId.
     */
    public void saveForumReportAbuses(Context context, List records, String emailId) {
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        localDatabase.saveForumReportAbuses(records, emailId);
        localDatabase.close();
    }

    /**
     * Returns the row id produced by LocalDatabase.insertCustomReminder unchanged.
     */
    public long insertCustomReminder(Context context, ContentValues values) {
        // Any account id must already be inside values, because this insert receives no emailId
        // argument.
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        long rowId = ldb.insertCustomReminder(values);
        ldb.close();
        return rowId;
    }

    /**
     * Returns the row id produced by LocalDatabase.insertForumDraft unchanged.
     */
    public long insertForumDraft(Context context, ContentValues values) {
        LocalDatabase ldb = new LocalDatabase(context);
        ldb.open();
        long rowId = ldb.insertForumDraft(values);
        ldb.close();
        return rowId;
    }

    /**
     * The row written by saveAppSettings and saveSettings is returned as a CycleSummary.
     */
    public CycleSummary getUserSettings(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        CycleSummary cycleSummary = db.getAppSettings(emailId);
        db.close();
        return cycleSummary;
    }

    //endregion

    //region Pregnancy
    public PregnancyData getPregnancyData(Context context, String emailId, int status) {
        // status picks which pregnancy of the account is returned. The int is forwarded unchanged
        // to getPregnancyByStatus.
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        PregnancyData data = db.getPregnancyByStatus(emailId, status);
        db.close();
        return data;
    }

    //endregion

    //region Forum
    public ForumChannel[] getForumChannels(Context context, String emailId) {
        // channels stays null unless stored JSON exists. A missing entry therefore gives null
        // rather than an empty array, and callers must check for it.
        ForumChannel[] channels = null;
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        String channelListStr = localDatabase.getForumChannelJson(emailId);
        localDatabase.close();
        if (channelListStr != null) {
            // This Gson setup matches saveForumUserProfile. The text is parsed straight into a
            // ForumChannel array.
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            channels = gson.fromJson(channelListStr, ForumChannel[].class);
        }
        return channels;
    }

    public ForumUserProfile getForumUserProfile(Context context, String emailId) {
        // Like channels above, profile stays null when nothing is stored for emailId.
        ForumUserProfile profile = null;
        LocalDatabase localDatabase = new LocalDatabase(context);
        localDatabase.open();
        String forumUserProfileStr = localDatabase.getForumUserJson(emailId);
        localDatabase.close();
        if (forumUserProfileStr != null) {
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            // This parses the JSON that saveForumUserProfile wrote, turning it back into a
            // ForumUserProfile.
            profile = gson.fromJson(forumUserProfileStr, ForumUserProfile.class);
        }
        return profile;
    }

    //endregion

    //region Reminders
    public GenericReminder getGenericReminder(Context context, String emailId, int id) {
        // The (emailId, id) key matches updateReminder and deleteReminder.
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        GenericReminder reminder = db.getGenericReminder(emailId, id);
        db.close();
        return reminder;
    }

    /**
     * The emailId and id pair is forwarded unchanged as the lookup key.
     */
    public CustomReminder getCustomReminder(Context context, String emailId, int id) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        CustomReminder reminder = db.getCustomReminder(emailId, id);
        db.close();
        return reminder;
    }

    /**
     * This reads the entry written through updateVaginalRingReminder for the same account.
     */
    public VaginalRingReminder getVaginalRingReminder(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        VaginalRingReminder reminder = db.getVaginalRingReminder(emailId);
        db.close();
        return reminder;
    }

    /**
     * This returns the whole settings object written by saveReminderSettings.
     */
    public ReminderSettings getReminderSettings(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        ReminderSettings settings = db.getReminderSettings(emailId);
        db.close();
        return settings;
    }
    //endregion

    public PermissionData getPermission(Context context, String emailId, String permissionName) {
        // The (emailId, permissionName) key matches savePermission.
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        PermissionData permission = db.getPermission(emailId, permissionName);
        db.close();
        return permission;
    }

    /**
     * This is keyed by a column string, the same argument updateRecordByEntry writes with, not by
     * an account id.
     */
    public Payment getPayment(Context context, String column) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        Payment payment = db.getPayment(column);
        db.close();
        return payment;
    }

    /**
     * This reads back the entry written by saveSplash for the same emailId.
     */
    public ImageCard getSplash(Context context, String emailId) {
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        ImageCard splash = db.getSplash(emailId);
        db.close();
        return splash;
    }

    //region Names the callers use for the methods above
    public List getNotesForDate(Context context, String emailId, String date) {
        // getNotesForDate can return several entries as a List for one date. getNoteData returns a
        // single String for the same key.
        LocalDatabase db = new LocalDatabase(context);
        db.open();
        List notes = db.getNotesForDate(emailId, date);
        db.close();
        return notes;
    }

    public void insertRecord(Context context, String emailId, ContentValues values) {
        // emailId is passed in updateRecordByEntry's column position, so this write ends up in
        // LocalDatabase.savePayment with emailId as the column argument.
        updateRecordByEntry(context, emailId, values);
    }
    //endregion

}
