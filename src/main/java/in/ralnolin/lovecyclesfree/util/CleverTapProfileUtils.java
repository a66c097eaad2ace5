/*
 * Pushes a set of user-profile attributes to CleverTap at most once per push version, tracked in a
 * private file that holds a serialized Integer. checkAndSetCleverTapProfileAttributes reads the
 * stored version, which is 0 when the file is absent or unreadable. If that version is below the
 * current version 2, it pushes the profile and then records 2. The profile gathers the account
 * email, conception status, locale, stored account count, user type and credits from app
 * singletons and the database.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;

import in.ralnolin.lovecyclesfree.database.DatabaseOperations;
import in.ralnolin.lovecyclesfree.general.AnalyticsApplication;
import in.ralnolin.lovecyclesfree.general.CycleManager;
import in.ralnolin.lovecyclesfree.general.HelpManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class CleverTapProfileUtils
{
    /**
     * Raising this number makes any install whose stored version is lower push the profile again
     * on its next check.
     */
    private static final int current_clever_tap_push_version = 2;
    /**
     * The context must be an Activity because it is cast for the push. The version is written only
     * after the push returns, so an exception during the push leaves the old version in place and
     * a later call retries.
     */
    public static void checkAndSetCleverTapProfileAttributes(Context context)
    {
        int cleverTapPushVersion = readLastCleverTapPushVersionFromFile(context);
        if(cleverTapPushVersion < current_clever_tap_push_version)
        {
            setCleverTapProfileAttributes((Activity) context);
            writeLastCleverTapPushVersionToFile(context, current_clever_tap_push_version);
        }
    }

    /**
     * Builds one map with six keys and sends it in a single profile push; the application object
     * must be an AnalyticsApplication or the cast throws.
     */
    public static void setCleverTapProfileAttributes(Activity activity)
    {
        CycleManager m_CycleManager = CycleManager.getSingletonObject(activity);
        CleverTapAPI cleverTapDefaultInstance = ((AnalyticsApplication) activity.getApplication()).getCleverTapInstance();
        //------------------CleverTap user profile key value pair-------------------
        HashMap<String, Object> cleverTapProfileUpdate = new HashMap<>();
        cleverTapProfileUpdate.put("Email",m_CycleManager.getActiveAccount());
        cleverTapProfileUpdate.put("UserMode",m_CycleManager.getConceptionStatus());
        cleverTapProfileUpdate.put("UserLanguage",HelpManager.getSingletonObject(activity).getSelectedLocale().toString());
        cleverTapProfileUpdate.put("NumAccounts",getNumberOfAccounts(activity));
        cleverTapProfileUpdate.put("UserType",m_CycleManager.getCombinedUserType());
        cleverTapProfileUpdate.put("UserCredits",m_CycleManager.getCombinedUserCredit());

        cleverTapDefaultInstance.profile.push(cleverTapProfileUpdate);
    }

    /**
     * Opens a fresh database connection for one count query and closes it before returning the
     * count.
     */
    private static int getNumberOfAccounts(Context context)
    {
        DatabaseOperations dbOperationInstance = new DatabaseOperations(context);
        dbOperationInstance.open();
        int count = dbOperationInstance.getEmailIdCountFromDatabase();
        dbOperationInstance.close();
        return count;
    }

    /**
     * Returns 0 when the file is missing or when any read or cast fails, for example on a corrupt
     * file, so checkAndSetCleverTapProfileAttributes then treats the profile as never pushed.
     */
    private static int readLastCleverTapPushVersionFromFile(Context context)
    {
        int lastCleverTapPushVersion= 0;
        // getFileStreamPath resolves the name inside the app's private files directory, and the
        // writer uses the same name.
        File lastCleverTapPushVersionFile = context.getFileStreamPath("LastCleverTapPushVersion");
        if(lastCleverTapPushVersionFile.exists())
        {
            try (FileInputStream fis = new FileInputStream(lastCleverTapPushVersionFile);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                lastCleverTapPushVersion = (Integer) ois.readObject();
                ois.close();
            }
            catch (Exception e)
            {
                Log.e("Exception", "read clever tap push version");
            }
        }
        return lastCleverTapPushVersion;
    }

    /**
     * Overwrites the file with the serialized Integer. Failures are only logged, so a later check
     * sees an older or unreadable version and pushes again.
     */
    private static void writeLastCleverTapPushVersionToFile(Context context, int cleverTapPushVersion)
    {
        File lastCleverTapPushVersionFile = context.getFileStreamPath("LastCleverTapPushVersion");
        if(!lastCleverTapPushVersionFile.exists())
        {
            try {
                lastCleverTapPushVersionFile.createNewFile();
            }
            catch (Exception e)
            {
                Log.e("Exception", "write clever tap push version");
            }
        }
        try (FileOutputStream fos = new FileOutputStream(lastCleverTapPushVersionFile);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // The int is autoboxed to Integer, which matches the Integer cast in the reader.
            oos.writeObject(cleverTapPushVersion);
            oos.flush();
            oos.close();
            fos.close();
        }
        catch(FileNotFoundException e)
        {
            Log.e("Exception", "write clever tap push version File not found");
        }
        catch(IOException e)
        {
            Log.e("Exception", "write clever tap push version IO exception");
        }
    }


}
