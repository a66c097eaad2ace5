/*
 * Stand-in for the promotional (ad) content that the splash preloads for free users. The ads SDK
 * is not served and no ad network can be reached, so there is never anything to preload: every
 * call returns at once and the start goes on.
 */
package promo;

import android.content.Context;

public class ContentLoader {
    private static ContentLoader instance;

    public static synchronized ContentLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ContentLoader();
        }
        return instance;
    }

    /** Preloads up to {@code count} items: there are none. */
    public void preload(int count, Context context) {
    }
}
