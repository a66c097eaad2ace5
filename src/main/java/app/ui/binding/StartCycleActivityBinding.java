/*
 * Binds the start_cycle_activity layout into one holder with sixteen public references: fifteen
 * views and one nested ActivityTitleLayoutBinding for the title section, plus the private
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind resolves each ID
 * in a fixed order and stops at the first absent one with a NullPointerException carrying that
 * ID's resource name. Nothing is cached between calls, so every bind performs fresh lookups and
 * returns a new holder whose final fields are set once, in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.util.custom.MyViewFlipper;

public final class StartCycleActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the result of ActivityTitleLayoutBinding.bind on the subtree with ID
   * activity_title_layout_view, not the raw view itself.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  @NonNull
  public final RelativeLayout appCornerRadiusLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final CustomEditText dummyInputView;

  @NonNull
  public final LinearLayout startCycleBottomLayout;

  @NonNull
  public final ImageView startCycleBtnNextMonth;

  @NonNull
  public final ImageView startCycleBtnPrevMonth;

  @NonNull
  public final LinearLayout startCycleCalendarButtonLayout;

  @NonNull
  public final CustomTextView startCycleDatePickerTitle;

  @NonNull
  public final MyViewFlipper startCycleFlipView;

  @NonNull
  public final RelativeLayout startCycleMonthYearTitleLayout;

  @NonNull
  public final AppCompatButton startCycleNextButton;

  @NonNull
  public final ScrollView startCycleScrollView;

  @NonNull
  public final TextView startCycleTxtMonth;

  @NonNull
  public final TextView startCycleTxtYear;

  @NonNull
  public final CustomTextView textDoNotRemember;

  /**
   * Called only from bind once every lookup has returned non-null, so the NonNull annotations hold
   * for all seventeen arguments.
   */
  private StartCycleActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout,
      @NonNull RelativeLayout appCornerRadiusLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull CustomEditText dummyInputView, @NonNull LinearLayout startCycleBottomLayout,
      @NonNull ImageView startCycleBtnNextMonth, @NonNull ImageView startCycleBtnPrevMonth,
      @NonNull LinearLayout startCycleCalendarButtonLayout,
      @NonNull CustomTextView startCycleDatePickerTitle, @NonNull MyViewFlipper startCycleFlipView,
      @NonNull RelativeLayout startCycleMonthYearTitleLayout,
      @NonNull AppCompatButton startCycleNextButton, @NonNull ScrollView startCycleScrollView,
      @NonNull TextView startCycleTxtMonth, @NonNull TextView startCycleTxtYear,
      @NonNull CustomTextView textDoNotRemember) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.appCornerRadiusLayout = appCornerRadiusLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.dummyInputView = dummyInputView;
    this.startCycleBottomLayout = startCycleBottomLayout;
    this.startCycleBtnNextMonth = startCycleBtnNextMonth;
    this.startCycleBtnPrevMonth = startCycleBtnPrevMonth;
    this.startCycleCalendarButtonLayout = startCycleCalendarButtonLayout;
    this.startCycleDatePickerTitle = startCycleDatePickerTitle;
    this.startCycleFlipView = startCycleFlipView;
    this.startCycleMonthYearTitleLayout = startCycleMonthYearTitleLayout;
    this.startCycleNextButton = startCycleNextButton;
    this.startCycleScrollView = startCycleScrollView;
    this.startCycleTxtMonth = startCycleTxtMonth;
    this.startCycleTxtYear = startCycleTxtYear;
    this.textDoNotRemember = textDoNotRemember;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartCycleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the returned root has no parent until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartCycleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets it supply the root's layout parameters; addView
    // then attaches on request, and a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.start_cycle_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartCycleActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      // Found as a plain View because only the nested bind below needs to know what this subtree
      // holds.
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // The nested bind runs before any of this layout's remaining lookups, so anything it throws
      // surfaces ahead of checks on the later IDs.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.app_corner_radius_layout;
      RelativeLayout appCornerRadiusLayout = ViewBindings.findChildViewById(rootView, id);
      if (appCornerRadiusLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.dummyInputView;
      // findChildViewById is generic, so the declared type is enforced only by a cast at
      // assignment; a view of another class under this ID throws ClassCastException rather than
      // breaking out.
      CustomEditText dummyInputView = ViewBindings.findChildViewById(rootView, id);
      if (dummyInputView == null) {
        break missingId;
      }

      // The field name differs from the ID, so a failure here reports the resource name
      // llStartCycleBottom, not startCycleBottomLayout.
      id = R.id.llStartCycleBottom;
      LinearLayout startCycleBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (startCycleBottomLayout == null) {
        break missingId;
      }

      id = R.id.start_cycle_btn_next_month;
      ImageView startCycleBtnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (startCycleBtnNextMonth == null) {
        break missingId;
      }

      id = R.id.start_cycle_btn_prev_month;
      ImageView startCycleBtnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (startCycleBtnPrevMonth == null) {
        break missingId;
      }

      id = R.id.start_cycle_calendar_button_layout;
      LinearLayout startCycleCalendarButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (startCycleCalendarButtonLayout == null) {
        break missingId;
      }

      id = R.id.start_cycle_date_picker_title;
      CustomTextView startCycleDatePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (startCycleDatePickerTitle == null) {
        break missingId;
      }

      id = R.id.start_cycle_flipview;
      // Same null-check-then-break pattern; a view flipper under this ID must be a MyViewFlipper
      // or the assignment cast fails.
      MyViewFlipper startCycleFlipView = ViewBindings.findChildViewById(rootView, id);
      if (startCycleFlipView == null) {
        break missingId;
      }

      id = R.id.start_cycle_month_year_title_layout;
      RelativeLayout startCycleMonthYearTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (startCycleMonthYearTitleLayout == null) {
        break missingId;
      }

      id = R.id.start_cycle_next_button;
      AppCompatButton startCycleNextButton = ViewBindings.findChildViewById(rootView, id);
      if (startCycleNextButton == null) {
        break missingId;
      }

      id = R.id.start_cycle_scrollview;
      ScrollView startCycleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (startCycleScrollView == null) {
        break missingId;
      }

      id = R.id.start_cycle_txt_month;
      TextView startCycleTxtMonth = ViewBindings.findChildViewById(rootView, id);
      if (startCycleTxtMonth == null) {
        break missingId;
      }

      id = R.id.start_cycle_txt_year;
      TextView startCycleTxtYear = ViewBindings.findChildViewById(rootView, id);
      if (startCycleTxtYear == null) {
        break missingId;
      }

      id = R.id.text_do_not_remember;
      CustomTextView textDoNotRemember = ViewBindings.findChildViewById(rootView, id);
      if (textDoNotRemember == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded; the root cast requires a
      // RelativeLayout root and throws ClassCastException otherwise.
      return new StartCycleActivityBinding((RelativeLayout) rootView, binding_activityTitleLayout,
          appCornerRadiusLayout, commonPassiveDialogView, dummyInputView, startCycleBottomLayout,
          startCycleBtnNextMonth, startCycleBtnPrevMonth, startCycleCalendarButtonLayout,
          startCycleDatePickerTitle, startCycleFlipView, startCycleMonthYearTitleLayout,
          startCycleNextButton, startCycleScrollView, startCycleTxtMonth, startCycleTxtYear,
          textDoNotRemember);
    }
    // Example: a layout lacking both start_cycle_flipview and text_do_not_remember fails on
    // start_cycle_flipview, the tenth lookup, because the checks run top to bottom and stop at the
    // first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
