/*
 * Holds one native ad row in a RecyclerView. The constructor casts the item view to NativeAdView,
 * which throws for any other view type. It then registers the child views as the ad's media,
 * headline, body, call-to-action, icon, price, star-rating and store views, so later binding code
 * can fill them.
 */
package upgrade

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import `in`.ralnolin.lovecyclesfree.R

class NativeAdViewHolder : RecyclerView.ViewHolder {
    constructor(view: View) : super(view) {
        val adView = view as NativeAdView
        val mediaView = adView.findViewById<MediaView>(R.id.appinstall_media)
        adView.mediaView = mediaView
        adView.headlineView = adView.findViewById(R.id.appinstall_headline)
        adView.bodyView = adView.findViewById(R.id.appinstall_body)
        adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)
        adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
        adView.priceView = adView.findViewById(R.id.appinstall_price)
        adView.starRatingView = adView.findViewById(R.id.appinstall_stars)
        adView.storeView = adView.findViewById(R.id.appinstall_store)
    }
}
