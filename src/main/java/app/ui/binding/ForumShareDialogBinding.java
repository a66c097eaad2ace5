/*
 * Holds the share dialog's views: inflate builds the dialog layout and hands its root to bind,
 * which looks up six required children by id in a fixed order and stores them with the root.
 * Callers read the public fields and use getRoot for the root view. A missing child stops bind at
 * the first gap and raises a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class ForumShareDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView horizontalDividerImageView1;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final RelativeLayout rlShareDialog;

  @NonNull
  public final ListView shareList;

  @NonNull
  public final TextView shareMoreText;

  @NonNull
  public final TextView shareTitleText;

  private ForumShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView horizontalDividerImageView1, @NonNull LinearLayout moreLayout,
      @NonNull RelativeLayout rlShareDialog, @NonNull ListView shareList,
      @NonNull TextView shareMoreText, @NonNull TextView shareTitleText) {
    this.rootView = rootView;
    this.horizontalDividerImageView1 = horizontalDividerImageView1;
    this.moreLayout = moreLayout;
    this.rlShareDialog = rlShareDialog;
    this.shareList = shareList;
    this.shareMoreText = shareMoreText;
    this.shareTitleText = shareTitleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent but without attaching, so parent only supplies layout
    // parameters. The view is added by hand next, and bind always receives the inflated layout's
    // own root rather than parent.
    View root = inflater.inflate(R.layout.forum_share_dialog_fragment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a break keeps that value. If share_list and
    // share_more_text were both absent, the first three lookups pass and the message names
    // share_list only.
    missingId: {
      id = R.id.horizontal_divider_image_view1;
      ImageView horizontalDividerImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerImageView1 == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.rlShareDialog;
      RelativeLayout rlShareDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlShareDialog == null) {
        break missingId;
      }

      id = R.id.share_list;
      ListView shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      id = R.id.share_more_text;
      TextView shareMoreText = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreText == null) {
        break missingId;
      }

      id = R.id.share_title_text;
      TextView shareTitleText = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleText == null) {
        break missingId;
      }

      return new ForumShareDialogBinding((RelativeLayout) rootView, horizontalDividerImageView1,
          moreLayout, rlShareDialog, shareList, shareMoreText, shareTitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
