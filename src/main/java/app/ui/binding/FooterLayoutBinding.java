/*
 * Binds the footer layout. inflate inflates it, attaches it to a parent only when asked, and
 * passes it to bind, which finds three children by id and keeps them alongside the root. The root
 * also fills footerRoot, so getRoot and footerRoot return the same view.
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

public final class FooterLayoutBinding {
    private final RelativeLayout rootView;

    public final TextView addAccountTextView;

    public final RelativeLayout footerRoot;

    public final ImageView imageDivider;

    public final LinearLayout linearLayout;

    private FooterLayoutBinding(RelativeLayout rootView, TextView addAccountTextView,
            RelativeLayout footerRoot, ImageView imageDivider, LinearLayout linearLayout) {
        this.rootView = rootView;
        this.addAccountTextView = addAccountTextView;
        this.footerRoot = footerRoot;
        this.imageDivider = imageDivider;
        this.linearLayout = linearLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with false, so addView is never called on the null parent and the root
     * gets no parent layout parameters.
     */
    public static FooterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FooterLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the view bind receives is the footer's own root whatever
        // attachToParent says.
        View root = inflater.inflate(R.layout.footer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.add_account_text_view;
            TextView addAccountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addAccountTextView == null) {
                break missingId;
            }

            // The root is taken directly instead of being looked up, because findChildViewById
            // searches only the root's descendants and cannot return the root itself. It is
            // assigned between lookups but cannot cause a break.
            RelativeLayout footerRoot = (RelativeLayout) rootView;

            id = R.id.image_divider;
            ImageView imageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDivider == null) {
                break missingId;
            }

            id = R.id.linear_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            return new FooterLayoutBinding((RelativeLayout) rootView, addAccountTextView, footerRoot,
                    imageDivider, linearLayout);
        }
        // Reached only through a break, with id still set to whichever of the text view, divider
        // or linear layout ids was found absent first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
