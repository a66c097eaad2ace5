/*
 * Binds the generic reminder screen. Public final fields expose the root, thirteen child views,
 * and two nested bindings for the title layout and the calendar. inflate inflates the layout
 * without attaching, adds it to the parent only when asked, and calls bind. bind walks fifteen ids
 * in a fixed order, storing each id before its lookup, so a break out of the labelled block can
 * report which one was absent. The two nested views are handed to their own binding classes as
 * soon as they are found, partway through the sequence, and this wrapper keeps the binding objects
 * they return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class GenericReminderBinding {
    private final RelativeLayout rootView;

    /**
     * A descendant found under Parent_layout, so it is a different view from the root that getRoot
     * returns.
     */
    public final RelativeLayout parentLayout;

    /**
     * Holds the object ActivityTitleLayoutBinding.bind builds from the view under
     * activity_title_layout_view, not that view itself.
     */
    public final ActivityTitleLayoutBinding activityTitleLayout;

    /**
     * Holds the object Calendar2Binding.bind returns for the view under calendar_view.
     */
    public final Calendar2Binding calendarView;

    public final CommonPassiveDialogView commonPassiveDialogView;

    public final EditText genericReminderEditText;

    public final LinearLayout genericReminderLayout;

    public final SeekBar genericReminderRecurringSeekbar;

    public final TextView genericReminderRecurringSeekbarText;

    public final SeekBar genericReminderTimeSeekbar;

    public final TextView genericReminderTimeSeekbarText;

    public final TextView genericReminderTitle;

    public final ImageView reminderPageImageView;

    public final TextView txCalHeader;

    public final TextView txtGenericReminderRecurring;

    public final TextView txtSeekBar;

    private GenericReminderBinding(RelativeLayout rootView, RelativeLayout parentLayout,
            ActivityTitleLayoutBinding activityTitleLayout, Calendar2Binding calendarView,
            CommonPassiveDialogView commonPassiveDialogView, EditText genericReminderEditText,
            LinearLayout genericReminderLayout, SeekBar genericReminderRecurringSeekbar,
            TextView genericReminderRecurringSeekbarText, SeekBar genericReminderTimeSeekbar,
            TextView genericReminderTimeSeekbarText, TextView genericReminderTitle,
            ImageView reminderPageImageView, TextView txCalHeader,
            TextView txtGenericReminderRecurring, TextView txtSeekBar) {
        this.rootView = rootView;
        this.parentLayout = parentLayout;
        this.activityTitleLayout = activityTitleLayout;
        this.calendarView = calendarView;
        this.commonPassiveDialogView = commonPassiveDialogView;
        this.genericReminderEditText = genericReminderEditText;
        this.genericReminderLayout = genericReminderLayout;
        this.genericReminderRecurringSeekbar = genericReminderRecurringSeekbar;
        this.genericReminderRecurringSeekbarText = genericReminderRecurringSeekbarText;
        this.genericReminderTimeSeekbar = genericReminderTimeSeekbar;
        this.genericReminderTimeSeekbarText = genericReminderTimeSeekbarText;
        this.genericReminderTitle = genericReminderTitle;
        this.reminderPageImageView = reminderPageImageView;
        this.txCalHeader = txCalHeader;
        this.txtGenericReminderRecurring = txtGenericReminderRecurring;
        this.txtSeekBar = txtSeekBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with false, so addView is never reached and the root gets no parent
     * layout parameters.
     */
    public static GenericReminderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GenericReminderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with false. Inflating with true would return the parent,
        // and bind would then search the parent instead of the screen root.
        View root = inflater.inflate(R.layout.activity_generic_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GenericReminderBinding bind(View rootView) {
        int id;
        // Lookups follow field order, not id order, and the first absent view in this order is the
        // one named in the message.
        missingId: {
            id = R.id.Parent_layout;
            RelativeLayout parentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.activity_title_layout_view;
            // Only presence is checked here. The view's type is left to
            // ActivityTitleLayoutBinding.bind, which runs before the calendar lookup, so an
            // exception from it leaves every later id unchecked.
            View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityTitleLayout == null) {
                break missingId;
            }
            ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

            id = R.id.calendar_view;
            // Typed by Calendar2Binding.bind. A failure inside it leaves the remaining lookups
            // unrun.
            View calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }
            Calendar2Binding binding_calendarView = Calendar2Binding.bind(calendarView);

            id = R.id.common_passive_dialog_view;
            // The cast means a view under this id of another class throws ClassCastException
            // instead of reaching the missing-view message.
            CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
            if (commonPassiveDialogView == null) {
                break missingId;
            }

            id = R.id.generic_reminder_edit_text;
            EditText genericReminderEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (genericReminderEditText == null) {
                break missingId;
            }

            id = R.id.generic_reminder_layout;
            LinearLayout genericReminderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (genericReminderLayout == null) {
                break missingId;
            }

            id = R.id.generic_reminder_recurring_seekbar;
            // The two seek bars are exposed beside their text views. This class sets no listener
            // and does not link a bar to its text.
            SeekBar genericReminderRecurringSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (genericReminderRecurringSeekbar == null) {
                break missingId;
            }

            id = R.id.generic_reminder_recurring_seekbar_text;
            TextView genericReminderRecurringSeekbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (genericReminderRecurringSeekbarText == null) {
                break missingId;
            }

            id = R.id.generic_reminder_time_seekbar;
            SeekBar genericReminderTimeSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (genericReminderTimeSeekbar == null) {
                break missingId;
            }

            id = R.id.generic_reminder_time_seekbar_text;
            TextView genericReminderTimeSeekbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (genericReminderTimeSeekbarText == null) {
                break missingId;
            }

            id = R.id.generic_reminder_title;
            TextView genericReminderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (genericReminderTitle == null) {
                break missingId;
            }

            id = R.id.reminder_page_image_view;
            ImageView reminderPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (reminderPageImageView == null) {
                break missingId;
            }

            id = R.id.tx_cal_header;
            TextView txCalHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txCalHeader == null) {
                break missingId;
            }

            id = R.id.txt_generic_reminder_recurring;
            TextView txtGenericReminderRecurring = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtGenericReminderRecurring == null) {
                break missingId;
            }

            id = R.id.txt_seek_bar;
            TextView txtSeekBar = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtSeekBar == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups and both nested binds succeed. The root cast
            // comes last, so a root that is not a RelativeLayout surfaces here as
            // ClassCastException.
            return new GenericReminderBinding((RelativeLayout) rootView, parentLayout,
                    binding_activityTitleLayout, binding_calendarView, commonPassiveDialogView,
                    genericReminderEditText, genericReminderLayout, genericReminderRecurringSeekbar,
                    genericReminderRecurringSeekbarText, genericReminderTimeSeekbar,
                    genericReminderTimeSeekbarText, genericReminderTitle, reminderPageImageView,
                    txCalHeader, txtGenericReminderRecurring, txtSeekBar);
        }
        // For example, with every view present except the one under txt_seek_bar, id ends as
        // R.id.txt_seek_bar and the message ends with id/txt_seek_bar. If two views were absent,
        // only the earlier one in lookup order would be named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
