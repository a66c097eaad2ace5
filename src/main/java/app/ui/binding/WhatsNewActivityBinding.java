/*
 * Binds the what's-new screen: a RelativeLayout root holding a nested title bar, three sections
 * each with a layout, an icon and two text views, four divider images, a version label, a
 * container layout and a page image. The two inflate overloads create the layout and pass its root
 * to bind. bind performs twenty ID lookups in a fixed order, the first delegated to
 * ActivityTitleLayoutBinding, then either returns a binding holding them and the root or throws
 * naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

public final class WhatsNewActivityBinding {
    public final ImageView announcementIcon;
    public final RelativeLayout announcementLayout;
    public final TextView announcementText;
    public final TextView announcementTextView;
    public final ImageView bugIcon;
    public final RelativeLayout bugLayout;
    public final TextView bugText;
    public final TextView bugTextView;
    public final ImageView dividerImageView2;
    public final ImageView dividerImageView3;
    public final ImageView dividerImageView4;
    public final ImageView dividerImageView5;
    public final TextView newFeatureText1;
    public final ImageView newFeaturesIcon;
    public final RelativeLayout newFeaturesLayout;
    public final TextView newFeaturesTextView;
    /**
     * Root view of the screen, held privately and returned by getRootLayout.
     */
    private final RelativeLayout rootLayout;
    public final TextView versionText;
    public final LinearLayout whatsNewLayout;
    public final ImageView whatsNewImageView;
    /**
     * Nested binding for the included title bar, resolved first in bind from
     * activity_title_layout_view; declared last but passed second to the constructor.
     */
    public final ActivityTitleLayoutBinding titleLayout;

    /**
     * Arguments arrive in the order bind finds them, with the root first and the title binding
     * second. Adding a view means inserting it at the same position here, in the field
     * assignments, and in the constructor call at the end of bind.
     */
    private WhatsNewActivityBinding(RelativeLayout relativeLayout, ActivityTitleLayoutBinding activityTitleLayoutBinding, ImageView imageView, RelativeLayout relativeLayout2, TextView textView, TextView textView2, ImageView imageView2, RelativeLayout relativeLayout3, TextView textView3, TextView textView4, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView5, ImageView imageView7, RelativeLayout relativeLayout4, TextView textView6, TextView textView7, LinearLayout linearLayout, ImageView imageView8) {
        this.rootLayout = relativeLayout;
        this.titleLayout = activityTitleLayoutBinding;
        this.announcementIcon = imageView;
        this.announcementLayout = relativeLayout2;
        this.announcementText = textView;
        this.announcementTextView = textView2;
        this.bugIcon = imageView2;
        this.bugLayout = relativeLayout3;
        this.bugText = textView3;
        this.bugTextView = textView4;
        this.dividerImageView2 = imageView3;
        this.dividerImageView3 = imageView4;
        this.dividerImageView4 = imageView5;
        this.dividerImageView5 = imageView6;
        this.newFeatureText1 = textView5;
        this.newFeaturesIcon = imageView7;
        this.newFeaturesLayout = relativeLayout4;
        this.newFeaturesTextView = textView6;
        this.versionText = textView7;
        this.whatsNewLayout = linearLayout;
        this.whatsNewImageView = imageView8;
    }

    /**
     * Every lookup first writes its ID into i, so when one returns null, control drops through the
     * remaining closing braces to the throw with i naming that view. For example, with all views
     * present except bug_text, the message ends in id/bug_text even if later views are also
     * absent.
     */
    public static WhatsNewActivityBinding bind(View view) {
        int i = R.id.activity_title_layout_view;
        // Fetched as a plain View because ActivityTitleLayoutBinding.bind takes the included
        // layout's root; an exception from that call escapes before any other lookup runs.
        View findRequiredView = ViewBindings.findChildViewById(view, R.id.activity_title_layout_view);
        if (findRequiredView != null) {
            ActivityTitleLayoutBinding bind = ActivityTitleLayoutBinding.bind(findRequiredView);
            i = R.id.announcement_icon;
            // A found view of the wrong class, such as a TextView under announcement_icon, makes
            // this cast throw ClassCastException instead of reaching the missing-ID message.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.announcement_icon);
            if (imageView != null) {
                i = R.id.announcement_layout;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.announcement_layout);
                if (relativeLayout != null) {
                    i = R.id.announcement_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.announcement_text);
                    if (textView != null) {
                        i = R.id.announcement_text_view;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.announcement_text_view);
                        if (textView2 != null) {
                            i = R.id.bug_icon;
                            // The bug group follows the same pattern, and the order of these steps
                            // decides which ID is reported when several are missing.
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.bug_icon);
                            if (imageView2 != null) {
                                i = R.id.bug_layout;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bug_layout);
                                if (relativeLayout2 != null) {
                                    i = R.id.bug_text;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.bug_text);
                                    if (textView3 != null) {
                                        i = R.id.bug_text_view;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.bug_text_view);
                                        if (textView4 != null) {
                                            i = R.id.divider_image_view2;
                                            // Each of the four divider images has its own ID and
                                            // is required, so losing any one of them from the
                                            // layout fails the whole bind.
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.divider_image_view2);
                                            if (imageView3 != null) {
                                                i = R.id.divider_image_view3;
                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.divider_image_view3);
                                                if (imageView4 != null) {
                                                    i = R.id.divider_image_view4;
                                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.divider_image_view4);
                                                    if (imageView5 != null) {
                                                        i = R.id.divider_image_view5;
                                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.divider_image_view5);
                                                        if (imageView6 != null) {
                                                            i = R.id.new_feature_text1;
                                                            // From here the new-features group is resolved, then
                                                            // the version text, the container layout and the
                                                            // page image, completing the twenty child lookups.
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.new_feature_text1);
                                                            if (textView5 != null) {
                                                                i = R.id.new_features_icon;
                                                                ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.new_features_icon);
                                                                if (imageView7 != null) {
                                                                    i = R.id.new_features_layout;
                                                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.new_features_layout);
                                                                    if (relativeLayout3 != null) {
                                                                        i = R.id.new_features_text_view;
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.new_features_text_view);
                                                                        if (textView6 != null) {
                                                                            i = R.id.version_text;
                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.version_text);
                                                                            if (textView7 != null) {
                                                                                i = R.id.whats_new_layout;
                                                                                // whats_new_layout is cast to LinearLayout while the
                                                                                // section layouts are cast to RelativeLayout, so a
                                                                                // widget-type mismatch in the layout file surfaces
                                                                                // as a ClassCastException at the matching cast.
                                                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.whats_new_layout);
                                                                                if (linearLayout != null) {
                                                                                    i = R.id.whats_new_page_image_view;
                                                                                    ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, R.id.whats_new_page_image_view);
                                                                                    if (imageView8 != null) {
                                                                                        // The root cast to RelativeLayout comes last, so a
                                                                                        // root of another type throws ClassCastException
                                                                                        // only after all twenty children are found.
                                                                                        return new WhatsNewActivityBinding((RelativeLayout) view, bind, imageView, relativeLayout, textView, textView2, imageView2, relativeLayout2, textView3, textView4, imageView3, imageView4, imageView5, imageView6, textView5, imageView7, relativeLayout3, textView6, textView7, linearLayout, imageView8);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID in i into its full package:id/entry name, so the
        // message identifies the view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * No parent is passed, so no container layout params apply and no attachment happens.
     */
    public static WhatsNewActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the RelativeLayout that bind received; every public field refers to a view found
     * beneath it.
     */
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    public static WhatsNewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the layout root itself, which bind requires.
        // The manual addView then attaches the root when asked and needs a non-null parent, a case
        // the one-argument overload never reaches because it passes false.
        View root = inflater.inflate(R.layout.whats_new_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
