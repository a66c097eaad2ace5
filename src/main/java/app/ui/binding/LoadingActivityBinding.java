/*
 * Binds the loading_activity layout: three ImageViews, a RelativeLayout and a TextView under a
 * RelativeLayout root. inflate creates the tree, optionally attaches it, and hands the root to
 * bind. bind resolves the five views in declaration order and returns an immutable binding, or
 * throws for the first ID it cannot find.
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

/** Binding class representing the `loading_activity` */
public final class LoadingActivityBinding {

  /**
   * The root bind received, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull private final RelativeLayout rootView;

  /** The `@+id/doodle_bottom` view object */
  @NonNull public final ImageView doodleBottom;

  /** The `@+id/loading_page_image_view` view object */
  @NonNull public final ImageView loadingPageImageView;

  /** The `@+id/loading_page_layout` view object */
  @NonNull public final RelativeLayout loadingPageLayout;

  /** The `@+id/loading_text_view` view object */
  @NonNull public final TextView loadingTextView;

  /** The `@+id/splash_image_view` view object */
  @NonNull public final ImageView splashImageView;

  /**
   * Private, so instances only come from bind; three parameters are ImageView and must be passed
   * in this order.
   */
  private LoadingActivityBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView doodleBottom,
      @NonNull ImageView loadingPageImageView,
      @NonNull RelativeLayout loadingPageLayout,
      @NonNull TextView loadingTextView,
      @NonNull ImageView splashImageView) {
    this.rootView = rootView;
    this.doodleBottom = doodleBottom;
    this.loadingPageImageView = loadingPageImageView;
    this.loadingPageLayout = loadingPageLayout;
    this.loadingTextView = loadingTextView;
    this.splashImageView = splashImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingActivityBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that attaching is decided only by attachToParent. That path
    // calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.doodle_bottom;
      // The generic lookup casts on assignment, so a non-ImageView under this ID throws
      // ClassCastException here rather than a missing-view error.
      ImageView doodleBottom = ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.loading_page_image_view;
      ImageView loadingPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingPageImageView == null) {
        break missingId;
      }

      id = R.id.loading_page_layout;
      RelativeLayout loadingPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingPageLayout == null) {
        break missingId;
      }

      id = R.id.loading_text_view;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.splash_image_view;
      ImageView splashImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashImageView == null) {
        break missingId;
      }

      // The argument order must follow the constructor. The cast requires loading_activity's top
      // view to be a RelativeLayout.
      return new LoadingActivityBinding((RelativeLayout) rootView, doodleBottom,
          loadingPageImageView, loadingPageLayout, loadingTextView, splashImageView);
    }
    // For example, if splash_image_view is missing, the first four lookups succeed, id is
    // R.id.splash_image_view, and the message ends with package:id/splash_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
