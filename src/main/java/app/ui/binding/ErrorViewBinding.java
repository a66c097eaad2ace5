/*
 * Holds direct references to the views of the error_view_layout layout, so callers can reach them
 * without repeated lookups. The three-argument inflate builds the view tree and passes its root to
 * bind. bind looks up each required view in a fixed order and either builds the binding or throws,
 * naming the first view it could not find. Every field is final, so a binding never changes after
 * bind returns it.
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

/** Binding class representing the `error_view_layout` */
public final class ErrorViewBinding {

  /**
   * The view that bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull private final RelativeLayout rootView;

  /** The `@+id/ErrorDescTextView` view object */
  @NonNull public final TextView errorDescTextView;

  /** The `@+id/ErrorHeaderTextView` view object */
  @NonNull public final TextView errorHeaderTextView;

  /** The `@+id/ErrorImageView` view object */
  @NonNull public final ImageView errorImageView;

  /** The `@+id/error_view_image_view` view object */
  @NonNull public final ImageView errorViewImageView;

  /** The `@+id/error_view_layout` view object */
  @NonNull public final RelativeLayout errorViewLayout;

  /**
   * Private, so each instance is created by bind only after all five lookups have returned
   * non-null views.
   */
  private ErrorViewBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView errorDescTextView,
      @NonNull TextView errorHeaderTextView,
      @NonNull ImageView errorImageView,
      @NonNull ImageView errorViewImageView,
      @NonNull RelativeLayout errorViewLayout) {
    this.rootView = rootView;
    this.errorDescTextView = errorDescTextView;
    this.errorHeaderTextView = errorHeaderTextView;
    this.errorImageView = errorImageView;
    this.errorViewImageView = errorViewImageView;
    this.errorViewLayout = errorViewLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater use the parent only to
    // create layout parameters; attaching happens separately below. When attachToParent is true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.error_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ErrorDescTextView;
      TextView errorDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDescTextView == null) {
        break missingId;
      }

      id = R.id.ErrorHeaderTextView;
      TextView errorHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorHeaderTextView == null) {
        break missingId;
      }

      id = R.id.ErrorImageView;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.error_view_image_view;
      ImageView errorViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewImageView == null) {
        break missingId;
      }

      id = R.id.error_view_layout;
      RelativeLayout errorViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorViewLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ErrorViewBinding((RelativeLayout) rootView, errorDescTextView, errorHeaderTextView,
          errorImageView, errorViewImageView, errorViewLayout);
    }
    // id still holds the lookup that failed. For example, if ErrorHeaderTextView is absent, id
    // equals R.id.ErrorHeaderTextView, and the message ends with a name of the form
    // package:id/ErrorHeaderTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
