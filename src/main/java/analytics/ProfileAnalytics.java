package analytics;

import android.content.Context;

import in.ralnolin.lovecyclesfree.general.CycleTracker;

/**
 * Sends the saved profile to analytics as user properties, after the profile screen saves it.
 */
public final class ProfileAnalytics {

    private ProfileAnalytics() {
    }

    public static void pushProfile(Context context) {
        CycleTracker tracker = CycleTracker.getInstance(context);
        FirebaseUserProperties.setUserProperty(context, "BirthYear", String.valueOf(tracker.getBirthYear()));
        FirebaseUserProperties.setUserProperty(context, "LocationEnabled", String.valueOf(tracker.getLocationEnabled()));
    }
}
