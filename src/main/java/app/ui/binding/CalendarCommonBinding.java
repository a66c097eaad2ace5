/*
 * Gives typed access to the seven named views of the calendar_common_view layout: the month and
 * year labels, the two month-step images, the flipper and the surrounding layouts. inflate creates
 * the tree and passes its root to bind, which resolves each id in turn and builds the binding only
 * when all seven are found. A missing id ends bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.util.custom.MyViewFlipper;
import androidx.viewbinding.ViewBindings;

public final class CalendarCommonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarButtonLayout;

  @NonNull
  public final MyViewFlipper calendarFlipView;

  /**
   * A RelativeLayout found below the root, distinct from rootView even though both share a type,
   * because findChildViewById never returns the root it searches from.
   */
  @NonNull
  public final RelativeLayout calendarLayout;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final ImageView prevMonth;

  @NonNull
  public final CustomTextView txtMonth;

  @NonNull
  public final CustomTextView txtYear;

  private CalendarCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarButtonLayout, @NonNull MyViewFlipper calendarFlipView,
      @NonNull RelativeLayout calendarLayout, @NonNull ImageView nextMonth,
      @NonNull ImageView prevMonth, @NonNull CustomTextView txtMonth,
      @NonNull CustomTextView txtYear) {
    // These are unchecked assignments, since bind calls the constructor only once every view has
    // been found.
    this.rootView = rootView;
    this.calendarButtonLayout = calendarButtonLayout;
    this.calendarFlipView = calendarFlipView;
    this.calendarLayout = calendarLayout;
    this.nextMonth = nextMonth;
    this.prevMonth = prevMonth;
    this.txtMonth = txtMonth;
    this.txtYear = txtYear;
  }

  @NonNull
  public static CalendarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but not attached by the
    // inflater. The explicit addView then requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.calendar_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarCommonBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the throw with id still set to that lookup, so the
    // first absent view in check order is reported. For example, if prev_month and txt_year are
    // both missing, the message names prev_month.
    missingId: {
      id = R.id.calendar_button_layout;
      LinearLayout calendarButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarButtonLayout == null) {
        break missingId;
      }

      id = R.id.calendar_flipview;
      MyViewFlipper calendarFlipView = (MyViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (calendarFlipView == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      RelativeLayout calendarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.prev_month;
      ImageView prevMonth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (prevMonth == null) {
        break missingId;
      }

      id = R.id.txt_month;
      CustomTextView txtMonth = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txt_year;
      CustomTextView txtYear = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here, or the cast throws ClassCastException even though
      // every child was found.
      return new CalendarCommonBinding((RelativeLayout) rootView, calendarButtonLayout,
          calendarFlipView, calendarLayout, nextMonth, prevMonth, txtMonth, txtYear);
    }
    // getResourceName turns the failing numeric id into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
