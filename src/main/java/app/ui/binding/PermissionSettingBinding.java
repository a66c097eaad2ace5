/*
 * Gives typed access to the views of permission_setting_activity. inflate builds the layout
 * unattached and passes it to bind, which casts the root to RelativeLayout and then resolves its
 * children in a fixed order. One of those children is the title header, which is wrapped in its
 * own nested binding. bind returns a binding once all nine lookups succeed, or throws a
 * NullPointerException naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of permission_setting_activity, the notification, alarm and location permission
 * switches; mainLayout is the root itself.
 */
public final class PermissionSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView backgroundView;

  /**
   * Holds a nested binding, not a view, so header views are reached through its own fields.
   */
  @NonNull
  public final ActivityTitleLayoutBinding header;

  @NonNull
  public final RelativeLayout rlNotificationPermission;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final RelativeLayout rlSystemPermission;

  @NonNull
  public final SwitchCompat systemSwitch;

  @NonNull
  public final RelativeLayout rlLocationPermission;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final CommonPassiveDialogView passiveDialogView;

  private PermissionSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView backgroundView,
      @NonNull ActivityTitleLayoutBinding header, @NonNull RelativeLayout rlNotificationPermission,
      @NonNull SwitchCompat notificationSwitch, @NonNull RelativeLayout rlSystemPermission,
      @NonNull SwitchCompat systemSwitch, @NonNull RelativeLayout rlLocationPermission,
      @NonNull SwitchCompat locationSwitch, @NonNull CommonPassiveDialogView passiveDialogView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.backgroundView = backgroundView;
    this.header = header;
    this.rlNotificationPermission = rlNotificationPermission;
    this.notificationSwitch = notificationSwitch;
    this.rlSystemPermission = rlSystemPermission;
    this.systemSwitch = systemSwitch;
    this.rlLocationPermission = rlLocationPermission;
    this.locationSwitch = locationSwitch;
    this.passiveDialogView = passiveDialogView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is built without parent layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_setting_activity, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // before id is ever set.
      RelativeLayout mainLayout = (RelativeLayout) rootView;
      id = R.id.permission_setting_background_image;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      // The header is fetched as a plain View because only the nested binding below needs its
      // children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs as soon as the header is found, before the notification row is looked
      // up, so anything it throws surfaces ahead of a later missing view. Its id,
      // activity_title_layout_view, is the same one PremiumCodeBinding uses for its toolbar.
      ActivityTitleLayoutBinding binding_header = ActivityTitleLayoutBinding.bind(header);

      // The three permission sections each check their row layout first and then its switch, so a
      // missing row is reported ahead of its switch.
      id = R.id.rlNotificationPermission;
      RelativeLayout rlNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (rlNotificationPermission == null) {
        break missingId;
      }

      id = R.id.notification_permission_switch;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException here instead of reaching the missing-view path.
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.rlSystemPermission;
      RelativeLayout rlSystemPermission = ViewBindings.findChildViewById(rootView, id);
      if (rlSystemPermission == null) {
        break missingId;
      }

      id = R.id.system_permission_switch;
      SwitchCompat systemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (systemSwitch == null) {
        break missingId;
      }

      id = R.id.rlLocationPermission;
      RelativeLayout rlLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationPermission == null) {
        break missingId;
      }

      id = R.id.location_permission_switch;
      SwitchCompat locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      // The lookup is typed to CommonPassiveDialogView, so the view under
      // common_passive_dialog_view must be that class.
      CommonPassiveDialogView passiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (passiveDialogView == null) {
        break missingId;
      }

      return new PermissionSettingBinding((RelativeLayout) rootView, mainLayout, backgroundView,
          binding_header, rlNotificationPermission, notificationSwitch, rlSystemPermission,
          systemSwitch, rlLocationPermission, locationSwitch, passiveDialogView);
    }
    // For example, if location_permission_switch is absent, every earlier lookup succeeded, id
    // still holds that id, and the message ends in id/location_permission_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
