/*
 * Binds the views of a reminder list screen from R.layout.activity_custom_reminder_list: a title
 * area, an add button, a RecyclerView and a group with a message text and an image. inflate builds
 * the tree and passes its root to bind. bind checks six IDs in order, wraps the title and
 * add-button children in their own bindings, and constructs the instance. No visibility or list
 * logic lives here; callers act through the exposed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class CustomReminderListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  /**
   * Like titleLayout, this is a nested binding over the child found at add_button_layout_view.
   */
  @NonNull
  public final AddButtonBinding addButton;

  @NonNull
  public final CustomTextView emptyMessageText;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private CustomReminderListBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull AddButtonBinding addButton,
      @NonNull CustomTextView emptyMessageText, @NonNull ImageView emptyImageView,
      @NonNull RelativeLayout emptyLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.addButton = addButton;
    this.emptyMessageText = emptyMessageText;
    this.emptyImageView = emptyImageView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomReminderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomReminderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root pointing at the
    // inflated layout, which bind needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_custom_reminder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomReminderListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID that failed.
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found. An exception from it therefore arrives
      // before any later ID here is checked, and the same holds for the add button below.
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.add_button_layout_view;
      View addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      AddButtonBinding binding_addButton = AddButtonBinding.bind(addButton);

      id = R.id.custom_reminder_list_empty_msg;
      CustomTextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageText == null) {
        break missingId;
      }

      id = R.id.custom_reminder_list_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.custom_reminder_list_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.custom_reminder_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all six lookups succeed, so a missing child is
      // always reported ahead of a wrong root type.
      return new CustomReminderListBinding((RelativeLayout) rootView, binding_titleLayout,
          binding_addButton, emptyMessageText, emptyImageView, emptyLayout, recyclerView);
    }
    // getResourceName yields package:type/entry, so a missing RecyclerView gives a message ending
    // in id/custom_reminder_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
