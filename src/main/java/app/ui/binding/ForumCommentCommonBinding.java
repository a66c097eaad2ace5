/*
 * Binds R.layout.forum_comment_common_view to nineteen typed fields, one of which is the root
 * itself under a second name. inflate builds the tree and calls bind. bind looks up eighteen
 * children by ID, takes the root as rootLayout without a lookup, and builds the binding only when
 * none is missing. A missing child ends in a NullPointerException naming its resource, and no
 * partial binding is returned.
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
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class ForumCommentCommonBinding {
  /**
   * The same object as rootLayout; bind passes the root into both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonFollowLayout;

  /**
   * Typed as plain View, so a view of any class with this ID is accepted; the same holds for
   * divider.
   */
  @NonNull
  public final View commentDivider;

  @NonNull
  public final RelativeLayout commentViewLayout;

  @NonNull
  public final RelativeLayout disclaimerLayout;

  @NonNull
  public final View divider;

  /**
   * Bound from R.id.forum_comment_user_profile_image_common_view.
   */
  @NonNull
  public final ForumUserProfileImageCommonView forumCommentUserProfileImage;

  @NonNull
  public final ImageView forumTopicMore;

  @NonNull
  public final ImageView imageComment;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so it always equals rootView and
   * can never be the cause of the missing-view error.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout repliesLayout;

  @NonNull
  public final RelativeLayout replyTextLayout;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textCommentCount;

  @NonNull
  public final TextView textDislikeCount;

  @NonNull
  public final CustomTextView textProfileName;

  @NonNull
  public final TextView textReplies;

  @NonNull
  public final TextView textTimeStamp;

  /**
   * Bound from R.id.textlikeCount, whose lowercase l differs from the field name; renaming that ID
   * in the layout means changing bind as well.
   */
  @NonNull
  public final TextView textLikeCount;

  @NonNull
  public final LinearLayout voteLayout;

  /**
   * Private, and called only from bind with views it has already checked. rootView and rootLayout
   * arrive as two arguments holding the same object. The long run of TextView parameters would
   * accept a swapped order without a compile error.
   */
  private ForumCommentCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonFollowLayout, @NonNull View commentDivider,
      @NonNull RelativeLayout commentViewLayout, @NonNull RelativeLayout disclaimerLayout,
      @NonNull View divider, @NonNull ForumUserProfileImageCommonView forumCommentUserProfileImage,
      @NonNull ImageView forumTopicMore, @NonNull ImageView imageComment,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout repliesLayout,
      @NonNull RelativeLayout replyTextLayout, @NonNull TextView textComment,
      @NonNull TextView textCommentCount, @NonNull TextView textDislikeCount,
      @NonNull CustomTextView textProfileName, @NonNull TextView textReplies,
      @NonNull TextView textTimeStamp, @NonNull TextView textLikeCount,
      @NonNull LinearLayout voteLayout) {
    this.rootView = rootView;
    this.buttonFollowLayout = buttonFollowLayout;
    this.commentDivider = commentDivider;
    this.commentViewLayout = commentViewLayout;
    this.disclaimerLayout = disclaimerLayout;
    this.divider = divider;
    this.forumCommentUserProfileImage = forumCommentUserProfileImage;
    this.forumTopicMore = forumTopicMore;
    this.imageComment = imageComment;
    this.rootLayout = rootLayout;
    this.repliesLayout = repliesLayout;
    this.replyTextLayout = replyTextLayout;
    this.textComment = textComment;
    this.textCommentCount = textCommentCount;
    this.textDislikeCount = textDislikeCount;
    this.textProfileName = textProfileName;
    this.textReplies = textReplies;
    this.textTimeStamp = textTimeStamp;
    this.textLikeCount = textLikeCount;
    this.voteLayout = voteLayout;
  }

  @NonNull
  public static ForumCommentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, which would otherwise return parent instead of this layout's
    // root; parent only supplies layout parameters here. It must be non-null when attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.forum_comment_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumCommentCommonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // id is declared before the labelled block so that, after any break, it still holds the ID of
    // the lookup that failed.
    missingId: {
      id = R.id.buttonFollowLayout;
      LinearLayout buttonFollowLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonFollowLayout == null) {
        break missingId;
      }

      id = R.id.comment_divider;
      View commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.comment_view_layout;
      RelativeLayout commentViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentViewLayout == null) {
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

      id = R.id.forum_comment_user_profile_image_common_view;
      ForumUserProfileImageCommonView forumCommentUserProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (forumCommentUserProfileImage == null) {
        break missingId;
      }

      id = R.id.forum_topic_more;
      ImageView forumTopicMore = ViewBindings.findChildViewById(rootView, id);
      if (forumTopicMore == null) {
        break missingId;
      }

      id = R.id.image_comment;
      ImageView imageComment = ViewBindings.findChildViewById(rootView, id);
      if (imageComment == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, even if a later child is also missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.repliesLayout;
      RelativeLayout repliesLayout = ViewBindings.findChildViewById(rootView, id);
      if (repliesLayout == null) {
        break missingId;
      }

      id = R.id.reply_text_layout;
      RelativeLayout replyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyTextLayout == null) {
        break missingId;
      }

      id = R.id.text_comment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textCommentCount;
      TextView textCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (textCommentCount == null) {
        break missingId;
      }

      id = R.id.textDislikeCount;
      TextView textDislikeCount = ViewBindings.findChildViewById(rootView, id);
      if (textDislikeCount == null) {
        break missingId;
      }

      id = R.id.textProfileName;
      CustomTextView textProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textProfileName == null) {
        break missingId;
      }

      id = R.id.textReplies;
      TextView textReplies = ViewBindings.findChildViewById(rootView, id);
      if (textReplies == null) {
        break missingId;
      }

      id = R.id.textTimeStamp;
      TextView textTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (textTimeStamp == null) {
        break missingId;
      }

      id = R.id.textlikeCount;
      TextView textLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (textLikeCount == null) {
        break missingId;
      }

      id = R.id.voteLayout;
      LinearLayout voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; this cannot fail, since the same cast
      // already passed above.
      return new ForumCommentCommonBinding((RelativeLayout) rootView, buttonFollowLayout,
          commentDivider, commentViewLayout, disclaimerLayout, divider,
          forumCommentUserProfileImage, forumTopicMore, imageComment, rootLayout, repliesLayout,
          replyTextLayout, textComment, textCommentCount, textDislikeCount, textProfileName,
          textReplies, textTimeStamp, textLikeCount, voteLayout);
    }
    // Example: with textReplies absent but every earlier child present, id equals R.id.textReplies
    // and the message ends in id/textReplies. textTimeStamp and the children after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
