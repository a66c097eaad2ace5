/*
 * Fills CustomReminderActivity's @BindView fields from a root view: each id is looked up and cast
 * to the field's type, and a missing view or a wrong type makes findRequiredViewAsType throw with
 * the quoted field name in its message. unbind only drops this object's reference to the activity,
 * so the activity's fields keep their views.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomEditText;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;

public class CustomReminderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; kept until unbind sets it to null.
   */
  private CustomReminderActivity target;

  public CustomReminderActivity_ViewBinding(CustomReminderActivity target, View view) {
    this.target = target;

    target.mCustomReminderPageImageView = Utils.findRequiredViewAsType(view, R.id.custom_reminder_page_image_view, "field 'mCustomReminderPageImageView'", ImageView.class);
    target.IvCloseButton = Utils.findRequiredViewAsType(view, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
    target.IvRightButton = Utils.findRequiredViewAsType(view, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
    target.tvHeaderText = Utils.findRequiredViewAsType(view, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
    target.mCustomReminderEditText = Utils.findRequiredViewAsType(view, R.id.custom_reminder_edit_text, "field 'mCustomReminderEditText'", CustomEditText.class);
    // Only the placeholder is bound here; the range bar itself is created in code by the activity
    // and added into this layout.
    target.mRangeSeekbarPlaceHolder = Utils.findRequiredViewAsType(view, R.id.range_seekbar_placeholder, "field 'mRangeSeekbarPlaceHolder'", LinearLayout.class);
    target.mStartEndDurationText = Utils.findRequiredViewAsType(view, R.id.start_end_duration_text, "field 'mStartEndDurationText'", CustomTextView.class);
    target.mCustomReminderSeekBarTimeText = Utils.findRequiredViewAsType(view, R.id.custom_reminder_seek_bar_time_text, "field 'mCustomReminderSeekBarTimeText'", CustomTextView.class);
    // The time seek bar is bound as a plain SeekBar; the activity attaches its listener after
    // binding.
    target.mCustomReminderSeekBar = Utils.findRequiredViewAsType(view, R.id.custom_reminder_seek_bar, "field 'mCustomReminderSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
