/*
 * Binds the activity_forum_post_comment layout, which holds a comment list, an error view, a
 * dialog view, an included title section and a comment entry area with an EditText and several
 * image views. inflate creates the tree and passes its root to bind. bind resolves seventeen views
 * in a fixed order, binds the included title through ForumTitleBinding, and either builds the
 * binding or throws for the first absent ID. All references are public and final. Holders of a
 * binding read views from these fields and never look them up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

/** Binding class representing the `activity_forum_post_comment` */
public final class ForumPostCommentBinding {

  /**
   * The root view bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull private final RelativeLayout rootView;

  /** The `@+id/CommentRecyclerView` view object */
  @NonNull public final RecyclerView commentRecyclerView;

  /** The `@+id/ErrorView` view object */
  @NonNull public final ErrorView errorView;

  /** The `@+id/comment_layout` view object */
  @NonNull public final RelativeLayout commentLayout;

  /** The `@+id/comment_nested_view` view object */
  @NonNull public final NestedScrollView commentNestedView;

  /** The `@+id/common_passive_dialog_view` view object */
  @NonNull public final CommonPassiveDialogView commonPassiveDialogView;

  /** The `@id/forum_title_layout` view object */
  @NonNull public final ForumTitleBinding forumTitleLayout;

  /** The `@+id/galleryImageView` view object */
  @NonNull public final ImageView galleryImageView;

  /** The `@+id/load_more_divider` view object */
  @NonNull public final View loadMoreDivider;

  /** The `@+id/load_more_text` view object */
  @NonNull public final TextView loadMoreText;

  /** The `@+id/parentLayout` view object */
  @NonNull public final RelativeLayout parentLayout;

  /** The `@+id/postComment` view object */
  @NonNull public final RelativeLayout postCommentLayout;

  /** The `@+id/postCommentView` view object */
  @NonNull public final ImageView postCommentView;

  /** The `@+id/removeImage` view object */
  @NonNull public final ImageView removeImageView;

  /** The `@+id/sendComment` view object */
  @NonNull public final ImageView sendCommentView;

  /** The `@+id/textComment` view object */
  @NonNull public final EditText textComment;

  /** The `@+id/uploadImageView` view object */
  @NonNull public final ImageView uploadImageView;

  /** The `@+id/uploadImageViewFrameLayout` view object */
  @NonNull public final FrameLayout uploadImageViewFrameLayout;

  /**
   * Takes the root plus seventeen views, all positional. Five parameters are ImageView and three
   * are RelativeLayout, so two arguments of the same type could be swapped at the call in bind and
   * still compile, wiring fields to the wrong views.
   */
  private ForumPostCommentBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RecyclerView commentRecyclerView,
      @NonNull ErrorView errorView,
      @NonNull RelativeLayout commentLayout,
      @NonNull NestedScrollView commentNestedView,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull ForumTitleBinding forumTitleLayout,
      @NonNull ImageView galleryImageView,
      @NonNull View loadMoreDivider,
      @NonNull TextView loadMoreText,
      @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout postCommentLayout,
      @NonNull ImageView postCommentView,
      @NonNull ImageView removeImageView,
      @NonNull ImageView sendCommentView,
      @NonNull EditText textComment,
      @NonNull ImageView uploadImageView,
      @NonNull FrameLayout uploadImageViewFrameLayout) {
    this.rootView = rootView;
    this.commentRecyclerView = commentRecyclerView;
    this.errorView = errorView;
    this.commentLayout = commentLayout;
    this.commentNestedView = commentNestedView;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.forumTitleLayout = forumTitleLayout;
    this.galleryImageView = galleryImageView;
    this.loadMoreDivider = loadMoreDivider;
    this.loadMoreText = loadMoreText;
    this.parentLayout = parentLayout;
    this.postCommentLayout = postCommentLayout;
    this.postCommentView = postCommentView;
    this.removeImageView = removeImageView;
    this.sendCommentView = sendCommentView;
    this.textComment = textComment;
    this.uploadImageView = uploadImageView;
    this.uploadImageViewFrameLayout = uploadImageViewFrameLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent, so there are no container layout parameters and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumPostCommentBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, is used only for layout parameters. attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_forum_post_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumPostCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.CommentRecyclerView;
      // findChildViewById is generic, so the assignment decides the cast. If the view with this ID
      // is not a RecyclerView, a ClassCastException is raised here instead of the missing-view
      // exception below.
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.ErrorView;
      // ErrorView and CommonPassiveDialogView are project view classes. The layout must declare
      // these classes, or subclasses of them, under these IDs for the implicit cast to succeed.
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      RelativeLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_nested_view;
      NestedScrollView commentNestedView = ViewBindings.findChildViewById(rootView, id);
      if (commentNestedView == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      // Only the include's presence is tested here. Its contents become typed through
      // ForumTitleBinding.bind on the next step, and anything thrown by that call is not caught in
      // this method.
      View forumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumTitleLayout == null) {
        break missingId;
      }
      ForumTitleBinding binding_forumTitleLayout = ForumTitleBinding.bind(forumTitleLayout);

      id = R.id.galleryImageView;
      ImageView galleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (galleryImageView == null) {
        break missingId;
      }

      id = R.id.load_more_divider;
      // Typed as a plain View, so any kind of view carrying this ID satisfies the lookup.
      View loadMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreDivider == null) {
        break missingId;
      }

      id = R.id.load_more_text;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Three field names differ from their IDs: postComment becomes postCommentLayout,
      // removeImage becomes removeImageView, and sendComment becomes sendCommentView.
      id = R.id.postComment;
      RelativeLayout postCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (postCommentLayout == null) {
        break missingId;
      }

      id = R.id.postCommentView;
      ImageView postCommentView = ViewBindings.findChildViewById(rootView, id);
      if (postCommentView == null) {
        break missingId;
      }

      id = R.id.removeImage;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = R.id.sendComment;
      ImageView sendCommentView = ViewBindings.findChildViewById(rootView, id);
      if (sendCommentView == null) {
        break missingId;
      }

      id = R.id.textComment;
      // The only editable view in this binding; callers read the comment text from this field.
      EditText textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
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

      // The argument order must match the constructor exactly, with binding_forumTitleLayout
      // passed in place of the raw include view. The root cast requires a RelativeLayout at the
      // top of activity_forum_post_comment.
      return new ForumPostCommentBinding((RelativeLayout) rootView, commentRecyclerView, errorView,
          commentLayout, commentNestedView, commonPassiveDialogView, binding_forumTitleLayout,
          galleryImageView, loadMoreDivider, loadMoreText, parentLayout, postCommentLayout,
          postCommentView, removeImageView, sendCommentView, textComment, uploadImageView,
          uploadImageViewFrameLayout);
    }
    // id holds the last ID tried. For example, if sendComment is absent, the first thirteen
    // lookups succeed, and the message ends with a name of the form package:id/sendComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
