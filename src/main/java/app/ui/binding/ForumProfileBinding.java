/*
 * Binds the activity_forum_profile layout: an error view, an included title section, a profile
 * view, a NestedScrollView, an ImageView, a RelativeLayout, a RecyclerView and a TextView. inflate
 * creates the tree and delegates to bind. bind looks up each view in declaration order, binds the
 * include through ForumTitleBinding, and returns an immutable binding or throws for the first
 * missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

/** Binding class representing the `activity_forum_profile` */
public final class ForumProfileBinding {

  /**
   * Root of the bound tree, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull private final RelativeLayout rootView;

  /** The `@+id/ErrorView` view object */
  @NonNull public final ErrorView errorView;

  /** The `@id/forum_title_include_layout` view object */
  @NonNull public final ForumTitleBinding forumTitleLayout;

  /** The `@+id/forum_user_profile_common_view` view object */
  @NonNull public final ForumUserProfileCommonView forumUserProfileCommonView;

  /** The `@+id/forum_user_profile_nested_scroll_view` view object */
  @NonNull public final NestedScrollView forumUserProfileScrollView;

  /** The `@+id/forumUserProfilePageImageView` view object */
  @NonNull public final ImageView forumUserProfilePageImageView;

  /** The `@+id/forumUserProfilePageLayout` view object */
  @NonNull public final RelativeLayout forumUserProfilePageLayout;

  /** The `@+id/forumUserProfileRecyclerView` view object */
  @NonNull public final RecyclerView forumUserProfileRecyclerView;

  /** The `@+id/latest_post_text` view object */
  @NonNull public final TextView latestPostText;

  /**
   * Parameters are positional. Both RelativeLayout values, the root and
   * forumUserProfilePageLayout, share a type, so swapping them at the call in bind would still
   * compile.
   */
  private ForumProfileBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ErrorView errorView,
      @NonNull ForumTitleBinding forumTitleLayout,
      @NonNull ForumUserProfileCommonView forumUserProfileCommonView,
      @NonNull NestedScrollView forumUserProfileScrollView,
      @NonNull ImageView forumUserProfilePageImageView,
      @NonNull RelativeLayout forumUserProfilePageLayout,
      @NonNull RecyclerView forumUserProfileRecyclerView,
      @NonNull TextView latestPostText) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.forumTitleLayout = forumTitleLayout;
    this.forumUserProfileCommonView = forumUserProfileCommonView;
    this.forumUserProfileScrollView = forumUserProfileScrollView;
    this.forumUserProfilePageImageView = forumUserProfilePageImageView;
    this.forumUserProfilePageLayout = forumUserProfilePageLayout;
    this.forumUserProfileRecyclerView = forumUserProfileRecyclerView;
    this.latestPostText = latestPostText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumProfileBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is only consulted for layout parameters. Attaching through addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forum_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ErrorView;
      // The generic lookup casts to ErrorView on assignment, so a view of another class under this
      // ID throws ClassCastException rather than reaching the missing-view path.
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The ID names the include tag, forum_title_include_layout, while the field is called
      // forumTitleLayout. Only presence is tested here; ForumTitleBinding.bind supplies typed
      // access, and its exceptions pass through uncaught.
      id = R.id.forum_title_include_layout;
      View forumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumTitleLayout == null) {
        break missingId;
      }
      ForumTitleBinding binding_forumTitleLayout = ForumTitleBinding.bind(forumTitleLayout);

      id = R.id.forum_user_profile_common_view;
      // ForumUserProfileCommonView is a project view class; the layout must declare it, or a
      // subclass, under this ID.
      ForumUserProfileCommonView forumUserProfileCommonView = ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileCommonView == null) {
        break missingId;
      }

      id = R.id.forum_user_profile_nested_scroll_view;
      // The field name drops "nested" from the ID forum_user_profile_nested_scroll_view.
      NestedScrollView forumUserProfileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileScrollView == null) {
        break missingId;
      }

      id = R.id.forumUserProfilePageImageView;
      ImageView forumUserProfilePageImageView = ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfilePageImageView == null) {
        break missingId;
      }

      id = R.id.forumUserProfilePageLayout;
      RelativeLayout forumUserProfilePageLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfilePageLayout == null) {
        break missingId;
      }

      id = R.id.forumUserProfileRecyclerView;
      RecyclerView forumUserProfileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileRecyclerView == null) {
        break missingId;
      }

      id = R.id.latest_post_text;
      TextView latestPostText = ViewBindings.findChildViewById(rootView, id);
      if (latestPostText == null) {
        break missingId;
      }

      // The argument order must match the constructor. The cast requires the layout's top view to
      // be a RelativeLayout.
      return new ForumProfileBinding((RelativeLayout) rootView, errorView, binding_forumTitleLayout,
          forumUserProfileCommonView, forumUserProfileScrollView, forumUserProfilePageImageView,
          forumUserProfilePageLayout, forumUserProfileRecyclerView, latestPostText);
    }
    // For example, if latest_post_text is missing, all seven earlier lookups succeed, id ends as
    // R.id.latest_post_text, and the message names it in the form package:id/latest_post_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
