/*
 * Wraps the premium banner layout, whose root is itself the banner RelativeLayout, and exposes one
 * text child found by ID. inflate builds R.layout.premium_banner_view and passes the root to bind.
 * bind throws NullPointerException naming tvPremiumBanner if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class PremiumBannerBinding {
    @NonNull  private final RelativeLayout rootView;

    /**
     * This is the same object as the root: bind fills it by casting rootView, not by an ID lookup.
     */
    @NonNull public final RelativeLayout bannerLayout;

    @NonNull public final TextView premiumBannerText;

    private PremiumBannerBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bannerLayout, @NonNull TextView premiumBannerText) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.premiumBannerText = premiumBannerText;
    }

    @NonNull
    public static PremiumBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than parent; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.premium_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before the lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException even when the text view exists.
            RelativeLayout bannerLayout = (RelativeLayout) rootView;

            id = R.id.tvPremiumBanner;
            TextView premiumBannerText = ViewBindings.findChildViewById(rootView, id);
            if (premiumBannerText == null) {
                break missingId;
            }

            return new PremiumBannerBinding((RelativeLayout) rootView, bannerLayout, premiumBannerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
