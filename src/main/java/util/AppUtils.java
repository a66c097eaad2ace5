package util;

import android.content.Context;

import app.util.CycleAppUtils;

/**
 * App-level checks that screens call as {@code AppUtils}.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The forum shows only where forum channels are stored for the active account in English.
     */
    public static boolean isForumEnabled(Context context) {
        return CycleAppUtils.hasForumChannelsInEnglish(context);
    }
}
