/*
 * Binds the views of the home cycle status panel: date navigation rows, status image and texts, a
 * premium banner and a button. A caller obtains an instance only through inflate, which takes a
 * parent and an attach flag, or through bind on an existing root. bind fetches twenty required
 * children in a fixed order and constructs the object only when each one was found. The first id
 * without a view ends the search and is reported by name in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PremiumBannerView;
import androidx.viewbinding.ViewBindings;

public final class HomeCycleStatusBinding {
    
    /**
     * The layout root as received by bind, narrowed to RelativeLayout; a root of another type
     * makes bind fail with ClassCastException.
     */
    private final RelativeLayout rootView;
    
    public final Button babyArrivedButton;
    
    public final TextView emptyView;
    
    public final ImageView homeCalendarImage;
    
    public final ImageView homeCircleDivider;
    
    public final RelativeLayout homeCircleLayout;
    
    public final TextView homeCycleLeftText;
    
    public final TextView homeCycleRightText;
    
    public final RelativeLayout homeCycleStatusLayout;
    
    public final ImageView homeCycleStatusLayoutDivider;
    
    /**
     * Found under home_date_text_view, so the field name and the layout id differ.
     */
    public final TextView homeDateText;
    
    public final LinearLayout homeLayout;
    
    /**
     * Typed as PremiumBannerView, so the view under homePremiumBanner must be that class or a
     * subclass for the cast in bind to succeed.
     */
    public final PremiumBannerView homePremiumBanner;
    
    public final ImageView homeStatusDottedImageView;
    
    public final ImageView homeStatusImageView;
    
    /**
     * Found under home_status_text_view rather than an id matching the field name.
     */
    public final TextView homeStatusText;
    
    public final LinearLayout topLayout;
    
    /**
     * tvNextDay and tvPreviousDay each have a separate RelativeLayout field for their surrounding
     * row, resolved by their own ids.
     */
    public final TextView tvNextDay;
    
    public final RelativeLayout tvNextDayLayout;
    
    public final TextView tvPreviousDay;
    
    public final RelativeLayout tvPreviousDayLayout;
    
    /**
     * Private, so every instance comes from bind, and each argument is non-null by the time it
     * arrives here.
     */
    private HomeCycleStatusBinding(RelativeLayout rootView, Button babyArrivedButton, TextView emptyView,
                                   ImageView homeCalendarImage, ImageView homeCircleDivider,
                                   RelativeLayout homeCircleLayout, TextView homeCycleLeftText,
                                   TextView homeCycleRightText, RelativeLayout homeCycleStatusLayout,
                                   ImageView homeCycleStatusLayoutDivider, TextView homeDateText,
                                   LinearLayout homeLayout, PremiumBannerView homePremiumBanner,
                                   ImageView homeStatusDottedImageView, ImageView homeStatusImageView,
                                   TextView homeStatusText, LinearLayout topLayout, TextView tvNextDay,
                                   RelativeLayout tvNextDayLayout, TextView tvPreviousDay,
                                   RelativeLayout tvPreviousDayLayout) {
        this.rootView = rootView;
        this.babyArrivedButton = babyArrivedButton;
        this.emptyView = emptyView;
        this.homeCalendarImage = homeCalendarImage;
        this.homeCircleDivider = homeCircleDivider;
        this.homeCircleLayout = homeCircleLayout;
        this.homeCycleLeftText = homeCycleLeftText;
        this.homeCycleRightText = homeCycleRightText;
        this.homeCycleStatusLayout = homeCycleStatusLayout;
        this.homeCycleStatusLayoutDivider = homeCycleStatusLayoutDivider;
        this.homeDateText = homeDateText;
        this.homeLayout = homeLayout;
        this.homePremiumBanner = homePremiumBanner;
        this.homeStatusDottedImageView = homeStatusDottedImageView;
        this.homeStatusImageView = homeStatusImageView;
        this.homeStatusText = homeStatusText;
        this.topLayout = topLayout;
        this.tvNextDay = tvNextDay;
        this.tvNextDayLayout = tvNextDayLayout;
        this.tvPreviousDay = tvPreviousDay;
        this.tvPreviousDayLayout = tvPreviousDayLayout;
    }
    
    /**
     * This class has only this three-argument inflate; to inflate without a container, pass null
     * for parent and false for attachToParent.
     */
    public static HomeCycleStatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root; a non-null parent only
        // shapes its layout parameters.
        View root = inflater.inflate(R.layout.home_cycle_status_view, parent, false);
        // A true flag with a null parent ends in a NullPointerException from addView, so both must
        // be set together.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind gets the inflated root whether or not it was attached, so the lookups below search
        // the layout's own tree.
        return bind(root);
    }
    
    /**
     * Resolves all twenty ids in declaration order and stops at the first whose view is missing,
     * so only that one id is reported even if others are also absent.
     */
    public static HomeCycleStatusBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each null check breaks out of this labeled block with id holding the failed id; the
        // block ends by returning, so the statements after it run only on a break.
        missingId: {
            id = R.id.baby_arrived_button;
            Button babyArrivedButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (babyArrivedButton == null) {
                break missingId;
            }
            id = R.id.empty_view;
            TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.home_calendar_image;
            ImageView homeCalendarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeCalendarImage == null) {
                break missingId;
            }
            id = R.id.home_circle_divider;
            ImageView homeCircleDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeCircleDivider == null) {
                break missingId;
            }
            id = R.id.home_circle_layout;
            RelativeLayout homeCircleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (homeCircleLayout == null) {
                break missingId;
            }
            id = R.id.home_cycle_left_text;
            TextView homeCycleLeftText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeCycleLeftText == null) {
                break missingId;
            }
            id = R.id.home_cycle_right_text;
            TextView homeCycleRightText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeCycleRightText == null) {
                break missingId;
            }
            id = R.id.home_cycle_status_layout;
            RelativeLayout homeCycleStatusLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (homeCycleStatusLayout == null) {
                break missingId;
            }
            id = R.id.home_cycle_status_layout_divider;
            ImageView homeCycleStatusLayoutDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeCycleStatusLayoutDivider == null) {
                break missingId;
            }
            id = R.id.home_date_text_view;
            TextView homeDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeDateText == null) {
                break missingId;
            }
            id = R.id.home_layout;
            LinearLayout homeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (homeLayout == null) {
                break missingId;
            }
            id = R.id.homePremiumBanner;
            // The cast runs only when a view was found; a view of the wrong class under this id
            // throws ClassCastException here instead of the missing-view error.
            PremiumBannerView homePremiumBanner = (PremiumBannerView) ViewBindings.findChildViewById(rootView, id);
            if (homePremiumBanner == null) {
                break missingId;
            }
            id = R.id.home_status_dotted_image_view;
            ImageView homeStatusDottedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeStatusDottedImageView == null) {
                break missingId;
            }
            id = R.id.home_status_image_view;
            ImageView homeStatusImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeStatusImageView == null) {
                break missingId;
            }
            id = R.id.home_status_text_view;
            TextView homeStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeStatusText == null) {
                break missingId;
            }
            id = R.id.top_layout;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            id = R.id.tv_next_day;
            TextView tvNextDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNextDay == null) {
                break missingId;
            }
            id = R.id.tv_next_day_layout;
            RelativeLayout tvNextDayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (tvNextDayLayout == null) {
                break missingId;
            }
            id = R.id.tv_previous_day;
            TextView tvPreviousDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPreviousDay == null) {
                break missingId;
            }
            id = R.id.tv_previous_day_layout;
            RelativeLayout tvPreviousDayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (tvPreviousDayLayout == null) {
                break missingId;
            }
            // Runs only once all twenty lookups have returned non-null views; the root cast
            // happens here, after them.
            return new HomeCycleStatusBinding((RelativeLayout) rootView, babyArrivedButton, emptyView,
                    homeCalendarImage, homeCircleDivider, homeCircleLayout, homeCycleLeftText,
                    homeCycleRightText, homeCycleStatusLayout, homeCycleStatusLayoutDivider,
                    homeDateText, homeLayout, homePremiumBanner, homeStatusDottedImageView,
                    homeStatusImageView, homeStatusText, topLayout, tvNextDay, tvNextDayLayout,
                    tvPreviousDay, tvPreviousDayLayout);
        }
        // getResourceName gives package:type/entry, so a missing homePremiumBanner produces a
        // message ending in :id/homePremiumBanner.
        String missingId = rootView.getResources().getResourceName(id);
        // Propagates out of bind and inflate, so no binding with a null child view is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
