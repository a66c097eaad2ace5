/*
 * Holds typed references to the month-navigation views of a calendar layout, and is built only
 * through bind from a root view the caller already has. There is no inflate or getRoot here, so
 * the caller owns the root and must keep its own reference to it. bind checks seven ids in order
 * and either returns a populated instance or throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.util.custom.MyViewFlipper;
import androidx.viewbinding.ViewBindings;

public final class Calendar2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final ImageView calendarExpandButton;

  /**
   * Typed as MyViewFlipper, so the cast in bind throws ClassCastException if the view under
   * flip_view is of another class.
   */
  @NonNull
  public final MyViewFlipper flipView;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final ImageView prevMonthButton;

  @NonNull
  public final TextView yearText;

  private Calendar2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarContainer, @NonNull ImageView calendarExpandButton,
      @NonNull MyViewFlipper flipView, @NonNull TextView monthText,
      @NonNull ImageView nextMonthButton, @NonNull ImageView prevMonthButton,
      @NonNull TextView yearText) {
    this.rootView = rootView;
    this.calendarContainer = calendarContainer;
    this.calendarExpandButton = calendarExpandButton;
    this.flipView = flipView;
    this.monthText = monthText;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
    this.yearText = yearText;
  }

  @NonNull
  public static Calendar2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.calendar_container;
      LinearLayout calendarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calendar_expand_button;
      ImageView calendarExpandButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendarExpandButton == null) {
        break missingId;
      }

      id = R.id.flip_view;
      MyViewFlipper flipView = (MyViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipView == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.next_month_button;
      ImageView nextMonthButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.prev_month_button;
      ImageView prevMonthButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout surfaces as
      // ClassCastException only after all seven children were found.
      return new Calendar2Binding((RelativeLayout) rootView, calendarContainer, calendarExpandButton,
          flipView, monthText, nextMonthButton, prevMonthButton, yearText);
    }
    // id still holds the value of the failing lookup here, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
