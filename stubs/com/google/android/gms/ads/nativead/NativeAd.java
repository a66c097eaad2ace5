/*
 * Stand-in for the Google Mobile Ads native ad (com.google.android.gms.ads.nativead), whose
 * library no registry here serves. Only the members the app calls. No ad network is reachable,
 * so nothing ever creates one (app.ads.NativeAdLoader loads none).
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
