package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Puts the trivia page's ad in its place once one loads; without an ad the place stays hidden.
 */
class AdListenerAdapter extends AdListener {
    final TriviaActivity activity;

    AdListenerAdapter(TriviaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.nativeAdView.getParent() == null) {
            activity.adLayout.addView(activity.nativeAdView);
        }
        activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adLayout.setVisibility(View.GONE);
    }
}
