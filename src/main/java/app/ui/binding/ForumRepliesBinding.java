/*
 * Binds the activity_forum_replies layout: an error view, a disclaimer layout, a divider, a
 * comment view, a nested title binding, and a reply area with an EditText input, send button,
 * load-more text, NestedScrollView and RecyclerView. Callers inflate through either overload,
 * which calls bind, or pass an inflated root to bind themselves. bind looks up fourteen child IDs
 * in order, turning the view at forum_title_layout into a ForumTitleBinding, and throws a
 * NullPointerException with the resource name of the first ID it cannot find. The root must be a
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumCommentCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

public final class ForumRepliesBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under the capitalized ID ErrorView, not an ID matching this field's name.
   */
  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RelativeLayout disclaimerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ForumCommentCommonView forumCommentView;

  /**
   * Holds a ForumTitleBinding built from the view at forum_title_layout rather than that view
   * itself.
   */
  @NonNull
  public final ForumTitleBinding forumTitleLayout;

  @NonNull
  public final EditText repliesCommentInput;

  @NonNull
  public final RelativeLayout repliesCommentInputLayout;

  @NonNull
  public final RelativeLayout repliesCommentLayout;

  @NonNull
  public final TextView repliesCommentLoadMoreText;

  @NonNull
  public final NestedScrollView repliesCommentNestedView;

  @NonNull
  public final RelativeLayout repliesCommentParentLayout;

  @NonNull
  public final RecyclerView repliesCommentRecyclerView;

  @NonNull
  public final ImageView repliesCommentSendButton;

  /**
   * Typed as ImageView and found under the camel-case ID repliesCommentView, unlike the snake-case
   * IDs of the other reply fields.
   */
  @NonNull
  public final ImageView repliesCommentView;

  private ForumRepliesBinding(@NonNull RelativeLayout rootView, @NonNull ErrorView errorView,
      @NonNull RelativeLayout disclaimerLayout, @NonNull View divider,
      @NonNull ForumCommentCommonView forumCommentView,
      @NonNull ForumTitleBinding forumTitleLayout, @NonNull EditText repliesCommentInput,
      @NonNull RelativeLayout repliesCommentInputLayout,
      @NonNull RelativeLayout repliesCommentLayout,
      @NonNull TextView repliesCommentLoadMoreText,
      @NonNull NestedScrollView repliesCommentNestedView,
      @NonNull RelativeLayout repliesCommentParentLayout,
      @NonNull RecyclerView repliesCommentRecyclerView,
      @NonNull ImageView repliesCommentSendButton, @NonNull ImageView repliesCommentView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.disclaimerLayout = disclaimerLayout;
    this.divider = divider;
    this.forumCommentView = forumCommentView;
    this.forumTitleLayout = forumTitleLayout;
    this.repliesCommentInput = repliesCommentInput;
    this.repliesCommentInputLayout = repliesCommentInputLayout;
    this.repliesCommentLayout = repliesCommentLayout;
    this.repliesCommentLoadMoreText = repliesCommentLoadMoreText;
    this.repliesCommentNestedView = repliesCommentNestedView;
    this.repliesCommentParentLayout = repliesCommentParentLayout;
    this.repliesCommentRecyclerView = repliesCommentRecyclerView;
    this.repliesCommentSendButton = repliesCommentSendButton;
    this.repliesCommentView = repliesCommentView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view; attaching, when asked for, happens on the
    // next lines.
    android.view.View root = inflater.inflate(R.layout.activity_forum_replies, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumRepliesBinding bind(@NonNull android.view.View rootView) {
    // Outlives the labeled block so the failing ID is still known after a break.
    int id;
    missingId: {
      id = R.id.ErrorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.disclaimer_layout;
      RelativeLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.forum_comment_view;
      ForumCommentCommonView forumCommentView = ViewBindings.findChildViewById(rootView, id);
      if (forumCommentView == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      // Only presence is checked here, as a plain View; the typed nested binding is made from it
      // on the next line.
      View forumTitleView = ViewBindings.findChildViewById(rootView, id);
      if (forumTitleView == null) {
        break missingId;
      }
      // Built before the remaining ten lookups, so this nested binding is created even when a
      // later ID is missing and the method then throws.
      ForumTitleBinding binding_forumTitleLayout = ForumTitleBinding.bind(forumTitleView);

      id = R.id.replies_comment_input;
      EditText repliesCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentInput == null) {
        break missingId;
      }

      id = R.id.replies_comment_input_layout;
      RelativeLayout repliesCommentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentInputLayout == null) {
        break missingId;
      }

      id = R.id.replies_comment_layout;
      RelativeLayout repliesCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentLayout == null) {
        break missingId;
      }

      id = R.id.replies_comment_load_more_text;
      TextView repliesCommentLoadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentLoadMoreText == null) {
        break missingId;
      }

      id = R.id.replies_comment_nested_view;
      // Each lookup is typed by its local variable, so a view with the right ID but the wrong
      // class throws ClassCastException instead of breaking out.
      NestedScrollView repliesCommentNestedView = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentNestedView == null) {
        break missingId;
      }

      id = R.id.replies_comment_parent_layout;
      RelativeLayout repliesCommentParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentParentLayout == null) {
        break missingId;
      }

      id = R.id.replies_comment_recycler_view;
      RecyclerView repliesCommentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentRecyclerView == null) {
        break missingId;
      }

      id = R.id.replies_comment_send_button;
      ImageView repliesCommentSendButton = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentSendButton == null) {
        break missingId;
      }

      id = R.id.repliesCommentView;
      ImageView repliesCommentView = ViewBindings.findChildViewById(rootView, id);
      if (repliesCommentView == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw title view, in the forumTitleLayout slot.
      return new ForumRepliesBinding((RelativeLayout) rootView, errorView, disclaimerLayout, divider,
          forumCommentView, binding_forumTitleLayout, repliesCommentInput,
          repliesCommentInputLayout, repliesCommentLayout, repliesCommentLoadMoreText,
          repliesCommentNestedView, repliesCommentParentLayout, repliesCommentRecyclerView,
          repliesCommentSendButton, repliesCommentView);
    }
    // Example: if only replies_comment_send_button and repliesCommentView are absent, the block
    // breaks at the send button, so only that ID is named and the later one is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
