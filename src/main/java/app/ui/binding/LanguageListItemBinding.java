/*
 * Binds the language_list_item layout, whose root is a LinearLayout containing two ImageViews, a
 * TextView and a RelativeLayout. The one inflate variant takes a parent and an attach flag, then
 * passes the new root to bind. bind looks up the four views in order and returns a binding, or
 * throws for the first missing ID. Each field is final once bound.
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
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/** Binding class representing the `language_list_item` */
public final class LanguageListItemBinding {

  /**
   * Typed as LinearLayout, unlike a RelativeLayout root; bind casts to this type and getRoot
   * returns it.
   */
  @NonNull private final LinearLayout rootView;

  /** The `@+id/image_divider` view object */
  @NonNull public final ImageView imageDivider;

  /** The `@+id/language_display_name_image_view` view object */
  @NonNull public final ImageView languageDisplayNameImageView;

  /** The `@+id/language_display_name_text` view object */
  @NonNull public final TextView languageDisplayNameText;

  /** The `@+id/language_page_list_item_layout` view object */
  @NonNull public final RelativeLayout languagePageListItemLayout;

  /**
   * Reached only through bind, so every argument has already been checked for null.
   */
  private LanguageListItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView imageDivider,
      @NonNull ImageView languageDisplayNameImageView,
      @NonNull TextView languageDisplayNameText,
      @NonNull RelativeLayout languagePageListItemLayout) {
    this.rootView = rootView;
    this.imageDivider = imageDivider;
    this.languageDisplayNameImageView = languageDisplayNameImageView;
    this.languageDisplayNameText = languageDisplayNameText;
    this.languagePageListItemLayout = languagePageListItemLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // No parentless overload exists, so callers always choose a parent and an attach flag. With
    // attachToParent false, the root comes back detached, for containers that add the view
    // themselves. With it true, parent must be non-null.
    View root = inflater.inflate(R.layout.language_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so on failure id names exactly the view that
      // was not found.
      id = R.id.image_divider;
      ImageView imageDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.language_display_name_image_view;
      ImageView languageDisplayNameImageView = ViewBindings.findChildViewById(rootView, id);
      if (languageDisplayNameImageView == null) {
        break missingId;
      }

      id = R.id.language_display_name_text;
      TextView languageDisplayNameText = ViewBindings.findChildViewById(rootView, id);
      if (languageDisplayNameText == null) {
        break missingId;
      }

      id = R.id.language_page_list_item_layout;
      RelativeLayout languagePageListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (languagePageListItemLayout == null) {
        break missingId;
      }

      // The cast requires language_list_item's top view to be a LinearLayout; otherwise it throws
      // ClassCastException after all lookups succeed.
      return new LanguageListItemBinding((LinearLayout) rootView, imageDivider,
          languageDisplayNameImageView, languageDisplayNameText, languagePageListItemLayout);
    }
    // For example, if language_display_name_text is absent, the first two lookups succeed, and the
    // message ends with a name of the form package:id/language_display_name_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
