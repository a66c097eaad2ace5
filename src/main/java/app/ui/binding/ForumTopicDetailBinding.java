/*
 * Binds the forum_topic_detail_activity layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up thirteen required children by id, wraps the forum title
 * view in ForumTitleBinding, and stores them with the root in an immutable holder. The first child
 * found missing stops bind with a NullPointerException naming its id, and a root that is not a
 * RelativeLayout fails at the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

public final class ForumTopicDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RecyclerView topicDetailRecyclerView;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  /**
   * This is the only field that is a nested binding rather than a view. It wraps whatever view
   * bind finds under forum_title_layout.
   */
  @NonNull
  public final ForumTitleBinding forumTitleLayout;

  @NonNull
  public final ImageView galleryImageView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout postCommentLayout;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final ImageView sendComment;

  @NonNull
  public final EditText textComment;

  @NonNull
  public final ImageView topicDetailImageView;

  @NonNull
  public final ImageView uploadImageView;

  /**
   * This view is found by its own id, separately from uploadImageView. bind checks both, so either
   * one missing fails the whole bind, and nothing here checks that one sits inside the other.
   */
  @NonNull
  public final FrameLayout uploadImageViewFrameLayout;

  /**
   * The constructor is private, so instances come only from bind. Its parameter order must match
   * the arguments in bind, and since five parameters are ImageView and two are RelativeLayout,
   * swapping neighbours still compiles and silently binds the wrong view to a field.
   */
  private ForumTopicDetailBinding(@NonNull RelativeLayout rootView, @NonNull ErrorView errorView,
      @NonNull RecyclerView topicDetailRecyclerView,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull ForumTitleBinding forumTitleLayout, @NonNull ImageView galleryImageView,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout postCommentLayout,
      @NonNull ImageView removeImage, @NonNull ImageView sendComment,
      @NonNull EditText textComment, @NonNull ImageView topicDetailImageView,
      @NonNull ImageView uploadImageView, @NonNull FrameLayout uploadImageViewFrameLayout) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.topicDetailRecyclerView = topicDetailRecyclerView;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.forumTitleLayout = forumTitleLayout;
    this.galleryImageView = galleryImageView;
    this.parentLayout = parentLayout;
    this.postCommentLayout = postCommentLayout;
    this.removeImage = removeImage;
    this.sendComment = sendComment;
    this.textComment = textComment;
    this.topicDetailImageView = topicDetailImageView;
    this.uploadImageView = uploadImageView;
    this.uploadImageViewFrameLayout = uploadImageViewFrameLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which bind needs. The
    // parent only shapes layout params, and attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.forum_topic_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumTopicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in ASCII order of the id names, capitals first. For example, if both ErrorView
      // and sendComment are absent, the message names ErrorView, the first one reached.
      id = R.id.ErrorView;
      // If a view with this id exists but is not an ErrorView, the typed assignment throws
      // ClassCastException instead of the missing-view error.
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.TopicDetailRecyclerView;
      RecyclerView topicDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      View forumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumTitleLayout == null) {
        break missingId;
      }
      // ForumTitleBinding is built only after its view is found. A failure inside
      // ForumTitleBinding.bind propagates from here, before the remaining nine ids are checked.
      ForumTitleBinding binding_forumTitleLayout = ForumTitleBinding.bind(forumTitleLayout);

      id = R.id.galleryImageView;
      ImageView galleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (galleryImageView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.post_comment_layout;
      RelativeLayout postCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (postCommentLayout == null) {
        break missingId;
      }

      id = R.id.removeImage;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.sendComment;
      ImageView sendComment = ViewBindings.findChildViewById(rootView, id);
      if (sendComment == null) {
        break missingId;
      }

      id = R.id.textComment;
      EditText textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.topicDetailImageView;
      ImageView topicDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailImageView == null) {
        break missingId;
      }

      id = R.id.uploadImageView;
      ImageView uploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageView == null) {
        break missingId;
      }

      id = R.id.uploadImageViewFrameLayout;
      FrameLayout uploadImageViewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageViewFrameLayout == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups, so a wrong root type surfaces as
      // ClassCastException only when every child is present.
      return new ForumTopicDetailBinding((RelativeLayout) rootView, errorView,
          topicDetailRecyclerView, commonPassiveDialogView, binding_forumTitleLayout,
          galleryImageView, parentLayout, postCommentLayout, removeImage, sendComment, textComment,
          topicDetailImageView, uploadImageView, uploadImageViewFrameLayout);
    }
    // This line is reached only by a break, with id still holding the lookup that returned null.
    // getResourceName turns that id into package:id/name form, for example
    // <package>:id/sendComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
