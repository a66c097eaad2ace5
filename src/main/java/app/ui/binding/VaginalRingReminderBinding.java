/*
 * Gives typed access to the views of the vaginal ring reminder screen layout. Callers get an
 * instance from one of the two inflate methods, which build
 * R.layout.activity_vaginal_ring_reminder, or from bind on an existing root. bind first turns the
 * included title bar into its own ActivityTitleLayoutBinding, then fetches each remaining child by
 * id in a fixed order and throws naming the first id it cannot find. The private constructor only
 * stores the results, and getRoot hands back the root RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomCheckbox;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

/**
 * The insert and remove controls come as parallel sets, each with a SeekBar, a CustomEditText and
 * a time label under its own id. Each field reaches exactly one view, so the two sides never share
 * a reference.
 */
public final class VaginalRingReminderBinding {
  /**
   * Returned by getRoot. Unlike the other fields, it is not looked up; it is the view bind was
   * given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding over the included title layout rather than a single widget, created from the
   * child with id activity_title_layout_view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitle;

  @NonNull
  public final RelativeLayout vaginalRingCheckboxLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialog;

  @NonNull
  public final ImageView imageDivider1;

  @NonNull
  public final ImageView imageDivider2;

  @NonNull
  public final ImageView imageDivider3;

  @NonNull
  public final ImageView imageDivider4;

  @NonNull
  public final CustomEditText insertNewRingEditText;

  @NonNull
  public final SeekBar insertRingSeekBar;

  @NonNull
  public final CustomTextView insertRingSeekBarTimeText;

  @NonNull
  public final CustomTextView newRingInsertionText;

  @NonNull
  public final CustomEditText removeRingEditText;

  @NonNull
  public final SeekBar removeRingSeekBar;

  @NonNull
  public final CustomTextView removeRingSeekBarTimeText;

  @NonNull
  public final CustomTextView removeRingText;

  @NonNull
  public final CustomCheckbox vaginalRingCheckbox;

  @NonNull
  public final CustomTextView vaginalRingDescText;

  @NonNull
  public final ImageView vaginalRingImageView;

  @NonNull
  public final ImageView vaginalRingInfo;

  @NonNull
  public final CustomTextView vaginalRingIntakeDate;

  @NonNull
  public final CustomTextView vaginalRingIntakeDateHeaderText;

  @NonNull
  public final FrameLayout vaginalRingIntakeDateLayout;

  @NonNull
  public final RelativeLayout vaginalRingLayout;

  @NonNull
  public final ScrollView vaginalRingScrollView;

  /**
   * Private, so bind is its only caller. It stores each argument without checks and relies on the
   * null tests in bind.
   */
  private VaginalRingReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitle,
      @NonNull RelativeLayout vaginalRingCheckboxLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialog, @NonNull ImageView imageDivider1,
      @NonNull ImageView imageDivider2, @NonNull ImageView imageDivider3,
      @NonNull ImageView imageDivider4, @NonNull CustomEditText insertNewRingEditText,
      @NonNull SeekBar insertRingSeekBar, @NonNull CustomTextView insertRingSeekBarTimeText,
      @NonNull CustomTextView newRingInsertionText, @NonNull CustomEditText removeRingEditText,
      @NonNull SeekBar removeRingSeekBar, @NonNull CustomTextView removeRingSeekBarTimeText,
      @NonNull CustomTextView removeRingText, @NonNull CustomCheckbox vaginalRingCheckbox,
      @NonNull CustomTextView vaginalRingDescText, @NonNull ImageView vaginalRingImageView,
      @NonNull ImageView vaginalRingInfo, @NonNull CustomTextView vaginalRingIntakeDate,
      @NonNull CustomTextView vaginalRingIntakeDateHeaderText,
      @NonNull FrameLayout vaginalRingIntakeDateLayout,
      @NonNull RelativeLayout vaginalRingLayout, @NonNull ScrollView vaginalRingScrollView) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.vaginalRingCheckboxLayout = vaginalRingCheckboxLayout;
    this.commonPassiveDialog = commonPassiveDialog;
    this.imageDivider1 = imageDivider1;
    this.imageDivider2 = imageDivider2;
    this.imageDivider3 = imageDivider3;
    this.imageDivider4 = imageDivider4;
    this.insertNewRingEditText = insertNewRingEditText;
    this.insertRingSeekBar = insertRingSeekBar;
    this.insertRingSeekBarTimeText = insertRingSeekBarTimeText;
    this.newRingInsertionText = newRingInsertionText;
    this.removeRingEditText = removeRingEditText;
    this.removeRingSeekBar = removeRingSeekBar;
    this.removeRingSeekBarTimeText = removeRingSeekBarTimeText;
    this.removeRingText = removeRingText;
    this.vaginalRingCheckbox = vaginalRingCheckbox;
    this.vaginalRingDescText = vaginalRingDescText;
    this.vaginalRingImageView = vaginalRingImageView;
    this.vaginalRingInfo = vaginalRingInfo;
    this.vaginalRingIntakeDate = vaginalRingIntakeDate;
    this.vaginalRingIntakeDateHeaderText = vaginalRingIntakeDateHeaderText;
    this.vaginalRingIntakeDateLayout = vaginalRingIntakeDateLayout;
    this.vaginalRingLayout = vaginalRingLayout;
    this.vaginalRingScrollView = vaginalRingScrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. The root's layout_ attributes from the
   * XML are not turned into layout params, so whoever adds the root later supplies them.
   */
  @NonNull
  public static VaginalRingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it. The
   * inflater is always told not to attach, so it returns the inflated root, which bind needs,
   * rather than parent.
   */
  @NonNull
  public static VaginalRingReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vaginal_ring_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root that was already added to parent stays attached.
    return bind(root);
  }

  /**
   * Checks children in the order of the id assignments below and stops at the first gap, so when
   * several views are absent only the earliest is reported. Example: with image_divider3 and
   * vaginal_ring_info both missing, the break fires at image_divider3 and vaginal_ring_info is
   * never looked up.
   */
  @NonNull
  public static VaginalRingReminderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      // The include is found as a plain View, because its own children are bound by
      // ActivityTitleLayoutBinding.
      View activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }
      // Runs before any other child is checked. Whatever ActivityTitleLayoutBinding.bind throws
      // leaves this method unchanged, so the remaining views go unchecked.
      ActivityTitleLayoutBinding binding_activityTitle = ActivityTitleLayoutBinding.bind(activityTitle);

      id = R.id.checkbox_vaginal_ring_layout;
      RelativeLayout vaginalRingCheckboxLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialog = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialog == null) {
        break missingId;
      }

      // Each of the four dividers is required. Removing any one of them from the layout makes bind
      // throw and name that divider's id.
      id = R.id.image_divider1;
      ImageView imageDivider1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider1 == null) {
        break missingId;
      }

      id = R.id.image_divider2;
      ImageView imageDivider2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider2 == null) {
        break missingId;
      }

      id = R.id.image_divider3;
      ImageView imageDivider3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider3 == null) {
        break missingId;
      }

      id = R.id.image_divider4;
      ImageView imageDivider4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider4 == null) {
        break missingId;
      }

      id = R.id.insert_new_ring_edit_text;
      CustomEditText insertNewRingEditText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (insertNewRingEditText == null) {
        break missingId;
      }

      // The view with this id must be a SeekBar or a subclass of it. A type mismatch throws
      // ClassCastException and never produces the "Missing required view" message.
      id = R.id.insert_ring_seek_bar;
      SeekBar insertRingSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (insertRingSeekBar == null) {
        break missingId;
      }

      id = R.id.insert_ring_seek_bar_time_text;
      CustomTextView insertRingSeekBarTimeText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (insertRingSeekBarTimeText == null) {
        break missingId;
      }

      id = R.id.new_ring_insertion_text;
      CustomTextView newRingInsertionText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (newRingInsertionText == null) {
        break missingId;
      }

      id = R.id.remove_ring_edit_text;
      CustomEditText removeRingEditText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (removeRingEditText == null) {
        break missingId;
      }

      id = R.id.remove_ring_seek_bar;
      SeekBar removeRingSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (removeRingSeekBar == null) {
        break missingId;
      }

      id = R.id.remove_ring_seek_bar_time_text;
      CustomTextView removeRingSeekBarTimeText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (removeRingSeekBarTimeText == null) {
        break missingId;
      }

      id = R.id.remove_ring_text;
      CustomTextView removeRingText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (removeRingText == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_checkbox;
      // This checkbox is a different view from the checkbox layout looked up earlier; both are
      // required.
      CustomCheckbox vaginalRingCheckbox = (CustomCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingCheckbox == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_desc_text;
      CustomTextView vaginalRingDescText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingDescText == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_image_view;
      ImageView vaginalRingImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingImageView == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_info;
      ImageView vaginalRingInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingInfo == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_intake_date;
      CustomTextView vaginalRingIntakeDate = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingIntakeDate == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_intake_date_header_text;
      CustomTextView vaginalRingIntakeDateHeaderText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingIntakeDateHeaderText == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_intake_date_layout;
      // This container is a FrameLayout, unlike the RelativeLayout containers above, so changing
      // its tag in the XML means changing this cast and the field type together.
      FrameLayout vaginalRingIntakeDateLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingIntakeDateLayout == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_layout;
      RelativeLayout vaginalRingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingLayout == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_scroll_view;
      // The last lookup. Reaching the return below means all 24 lookups succeeded.
      ScrollView vaginalRingScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingScrollView == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, so a root of another type passes every
      // lookup and then fails at this point with ClassCastException.
      return new VaginalRingReminderBinding((RelativeLayout) rootView, binding_activityTitle,
          vaginalRingCheckboxLayout, commonPassiveDialog, imageDivider1, imageDivider2,
          imageDivider3, imageDivider4, insertNewRingEditText, insertRingSeekBar,
          insertRingSeekBarTimeText, newRingInsertionText, removeRingEditText, removeRingSeekBar,
          removeRingSeekBarTimeText, removeRingText, vaginalRingCheckbox, vaginalRingDescText,
          vaginalRingImageView, vaginalRingInfo, vaginalRingIntakeDate,
          vaginalRingIntakeDateHeaderText, vaginalRingIntakeDateLayout, vaginalRingLayout,
          vaginalRingScrollView);
    }
    // id holds the lookup that broke out of the block. getResourceName turns it into the
    // package:type/name string that is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
