/*
 * Shows one native ad full-screen, taken from a shared loader, and lets the user close the screen
 * or open the premium upgrade screen. onCreate takes the loader's current ad and then asks it to
 * load the next one. It inflates one of two layouts depending on whether the ad is an app-install
 * or a content ad, and the matching populate method fills and registers each asset view before
 * binding the ad. With no ad, the container keeps whatever its layout already holds. The slide
 * transitions are applied on create, on pause and when the upgrade screen returns.
 */
package in.ralnolin.lovecyclesfree.activity.nativeadvancedads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity;
import in.ralnolin.lovecyclesfree.ads.NativeAdLoader;
import app.util.NavigationIntents;
import analytics.AnalyticsEvents;

import java.util.List;

public class NativeAdvancedInterstitialActivity extends Activity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interstitial_activity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ((ImageView) findViewById(R.id.interstitial_ad_close_but)).setOnClickListener(this);
        RelativeLayout adContainerLay = (RelativeLayout) findViewById(R.id.interstitial_ad_container);
        NativeAdLoader loader = NativeAdLoader.getInstance(NativeAdvancedInterstitialActivity.this);
        // The ad is read before loadNextAd is called, so this screen shows the ad loaded earlier
        // while the loader starts on another one.
        NativeAd nativeAd = loader.getNativeAd();
        loader.loadNextAd();
        if (nativeAd != null) {
            // The impression is counted for any ad obtained, before its type is checked.
            AnalyticsEvents.sendEvent("Ads", "Impression", "NativeInterstitial", this);
            if (nativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_large_install, null);
                populateAppInstallAd(adView, (NativeAppInstallAd) nativeAd);
                // Clearing the container first leaves only the inflated ad view in it.
                adContainerLay.removeAllViews();
                adContainerLay.addView(adView);
            } else if (nativeAd instanceof NativeContentAd) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_large_content, null);
                populateContentAd(adView, (NativeContentAd) nativeAd);
                adContainerLay.removeAllViews();
                adContainerLay.addView(adView);
            }
        }
        ((FrameLayout) findViewById(R.id.interstitial_ad_upgrade_button)).setOnClickListener(this);
    }

    /**
     * Each asset view is found in the inflated layout, filled from the ad and registered on the ad
     * view through its setter; setNativeAd is called last, after every asset is registered.
     */
    private void populateAppInstallAd(NativeAppInstallAdView adView, NativeAppInstallAd nativeAd) {
        ImageView imageView = (ImageView) adView.findViewById(R.id.app_large_install_image);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.app_large_install_media);
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // A video ad uses the media view and hides the image view; otherwise the image view is
        // registered and the media view hidden, so only one of them is ever visible.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // With an empty image list the image view stays registered but shows nothing;
            // otherwise the first image is used.
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
                adView.setImageView(imageView);
            }
        }
        ImageView iconView = (ImageView) adView.findViewById(R.id.app_large_install_icon);
        iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.setIconView(iconView);
        TextView headlineView = (TextView) adView.findViewById(R.id.app_large_install_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);
        TextView priceView = (TextView) adView.findViewById(R.id.app_large_install_price);
        // Price and rating start hidden and are shown and registered only when present; an empty
        // price string keeps the price view hidden.
        priceView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(nativeAd.getPrice())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(nativeAd.getPrice());
            adView.setPriceView(priceView);
        }
        RatingBar starRatingView = (RatingBar) adView.findViewById(R.id.app_large_install_stars);
        starRatingView.setVisibility(View.GONE);
        if (nativeAd.getStarRating() != null) {
            starRatingView.setVisibility(View.VISIBLE);
            // The Double rating is narrowed to float for the RatingBar.
            starRatingView.setRating(nativeAd.getStarRating().floatValue());
            adView.setStarRatingView(starRatingView);
        }
        TextView storeView = (TextView) adView.findViewById(R.id.app_large_install_store);
        storeView.setText(nativeAd.getStore());
        adView.setStoreView(storeView);
        TextView bodyView = (TextView) adView.findViewById(R.id.app_large_install_body);
        bodyView.setText(nativeAd.getBody());
        adView.setBodyView(bodyView);
        TextView callToActionView = (TextView) adView.findViewById(R.id.app_large_install_call_to_action);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);
        adView.setNativeAd(nativeAd);
    }

    /**
     * Content ads have no video branch, so only the first image, if any, fills the image view.
     */
    private void populateContentAd(NativeContentAdView adView, NativeContentAd nativeAd) {
        ImageView imageView = (ImageView) adView.findViewById(R.id.ad_large_content_image);
        List<NativeAd.Image> images = nativeAd.getImages();
        if (images.size() > 0) {
            imageView.setImageDrawable(images.get(0).getDrawable());
            adView.setImageView(imageView);
        }
        ImageView iconView = (ImageView) adView.findViewById(R.id.ad_large_content_icon);
        NativeAd.Image logo = nativeAd.getLogo();
        if (logo == null) {
            // INVISIBLE rather than GONE keeps the logo's space in the layout when the ad has no
            // logo.
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setImageDrawable(logo.getDrawable());
            iconView.setVisibility(View.VISIBLE);
            adView.setLogoView(iconView);
        }
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_large_content_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);
        TextView linkView = (TextView) adView.findViewById(R.id.ad_large_content_link);
        // The view with the link id shows the advertiser name.
        linkView.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(linkView);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_large_content_body);
        bodyView.setText(nativeAd.getBody());
        adView.setBodyView(bodyView);
        TextView callToActionView = (TextView) adView.findViewById(R.id.ad_large_content_call_to_action);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interstitial_ad_close_but:
                finish();
                break;
            case R.id.interstitial_ad_upgrade_button:
                Intent intent = new Intent(NativeAdvancedInterstitialActivity.this, GoPremiumActivity.class);
                intent.putExtra("property_value","NativeInterstitial");
                // The upgrade screen is started for a result with request code 0, and its return
                // is handled in onActivityResult.
                NavigationIntents.startIntentForResult(NativeAdvancedInterstitialActivity.this, 0, intent, true);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The exit transition is set on every pause, so it also applies when the screen is left by
        // finish.
        this.overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the upgrade screen, whatever its code, closes this screen with the
        // slide-out transition.
        this.overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        finish();
    }
}
