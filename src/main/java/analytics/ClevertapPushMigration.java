/*
 * Runs a one-time migration keyed by a stored version number. When "LastClevertapPushVersion" is
 * below 11, clearLegacyState runs and 11 is stored so that later calls skip it. The class also
 * reads the active account's forum notification settings as JSON, which FirebaseUserProperties
 * uses.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.database.DatabaseFacade;
import org.json.JSONException;
import org.json.JSONObject;
import prefs.PreferenceUtils;

public abstract class ClevertapPushMigration
{
    // Runs once, until the stored version reaches 11
    public static void migrateClevertapPush( final Context context )
    {
        // The default of 0 means a preference that was never written also triggers the migration.
        if (PreferenceUtils.getInt(context, "LastClevertapPushVersion", 0)
            < 11 ) {
            // The cast means callers must pass an Activity.
            clearLegacyState((Activity)context);
            PreferenceUtils.setInt(context, "LastClevertapPushVersion", 11);
        }
    }

    static JSONObject getForumSettings( Activity activity )
    {
        final DatabaseFacade databaseFacade = new DatabaseFacade();
        String activeAccount = PreferenceUtils.getString(activity, "ActiveAccount", "");
        final String forumSettings = databaseFacade.getNotificationSettingsJson(activeAccount, "ForumSettings", activity);
        JSONObject forumSettingObject = null;
        try {
            // The result is null when the stored text is null, empty or not valid JSON, so callers
            // must check for null.
            if (!TextUtils.isEmpty(forumSettings)) {
                forumSettingObject = new JSONObject(forumSettings);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return forumSettingObject;
    }

    public static void clearLegacyState( final Activity activity )
    {
    }

}
