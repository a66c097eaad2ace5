/*
 * Turns a deep link string into a started screen and closes the current activity where that fits.
 * handleDeepLink passes non-empty links to DeepLinkParser with this object as the callback, and
 * the parser calls onNavigationTarget directly; that method builds the destination intent and
 * starts it through NavigationIntents with app lock handling. The held Context decides the
 * outcome: only Activity contexts are finished, and the home screen stays open.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.model.NavigationTarget;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;
import prefs.PreferenceUtils;

/**
 * Executes navigation based on parsed deep link targets.
 */
public class DeepLinkNavigator implements DeepLinkParser.NavigationCallback {

    private final Context context;

    public DeepLinkNavigator(Context context) {
        this.context = context;
    }

    private Intent buildIntent(NavigationTarget target) {
        if (target == null) {
            return null;
        }

        return NavigationIntents.getIntentForTarget(target, context);
    }

    /**
     * Used when there is nowhere to go. A non-Activity context does nothing; if this activity is
     * the root of its task, the splash screen is started first so that finishing it still leaves a
     * screen.
     */
    private void finishOrOpenSplash() {
        if (!(context instanceof Activity)) {
            return;
        }

        if (((Activity) context).isTaskRoot()) {
            Intent splashIntent = new Intent(context, SplashActivity.class);
            NavigationIntents.startIntent(context, splashIntent);
        }

        ((Activity) context).finish();
    }

    private void routeDeepLink(String stringDeepLink) {
        DeepLinkParser.parseDeepLink(context, stringDeepLink, this);
    }

    @Override
    public void onNavigationTarget(NavigationTarget navigationTarget) {

        // Common logic
        PreferenceUtils.putBoolean(context, "ShowAppLock", false);
        // A null target, or a null intent from NavigationIntents, falls back to
        // finishOrOpenSplash.
        Intent destinationIntent = buildIntent(navigationTarget);

        if (destinationIntent == null) {
            finishOrOpenSplash();
            return;
        }

        AppLogger.logInfo("DeepLink", "Start Activity " + destinationIntent);

        // Already on the home screen: open forums in place, start anything else
        if (context instanceof HomeParentActivity) {
            // The home activity is never finished here; for FORUM_HOME it opens forums itself only
            // when English forum channels exist, and otherwise does nothing.
            switch (navigationTarget.getTargetType()) {
                case FORUM_HOME:
                    if (CycleAppUtils.hasForumChannelsInEnglish(context)) {
                        ((HomeParentActivity) context).openForumsFromIntent(null);
                    }
                    break;
                default:
                    NavigationIntents.startIntentWithAppLock(context, destinationIntent, true);
                    break;
            }
            return;
        }

        // Default behavior
        NavigationIntents.startIntentWithAppLock(context, destinationIntent, true);
        // Any other Activity is finished after the destination starts, so the activity that
        // received the link is removed.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void handleDeepLink(String stringDeepLink) {

        // Null and empty strings go straight to finishOrOpenSplash and never reach the parser.
        if (TextUtils.isEmpty(stringDeepLink)) {
            finishOrOpenSplash();
        } else {
            routeDeepLink(stringDeepLink);
        }
    }
}
