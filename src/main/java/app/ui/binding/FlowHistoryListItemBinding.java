/*
 * Wraps one inflated flow history list row and keeps its root and seven child views in public
 * final fields, so a caller can fill the row without doing its own lookups. inflate inflates the
 * row layout, adds it to the given parent only when asked, and hands the new view to bind. bind
 * looks up each child by id in a fixed order and either builds the wrapper or throws, naming the
 * first id it could not find. Each field is set once in the private constructor, so adding a view
 * means adding its field, its constructor parameter and its lookup together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class FlowHistoryListItemBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it is given to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final TextView flowDateDisplay;

    public final ImageView flowDeleteButton;

    public final ImageView flowImageDivider;

    public final RelativeLayout flowListLayout;

    public final TextView flowStageDisplay;

    public final TextView flowValueDisplay;

    public final TextView flowWidthDisplay;

    private FlowHistoryListItemBinding(RelativeLayout rootView, TextView flowDateDisplay,
            ImageView flowDeleteButton, ImageView flowImageDivider, RelativeLayout flowListLayout,
            TextView flowStageDisplay, TextView flowValueDisplay, TextView flowWidthDisplay) {
        this.rootView = rootView;
        this.flowDateDisplay = flowDateDisplay;
        this.flowDeleteButton = flowDeleteButton;
        this.flowImageDivider = flowImageDivider;
        this.flowListLayout = flowListLayout;
        this.flowStageDisplay = flowStageDisplay;
        this.flowValueDisplay = flowValueDisplay;
        this.flowWidthDisplay = flowWidthDisplay;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FlowHistoryListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout parameters and is told not to attach. With
        // attach set to true, inflate would return the parent, and bind would then search the
        // parent instead of the row. When attachToParent is true, parent must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.flow_history_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FlowHistoryListItemBinding bind(View rootView) {
        int id;
        // Each step stores the id before its lookup. When a lookup returns null, the break carries
        // that id past the block, so the first missing view in this order is the one reported. For
        // example, if only the delete button is absent, id holds R.id.flow_delete_button, and the
        // message ends with id/flow_delete_button.
        missingId: {
            id = R.id.flow_date_display;
            // The cast means a view found under this id but of another class throws
            // ClassCastException instead of the missing-view message.
            TextView flowDateDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flowDateDisplay == null) {
                break missingId;
            }

            id = R.id.flow_delete_button;
            ImageView flowDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (flowDeleteButton == null) {
                break missingId;
            }

            id = R.id.flow_image_divider;
            ImageView flowImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (flowImageDivider == null) {
                break missingId;
            }

            id = R.id.flow_list_layout;
            RelativeLayout flowListLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (flowListLayout == null) {
                break missingId;
            }

            id = R.id.flow_stage_display;
            TextView flowStageDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flowStageDisplay == null) {
                break missingId;
            }

            id = R.id.flow_value_display;
            TextView flowValueDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flowValueDisplay == null) {
                break missingId;
            }

            id = R.id.flow_width_display;
            TextView flowWidthDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flowWidthDisplay == null) {
                break missingId;
            }

            // Reached only after all seven lookups return a view. The root cast is done last, so a
            // root that is not a RelativeLayout fails here.
            return new FlowHistoryListItemBinding((RelativeLayout) rootView, flowDateDisplay,
                    flowDeleteButton, flowImageDivider, flowListLayout, flowStageDisplay,
                    flowValueDisplay, flowWidthDisplay);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // so a layout that lacks a required view fails here, at bind time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
