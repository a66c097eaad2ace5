/*
 * Binds the add_moods_fragment layout to typed fields: a list view, a progress bar and the
 * RelativeLayout root, which is exposed both through getRoot and as relativeLayout. inflate
 * creates the tree and passes it to bind, which checks that each required child is present before
 * building the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class AddMoodsFragmentBinding {

    private final RelativeLayout rootView;

    public final ListView addMoodsListView;

    public final RelativeLayout relativeLayout;

    public final ProgressBar progressBar;

    private AddMoodsFragmentBinding(RelativeLayout rootView, ListView addMoodsListView,
            RelativeLayout relativeLayout, ProgressBar progressBar) {
        this.rootView = rootView;
        this.addMoodsListView = addMoodsListView;
        this.relativeLayout = relativeLayout;
        this.progressBar = progressBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AddMoodsFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so layout parameters come from it; the
        // addView below attaches only when asked.
        View root = inflater.inflate(R.layout.add_moods_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddMoodsFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.add_moods_list_view;
            ListView addMoodsListView = ViewBindings.findChildViewById(rootView, id);
            if (addMoodsListView == null) {
                break missingId;
            }

            // The root is reused, not looked up; the cast throws ClassCastException for any other
            // root type, before progress_bar is checked.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new AddMoodsFragmentBinding((RelativeLayout) rootView, addMoodsListView,
                    relativeLayout, progressBar);
        }
        // id holds whichever lookup failed, either add_moods_list_view or progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
