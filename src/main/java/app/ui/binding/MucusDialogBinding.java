/*
 * Binds the mucus dialog layout, whose root is a LinearLayout, and keeps a close button, four
 * CustomRadioButton options and a type label. inflate inflates without attaching, adds the root to
 * the parent only when asked, and passes it to bind. bind finds each child by id in a fixed order
 * and throws, naming the first absent one. The four options are separate fields, and this class
 * does nothing to group them or keep only one selected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;
import androidx.viewbinding.ViewBindings;

public final class MucusDialogBinding {
    /**
     * bind casts the view it receives to LinearLayout, so this binding accepts only a LinearLayout
     * root.
     */
    private final LinearLayout rootView;

    public final ImageView closeButton;

    public final CustomRadioButton mucusCreamy;

    public final CustomRadioButton mucusEggWhite;

    public final CustomRadioButton mucusSticky;

    public final TextView mucusTypeText;

    public final CustomRadioButton mucusWatery;

    private MucusDialogBinding(LinearLayout rootView, ImageView closeButton,
            CustomRadioButton mucusCreamy, CustomRadioButton mucusEggWhite,
            CustomRadioButton mucusSticky, TextView mucusTypeText, CustomRadioButton mucusWatery) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.mucusCreamy = mucusCreamy;
        this.mucusEggWhite = mucusEggWhite;
        this.mucusSticky = mucusSticky;
        this.mucusTypeText = mucusTypeText;
        this.mucusWatery = mucusWatery;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MucusDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent with false so the dialog root gets parent layout parameters
        // while bind still receives that root. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.mucus_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MucusDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.mucus_creamy;
            // Each option lookup casts to CustomRadioButton, so a different widget under the id
            // throws ClassCastException instead of reaching the missing-view message.
            CustomRadioButton mucusCreamy = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (mucusCreamy == null) {
                break missingId;
            }

            id = R.id.mucus_egg_white;
            CustomRadioButton mucusEggWhite = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (mucusEggWhite == null) {
                break missingId;
            }

            id = R.id.mucus_sticky;
            CustomRadioButton mucusSticky = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (mucusSticky == null) {
                break missingId;
            }

            id = R.id.mucus_type_text;
            TextView mucusTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mucusTypeText == null) {
                break missingId;
            }

            id = R.id.mucus_watery;
            CustomRadioButton mucusWatery = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (mucusWatery == null) {
                break missingId;
            }

            // Reached only when all six children were found. The root is cast to LinearLayout only
            // now.
            return new MucusDialogBinding((LinearLayout) rootView, closeButton, mucusCreamy,
                    mucusEggWhite, mucusSticky, mucusTypeText, mucusWatery);
        }
        // For example, with close_button absent, the first lookup breaks with id set to
        // R.id.close_button, none of the four options is searched, and the message names that
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
