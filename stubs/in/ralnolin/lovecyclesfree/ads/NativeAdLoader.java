/*
 * Stand-in for the app's older native-ad loader (AdMob's native app-install and content ads,
 * com.google.android.gms.ads.formats), which the full-screen native ad shows. No ad network can
 * be reached, so no ad is ever loaded: getNativeAd answers null and the screen keeps its layout.
 */
package in.ralnolin.lovecyclesfree.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;

public class NativeAdLoader {

    private static NativeAdLoader instance;

    private NativeAd nativeAd;

    public static synchronized NativeAdLoader getInstance(Context context) {
        if (instance == null) instance = new NativeAdLoader();
        return instance;
    }

    /** The ad loaded last, or null. */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** Asks for the next ad; the ad network answers none. */
    public void loadNextAd() {
    }
}
