/*
 * Collects the views of start_duration_activity into one holder with final fields. The layout has
 * paired minus and plus image views and separate value and days text views for a cycle length and
 * a flow length. inflate produces the tree, and bind walks twenty IDs in a fixed order. It turns
 * the title subtree into a nested ActivityTitleLayoutBinding and keeps every other match as a
 * typed view. The first ID that cannot be found stops the walk with a NullPointerException naming
 * it, so a holder is returned only when every reference is present.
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

public final class StartDurationActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the result of ActivityTitleLayoutBinding.bind on the activity_title_layout_view subtree,
   * not that view itself.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  @NonNull
  public final RelativeLayout appCornerRadiusLayout;

  /**
   * The four step buttons are looked up in the order minus-cycle, minus-flow, plus-cycle,
   * plus-flow, and that order decides which one is reported when several are missing.
   */
  @NonNull
  public final ImageView btnMinusCycleLength;

  @NonNull
  public final ImageView btnMinusFlowLength;

  @NonNull
  public final ImageView btnPlusCycleLength;

  @NonNull
  public final ImageView btnPlusFlowLength;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final LinearLayout cycleLengthLayout;

  @NonNull
  public final TextView cycleLengthTextViewDays;

  @NonNull
  public final TextView cycleLengthTextViewValue;

  /**
   * Shares its ID, dummyInputView, with the start-cycle holder, and both declare it as
   * CustomEditText.
   */
  @NonNull
  public final CustomEditText dummyInputView;

  @NonNull
  public final TextView flowLengthTextViewDays;

  @NonNull
  public final TextView flowLengthTextViewValue;

  @NonNull
  public final LinearLayout llFlowLength;

  @NonNull
  public final LinearLayout llStartCycleBottom;

  @NonNull
  public final AppCompatButton startDurationNextButton;

  @NonNull
  public final ScrollView startDurationScrollView;

  /**
   * Declared as a plain TextView here, while the start-cycle holder declares the same ID as
   * CustomTextView, so the two fields are not interchangeable.
   */
  @NonNull
  public final TextView textDoNotRemember;

  @NonNull
  public final TextView txtCycleLength;

  @NonNull
  public final TextView txtFlowLength;

  /**
   * Only bind calls this, with the root plus twenty references, each of which has passed a null
   * check or come from the nested bind.
   */
  private StartDurationActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout,
      @NonNull RelativeLayout appCornerRadiusLayout, @NonNull ImageView btnMinusCycleLength,
      @NonNull ImageView btnMinusFlowLength, @NonNull ImageView btnPlusCycleLength,
      @NonNull ImageView btnPlusFlowLength,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull LinearLayout cycleLengthLayout, @NonNull TextView cycleLengthTextViewDays,
      @NonNull TextView cycleLengthTextViewValue, @NonNull CustomEditText dummyInputView,
      @NonNull TextView flowLengthTextViewDays, @NonNull TextView flowLengthTextViewValue,
      @NonNull LinearLayout llFlowLength, @NonNull LinearLayout llStartCycleBottom,
      @NonNull AppCompatButton startDurationNextButton, @NonNull ScrollView startDurationScrollView,
      @NonNull TextView textDoNotRemember, @NonNull TextView txtCycleLength,
      @NonNull TextView txtFlowLength) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.appCornerRadiusLayout = appCornerRadiusLayout;
    this.btnMinusCycleLength = btnMinusCycleLength;
    this.btnMinusFlowLength = btnMinusFlowLength;
    this.btnPlusCycleLength = btnPlusCycleLength;
    this.btnPlusFlowLength = btnPlusFlowLength;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.cycleLengthLayout = cycleLengthLayout;
    this.cycleLengthTextViewDays = cycleLengthTextViewDays;
    this.cycleLengthTextViewValue = cycleLengthTextViewValue;
    this.dummyInputView = dummyInputView;
    this.flowLengthTextViewDays = flowLengthTextViewDays;
    this.flowLengthTextViewValue = flowLengthTextViewValue;
    this.llFlowLength = llFlowLength;
    this.llStartCycleBottom = llStartCycleBottom;
    this.startDurationNextButton = startDurationNextButton;
    this.startDurationScrollView = startDurationScrollView;
    this.textDoNotRemember = textDoNotRemember;
    this.txtCycleLength = txtCycleLength;
    this.txtFlowLength = txtFlowLength;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartDurationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartDurationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout parameters while attachment is deferred to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.start_duration_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartDurationActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      // Kept as a plain View so that the nested bind below can interpret the subtree.
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // The nested bind runs before the nineteen remaining lookups, so anything it throws comes
      // ahead of checks on this layout's own IDs.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.app_corner_radius_layout;
      RelativeLayout appCornerRadiusLayout = ViewBindings.findChildViewById(rootView, id);
      if (appCornerRadiusLayout == null) {
        break missingId;
      }

      id = R.id.btn_minus_cycle_length;
      // The generic lookup casts on assignment: a view of the wrong class under this ID throws
      // ClassCastException, while an absent one breaks out.
      ImageView btnMinusCycleLength = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusCycleLength == null) {
        break missingId;
      }

      id = R.id.btn_minus_flow_length;
      ImageView btnMinusFlowLength = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusFlowLength == null) {
        break missingId;
      }

      id = R.id.btn_plus_cycle_length;
      ImageView btnPlusCycleLength = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusCycleLength == null) {
        break missingId;
      }

      id = R.id.btn_plus_flow_length;
      ImageView btnPlusFlowLength = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusFlowLength == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.cycle_length_layout;
      LinearLayout cycleLengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (cycleLengthLayout == null) {
        break missingId;
      }

      id = R.id.cycle_length_textview_days;
      TextView cycleLengthTextViewDays = ViewBindings.findChildViewById(rootView, id);
      if (cycleLengthTextViewDays == null) {
        break missingId;
      }

      id = R.id.cycle_length_textview_value;
      TextView cycleLengthTextViewValue = ViewBindings.findChildViewById(rootView, id);
      if (cycleLengthTextViewValue == null) {
        break missingId;
      }

      id = R.id.dummyInputView;
      CustomEditText dummyInputView = ViewBindings.findChildViewById(rootView, id);
      if (dummyInputView == null) {
        break missingId;
      }

      id = R.id.flow_length_textview_days;
      TextView flowLengthTextViewDays = ViewBindings.findChildViewById(rootView, id);
      if (flowLengthTextViewDays == null) {
        break missingId;
      }

      id = R.id.flow_length_textview_value;
      TextView flowLengthTextViewValue = ViewBindings.findChildViewById(rootView, id);
      if (flowLengthTextViewValue == null) {
        break missingId;
      }

      // Here the field name matches the ID exactly, unlike startCycleBottomLayout in the
      // start-cycle holder, which uses the same llStartCycleBottom ID.
      id = R.id.llFlowLength;
      LinearLayout llFlowLength = ViewBindings.findChildViewById(rootView, id);
      if (llFlowLength == null) {
        break missingId;
      }

      id = R.id.llStartCycleBottom;
      LinearLayout llStartCycleBottom = ViewBindings.findChildViewById(rootView, id);
      if (llStartCycleBottom == null) {
        break missingId;
      }

      id = R.id.start_duration_next_button;
      AppCompatButton startDurationNextButton = ViewBindings.findChildViewById(rootView, id);
      if (startDurationNextButton == null) {
        break missingId;
      }

      id = R.id.start_duration_scrollview;
      ScrollView startDurationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (startDurationScrollView == null) {
        break missingId;
      }

      id = R.id.text_do_not_remember;
      TextView textDoNotRemember = ViewBindings.findChildViewById(rootView, id);
      if (textDoNotRemember == null) {
        break missingId;
      }

      id = R.id.txt_cycle_length;
      TextView txtCycleLength = ViewBindings.findChildViewById(rootView, id);
      if (txtCycleLength == null) {
        break missingId;
      }

      id = R.id.txt_flow_length;
      TextView txtFlowLength = ViewBindings.findChildViewById(rootView, id);
      if (txtFlowLength == null) {
        break missingId;
      }

      // Reached only after all twenty checks succeed; the cast requires the inflated root to be a
      // RelativeLayout.
      return new StartDurationActivityBinding((RelativeLayout) rootView, binding_activityTitleLayout,
          appCornerRadiusLayout, btnMinusCycleLength, btnMinusFlowLength, btnPlusCycleLength,
          btnPlusFlowLength, commonPassiveDialogView, cycleLengthLayout, cycleLengthTextViewDays,
          cycleLengthTextViewValue, dummyInputView, flowLengthTextViewDays, flowLengthTextViewValue,
          llFlowLength, llStartCycleBottom, startDurationNextButton, startDurationScrollView,
          textDoNotRemember, txtCycleLength, txtFlowLength);
    }
    // Example: if only btn_plus_flow_length is absent, the first five checks pass (title, corner
    // layout and three buttons), the sixth breaks out, and the message names btn_plus_flow_length.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
