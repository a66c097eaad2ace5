/*
 * Stand-in for the app's native-ad loader (AdMob native ads mixed into the forum feed). The ads
 * SDK is not served and no ad network can be reached, so no ad is ever loaded: the queue stays
 * empty and the feed shows topics only.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayDeque;

public class NativeAdLoader {

    private static NativeAdLoader instance;

    private final ArrayDeque<NativeAd> loadedAds = new ArrayDeque<>();

    public static synchronized NativeAdLoader getInstance(Context context) {
        if (instance == null) instance = new NativeAdLoader();
        return instance;
    }

    /** Asks for count more ads; the ad network answers none. */
    public void loadAds(int count, Context context) {
    }

    public NativeAd getNextAd() {
        return loadedAds.peek();
    }

    public void consumeAd() {
        loadedAds.poll();
    }

    public int getLoadedAdCount() {
        return loadedAds.size();
    }
}
