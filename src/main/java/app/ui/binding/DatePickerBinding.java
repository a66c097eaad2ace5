/*
 * Wraps the date picker screen's inflated view tree and gives typed access to its title bar,
 * navigation arrows, flipper and month and year labels. Either inflate method produces the root
 * from the date_picker_activity layout and passes it to bind, which finds each required child by
 * id and builds the object only when every one is present. When a view is missing, bind throws
 * with that view's resource name. The fields are final, so each instance stays tied to the single
 * tree it was bound against.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.util.custom.MyViewFlipper;

public final class DatePickerBinding {
  /**
   * The root view given to bind, cast to RelativeLayout. It can only be read through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the view with id activity_title_layout_view rather than the raw
   * view, so children of the title bar are reached through this object.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitle;

  @NonNull
  public final RelativeLayout datePickerLayout;

  @NonNull
  public final ImageView datePickerNextButton;

  @NonNull
  public final ImageView datePickerPageImageView;

  @NonNull
  public final ImageView datePickerPrevButton;

  @NonNull
  public final TextView datePickerTitleText;

  @NonNull
  public final MyViewFlipper flipview;

  @NonNull
  public final LinearLayout liVLayout;

  @NonNull
  public final RelativeLayout monthYearTitleLayout;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtYear;

  private DatePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitle,
      @NonNull RelativeLayout datePickerLayout, @NonNull ImageView datePickerNextButton,
      @NonNull ImageView datePickerPageImageView, @NonNull ImageView datePickerPrevButton,
      @NonNull TextView datePickerTitleText, @NonNull MyViewFlipper flipview,
      @NonNull LinearLayout liVLayout, @NonNull RelativeLayout monthYearTitleLayout,
      @NonNull TextView txtMonth, @NonNull TextView txtYear) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.datePickerLayout = datePickerLayout;
    this.datePickerNextButton = datePickerNextButton;
    this.datePickerPageImageView = datePickerPageImageView;
    this.datePickerPrevButton = datePickerPrevButton;
    this.datePickerTitleText = datePickerTitleText;
    this.flipview = flipview;
    this.liVLayout = liVLayout;
    this.monthYearTitleLayout = monthYearTitleLayout;
    this.txtMonth = txtMonth;
    this.txtYear = txtYear;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The parent is used here only to build layout params,
    // and the explicit addView below does the attach. This way bind always receives the layout's
    // own root; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.date_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven required children in a fixed order, and the first absent one stops the
   * search. For example, if txt_month is absent, id was last set to R.id.txt_month, the block is
   * left before txt_year is tried, and the exception names txt_month.
   */
  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the failure path below report the exact view
      // that was not found.
      id = R.id.activity_title_layout_view;
      View activityTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_activityTitle = ActivityTitleLayoutBinding.bind(activityTitle);

      id = R.id.date_picker_layout;
      RelativeLayout datePickerLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }

      id = R.id.datePickerNextButton;
      ImageView datePickerNextButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePickerNextButton == null) {
        break missingId;
      }

      id = R.id.date_picker_page_image_view;
      ImageView datePickerPageImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePickerPageImageView == null) {
        break missingId;
      }

      id = R.id.datePickerPrevButton;
      ImageView datePickerPrevButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePickerPrevButton == null) {
        break missingId;
      }

      id = R.id.date_picker_title_text;
      TextView datePickerTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePickerTitleText == null) {
        break missingId;
      }

      id = R.id.flipview;
      MyViewFlipper flipview = (MyViewFlipper) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flipview == null) {
        break missingId;
      }

      id = R.id.liVLayout;
      LinearLayout liVLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (liVLayout == null) {
        break missingId;
      }

      id = R.id.month_year_title_layout;
      RelativeLayout monthYearTitleLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthYearTitleLayout == null) {
        break missingId;
      }

      id = R.id.txt_month;
      TextView txtMonth = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast needs the root to be a RelativeLayout,
      // and any other type throws ClassCastException here.
      return new DatePickerBinding((RelativeLayout) rootView, binding_activityTitle,
          datePickerLayout, datePickerNextButton, datePickerPageImageView, datePickerPrevButton,
          datePickerTitleText, flipview, liVLayout, monthYearTitleLayout, txtMonth, txtYear);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
