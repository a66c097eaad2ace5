/*
 * Binds a tag row holding a follow button, a tag image and a description text: bind finds the
 * three by id beneath an existing root and wraps them with it as a RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class TagItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatButton, so the assignment in bind casts the view found at id buttonFollow; a
   * view of another class there throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final AppCompatButton buttonFollow;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final TextView textTagDesc;

  private TagItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton buttonFollow,
      @NonNull ImageView imgTag, @NonNull TextView textTagDesc) {
    this.rootView = rootView;
    this.buttonFollow = buttonFollow;
    this.imgTag = imgTag;
    this.textTagDesc = textTagDesc;
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonFollow;
      AppCompatButton buttonFollow = ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow == null) {
        break missingId;
      }

      id = R.id.imgTag;
      ImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.textTagDesc;
      TextView textTagDesc = ViewBindings.findChildViewById(rootView, id);
      if (textTagDesc == null) {
        break missingId;
      }

      return new TagItemBinding((RelativeLayout) rootView, buttonFollow, imgTag, textTagDesc);
    }
    // The message names the first id that was not found; a description missing while the button
    // and image exist yields a name ending in id/textTagDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
