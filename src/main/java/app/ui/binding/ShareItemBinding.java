/*
 * Binds the share_item_layout layout, whose root must be a LinearLayout, to six required child
 * views. inflate builds the tree and passes it to bind, which finds each child by ID in a fixed
 * order. bind stops at the first missing child with an exception naming it, so a returned holder
 * has every field set.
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

public final class ShareItemBinding {

    /**
     * Returned by getRoot; the root is not stored under any other field, so it is reached only
     * through that method.
     */
    private final LinearLayout rootView;

    public final ImageView horizontalDividerImageView1;

    public final LinearLayout layoutShareSms;

    public final RelativeLayout layoutShareSmsButton;

    public final RelativeLayout layoutShareSmsText;

    public final ImageView shareAppImage;

    public final TextView shareSmsText;

    /**
     * Reached only from bind once every lookup has passed.
     */
    private ShareItemBinding(LinearLayout rootView, ImageView horizontalDividerImageView1,
                LinearLayout layoutShareSms, RelativeLayout layoutShareSmsButton,
                RelativeLayout layoutShareSmsText, ImageView shareAppImage, TextView shareSmsText) {
        this.rootView = rootView;
        this.horizontalDividerImageView1 = horizontalDividerImageView1;
        this.layoutShareSms = layoutShareSms;
        this.layoutShareSmsButton = layoutShareSmsButton;
        this.layoutShareSmsText = layoutShareSmsText;
        this.shareAppImage = shareAppImage;
        this.shareSmsText = shareSmsText;
    }
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ShareItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without the root being attached; addView does that
        // separately when attachToParent is true.
        View root = inflater.inflate(R.layout.share_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShareItemBinding bind(View rootView) {
        int id;
        // Each null check leaves this labelled block, and id keeps the value of the lookup that
        // failed, so the message names that exact view.
        missingId: {
            id = R.id.horizontal_divider_image_view1;
            ImageView horizontalDividerImageView1 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDividerImageView1 == null) {
                break missingId;
            }

            id = R.id.layout_share_sms;
            LinearLayout layoutShareSms = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareSms == null) {
                break missingId;
            }

            id = R.id.layout_share_sms_button;
            RelativeLayout layoutShareSmsButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareSmsButton == null) {
                break missingId;
            }

            id = R.id.layout_share_sms_text;
            // Each local's declared type is the cast target of the generic lookup; a view of
            // another class under this ID fails with ClassCastException, not the missing-view
            // message.
            RelativeLayout layoutShareSmsText = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareSmsText == null) {
                break missingId;
            }

            id = R.id.share_app_image;
            ImageView shareAppImage = ViewBindings.findChildViewById(rootView, id);
            if (shareAppImage == null) {
                break missingId;
            }

            id = R.id.share_sms_text;
            TextView shareSmsText = ViewBindings.findChildViewById(rootView, id);
            if (shareSmsText == null) {
                break missingId;
            }

            // The root is cast only after all six children were found, so a root of another type
            // fails only at this point.
            return new ShareItemBinding((LinearLayout) rootView, horizontalDividerImageView1,
                    layoutShareSms, layoutShareSmsButton, layoutShareSmsText, shareAppImage,
                    shareSmsText);
        }
        // Example: if share_app_image is missing, the block is left with id set to
        // R.id.share_app_image, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
