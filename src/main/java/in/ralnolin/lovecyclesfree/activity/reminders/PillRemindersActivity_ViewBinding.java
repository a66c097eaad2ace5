/*
 * Binds each view of the pill reminders layout into the matching package-visible field of
 * PillRemindersActivity using ButterKnife's Utils.findRequiredViewAsType. That call throws, naming
 * the field, when an id is missing or has another view type. The activity calls ButterKnife.bind
 * in onCreate, so all these fields are set before any listener there is attached. unbind only
 * clears this object's reference to the activity.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomEditText;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;

/**
 * Unbinder produced by ButterKnife.bind; the activity ignores the returned value in onCreate.
 */
public class PillRemindersActivity_ViewBinding implements Unbinder {
    private PillRemindersActivity target;

    /**
     * Requires source to hold all eighteen ids; lookups run in field order and stop at the first
     * failure.
     */
    public PillRemindersActivity_ViewBinding(PillRemindersActivity target, View source) {
        this.target = target;

        target.mPillReminderPageImageView = Utils.findRequiredViewAsType(source, R.id.pill_reminders_image_view, "field 'mPillReminderPageImageView'", ImageView.class);
        target.IvCloseButton = Utils.findRequiredViewAsType(source, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
        target.IvRightButton = Utils.findRequiredViewAsType(source, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
        target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
        target.mSvPillLayout = Utils.findRequiredViewAsType(source, R.id.pill_scroll_view, "field 'mSvPillLayout'", ScrollView.class);
        // The row layout and the CheckBox are bound separately because onClick handles both, with
        // a row tap toggling the box itself.
        target.pillReminderCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_pill_reminder_layout, "field 'pillReminderCheckboxLayout'", RelativeLayout.class);
        target.mCbPillReminder = Utils.findRequiredViewAsType(source, R.id.pill_reminders_checkbox, "field 'mCbPillReminder'", CheckBox.class);
        target.mReminderText = Utils.findRequiredViewAsType(source, R.id.reminder_text, "field 'mReminderText'", CustomTextView.class);
        target.mPillReminderEditText = Utils.findRequiredViewAsType(source, R.id.pill_reminder_edit_text, "field 'mPillReminderEditText'", CustomEditText.class);
        target.pillRemindersInfo = Utils.findRequiredViewAsType(source, R.id.pill_reminders_info, "field 'pillRemindersInfo'", ImageView.class);
        target.mPillDurationLayout = Utils.findRequiredViewAsType(source, R.id.pill_duration_layout, "field 'mPillDurationLayout'", FrameLayout.class);
        target.mPillIntakeLayout = Utils.findRequiredViewAsType(source, R.id.pill_intake_date_layout, "field 'mPillIntakeLayout'", FrameLayout.class);
        target.mPillIntakeDate = Utils.findRequiredViewAsType(source, R.id.pill_intake_date, "field 'mPillIntakeDate'", CustomTextView.class);
        target.mPillDurationHeaderText = Utils.findRequiredViewAsType(source, R.id.pill_duration_header_text, "field 'mPillDurationHeaderText'", CustomTextView.class);
        target.mPillDurationText = Utils.findRequiredViewAsType(source, R.id.pill_duration_text, "field 'mPillDurationText'", CustomTextView.class);
        target.mPillIntakeDateHeaderText = Utils.findRequiredViewAsType(source, R.id.pill_intake_date_header_text, "field 'mPillIntakeDateHeaderText'", CustomTextView.class);
        // The time label is requested as a plain TextView, unlike the CustomTextView labels,
        // matching the field's declared type.
        target.mPillReminderSeekBarTimeText = Utils.findRequiredViewAsType(source, R.id.pill_reminder_seek_bar_time_text, "field 'mPillReminderSeekBarTimeText'", TextView.class);
        target.mSbTime = Utils.findRequiredViewAsType(source, R.id.pill_reminder_seek_bar, "field 'mSbTime'", SeekBar.class);
    }

    /**
     * Only drops the reference; the activity's fields keep their views.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
