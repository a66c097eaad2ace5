/*
 * Application subclass that hands out Google Analytics trackers for the fixed property id in
 * PROPERTY_ID.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApplication extends Application {

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public static int GENERAL_TRACKER = 0;
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    /**
     * Synchronized on the application instance. It sets the library logger's level to 0, creates a
     * new Tracker on every call and enables advertising-id collection on it.
     */
    synchronized Tracker getAnalyticTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);
        Tracker t = analytics.newTracker(PROPERTY_ID);
        t.enableAdvertisingIdCollection(true);
        return t;
    }
}
