/*
 * Binds the due-date screen, built from the activity_due_date layout, to typed references for its
 * title bar, calendar view, passive dialog view, date and footer texts, input field, next button
 * and scroll view. inflate creates the root and hands it to bind. bind resolves each child by id
 * in turn and returns the finished object only when all of them exist. A child with an unexpected
 * class fails its cast, and a missing child ends in a NullPointerException that names its id.
 * Callers then work only with the final fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PregnancyCalendarCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class DueDateBinding {
  /**
   * The root passed to bind, which must be a RelativeLayout for the cast in bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding for the title bar, wrapped around the view found with id activity_title_layout_view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitle;

  @NonNull
  public final RelativeLayout appCornerRadiusLayout;

  /**
   * Found under id calendar_view and cast to PregnancyCalendarCommonView. If that id belongs to a
   * view of another class, bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PregnancyCalendarCommonView calendarView;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final CustomTextView dateText;

  @NonNull
  public final CustomEditText dummyInputView;

  @NonNull
  public final CustomTextView footerText;

  @NonNull
  public final LinearLayout llStartCycleBottom;

  @NonNull
  public final AppCompatButton pregDueLmpDateNextButton;

  @NonNull
  public final ScrollView pregnancyDueDateScrollview;

  private DueDateBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitle,
      @NonNull RelativeLayout appCornerRadiusLayout,
      @NonNull PregnancyCalendarCommonView calendarView,
      @NonNull CommonPassiveDialogView commonPassiveDialogView, @NonNull CustomTextView dateText,
      @NonNull CustomEditText dummyInputView, @NonNull CustomTextView footerText,
      @NonNull LinearLayout llStartCycleBottom, @NonNull AppCompatButton pregDueLmpDateNextButton,
      @NonNull ScrollView pregnancyDueDateScrollview) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.appCornerRadiusLayout = appCornerRadiusLayout;
    this.calendarView = calendarView;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.dateText = dateText;
    this.dummyInputView = dummyInputView;
    this.footerText = footerText;
    this.llStartCycleBottom = llStartCycleBottom;
    this.pregDueLmpDateNextButton = pregDueLmpDateNextButton;
    this.pregnancyDueDateScrollview = pregnancyDueDateScrollview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given parent layout params.
   */
  @NonNull
  public static DueDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DueDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToRoot stays false so that the
    // returned view is the layout root that bind expects. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_due_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten required children one after another in a fixed order. Only the first missing
   * one is reported, because the break skips every later lookup.
   */
  @NonNull
  public static DueDateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The title view is bound into its own binding right after it is found, before the remaining
      // lookups, so the nested bind runs even if a later view turns out to be missing.
      id = R.id.activity_title_layout_view;
      View activityTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_activityTitle = ActivityTitleLayoutBinding.bind(activityTitle);

      id = R.id.app_corner_radius_layout;
      RelativeLayout appCornerRadiusLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appCornerRadiusLayout == null) {
        break missingId;
      }

      // As with every lookup here, id is updated before the search so a failure reports this id
      // and not the previous one.
      id = R.id.calendar_view;
      PregnancyCalendarCommonView calendarView = (PregnancyCalendarCommonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.date_text;
      CustomTextView dateText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dummyInputView;
      CustomEditText dummyInputView = (CustomEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dummyInputView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      CustomTextView footerText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.llStartCycleBottom;
      LinearLayout llStartCycleBottom = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llStartCycleBottom == null) {
        break missingId;
      }

      id = R.id.preg_due_lmp_date_next_button;
      AppCompatButton pregDueLmpDateNextButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pregDueLmpDateNextButton == null) {
        break missingId;
      }

      id = R.id.pregnancy_due_date_scrollview;
      ScrollView pregnancyDueDateScrollview = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pregnancyDueDateScrollview == null) {
        break missingId;
      }

      // All ten lookups succeeded. rootView is cast here, so a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new DueDateBinding((RelativeLayout) rootView, binding_activityTitle,
          appCornerRadiusLayout, calendarView, commonPassiveDialogView, dateText, dummyInputView,
          footerText, llStartCycleBottom, pregDueLmpDateNextButton, pregnancyDueDateScrollview);
    }
    // Example: if preg_due_lmp_date_next_button is absent, id still holds that id when the block
    // is left, and the message ends with its name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
