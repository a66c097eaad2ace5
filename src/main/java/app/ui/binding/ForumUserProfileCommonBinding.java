/*
 * Gathers the twenty children of the forum_user_profile_common_view layout into one object of
 * final, typed references. inflate builds the tree from that layout, adds it to the given parent
 * when asked, and hands the root to bind; bind can also be called on a tree inflated elsewhere.
 * bind checks each required id in a fixed order. It builds the object through the private
 * constructor when all are found, and otherwise throws an exception naming the first absent id.
 * Several children use project view classes or library widgets instead of plain platform ones, so
 * the layout must declare those classes at their ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind and no member changes a field after construction, so a binding
 * always refers to the same views.
 */
public final class ForumUserProfileCommonBinding {
  /**
   * The view given to bind, cast to RelativeLayout; every child field below was found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout forumEditFollowButtonLayout;

  @NonNull
  public final LinearLayout forumTagFollowerLayout;

  /**
   * Typed as CustomTextView, not TextView, so callers get that class without another cast; the
   * cast in bind enforces it, and a plain TextView in the layout fails there.
   */
  @NonNull
  public final CustomTextView forumUserAboutProfile;

  @NonNull
  public final CustomTextView forumUserEducation;

  @NonNull
  public final CustomTextView forumUserLanguageKnown;

  /**
   * Declared as a plain TextView while several neighbouring profile texts are CustomTextView;
   * changing the widget class in the layout also means changing this field and its cast in bind.
   */
  @NonNull
  public final TextView forumUserProfession;

  @NonNull
  public final LinearLayout forumUserProfileDetailLayout;

  @NonNull
  public final CustomTextView forumUserProfileExperience;

  /**
   * An androidx appcompat AppCompatButton rather than android.widget.Button; the view inflated at
   * this id must be that class or the cast in bind throws.
   */
  @NonNull
  public final AppCompatButton forumUserProfileFollowButton;

  @NonNull
  public final TextView forumUserProfileFollowerText;

  @NonNull
  public final TextView forumUserProfileFollowingText;

  @NonNull
  public final ForumUserProfileImageCommonView forumUserProfileImageCommonView;

  @NonNull
  public final TextView forumUserProfileLocation;

  @NonNull
  public final CustomTextView forumUserProfileName;

  @NonNull
  public final LinearLayout forumUserProfilePageLayout;

  @NonNull
  public final RelativeLayout forumUserProfileParentLayout;

  @NonNull
  public final CustomTextView forumUserProfilePractitionerID;

  @NonNull
  public final ImageView forumUserProfileRightButton;

  @NonNull
  public final TextView forumUserProfileTagText;

  /**
   * A platform RatingBar; bind only fetches it, so any rating shown comes from the layout or from
   * what the caller sets later.
   */
  @NonNull
  public final RatingBar forumUserRating;

