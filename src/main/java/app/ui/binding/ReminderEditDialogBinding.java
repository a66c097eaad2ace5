/*
 * Gives typed access to the views of the reminder_edit_dialog layout: a title, a description, an
 * editable field and two text buttons, plus the layouts around them. inflate builds a new tree and
 * optionally attaches it, then passes the root to bind. bind finds each of the seven required ids
 * below the root and casts each to its widget class. The first missing id ends bind with a
 * NullPointerException from missingId. All fields are final and are set once by the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/**
 * View binding for the reminder_edit_dialog layout.
 */
public final class ReminderEditDialogBinding {
    private final RelativeLayout rootView;

    public final LinearLayout cancelOkLayout;
    public final LinearLayout reminderEditDialogLayout;
    /**
     * noButton and yesButton are TextViews bound from reminder_edit_dialog_button_no and
     * reminder_edit_dialog_button_yes. This class sets no listeners on them.
     */
    public final TextView noButton;
    public final TextView yesButton;
    public final TextView descText;
    /**
     * The only EditText here. bind casts reminder_edit_dialog_edit_text to EditText, so a plain
     * TextView at that id would fail the cast.
     */
    public final EditText editText;
    public final TextView titleText;

    private ReminderEditDialogBinding(RelativeLayout rootView,
                                      LinearLayout cancelOkLayout,
                                      LinearLayout reminderEditDialogLayout,
                                      TextView noButton,
                                      TextView yesButton,
                                      TextView descText,
                                      EditText editText,
                                      TextView titleText) {
        this.rootView = rootView;
        this.cancelOkLayout = cancelOkLayout;
        this.reminderEditDialogLayout = reminderEditDialogLayout;
        this.noButton = noButton;
        this.yesButton = yesButton;
        this.descText = descText;
        this.editText = editText;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ReminderEditDialogBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root that bind needs. Attaching
        // is done separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.reminder_edit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a lookup failure leaves the root already added to parent.
        return bind(root);
    }

    public static ReminderEditDialogBinding bind(View rootView) {
        int id;

        // R.id.layoutCancelOk fills cancelOkLayout. Field names here do not repeat the ids, so
        // match views to ids by reading this method.
        id = R.id.layoutCancelOk;
        LinearLayout cancelOkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (cancelOkLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.layout_reminder_edit_dialog;
        LinearLayout reminderEditDialogLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (reminderEditDialogLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.reminder_edit_dialog_button_no;
        TextView noButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (noButton == null) {
            throw missingId(rootView, id);
        }

        id = R.id.reminder_edit_dialog_button_yes;
        TextView yesButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (yesButton == null) {
            throw missingId(rootView, id);
        }

        id = R.id.reminder_edit_dialog_desc_text;
        TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (descText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.reminder_edit_dialog_edit_text;
        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.reminder_edit_dialog_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }

        // Positional arguments must stay in constructor order. Four of them are TextViews, so
        // swapping any two of those still compiles but binds the wrong views.
        return new ReminderEditDialogBinding((RelativeLayout) rootView,
                cancelOkLayout, reminderEditDialogLayout, noButton, yesButton,
                descText, editText, titleText);
    }

    /**
     * Resolves the id to its full resource name for the message. getResourceName throws
     * Resources.NotFoundException if the id is unknown to the root's resources.
     */
    private static NullPointerException missingId(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
