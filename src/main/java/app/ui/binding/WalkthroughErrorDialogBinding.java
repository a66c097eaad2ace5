/*
 * Binds the views of the layout R.layout.walkthrough_error_dialog: a LinearLayout holding a title,
 * a description and an OK TextView, all under a RelativeLayout root. inflate builds the tree and
 * passes the root to bind, which checks four IDs in order and constructs the instance. getRoot
 * returns the root for the caller to show.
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

public final class WalkthroughErrorDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout syncErrorLayout;

  @NonNull
  public final TextView syncDialogDesc;

  @NonNull
  public final TextView syncDialogTitle;

  @NonNull
  public final TextView syncOkButton;

  private WalkthroughErrorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout syncErrorLayout, @NonNull TextView syncDialogDesc,
      @NonNull TextView syncDialogTitle, @NonNull TextView syncOkButton) {
    this.rootView = rootView;
    this.syncErrorLayout = syncErrorLayout;
    this.syncDialogDesc = syncDialogDesc;
    this.syncDialogTitle = syncDialogTitle;
    this.syncOkButton = syncOkButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkthroughErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root pointing at the
    // inflated layout for bind, while parent still shapes its layout params. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.walkthrough_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkthroughErrorDialogBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the exception below reports the exact ID that failed.
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.partner_stop_sync_error_dialog_layout;
      LinearLayout syncErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncErrorLayout == null) {
        break missingId;
      }

      id = R.id.tvStopSyncDialogDesc;
      TextView syncDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (syncDialogDesc == null) {
        break missingId;
      }

      id = R.id.tvStopSyncDialogTitle;
      TextView syncDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvStopSyncOk;
      TextView syncOkButton = ViewBindings.findChildViewById(rootView, id);
      if (syncOkButton == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed, so a missing child
      // always outranks a wrong root type.
      return new WalkthroughErrorDialogBinding((RelativeLayout) rootView, syncErrorLayout,
          syncDialogDesc, syncDialogTitle, syncOkButton);
    }
    // Lookup order decides the message. If tvStopSyncDialogTitle and tvStopSyncOk were both
    // absent, only tvStopSyncDialogTitle is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
