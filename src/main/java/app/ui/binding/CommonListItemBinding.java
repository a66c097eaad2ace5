/*
 * Holds typed references to the views of one list row so callers can reach them without repeated
 * lookups. inflate builds the row from R.layout.common_list_item and hands its root to bind. bind
 * looks up each required child by ID, checks it, and passes the whole set to the private
 * constructor, which is the only way instances are made. The object shares the view hierarchy with
 * its caller and keeps no other state.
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
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class CommonListItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind casts the root instead of searching for it, because a child
   * search never matches the root itself.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final RelativeLayout commonListLayout;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final ImageView imgDivider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  private CommonListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull RelativeLayout commonListLayout,
      @NonNull TextView freeText, @NonNull ImageView imgDivider, @NonNull TextView nameText,
      @NonNull TextView numberText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.commonListLayout = commonListLayout;
    this.freeText = freeText;
    this.imgDivider = imgDivider;
    this.nameText = nameText;
    this.numberText = numberText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated row rather than the
    // parent, and parent still supplies the row's layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.common_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view message.
      RelativeLayout itemLayout = (RelativeLayout) rootView;
      id = R.id.common_list_layout;
      RelativeLayout commonListLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonListLayout == null) {
        break missingId;
      }

      id = R.id.free_text;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.img_divider;
      ImageView imgDivider = ViewBindings.findChildViewById(rootView, id);
      if (imgDivider == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      return new CommonListItemBinding((RelativeLayout) rootView, itemLayout, commonListLayout,
          freeText, imgDivider, nameText, numberText);
    }
    // Only the first missing ID is named. If free_text and name_text were both absent, the message
    // ends in id/free_text, because getResourceName returns a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
