/*
 * Copies records from flat files in the app's private file area into preferences, database rows
 * and lists. The private importers run from importAll: each reads one small file of "key value"
 * records, stores matching values through PreferenceUtils and deletes the file once parsing
 * succeeds. The public import methods write dated entries, reminder and cycle settings, timestamps
 * and the auth token through DatabaseFacade and also delete their files. The load methods only
 * return the parsed values of a file and never delete it. Most files end each record with the two
 * characters "~`". A few use a single space as the separator, and one holds a Java-serialized
 * Integer.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;
import app.util.CycleAppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Keeps no parsing state in fields: every method opens its own reader on its own file, so the
 * methods share only the preferences, the CycleTracker auth token and the database they write to.
 */
public class LegacyDataImporter {

    /**
     * Lazily creates the shared instance on first use; the method is synchronized, so two threads
     * calling it at the same moment cannot both see null and build two objects.
     */
    public static synchronized LegacyDataImporter getInstance() {
        if (null == instance) {
            instance = new LegacyDataImporter();
        }
        return instance;
    }

    /**
     * Holds the object handed out by getInstance; null until the first call.
     */
    private static LegacyDataImporter instance;

    /**
     * Reads the file "EmailIDInfo" and stores the value of its "EmailID" record under the
     * preference "ActiveAccount". The data import methods further down read that preference back
     * as the account for every row they save.
     */
    private void importEmailId(Context context) {
        String fileName = "EmailIDInfo";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
                int i;
                char current;
                String strLine = "";
                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            // The key is the text before the first space. In a record with no
                            // space, indexOf gives -1 and substring(0, -1) throws
                            // StringIndexOutOfBoundsException, which ends the whole file in the
                            // catch below.
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("EmailID")) {
                                // The value is everything after the first space, so it may hold
                                // further spaces: "EmailID a b~`" yields key "EmailID" and value
                                // "a b".
                                String strEmailID = strLine.substring(length + 1);
                                PreferenceUtils.putString(context, "ActiveAccount", strEmailID);
                            }
                            // Resets the buffer for every terminated record, whether or not its
                            // key matched, so an unknown key is simply skipped.
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                // Close and delete are reached only when the loop ends without an exception. A
                // file with a malformed record therefore stays on disk and is parsed again on the
                // next importAll.
                isr.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Copies the "AppOpenedCount" record of "AppOpenedCountInfo" into an int preference of the
     * same name. For example, "AppOpenedCount 12~`" stores 12.
     */
    private void importAppOpenedCount(Context context) {
        String fileName = "AppOpenedCountInfo";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
                int i;
                char current;

                String strLine = "";
                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("AppOpenedCount")) {
                                String strAppOpenedCount = strLine.substring(length + 1);
                                // A non-numeric value throws NumberFormatException here, so the
                                // catch runs and the file is not deleted.
                                PreferenceUtils.putInt(context, "AppOpenedCount", Integer.parseInt(strAppOpenedCount));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                isr.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Reads "RatePageInfo", whose four possible keys each map to a different preference: a rate
     * date stored as milliseconds, two click flags and a star rating.
     */
    private void importRatePage(Context context) {
        String fileName = "RatePageInfo";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
                int i;
                char current;

                String strLine = "";
                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("RateAppDate")) {
                                String strDate = strLine.substring(length + 1);
                                // The pattern is day, three-letter English month and four-digit
                                // year. Locale.US makes the month abbreviations parse the same
                                // whatever the device language is. The result is midnight of that
                                // day in the default time zone, stored as Date.getTime().
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                                Date date = sdf.parse(strDate);
                                PreferenceUtils.putLong(context, "AppRateDate", date.getTime());
                            } else if (fileInfoKey.equals("RateNow")) {
                                String strRateNow = strLine.substring(length + 1);
                                // Boolean.parseBoolean never throws: only "true" in any letter
                                // case gives true, and any other text, including an empty value,
                                // gives false.
                                PreferenceUtils.putBoolean(context, "IsRateNowClicked", Boolean.parseBoolean(strRateNow));
                            } else if (fileInfoKey.equals("RateLater")) {
                                String strRateLater = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "IsRateLaterClicked", Boolean.parseBoolean(strRateLater));
                            } else if (fileInfoKey.equals("StarRating")) {
                                String strStarRating = strLine.substring(length + 1);
                                // StarRating must be a whole number. Text such as "4.5" throws and
                                // leaves the file in place.
                                PreferenceUtils.putInt(context, "AppRatingValue", Integer.parseInt(strStarRating));
                            }
                            // A record whose key matches none of the four branches is ignored.
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Maps the "DeleteOldUserReminders" record of "DeleteOldUserRemindersInfo" to the boolean
     * preference "IsDeleteOldReminderEnable".
     */
    private void importDeleteOldReminders(Context context) {
        String fileName = "DeleteOldUserRemindersInfo";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("DeleteOldUserReminders")) {
                                String strDeleteReminders = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "IsDeleteOldReminderEnable", Boolean.parseBoolean(strDeleteReminders));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Maps the "UpdateOldUserDatabase" record of "UpdateOldUserDatabaseValue" to
     * "IsUpdateDBEmailEnable". Unlike most importers here, a failure is printed as a stack trace
     * rather than logged under a tag.
     */
    private void importUpdateDbFlag(Context context) {
        String fileName = "UpdateOldUserDatabaseValue";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("UpdateOldUserDatabase")) {
                                String strDbEnabled = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "IsUpdateDBEmailEnable", Boolean.parseBoolean(strDbEnabled));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the "OldUserData" record of "ReadOldUserData" to the boolean preference
     * "IsWriteFileToDBEnable"; a value other than "true" stores false.
     */
    private void importOldUserDataFlag(Context context) {
        String fileName = "ReadOldUserData";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("OldUserData")) {
                                String strFlag = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "IsWriteFileToDBEnable", Boolean.parseBoolean(strFlag));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other importers, this file holds one Java-serialized object rather than "~`"
     * records, read back with ObjectInputStream and stored as an int preference.
     */
    private void importCleverTapPushVersion(Context context) {
        String fileName = "LastCleverTapPushVersion";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()){
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // The stored object must be an Integer; any other type makes the cast throw
                // ClassCastException, which the catch handles by leaving the file in place.
                Integer readInt = (Integer) ois.readObject();
                PreferenceUtils.putInt(context, "LastClevertapPushVersion", readInt);
                // The explicit close comes before the delete. The try-with-resources closes both
                // streams again on exit, and closing an already-closed stream has no further
                // effect.
                ois.close();
                file.delete();
            } catch (Exception e){
                // Only a fixed message is logged, not the exception itself, so the cause of a
                // failed read does not appear in the log.
                Log.e("Exception", "read clever tap push version");
            }
        }
    }

    /**
     * Fallback reader for the file "Settings", called only from importSettingFile when
     * "SettingFileInfo" is absent. It maps the key "PasswordString" to the "AppLock" preference
     * and "ProductTour" to "ShowProductTour".
     */
    private void importSettings(Context context) {
        String fileName = "Settings";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("PasswordString")) {
                                String strPassWord = strLine.substring(length + 1);
                                PreferenceUtils.putString(context, "AppLock", strPassWord);
                                // Reads the value just stored back out. ShowAppLock is set to true
                                // only when it is non-empty; an empty password leaves ShowAppLock
                                // at whatever it was before and never sets it to false.
                                String strPasscode = PreferenceUtils.getString(context, "AppLock", "");
                                if(!TextUtils.isEmpty(strPasscode)){
                                    PreferenceUtils.putBoolean(context, "ShowAppLock", true);
                                }
                            }
                            // A separate if rather than else-if is harmless, because a record has
                            // one key and the two key strings differ.
                            if (fileInfoKey.equals("ProductTour")) {
                                String strProductTour = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "ShowProductTour", Boolean.parseBoolean(strProductTour));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                // Settings is deleted once read, so later importAll runs do not rewrite these
                // preferences.
                inputStreamReader.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Copies the "PrimaryAccount" record of "PrimaryAccountInfo" into the string preference of the
     * same name, separately from the ActiveAccount preference set by importEmailId.
     */
    private void importPrimaryAccount(Context context) {
        String fileName = "PrimaryAccountInfo";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("PrimaryAccount")) {
                                String strEmailID = strLine.substring(length + 1);
                                PreferenceUtils.putString(context, "PrimaryAccount", strEmailID);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();
                file.delete();
            }
            catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Copies the "PushCardTimeStamp" record into the long preference "PushNowCardTimeStamp". The
     * value is parsed with Long.parseLong, so it must be a whole number without a decimal point or
     * spaces.
     */
    private void importPushCardTimeStamp(Context context) {
        String fileName = "PushCardTimeStampInfo";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
                int i;
                char current;

                String strLine = "";
                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("PushCardTimeStamp")) {
                                String strTimeStamp = strLine.substring(length + 1);
                                PreferenceUtils.putLong(context, "PushNowCardTimeStamp" , Long.parseLong(strTimeStamp));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                isr.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Copies the "SelectedLanguageKey" record of "SelectedLanguageKeyInfo" unchanged into the
     * string preference of the same name.
     */
    private void importSelectedLanguageKey(Context context) {
        String fileName = "SelectedLanguageKeyInfo";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
                int i;
                char current;

                String strLine = "";
                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("SelectedLanguageKey")) {
                                String strSelectedLanguageKey = strLine.substring(length + 1);
                                PreferenceUtils.putString(context, "SelectedLanguageKey" , strSelectedLanguageKey);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                isr.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Reads "SettingFileInfo" with the same effect as importSettings, except that the password key
     * here is "AppLock" rather than "PasswordString".
     */
    private void importSettingFile(Context context) {
        String fileName = "SettingFileInfo";

        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("AppLock")) {
                                String strPassWord = strLine.substring(length + 1);
                                PreferenceUtils.putString(context, "AppLock", strPassWord);
                                String strPasscode = PreferenceUtils.getString(context, "AppLock", "");
                                if(!TextUtils.isEmpty(strPasscode)){
                                    PreferenceUtils.putBoolean(context, "ShowAppLock", true);
                                }
                            }
                            if (fileInfoKey.equals("ProductTour")) {
                                String strProductTour = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "ShowProductTour", Boolean.parseBoolean(strProductTour));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
                file.delete();

            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
        else{
            // Runs only when "SettingFileInfo" does not exist. When both files exist, this call
            // reads "SettingFileInfo" alone and leaves "Settings" untouched on disk.
            importSettings(context);
        }
    }

    /**
     * Maps the "ShowCalendarHelp" record of "ShowCalendarHelpInfo" to the boolean preference of
     * the same name.
     */
    private void importShowCalendarHelp(Context context) {
        String fileName = "ShowCalendarHelpInfo";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("ShowCalendarHelp")) {
                                String strShowCalIcon = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "ShowCalendarHelp", Boolean.parseBoolean(strShowCalIcon));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
                file.delete();

            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Reads the key "ShowNotesHelp" but stores the value under a different preference name,
     * "ShowNotesInfo", so a search for one name will not find the other.
     */
    private void importShowNotesHelp(Context context) {
        String fileName = "ShowNotesHelpInfo";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("ShowNotesHelp")) {
                                String strShowCalIcon = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "ShowNotesInfo", Boolean.parseBoolean(strShowCalIcon));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
                file.delete();

            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Reads the key "ShowTipHelp" and stores it under the preference "ShowTipsInfo", again under a
     * different name from the key.
     */
    private void importShowTipHelp(Context context) {
        String fileName = "ShowTipHelpInfo";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("ShowTipHelp")) {
                                String strShowTipIcon = strLine.substring(length + 1);
                                PreferenceUtils.putBoolean(context, "ShowTipsInfo", Boolean.parseBoolean(strShowTipIcon));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
                file.delete();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }
    }

    /**
     * Stores the "VersionCode" record as the int preference "WhatsNewDisplayVersionCode". A
     * failure only prints a stack trace and leaves the file in place.
     */
    private void importVersionCode(Context context) {
        String fileName = "VersionCodeInfo";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            int length = strLine.indexOf(" ");
                            String fileInfoKey = strLine.substring(0, length);
                            if (fileInfoKey.equals("VersionCode")) {
                                String strVersionCode = strLine.substring(length + 1);
                                PreferenceUtils.putInt(context, "WhatsNewDisplayVersionCode",
                                        Integer.parseInt(strVersionCode));
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one status word per record of "LoveSyncStatusArray" and keeps the file. A missing
     * file gives an empty list.
     */
    public List loadLoveSyncStatuses(Context context) {
        List loveSyncStatusesList = new ArrayList();

        String fileName = "LoveSyncStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            // The token is fetched again for every record, so these calls repeat
                            // once per record in the file.
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int loveSyncStatus;
                            // Without a token, the record text is not even parsed and every record
                            // counts as status 1. For example, "2~`" becomes "Added" when the
                            // token is null or empty, and "Updated" when a token is set.
                            if(null == authToken || authToken.equals("")){
                                loveSyncStatus = 1;
                            }
                            else{
                                loveSyncStatus = Integer.parseInt(strLine);
                            }

                            // Only 0, 1 and 2 add an entry, so a record such as "5" adds nothing
                            // and the list can be shorter than the number of records. A
                            // non-numeric record throws, and the list built so far is returned.
                            if (loveSyncStatus == 0)
                                loveSyncStatusesList.add("Synced");
                            else if (loveSyncStatus == 1)
                                loveSyncStatusesList.add("Added");
                            else if (loveSyncStatus == 2)
                                loveSyncStatusesList.add("Updated");

                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return loveSyncStatusesList;
    }

    /**
     * Returns the raw text of every terminated record in "MoodValueArray", in file order, and
     * leaves the file in place.
     */
    public List loadMoodValues(Context context) {
        List moodValuesList = new ArrayList();

        String fileName = "MoodValueArray";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                moodValuesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return moodValuesList;
    }

    /**
     * Returns every record of "MoodDatesArray" as an unparsed string; no date format is checked
     * here.
     */
    public List loadMoodDates(Context context) {
        List moodDatesList = new ArrayList();

        String fileName = "MoodDatesArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                moodDatesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return moodDatesList;
    }

    /**
     * Same mapping as loadLoveSyncStatuses, applied to "MoodSyncStatusArray": statuses come from
     * the file only when an auth token is present, and values outside 0 to 2 are dropped.
     */
    public List loadMoodSyncStatuses(Context context) {
        List moodSyncStatusesList = new ArrayList();

        String fileName = "MoodSyncStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int moodSyncStatus;
                            if(null == authToken || authToken.equals("")){
                                moodSyncStatus = 1;
                            }
                            else{
                                moodSyncStatus = Integer.parseInt(strLine);
                            }

                            if (moodSyncStatus == 0)
                                moodSyncStatusesList.add("Synced");
                            else if (moodSyncStatus == 1)
                                moodSyncStatusesList.add("Added");
                            else if (moodSyncStatus == 2)
                                moodSyncStatusesList.add("Updated");

                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return moodSyncStatusesList;
    }

    /**
     * Saves every record of "Moods" through databaseFacade.saveNote under the ActiveAccount
     * preference, then deletes the file.
     */
    public void importMoods(Context context, DatabaseFacade databaseFacade) {
        String fileName = "Moods";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                // The account is read once, before the loop; when the preference is missing, every
                // row is saved with an empty account string.
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                ContentValues contentValues;
                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        // A fresh ContentValues is made at every '~', even one not followed by
                        // '`'. Only a completed record reaches saveNote, so an abandoned object is
                        // simply replaced at the next '~'.
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            // A record with '!' splits into timestamp, value and status:
                            // "t!happy!2" gives date "t", moodData "happy" and, when a token is
                            // present, status "Updated".
                            String[] strTempArray = strLine.split("!");
                            int length = strTempArray.length;
                            if (length > 1) {
                                String strTimeStamp = strTempArray[0];
                                String strMoodValue = strTempArray[1];

                                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                                String authToken = cycleTracker.getAuthToken(context);

                                int moodSyncStatus;
                                if(null == authToken || authToken.isEmpty()){
                                    moodSyncStatus = 1;
                                }
                                else{
                                    // With a token, the record needs a third part. "t!happy"
                                    // splits into two, so index 2 throws and the catch ends the
                                    // import for the rest of the file.
                                    moodSyncStatus = Integer.parseInt(strTempArray[2]);
                                }

                                // Starts as "Added" so that any status other than 0, 1 or 2 still
                                // stores "Added".
                                String syncState = "Added";
                                if (moodSyncStatus == 0) {
                                    syncState = "Synced";
                                } else if (moodSyncStatus == 1) {
                                    syncState = "Added";
                                } else if (moodSyncStatus == 2) {
                                    syncState = "Updated";
                                }

                                // The server ID is always empty for imported rows. The raw
                                // timestamp string is both the "date" column and the key argument
                                // passed to saveNote.
                                String moodServerID = "";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("moodData", strMoodValue);
                                contentValues.put("moodServerID", moodServerID);
                                contentValues.put("moodSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            } else {
                                // Records without '!' use the space layout: "t happy" gives date
                                // "t" and value "happy" with status "Added". A record with neither
                                // '!' nor a space throws at substring.
                                int length1 = strLine.indexOf(" ");
                                String strTimeStamp = strLine.substring(0, length1);
                                String strMoodValue = strLine.substring(length1 + 1);

                                String moodServerID = "";
                                String syncState = "Added";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("moodData", strMoodValue);
                                contentValues.put("moodServerID", moodServerID);
                                contentValues.put("moodSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The delete sits outside the try, so the file is removed even after an exception.
            // Records after a failing one are not imported on a later run.
            file.delete();
        }
    }

    /**
     * Unlike the other loaders, reads the whole of "NoteValueArray" into one string and splits it
     * on "~`" afterwards, keeping the file.
     */
    public List loadNoteValues(Context context) {
        List noteValuesList = new ArrayList();

        String fileName = "NoteValueArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    strLine = strLine + current;
                }
                isr.close();

                // String.split drops trailing empty parts but keeps a final unterminated one.
                // "a~`b~`" and "a~`b" both give ["a", "b"]. An empty file gives [""], and a lone
                // '~' inside a value is kept rather than dropped.
                Collections.addAll(noteValuesList, strLine.split("~`"));
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return noteValuesList;
    }

    /**
     * Returns the raw records of "NoteDatesArray" in order; the file is kept.
     */
    public List loadNoteDates(Context context) {
        List noteDatesList = new ArrayList();

        String fileName = "NoteDatesArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                noteDatesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return noteDatesList;
    }

    /**
     * Maps "NoteSyncStatusArray" records to "Synced", "Added" or "Updated"; with no auth token
     * every record counts as "Added".
     */
    public List loadNoteSyncStatuses(Context context) {
        List noteSyncStatusesList = new ArrayList();

        String fileName = "NoteSyncStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int noteSyncStatus;
                            if(null == authToken || authToken.equals("")){
                                noteSyncStatus = 1;
                            }
                            else{
                                noteSyncStatus = Integer.parseInt(strLine);
                            }

                            if (noteSyncStatus == 0)
                                noteSyncStatusesList.add("Synced");
                            else if (noteSyncStatus == 1)
                                noteSyncStatusesList.add("Added");
                            else if (noteSyncStatus == 2)
                                noteSyncStatusesList.add("Updated");

                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return noteSyncStatusesList;
    }

    /**
     * Saves every record of "Notes" through saveNote with the note text, an empty server ID and a
     * sync state, then deletes the file whatever happened.
     */
    public void importNotes(Context context, DatabaseFacade databaseFacade) {
        String fileName = "Notes";
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                ContentValues contentValues;
                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        current = (char) inputStreamReader.read();

                        if (current == '`') {
                            // The position of the first space, or -1 when there is none; it picks
                            // the layout and, in the space layout, is the split point.
                            int length = strLine.indexOf(" ");
                            String strTimeStamp;
                            String strNoteValue;
                            String noteServerID;

                            String syncState;
                            // The layout is chosen by whether the text before the first space has
                            // a '!'. A record such as "d!some text!0" takes the '!' branch, and
                            // "date value" records are split at their first space.
                            if (length == -1 || strLine.substring(0, length).contains("!")) {
                                String[] strTempArray = strLine.split("!");

                                strTimeStamp = strTempArray[0];
                                // Only the second part becomes the note text. If length is -1 and
                                // the record has no '!', split returns one element and this index
                                // throws, which ends the import.
                                strNoteValue = strTempArray[1];

                                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                                String authToken = cycleTracker.getAuthToken(context);

                                int noteSyncStatus;
                                if(null == authToken || authToken.equals("")){
                                    noteSyncStatus = 1;
                                }
                                else{
                                    // The status comes from the last part rather than index 2. For
                                    // "t!x!y!0" the status is 0 while noteData is "x". With a
                                    // token and only two parts, the text itself is parsed and
                                    // throws unless it is a number.
                                    noteSyncStatus = Integer.parseInt(strTempArray[strTempArray.length - 1]);
                                }

                                if (noteSyncStatus == 0) {
                                    syncState = "Synced";
                                } else if (noteSyncStatus == 1) {
                                    syncState = "Added";
                                } else if (noteSyncStatus == 2) {
                                    syncState = "Updated";
                                } else {
                                    syncState = "Added";
                                }

                                noteServerID = "";
                            } else {
                                // For "t hello world", the date is "t" and the note text is "hello
                                // world", including its inner spaces; the status is always
                                // "Added".
                                strTimeStamp = strLine.substring(0, length);
                                strNoteValue = strLine.substring(length + 1);
                                noteServerID = "";
                                syncState = "Added";
                            }

                            contentValues.put("date", strTimeStamp);
                            contentValues.put("noteData", strNoteValue);
                            contentValues.put("noteServerID", noteServerID);
                            contentValues.put("noteSyncStatus", syncState);
                            databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try and its catch, so the file is deleted even when a record failed
            // part way through.
            file.delete();
        }
    }

    /**
     * Returns 1 for each record of "PillValueArray" equal to "true" in any letter case and 0 for
     * every other record, including empty ones.
     */
    public List loadPillValues(Context context) {
        List pillValuesList = new ArrayList();

        String fileName = "PillValueArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                if (Boolean.parseBoolean(strLine))
                                    pillValuesList.add(1);
                                else
                                    pillValuesList.add(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return pillValuesList;
    }

    /**
     * Returns the raw records of "PillDatesArray" in file order; the file is kept.
     */
    public List loadPillDates(Context context) {
        List pillDatesList = new ArrayList();

        String fileName = "PillDatesArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                pillDatesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return pillDatesList;
    }

    /**
     * Saves every record of "PillDates" through saveNote, storing the pill value as 1 or 0, then
     * deletes the file.
     */
    public void importPillDates(Context context, DatabaseFacade databaseFacade) {
        String fileName = "PillDates";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                String strTimeStamp;
                String strPillValue;
                String pillServerID;
                String syncState;

                ContentValues contentValues;
                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        current = (char) inputStreamReader.read();

                        if (current == '`') {
                            String[] strTempArray = strLine.split("!");
                            int length = strTempArray.length;

                            if (length > 1) {
                                strTimeStamp = strTempArray[0];
                                strPillValue = strTempArray[1];

                                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                                String authToken = cycleTracker.getAuthToken(context);

                                int pillSyncStatus;
                                if(null == authToken || authToken.equals("")){
                                    pillSyncStatus = 1;
                                }
                                else{
                                    // Index 2 must exist when a token is present; "t!true" then
                                    // throws and stops the import.
                                    pillSyncStatus = Integer.parseInt(strTempArray[2]);
                                }

                                if (pillSyncStatus == 0) {
                                    syncState = "Synced";
                                } else if (pillSyncStatus == 1) {
                                    syncState = "Added";
                                } else if (pillSyncStatus == 2) {
                                    syncState = "Updated";
                                } else {
                                    syncState = "Added";
                                }

                                pillServerID = "";
                                contentValues.put("date", strTimeStamp);
                                // "true" in any letter case stores 1, and any other value stores
                                // 0. For example, "t!yes!0" saves pillData 0.
                                contentValues.put("pillData", Boolean.parseBoolean(strPillValue) ? 1 : 0);
                                contentValues.put("pillServerID", pillServerID);
                                contentValues.put("pillSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            } else {
                                // The space layout takes the text after the first space as the
                                // value, so "t true" saves 1 with status "Added".
                                int length1 = strLine.indexOf(" ");
                                strTimeStamp = strLine.substring(0, length1);
                                strPillValue = strLine.substring(length1 + 1);

                                syncState = "Added";
                                pillServerID = "";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("pillData", Boolean.parseBoolean(strPillValue) ? 1 : 0);
                                contentValues.put("pillServerID", pillServerID);
                                contentValues.put("pillSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Deletes the file whether or not every record was saved.
            file.delete();
        }
    }

    /**
     * Maps "PillSyncStatusArray" records to status words in the same way as the other sync-status
     * loaders, keeping the file.
     */
    public List loadPillSyncStatuses(Context context) {
        List pillSyncStatusList = new ArrayList();

        String fileName = "PillSyncStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int pillSyncStatus;
                            if(null == authToken || authToken.equals("")){
                                pillSyncStatus = 1;
                            }
                            else{
                                pillSyncStatus = Integer.parseInt(strLine);
                            }

                            if (pillSyncStatus == 0)
                                pillSyncStatusList.add("Synced");
                            else if (pillSyncStatus == 1)
                                pillSyncStatusList.add("Added");
                            else if (pillSyncStatus == 2)
                                pillSyncStatusList.add("Updated");

                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return pillSyncStatusList;
    }

    /**
     * Reads a reminder file given by the caller into local values. It then saves a single row of
     * reminder settings for activeAccount through saveReminderSettings. The row holds the cycle
     * reminder JSON, the pill reminder JSON when the pill alert is on, and device calendar fields.
     */
    public void importReminders(Context context, String activeAccount, File file) {
        String cycleReminderTextBoxString1 = "";
        String cycleReminderTextBoxString2 = "";
        String cycleReminderTextBoxString3 = "";
        String cycleReminderTextBoxString4 = "";
        String cycleReminderTextBoxString5 = "";
        String cycleReminderTextBoxString6 = "";
        String pillReminderTextBoxString = "";
        String deviceAccountType = "";
        String deviceAccountName = "";
        // Both times start from CycleAppUtils.farFutureDate() and keep that value when the file
        // has no matching time key.
        Date cycleReminderTime = CycleAppUtils.farFutureDate();
        Date pillReminderTime = CycleAppUtils.farFutureDate();

        // -1 is kept for any alert key the file lacks, and that -1 goes into the JSON unchanged; a
        // key that is present sets 1 or 0.
        int cycleReminderCheckBox1 = -1;
        int cycleReminderCheckBox2 = -1;
        int cycleReminderCheckBox3 = -1;
        int cycleReminderCheckBox4 = -1;
        int cycleReminderCheckBox5 = -1;
        int cycleReminderCheckBox6 = -1;
        int pillReminderCheckBox = -1;
        // Stays 0 when "PillStartDuration" is missing, which would set the pill calendar below to
        // day 0 of the month.
        int pillStartDuration = 0;
        try {
            // Stays 1 when "DeviceCalendarID" is missing.
            int calendarID = 1;

            FileInputStream fIn = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

            int i;
            char current;
            String strLine = "";

            while ((i = isr.read()) != -1) {
                current = (char) i;
                if (current == '~') {
                    current = (char) isr.read();
                    if (current == '`') {
                        int length = strLine.indexOf(" ");
                        // A record without a space throws here. The outer catch then skips the
                        // save and the delete, so nothing from this file is stored.
                        String fileInfoKey = strLine.substring(0, length);

                        if (fileInfoKey.equals("ReminderEditText1")) {
                            cycleReminderTextBoxString1 = strLine.substring(length + 1);
                            // A text equal to the app's default string resource, resolved for the
                            // current configuration, is cleared to "", so only custom text is
                            // carried over.
                            if (cycleReminderTextBoxString1.equals(context.getResources().getString(R.string.ReminderNextCycle)))
                                cycleReminderTextBoxString1 = "";
                        }
                        if (fileInfoKey.equals("ReminderEditText2")) {
                            cycleReminderTextBoxString2 = strLine.substring(length + 1);
                            if (cycleReminderTextBoxString2.equals(context.getResources().getString(R.string.ReminderSafe))
                                    || cycleReminderTextBoxString2.equals(context.getResources().getString(R.string.CycleStageNotFertile)))
                                cycleReminderTextBoxString2 = "";
                        }
                        if (fileInfoKey.equals("ReminderEditText3")) {
                            cycleReminderTextBoxString3 = strLine.substring(length + 1);
                            if (cycleReminderTextBoxString3.equals(context.getResources().getString(R.string.ReminderUnsafe))
                                    || cycleReminderTextBoxString3.equals(context.getResources().getString(R.string.CycleStageMayBeFertile)))
                                cycleReminderTextBoxString3 = "";
                        }
                        if (fileInfoKey.equals("ReminderEditText4")) {
                            cycleReminderTextBoxString4 = strLine.substring(length + 1);
                            if (cycleReminderTextBoxString4.equals(context.getResources().getString(R.string.ReminderFertile)))
                                cycleReminderTextBoxString4 = "";
                        }
                        if (fileInfoKey.equals("ReminderEditText5")) {
                            cycleReminderTextBoxString5 = strLine.substring(length + 1);
                            if (cycleReminderTextBoxString5.equals(context.getResources().getString(R.string.ReminderPMS)))
                                cycleReminderTextBoxString5 = "";
                        }
                        if (fileInfoKey.equals("ReminderEditText6")) {
                            cycleReminderTextBoxString6 = strLine.substring(length + 1);
                            if (cycleReminderTextBoxString6.equals(context.getResources().getString(R.string.ReminderDelay)))
                                cycleReminderTextBoxString6 = "";
                        }
                        if (fileInfoKey.equals("PillReminderEditText")) {
                            pillReminderTextBoxString = strLine.substring(length + 1);
                            if (pillReminderTextBoxString.equals(context.getResources().getString(R.string.PillReminderText)))
                                pillReminderTextBoxString = "";
                        }
                        // Times use the pattern day-month-year then 24-hour hours:minutes with
                        // English month names. A value that does not match throws ParseException
                        // and abandons the whole file.
                        if (fileInfoKey.equals("ReminderTime")) {
                            String strTime = strLine.substring(length + 1);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                            cycleReminderTime = sdf.parse(strTime);
                        }
                        if (fileInfoKey.equals("PillReminderTime")) {
                            String strTime = strLine.substring(length + 1);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                            pillReminderTime = sdf.parse(strTime);
                        }
                        if (fileInfoKey.equals("NextCycleAlert")) {
                            String strCheckBox = strLine.substring(length + 1);
                            // Each alert flag becomes 1 for "true" in any letter case and 0 for
                            // anything else.
                            if (Boolean.parseBoolean(strCheckBox))
                                cycleReminderCheckBox1 = 1;
                            else
                                cycleReminderCheckBox1 = 0;
                        }
                        if (fileInfoKey.equals("SafeAlert")) {
                            String strCheckBox = strLine.substring(length + 1);
                            if (Boolean.parseBoolean(strCheckBox))
                                cycleReminderCheckBox2 = 1;
                            else
                                cycleReminderCheckBox2 = 0;
                        }
                        if (fileInfoKey.equals("UnsafeAlert")) {
                            String strCheckBox = strLine.substring(length + 1);
                            if (Boolean.parseBoolean(strCheckBox))
                                cycleReminderCheckBox3 = 1;
                            else
                                cycleReminderCheckBox3 = 0;
                        }
                        if (fileInfoKey.equals("FertileAlert")) {
                            String strCheckBox = strLine.substring(length + 1);
                            if (Boolean.parseBoolean(strCheckBox))
                                cycleReminderCheckBox4 = 1;
                            else
                                cycleReminderCheckBox4 = 0;
                        }
                        if (fileInfoKey.equals("PMSAlert")) {
                            String strCheckBox = strLine.substring(length + 1);
                            if (Boolean.parseBoolean(strCheckBox))
                                cycleReminderCheckBox5 = 1;
                            else
                                cycleReminderCheckBox5 = 0;
                        }
                        if (fileInfoKey.equals("CycleDelayAlert")) {
                            String strCheckBox = strLine.substring(length + 1);
                            if (Boolean.parseBoolean(strCheckBox))
                                cycleReminderCheckBox6 = 1;
                            else
                                cycleReminderCheckBox6 = 0;
                        }
                        if (fileInfoKey.equals("PillReminderAlert")) {
                            String strCheckBox = strLine.substring(length + 1);
                            if (Boolean.parseBoolean(strCheckBox))
                                pillReminderCheckBox = 1;
                            else
                                pillReminderCheckBox = 0;
                        }
                        // Must be a whole number; the value is later used as a day of the month
                        // for the pill start date.
                        if (fileInfoKey.equals("PillStartDuration")) {
                            String strDuration = strLine.substring(length + 1);
                            pillStartDuration = Integer.parseInt(strDuration);
                        }
                        if (fileInfoKey.equals("DeviceCalendarID")) {
                            String strCalendarID = strLine.substring(length + 1);
                            calendarID = Integer.parseInt(strCalendarID);
                        }
                        if (fileInfoKey.equals("DeviceAccountName")) {
                            deviceAccountName = strLine.substring(length + 1);
                        }
                        if (fileInfoKey.equals("DeviceAccountType")) {
                            deviceAccountType = strLine.substring(length + 1);
                        }
                        strLine = "";
                    }
                } else {
                    strLine = strLine + current;
                }
            }

            // Built only after the whole file has been read, so later records override earlier
            // ones with the same key.
            ContentValues contentValues = new ContentValues();
            contentValues.put("EmailID", activeAccount);

            // Wraps the cycle fields in an object stored under "Cycle_JSON". The end-of-flow
            // entries are always "" and -1 because the file has no keys for them.
            JSONObject RootJSONObject = new JSONObject();
            try {
                JSONObject CycleReminderJSONObject = new JSONObject();
                CycleReminderJSONObject.put("cycle_reminder_time", cycleReminderTime);
                CycleReminderJSONObject.put("next_cycle_edit_text", cycleReminderTextBoxString1);
                CycleReminderJSONObject.put("safe_edit_text", cycleReminderTextBoxString2);
                CycleReminderJSONObject.put("unsafe_edit_text", cycleReminderTextBoxString3);
                CycleReminderJSONObject.put("fertile_edit_text", cycleReminderTextBoxString4);
                CycleReminderJSONObject.put("PMS_edit_text", cycleReminderTextBoxString5);
                CycleReminderJSONObject.put("delay_edit_text", cycleReminderTextBoxString6);
                CycleReminderJSONObject.put("end_of_flow_edit_text", "");
                CycleReminderJSONObject.put("next_cycle_alert", cycleReminderCheckBox1);
                CycleReminderJSONObject.put("safe_cycle_alert", cycleReminderCheckBox2);
                CycleReminderJSONObject.put("unsafe_cycle_alert", cycleReminderCheckBox3);
                CycleReminderJSONObject.put("fertile_cycle_alert", cycleReminderCheckBox4);
                CycleReminderJSONObject.put("PMS_cycle_alert", cycleReminderCheckBox5);
                CycleReminderJSONObject.put("delay_cycle_alert", cycleReminderCheckBox6);
                CycleReminderJSONObject.put("is_end_of_flow_alert", -1);
                RootJSONObject.put("Cycle_JSON", CycleReminderJSONObject);
                contentValues.put("CycleReminderJson", RootJSONObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject PillRootJSONObject = new JSONObject();
            // The pill JSON is built only when "PillReminderAlert" was "true". When it was false
            // or missing, the row gets no PillReminderJson value at all.
            if(pillReminderCheckBox == 1) {
                try {
                    // Takes the first element of the "StartDate" list returned by
                    // getStartAndEndDates. An empty list throws at get(0), and the catch then
                    // skips only the pill JSON.
                    List startDateList = (List) CycleTracker.getInstance(context).getStartAndEndDates(context, activeAccount).get("StartDate");
                    Calendar calendar = CycleAppUtils.getTodayCalendar();
                    calendar.setTime((Date) startDateList.get(0));
                    // Keeps the month and year of that first start date and replaces the day. A
                    // start date on day 12 with PillStartDuration 5 gives day 5 of the same month.
                    calendar.set(Calendar.DAY_OF_MONTH, pillStartDuration);
                    JSONObject PillReminderJSONObject = new JSONObject();
                    PillReminderJSONObject.put("pill_reminder_time", pillReminderTime);
                    PillReminderJSONObject.put("pill_edit_text", pillReminderTextBoxString);
                    PillReminderJSONObject.put("pill_reminder_alert", pillReminderCheckBox);
                    String pillStartDate = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
                    PillReminderJSONObject.put("pill_intake_date", pillStartDate);
                    // The duration written is always 21, whatever the file contains.
                    PillReminderJSONObject.put("pill_duration", 21);
                    PillRootJSONObject.put("Pill_JSON", PillReminderJSONObject);
                    contentValues.put("PillReminderJson", PillRootJSONObject.toString());
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The calendar fields are put on every save, using the defaults 1, "" and "" when the
            // file lacks them.
            contentValues.put("DeviceCalID", calendarID);
            contentValues.put("DeviceCalAccountName", deviceAccountName);
            contentValues.put("DeviceCalAccountType", deviceAccountType);
            DatabaseFacade databaseFacade = new DatabaseFacade();
            // Uses its own DatabaseFacade rather than one passed in, unlike the dated-entry
            // importers.
            databaseFacade.saveReminderSettings(context, activeAccount, contentValues);

            isr.close();
            // The file is deleted only when an account is given. With an empty account it stays,
            // so a later call with a real account can import it.
            if (!activeAccount.equals(""))
                file.delete();
        } catch (Exception e) {
            Log.i("ReadNWrite", "Exception e = " + e);
        }
    }

    /**
     * Applies each record of the caller's file at once: lengths and the user mode go to
     * CycleTracker, the week start goes to a preference, and every record also triggers a
     * saveAppSettings call.
     */
    void importUserCycleSettings(Context context, String activeAccount, File file)
    {
        try {
            CycleTracker cycleTracker = CycleTracker.getInstance(context);
            FileInputStream fIn = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

            int i;
            char current;
            String strLine = "";
            while ((i = isr.read()) != -1) {
                current = (char) i;
                if (current == '~') {
                    current = (char) isr.read();
                    if (current == '`') {
                        // A record with no space makes the substring below throw and ends the
                        // whole file; values already applied by earlier records stay.
                        int length = strLine.indexOf(" ");
                        // Both lengths start at 0 for every record; only the matching key sets one.
                        int cycleLength = 0;
                        int periodLength = 0;
                        String fileInfoKey = strLine.substring(0, length);
                        if (fileInfoKey.equals("userAverageCycleLength")) {
                            String strCycleLength = strLine.substring(length + 1);
                            cycleLength = Integer.parseInt(strCycleLength);
                            // A stored 0 is replaced by 28 before reaching CycleTracker and the
                            // database, so "userAverageCycleLength 0" saves 28 and
                            // "userAverageCycleLength 30" saves 30.
                            if (cycleLength == 0)
                                cycleLength = 28;
                            cycleTracker.setUserCycleLength(cycleLength);
                        }

                        if (fileInfoKey.equals("userFlowLength")) {
                            String strPeriodLength = strLine.substring(length + 1);
                            periodLength = Integer.parseInt(strPeriodLength);
                            // Likewise a flow length of 0 becomes 4, so the database never
                            // receives 0 for this column from this method.
                            if (periodLength == 0)
                                periodLength = 4;
                            cycleTracker.setPeriodLength(periodLength);
                        }

                        if (fileInfoKey.equals("ConceptionStatus")) {
                            String strUserMode = strLine.substring(length + 1);
                            // Parsed as an int and passed straight to setUserMode; a non-numeric
                            // value throws and stops the rest of the file.
                            int userMode = Integer.parseInt(strUserMode);
                            cycleTracker.setUserMode(userMode);

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("EmailID", activeAccount);
                            contentValues.put("UserMode", userMode);
                        }

                        if (fileInfoKey.equals("weekStartMonday"))
                        {
                            String strIsWeekStartMonday = strLine.substring(length + 1);
                            boolean isWeekStartMonday = Boolean.parseBoolean(strIsWeekStartMonday);
                            // Stored as 1 or 0, so only "true" in any letter case gives 1.
                            PreferenceUtils.putInt(context, "IsWeekStartOnMonday", (isWeekStartMonday ? 1 : 0));
                        }

                        // Runs for every record. For keys other than the two lengths, the row
                        // carries only EmailID. "weekStartMonday true" therefore saves a row with
                        // just the account.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("EmailID", activeAccount);
                        if (cycleLength != 0)
                            contentValues.put("UserAvgCycleLength", cycleLength);
                        if (periodLength != 0)
                            contentValues.put("UserFlowLength", periodLength);
                        DatabaseFacade databaseFacade = new DatabaseFacade();
                        databaseFacade.saveAppSettings(context, activeAccount, contentValues);
                        strLine = "";
                    }
                } else {
                    strLine = strLine + current;
                }
            }
            isr.close();
            // As in importReminders, the file stays on disk when activeAccount is empty.
            if (!activeAccount.equals(""))
                file.delete();
        } catch (Exception e) {
            Log.i("ReadNWrite", "Exception e = " + e);
        }
    }

    /**
     * Reads "HistoryDates", whose entries are separated by single spaces rather than "~`". Text
     * after the last space is dropped, and two spaces in a row add an empty string.
     */
    public List loadHistoryDates(Context context) {
        List historyDatesList = new ArrayList();

        String fileName = "HistoryDates";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
                int i;
                char current;
                String strLine = "";
                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == ' ') {
                        try {
                            historyDatesList.add(strLine);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        strLine = "";
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return historyDatesList;
    }

    /**
     * Reads "HistDtSyncStatus", space-separated like HistoryDates. Unlike the "~`" sync loaders,
     * every entry is parsed with no auth-token check.
     */
    public List loadHistoryDateSyncStatuses(Context context) {
        List historyDateSyncStatusesList = new ArrayList();

        String fileName = "HistDtSyncStatus";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == ' ') {
                        // An empty entry from two spaces in a row, or any non-numeric text, throws
                        // here. The stack trace is printed and the entries parsed so far are
                        // returned.
                        int historyDateSyncStatus = Integer.parseInt(strLine);

                        if (historyDateSyncStatus == 0)
                            historyDateSyncStatusesList.add("Synced");
                        else if (historyDateSyncStatus == 1)
                            historyDateSyncStatusesList.add("Added");
                        else if (historyDateSyncStatus == 2)
                            historyDateSyncStatusesList.add("Updated");

                        strLine = "";
                    } else {
                        strLine = strLine + current;
                    }
                }

                isr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return historyDateSyncStatusesList;
    }

    /**
     * Returns the raw records of "SymptomValueArray" in file order without changing or deleting
     * the file.
     */
    public List loadSymptomValues(Context context) {
        List symptomDatesList = new ArrayList();

        String fileName = "SymptomValueArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                symptomDatesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return symptomDatesList;
    }

    /**
     * Returns the raw records of "SymptomDatesArray"; the file is kept.
     */
    public List loadSymptomDates(Context context) {
        List symptomSyncStatusesList = new ArrayList();

        String fileName = "SymptomDatesArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                symptomSyncStatusesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return symptomSyncStatusesList;
    }

    /**
     * Maps "SymptomSyncStatusArray" to status words; with no auth token every record is "Added".
     */
    public List loadSymptomSyncStatuses(Context context) {
        List symptomSyncStatusList = new ArrayList();

        String fileName = "SymptomSyncStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int symptomSyncStatus;
                            if(null == authToken || authToken.equals("")){
                                symptomSyncStatus = 1;
                            }
                            else{
                                symptomSyncStatus = Integer.parseInt(strLine);
                            }

                            if (symptomSyncStatus == 0)
                                symptomSyncStatusList.add("Synced");
                            else if (symptomSyncStatus == 1)
                                symptomSyncStatusList.add("Added");
                            else if (symptomSyncStatus == 2)
                                symptomSyncStatusList.add("Updated");

                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return symptomSyncStatusList;
    }

    /**
     * Saves each record of "Symptoms" through saveNote with symptomData, an empty server ID and a
     * sync state, then deletes the file.
     */
    public void importSymptoms(Context context, DatabaseFacade databaseFacade) {
        String fileName = "Symptoms";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                String symptomServerID;
                String strTimeStamp;
                String strSymptomValue;
                String syncState;

                ContentValues contentValues;
                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        current = (char) inputStreamReader.read();

                        if (current == '`') {
                            String strTempArray[] = strLine.split("!");
                            int length = strTempArray.length;

                            if (length > 1) {
                                strTimeStamp = strTempArray[0];
                                strSymptomValue = strTempArray[1];

                                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                                String authToken = cycleTracker.getAuthToken(context);

                                int symptomSyncStatus;
                                if(null == authToken || authToken.equals("")){
                                    symptomSyncStatus = 1;
                                }
                                else{
                                    // With a token, the status must be at index 2 and numeric;
                                    // "t!x" or "t!x!a" throws and ends the import.
                                    symptomSyncStatus = Integer.parseInt(strTempArray[2]);
                                }

                                if (symptomSyncStatus == 0) {
                                    syncState = "Synced";
                                } else if (symptomSyncStatus == 1) {
                                    syncState = "Added";
                                } else if (symptomSyncStatus == 2) {
                                    syncState = "Updated";
                                } else {
                                    syncState = "Added";
                                }

                                symptomServerID = "";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("symptomData", strSymptomValue);
                                contentValues.put("symptomServerID", symptomServerID);
                                contentValues.put("symptomSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            } else {
                                // Space layout: "t headache" saves date "t" and symptomData
                                // "headache" with status "Added"; a record with no space throws.
                                int length1 = strLine.indexOf(" ");
                                strTimeStamp = strLine.substring(0, length1);
                                strSymptomValue = strLine.substring(length1 + 1);

                                syncState = "Added";
                                symptomServerID = "";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("symptomData", strSymptomValue);
                                contentValues.put("symptomServerID", symptomServerID);
                                contentValues.put("symptomSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removes the file even when parsing stopped part way.
            file.delete();
        }
    }

    /**
     * Returns the raw records of "TempValueArray" as strings; values are not parsed as numbers.
     */
    public List loadTempValues(Context context) {
        List tempValuesList = new ArrayList();

        String fileName = "TempValueArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                tempValuesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return tempValuesList;
    }

    /**
     * Returns the raw records of "TempDatesArray" in file order.
     */
    public List loadTempDates(Context context) {
        List tempDatesList = new ArrayList();

        String fileName = "TempDatesArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                tempDatesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return tempDatesList;
    }

    /**
     * Saves each record of "Temperatures" through saveNote, keeping the temperature as text, then
     * deletes the file.
     */
    public void importTemperatures(Context context, DatabaseFacade databaseFacade) {
        String fileName = "Temperatures";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                ContentValues contentValues;
                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            String strTempArray[] = strLine.split("!");
                            int length = strTempArray.length;
                            if (length > 1) {
                                String strTimeStamp = strTempArray[0];
                                String strTemperature = strTempArray[1];

                                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                                String authToken = cycleTracker.getAuthToken(context);

                                int tempSyncStatus;
                                if(null == authToken || authToken.equals("")){
                                    tempSyncStatus = 1;
                                }
                                else{
                                    // Needs a third, numeric part when a token is present;
                                    // otherwise the exception ends the loop.
                                    tempSyncStatus = Integer.parseInt(strTempArray[2]);
                                }

                                String syncState = "Added";
                                if (tempSyncStatus == 0) {
                                    syncState = "Synced";
                                } else if (tempSyncStatus == 1) {
                                    syncState = "Added";
                                } else if (tempSyncStatus == 2) {
                                    syncState = "Updated";
                                }

                                String tempServerID = "";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("tempData", strTemperature);
                                contentValues.put("tempServerID", tempServerID);
                                contentValues.put("tempSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            } else {
                                // Without '!', the text after the first space is the temperature,
                                // so "t 36.6" stores "36.6" as text.
                                int length1 = strLine.indexOf(" ");
                                String strTimeStamp = strLine.substring(0, length1);
                                String strTemperature = strLine.substring(length1 + 1);

                                String tempServerID = "";
                                String syncState = "Added";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("tempData", strTemperature);
                                contentValues.put("tempServerID", tempServerID);
                                contentValues.put("tempSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The delete runs after the catch, so a bad record does not keep the file.
            file.delete();
        }
    }

    /**
     * Maps "TempSyncStatusArray" records to status words, using the file values only when an auth
     * token is present.
     */
    public List loadTempSyncStatuses(Context context) {
        List tempSyncStatusList = new ArrayList();

        String fileName = "TempSyncStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int tempSyncStatus;
                            if(null == authToken || authToken.equals("")){
                                tempSyncStatus = 1;
                            }
                            else{
                                tempSyncStatus = Integer.parseInt(strLine);
                            }

                            if (tempSyncStatus == 0)
                                tempSyncStatusList.add("Synced");
                            else if (tempSyncStatus == 1)
                                tempSyncStatusList.add("Added");
                            else if (tempSyncStatus == 2)
                                tempSyncStatusList.add("Updated");

                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return tempSyncStatusList;
    }

    /**
     * Each record of the caller's file holds nine '!'-separated numbers, saved in order as
     * CycleTS, SettingsTS, LoveTS, PillTS, NoteTS, TemperatureTS, WeightTS, MoodTS and SymptomTS
     * for activeAccount.
     */
    public void importTimestamps(Context context,  String activeAccount, File file) {
        try {
            FileInputStream fIn = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
            int i;
            char current;
            String strLine = "";
            while ((i = isr.read()) != -1) {
                current = (char) i;
                if (current == '~') {
                    current = (char) isr.read();
                    if (current == '`') {
                        // "1!2!3!4!5!6!7!8!9" saves 1 as CycleTS and so on up to 9 as SymptomTS.
                        // Extra parts beyond the ninth are ignored.
                        String strTempArray[] = strLine.split("!");
                        try {
                            DatabaseFacade databaseFacade = new DatabaseFacade();
                            databaseFacade.saveTimeStamp(context, activeAccount, "CycleTS", Long.parseLong(strTempArray[0]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "SettingsTS", Long.parseLong(strTempArray[1]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "LoveTS", Long.parseLong(strTempArray[2]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "PillTS", Long.parseLong(strTempArray[3]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "NoteTS", Long.parseLong(strTempArray[4]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "TemperatureTS", Long.parseLong(strTempArray[5]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "WeightTS", Long.parseLong(strTempArray[6]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "MoodTS", Long.parseLong(strTempArray[7]));
                            databaseFacade.saveTimeStamp(context, activeAccount, "SymptomTS", Long.parseLong(strTempArray[8]));
                        }
                        catch (Exception e){
                            System.out.println("Timestamp Exception");
                        }
                        strLine = "";
                    }
                } else {
                    strLine = strLine + current;
                }
            }

            isr.close();
            // Deleted only for a non-empty account, and only when reading the file raised no
            // exception.
            if (!activeAccount.equals(""))
                file.delete();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw records of "WeightValueArray" as strings.
     */
    public List loadWeightValues(Context context) {
        List weightValuesList = new ArrayList();

        String fileName = "WeightValueArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                weightValuesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return weightValuesList;
    }

    /**
     * Returns the raw records of "WeightDatesArray" in file order.
     */
    public List loadWeightDates(Context context) {
        List weightDatesList = new ArrayList();

        String fileName = "WeightDatesArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                weightDatesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return weightDatesList;
    }

    /**
     * Saves each record of "Weights" through saveNote with weightData as text, then deletes the
     * file.
     */
    public void importWeights(Context context, DatabaseFacade databaseFacade) {
        String fileName = "Weights";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                ContentValues contentValues;
                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            String strTempArray[] = strLine.split("!");
                            int length = strTempArray.length;
                            if (length > 1) {
                                String strTimeStamp = strTempArray[0];
                                String strWeight = strTempArray[1];

                                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                                String authToken = cycleTracker.getAuthToken(context);

                                int weightSyncStatus;
                                if(null == authToken || authToken.equals("")){
                                    weightSyncStatus = 1;
                                }
                                else{
                                    // A token requires a numeric third part; without one the
                                    // exception ends the import.
                                    weightSyncStatus = Integer.parseInt(strTempArray[2]);
                                }

                                String syncState = "Added";
                                if (weightSyncStatus == 0) {
                                    syncState = "Synced";
                                } else if (weightSyncStatus == 1) {
                                    syncState = "Added";
                                } else if (weightSyncStatus == 2) {
                                    syncState = "Updated";
                                }

                                String weightServerID = "";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("weightData", strWeight);
                                contentValues.put("weightServerID", weightServerID);
                                contentValues.put("weightSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            } else {
                                // Space layout: "t 60" stores weight "60" with status "Added".
                                int length1 = strLine.indexOf(" ");
                                String strTimeStamp = strLine.substring(0, length1);
                                String strWeight = strLine.substring(length1 + 1);

                                String weightServerID = "";
                                String syncState = "Added";
                                contentValues.put("date", strTimeStamp);
                                contentValues.put("weightData", strWeight);
                                contentValues.put("weightServerID", weightServerID);
                                contentValues.put("weightSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after an exception, so the remaining records are lost.
            file.delete();
        }
    }

    /**
     * Cloning always throws, so the object from getInstance cannot be copied through clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Maps "WeightSyncStatusArray" records to status words; values outside 0 to 2 add nothing.
     */
    public List loadWeightSyncStatuses(Context context) {
        List weightSyncStatusesList = new ArrayList();

        String fileName = "WeightSyncStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int weightSyncStatus;
                            if(null == authToken || authToken.equals("")){
                                weightSyncStatus = 1;
                            }
                            else{
                                weightSyncStatus = Integer.parseInt(strLine);
                            }

                            if (weightSyncStatus == 0)
                                weightSyncStatusesList.add("Synced");
                            else if (weightSyncStatus == 1)
                                weightSyncStatusesList.add("Added");
                            else if (weightSyncStatus == 2)
                                weightSyncStatusesList.add("Updated");

                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return weightSyncStatusesList;
    }

    /**
     * Runs only the preference importers. Each one does nothing when its file is absent and
     * deletes its file after a clean read, so later calls redo only the files that failed.
     */
    public void importAll(Context context) {
        // Runs first so that ActiveAccount is set early. The public data importers read
        // ActiveAccount but are not called from here.
        importEmailId(context);
        importPrimaryAccount(context);
        importAppOpenedCount(context);
        importSelectedLanguageKey(context);
        importRatePage(context);
        // Covers both settings files, because importSettingFile falls back to importSettings when
        // its own file is absent.
        importSettingFile(context);
        importShowCalendarHelp(context);
        importShowNotesHelp(context);
        importShowTipHelp(context);
        importOldUserDataFlag(context);
        importUpdateDbFlag(context);
        importDeleteOldReminders(context);
        importVersionCode(context);
        importPushCardTimeStamp(context);
        importCleverTapPushVersion(context);
    }

    /**
     * Reads the "AuthToken" record from the caller's file. It saves the token as UserAuthToken in
     * the app settings for activeAccount and also hands it to CycleTracker.setAuthToken.
     */
    void importAuthToken(Context context, String activeAccount, File file) {
        try {
            FileInputStream fIn = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

            int i;
            char current;
            String strLine = "";

            while ((i = isr.read()) != -1) {
                current = (char) i;
                if (current == '~') {
                    current = (char) isr.read();
                    if (current == '`') {
                        int length = strLine.indexOf(" ");
                        String fileInfoKey = strLine.substring(0, length);
                        if (fileInfoKey.equals("AuthToken")) {
                            String strAuthToken = strLine.substring(length + 1);
                            ContentValues values = new ContentValues();
                            values.put("EmailID", activeAccount);
                            values.put("UserAuthToken", strAuthToken);
                            DatabaseFacade databaseFacade = new DatabaseFacade();
                            // Saving and setting happen per matching record, so a file with
                            // several AuthToken records ends with the last one.
                            databaseFacade.saveAppSettings(context, activeAccount, values);
                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            cycleTracker.setAuthToken(strAuthToken);
                        }
                        strLine = "";
                    }
                } else {
                    strLine = strLine + current;
                }
            }
            isr.close();
            // Kept on disk when activeAccount is empty, like the other file-argument importers.
            if (!activeAccount.equals(""))
                file.delete();
        } catch (Exception e) {
            Log.i("ReadNWrite", "Exception e = " + e);
        }
    }

    /**
     * Reads "EndDates" with single spaces as separators; text after the last space is dropped.
     */
    public List loadEndDates(Context context) {
        List endDatesList = new ArrayList();

        String fileName = "EndDates";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
                int i;
                char current;
                String strLine = "";
                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == ' ') {
                        try {
                            endDatesList.add(strLine);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        strLine = "";
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return endDatesList;
    }

    /**
     * Parses "EndDtSyncStatus" entries as 0, 1 or 2 with no auth-token check. A non-numeric entry
     * stops the parse and returns what was read so far.
     */
    public List loadEndDateSyncStatuses(Context context) {
        List endDateSyncStatusesList = new ArrayList();

        String fileName = "EndDtSyncStatus";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == ' ') {
                        int EndDateSyncStatus = Integer.parseInt(strLine);

                        if (EndDateSyncStatus == 0)
                            endDateSyncStatusesList.add("Synced");
                        else if (EndDateSyncStatus == 1)
                            endDateSyncStatusesList.add("Added");
                        else if (EndDateSyncStatus == 2)
                            endDateSyncStatusesList.add("Updated");

                        strLine = "";
                    } else {
                        strLine = strLine + current;
                    }
                }

                isr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return endDateSyncStatusesList;
    }

    /**
     * Reads the "FlagWriteCalendarEvent" record from the caller's file and saves it as 1 or 0 in
     * the reminder settings for activeAccount.
     */
    public void importCalendarFlag(Context context, String activeAccount, File file) {
        try {
            FileInputStream fIn = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

            int i;
            char current;
            String strLine = "";
            // Stays false when no matching record exists, so a file without the key still saves
            // FlagWriteToDeviceCalendar as 0.
            boolean isWriteCalendarEvent = false;
            while ((i = isr.read()) != -1) {
                current = (char) i;
                if (current == '~') {
                    current = (char) isr.read();
                    if (current == '`') {
                        int length = strLine.indexOf(" ");
                        String fileInfoKey = strLine.substring(0, length);
                        if (fileInfoKey.equals("FlagWriteCalendarEvent")) {
                            String strFlagCalendarEvent = strLine.substring(length + 1);
                            isWriteCalendarEvent = Boolean.parseBoolean(strFlagCalendarEvent);
                        }
                        strLine = "";
                    }
                } else {
                    strLine = strLine + current;
                }
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("EmailID", activeAccount);
            contentValues.put("FlagWriteToDeviceCalendar", (isWriteCalendarEvent ? 1 : 0));
            DatabaseFacade databaseFacade = new DatabaseFacade();
            databaseFacade.saveReminderSettings(context, activeAccount, contentValues);

            isr.close();
            // Deletion again depends on a non-empty account.
            if (!activeAccount.equals(""))
                file.delete();
        } catch (Exception e) {
            Log.i("ReadNWrite", "Exception e = " + e);
        }
    }

    /**
     * Returns each record of "LoveStatusArray" parsed as an Integer, keeping the file.
     */
    public List loadLoveStatuses(Context context) {
        List loveStatusesList = new ArrayList();

        String fileName = "LoveStatusArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                // A non-numeric record fails only here: it is skipped, and the
                                // buffer is still reset, so the following records are read
                                // normally.
                                loveStatusesList.add(Integer.parseInt(strLine));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return loveStatusesList;
    }

    /**
     * Returns the raw records of "LoveDatesArray" in file order.
     */
    public List loadLoveDates(Context context) {
        List loveDatesList = new ArrayList();

        String fileName = "LoveDatesArray";
        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                while ((i = isr.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) isr.read();
                        if (current == '`') {
                            try {
                                loveDatesList.add(strLine);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }
                isr.close();
            } catch (Exception e) {
                Log.i("ReadNWrite", "Exception e = " + e);
            }
        }

        return loveDatesList;
    }

    /**
     * Saves each record of "LoveDates" through saveNote with loveData as 1 or 0, then deletes the
     * file.
     */
    public void importLoveDates(Context context, DatabaseFacade databaseFacade) {
        String fileName = "LoveDates";

        File file = context.getFileStreamPath(fileName);

        if (file.exists()) {
            try {
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");

                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                String strTimeStamp;
                String strLoveValue;
                String loveServerID;
                String syncState;

                ContentValues contentValues;

                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        current = (char) inputStreamReader.read();
                        // Skips both the '~' and the character after it when they do not form the
                        // terminator. The ContentValues is made only once a record is complete.
                        if (current != '`')
                            continue;
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        String strTempArray[] = strLine.split("!");
                        int length = strTempArray.length;

                        if (length > 1) {
                            strTimeStamp = strTempArray[0];
                            strLoveValue = strTempArray[1];

                            CycleTracker cycleTracker = CycleTracker.getInstance(context);
                            String authToken = cycleTracker.getAuthToken(context);

                            int loveSyncStatus;
                            if(null == authToken || authToken.equals("")){
                                loveSyncStatus = 1;
                            }
                            else{
                                loveSyncStatus = Integer.parseInt(strTempArray[2]);
                            }

                            if (loveSyncStatus == 0) {
                                syncState = "Synced";
                            } else if (loveSyncStatus == 1) {
                                syncState = "Added";
                            } else if (loveSyncStatus == 2) {
                                syncState = "Updated";
                            } else {
                                syncState = "Added";
                            }

                            loveServerID = "";

                            contentValues.put("date", strTimeStamp);
                            // Only "true" in any letter case stores 1: "t!true!0" saves loveData 1
                            // and status "Synced" when a token is present.
                            contentValues.put("loveData", Boolean.parseBoolean(strLoveValue) ? 1 : 0);
                            contentValues.put("loveServerID", loveServerID);
                            contentValues.put("loveSyncStatus", syncState);
                            databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                        } else {
                            // Space layout: "t false" saves 0 with status "Added"; a record with
                            // no space throws.
                            int length1 = strLine.indexOf(" ");
                            strTimeStamp = strLine.substring(0, length1);
                            strLoveValue = strLine.substring(length1 + 1);

                            syncState = "Added";
                            loveServerID = "";

                            contentValues.put("date", strTimeStamp);
                            contentValues.put("loveData", Boolean.parseBoolean(strLoveValue) ? 1 : 0);
                            contentValues.put("loveServerID", loveServerID);
                            contentValues.put("loveSyncStatus", syncState);
                            databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                        }
                        strLine = "";
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The delete follows the catch, so the file goes even after a failed record.
            file.delete();
        }
    }

    /**
     * Like importLoveDates, but reads "LoveStatus" and stores the value as a parsed int rather
     * than 1 or 0 from a boolean.
     */
    public void importLoveStatuses(Context context, DatabaseFacade databaseFacade) {
        String fileName = "LoveStatus";

        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");

                FileInputStream fIn = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fIn, StandardCharsets.UTF_8);

                int i;
                char current;
                String strLine = "";

                String strTimeStamp;
                int loveValue;
                String loveServerID;
                String syncState;

                ContentValues contentValues;
                while ((i = inputStreamReader.read()) != -1) {
                    current = (char) i;
                    if (current == '~') {
                        contentValues = new ContentValues();
                        contentValues.put("userEmailID", activeAccount);
                        current = (char) inputStreamReader.read();
                        if (current == '`') {
                            String strTempArray[] = strLine.split("!");
                            int length = strTempArray.length;

                            if (length > 1) {
                                strTimeStamp = strTempArray[0];
                                // The value must be an integer; "t!true!0" throws
                                // NumberFormatException here and ends the import.
                                loveValue = Integer.parseInt(strTempArray[1]);

                                CycleTracker cycleTracker = CycleTracker.getInstance(context);
                                String authToken = cycleTracker.getAuthToken(context);

                                int loveSyncStatus;
                                if(null == authToken || authToken.equals("")){
                                    loveSyncStatus = 1;
                                }
                                else{
                                    loveSyncStatus = Integer.parseInt(strTempArray[2]);
                                }

                                if (loveSyncStatus == 0) {
                                    syncState = "Synced";
                                } else if (loveSyncStatus == 1) {
                                    syncState = "Added";
                                } else if (loveSyncStatus == 2) {
                                    syncState = "Updated";
                                } else {
                                    syncState = "Added";
                                }

                                loveServerID = "";

                                contentValues.put("date", strTimeStamp);
                                contentValues.put("loveData", loveValue);
                                contentValues.put("loveServerID", loveServerID);
                                contentValues.put("loveSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            } else {
                                int length1 = strLine.indexOf(" ");
                                strTimeStamp = strLine.substring(0, length1);
                                // In the space layout the value after the first space must also be
                                // an integer, so "t 3" saves loveData 3.
                                loveValue = Integer.parseInt(strLine.substring(length1 + 1));

                                loveServerID = "";
                                syncState = "Added";

                                contentValues.put("date", strTimeStamp);
                                contentValues.put("loveData", loveValue);
                                contentValues.put("loveServerID", loveServerID);
                                contentValues.put("loveSyncStatus", syncState);
                                databaseFacade.saveNote(context, activeAccount, strTimeStamp, contentValues);
                            }
                            strLine = "";
                        }
                    } else {
                        strLine = strLine + current;
                    }
                }

                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Deletes the file even when an exception cut the import short.
            file.delete();
        }
    }
}
