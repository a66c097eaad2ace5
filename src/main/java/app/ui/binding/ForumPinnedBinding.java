/*
 * Gives typed fields for the four required child views of the forum_pinned_view layout, so callers
 * do not repeat id lookups. inflate builds the view tree from that layout and passes its root to
 * bind. bind looks up each child by id in a fixed order. It returns a binding that holds all four
 * views, or it throws and names the first id it could not find.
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

public final class ForumPinnedBinding {

  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView descriptionText;

  @NonNull public final ImageView imageView;

  @NonNull public final RelativeLayout parentLayout;

  @NonNull public final TextView titleText;

  private ForumPinnedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionText, @NonNull ImageView imageView,
      @NonNull RelativeLayout parentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
    this.parentLayout = parentLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static ForumPinnedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // This labelled block lets any failed lookup jump straight to the error path with break, so
    // reaching the return means every view was found. The lookups stop at the first null, so only
    // that one id is ever reported.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.parent_Layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after all the children are found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ForumPinnedBinding((RelativeLayout) rootView, descriptionText, imageView,
          parentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ForumPinnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root; the view is then attached by hand. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.forum_pinned_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
