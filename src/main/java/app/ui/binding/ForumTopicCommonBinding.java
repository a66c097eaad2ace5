/*
 * Gives typed access to the views of the forum topic layout, so callers use fields instead of
 * repeated lookups. A caller either calls inflate, which builds R.layout.forum_topic_common_view
 * and hands the new root to bind, or calls bind on a root it already has. bind fetches each
 * required child by id, stops at the first one that is absent and throws with that id's resource
 * name. Only when every view is present does it call the private constructor, which just stores
 * them. The included unfurl preview is wrapped in its own UnfurlBinding, and the root also serves
 * as contentLayout.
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
import androidx.appcompat.widget.AppCompatButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.HorizontalFlowLayout;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind. Every field is final and set once,
 * so a binding keeps pointing at the views it was built with.
 */
public final class ForumTopicCommonBinding {
  /**
   * Reached from outside only as contentLayout, which bind sets to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatButton buttonFollow;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final CustomTextView commentedByProfileName;

  @NonNull
  public final TextView commentedByTime;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final ForumUserProfileImageCommonView forumCommentUserProfileImage;

  @NonNull
  public final ForumUserProfileImageCommonView forumTopicUserProfileImage;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageTopic;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and rootView are
   * one object.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomTextView postTime;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final RelativeLayout profileParentLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout shareView;

  @NonNull
  public final HorizontalFlowLayout tagsLayout;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textDislike;

  @NonNull
  public final TextView textLike;

  @NonNull
  public final TextView textviewFeatured;

  @NonNull
  public final CustomTextView textviewProfileName;

  @NonNull
  public final TextView textviewTopicContent;

  @NonNull
  public final TextView textviewTopicTitle;

  @NonNull
  public final LinearLayout textviewTopicTitleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * A nested binding rather than a plain view, built by UnfurlBinding.bind from the child with id
   * unfurl_preview.
   */
  @NonNull
  public final UnfurlBinding unfurlPreview;

  @NonNull
  public final CustomTextView userHeaderText;

  @NonNull
  public final CustomTextView userProfession;

  @NonNull
  public final LinearLayout voteLayout;

