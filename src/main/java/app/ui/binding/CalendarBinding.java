/*
 * Binds an already inflated calendar view tree to typed fields; only binding is offered, so the
 * caller inflates the layout and passes its root to bind. bind looks up each of the eleven
 * required children by id in a fixed order, and it constructs the binding only when all are found,
 * so every public field is non-null. The first absent child stops the lookups and raises an
 * exception naming that id.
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

public final class CalendarBinding {
  /**
   * Set from the view passed to bind, which must be a LinearLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnNextMonth;

  @NonNull
  public final ImageView btnPrevMonth;

  @NonNull
  public final LinearLayout calendarButtonLayout;

  @NonNull
  public final RelativeLayout calendarHeaderLayout;

  @NonNull
  public final ImageView calendarImageDivider;

  /**
   * Typed as MyViewFlipper, so the view with id flipview must be that class or a subclass, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final MyViewFlipper flipview;

  @NonNull
  public final RelativeLayout navMonthsHeader;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtYear;

  @NonNull
  public final LinearLayout weekDaysLayout;

  /**
   * Private, so bind, after its null checks, is the only way to get an instance.
   */
  private CalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnNextMonth, @NonNull ImageView btnPrevMonth,
      @NonNull LinearLayout calendarButtonLayout, @NonNull RelativeLayout calendarHeaderLayout,
      @NonNull ImageView calendarImageDivider, @NonNull MyViewFlipper flipview,
      @NonNull RelativeLayout navMonthsHeader, @NonNull TextView txtMonth, @NonNull TextView txtYear,
      @NonNull LinearLayout weekDaysLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.calendarButtonLayout = calendarButtonLayout;
    this.calendarHeaderLayout = calendarHeaderLayout;
    this.calendarImageDivider = calendarImageDivider;
    this.flipview = flipview;
    this.navMonthsHeader = navMonthsHeader;
    this.txtMonth = txtMonth;
    this.txtYear = txtYear;
    this.weekDaysLayout = weekDaysLayout;
  }

  /**
   * Precondition: rootView is the root of the inflated calendar layout, and every id is searched
   * for beneath it.
   */
  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in an exception naming its id.
    int id;
    // Each break leaves id at the value just tried; the statements after the block turn it into a
    // resource name for the message.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next_month;
      ImageView btnNextMonth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btn_prev_month;
      ImageView btnPrevMonth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.calendar_button_layout;
      LinearLayout calendarButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarButtonLayout == null) {
        break missingId;
      }

      id = R.id.calendar_header_layout;
      RelativeLayout calendarHeaderLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarHeaderLayout == null) {
        break missingId;
      }

      id = R.id.calendar_image_divider;
      ImageView calendarImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendarImageDivider == null) {
        break missingId;
      }

      id = R.id.flipview;
      MyViewFlipper flipview = (MyViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipview == null) {
        break missingId;
      }

      id = R.id.nav_months_header;
      RelativeLayout navMonthsHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (navMonthsHeader == null) {
        break missingId;
      }

      id = R.id.txt_month;
      TextView txtMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      id = R.id.week_days_layout;
      LinearLayout weekDaysLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weekDaysLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root cast happens here, after
      // the child checks.
      return new CalendarBinding((LinearLayout) rootView, btnBack, btnNextMonth, btnPrevMonth,
          calendarButtonLayout, calendarHeaderLayout, calendarImageDivider, flipview, navMonthsHeader,
          txtMonth, txtYear, weekDaysLayout);
    }
    // getResourceName maps the integer id back to its package:id/entry name. For example, a
    // missing txt_year gives a message ending in id/txt_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