  /**
   * Private, so the checks in bind are the only way to create a binding. The twenty views arrive
   * in the order bind lists them, and with TextView and CustomTextView parameters side by side, a
   * reordering would still compile while pointing fields at the wrong views.
   */
  private ForumUserProfileCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout forumEditFollowButtonLayout,
      @NonNull LinearLayout forumTagFollowerLayout, @NonNull CustomTextView forumUserAboutProfile,
      @NonNull CustomTextView forumUserEducation, @NonNull CustomTextView forumUserLanguageKnown,
      @NonNull TextView forumUserProfession, @NonNull LinearLayout forumUserProfileDetailLayout,
      @NonNull CustomTextView forumUserProfileExperience,
      @NonNull AppCompatButton forumUserProfileFollowButton,
      @NonNull TextView forumUserProfileFollowerText,
      @NonNull TextView forumUserProfileFollowingText,
      @NonNull ForumUserProfileImageCommonView forumUserProfileImageCommonView,
      @NonNull TextView forumUserProfileLocation, @NonNull CustomTextView forumUserProfileName,
      @NonNull LinearLayout forumUserProfilePageLayout,
      @NonNull RelativeLayout forumUserProfileParentLayout,
      @NonNull CustomTextView forumUserProfilePractitionerID,
      @NonNull ImageView forumUserProfileRightButton, @NonNull TextView forumUserProfileTagText,
      @NonNull RatingBar forumUserRating) {
    // Plain assignments; the constructor does no checking of its own and relies on bind for
    // non-null arguments.
    this.rootView = rootView;
    this.forumEditFollowButtonLayout = forumEditFollowButtonLayout;
    this.forumTagFollowerLayout = forumTagFollowerLayout;
    this.forumUserAboutProfile = forumUserAboutProfile;
    this.forumUserEducation = forumUserEducation;
    this.forumUserLanguageKnown = forumUserLanguageKnown;
    this.forumUserProfession = forumUserProfession;
    this.forumUserProfileDetailLayout = forumUserProfileDetailLayout;
    this.forumUserProfileExperience = forumUserProfileExperience;
    this.forumUserProfileFollowButton = forumUserProfileFollowButton;
    this.forumUserProfileFollowerText = forumUserProfileFollowerText;
    this.forumUserProfileFollowingText = forumUserProfileFollowingText;
    this.forumUserProfileImageCommonView = forumUserProfileImageCommonView;
    this.forumUserProfileLocation = forumUserProfileLocation;
    this.forumUserProfileName = forumUserProfileName;
    this.forumUserProfilePageLayout = forumUserProfilePageLayout;
    this.forumUserProfileParentLayout = forumUserProfileParentLayout;
    this.forumUserProfilePractitionerID = forumUserProfilePractitionerID;
    this.forumUserProfileRightButton = forumUserProfileRightButton;
    this.forumUserProfileTagText = forumUserProfileTagText;
    this.forumUserRating = forumUserRating;
  }

  /**
   * Pass a null parent with attachToParent false to get a detached tree; a null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static ForumUserProfileCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's root rather than the parent,
    // which is what bind must receive. A non-null parent still decides the layout params, and
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.forum_user_profile_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id in the newly inflated tree surfaces as an exception from this call.
    return bind(root);
  }

  /**
   * Accepts any view tree, provided its root is a RelativeLayout and all twenty ids are present
   * beneath it with matching widget classes.
   */
  @NonNull
  public static ForumUserProfileCommonBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Every failed check breaks to the code after this block, skipping the return; id then holds
    // the lookup that failed, since it is reassigned right before each search.
    missingId: {
      // Checked first, so if both this id and forumUserRating are absent, only
      // forumEditFollowButtonLayout appears in the message.
      id = R.id.forumEditFollowButtonLayout;
      RelativeLayout forumEditFollowButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (forumEditFollowButtonLayout == null) {
        break missingId;
      }

      id = R.id.forum_tag_follower_layout;
      LinearLayout forumTagFollowerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forumTagFollowerLayout == null) {
        break missingId;
      }

      id = R.id.forumUserAboutProfile;
      CustomTextView forumUserAboutProfile = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserAboutProfile == null) {
        break missingId;
      }

      id = R.id.forumUserEducation;
      CustomTextView forumUserEducation = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserEducation == null) {
        break missingId;
      }

      id = R.id.forumUserLanguageKnown;
      CustomTextView forumUserLanguageKnown = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserLanguageKnown == null) {
        break missingId;
      }

      id = R.id.forumUserProfession;
      TextView forumUserProfession = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfession == null) {
        break missingId;
      }

      id = R.id.forum_user_profile_detail_layout;
      LinearLayout forumUserProfileDetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileDetailLayout == null) {
        break missingId;
      }

      id = R.id.forumUserProfileExperience;
      CustomTextView forumUserProfileExperience = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileExperience == null) {
        break missingId;
      }

      id = R.id.forumUserProfileFollowButton;
      AppCompatButton forumUserProfileFollowButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileFollowButton == null) {
        break missingId;
      }

      id = R.id.forumUserProfileFollowerText;
      TextView forumUserProfileFollowerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileFollowerText == null) {
        break missingId;
      }

      id = R.id.forumUserProfileFollowingText;
      TextView forumUserProfileFollowingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileFollowingText == null) {
        break missingId;
      }

      // A project view class; any other view at this id causes ClassCastException here rather than
      // the missing-view exception.
      id = R.id.forum_user_profile_image_common_view;
      ForumUserProfileImageCommonView forumUserProfileImageCommonView = (ForumUserProfileImageCommonView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileImageCommonView == null) {
        break missingId;
      }

      id = R.id.forumUserProfileLocation;
      TextView forumUserProfileLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileLocation == null) {
        break missingId;
      }

      id = R.id.forumUserProfileName;
      CustomTextView forumUserProfileName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileName == null) {
        break missingId;
      }

      id = R.id.forumUserProfilePageLayout;
      LinearLayout forumUserProfilePageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfilePageLayout == null) {
        break missingId;
      }

      id = R.id.forumUserProfileParentLayout;
      RelativeLayout forumUserProfileParentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileParentLayout == null) {
        break missingId;
      }

      id = R.id.forumUserProfilePractitionerID;
      CustomTextView forumUserProfilePractitionerID = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfilePractitionerID == null) {
        break missingId;
      }

      id = R.id.forumUserProfileRightButton;
      ImageView forumUserProfileRightButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileRightButton == null) {
        break missingId;
      }

      id = R.id.forumUserProfileTagText;
      TextView forumUserProfileTagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forumUserProfileTagText == null) {
        break missingId;
      }

      // The last lookup; once it passes, all twenty references are known to be non-null.
      id = R.id.forumUserRating;
      RatingBar forumUserRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (forumUserRating == null) {
        break missingId;
      }

      // The root is cast only after all children were found, so a root of another class with a
      // complete set of ids still fails, at this point, with ClassCastException.
      return new ForumUserProfileCommonBinding((RelativeLayout) rootView,
          forumEditFollowButtonLayout, forumTagFollowerLayout, forumUserAboutProfile,
          forumUserEducation, forumUserLanguageKnown, forumUserProfession,
          forumUserProfileDetailLayout, forumUserProfileExperience, forumUserProfileFollowButton,
          forumUserProfileFollowerText, forumUserProfileFollowingText,
          forumUserProfileImageCommonView, forumUserProfileLocation, forumUserProfileName,
          forumUserProfilePageLayout, forumUserProfileParentLayout, forumUserProfilePractitionerID,
          forumUserProfileRightButton, forumUserProfileTagText, forumUserRating);
    }
    // getResourceName converts the failing numeric id into its qualified name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The same NullPointerException type is thrown for any missing child; only the name in the
    // message differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
