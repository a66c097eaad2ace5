/*
 * Finds the six views of CycleReminderActivity by id in the inflated layout, casts each to the
 * type of its field and stores it there. unbind nulls those fields again.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomButtonView;

public class CycleReminderActivity_ViewBinding implements Unbinder {
    private CycleReminderActivity target;

    /**
     * Each lookup throws if its id is missing from source or the view has a different type, so the
     * layout must contain every id listed.
     */
    public CycleReminderActivity_ViewBinding(CycleReminderActivity target, View source) {
        this.target = target;

        target.mCycleReminderPageImageView = Utils.findRequiredViewAsType(source, R.id.cycle_reminder_page_image_view, "field 'mCycleReminderPageImageView'", ImageView.class);
        target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
        target.IvCloseButton = Utils.findRequiredViewAsType(source, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
        target.IvRightButton = Utils.findRequiredViewAsType(source, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
        target.mPhaseButton = Utils.findRequiredViewAsType(source, R.id.phase_button, "field 'mPhaseButton'", CustomButtonView.class);
        target.mCustomReminderButton = Utils.findRequiredViewAsType(source, R.id.custom_button, "field 'mCustomReminderButton'", CustomButtonView.class);
    }

    @Override
    public void unbind() {
        CycleReminderActivity target = this.target;
        // Only one unbind is allowed; calling it again throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a failure partway through still leaves the
        // binding marked as cleared.
        this.target = null;
        target.mCycleReminderPageImageView = null;
        target.tvHeaderText = null;
        target.IvCloseButton = null;
        target.IvRightButton = null;
        target.mPhaseButton = null;
        target.mCustomReminderButton = null;
    }
}
