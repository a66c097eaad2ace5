/*
 * Wraps a symptom section whose root is a RelativeLayout. bind resolves its icon, heading text and
 * container children by ID, and throws with the first missing ID if any of them is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

/**
 * Bind-only binding with no inflate method, so it is built over a view inflated elsewhere, as
 * NotesMoodsSymptomsBinding does. symptomsClickArea is the root itself.
 */
public final class HomeSymptomBinding {
    public final RelativeLayout symptomsClickArea;
    private final RelativeLayout rootLayout;
    public final ImageView symptomIcon;
    public final TextView symptomsHeading;
    public final LinearLayout symptomsContainer;

    private HomeSymptomBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, LinearLayout linearLayout, RelativeLayout relativeLayout2) {
        this.rootLayout = relativeLayout;
        this.symptomIcon = imageView;
        this.symptomsHeading = textView;
        this.symptomsContainer = linearLayout;
        this.symptomsClickArea = relativeLayout2;
    }

    /**
     * The three lookups run in order with i set before each one. For example, a missing heading
     * after a found icon yields a message ending in id/home_symptom_text, and the container lookup
     * is never tried.
     */
    public static HomeSymptomBinding bind(View view) {
        int i = R.id.home_symptom_image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.home_symptom_image_view);
        if (imageView != null) {
            i = R.id.home_symptom_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.home_symptom_text);
            if (textView != null) {
                i = R.id.home_symptoms_container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.home_symptoms_container);
                if (linearLayout != null) {
                    // The cast comes after all three lookups, so a root of another type throws
                    // ClassCastException only once every child has been found.
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    return new HomeSymptomBinding(relativeLayout, imageView, textView, linearLayout, relativeLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
