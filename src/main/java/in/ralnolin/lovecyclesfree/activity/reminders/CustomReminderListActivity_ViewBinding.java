/*
 * Copies the views of a CustomReminderListActivity from an inflated layout into the activity's
 * fields, and clears those fields again on unbind. The constructor looks up each view by id and
 * casts it to the field's type. The header, recycler view, empty message, add button and footer
 * all come from the same source view, so the layout passed in must hold all eight ids. Bindings
 * can be cleared once only.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;

public class CustomReminderListActivity_ViewBinding implements Unbinder {
    /**
     * Set for the life of the binding; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private CustomReminderListActivity target;

    /**
     * Each required lookup throws if its id is absent from source or if the view has another type,
     * and the message names the field that failed.
     */
    public CustomReminderListActivity_ViewBinding(CustomReminderListActivity target, View source) {
        this.target = target;

        target.mCustomReminderListPageImageView = Utils.findRequiredViewAsType(source, R.id.custom_reminder_list_page_image_view, "field 'mCustomReminderListPageImageView'", ImageView.class);
        target.IvCloseButton = Utils.findRequiredViewAsType(source, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
        target.IvRightButton = Utils.findRequiredViewAsType(source, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
        target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
        target.mCustomReminderRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_reminder_recycler_view, "field 'mCustomReminderRecyclerView'", RecyclerView.class);
        target.mCustomReminderListEmptyMsg = Utils.findRequiredViewAsType(source, R.id.custom_reminder_list_empty_message, "field 'mCustomReminderListEmptyMsg'", CustomTextView.class);
        target.mAddButton = Utils.findRequiredViewAsType(source, R.id.but_add_new, "field 'mAddButton'", ImageView.class);
        target.mFooterText = Utils.findRequiredViewAsType(source, R.id.reminder_activity_footer_text, "field 'mFooterText'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomReminderListActivity target = this.target;
        // A second unbind call throws here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every bound field lets the activity let go of its view tree once unbind has run.
        target.mCustomReminderListPageImageView = null;
        target.IvCloseButton = null;
        target.IvRightButton = null;
        target.tvHeaderText = null;
        target.mCustomReminderRecyclerView = null;
        target.mCustomReminderListEmptyMsg = null;
        target.mAddButton = null;
        target.mFooterText = null;
    }
}
