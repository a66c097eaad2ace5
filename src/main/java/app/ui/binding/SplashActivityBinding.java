/*
 * Binds R.layout.splash_activity. inflate builds the layout, optionally attaches it, and passes
 * the root to bind, which looks up seven child views in field order and throws with the first
 * missing id's name if any lookup returns null. The one-argument inflate passes no parent, so the
 * root gets no layout params from a parent and is not attached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class SplashActivityBinding {
    public final ImageView doodleBottom;
    /**
     * Bound from the id R.id.layout, not from an id matching the field name.
     */
    public final LinearLayout mainLayout;
    /**
     * partnershipLayout, partnershipImage and partnershipText are bound from ids spelled
     * parnership, parnership_image and parnership_text, so searching the layout by field name will
     * not find them.
     */
    public final LinearLayout partnershipLayout;
    public final ImageView partnershipImage;
    public final TextView partnershipText;
    private final RelativeLayout rootView;
    public final ImageView splashPageImageView;
    public final TextView websiteTextView;

    /**
     * Private, so instances come only through bind or inflate; the parameter order must match
     * bind's final call, since the three ImageView and two LinearLayout parameters could be
     * swapped without a compile error.
     */
    private SplashActivityBinding(RelativeLayout rootView, ImageView doodleBottom, LinearLayout mainLayout, LinearLayout partnershipLayout, ImageView partnershipImage, TextView partnershipText, ImageView splashPageImageView, TextView websiteTextView) {
        this.rootView = rootView;
        this.doodleBottom = doodleBottom;
        this.mainLayout = mainLayout;
        this.partnershipLayout = partnershipLayout;
        this.partnershipImage = partnershipImage;
        this.partnershipText = partnershipText;
        this.splashPageImageView = splashPageImageView;
        this.websiteTextView = websiteTextView;
    }

    /**
     * Returns the exact view passed to bind, typed as RelativeLayout, which is the view a caller
     * shows.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static SplashActivityBinding bind(View rootView) {
        // id is set before each lookup so that, when a null check fails, the message names the
        // view that was not found.
        int id = R.id.doodle_bottom;
        ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, R.id.doodle_bottom);
        if (doodleBottom != null) {
            // The field mainLayout comes from the id layout; renaming that id in the layout means
            // changing this lookup and the id assignment above it together.
            id = R.id.layout;
            LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout);
            if (mainLayout != null) {
                id = R.id.parnership;
                LinearLayout partnershipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.parnership);
                if (partnershipLayout != null) {
                    id = R.id.parnership_image;
                    ImageView partnershipImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.parnership_image);
                    if (partnershipImage != null) {
                        id = R.id.parnership_text;
                        TextView partnershipText = (TextView) ViewBindings.findChildViewById(rootView, R.id.parnership_text);
                        if (partnershipText != null) {
                            id = R.id.splash_page_image_view;
                            ImageView splashPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.splash_page_image_view);
                            if (splashPageImageView != null) {
                                id = R.id.website_text_view;
                                TextView websiteTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.website_text_view);
                                if (websiteTextView != null) {
                                    // Reached only when all seven lookups returned a view; the
                                    // root is cast to RelativeLayout here, so a root of another
                                    // class throws ClassCastException at this point.
                                    return new SplashActivityBinding((RelativeLayout) rootView, doodleBottom, mainLayout, partnershipLayout, partnershipImage, partnershipText, splashPageImageView, websiteTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; getResourceName gives the full package:id/entry name of
        // the stored id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent with attachToParent false, so addView is never reached and the null
     * parent is only handed to the inflater.
     */
    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; parent, when present, only supplies layout params to the root,
        // and attaching is done separately below.
        View root = inflater.inflate(R.layout.splash_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
