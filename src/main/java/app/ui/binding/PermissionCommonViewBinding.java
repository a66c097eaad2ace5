/*
 * Binds the root and eleven child views of permission_common_view, named for a location group and
 * a notification group, to typed final fields. inflate creates the tree and hands its root to
 * bind. bind resolves the children by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Field names drop the fl, iv and tv prefixes of their ids, so the
 * R.id used in bind, not the field name, decides which view a field holds. The private root is
 * exposed publicly as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class PermissionCommonViewBinding {
  /**
   * Reachable from outside only through rootLayout, which bind sets to the same view.
   */
  private final RelativeLayout root;

  public final FrameLayout locationPermissionDialog;

  public final FrameLayout notificationPermissionDialog;

  public final ImageView locationPermissionPassiveClose;

  public final ImageView notificationPermissionPassiveClose;

  public final RelativeLayout rootLayout;

  /**
   * The description fields are CustomTextView, while the titles and enable labels are plain
   * TextView. The cast in bind must match the class the layout declares for each id.
   */
  public final CustomTextView locationPermissionDesc1;

  public final CustomTextView locationPermissionDesc2;

  public final TextView locationPermissionEnable;

  public final TextView locationPermissionTitle;

  public final CustomTextView notificationPermissionDesc;

  public final TextView notificationPermissionEnable;

  public final TextView notificationPermissionTitle;

  private PermissionCommonViewBinding(RelativeLayout root,
      FrameLayout locationPermissionDialog,
      FrameLayout notificationPermissionDialog,
      ImageView locationPermissionPassiveClose,
      ImageView notificationPermissionPassiveClose,
      RelativeLayout rootLayout, CustomTextView locationPermissionDesc1,
      CustomTextView locationPermissionDesc2, TextView locationPermissionEnable,
      TextView locationPermissionTitle, CustomTextView notificationPermissionDesc,
      TextView notificationPermissionEnable,
      TextView notificationPermissionTitle) {
    this.root = root;
    this.locationPermissionDialog = locationPermissionDialog;
    this.notificationPermissionDialog = notificationPermissionDialog;
    this.locationPermissionPassiveClose = locationPermissionPassiveClose;
    this.notificationPermissionPassiveClose = notificationPermissionPassiveClose;
    this.rootLayout = rootLayout;
    this.locationPermissionDesc1 = locationPermissionDesc1;
    this.locationPermissionDesc2 = locationPermissionDesc2;
    this.locationPermissionEnable = locationPermissionEnable;
    this.locationPermissionTitle = locationPermissionTitle;
    this.notificationPermissionDesc = notificationPermissionDesc;
    this.notificationPermissionEnable = notificationPermissionEnable;
    this.notificationPermissionTitle = notificationPermissionTitle;
  }

  public static PermissionCommonViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is this layout's root and the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.permission_common_view, parent, false);
    // attachToParent true with a null parent fails here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermissionCommonViewBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Labeled block: a null lookup breaks out past the return, so control reaches the report at
    // the end with id holding the failing resource.
    missingId: {
      id = R.id.flLocationPermissionDialog;
      FrameLayout locationPermissionDialog = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionDialog == null) {
        break missingId;
      }

      id = R.id.flNotificationPermissionDialog;
      FrameLayout notificationPermissionDialog = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionDialog == null) {
        break missingId;
      }

      id = R.id.ivLocationPermissionPassiveClose;
      ImageView locationPermissionPassiveClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionPassiveClose == null) {
        break missingId;
      }

      id = R.id.ivNotificationPermissionPassiveClose;
      ImageView notificationPermissionPassiveClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionPassiveClose == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so id is not changed and this step cannot trigger the
      // missing-view report. A root of any other type throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvLocationPermissionDesc1;
      CustomTextView locationPermissionDesc1 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionDesc1 == null) {
        break missingId;
      }

      id = R.id.tvLocationPermissionDesc2;
      CustomTextView locationPermissionDesc2 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionDesc2 == null) {
        break missingId;
      }

      id = R.id.tvLocationPermissionEnable;
      TextView locationPermissionEnable = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionEnable == null) {
        break missingId;
      }

      id = R.id.tvLocationPermissionTitle;
      TextView locationPermissionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationPermissionDesc;
      CustomTextView notificationPermissionDesc = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvNotificationPermissionEnable;
      TextView notificationPermissionEnable = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionEnable == null) {
        break missingId;
      }

      id = R.id.tvNotificationPermissionTitle;
      TextView notificationPermissionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionTitle == null) {
        break missingId;
      }

      // The root goes in twice, as root and as rootLayout, which is how the private field becomes
      // visible through a public one.
      return new PermissionCommonViewBinding((RelativeLayout) rootView, locationPermissionDialog,
          notificationPermissionDialog, locationPermissionPassiveClose,
          notificationPermissionPassiveClose, rootLayout, locationPermissionDesc1,
          locationPermissionDesc2, locationPermissionEnable, locationPermissionTitle,
          notificationPermissionDesc, notificationPermissionEnable, notificationPermissionTitle);
    }
    // Example: if tvLocationPermissionEnable is absent, the six lookups before it succeed, the
    // four after it are never run, and the message ends with id/tvLocationPermissionEnable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
