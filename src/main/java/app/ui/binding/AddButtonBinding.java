/*
 * Gives typed access to five child views of an add-button footer layout, found under a root the
 * caller supplies. This class offers only bind, so inflation happens elsewhere. bind looks up each
 * id, casts it, and throws a NullPointerException naming the first id it cannot find; otherwise it
 * passes the views to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/**
 * View binding for the add-button footer layout.
 */
public final class AddButtonBinding {
    private final RelativeLayout rootView;

    public final ImageView addButtonImageDivider;
    public final RelativeLayout addButtonLayout;
    public final ImageView addNewButton;
    /**
     * Bound as an ImageView from R.id.doodle_add_button_layout. The cast in bind has to change if
     * that view's class changes.
     */
    public final ImageView doodleAddButtonLayout;
    public final TextView footerText;

    private AddButtonBinding(RelativeLayout rootView,
                             ImageView addButtonImageDivider,
                             RelativeLayout addButtonLayout,
                             ImageView addNewButton,
                             ImageView doodleAddButtonLayout,
                             TextView footerText) {
        this.rootView = rootView;
        this.addButtonImageDivider = addButtonImageDivider;
        this.addButtonLayout = addButtonLayout;
        this.addNewButton = addNewButton;
        this.doodleAddButtonLayout = doodleAddButtonLayout;
        this.footerText = footerText;
    }

    /**
     * Lookups search below rootView, and the first miss stops the method. rootView must itself be
     * a RelativeLayout, or the final cast throws ClassCastException.
     */
    public static AddButtonBinding bind(View rootView) {
        int id;

        id = R.id.add_button_image_divider;
        ImageView addButtonImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (addButtonImageDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.add_button_layout;
        RelativeLayout addButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (addButtonLayout == null) {
            throw missingId(rootView, id);
        }

        // R.id.but_add_new fills addNewButton, so the field name and the id differ.
        id = R.id.but_add_new;
        ImageView addNewButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (addNewButton == null) {
            throw missingId(rootView, id);
        }

        id = R.id.doodle_add_button_layout;
        ImageView doodleAddButtonLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (doodleAddButtonLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.footer_text;
        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw missingId(rootView, id);
        }

        // Arguments are positional and must follow the constructor's order. Three of them are
        // ImageViews, so a swap among those still compiles.
        return new AddButtonBinding((RelativeLayout) rootView,
                addButtonImageDivider, addButtonLayout, addNewButton,
                doodleAddButtonLayout, footerText);
    }

    /**
     * Returned rather than thrown, so each failure branch ends in an explicit throw. The message
     * carries the id's full resource name.
     */
    private static NullPointerException missingId(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
