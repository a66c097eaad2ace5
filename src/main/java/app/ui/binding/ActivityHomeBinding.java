package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Views of activity_home_parent, the home screen with its header, tabs and fragment container.
 */
public final class ActivityHomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityHomeHeaderBinding header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout homeFragmentContainer;

  @NonNull
  public final PermissionCommonView permissionView;

  @NonNull
  public final OverlayFullScreenView homeOverlayFullScreen;

  @NonNull
  public final CommonPassiveDialogView passiveDialog;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityHomeHeaderBinding header, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout homeFragmentContainer, @NonNull PermissionCommonView permissionView,
      @NonNull OverlayFullScreenView homeOverlayFullScreen,
      @NonNull CommonPassiveDialogView passiveDialog) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.homeFragmentContainer = homeFragmentContainer;
    this.permissionView = permissionView;
    this.homeOverlayFullScreen = homeOverlayFullScreen;
    this.passiveDialog = passiveDialog;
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
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_home_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ActivityHomeHeaderBinding binding_header = ActivityHomeHeaderBinding.bind(header);

      id = R.id.home_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.home_fragment_container;
      FrameLayout homeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_permission_view;
      PermissionCommonView permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      id = R.id.home_overlay_full_screen;
      OverlayFullScreenView homeOverlayFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (homeOverlayFullScreen == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView passiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (passiveDialog == null) {
        break missingId;
      }

      return new ActivityHomeBinding((RelativeLayout) rootView, binding_header, tabLayout,
          homeFragmentContainer, permissionView, homeOverlayFullScreen, passiveDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
