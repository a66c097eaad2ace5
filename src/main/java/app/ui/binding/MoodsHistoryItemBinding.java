/*
 * Binds one moods history row. It keeps the root, six children found by id, and moodItemRoot,
 * which is the root itself under a second name. inflate inflates the row without attaching, adds
 * it to the parent only when asked, and calls bind. bind checks the children in a fixed order and
 * throws, naming the first absent id. A change to the row layout must keep each looked-up id
 * present and of the class it is cast to.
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

public final class MoodsHistoryItemBinding {
    private final RelativeLayout rootView;

    public final ImageView moodDeleteButton;

    public final ImageView moodImageDivider;

    public final RelativeLayout moodListLayout;

    public final TextView moodStageDisplay;

    public final TextView moodsDateDisplay;

    public final LinearLayout moodsDisplayContainer;

    /**
     * The same object as rootView. bind assigns it by casting the root rather than by a lookup.
     */
    public final RelativeLayout moodItemRoot;

    private MoodsHistoryItemBinding(RelativeLayout rootView, ImageView moodDeleteButton,
            ImageView moodImageDivider, RelativeLayout moodListLayout, TextView moodStageDisplay,
            TextView moodsDateDisplay, LinearLayout moodsDisplayContainer,
            RelativeLayout moodItemRoot) {
        this.rootView = rootView;
        this.moodDeleteButton = moodDeleteButton;
        this.moodImageDivider = moodImageDivider;
        this.moodListLayout = moodListLayout;
        this.moodStageDisplay = moodStageDisplay;
        this.moodsDateDisplay = moodsDateDisplay;
        this.moodsDisplayContainer = moodsDisplayContainer;
        this.moodItemRoot = moodItemRoot;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MoodsHistoryItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the row's own root, which bind
        // needs. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.moods_history_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MoodsHistoryItemBinding bind(View rootView) {
        int id;
        // Lookups run delete button, divider, list layout, stage, date, container. A null at any
        // step skips all later ones.
        missingId: {
            id = R.id.mood_delete_button;
            ImageView moodDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moodDeleteButton == null) {
                break missingId;
            }

            id = R.id.mood_image_divider;
            ImageView moodImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moodImageDivider == null) {
                break missingId;
            }

            id = R.id.mood_list_layout;
            RelativeLayout moodListLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (moodListLayout == null) {
                break missingId;
            }

            id = R.id.mood_stage_display;
            TextView moodStageDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moodStageDisplay == null) {
                break missingId;
            }

            id = R.id.moods_date_display;
            TextView moodsDateDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moodsDateDisplay == null) {
                break missingId;
            }

            id = R.id.moods_display_container;
            LinearLayout moodsDisplayContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (moodsDisplayContainer == null) {
                break missingId;
            }

            // Taken from the root directly, because findChildViewById searches only the root's
            // descendants and cannot return the root itself. Being lookup-free, it can fail only
            // on the cast.
            RelativeLayout moodItemRoot = (RelativeLayout) rootView;

            // rootView is passed twice, once as the root and once as moodItemRoot, so getRoot and
            // moodItemRoot always return the same view.
            return new MoodsHistoryItemBinding((RelativeLayout) rootView, moodDeleteButton,
                    moodImageDivider, moodListLayout, moodStageDisplay, moodsDateDisplay,
                    moodsDisplayContainer, moodItemRoot);
        }
        // For example, if mood_stage_display is absent, the delete button, divider and list layout
        // have already been found. id then holds R.id.mood_stage_display, and the date and
        // container lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
