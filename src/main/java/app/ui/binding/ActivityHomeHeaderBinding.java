/*
 * Holds typed references to the views of a header laid out under a RelativeLayout root, so callers
 * read fields instead of searching the tree themselves. The only way to get an instance is the
 * static bind method. It takes a view that has already been inflated, looks up ten children by
 * resource ID beneath it, and passes them to the private constructor. Because the constructor is
 * reached only after every lookup returned non-null, each field of an existing instance refers to
 * a real view. If a child is missing, binding stops with a NullPointerException naming that
 * child's resource, and no partial binding is returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class ActivityHomeHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.TagsSelectionSearchImage; the field name starts in lower case as callers read
   * it.
   */
  @NonNull
  public final ImageView tagsSelectionSearchImage;

  @NonNull
  public final CustomTextView activityHomeHeaderText;

  /**
   * Bound from R.id.activity_home_image_divider, the only ID in this class written in snake case.
   */
  @NonNull
  public final ImageView activityHomeImageDivider;

  @NonNull
  public final ImageView activityHomeBrateVelIv;

  /**
   * Typed as TextView, so the view with this ID may be any TextView subclass, an EditText
   * included.
   */
  @NonNull
  public final TextView activityHomeSearchEditText;

  @NonNull
  public final RelativeLayout activityHomeSearchEditTextLayout;

  @NonNull
  public final ImageView activityHomeThemeIv;

  @NonNull
  public final RelativeLayout activityHomeTitleLayout;

  @NonNull
  public final ForumUserProfileImageCommonView forumUserProfileImageCommonView;

  @NonNull
  public final RelativeLayout rrActivityHomeForumHeader;

  /**
   * Private: bind is its sole caller, and bind passes only views it has already checked for null,
   * in parameter order.
   */
  private ActivityHomeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tagsSelectionSearchImage, @NonNull CustomTextView activityHomeHeaderText,
      @NonNull ImageView activityHomeImageDivider, @NonNull ImageView activityHomeBrateVelIv,
      @NonNull TextView activityHomeSearchEditText,
      @NonNull RelativeLayout activityHomeSearchEditTextLayout,
      @NonNull ImageView activityHomeThemeIv, @NonNull RelativeLayout activityHomeTitleLayout,
      @NonNull ForumUserProfileImageCommonView forumUserProfileImageCommonView,
      @NonNull RelativeLayout rrActivityHomeForumHeader) {
    this.rootView = rootView;
    this.tagsSelectionSearchImage = tagsSelectionSearchImage;
    this.activityHomeHeaderText = activityHomeHeaderText;
    this.activityHomeImageDivider = activityHomeImageDivider;
    this.activityHomeBrateVelIv = activityHomeBrateVelIv;
    this.activityHomeSearchEditText = activityHomeSearchEditText;
    this.activityHomeSearchEditTextLayout = activityHomeSearchEditTextLayout;
    this.activityHomeThemeIv = activityHomeThemeIv;
    this.activityHomeTitleLayout = activityHomeTitleLayout;
    this.forumUserProfileImageCommonView = forumUserProfileImageCommonView;
    this.rrActivityHomeForumHeader = rrActivityHomeForumHeader;
  }

  @NonNull
  public static ActivityHomeHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the ID that
    // was being sought. For example, if activityHomeSearchEditText is absent, id equals
    // R.id.activityHomeSearchEditText when control reaches the message line, and the four views
    // found before it are dropped.
    missingId: {
      id = R.id.TagsSelectionSearchImage;
      // findChildViewById takes its return type from the variable, so a view with this ID that is
      // not an ImageView fails here with ClassCastException, not with the missing-view error
      // below.
      ImageView tagsSelectionSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (tagsSelectionSearchImage == null) {
        break missingId;
      }

      id = R.id.activityHomeHeaderText;
      CustomTextView activityHomeHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeHeaderText == null) {
        break missingId;
      }

      id = R.id.activity_home_image_divider;
      ImageView activityHomeImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeImageDivider == null) {
        break missingId;
      }

      id = R.id.activityHomeBrateVelIv;
      ImageView activityHomeBrateVelIv = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeBrateVelIv == null) {
        break missingId;
      }

      id = R.id.activityHomeSearchEditText;
      TextView activityHomeSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSearchEditText == null) {
        break missingId;
      }

      id = R.id.activityHomeSearchEditTextLayout;
      RelativeLayout activityHomeSearchEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSearchEditTextLayout == null) {
        break missingId;
      }

      id = R.id.activityHomeThemeIv;
      ImageView activityHomeThemeIv = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeThemeIv == null) {
        break missingId;
      }

      id = R.id.activityHomeTitleLayout;
      RelativeLayout activityHomeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeTitleLayout == null) {
        break missingId;
      }

      id = R.id.forumUserProfileImageCommonView;
      ForumUserProfileImageCommonView forumUserProfileImageCommonView = ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileImageCommonView == null) {
        break missingId;
      }

      id = R.id.rrActivityHomeForumHeader;
      RelativeLayout rrActivityHomeForumHeader = ViewBindings.findChildViewById(rootView, id);
      if (rrActivityHomeForumHeader == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeeded. The cast requires the root
      // itself to be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityHomeHeaderBinding((RelativeLayout) rootView, tagsSelectionSearchImage,
          activityHomeHeaderText, activityHomeImageDivider, activityHomeBrateVelIv,
          activityHomeSearchEditText, activityHomeSearchEditTextLayout, activityHomeThemeIv,
          activityHomeTitleLayout, forumUserProfileImageCommonView, rrActivityHomeForumHeader);
    }
    // getResourceName returns the qualified package:type/entry form, so the message ends in text
    // such as id/activityHomeThemeIv instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
