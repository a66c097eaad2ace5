/*
 * Wraps the tree inflated from pill_reminders_activity: a RelativeLayout root, a nested
 * ActivityTitleLayoutBinding for the title area, and typed fields for the checkbox, seek bar, edit
 * text, text, divider, scroll and layout views inside it. The inflate methods build the tree and
 * pass it to bind. bind resolves the title area first and then each remaining id in order, and the
 * first id it cannot find aborts with a NullPointerException that names it. A returned instance
 * has all twenty-two fields set and never changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class PillRemindersBinding {
  /**
   * Not looked up by id; bind casts the view it receives, so the layout's top element has to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view; its inner views are resolved by
   * ActivityTitleLayoutBinding.bind while this class's bind runs.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayoutView;

  @NonNull
  public final RelativeLayout checkboxPillReminderLayout;

  /**
   * Matched to the common_passive_dialog_view id, whose name ends in view while the field name
   * does not.
   */
  @NonNull
  public final CommonPassiveDialogView commonPassiveDialog;

  /**
   * bind requires all four dividers, image_divider1 through image_divider4, so removing any of
   * them from the layout makes bind throw.
   */
  @NonNull
  public final ImageView imageDivider1;

  @NonNull
  public final ImageView imageDivider2;

  @NonNull
  public final ImageView imageDivider3;

  @NonNull
  public final ImageView imageDivider4;

  @NonNull
  public final CustomTextView pillDurationHeaderText;

  @NonNull
  public final FrameLayout pillDurationLayout;

  @NonNull
  public final CustomTextView pillDurationText;

  @NonNull
  public final CustomTextView pillIntakeDateHeaderText;

  @NonNull
  public final FrameLayout pillIntakeDateLayout;

  /**
   * Its id is the camel-case pillIntakeDateText, unlike the snake-case ids around it. Renaming
   * that id in the layout also means changing the reference in bind.
   */
  @NonNull
  public final CustomTextView pillIntakeDateText;

  @NonNull
  public final CustomEditText pillReminderEditText;

  /**
   * The seek bar and its time text are separate fields; this class only holds them and does not
   * link one to the other.
   */
  @NonNull
  public final SeekBar pillReminderSeekBar;

  @NonNull
  public final TextView pillReminderSeekBarTimeText;

  @NonNull
  public final CheckBox pillRemindersCheckbox;

  @NonNull
  public final ImageView pillRemindersImageView;

  @NonNull
  public final ImageView pillRemindersInfo;

  @NonNull
  public final RelativeLayout pillRemindersLayout;

  @NonNull
  public final ScrollView pillScrollView;

  @NonNull
  public final CustomTextView reminderText;

  /**
   * Private, and bind passes its arguments in this order. Several neighbouring parameters share a
   * type, so a swapped argument still compiles but binds the wrong view to a field.
   */
  private PillRemindersBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayoutView,
      @NonNull RelativeLayout checkboxPillReminderLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialog, @NonNull ImageView imageDivider1,
      @NonNull ImageView imageDivider2, @NonNull ImageView imageDivider3,
      @NonNull ImageView imageDivider4, @NonNull CustomTextView pillDurationHeaderText,
      @NonNull FrameLayout pillDurationLayout, @NonNull CustomTextView pillDurationText,
      @NonNull CustomTextView pillIntakeDateHeaderText,
      @NonNull FrameLayout pillIntakeDateLayout, @NonNull CustomTextView pillIntakeDateText,
      @NonNull CustomEditText pillReminderEditText, @NonNull SeekBar pillReminderSeekBar,
      @NonNull TextView pillReminderSeekBarTimeText, @NonNull CheckBox pillRemindersCheckbox,
      @NonNull ImageView pillRemindersImageView, @NonNull ImageView pillRemindersInfo,
      @NonNull RelativeLayout pillRemindersLayout, @NonNull ScrollView pillScrollView,
      @NonNull CustomTextView reminderText) {
    this.rootView = rootView;
    this.activityTitleLayoutView = activityTitleLayoutView;
    this.checkboxPillReminderLayout = checkboxPillReminderLayout;
    this.commonPassiveDialog = commonPassiveDialog;
    this.imageDivider1 = imageDivider1;
    this.imageDivider2 = imageDivider2;
    this.imageDivider3 = imageDivider3;
    this.imageDivider4 = imageDivider4;
    this.pillDurationHeaderText = pillDurationHeaderText;
    this.pillDurationLayout = pillDurationLayout;
    this.pillDurationText = pillDurationText;
    this.pillIntakeDateHeaderText = pillIntakeDateHeaderText;
    this.pillIntakeDateLayout = pillIntakeDateLayout;
    this.pillIntakeDateText = pillIntakeDateText;
    this.pillReminderEditText = pillReminderEditText;
    this.pillReminderSeekBar = pillReminderSeekBar;
    this.pillReminderSeekBarTimeText = pillReminderSeekBarTimeText;
    this.pillRemindersCheckbox = pillRemindersCheckbox;
    this.pillRemindersImageView = pillRemindersImageView;
    this.pillRemindersInfo = pillRemindersInfo;
    this.pillRemindersLayout = pillRemindersLayout;
    this.pillScrollView = pillScrollView;
    this.reminderText = reminderText;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the top of every view referenced
   * by the fields.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root has no container layout params and stays detached until the
   * caller attaches it.
   */
  @NonNull
  public static PillRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; when it is false, parent may be null or
   * used only for layout params.
   */
  @NonNull
  public static PillRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that root is the layout's own top view rather than parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.pill_reminders_activity, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the inflated tree stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PillRemindersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Control leaves this labeled block early only through break, which skips the return and falls
    // through to the error code after it.
    missingId: {
      // id is set before each lookup, so at a break it holds the id that failed; lookups stop at
      // the first miss.
      id = R.id.activity_title_layout_view;
      // Looked up as a plain View because its children are resolved by the nested bind that
      // follows.
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before the lookups below, so a missing view inside the title area is
      // reported before any later missing id here. Its exception is not caught and leaves this
      // method directly.
      ActivityTitleLayoutBinding binding_activityTitleLayoutView = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.checkbox_pill_reminder_layout;
      RelativeLayout checkboxPillReminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPillReminderLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      // The type is taken from the assignment target, so a view with this id but another class
      // fails with a ClassCastException here.
      CommonPassiveDialogView commonPassiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialog == null) {
        break missingId;
      }

      id = R.id.image_divider1;
      ImageView imageDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider1 == null) {
        break missingId;
      }

      id = R.id.image_divider2;
      ImageView imageDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider2 == null) {
        break missingId;
      }

      id = R.id.image_divider3;
      ImageView imageDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider3 == null) {
        break missingId;
      }

      id = R.id.image_divider4;
      ImageView imageDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider4 == null) {
        break missingId;
      }

      id = R.id.pill_duration_header_text;
      CustomTextView pillDurationHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (pillDurationHeaderText == null) {
        break missingId;
      }

      id = R.id.pill_duration_layout;
      FrameLayout pillDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pillDurationLayout == null) {
        break missingId;
      }

      id = R.id.pill_duration_text;
      CustomTextView pillDurationText = ViewBindings.findChildViewById(rootView, id);
      if (pillDurationText == null) {
        break missingId;
      }

      id = R.id.pill_intake_date_header_text;
      CustomTextView pillIntakeDateHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (pillIntakeDateHeaderText == null) {
        break missingId;
      }

      id = R.id.pill_intake_date_layout;
      FrameLayout pillIntakeDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (pillIntakeDateLayout == null) {
        break missingId;
      }

      id = R.id.pillIntakeDateText;
      CustomTextView pillIntakeDateText = ViewBindings.findChildViewById(rootView, id);
      if (pillIntakeDateText == null) {
        break missingId;
      }

      id = R.id.pill_reminder_edit_text;
      CustomEditText pillReminderEditText = ViewBindings.findChildViewById(rootView, id);
      if (pillReminderEditText == null) {
        break missingId;
      }

      id = R.id.pill_reminder_seek_bar;
      SeekBar pillReminderSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pillReminderSeekBar == null) {
        break missingId;
      }

      id = R.id.pill_reminder_seek_bar_time_text;
      TextView pillReminderSeekBarTimeText = ViewBindings.findChildViewById(rootView, id);
      if (pillReminderSeekBarTimeText == null) {
        break missingId;
      }

      id = R.id.pill_reminders_checkbox;
      CheckBox pillRemindersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pillRemindersCheckbox == null) {
        break missingId;
      }

      id = R.id.pill_reminders_image_view;
      ImageView pillRemindersImageView = ViewBindings.findChildViewById(rootView, id);
      if (pillRemindersImageView == null) {
        break missingId;
      }

      id = R.id.pill_reminders_info;
      ImageView pillRemindersInfo = ViewBindings.findChildViewById(rootView, id);
      if (pillRemindersInfo == null) {
        break missingId;
      }

      id = R.id.pill_reminders_layout;
      RelativeLayout pillRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (pillRemindersLayout == null) {
        break missingId;
      }

      id = R.id.pill_scroll_view;
      ScrollView pillScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pillScrollView == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      CustomTextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the cast of rootView is where a
      // non-RelativeLayout root fails.
      return new PillRemindersBinding((RelativeLayout) rootView, binding_activityTitleLayoutView,
          checkboxPillReminderLayout, commonPassiveDialog, imageDivider1, imageDivider2,
          imageDivider3, imageDivider4, pillDurationHeaderText, pillDurationLayout,
          pillDurationText, pillIntakeDateHeaderText, pillIntakeDateLayout, pillIntakeDateText,
          pillReminderEditText, pillReminderSeekBar, pillReminderSeekBarTimeText,
          pillRemindersCheckbox, pillRemindersImageView, pillRemindersInfo, pillRemindersLayout,
          pillScrollView, reminderText);
    }
    // Resolves the failed id to a name such as "<package>:id/pill_scroll_view" for a missing
    // pill_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller gets either a complete binding or this exception, never a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
