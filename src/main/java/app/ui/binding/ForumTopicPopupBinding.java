/*
 * Binds the forum_topic_popup_view_holder layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up five required children by id and keeps them with the root
 * in an immutable holder. Any missing child stops bind with a NullPointerException naming its id,
 * and the root must be a RelativeLayout for the final cast to pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class ForumTopicPopupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView forumPopupDivider;

  @NonNull
  public final ImageView forumTopicPopupImageView;

  /**
   * This view is found by its own id, separately from forumTopicPopupImageView. bind checks that
   * both exist but not that one sits inside the other.
   */
  @NonNull
  public final RelativeLayout forumTopicPopupImageViewLayout;

  /**
   * This is a LinearLayout somewhere below the root, not the root itself. getRoot() returns the
   * RelativeLayout instead.
   */
  @NonNull
  public final LinearLayout forumTopicPopupLayout;

  @NonNull
  public final CustomTextView forumTopicPopupTextView;

  private ForumTopicPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView forumPopupDivider, @NonNull ImageView forumTopicPopupImageView,
      @NonNull RelativeLayout forumTopicPopupImageViewLayout,
      @NonNull LinearLayout forumTopicPopupLayout, @NonNull CustomTextView forumTopicPopupTextView) {
    this.rootView = rootView;
    this.forumPopupDivider = forumPopupDivider;
    this.forumTopicPopupImageView = forumTopicPopupImageView;
    this.forumTopicPopupImageViewLayout = forumTopicPopupImageViewLayout;
    this.forumTopicPopupLayout = forumTopicPopupLayout;
    this.forumTopicPopupTextView = forumTopicPopupTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so every caller states a parent and an attach
   * choice. With attachToParent true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ForumTopicPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout root, not the parent. The
    // parent only provides layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.forum_topic_popup_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumTopicPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // ForumPopupDivider is checked first, so it is the id named whenever it is missing along
      // with any other view.
      id = R.id.ForumPopupDivider;
      ImageView forumPopupDivider = ViewBindings.findChildViewById(rootView, id);
      if (forumPopupDivider == null) {
        break missingId;
      }

      id = R.id.ForumTopicPopupImageView;
      ImageView forumTopicPopupImageView = ViewBindings.findChildViewById(rootView, id);
      if (forumTopicPopupImageView == null) {
        break missingId;
      }

      id = R.id.ForumTopicPopupImageViewLayout;
      RelativeLayout forumTopicPopupImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumTopicPopupImageViewLayout == null) {
        break missingId;
      }

      id = R.id.ForumTopicPopupLayout;
      LinearLayout forumTopicPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumTopicPopupLayout == null) {
        break missingId;
      }

      id = R.id.ForumTopicPopupTextView;
      CustomTextView forumTopicPopupTextView = ViewBindings.findChildViewById(rootView, id);
      if (forumTopicPopupTextView == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws. forumTopicPopupLayout is a
      // LinearLayout found inside it, not the root.
      return new ForumTopicPopupBinding((RelativeLayout) rootView, forumPopupDivider,
          forumTopicPopupImageView, forumTopicPopupImageViewLayout, forumTopicPopupLayout,
          forumTopicPopupTextView);
    }
    // id holds the last value assigned, which is the one whose lookup returned null. For example,
    // a layout lacking only ForumTopicPopupTextView passes four checks and reports that id in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
