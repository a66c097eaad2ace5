/*
 * Holds typed references to the views of the reminder_list_item layout, so the code that fills a
 * row can reach them directly. inflate builds the tree from that layout and passes it to bind.
 * bind looks up seven required children by ID in a fixed order and throws on the first one
 * missing; it constructs the holder only after all are found. The RelativeLayout root is exposed
 * both through getRoot and as relativeLayout.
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

public final class ReminderListItemBinding {

    private final RelativeLayout rootView;

    public final ImageView btnDelete;

    public final ImageView btnEdit;

    public final ImageView imageDivider;

    /**
     * Same object as rootView, taken from the root in bind without any lookup.
     */
    public final RelativeLayout relativeLayout;

    public final LinearLayout reminderListLayout;

    public final TextView reminderText;

    public final TextView row1;

    public final TextView row2;

    /**
     * Only bind calls this, after all seven child lookups succeed, so none of the fields is null.
     */
    private ReminderListItemBinding(RelativeLayout rootView, ImageView btnDelete, ImageView btnEdit,
            ImageView imageDivider, RelativeLayout relativeLayout, LinearLayout reminderListLayout,
            TextView reminderText, TextView row1, TextView row2) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.imageDivider = imageDivider;
        this.relativeLayout = relativeLayout;
        this.reminderListLayout = reminderListLayout;
        this.reminderText = reminderText;
        this.row1 = row1;
        this.row2 = row2;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ReminderListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets it supply layout parameters; the
        // addView below attaches only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.reminder_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReminderListItemBinding bind(View rootView) {
        int id;
        // A failed check jumps past the return to the throw; id still holds the ID of the lookup
        // that failed.
        missingId: {
            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.image_divider;
            ImageView imageDivider = ViewBindings.findChildViewById(rootView, id);
            if (imageDivider == null) {
                break missingId;
            }

            // The root cast comes after three lookups, so a wrong root type surfaces as
            // ClassCastException only when btn_delete, btn_edit and image_divider are present.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            id = R.id.reminder_list_layout;
            LinearLayout reminderListLayout = ViewBindings.findChildViewById(rootView, id);
            if (reminderListLayout == null) {
                break missingId;
            }

            id = R.id.reminder_text;
            TextView reminderText = ViewBindings.findChildViewById(rootView, id);
            if (reminderText == null) {
                break missingId;
            }

            id = R.id.row1;
            TextView row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.row2;
            TextView row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            return new ReminderListItemBinding((RelativeLayout) rootView, btnDelete, btnEdit,
                    imageDivider, relativeLayout, reminderListLayout, reminderText, row1, row2);
        }
        // Example: with row2 absent, every earlier check passes, id ends as R.id.row2, and its
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
