/*
 * Sets Firebase Analytics user properties once. migrateFirebasePush checks
 * "LastFirebasePushVersion" and, when it is below 1, calls sendUserProperties and then stores 1.
 * sendUserProperties reports the user mode, the stored item count, the active plan name and the
 * featured-posts forum notification flag. It reads the plan from the database and the settings
 * through ClevertapPushMigration.getForumSettings. setUserProperty passes a single property
 * straight through.
 */
package analytics;

import app.database.DatabaseFacade;
import app.tier.TierDetail;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import prefs.PreferenceUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.ralnolin.lovecyclesfree.model.UserTier;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FirebaseUserProperties
{
    public static void migrateFirebasePush( final Context context )
    {
        // The default of 0 means the first call on an install sends the properties.
        if ( PreferenceUtils.getInt( context, "LastFirebasePushVersion", 0 ) < 1 )
        {
            sendUserProperties( context );
            // Stored only after sending, so if sendUserProperties throws, the flag stays below 1
            // and the push is tried again on the next call.
            PreferenceUtils.setInt( context, "LastFirebasePushVersion", 1 );
        }
    }

    private static void sendUserProperties( final Context context )
    {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance( context );
        firebaseAnalytics.setUserProperty( "UserMode", CycleAppUtils.getGoalLabel( CycleTracker.getInstance( context ).getUserMode() ) );
        // The count is concatenated into text because user property values are strings.
        firebaseAnalytics.setUserProperty( "NumAccounts", "" + CycleAppUtils.getStoredItemCount( context ) );
        final DatabaseFacade databaseFacade = new DatabaseFacade();
        String activeAccountEmailId = PreferenceUtils.getString( context, "ActiveAccount", "" );
        final UserTier userTier = databaseFacade.getUserTier( context, activeAccountEmailId );
        if ( userTier != null ) {
            final TierDetail tierDetail = userTier.getTierResponse().getActivePlan();
            // Tier is set only when an active plan with a non-empty name exists; otherwise this
            // call leaves the property untouched.
            if ( tierDetail != null && !TextUtils.isEmpty( tierDetail.getName() ) )
                firebaseAnalytics.setUserProperty( "Tier", tierDetail.getName() );
        }
        // The cast means the Context must be an Activity.
        JSONObject forumSettingObject = ClevertapPushMigration.getForumSettings( (Activity)context );
        if ( forumSettingObject != null )
        {
            JSONObject notification = null;
            try {
                // Both "settings" and "notification" must be JSON objects; if either is missing,
                // JSONException is thrown, caught below, and no flag is set.
                notification = forumSettingObject.getJSONObject( "settings" ).getJSONObject( "notification" );
                // If the key is absent, nothing is set; true is reported as "Yes" and false as
                // "No".
                if ( notification.has( "featured_posts" ) )
                {
                    if ( notification.getBoolean( "featured_posts" ) )
                        firebaseAnalytics.setUserProperty( "FNotificationFeatured", "Yes" );
                    else
                        firebaseAnalytics.setUserProperty( "FNotificationFeatured", "No" );
                }
            } catch ( JSONException e )
            {
                e.printStackTrace();
            }

        }

    }

    public static void setUserProperty( final Context context, final String key, final String value )
    {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance( context );
        firebaseAnalytics.setUserProperty( key, value );
    }

}
