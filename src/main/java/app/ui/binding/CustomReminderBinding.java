/*
 * Gives typed access to the views of a reminder-editing screen built from
 * R.layout.activity_custom_reminder. Both inflate overloads build the hierarchy and send its root
 * to bind. bind finds ten required descendants by ID in a fixed order, wraps the title area in its
 * own binding, and hands everything to the private constructor. The object holds only references
 * into that hierarchy, and getRoot returns the top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class CustomReminderBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as a nested binding rather than a raw view, so the title's own children are reached
   * through this object's fields.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final CommonPassiveDialogView passiveDialogView;

  @NonNull
  public final CustomEditText reminderEditText;

  @NonNull
  public final ImageView pageImageView;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final SeekBar reminderSeekBar;

  @NonNull
  public final CustomTextView seekBarTimeText;

  @NonNull
  public final LinearLayout rangeSeekBarPlaceholder;

  @NonNull
  public final CustomTextView reminderText;

  @NonNull
  public final CustomTextView durationText;

  private CustomReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout,
      @NonNull CommonPassiveDialogView passiveDialogView,
      @NonNull CustomEditText reminderEditText, @NonNull ImageView pageImageView,
      @NonNull RelativeLayout pageLayout, @NonNull SeekBar reminderSeekBar,
      @NonNull CustomTextView seekBarTimeText, @NonNull LinearLayout rangeSeekBarPlaceholder,
      @NonNull CustomTextView reminderText, @NonNull CustomTextView durationText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.passiveDialogView = passiveDialogView;
    this.reminderEditText = reminderEditText;
    this.pageImageView = pageImageView;
    this.pageLayout = pageLayout;
    this.reminderSeekBar = reminderSeekBar;
    this.seekBarTimeText = seekBarTimeText;
    this.rangeSeekBarPlaceholder = rangeSeekBarPlaceholder;
    this.reminderText = reminderText;
    this.durationText = durationText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params from the root's layout_*
    // attributes. attachToParent is false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps root pointing at
    // the inflated layout instead of the parent, which bind needs. The parent still shapes the
    // layout params.
    View root = inflater.inflate(R.layout.activity_custom_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomReminderBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.activity_title_layout_view;
      // Looked up as a plain View because only its own children matter here; the nested bind below
      // takes over from there.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs as soon as the title view is found, so any exception from this call propagates before
      // the remaining IDs are checked.
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView passiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (passiveDialogView == null) {
        break missingId;
      }

      id = R.id.custom_reminder_edit_text;
      CustomEditText reminderEditText = ViewBindings.findChildViewById(rootView, id);
      if (reminderEditText == null) {
        break missingId;
      }

      id = R.id.custom_reminder_page_image_view;
      ImageView pageImageView = ViewBindings.findChildViewById(rootView, id);
      if (pageImageView == null) {
        break missingId;
      }

      id = R.id.custom_reminder_page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.custom_reminder_seek_bar;
      SeekBar reminderSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (reminderSeekBar == null) {
        break missingId;
      }

      id = R.id.custom_reminder_seek_bar_time_text;
      CustomTextView seekBarTimeText = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTimeText == null) {
        break missingId;
      }

      id = R.id.range_seekbar_placeholder;
      LinearLayout rangeSeekBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      CustomTextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.start_end_duration_text;
      CustomTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a wrong root type combined with a missing child
      // reports the missing child. With all children present, the cast throws ClassCastException.
      return new CustomReminderBinding((RelativeLayout) rootView, binding_titleLayout,
          passiveDialogView, reminderEditText, pageImageView, pageLayout, reminderSeekBar,
          seekBarTimeText, rangeSeekBarPlaceholder, reminderText, durationText);
    }
    // Lookup order decides what is reported. If both custom_reminder_seek_bar and reminder_text
    // were absent, only the seek bar is named, as package:id/custom_reminder_seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
