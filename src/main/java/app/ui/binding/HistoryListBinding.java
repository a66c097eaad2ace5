/*
 * Holds typed references to the views of the history_list layout: a delete image, a divider, two
 * clickable containers, a linear container and two text views. Only the three-argument inflate is
 * offered, so callers always state a parent and whether to attach, and it ends in bind like the
 * other path. bind uses the root itself for the container field and looks up the rest, returning
 * an instance only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class HistoryListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivHistoryListDivider;

  @NonNull
  public final RelativeLayout layoutActionButton;

  @NonNull
  public final RelativeLayout layoutNavDrawerButton;

  @NonNull
  public final LinearLayout llHistoryList;

  /**
   * Same object as rootView and the value of getRoot(). It is never looked up, so it cannot be the
   * cause of a missing-view failure.
   */
  @NonNull
  public final RelativeLayout rlHistoryListContainer;

  @NonNull
  public final TextView txtDurationDisplay;

  @NonNull
  public final TextView txtStartdtDisplay;

  private HistoryListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView ivHistoryListDivider, @NonNull RelativeLayout layoutActionButton,
      @NonNull RelativeLayout layoutNavDrawerButton, @NonNull LinearLayout llHistoryList,
      @NonNull RelativeLayout rlHistoryListContainer, @NonNull TextView txtDurationDisplay,
      @NonNull TextView txtStartdtDisplay) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivHistoryListDivider = ivHistoryListDivider;
    this.layoutActionButton = layoutActionButton;
    this.layoutNavDrawerButton = layoutNavDrawerButton;
    this.llHistoryList = llHistoryList;
    this.rlHistoryListContainer = rlHistoryListContainer;
    this.txtDurationDisplay = txtDurationDisplay;
    this.txtStartdtDisplay = txtStartdtDisplay;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root instead of parent, while parent, when non-null,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.history_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivHistoryListDivider;
      ImageView ivHistoryListDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryListDivider == null) {
        break missingId;
      }

      id = R.id.layout_action_button;
      RelativeLayout layoutActionButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionButton == null) {
        break missingId;
      }

      id = R.id.layout_nav_drawer_button;
      RelativeLayout layoutNavDrawerButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNavDrawerButton == null) {
        break missingId;
      }

      id = R.id.llHistoryList;
      LinearLayout llHistoryList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHistoryList == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for. Casting it here, before the last
      // two lookups, means a root that is not a RelativeLayout throws ClassCastException before
      // txt_duration_display and txt_startdt_display are checked.
      RelativeLayout rlHistoryListContainer = (RelativeLayout) rootView;

      id = R.id.txt_duration_display;
      TextView txtDurationDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDurationDisplay == null) {
        break missingId;
      }

      id = R.id.txt_startdt_display;
      TextView txtStartdtDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStartdtDisplay == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root and rlHistoryListContainer always
      // refer to the same view.
      return new HistoryListBinding((RelativeLayout) rootView, btnDelete, ivHistoryListDivider,
          layoutActionButton, layoutNavDrawerButton, llHistoryList, rlHistoryListContainer,
          txtDurationDisplay, txtStartdtDisplay);
    }
    // Reports the resource name of the first missing id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
