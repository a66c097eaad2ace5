/*
 * Binds one love history list row and keeps its root and six child views as public final fields,
 * so a caller fills the row without its own lookups. Only the three-argument inflate is offered,
 * so callers pass a parent and an attach flag. inflate inflates without attaching, adds the row to
 * the parent only when asked, then runs bind. bind resolves each child id in a fixed order and
 * throws on the first one it cannot find, so every view field of a returned wrapper is non-null.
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

public final class LoveHistoryListItemBinding {
    private final RelativeLayout rootView;

    public final TextView loveHistoryDateDisplay;

    public final ImageView loveHistoryDeleteButton;

    public final ImageView loveHistoryImageDivider;

    public final TextView loveHistoryStageDisplay;

    public final TextView loveHistoryStatusDisplay;

    /**
     * A descendant found by id, not the root, so this field and getRoot refer to different views.
     */
    public final RelativeLayout loveListLayout;

    private LoveHistoryListItemBinding(RelativeLayout rootView, TextView loveHistoryDateDisplay,
            ImageView loveHistoryDeleteButton, ImageView loveHistoryImageDivider,
            TextView loveHistoryStageDisplay, TextView loveHistoryStatusDisplay,
            RelativeLayout loveListLayout) {
        this.rootView = rootView;
        this.loveHistoryDateDisplay = loveHistoryDateDisplay;
        this.loveHistoryDeleteButton = loveHistoryDeleteButton;
        this.loveHistoryImageDivider = loveHistoryImageDivider;
        this.loveHistoryStageDisplay = loveHistoryStageDisplay;
        this.loveHistoryStatusDisplay = loveHistoryStatusDisplay;
        this.loveListLayout = loveListLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LoveHistoryListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. When attachToParent is true it must
        // be non-null, or the addView call fails.
        View root = inflater.inflate(R.layout.love_history_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoveHistoryListItemBinding bind(View rootView) {
        int id;
        // Every lookup writes id first, so a break carries the absent view's id past the block.
        // For example, if the date and delete button are found but the divider is not, the block
        // exits with id set to R.id.love_history_image_divider. The stage, status and layout
        // lookups never run, and the message names the divider.
        missingId: {
            id = R.id.love_history_date_display;
            TextView loveHistoryDateDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loveHistoryDateDisplay == null) {
                break missingId;
            }

            id = R.id.love_history_delete_button;
            ImageView loveHistoryDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loveHistoryDeleteButton == null) {
                break missingId;
            }

            id = R.id.love_history_image_divider;
            ImageView loveHistoryImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loveHistoryImageDivider == null) {
                break missingId;
            }

            id = R.id.love_history_stage_display;
            TextView loveHistoryStageDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loveHistoryStageDisplay == null) {
                break missingId;
            }

            id = R.id.love_history_status_display;
            TextView loveHistoryStatusDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loveHistoryStatusDisplay == null) {
                break missingId;
            }

            id = R.id.love_list_layout;
            RelativeLayout loveListLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (loveListLayout == null) {
                break missingId;
            }

            // The root is cast last, so a root of another class fails here with ClassCastException
            // even after all six children were found.
            return new LoveHistoryListItemBinding((RelativeLayout) rootView, loveHistoryDateDisplay,
                    loveHistoryDeleteButton, loveHistoryImageDivider, loveHistoryStageDisplay,
                    loveHistoryStatusDisplay, loveListLayout);
        }
        // Turns the stored id into its resource name, so the message says which entry the row
        // layout lacks rather than giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
