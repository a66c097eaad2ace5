/*
 * Binds the views of the baby_arrived_date_selector layout to typed final fields. inflate creates
 * the layout and passes its root to bind. bind looks up five required children in order: a title
 * section wrapped in its own binding, a custom calendar view, a custom dialog view, a layout and
 * an image. The instance is built only when every lookup returns a view; otherwise bind throws an
 * exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PregnancyCalendarCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

public final class BabyArrivedDateSelectorBinding {
  private final RelativeLayout rootView;

  /**
   * A nested binding made from the activity_title_layout_view child, not the raw view.
   */
  public final ActivityTitleLayoutBinding activityTitleLayout;

  public final PregnancyCalendarCommonView calendarView;

  public final CommonPassiveDialogView commonPassiveDialogView;

  public final RelativeLayout dateSelectorLayout;

  public final ImageView imageView;

  private BabyArrivedDateSelectorBinding(RelativeLayout rootView,
      ActivityTitleLayoutBinding activityTitleLayout,
      PregnancyCalendarCommonView calendarView,
      CommonPassiveDialogView commonPassiveDialogView,
      RelativeLayout dateSelectorLayout, ImageView imageView) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.calendarView = calendarView;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.dateSelectorLayout = dateSelectorLayout;
    this.imageView = imageView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BabyArrivedDateSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root. When attachToParent is
   * true, the root is added to parent afterwards, and the root, not parent, is what reaches bind.
   */
  public static BabyArrivedDateSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_arrived_date_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BabyArrivedDateSelectorBinding bind(View rootView) {
    // Each lookup records its id first so the first missing view can be named.
    int id;
    // On the first null lookup the break leaves id holding that view's id. For example, if the
    // title and calendar are found but common_passive_dialog_view is not, the message names
    // common_passive_dialog_view, even if date_selector_layout is also absent.
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.calendar_view;
      // The cast assumes this id sits on a PregnancyCalendarCommonView. A different view type
      // under the id fails with a ClassCastException, not the missing-view exception.
      PregnancyCalendarCommonView calendarView = (PregnancyCalendarCommonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.date_selector_layout;
      RelativeLayout dateSelectorLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must be a RelativeLayout or this
      // cast throws.
      return new BabyArrivedDateSelectorBinding((RelativeLayout) rootView,
          binding_activityTitleLayout, calendarView, commonPassiveDialogView, dateSelectorLayout,
          imageView);
    }
    // Turns the failing numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
