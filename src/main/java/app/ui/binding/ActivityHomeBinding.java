/*
 * Wraps an inflated activity_home view; inflate builds it and calls bind. bind looks up five
 * children in field order, stops at the first one missing, and throws NullPointerException with
 * its resource name; the root is cast to RelativeLayout only after all are found. Every public
 * field is non-null once a holder exists, because the constructor is private and bind is its only
 * caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.OverlayFullScreenView;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PermissionCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Holds the views of R.layout.activity_home under a RelativeLayout root: the header (a nested
 * binding), the tab bar and the permission, message and overlay views drawn over the tab content.
 */
public final class ActivityHomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityHomeHeaderBinding header;

  @NonNull
  public final OverlayFullScreenView homeOverlayFullScreen;

  @NonNull
  public final CommonPassiveDialogView passiveDialog;

  @NonNull
  public final PermissionCommonView permissionView;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityHomeHeaderBinding header,
      @NonNull OverlayFullScreenView homeOverlayFullScreen,
      @NonNull CommonPassiveDialogView passiveDialog, @NonNull PermissionCommonView permissionView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.header = header;
    this.homeOverlayFullScreen = homeOverlayFullScreen;
    this.passiveDialog = passiveDialog;
    this.permissionView = permissionView;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the root is not attached yet; with attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id before searching, so any break leaves id set to the
    // missing view's id for the message below.
    missingId: {
      id = R.id.activity_home_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own children are bound by ActivityHomeHeaderBinding; this only checks that
      // the header view itself exists.
      ActivityHomeHeaderBinding binding_header = ActivityHomeHeaderBinding.bind(header);

      id = R.id.home_overlay_full_screen;
      // Assigning the generic lookup to a typed local casts it, so a view of another class under
      // this id throws ClassCastException, not the missing-view error.
      OverlayFullScreenView homeOverlayFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (homeOverlayFullScreen == null) {
        break missingId;
      }

      id = R.id.home_passive_dialog;
      CommonPassiveDialogView passiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (passiveDialog == null) {
        break missingId;
      }

      id = R.id.home_permission_view;
      PermissionCommonView permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      id = R.id.home_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all lookups
      // have passed.
      return new ActivityHomeBinding((RelativeLayout) rootView, binding_header,
          homeOverlayFullScreen, passiveDialog, permissionView, tabLayout);
    }
    // Turns the int id into a readable name of the form package:id/home_tab_layout for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
