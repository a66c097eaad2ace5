/*
 * Binds the whats_new_notify_activity layout to its title bar and a ListView. inflate creates the
 * root and hands it to bind, which checks the two children and then builds the object. The root is
 * used for both rootView and contentLayout, so those two fields always refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;

public final class WhatsNewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding activityTitle;

  /**
   * Not looked up by id: bind stores the root itself here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ListView whatsNewListView;

  /**
   * The list comes before contentLayout in this parameter list, unlike the field order. Callers
   * must pass arguments in this order.
   */
  private WhatsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitle, @NonNull ListView whatsNewListView,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.contentLayout = contentLayout;
    this.whatsNewListView = whatsNewListView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for bind. The parent, if any, only provides
    // layout params until the explicit addView.
    View root = inflater.inflate(R.layout.whats_new_notify_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_activityTitle = ActivityTitleLayoutBinding.bind(activityTitle);

      id = R.id.whats_new_list_view;
      ListView whatsNewListView = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (whatsNewListView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeeded, so a root of the wrong type fails here
      // with ClassCastException. One cast serves both the root and the content layout.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      return new WhatsNewBinding(contentRoot, binding_activityTitle, whatsNewListView,
          contentRoot);
    }
    // Example: if whats_new_list_view is missing, id holds that id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
