/*
 * Binds one row of the weight and temperature history list, built on a RelativeLayout root that
 * also serves as contentLayout. inflate creates the row and calls bind. bind finds seven child
 * views by ID in a fixed order and throws naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

public final class WeightTempHistoryListItemBinding {
    public final RelativeLayout contentLayout;
    public final TextView dateText;
    public final ImageView tempWeightDeleteButton;
    public final ImageView tempWeightHistoryDivider;
    public final RelativeLayout tempWeightListLayout;
    public final TextView stageText;
    public final TextView weightText;
    public final TextView widthText;
    /**
     * Same object as contentLayout, since bind passes the root for both.
     */
    private final RelativeLayout rootLayout;

    /**
     * Parameters follow bind's lookup order, not field order. weightText comes from
     * temp_weight_display, stageText from temp_weight_stage_display and widthText from
     * temp_weight_width_display.
     */
    private WeightTempHistoryListItemBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView, ImageView imageView, TextView textView2, ImageView imageView2, RelativeLayout relativeLayout3, TextView textView3, TextView textView4) {
        this.rootLayout = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.dateText = textView;
        this.tempWeightDeleteButton = imageView;
        this.weightText = textView2;
        this.tempWeightHistoryDivider = imageView2;
        this.tempWeightListLayout = relativeLayout3;
        this.stageText = textView3;
        this.widthText = textView4;
    }

    public static WeightTempHistoryListItemBinding bind(View view) {
        // The cast happens before any lookup, so a root of the wrong type throws
        // ClassCastException even when every child is present, and no missing-ID message is
        // produced.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        int i = R.id.temp_weight_date_display;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.temp_weight_date_display);
        if (textView != null) {
            i = R.id.temp_weight_delete_button;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.temp_weight_delete_button);
            if (imageView != null) {
                i = R.id.temp_weight_display;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.temp_weight_display);
                if (textView2 != null) {
                    // The R.id name here must match the layout's id exactly as
                    // tempWeightHistoryDivider, or bind fails at this step and reports this ID.
                    i = R.id.tempWeightHistoryDivider;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.tempWeightHistoryDivider);
                    if (imageView2 != null) {
                        i = R.id.temp_weight_list_layout;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.temp_weight_list_layout);
                        if (relativeLayout2 != null) {
                            i = R.id.temp_weight_stage_display;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.temp_weight_stage_display);
                            if (textView3 != null) {
                                i = R.id.temp_weight_width_display;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.temp_weight_width_display);
                                if (textView4 != null) {
                                    // relativeLayout appears twice, filling both rootLayout and
                                    // contentLayout.
                                    return new WeightTempHistoryListItemBinding(relativeLayout, relativeLayout, textView, imageView, textView2, imageView2, relativeLayout2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null, with i naming it. For example, a row lacking
        // temp_weight_stage_display reports that ID, and the width lookup never runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WeightTempHistoryListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the row take the container's layout params
        // while the returned view stays the row root. The manual addView runs only for a true
        // flag, and parent must then be non-null.
        View root = inflater.inflate(R.layout.weight_temp_history_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }
}
