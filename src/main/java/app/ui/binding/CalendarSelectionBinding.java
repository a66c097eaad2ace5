/*
 * Holds typed references to the views of the activity_calendar_selection layout, including a
 * nested binding for the title include. The two inflate overloads both finish in bind. bind either
 * returns an instance with all five children set or throws, naming the first missing id. All
 * fields are final, so the references stay fixed once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class CalendarSelectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under Parent_layout as a child of the root, since the lookups search beneath rootView
   * rather than matching the root itself.
   */
  @NonNull
  public final RelativeLayout parentlayout;

  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayoutView;

  @NonNull
  public final ListView calendarSelectionListView;

  /**
   * A custom view type, so the cast in bind requires the view under common_passive_dialog_view to
   * be of this class or a subclass.
   */
  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final ImageView reminderPageImageView;

  private CalendarSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout parentlayout,
      @NonNull ActivityTitleLayoutBinding activityTitleLayoutView,
      @NonNull ListView calendarSelectionListView,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull ImageView reminderPageImageView) {
    this.rootView = rootView;
    this.parentlayout = parentlayout;
    this.activityTitleLayoutView = activityTitleLayoutView;
    this.calendarSelectionListView = calendarSelectionListView;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.reminderPageImageView = reminderPageImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the call returns the inflated root rather than
    // parent. parent, when given, only contributes layout params.
    View root = inflater.inflate(R.layout.activity_calendar_selection, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSelectionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.Parent_layout;
      RelativeLayout parentlayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentlayout == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // The title include is bound before the list lookup, so a failure inside the nested bind
      // stops this method before calendar_selection_list_view is checked.
      ActivityTitleLayoutBinding binding_activityTitleLayoutView = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.calendar_selection_list_view;
      ListView calendarSelectionListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectionListView == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.reminder_page_image_view;
      ImageView reminderPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reminderPageImageView == null) {
        break missingId;
      }

      // The root is cast last, after every child lookup has succeeded.
      return new CalendarSelectionBinding((RelativeLayout) rootView, parentlayout,
          binding_activityTitleLayoutView, calendarSelectionListView, commonPassiveDialogView,
          reminderPageImageView);
    }
    // getResourceName gives the package:type/entry form of id, so the message names the layout
    // entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
