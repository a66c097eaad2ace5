package analytics;

import android.content.Context;

import prefs.PreferenceUtils;

public abstract class FirebasePushMigration
{
    // Runs once, until the stored version reaches 1: the stored messaging token is dropped, so the
    // home screen sends the current token to the user's settings again.
    public static void migrateFirebasePush( final Context context )
    {
        if (PreferenceUtils.getInt(context, "LastFirebasePushVersion", 0) < 1) {
            PreferenceUtils.putString(context, "Fcm_Token", "");
            PreferenceUtils.setInt(context, "LastFirebasePushVersion", 1);
        }
    }
}
