/*
 * Holds typed references to the image and text of one item in a what's-new notification list.
 * inflate builds the item from its layout resource and passes the root to bind. bind resolves both
 * views by id and either returns a complete binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class WhatsNewNotifyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notifyImage;

  @NonNull
  public final TextView notifyText;

  private WhatsNewNotifyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView notifyImage,
      @NonNull TextView notifyText) {
    this.rootView = rootView;
    this.notifyImage = notifyImage;
    this.notifyText = notifyText;
  }

  /**
   * The item's root must be a LinearLayout, since bind casts the inflated root to that type.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true; for list items a parent is usually passed
   * with attachToParent false, so the root gets that parent's layout parameters without being
   * added to it.
   */
  @NonNull
  public static WhatsNewNotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.whats_new_notify_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewNotifyItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // If whats_new_notify_image is missing, the block exits at once with id naming it, and the
    // text view is not looked up at all.
    missingId: {
      id = R.id.whats_new_notify_image;
      ImageView notifyImage = ViewBindings.findChildViewById(rootView, id);
      if (notifyImage == null) {
        break missingId;
      }

      id = R.id.whats_new_notify_text;
      TextView notifyText = ViewBindings.findChildViewById(rootView, id);
      if (notifyText == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast fails if the item's root is not a
      // LinearLayout.
      return new WhatsNewNotifyItemBinding((LinearLayout) rootView, notifyImage, notifyText);
    }
    // getResourceName converts the id into its package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