  /**
   * Stores each argument unchanged and checks nothing itself; bind has already confirmed that
   * every argument is non-null before calling it.
   */
  private ForumTopicCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull AppCompatButton buttonFollow,
      @NonNull RelativeLayout commentLayout, @NonNull CustomTextView commentedByProfileName,
      @NonNull TextView commentedByTime, @NonNull TextView commentsCount,
      @NonNull ForumUserProfileImageCommonView forumCommentUserProfileImage,
      @NonNull ForumUserProfileImageCommonView forumTopicUserProfileImage,
      @NonNull ImageView imageMore, @NonNull ImageView imageShare, @NonNull ImageView imageTopic,
      @NonNull RelativeLayout contentLayout, @NonNull CustomTextView postTime,
      @NonNull RelativeLayout profileLayout, @NonNull RelativeLayout profileParentLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout shareView,
      @NonNull HorizontalFlowLayout tagsLayout, @NonNull TextView textComment,
      @NonNull TextView textDislike, @NonNull TextView textLike, @NonNull TextView textviewFeatured,
      @NonNull CustomTextView textviewProfileName, @NonNull TextView textviewTopicContent,
      @NonNull TextView textviewTopicTitle, @NonNull LinearLayout textviewTopicTitleLayout,
      @NonNull RelativeLayout topLayout, @NonNull UnfurlBinding unfurlPreview,
      @NonNull CustomTextView userHeaderText, @NonNull CustomTextView userProfession,
      @NonNull LinearLayout voteLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonFollow = buttonFollow;
    this.commentLayout = commentLayout;
    this.commentedByProfileName = commentedByProfileName;
    this.commentedByTime = commentedByTime;
    this.commentsCount = commentsCount;
    this.forumCommentUserProfileImage = forumCommentUserProfileImage;
    this.forumTopicUserProfileImage = forumTopicUserProfileImage;
    this.imageMore = imageMore;
    this.imageShare = imageShare;
    this.imageTopic = imageTopic;
    this.contentLayout = contentLayout;
    this.postTime = postTime;
    this.profileLayout = profileLayout;
    this.profileParentLayout = profileParentLayout;
    this.relativeLayout = relativeLayout;
    this.shareView = shareView;
    this.tagsLayout = tagsLayout;
    this.textComment = textComment;
    this.textDislike = textDislike;
    this.textLike = textLike;
    this.textviewFeatured = textviewFeatured;
    this.textviewProfileName = textviewProfileName;
    this.textviewTopicContent = textviewTopicContent;
    this.textviewTopicTitle = textviewTopicTitle;
    this.textviewTopicTitleLayout = textviewTopicTitleLayout;
    this.topLayout = topLayout;
    this.unfurlPreview = unfurlPreview;
    this.userHeaderText = userHeaderText;
    this.userProfession = userProfession;
    this.voteLayout = voteLayout;
  }

  /**
   * attachToParent is passed to the inflater as false so that parent only supplies layout params,
   * and attaching is done by hand afterwards. Letting the inflater attach would make it return
   * parent instead of the new root, and bind needs the root. When attachToParent is true, parent
   * must not be null, because addView is called on it.
   */
  @NonNull
  public static ForumTopicCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forum_topic_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root that was just added to parent stays attached.
    return bind(root);
  }

  /**
   * Looks up children in a fixed order, and each lookup has a null check that breaks out of the
   * labelled block. Leaving the block therefore always means some lookup failed, and id still
   * names that one. Example: if bottomLayout is found but button_follow is not, id is
   * R.id.button_follow when the break fires, the message names it, and the views after it are
   * never looked up.
   */
  @NonNull
  public static ForumTopicCommonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The label lets any failed lookup jump past the return to the error code below. The return
    // inside the block is the only way out with a result.
    missingId: {
      id = R.id.bottomLayout;
      // The cast throws ClassCastException if the view with this id has another type. That case
      // never reaches the "Missing required view" message, which covers only null.
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.button_follow;
      AppCompatButton buttonFollow = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      RelativeLayout commentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.commented_by_profile_name;
      // The field type is a custom subclass, so the layout's view with this id must be that class
      // or a subclass of it.
      CustomTextView commentedByProfileName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentedByProfileName == null) {
        break missingId;
      }

      id = R.id.commented_by_time;
      TextView commentedByTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentedByTime == null) {
        break missingId;
      }

      id = R.id.comments_count;
      TextView commentsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.forum_comment_user_profile_image_common_view;
      // Two views of the same custom type are told apart only by their ids: this one uses the
      // comment id, the next one the topic id.
      ForumUserProfileImageCommonView forumCommentUserProfileImage = (ForumUserProfileImageCommonView) ViewBindings.findChildViewById(rootView, id);
      if (forumCommentUserProfileImage == null) {
        break missingId;
      }

      id = R.id.forum_topic_user_profile_image_common_view;
      ForumUserProfileImageCommonView forumTopicUserProfileImage = (ForumUserProfileImageCommonView) ViewBindings.findChildViewById(rootView, id);
      if (forumTopicUserProfileImage == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.image_topic;
      ImageView imageTopic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTopic == null) {
        break missingId;
      }

      // The root is the content layout, so it is cast rather than searched for. It cannot be
      // missing, so no null check is needed, but a root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // id is set again here because the cast above changed nothing, so a failure now reports
      // post_time.
      id = R.id.post_time;
      CustomTextView postTime = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (postTime == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      RelativeLayout profileLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_parent_layout;
      RelativeLayout profileParentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileParentLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.share_view;
      LinearLayout shareView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      // The tag container is a HorizontalFlowLayout, so changing its tag in the XML means changing
      // this cast and the field type together.
      HorizontalFlowLayout tagsLayout = (HorizontalFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.text_comment;
      TextView textComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textDislike;
      TextView textDislike = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDislike == null) {
        break missingId;
      }

      id = R.id.textlike;
      TextView textLike = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLike == null) {
        break missingId;
      }

      id = R.id.textview_featured;
      TextView textviewFeatured = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewFeatured == null) {
        break missingId;
      }

      id = R.id.textview_profile_name;
      CustomTextView textviewProfileName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileName == null) {
        break missingId;
      }

      id = R.id.textview_topic_content;
      TextView textviewTopicContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewTopicContent == null) {
        break missingId;
      }

      id = R.id.textview_topic_title;
      TextView textviewTopicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewTopicTitle == null) {
        break missingId;
      }

      id = R.id.textview_topic_title_layout;
      LinearLayout textviewTopicTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textviewTopicTitleLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.unfurl_preview;
      // Fetched as a plain View, because its children are reached through a separate binding class
      // rather than through one widget type.
      View unfurlPreview = ViewBindings.findChildViewById(rootView, id);
      if (unfurlPreview == null) {
        break missingId;
      }
      // UnfurlBinding.bind runs at once, before the remaining lookups. Anything it throws leaves
      // this method unchanged, and the views after it are never checked.
      UnfurlBinding binding_unfurlPreview = UnfurlBinding.bind(unfurlPreview);

      id = R.id.user_header_text;
      CustomTextView userHeaderText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (userHeaderText == null) {
        break missingId;
      }

      id = R.id.user_profession;
      CustomTextView userProfession = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (userProfession == null) {
        break missingId;
      }

      id = R.id.voteLayout;
      // The last required lookup. Passing it means all 31 views above were found, whether by
      // lookup or, for contentLayout, by cast.
      LinearLayout voteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView gets its RelativeLayout cast again here
      // for the private root field.
      return new ForumTopicCommonBinding((RelativeLayout) rootView, bottomLayout, buttonFollow,
          commentLayout, commentedByProfileName, commentedByTime, commentsCount,
          forumCommentUserProfileImage, forumTopicUserProfileImage, imageMore, imageShare,
          imageTopic, contentLayout, postTime, profileLayout, profileParentLayout,
          relativeLayout, shareView, tagsLayout, textComment, textDislike, textLike,
          textviewFeatured, textviewProfileName, textviewTopicContent, textviewTopicTitle,
          textviewTopicTitleLayout, topLayout, binding_unfurlPreview, userHeaderText,
          userProfession, voteLayout);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form, so the message ends with text such as id/comments_count.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with null fields, keeps the @NonNull promise
    // on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
