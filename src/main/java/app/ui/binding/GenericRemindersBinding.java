/*
 * Binds the activity_generic_reminders_list layout into typed references: an image, a ListView, a
 * default-message text, and two nested bindings for the title and add-button layouts. inflate
 * creates the tree and passes its root to bind. bind finds five children in order, wrapping two of
 * them with their own bind methods, and then constructs the object. The first missing id produces
 * a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

/**
 * Views of activity_generic_reminders_list, the list of the user's own reminders.
 */
public final class GenericRemindersBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pageImageView;

  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  @NonNull
  public final ListView reminderList;

  @NonNull
  public final TextView defaultMessageText;

  /**
   * A nested binding built by AddButtonBinding.bind from the view under add_button_layout_view,
   * not the raw view.
   */
  @NonNull
  public final AddButtonBinding addButtonLayout;

  private GenericRemindersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pageImageView, @NonNull ActivityTitleLayoutBinding activityTitleLayout,
      @NonNull ListView reminderList, @NonNull TextView defaultMessageText,
      @NonNull AddButtonBinding addButtonLayout) {
    this.rootView = rootView;
    this.pageImageView = pageImageView;
    this.activityTitleLayout = activityTitleLayout;
    this.reminderList = reminderList;
    this.defaultMessageText = defaultMessageText;
    this.addButtonLayout = addButtonLayout;
  }

  /**
   * Plays the role that getRoot plays in the other bindings here, returning the root that was
   * passed to bind.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GenericRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericRemindersBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_generic_reminders_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericRemindersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reminder_page_image_view;
      ImageView pageImageView = ViewBindings.findChildViewById(rootView, id);
      if (pageImageView == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // Built before the list lookup, so anything ActivityTitleLayoutBinding.bind throws comes
      // before the remaining ids are checked.
      ActivityTitleLayoutBinding binding_activityTitleLayout =
          ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.generic_reminder_list_view;
      ListView reminderList = ViewBindings.findChildViewById(rootView, id);
      if (reminderList == null) {
        break missingId;
      }

      id = R.id.txt_default_msg;
      TextView defaultMessageText = ViewBindings.findChildViewById(rootView, id);
      if (defaultMessageText == null) {
        break missingId;
      }

      id = R.id.add_button_layout_view;
      View addButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addButtonLayout == null) {
        break missingId;
      }
      // The last step before construction, so anything AddButtonBinding.bind throws happens only
      // after the other four children were found.
      AddButtonBinding binding_addButtonLayout = AddButtonBinding.bind(addButtonLayout);

      // The root is cast after all five lookups, so a non-RelativeLayout root throws
      // ClassCastException only when nothing is missing.
      return new GenericRemindersBinding((RelativeLayout) rootView, pageImageView,
          binding_activityTitleLayout, reminderList, defaultMessageText, binding_addButtonLayout);
    }
    // Throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if txt_default_msg is absent, the message reads "Missing required view with ID:
    // <package>:id/txt_default_msg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
