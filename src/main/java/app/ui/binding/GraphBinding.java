/*
 * Binds the fragment_graph layout, a RelativeLayout root holding one required container view, to
 * typed fields. inflate builds the tree, and bind checks for combine_chart_container, throwing
 * with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class GraphBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout combineChartContainer;

    private GraphBinding(RelativeLayout rootView, RelativeLayout combineChartContainer) {
        this.rootView = rootView;
        this.combineChartContainer = combineChartContainer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static GraphBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout parameters; addView
        // attaches the root when requested.
        View root = inflater.inflate(R.layout.fragment_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GraphBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.combine_chart_container;
            RelativeLayout combineChartContainer = ViewBindings.findChildViewById(rootView, id);
            if (combineChartContainer == null) {
                break missingId;
            }

            // The root cast is the last step, so a root of another type fails here with
            // ClassCastException.
            return new GraphBinding((RelativeLayout) rootView, combineChartContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
