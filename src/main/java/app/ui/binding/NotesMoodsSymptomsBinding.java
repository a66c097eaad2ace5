/*
 * Composes four home sections by locating each section's container under a LinearLayout root and
 * handing it to that section's own binding. inflate creates the layout and calls bind. bind builds
 * the four child bindings in order, so a missing container or a failure inside any child binding
 * stops the whole binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

public final class NotesMoodsSymptomsBinding {
    public final HomeBabyDetailBinding birthDetailsLayout;
    public final HomeMoodBinding moodsLayout;
    public final HomeNotesBinding notesLayout;
    private final LinearLayout rootLayout;
    public final HomeSymptomBinding symptomsLayout;

    private NotesMoodsSymptomsBinding(LinearLayout linearLayout, HomeBabyDetailBinding homeBabyDetailBinding, HomeMoodBinding homeMoodBinding, HomeNotesBinding homeNotesBinding, HomeSymptomBinding homeSymptomBinding) {
        this.rootLayout = linearLayout;
        this.birthDetailsLayout = homeBabyDetailBinding;
        this.moodsLayout = homeMoodBinding;
        this.notesLayout = homeNotesBinding;
        this.symptomsLayout = homeSymptomBinding;
    }

    /**
     * Each ID after the first gets its own local, i2 to i4, and the else branches copy the failed
     * one back into i. For example, if the baby-detail and moods containers are found but
     * home_notes_view is not, i becomes i3 and the message names id/home_notes_view.
     */
    public static NotesMoodsSymptomsBinding bind(View view) {
        int i = R.id.home_baby_detail_view;
        View findRequiredView = ViewBindings.findChildViewById(view, R.id.home_baby_detail_view);
        if (findRequiredView != null) {
            HomeBabyDetailBinding bind = HomeBabyDetailBinding.bind(findRequiredView);
            int i2 = R.id.home_moods_view;
            View findRequiredView2 = ViewBindings.findChildViewById(view, R.id.home_moods_view);
            if (findRequiredView2 != null) {
                HomeMoodBinding bind2 = HomeMoodBinding.bind(findRequiredView2);
                int i3 = R.id.home_notes_view;
                View findRequiredView3 = ViewBindings.findChildViewById(view, R.id.home_notes_view);
                if (findRequiredView3 != null) {
                    HomeNotesBinding bind3 = HomeNotesBinding.bind(findRequiredView3);
                    int i4 = R.id.home_symptoms_view;
                    View findRequiredView4 = ViewBindings.findChildViewById(view, R.id.home_symptoms_view);
                    if (findRequiredView4 != null) {
                        // HomeSymptomBinding.bind throws if its icon, heading or container is
                        // absent, so this step can fail even after all four containers are found;
                        // that exception then names the symptom child rather than a container ID.
                        HomeSymptomBinding bind4 = HomeSymptomBinding.bind(findRequiredView4);
                        return new NotesMoodsSymptomsBinding((LinearLayout) view, bind, bind2, bind3, bind4);
                    }
                    i = i4;
                } else {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static NotesMoodsSymptomsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached at inflate time, so bind receives the layout root; a true flag with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.home_notes_moods_symptom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
