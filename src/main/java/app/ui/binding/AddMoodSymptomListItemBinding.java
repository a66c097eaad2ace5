/*
 * Holds typed references to the views of the add_mood_symptom_list_item layout, so callers reach
 * them without repeated lookups. inflate builds the view tree from that layout and passes it to
 * bind. bind finds each required child by ID, stops at the first one absent, and only then
 * constructs the holder. The root must be a RelativeLayout; it is kept both as rootView and as
 * relativeLayout.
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

public final class AddMoodSymptomListItemBinding {

    /**
     * Root of the bound tree, returned by getRoot; the same object as relativeLayout.
     */
    private final RelativeLayout rootView;

    public final LinearLayout addMoodsLayout;

    public final RelativeLayout relativeLayout;

    public final ImageView imgAddMoodSymptom;

    public final ImageView imgDivider;

    public final LinearLayout nextCycleLinearLayout;

    public final TextView predictedTextview;

    public final TextView textViewAddMoodSymptom;

    /**
     * Called only from bind after every lookup succeeded, so no field is ever null.
     */
    private AddMoodSymptomListItemBinding(RelativeLayout rootView, LinearLayout addMoodsLayout,
            RelativeLayout relativeLayout, ImageView imgAddMoodSymptom, ImageView imgDivider,
            LinearLayout nextCycleLinearLayout, TextView predictedTextview, TextView textViewAddMoodSymptom) {
        this.rootView = rootView;
        this.addMoodsLayout = addMoodsLayout;
        this.relativeLayout = relativeLayout;
        this.imgAddMoodSymptom = imgAddMoodSymptom;
        this.imgDivider = imgDivider;
        this.nextCycleLinearLayout = nextCycleLinearLayout;
        this.predictedTextview = predictedTextview;
        this.textViewAddMoodSymptom = textViewAddMoodSymptom;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AddMoodSymptomListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed but not attached to, so the root gets layout parameters from that
        // parent; attaching is done by hand below, and a true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.add_mood_symptom_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddMoodSymptomListItemBinding bind(View rootView) {
        int id;
        // Each failed check breaks out of this labelled block; id is reassigned before every
        // lookup, so at the throw it still holds the ID that was missing.
        missingId: {
            id = R.id.add_moods_layout;
            LinearLayout addMoodsLayout = ViewBindings.findChildViewById(rootView, id);
            if (addMoodsLayout == null) {
                break missingId;
            }

            // The root itself becomes relativeLayout with no lookup; a root of another type fails
            // here with ClassCastException instead of the missing-view error.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            id = R.id.img_add_mood_symptom;
            ImageView imgAddMoodSymptom = ViewBindings.findChildViewById(rootView, id);
            if (imgAddMoodSymptom == null) {
                break missingId;
            }

            id = R.id.img_divider;
            ImageView imgDivider = ViewBindings.findChildViewById(rootView, id);
            if (imgDivider == null) {
                break missingId;
            }

            id = R.id.next_cycle_linear_layout;
            LinearLayout nextCycleLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (nextCycleLinearLayout == null) {
                break missingId;
            }

            id = R.id.predicted_textview;
            TextView predictedTextview = ViewBindings.findChildViewById(rootView, id);
            if (predictedTextview == null) {
                break missingId;
            }

            id = R.id.text_view_add_mood_symptom;
            TextView textViewAddMoodSymptom = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddMoodSymptom == null) {
                break missingId;
            }

            return new AddMoodSymptomListItemBinding((RelativeLayout) rootView, addMoodsLayout,
                    relativeLayout, imgAddMoodSymptom, imgDivider, nextCycleLinearLayout,
                    predictedTextview, textViewAddMoodSymptom);
        }
        // Example: if img_divider is absent, id still holds R.id.img_divider and the message ends
        // with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
