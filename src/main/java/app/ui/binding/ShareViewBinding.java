/*
 * Binds a share row: bind takes an inflated RelativeLayout root, finds the more image, the share
 * image and the share container by id, and keeps them. There is no inflate method, so callers pass
 * a root they already have.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class ShareViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final LinearLayout shareView;

  private ShareViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageMore,
      @NonNull ImageView imageShare, @NonNull LinearLayout shareView) {
    this.rootView = rootView;
    this.imageMore = imageMore;
    this.imageShare = imageShare;
    this.shareView = shareView;
  }

  @NonNull
  public static ShareViewBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order and stop at the first missing view. id keeps that view's id
    // so the exception below names it, and the root cast happens only after all three succeed.
    missingId: {
      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.shareView;
      LinearLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      return new ShareViewBinding((RelativeLayout) rootView, imageMore, imageShare, shareView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
