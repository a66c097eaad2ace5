/*
 * Stand-in for the app's banner-ad loader (AdMob banners). The ads SDK is not served and no ad
 * network can be reached, so no banner ever loads: the ad area and its divider stay hidden, for
 * free and premium users alike, and the screen goes on. Callers use three names for the one call.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

public class AdBannerLoader {

    /** cycleState is the caller's account state (premium or not); with no ad to show it is unused. */
    public void load(Activity activity, View adLayout, View divider, Object cycleState) {
        if (adLayout != null) adLayout.setVisibility(View.GONE);
        if (divider != null) divider.setVisibility(View.GONE);
    }

    public void loadBanner(Activity activity, View adLayout, View divider, Object cycleState) {
        load(activity, adLayout, divider, cycleState);
    }

    public void loadAd(Activity activity, View adLayout, View divider, Object cycleState) {
        load(activity, adLayout, divider, cycleState);
    }
}
