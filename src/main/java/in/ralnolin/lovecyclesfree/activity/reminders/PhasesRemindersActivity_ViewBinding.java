/*
 * Looks up each view of the phase reminders screen in an inflated layout and stores it in the
 * matching package-visible field of a PhasesRemindersActivity, so the activity can use those
 * fields once the constructor returns. Every lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType. That call fails with an exception naming the field when the id is
 * absent or the view has another type, so a broken layout shows up at bind time rather than as a
 * later null. unbind only drops this object's own reference to the activity.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.commonviews.WriteDeviceCalendarView;

/**
 * Implements ButterKnife's Unbinder so the binding can be released later; the views themselves are
 * written straight onto the activity, not kept here.
 */
public class PhasesRemindersActivity_ViewBinding implements Unbinder {
    /**
     * Activity the views were bound into; kept only so unbind has something to clear.
     */
    private PhasesRemindersActivity target;

    /**
     * source must be the root of the phase reminders layout. Any id below that is missing from it
     * stops the constructor with an exception, leaving the fields assigned so far set and the rest
     * untouched.
     */
    public PhasesRemindersActivity_ViewBinding(PhasesRemindersActivity target, View source) {
        this.target = target;

        // The same three title bar ids are also bound by the pill reminders binding, so both
        // layouts must contain them.
        target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
        target.IvCloseButton = Utils.findRequiredViewAsType(source, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
        target.IvRightButton = Utils.findRequiredViewAsType(source, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
        target.mPhaseReminderInfoBut = Utils.findRequiredViewAsType(source, R.id.phase_reminder_info_but, "field 'mPhaseReminderInfoBut'", ImageView.class);
        target.mPhaseReminderPageImageView = Utils.findRequiredViewAsType(source, R.id.phase_reminder_page_image_view, "field 'mPhaseReminderPageImageView'", ImageView.class);
        target.mPhaseReminderScrollView = Utils.findRequiredViewAsType(source, R.id.phase_reminder_scroll_view, "field 'mPhaseReminderScrollView'", ScrollView.class);
        // One row container per alert kind. The seven kinds (next cycle, end of flow, safe,
        // unsafe, fertile, PMS, delay) repeat in the same order through the checkbox, edit button,
        // label and placeholder groups below, so a new kind needs an id and a line in each group.
        target.mNextCycleAlertLayout = Utils.findRequiredViewAsType(source, R.id.next_cycle_alert_layout, "field 'mNextCycleAlertLayout'", LinearLayout.class);
        target.mEndOfFlowAlertLayout = Utils.findRequiredViewAsType(source, R.id.end_of_flow_alert_layout, "field 'mEndOfFlowAlertLayout'", LinearLayout.class);
        target.mSafeAlertLayout = Utils.findRequiredViewAsType(source, R.id.safe_alert_layout, "field 'mSafeAlertLayout'", LinearLayout.class);
        target.mUnsafeAlertLayout = Utils.findRequiredViewAsType(source, R.id.unsafe_alert_layout, "field 'mUnsafeAlertLayout'", LinearLayout.class);
        target.mFertileAlertLayout = Utils.findRequiredViewAsType(source, R.id.fertile_alert_layout, "field 'mFertileAlertLayout'", LinearLayout.class);
        target.mPMSAlertLayout = Utils.findRequiredViewAsType(source, R.id.pms_alert_layout, "field 'mPMSAlertLayout'", LinearLayout.class);
        target.mDelayAlertLayout = Utils.findRequiredViewAsType(source, R.id.delay_alert_layout, "field 'mDelayAlertLayout'", LinearLayout.class);
        target.mCBNextCycleAlert = Utils.findRequiredViewAsType(source, R.id.next_cycle_checkbox, "field 'mCBNextCycleAlert'", CheckBox.class);
        target.mCBEndOfFlowAlert = Utils.findRequiredViewAsType(source, R.id.end_of_flow_checkbox, "field 'mCBEndOfFlowAlert'", CheckBox.class);
        target.mCBSafeAlert = Utils.findRequiredViewAsType(source, R.id.safe_checkbox, "field 'mCBSafeAlert'", CheckBox.class);
        target.mCBUnsafeAlert = Utils.findRequiredViewAsType(source, R.id.unsafe_checkbox, "field 'mCBUnsafeAlert'", CheckBox.class);
        target.mCBFertileAlert = Utils.findRequiredViewAsType(source, R.id.fertile_checkbox, "field 'mCBFertileAlert'", CheckBox.class);
        target.mCBPMSAlert = Utils.findRequiredViewAsType(source, R.id.pms_checkbox, "field 'mCBPMSAlert'", CheckBox.class);
        target.mCBDelayAlert = Utils.findRequiredViewAsType(source, R.id.delay_checkbox, "field 'mCBDelayAlert'", CheckBox.class);
        // Edit buttons are requested as ImageView; the requested class must match the layout or
        // the lookup fails.
        target.mNextCycleEditBut = Utils.findRequiredViewAsType(source, R.id.next_cycle_edit_but, "field 'mNextCycleEditBut'", ImageView.class);
        target.mEndOfFlowEditBut = Utils.findRequiredViewAsType(source, R.id.end_of_flow_edit_but, "field 'mEndOfFlowEditBut'", ImageView.class);
        target.mSafeEditBut = Utils.findRequiredViewAsType(source, R.id.safe_edit_but, "field 'mSafeEditBut'", ImageView.class);
        target.mUnsafeEditBut = Utils.findRequiredViewAsType(source, R.id.unsafe_edit_but, "field 'mUnsafeEditBut'", ImageView.class);
        target.mFertileEditBut = Utils.findRequiredViewAsType(source, R.id.fertile_edit_but, "field 'mFertileEditBut'", ImageView.class);
        target.mPMSEditBut = Utils.findRequiredViewAsType(source, R.id.pms_edit_but, "field 'mPMSEditBut'", ImageView.class);
        target.mDelayEditBut = Utils.findRequiredViewAsType(source, R.id.delay_edit_but, "field 'mDelayEditBut'", ImageView.class);
        // Labels and placeholders are requested as the app's CustomTextView, so the layout must
        // declare that class for these ids, not a plain TextView.
        target.mNextCycleCBText = Utils.findRequiredViewAsType(source, R.id.next_cycle_checkbox_text, "field 'mNextCycleCBText'", CustomTextView.class);
        target.mEndOfFlowCBText = Utils.findRequiredViewAsType(source, R.id.end_of_flow_checkbox_text, "field 'mEndOfFlowCBText'", CustomTextView.class);
        target.mSafeCBText = Utils.findRequiredViewAsType(source, R.id.safe_checkbox_text, "field 'mSafeCBText'", CustomTextView.class);
        target.mUnsafeCBText = Utils.findRequiredViewAsType(source, R.id.unsafe_checkbox_text, "field 'mUnsafeCBText'", CustomTextView.class);
        target.mFertileCBText = Utils.findRequiredViewAsType(source, R.id.fertile_checkbox_text, "field 'mFertileCBText'", CustomTextView.class);
        target.mPMSCBText = Utils.findRequiredViewAsType(source, R.id.pms_checkbox_text, "field 'mPMSCBText'", CustomTextView.class);
        target.mDelayCBText = Utils.findRequiredViewAsType(source, R.id.delay_checkbox_text, "field 'mDelayCBText'", CustomTextView.class);
        // Placeholder field names follow no single pattern (plain, m_ prefix, upper case); the
        // string argument only labels the error message and must name the field it fills.
        target.nextCyclePlaceholder = Utils.findRequiredViewAsType(source, R.id.next_cycle_placeholder, "field 'nextCyclePlaceholder'", CustomTextView.class);
        target.endOfFlowPlaceholder = Utils.findRequiredViewAsType(source, R.id.end_of_flow_placeholder_text, "field 'endOfFlowPlaceholder'", CustomTextView.class);
        target.m_safePlaceholder = Utils.findRequiredViewAsType(source, R.id.safe_placeholder_text, "field 'm_safePlaceholder'", CustomTextView.class);
        target.m_unsafePlaceholder = Utils.findRequiredViewAsType(source, R.id.unsafe_placeholder_text, "field 'm_unsafePlaceholder'", CustomTextView.class);
        target.fertilePlaceholder = Utils.findRequiredViewAsType(source, R.id.fertile_placeholder_text, "field 'fertilePlaceholder'", CustomTextView.class);
        target.PMSPlaceholder = Utils.findRequiredViewAsType(source, R.id.pms_placeholder_text, "field 'PMSPlaceholder'", CustomTextView.class);
        target.delayPlaceholder = Utils.findRequiredViewAsType(source, R.id.delay_placeholder_text, "field 'delayPlaceholder'", CustomTextView.class);
        // The remaining views are the calendar control, the time label with its SeekBar, and the
        // passive dialog view; each is required like the rest.
        target.mWriteDeviceCalendarView = Utils.findRequiredViewAsType(source, R.id.write_device_calendar_view, "field 'mWriteDeviceCalendarView'", WriteDeviceCalendarView.class);
        target.mPhaseSeekBarTimeText = Utils.findRequiredViewAsType(source, R.id.phase_seek_bar_time_text, "field 'mPhaseSeekBarTimeText'", CustomTextView.class);
        target.mPhaseSeekBar = Utils.findRequiredViewAsType(source, R.id.phase_seek_bar, "field 'mPhaseSeekBar'", SeekBar.class);
        target.mCommonPassiveDialogView = Utils.findRequiredViewAsType(source, R.id.common_passive_dialog_view, "field 'mCommonPassiveDialogView'", CommonPassiveDialogView.class);
    }

    /**
     * Clears the stored activity reference only; the view fields already written on the activity
     * keep their views, and a second call just assigns null again.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
