/*
 * Binds the dialog layout R.layout.partner_sync_action_dialog to seven typed child views under a
 * RelativeLayout root. inflate builds the tree and passes its root to bind. bind finds each child
 * by resource ID and calls the private constructor only when all seven exist; otherwise it throws
 * a NullPointerException naming the first absent ID. getRoot returns the root bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class BrateVelDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutCancelOk;

  /**
   * Bound from R.id.partner_sync_dialog_layout, so searching the IDs for the field name finds
   * nothing.
   */
  @NonNull
  public final LinearLayout brateVelDialogLayout;

  @NonNull
  public final TextView tvDialogContinue;

  @NonNull
  public final TextView tvInviteDialogCancel;

  @NonNull
  public final TextView tvInviteDialogDesc;

  @NonNull
  public final TextView tvInviteDialogOk;

  @NonNull
  public final TextView tvInviteDialogTitle;

  private BrateVelDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutCancelOk, @NonNull LinearLayout brateVelDialogLayout,
      @NonNull TextView tvDialogContinue, @NonNull TextView tvInviteDialogCancel,
      @NonNull TextView tvInviteDialogDesc, @NonNull TextView tvInviteDialogOk,
      @NonNull TextView tvInviteDialogTitle) {
    this.rootView = rootView;
    this.layoutCancelOk = layoutCancelOk;
    this.brateVelDialogLayout = brateVelDialogLayout;
    this.tvDialogContinue = tvDialogContinue;
    this.tvInviteDialogCancel = tvInviteDialogCancel;
    this.tvInviteDialogDesc = tvInviteDialogDesc;
    this.tvInviteDialogOk = tvInviteDialogOk;
    this.tvInviteDialogTitle = tvInviteDialogTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never told to attach, because with true it would return parent rather than the
   * dialog's own root. Attaching is done afterwards with addView, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static BrateVelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partner_sync_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrateVelDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // A break from any check jumps past the return to the message code, and id, declared before
    // the block, still holds the ID that failed. With all seven present, the block ends in the
    // return and the throw is never reached.
    missingId: {
      id = R.id.layoutCancelOk;
      LinearLayout layoutCancelOk = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelOk == null) {
        break missingId;
      }

      id = R.id.partner_sync_dialog_layout;
      LinearLayout brateVelDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (brateVelDialogLayout == null) {
        break missingId;
      }

      id = R.id.tvDialogContinue;
      TextView tvDialogContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContinue == null) {
        break missingId;
      }

      id = R.id.tvInviteDialogCancel;
      TextView tvInviteDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDialogCancel == null) {
        break missingId;
      }

      id = R.id.tvInviteDialogDesc;
      TextView tvInviteDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDialogDesc == null) {
        break missingId;
      }

      id = R.id.tvInviteDialogOk;
      TextView tvInviteDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDialogOk == null) {
        break missingId;
      }

      id = R.id.tvInviteDialogTitle;
      TextView tvInviteDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDialogTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another class fails with ClassCastException only
      // after every child was found.
      return new BrateVelDialogBinding((RelativeLayout) rootView, layoutCancelOk,
          brateVelDialogLayout, tvDialogContinue, tvInviteDialogCancel, tvInviteDialogDesc,
          tvInviteDialogOk, tvInviteDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
