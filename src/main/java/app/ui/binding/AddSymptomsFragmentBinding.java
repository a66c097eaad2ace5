/*
 * Binds R.layout.add_symptoms_fragment: inflate builds the layout and calls bind, which requires a
 * ListView and a ProgressBar below a RelativeLayout root and throws with the first missing id's
 * name otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class AddSymptomsFragmentBinding {
    public final ListView addSymptomsListView;
    public final RelativeLayout content;
    public final ProgressBar progressBar;
    private final RelativeLayout rootView;

    private AddSymptomsFragmentBinding(RelativeLayout rootView, ListView addSymptomsListView, RelativeLayout content, ProgressBar progressBar) {
        this.rootView = rootView;
        this.addSymptomsListView = addSymptomsListView;
        this.content = content;
        this.progressBar = progressBar;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    // The root view doubles as the content layout.
    public static AddSymptomsFragmentBinding bind(View rootView) {
        // Starts at the list view's id, so a failed first lookup is reported correctly without any
        // further assignment.
        int id = R.id.add_symptoms_list_view;
        ListView addSymptomsListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.add_symptoms_list_view);
        if (addSymptomsListView != null) {
            // The root is cast, not searched for, and passed twice, so rootView and content are
            // the same object; a root of another class throws ClassCastException here, before
            // progress_bar is looked up.
            RelativeLayout content = (RelativeLayout) rootView;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (progressBar != null) {
                return new AddSymptomsFragmentBinding(content, addSymptomsListView, content, progressBar);
            }
            // Set only after the progress bar lookup fails, which is the only way to reach this
            // line.
            id = R.id.progress_bar;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AddSymptomsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.add_symptoms_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
