/*
 * Holds typed references to the views of the confirmation dialog layout. inflate builds the layout
 * and hands its root to bind. bind looks up each of the five required children by ID in a fixed
 * order, then either returns a binding holding them and the root, or throws naming the first ID it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class ConfirmationDialogBinding {
    public final Button applyButton;
    public final Button closeButton;
    public final CustomTextView descText;
    public final LinearLayout parentLayout;
    /**
     * The inflated root, reachable only through getRootLayout, unlike the public child fields.
     */
    private final LinearLayout rootLayout;
    public final TextView titleText;

    private ConfirmationDialogBinding(LinearLayout linearLayout, Button button, Button button2, CustomTextView customTextView, LinearLayout linearLayout2, TextView textView) {
        this.rootLayout = linearLayout;
        this.applyButton = button;
        this.closeButton = button2;
        this.descText = customTextView;
        this.parentLayout = linearLayout2;
        this.titleText = textView;
    }

    /**
     * Each lookup first stores its ID in i, so a null result falls through the nesting to the
     * throw with i naming that view. For example, if the apply button is found but the close
     * button is not, the message ends in id/confirmation_dialog_close_button. A found view of the
     * wrong class makes its cast throw ClassCastException instead.
     */
    public static ConfirmationDialogBinding bind(View view) {
        int i = R.id.confirmation_dialog_apply_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.confirmation_dialog_apply_button);
        if (button != null) {
            i = R.id.confirmation_dialog_close_button;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.confirmation_dialog_close_button);
            if (button2 != null) {
                i = R.id.confirmation_dialog_desc_text;
                CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.confirmation_dialog_desc_text);
                if (customTextView != null) {
                    i = R.id.confirmation_dialog_parent_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.confirmation_dialog_parent_layout);
                    if (linearLayout != null) {
                        i = R.id.confirmation_dialog_title_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.confirmation_dialog_title_text);
                        if (textView != null) {
                            // ViewBindings.findChildViewById searches only below the passed view,
                            // so the root is never matched by ID; it must itself be a LinearLayout
                            // for this cast.
                            return new ConfirmationDialogBinding((LinearLayout) view, button, button2, customTextView, linearLayout, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ConfirmationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which bind needs, while a non-null parent still supplies layout params; when attaching,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.confirmation_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }
}
