/*
 * Stand-in for the promotional (ad) content of one user mode (tracking or pregnancy), preloaded
 * by the splash for free users. No ad network can be reached, so there is never anything to
 * preload: every call returns at once.
 */
package promo;

import android.content.Context;

public class UserModeContentLoader {
    private static UserModeContentLoader instance;

    public static synchronized UserModeContentLoader getInstance(Context context, int userMode) {
        if (instance == null) {
            instance = new UserModeContentLoader();
        }
        return instance;
    }

    /** Preloads up to {@code count} items: there are none. */
    public void preload(int count, Context context) {
    }
}
