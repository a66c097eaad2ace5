/*
 * Binds the layout R.layout.partner_sync_activity to typed fields: seventeen child views plus one
 * nested binding for an included title layout, found through eighteen lookups. Callers can use
 * inflate or inflateWith, which build the view tree and then call bind. They can also call bind
 * directly on a tree they have already inflated. bind searches beneath the root one ID at a time,
 * and the private constructor runs only when every lookup succeeded, so every field of an instance
 * is non-null. getRoot returns the RelativeLayout root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.OverlayFullScreenView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class BrateVelActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a view but the binding made from the child found under R.id.activity_title_layout_view, so
   * its own fields reach into that included layout.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayoutView;

  @NonNull
  public final Button btPartnerInvite;

  @NonNull
  public final Button btPartnerStop;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final CustomEditText etPartnerEmailId;

  @NonNull
  public final ImageView ivBrateVel;

  @NonNull
  public final ImageView ivBrateVelHelpDoodle;

  @NonNull
  public final ImageView ivBrateVelIcon;

  @NonNull
  public final OverlayFullScreenView brateVelOverlayFullScreen;

  @NonNull
  public final RelativeLayout rlBrateVel;

  @NonNull
  public final ScrollView svBrateVel;

  @NonNull
  public final CustomTextView tvInvitePartnerDesc;

  @NonNull
  public final CustomTextView tvInvitePartnerHelp1;

  @NonNull
  public final CustomTextView tvInvitePartnerHelp2;

  @NonNull
  public final CustomTextView tvInvitePartnerHelpHeader;

  @NonNull
  public final CustomTextView tvInvitePartnerTitle;

  @NonNull
  public final CustomTextView tvPartnerEmailId;

  @NonNull
  public final CustomTextView tvBrateVelStatus;

  /**
   * Private, so instances come only from bind, which passes views already checked for null. The
   * argument order must match the order bind uses: many parameters share a type, such as the six
   * CustomTextView ones, so a swap would still compile.
   */
  private BrateVelActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayoutView,
      @NonNull Button btPartnerInvite, @NonNull Button btPartnerStop,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull CustomEditText etPartnerEmailId, @NonNull ImageView ivBrateVel,
      @NonNull ImageView ivBrateVelHelpDoodle, @NonNull ImageView ivBrateVelIcon,
      @NonNull OverlayFullScreenView brateVelOverlayFullScreen,
      @NonNull RelativeLayout rlBrateVel, @NonNull ScrollView svBrateVel,
      @NonNull CustomTextView tvInvitePartnerDesc, @NonNull CustomTextView tvInvitePartnerHelp1,
      @NonNull CustomTextView tvInvitePartnerHelp2,
      @NonNull CustomTextView tvInvitePartnerHelpHeader,
      @NonNull CustomTextView tvInvitePartnerTitle, @NonNull CustomTextView tvPartnerEmailId,
      @NonNull CustomTextView tvBrateVelStatus) {
    this.rootView = rootView;
    this.activityTitleLayoutView = activityTitleLayoutView;
    this.btPartnerInvite = btPartnerInvite;
    this.btPartnerStop = btPartnerStop;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.etPartnerEmailId = etPartnerEmailId;
    this.ivBrateVel = ivBrateVel;
    this.ivBrateVelHelpDoodle = ivBrateVelHelpDoodle;
    this.ivBrateVelIcon = ivBrateVelIcon;
    this.brateVelOverlayFullScreen = brateVelOverlayFullScreen;
    this.rlBrateVel = rlBrateVel;
    this.svBrateVel = svBrateVel;
    this.tvInvitePartnerDesc = tvInvitePartnerDesc;
    this.tvInvitePartnerHelp1 = tvInvitePartnerHelp1;
    this.tvInvitePartnerHelp2 = tvInvitePartnerHelp2;
    this.tvInvitePartnerHelpHeader = tvInvitePartnerHelpHeader;
    this.tvInvitePartnerTitle = tvInvitePartnerTitle;
    this.tvPartnerEmailId = tvPartnerEmailId;
    this.tvBrateVelStatus = tvBrateVelStatus;
  }

  /**
   * Returns the root bind received; after inflateWith with attaching, this is still the layout
   * root, not the parent it was added to.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflateWith with no parent and no attaching, so the returned tree stands alone
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static BrateVelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, null, false);
  }

  @NonNull
  public static BrateVelActivityBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with true it returns the parent instead
    // of the layout root, and bind needs the layout root. Passing parent still lets the root's
    // layout parameters be created for that parent's type.
    View root = inflater.inflate(R.layout.partner_sync_activity, parent, false);
    // When attachToParent is true, parent must be non-null because addView is then called on it;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrateVelActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // id lives outside the labelled block, so after a break it still names the lookup that failed;
    // views found before that point are simply discarded.
    missingId: {
      id = R.id.activity_title_layout_view;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // handed to the nested binding on the next line.
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // This runs before any of the later lookups, so whatever ActivityTitleLayoutBinding.bind
      // does with the included layout happens even if a later view turns out to be missing.
      ActivityTitleLayoutBinding binding_activityTitleLayoutView = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.btPartnerInvite;
      // The variable's type sets the cast inside findChildViewById. A view with this ID that is
      // not a Button raises ClassCastException, not the missing-view error.
      Button btPartnerInvite = ViewBindings.findChildViewById(rootView, id);
      if (btPartnerInvite == null) {
        break missingId;
      }

      id = R.id.btPartnerStop;
      Button btPartnerStop = ViewBindings.findChildViewById(rootView, id);
      if (btPartnerStop == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.etPartnerEmailId;
      CustomEditText etPartnerEmailId = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerEmailId == null) {
        break missingId;
      }

      id = R.id.ivBrateVel;
      ImageView ivBrateVel = ViewBindings.findChildViewById(rootView, id);
      if (ivBrateVel == null) {
        break missingId;
      }

      id = R.id.ivBrateVelHelpDoodle;
      ImageView ivBrateVelHelpDoodle = ViewBindings.findChildViewById(rootView, id);
      if (ivBrateVelHelpDoodle == null) {
        break missingId;
      }

      id = R.id.ivBrateVelIcon;
      ImageView ivBrateVelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBrateVelIcon == null) {
        break missingId;
      }

      id = R.id.brateVelOverlayFullScreen;
      OverlayFullScreenView brateVelOverlayFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (brateVelOverlayFullScreen == null) {
        break missingId;
      }

      id = R.id.rlBrateVel;
      RelativeLayout rlBrateVel = ViewBindings.findChildViewById(rootView, id);
      if (rlBrateVel == null) {
        break missingId;
      }

      id = R.id.svBrateVel;
      ScrollView svBrateVel = ViewBindings.findChildViewById(rootView, id);
      if (svBrateVel == null) {
        break missingId;
      }

      id = R.id.tvInvitePartnerDesc;
      CustomTextView tvInvitePartnerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePartnerDesc == null) {
        break missingId;
      }

      id = R.id.tvInvitePartnerHelp1;
      CustomTextView tvInvitePartnerHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePartnerHelp1 == null) {
        break missingId;
      }

      id = R.id.tvInvitePartnerHelp2;
      CustomTextView tvInvitePartnerHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePartnerHelp2 == null) {
        break missingId;
      }

      id = R.id.tvInvitePartnerHelpHeader;
      CustomTextView tvInvitePartnerHelpHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePartnerHelpHeader == null) {
        break missingId;
      }

      id = R.id.tvInvitePartnerTitle;
      CustomTextView tvInvitePartnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePartnerTitle == null) {
        break missingId;
      }

      id = R.id.tvPartnerEmailId;
      CustomTextView tvPartnerEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerEmailId == null) {
        break missingId;
      }

      id = R.id.tvBrateVelStatus;
      CustomTextView tvBrateVelStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBrateVelStatus == null) {
        break missingId;
      }

      // This line is reached only after all eighteen lookups succeeded. The root cast still throws
      // ClassCastException if the layout's root is not a RelativeLayout, even though every child
      // was found.
      return new BrateVelActivityBinding((RelativeLayout) rootView,
          binding_activityTitleLayoutView, btPartnerInvite, btPartnerStop, commonPassiveDialogView,
          etPartnerEmailId, ivBrateVel, ivBrateVelHelpDoodle, ivBrateVelIcon,
          brateVelOverlayFullScreen, rlBrateVel, svBrateVel, tvInvitePartnerDesc,
          tvInvitePartnerHelp1, tvInvitePartnerHelp2, tvInvitePartnerHelpHeader, tvInvitePartnerTitle,
          tvPartnerEmailId, tvBrateVelStatus);
    }
    // Example: if tvInvitePartnerHelp2 is absent, id still equals R.id.tvInvitePartnerHelp2 here.
    // The message then ends in id/tvInvitePartnerHelp2, and the IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
