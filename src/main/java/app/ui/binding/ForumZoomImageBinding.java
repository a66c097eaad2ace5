/*
 * Binds the image zoom screen: a back button, a rotate button layout with left and right rotate
 * texts, and a TouchImageView. All are found under the root and kept in public final fields.
 * inflate inflates the layout, attaches it only when asked, and passes it to bind. bind returns
 * the filled wrapper or throws, naming the first absent id.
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
import in.ralnolin.lovecyclesfree.ui.components.commonview.TouchImageView;
import androidx.viewbinding.ViewBindings;

public final class ForumZoomImageBinding {
    private final RelativeLayout rootView;

    public final ImageView backButton;

    public final LinearLayout rotateButtonLayout;

    public final TextView rotateLeft;

    public final TextView rotateRight;

    public final TouchImageView zoomImage;

    private ForumZoomImageBinding(RelativeLayout rootView, ImageView backButton,
            LinearLayout rotateButtonLayout, TextView rotateLeft, TextView rotateRight,
            TouchImageView zoomImage) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.rotateButtonLayout = rotateButtonLayout;
        this.rotateLeft = rotateLeft;
        this.rotateRight = rotateRight;
        this.zoomImage = zoomImage;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent with false means no parent layout parameters apply and the null parent is
     * never touched.
     */
    public static ForumZoomImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForumZoomImageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with false gives the root the parent's layout parameters
        // while still returning the screen's own root. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_forum_zoom_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForumZoomImageBinding bind(View rootView) {
        int id;
        // Lookups run in the order back button, rotate layout, rotate left, rotate right, zoom
        // image. Any null stops the block at once, so views after the missing one are never
        // searched.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.rotate_button_layout;
            LinearLayout rotateButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rotateButtonLayout == null) {
                break missingId;
            }

            id = R.id.rotate_left;
            TextView rotateLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rotateLeft == null) {
                break missingId;
            }

            id = R.id.rotate_right;
            TextView rotateRight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rotateRight == null) {
                break missingId;
            }

            id = R.id.zoom_image;
            // The cast means a view under zoom_image of any other class throws ClassCastException
            // rather than the missing-view message.
            TouchImageView zoomImage = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
            if (zoomImage == null) {
                break missingId;
            }

            // The root cast to RelativeLayout is the last step. A root of another class fails here
            // even though every child was found.
            return new ForumZoomImageBinding((RelativeLayout) rootView, backButton,
                    rotateButtonLayout, rotateLeft, rotateRight, zoomImage);
        }
        // getResourceName converts the id kept from the last attempted lookup into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
