/*
 * Stand-in for the app's full-screen (interstitial) ad, preloaded at start for free users and
 * shown at breaks (after tips, graphs, calendar edits). The ads SDK is not served and no ad
 * network can be reached, so none is ever loaded or shown; every call returns at once and the
 * screen goes on.
 */
package app.billing;

import android.app.Activity;

public class GraphShareDialog {

    /** Preloads an ad for the given user mode: there is none to load. */
    public static void setup(Activity activity, int userMode) {
    }

    public void show(Activity activity, Object accountState) {
    }

    public void showGraph(Activity activity, Object cycleData) {
    }

    public void showIfNeeded(Activity activity, int userMode) {
    }
}
