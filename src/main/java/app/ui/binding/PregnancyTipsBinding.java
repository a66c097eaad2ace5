/*
 * Gives typed access to the 20 child views of the pregnancy tips layout, alongside its
 * RelativeLayout root. The inflate overloads build R.layout.pregnancy_tips_activity and hand the
 * new root to bind; bind can also be called directly on a view inflated elsewhere. bind finds each
 * child by ID in a fixed order. It either returns a fully populated instance through the private
 * constructor or throws NullPointerException naming the first ID it could not find, so no field of
 * a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.OverlayFullScreenView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class PregnancyTipsBinding {
    /**
     * Top view of the layout, returned by getRoot; bind fills it by casting the view it was given
     * rather than by an ID lookup.
     */
    @NonNull  private final RelativeLayout rootView;

    /**
     * Filled from the view with ID ad_layout; the field name differs from the ID, so search the
     * layout for ad_layout when changing it.
     */
    @NonNull public final RelativeLayout adsLayout;

    @NonNull public final ImageView backButton;

    @NonNull public final RelativeLayout bottomAdsLayout;

    @NonNull public final ImageView butTipsInfo;

    @NonNull public final CustomTextView dayText;

    @NonNull public final ImageView imageDivider1;

    @NonNull public final ImageView imageDivider2;

    @NonNull public final ImageView imageDivider4;

    @NonNull public final LinearLayout layoutHeader;

    @NonNull public final CustomTextView monthText;

    /**
     * Filled from the view with ID pregTipsOverlayFullScreen. The layout must declare an
     * OverlayFullScreenView at that ID, or the assignment in bind fails with ClassCastException.
     */
    @NonNull public final OverlayFullScreenView pregTipsOverlay;

    @NonNull public final CustomTextView pregnancyTip;

    @NonNull public final RelativeLayout shareLayout;

    @NonNull public final ImageView tipShareButton;

    @NonNull public final CustomTextView tipShareText;

    @NonNull public final TextView tipTitle;

    @NonNull public final ImageView tipsPageImageView;

    @NonNull public final RelativeLayout tipsPageLayout;

    @NonNull public final RelativeLayout titleLayout;

    @NonNull public final CustomTextView yearText;

    /**
     * Only bind calls this constructor, after confirming that each of the 20 views exists.
     */
    private PregnancyTipsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adsLayout,
            @NonNull ImageView backButton, @NonNull RelativeLayout bottomAdsLayout,
            @NonNull ImageView butTipsInfo, @NonNull CustomTextView dayText,
            @NonNull ImageView imageDivider1, @NonNull ImageView imageDivider2,
            @NonNull ImageView imageDivider4, @NonNull LinearLayout layoutHeader,
            @NonNull CustomTextView monthText, @NonNull OverlayFullScreenView pregTipsOverlay,
            @NonNull CustomTextView pregnancyTip, @NonNull RelativeLayout shareLayout,
            @NonNull ImageView tipShareButton, @NonNull CustomTextView tipShareText,
            @NonNull TextView tipTitle, @NonNull ImageView tipsPageImageView,
            @NonNull RelativeLayout tipsPageLayout, @NonNull RelativeLayout titleLayout,
            @NonNull CustomTextView yearText) {
        this.rootView = rootView;
        this.adsLayout = adsLayout;
        this.backButton = backButton;
        this.bottomAdsLayout = bottomAdsLayout;
        this.butTipsInfo = butTipsInfo;
        this.dayText = dayText;
        this.imageDivider1 = imageDivider1;
        this.imageDivider2 = imageDivider2;
        this.imageDivider4 = imageDivider4;
        this.layoutHeader = layoutHeader;
        this.monthText = monthText;
        this.pregTipsOverlay = pregTipsOverlay;
        this.pregnancyTip = pregnancyTip;
        this.shareLayout = shareLayout;
        this.tipShareButton = tipShareButton;
        this.tipShareText = tipShareText;
        this.tipTitle = tipTitle;
        this.tipsPageImageView = tipsPageImageView;
        this.tipsPageLayout = tipsPageLayout;
        this.titleLayout = titleLayout;
        this.yearText = yearText;
    }

    /**
     * Returns the root stored at construction; when the binding came from inflate this is the
     * newly inflated layout, never parent.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the layout's own layout_ attributes on its
     * root are not turned into LayoutParams and the caller must add the root to a container
     * itself.
     */
    @NonNull
    public static PregnancyTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return PregnancyTipsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PregnancyTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true, because with true LayoutInflater
        // returns parent instead of the new root, and bind needs the layout's own root. Passing
        // parent still lets LayoutParams be generated from the layout's attributes.
        View root = inflater.inflate(R.layout.pregnancy_tips_activity, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the ID in id before searching, so a break leaves id naming the view that
     * was not found. With twenty lookups in declaration order, if back_button exists but
     * bottom_ads_layout does not, the block stops at the third step, the message names
     * bottom_ads_layout, and later IDs are never checked. Each found view is also cast to its
     * declared type when assigned, which throws ClassCastException if the layout puts a different
     * class at that ID.
     */
    @NonNull
    public static PregnancyTipsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_layout;
            RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottom_ads_layout;
            RelativeLayout bottomAdsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomAdsLayout == null) {
                break missingId;
            }

            id = R.id.but_tips_info;
            ImageView butTipsInfo = ViewBindings.findChildViewById(rootView, id);
            if (butTipsInfo == null) {
                break missingId;
            }

            id = R.id.day_text;
            CustomTextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }

            id = R.id.image_divider1;
            ImageView imageDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (imageDivider1 == null) {
                break missingId;
            }

            id = R.id.image_divider2;
            ImageView imageDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (imageDivider2 == null) {
                break missingId;
            }

            id = R.id.image_divider4;
            ImageView imageDivider4 = ViewBindings.findChildViewById(rootView, id);
            if (imageDivider4 == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.month_text;
            CustomTextView monthText = ViewBindings.findChildViewById(rootView, id);
            if (monthText == null) {
                break missingId;
            }

            id = R.id.pregTipsOverlayFullScreen;
            OverlayFullScreenView pregTipsOverlay = ViewBindings.findChildViewById(rootView, id);
            if (pregTipsOverlay == null) {
                break missingId;
            }

            id = R.id.pregnancy_tip;
            CustomTextView pregnancyTip = ViewBindings.findChildViewById(rootView, id);
            if (pregnancyTip == null) {
                break missingId;
            }

            id = R.id.share_layout;
            RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.tip_share_button;
            ImageView tipShareButton = ViewBindings.findChildViewById(rootView, id);
            if (tipShareButton == null) {
                break missingId;
            }

            id = R.id.tip_share_text;
            CustomTextView tipShareText = ViewBindings.findChildViewById(rootView, id);
            if (tipShareText == null) {
                break missingId;
            }

            id = R.id.tip_title;
            TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tipTitle == null) {
                break missingId;
            }

            id = R.id.tips_page_image_view;
            ImageView tipsPageImageView = ViewBindings.findChildViewById(rootView, id);
            if (tipsPageImageView == null) {
                break missingId;
            }

            id = R.id.tips_page_layout;
            RelativeLayout tipsPageLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipsPageLayout == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.year_text;
            CustomTextView yearText = ViewBindings.findChildViewById(rootView, id);
            if (yearText == null) {
                break missingId;
            }

            // The root is cast only here, after all twenty lookups pass, so a root that is not a
            // RelativeLayout fails with ClassCastException rather than with the missing-view
            // message.
            return new PregnancyTipsBinding((RelativeLayout) rootView, adLayout, backButton,
                    bottomAdsLayout, butTipsInfo, dayText, imageDivider1, imageDivider2,
                    imageDivider4, layoutHeader, monthText, pregTipsOverlay, pregnancyTip,
                    shareLayout, tipShareButton, tipShareText, tipTitle, tipsPageImageView,
                    tipsPageLayout, titleLayout, yearText);
        }
        // The name has the form package:type/entry, for example
        // "in.ralnolin.lovecyclesfree:id/year_text", which is more useful in the message than the
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never hold a binding with a missing view;
        // nothing in this class catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
