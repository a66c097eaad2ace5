/*
 * Exposes the views of the tips information screen: a header, a back button, an image, three tip
 * texts, an email text and five dividers. inflate creates the layout and passes its root to bind,
 * and bind also works on a root that already exists. bind fetches each required child in order and
 * throws, naming the first id not found, before any object is built. The root doubles as the tips
 * container, so two of the stored references point to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class TipsInfoBinding {
    
    /**
     * The root given to bind, after a cast to RelativeLayout.
     */
    private final RelativeLayout rootView;
    
    public final ImageView backButton;
    
    public final ImageView doodleImageView;
    
    public final ImageView imageDivider1;
    
    public final ImageView imageDivider2;
    
    public final ImageView imageDivider3;
    
    public final ImageView imageDivider4;
    
    public final ImageView imageDivider5;
    
    /**
     * Not looked up by id: bind stores the root itself here, so it is the same object that
     * getRootView returns.
     */
    public final RelativeLayout tipsLayout;
    
    public final TextView tipEmailInfoText;
    
    public final TextView tipInfoText1;
    
    public final TextView tipInfoText2;
    
    public final TextView tipInfoText3;
    
    public final RelativeLayout titleLayout;
    
    public final TextView txtHeader;
    
    /**
     * Private, so only bind creates instances, and it does so after all lookups have passed.
     */
    private TipsInfoBinding(RelativeLayout rootView, ImageView backButton, ImageView doodleImageView,
                            ImageView imageDivider1, ImageView imageDivider2, ImageView imageDivider3,
                            ImageView imageDivider4, ImageView imageDivider5, RelativeLayout tipsLayout,
                            TextView tipEmailInfoText, TextView tipInfoText1, TextView tipInfoText2,
                            TextView tipInfoText3, RelativeLayout titleLayout, TextView txtHeader) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.doodleImageView = doodleImageView;
        this.imageDivider1 = imageDivider1;
        this.imageDivider2 = imageDivider2;
        this.imageDivider3 = imageDivider3;
        this.imageDivider4 = imageDivider4;
        this.imageDivider5 = imageDivider5;
        this.tipsLayout = tipsLayout;
        this.tipEmailInfoText = tipEmailInfoText;
        this.tipInfoText1 = tipInfoText1;
        this.tipInfoText2 = tipInfoText2;
        this.tipInfoText3 = tipInfoText3;
        this.titleLayout = titleLayout;
        this.txtHeader = txtHeader;
    }
    
    public RelativeLayout getRootView() {
        return rootView;
    }
    
    /**
     * Inflates with no parent, so the root has no container layout parameters until the caller
     * adds it to one.
     */
    public static TipsInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView dereferences
     * it.
     */
    public static TipsInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the layout root; attaching is done separately
        // below when requested.
        View root = inflater.inflate(R.layout.tips_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Lookups run in declaration order, and the first id without a view ends the search and is the
     * one reported.
     */
    public static TipsInfoBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // At each break, id still holds the id whose lookup failed, which the code after the block
        // converts into a name.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.doodle_image_view;
            ImageView doodleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (doodleImageView == null) {
                break missingId;
            }
            id = R.id.image_divider1;
            ImageView imageDivider1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDivider1 == null) {
                break missingId;
            }
            id = R.id.image_divider2;
            ImageView imageDivider2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDivider2 == null) {
                break missingId;
            }
            id = R.id.image_divider3;
            ImageView imageDivider3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDivider3 == null) {
                break missingId;
            }
            id = R.id.image_divider4;
            ImageView imageDivider4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDivider4 == null) {
                break missingId;
            }
            id = R.id.image_divider5;
            ImageView imageDivider5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDivider5 == null) {
                break missingId;
            }
            // The root is cast here, in the middle of the lookups, so a root that is not a
            // RelativeLayout throws ClassCastException before the text views are searched; this
            // step can never trigger the missing-view error.
            RelativeLayout tipsLayout = (RelativeLayout) rootView;
            id = R.id.tip_email_info_text;
            TextView tipEmailInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipEmailInfoText == null) {
                break missingId;
            }
            id = R.id.tip_info_text1;
            TextView tipInfoText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipInfoText1 == null) {
                break missingId;
            }
            id = R.id.tip_info_text2;
            TextView tipInfoText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipInfoText2 == null) {
                break missingId;
            }
            id = R.id.tip_info_text3;
            TextView tipInfoText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipInfoText3 == null) {
                break missingId;
            }
            id = R.id.title_layout;
            RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.txt_header;
            TextView txtHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }
            // Reached only after all thirteen child lookups succeed; rootView is passed both as
            // the root and, through tipsLayout, as the container field.
            return new TipsInfoBinding((RelativeLayout) rootView, backButton, doodleImageView, imageDivider1,
                    imageDivider2, imageDivider3, imageDivider4, imageDivider5, tipsLayout, tipEmailInfoText,
                    tipInfoText1, tipInfoText2, tipInfoText3, titleLayout, txtHeader);
        }
        // For a missing tip_info_text2, for example, the resource name ends in :id/tip_info_text2,
        // and the lookups after it are never attempted.
        String missingId = rootView.getResources().getResourceName(id);
        // Escapes bind and both inflate overloads, so callers never receive a binding with a null
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
