/*
 * Binds the passive_dialog_common_view layout, which carries four dialog panels (default,
 * don't-remember, premium and walkthrough), each a FrameLayout with its own close ImageView and
 * text views, plus a don't-remind-me row with a check box and a link text view. inflate creates
 * the tree and passes its root to bind. bind resolves twenty-five children by id in a fixed order,
 * reuses the root itself as passiveDialogRoot, and either returns a populated instance or throws
 * on the first missing id. The class sets no listeners, text or visibility itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class PassiveDialogCommonBinding {
  /**
   * Private with no getter here; passiveDialogRoot exposes the same object publicly.
   */
  private final RelativeLayout rootView;

  /**
   * Field types match the local types declared in bind; findChildViewById is generic, so a child
   * of a different class surfaces as ClassCastException at that assignment rather than as a
   * missing-view error.
   */
  public final CheckBox dontRemindMeCheckBox;

  public final FrameLayout flDefaultPassiveDialog;

  public final FrameLayout flDontRememberPassiveDialog;

  public final FrameLayout flPremiumPassiveDialog;

  public final FrameLayout flWalkthroughPassiveDialog;

  public final ImageView ivDefaultPassiveClose;

  public final ImageView ivDontRememberPassiveClose;

  public final ImageView ivPremiumPassiveClose;

  public final ImageView ivWalkthroughPassiveClose;

  public final LinearLayout llDontRememberText1;

  public final LinearLayout llDontRememberText2;

  public final LinearLayout llDontRememberText3;

  public final LinearLayout llDontRemindMe;

  /**
   * Not a looked-up child: holds the layout root, the same instance as rootView.
   */
  public final RelativeLayout passiveDialogRoot;

  /**
   * Some title views are plain TextView while descriptions are CustomTextView; changing a view's
   * class in the XML means changing its type here and in bind, or the assignment in bind fails.
   */
  public final CustomTextView tvDefaultPassiveDialogDesc;

  public final TextView tvDefaultPassiveDialogTitle;

  public final CustomTextView tvDontRememberText1;

  public final CustomTextView tvDontRememberText2;

  public final CustomTextView tvDontRememberText3;

  public final CustomTextView tvDontRemindMe;

  public final CustomTextView tvLinkOption;

  public final TextView tvPassiveGoPremium;

  public final CustomTextView tvPassiveGoPremiumDesc;

  public final TextView tvPassiveUpgradeText;

  public final CustomTextView tvWalkthroughPassiveDesc;

  public final TextView tvWalkthroughPassiveTitle;

  /**
   * Takes views that are already resolved; being private, it is reached only from bind after every
   * lookup has succeeded.
   */
  private PassiveDialogCommonBinding(RelativeLayout rootView,
      CheckBox dontRemindMeCheckBox, FrameLayout flDefaultPassiveDialog,
      FrameLayout flDontRememberPassiveDialog,
      FrameLayout flPremiumPassiveDialog,
      FrameLayout flWalkthroughPassiveDialog, ImageView ivDefaultPassiveClose,
      ImageView ivDontRememberPassiveClose, ImageView ivPremiumPassiveClose,
      ImageView ivWalkthroughPassiveClose, LinearLayout llDontRememberText1,
      LinearLayout llDontRememberText2, LinearLayout llDontRememberText3,
      LinearLayout llDontRemindMe, RelativeLayout passiveDialogRoot,
      CustomTextView tvDefaultPassiveDialogDesc,
      TextView tvDefaultPassiveDialogTitle, CustomTextView tvDontRememberText1,
      CustomTextView tvDontRememberText2, CustomTextView tvDontRememberText3,
      CustomTextView tvDontRemindMe, CustomTextView tvLinkOption,
      TextView tvPassiveGoPremium, CustomTextView tvPassiveGoPremiumDesc,
      TextView tvPassiveUpgradeText, CustomTextView tvWalkthroughPassiveDesc,
      TextView tvWalkthroughPassiveTitle) {
    this.rootView = rootView;
    this.dontRemindMeCheckBox = dontRemindMeCheckBox;
    this.flDefaultPassiveDialog = flDefaultPassiveDialog;
    this.flDontRememberPassiveDialog = flDontRememberPassiveDialog;
    this.flPremiumPassiveDialog = flPremiumPassiveDialog;
    this.flWalkthroughPassiveDialog = flWalkthroughPassiveDialog;
    this.ivDefaultPassiveClose = ivDefaultPassiveClose;
    this.ivDontRememberPassiveClose = ivDontRememberPassiveClose;
    this.ivPremiumPassiveClose = ivPremiumPassiveClose;
    this.ivWalkthroughPassiveClose = ivWalkthroughPassiveClose;
    this.llDontRememberText1 = llDontRememberText1;
    this.llDontRememberText2 = llDontRememberText2;
    this.llDontRememberText3 = llDontRememberText3;
    this.llDontRemindMe = llDontRemindMe;
    this.passiveDialogRoot = passiveDialogRoot;
    this.tvDefaultPassiveDialogDesc = tvDefaultPassiveDialogDesc;
    this.tvDefaultPassiveDialogTitle = tvDefaultPassiveDialogTitle;
    this.tvDontRememberText1 = tvDontRememberText1;
    this.tvDontRememberText2 = tvDontRememberText2;
    this.tvDontRememberText3 = tvDontRememberText3;
    this.tvDontRemindMe = tvDontRemindMe;
    this.tvLinkOption = tvLinkOption;
    this.tvPassiveGoPremium = tvPassiveGoPremium;
    this.tvPassiveGoPremiumDesc = tvPassiveGoPremiumDesc;
    this.tvPassiveUpgradeText = tvPassiveUpgradeText;
    this.tvWalkthroughPassiveDesc = tvWalkthroughPassiveDesc;
    this.tvWalkthroughPassiveTitle = tvWalkthroughPassiveTitle;
  }

  /**
   * There is no single-argument overload, so callers always supply a parent and an attach flag;
   * with attachToParent true the parent must be non-null because addView is called on it.
   */
  public static PassiveDialogCommonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand guarantees root is the layout's own
    // view; inflating with attach true would return parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.passive_dialog_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PassiveDialogCommonBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both dontRemindMeCheckBox and
      // tvLinkOption were absent only dontRemindMeCheckBox would be reported.
      id = R.id.dontRemindMeCheckBox;
      CheckBox dontRemindMeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dontRemindMeCheckBox == null) {
        break missingId;
      }

      // The four panel containers come first, then their close icons, each group in default,
      // don't-remember, premium, walkthrough order.
      id = R.id.flDefaultPassiveDialog;
      FrameLayout flDefaultPassiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDefaultPassiveDialog == null) {
        break missingId;
      }

      id = R.id.flDontRememberPassiveDialog;
      FrameLayout flDontRememberPassiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDontRememberPassiveDialog == null) {
        break missingId;
      }

      id = R.id.flPremiumPassiveDialog;
      FrameLayout flPremiumPassiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (flPremiumPassiveDialog == null) {
        break missingId;
      }

      id = R.id.flWalkthroughPassiveDialog;
      FrameLayout flWalkthroughPassiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (flWalkthroughPassiveDialog == null) {
        break missingId;
      }

      id = R.id.ivDefaultPassiveClose;
      ImageView ivDefaultPassiveClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultPassiveClose == null) {
        break missingId;
      }

      id = R.id.ivDontRememberPassiveClose;
      ImageView ivDontRememberPassiveClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDontRememberPassiveClose == null) {
        break missingId;
      }

      id = R.id.ivPremiumPassiveClose;
      ImageView ivPremiumPassiveClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumPassiveClose == null) {
        break missingId;
      }

      id = R.id.ivWalkthroughPassiveClose;
      ImageView ivWalkthroughPassiveClose = ViewBindings.findChildViewById(rootView, id);
      if (ivWalkthroughPassiveClose == null) {
        break missingId;
      }

      // Rows 1 to 3 are resolved separately, so a layout with fewer of them fails here.
      id = R.id.llDontRememberText1;
      LinearLayout llDontRememberText1 = ViewBindings.findChildViewById(rootView, id);
      if (llDontRememberText1 == null) {
        break missingId;
      }

      id = R.id.llDontRememberText2;
      LinearLayout llDontRememberText2 = ViewBindings.findChildViewById(rootView, id);
      if (llDontRememberText2 == null) {
        break missingId;
      }

      id = R.id.llDontRememberText3;
      LinearLayout llDontRememberText3 = ViewBindings.findChildViewById(rootView, id);
      if (llDontRememberText3 == null) {
        break missingId;
      }

      id = R.id.llDontRemindMe;
      LinearLayout llDontRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (llDontRemindMe == null) {
        break missingId;
      }

      // The root is cast rather than searched for because findChildViewById only looks beneath the
      // given view, so the root's own id would never be found; a root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups.
      RelativeLayout passiveDialogRoot = (RelativeLayout) rootView;

      // id is reassigned before each lookup; dropping one assignment would make a failure report
      // the previous child's name.
      id = R.id.tvDefaultPassiveDialogDesc;
      CustomTextView tvDefaultPassiveDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPassiveDialogDesc == null) {
        break missingId;
      }

      id = R.id.tvDefaultPassiveDialogTitle;
      TextView tvDefaultPassiveDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPassiveDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvDontRememberText1;
      CustomTextView tvDontRememberText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDontRememberText1 == null) {
        break missingId;
      }

      id = R.id.tvDontRememberText2;
      CustomTextView tvDontRememberText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDontRememberText2 == null) {
        break missingId;
      }

      id = R.id.tvDontRememberText3;
      CustomTextView tvDontRememberText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDontRememberText3 == null) {
        break missingId;
      }

      id = R.id.tvDontRemindMe;
      CustomTextView tvDontRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (tvDontRemindMe == null) {
        break missingId;
      }

      // tvLinkOption sits between the don't-remind and premium text views in check order, so its
      // absence is reported only once every view checked before it has resolved.
      id = R.id.tvLinkOption;
      CustomTextView tvLinkOption = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkOption == null) {
        break missingId;
      }

      id = R.id.tvPassiveGoPremium;
      TextView tvPassiveGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPassiveGoPremium == null) {
        break missingId;
      }

      id = R.id.tvPassiveGoPremiumDesc;
      CustomTextView tvPassiveGoPremiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPassiveGoPremiumDesc == null) {
        break missingId;
      }

      id = R.id.tvPassiveUpgradeText;
      TextView tvPassiveUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (tvPassiveUpgradeText == null) {
        break missingId;
      }

      id = R.id.tvWalkthroughPassiveDesc;
      CustomTextView tvWalkthroughPassiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkthroughPassiveDesc == null) {
        break missingId;
      }

      id = R.id.tvWalkthroughPassiveTitle;
      TextView tvWalkthroughPassiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkthroughPassiveTitle == null) {
        break missingId;
      }

      // All twenty-five lookups have succeeded here; rootView is passed both as the private root
      // and, through passiveDialogRoot, as a public field.
      return new PassiveDialogCommonBinding((RelativeLayout) rootView, dontRemindMeCheckBox,
          flDefaultPassiveDialog, flDontRememberPassiveDialog, flPremiumPassiveDialog,
          flWalkthroughPassiveDialog, ivDefaultPassiveClose, ivDontRememberPassiveClose,
          ivPremiumPassiveClose, ivWalkthroughPassiveClose, llDontRememberText1,
          llDontRememberText2, llDontRememberText3, llDontRemindMe, passiveDialogRoot,
          tvDefaultPassiveDialogDesc, tvDefaultPassiveDialogTitle, tvDontRememberText1,
          tvDontRememberText2, tvDontRememberText3, tvDontRemindMe, tvLinkOption,
          tvPassiveGoPremium, tvPassiveGoPremiumDesc, tvPassiveUpgradeText,
          tvWalkthroughPassiveDesc, tvWalkthroughPassiveTitle);
    }
    // With tvLinkOption missing, getResourceName yields a name of the form
    // <package>:id/tvLinkOption, which is appended to the fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
