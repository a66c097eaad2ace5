/*
 * Binds the home tip layout, home_tip_layout, to its header, body and read-more texts, two images
 * and an inner container. The single inflate method takes a parent and an attach flag and passes
 * the new root to bind. bind looks up the six children in order and either builds the object or
 * throws with the first missing id. The root is kept as a private RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;

public final class HomeTipBinding {
  /**
   * The root passed to bind, cast to RelativeLayout when the object is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView homeTipHeaderText;

  @NonNull
  public final ImageView homeTipImageView;

  @NonNull
  public final ImageView homeTipNextImage;

  @NonNull
  public final TextView homeTipReadMoreText;

  @NonNull
  public final TextView homeTipText;

  /**
   * The inner layout found under home_tips_layout. It is a child of the root and a separate object
   * from it.
   */
  @NonNull
  public final RelativeLayout homeTipsLayout;

  private HomeTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView homeTipHeaderText,
      @NonNull ImageView homeTipImageView, @NonNull ImageView homeTipNextImage,
      @NonNull TextView homeTipReadMoreText, @NonNull TextView homeTipText,
      @NonNull RelativeLayout homeTipsLayout) {
    this.rootView = rootView;
    this.homeTipHeaderText = homeTipHeaderText;
    this.homeTipImageView = homeTipImageView;
    this.homeTipNextImage = homeTipNextImage;
    this.homeTipReadMoreText = homeTipReadMoreText;
    this.homeTipText = homeTipText;
    this.homeTipsLayout = homeTipsLayout;
  }

  @NonNull
  public static HomeTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false means the returned view is the layout root, which is the view bind searches. The
    // parent, if any, only provides layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.home_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs six lookups in a fixed order and stops at the first one that returns null. Every later
   * view is skipped, so the exception only ever names one id.
   */
  @NonNull
  public static HomeTipBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Each lookup sets id first, so the failure path always has the id of the view that was just
      // missing.
      id = R.id.home_tip_header_text;
      TextView homeTipHeaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeTipHeaderText == null) {
        break missingId;
      }

      id = R.id.home_tip_image_view;
      ImageView homeTipImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeTipImageView == null) {
        break missingId;
      }

      id = R.id.home_tip_next_image;
      ImageView homeTipNextImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeTipNextImage == null) {
        break missingId;
      }

      id = R.id.home_tip_read_more_text;
      TextView homeTipReadMoreText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeTipReadMoreText == null) {
        break missingId;
      }

      id = R.id.home_tip_text;
      TextView homeTipText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeTipText == null) {
        break missingId;
      }

      id = R.id.home_tips_layout;
      RelativeLayout homeTipsLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeTipsLayout == null) {
        break missingId;
      }

      // Every lookup succeeded. The root cast here throws ClassCastException if the root is not a
      // RelativeLayout.
      return new HomeTipBinding((RelativeLayout) rootView, homeTipHeaderText, homeTipImageView,
          homeTipNextImage, homeTipReadMoreText, homeTipText, homeTipsLayout);
    }
    // Example: if home_tip_read_more_text is absent, id holds that id when the block is left, and
    // getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
