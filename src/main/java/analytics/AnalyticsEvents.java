/*
 * Sends app analytics to two backends: Google Analytics hits through the application object's
 * Tracker (sendEvent, sendScreenView) and Firebase Analytics events. Every Firebase path ends in
 * logFirebaseEvent, which strips spaces from names and keys and rebuilds the bundle with string
 * values. Map-based helpers first copy each map entry into a string bundle entry. The one-purpose
 * helpers (setUserMode, setTagFollowed, setUserFollowed) build a one-entry map and go through
 * sendEventWithParams, casting their Context to Activity.
 */
package analytics;

import app.util.CycleAppUtils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.ralnolin.lovecyclesfree.general.MayaApplication;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;

import java.util.HashMap;
import java.util.Set;

/**
 * Abstract with only static members, so it works as a namespace and cannot be instantiated
 * directly.
 */
public abstract class AnalyticsEvents
{
    public static void setUserMode( final Context context, final int newUserMode )
    {
        HashMap<String, String> eventData = new HashMap<>();
        // getGoalLabel turns the numeric mode into the text label that is sent.
        eventData.put("UserMode", CycleAppUtils.getGoalLabel(newUserMode));
        // The cast means callers must pass an Activity as the Context.
        sendEventWithParams((Activity)context, "UserModeUpdated", eventData);
    }

    public static void logActivityEvent( Activity activity, final String eventName, final HashMap<String, ?> eventData )
    {
        sendEventWithParams( activity, eventName, eventData );
    }

    public static void logContextEvent( final Context context, final String eventName, final HashMap<String, ?> eventData )
    {
        Bundle bundle = new Bundle();
        if ( eventData != null )
        {
            for ( final String key : eventData.keySet() )
            {
                // Concatenating with "" gives each value's String form, so a null value is sent as
                // "null" and the number 3 as "3".
                bundle.putString( key, ""+eventData.get( key ) );
            }
        }
        logFirebaseEvent( context, eventName, bundle );
    }

    public static void sendEvent( final String category, final String action, final String label, final Activity activity )
    {
        try {
            // A null tracker makes the hit drop silently rather than fail.
            Tracker tracker = ( (MayaApplication) activity.getApplication() ).getTracker();
            if ( tracker == null )
                return ;
            tracker.send( new HitBuilders.EventBuilder().setCategory( category ).setAction( action ).setLabel( label ).build() );
        } catch ( Exception e )
        {
            // Any failure here, including the application cast, is printed and swallowed so
            // analytics errors do not reach the caller.
            e.printStackTrace();
        }
    }

    public static void sendEventWithParams( final Activity activity, final String eventName, final HashMap<String, ?> paramMap )
    {
        Bundle firebaseBundle = new Bundle();
        // The try covers only the copying; logFirebaseEvent still runs afterwards and sends
        // whatever entries were copied.
        try
        {
            if (paramMap != null)
            {
                for( final String key : paramMap.keySet() )
                {
                    firebaseBundle.putString( key , ""+paramMap.get( key ) );
                }
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
        }

        logFirebaseEvent( activity, eventName, firebaseBundle );
    }

    public static void sendEventBundle( final Activity activity, final String eventName, final Bundle bundle )
    {
        logFirebaseEvent( activity, eventName, bundle );
    }

    public static void sendScreenView( final String screenName, final Activity activity )
    {
        try
        {
            Tracker tracker = ( (MayaApplication) activity.getApplication() ).getTracker();
            if ( tracker == null )
                return;
            // The screen name is set on the tracker itself, so it also applies to later hits sent
            // through the same tracker.
            tracker.setScreenName( screenName );
            tracker.send( new HitBuilders.ScreenViewBuilder().build() );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    // Event names and parameter keys are sent without spaces
    public static void logFirebaseEvent( final Context context, final String eventName, final Bundle bundle )
    {
        // For example "Tag Followed" becomes "TagFollowed".
        final String eventNameFormatted = eventName.replace( " ", "" );
        if ( bundle != null )
        {
            // A new bundle is built so the caller's bundle is not modified and every value, such
            // as the doubles from logLocation, is sent as a string.
            final Bundle firebaseBundle = new Bundle();
            Set<String> bundleSet = bundle.keySet();
            for ( String key : bundleSet )
            {
                String value = ""+bundle.get( key );
                // Stripping spaces can make two keys equal, such as "Tag Id" and "TagId"; the one
                // visited later overwrites the earlier.
                firebaseBundle.putString( key.replace( " ", "" ), value );
            }
            FirebaseAnalytics.getInstance( context ).logEvent( eventNameFormatted, firebaseBundle );
        }
        else
        {
            // A null bundle is passed through unchanged, so the event is logged with no
            // parameters.
            FirebaseAnalytics.getInstance( context ).logEvent( eventNameFormatted, bundle );
        }
    }

    public static void logLocation( Context context , Location location )
    {
        Bundle bundle = new Bundle();
        // Stored as doubles here; logFirebaseEvent later turns them into their decimal text.
        bundle.putDouble( "Latitude", location.getLatitude() );
        bundle.putDouble( "Longitude", location.getLongitude() );
        logFirebaseEvent( context, "Location", bundle );
    }

    public static void setTagFollowed( final Context context, final ForumTag forumTag )
    {
        HashMap<String, String> eventData = new HashMap<>();
        // Sent under the key "TagId" once spaces are removed.
        eventData.put("Tag Id", forumTag.getTagId( ));
        sendEventWithParams( (Activity)context, "Tag Followed", eventData );
    }

    public static void setUserFollowed( final Context context, final ForumUser forumUser )
    {
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put("User Id", forumUser.getUserId());
        sendEventWithParams( (Activity)context, "User Followed", eventData );
    }
}
