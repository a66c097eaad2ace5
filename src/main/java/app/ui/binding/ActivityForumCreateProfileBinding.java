/*
 * Holds typed references to the views of the forum create-profile screen, so callers use fields
 * instead of repeated id lookups. Instances come only from the static inflate or bind methods.
 * inflate turns the layout resource into a view tree and passes its root to bind. bind looks up
 * each required child by id, wraps the nested title section in its own ForumTitleBinding, and
 * passes everything to the private constructor. If any required view is absent, bind throws rather
 * than return a partly filled object, so every field of a returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

/**
 * All fields are final and assigned once, so the references stay valid for as long as the view
 * tree they came from.
 */
public final class ActivityForumCreateProfileBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the inflated root to RelativeLayout, so
   * the layout's top element must be of that type or bind fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialog;

  @NonNull
  public final EditText forumAboutYouEdit;

  @NonNull
  public final TextView forumAboutYouText;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final ImageView profilePageImage;

  @NonNull
  public final RelativeLayout profilePageLayout;

  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final TextView profileTitleText;

  @NonNull
  public final EditText locationEdit;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final EditText professionEdit;

  @NonNull
  public final LinearLayout professionLayout;

  @NonNull
  public final TextView termsConditionText;

  /**
   * Unlike the other fields this is a nested binding rather than a View, and the title section's
   * children are reached through it.
   */
  @NonNull
  public final ForumTitleBinding titleLayout;

  @NonNull
  public final EditText userNameEdit;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final ForumUserProfileImageCommonView userProfileImage;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null.
   */
  private ActivityForumCreateProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorView errorView, @NonNull CommonPassiveDialogView commonPassiveDialog,
      @NonNull EditText forumAboutYouEdit, @NonNull TextView forumAboutYouText,
      @NonNull RelativeLayout profileLayout, @NonNull ImageView profilePageImage,
      @NonNull RelativeLayout profilePageLayout, @NonNull ScrollView profileScrollView,
      @NonNull TextView profileTitleText, @NonNull EditText locationEdit,
      @NonNull TextView locationText, @NonNull EditText professionEdit,
      @NonNull LinearLayout professionLayout, @NonNull TextView termsConditionText,
      @NonNull ForumTitleBinding titleLayout, @NonNull EditText userNameEdit,
      @NonNull TextView userNameText, @NonNull ForumUserProfileImageCommonView userProfileImage) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.commonPassiveDialog = commonPassiveDialog;
    this.forumAboutYouEdit = forumAboutYouEdit;
    this.forumAboutYouText = forumAboutYouText;
    this.profileLayout = profileLayout;
    this.profilePageImage = profilePageImage;
    this.profilePageLayout = profilePageLayout;
    this.profileScrollView = profileScrollView;
    this.profileTitleText = profileTitleText;
    this.locationEdit = locationEdit;
    this.locationText = locationText;
    this.professionEdit = professionEdit;
    this.professionLayout = professionLayout;
    this.termsConditionText = termsConditionText;
    this.titleLayout = titleLayout;
    this.userNameEdit = userNameEdit;
    this.userNameText = userNameText;
    this.userProfileImage = userProfileImage;
  }

  /**
   * Returns the same root that was handed to bind; this is the view a screen sets as its content
   * or a container adds as a child.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a screen that owns the whole window: with no parent, the root is inflated
   * detached and gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityForumCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it directly;
   * when false, parent only supplies layout parameters and may be null.
   */
  @NonNull
  public static ActivityForumCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root rather than the parent,
    // which bind needs; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_forum_create_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumCreateProfileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found. Lookups run in the listed order, so when several views are missing only the first is
    // reported; for example, if both forumAboutYouText and forumLocationText are absent, the
    // message names forumAboutYouText.
    missingId: {
      id = R.id.ErrorView;
      // ViewBindings.findChildViewById searches only below rootView, so an id set on the root view
      // itself would not be found here.
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialog == null) {
        break missingId;
      }

      id = R.id.forumAboutYouEditText;
      EditText forumAboutYouEdit = ViewBindings.findChildViewById(rootView, id);
      if (forumAboutYouEdit == null) {
        break missingId;
      }

      id = R.id.forumAboutYouText;
      TextView forumAboutYouText = ViewBindings.findChildViewById(rootView, id);
      if (forumAboutYouText == null) {
        break missingId;
      }

      id = R.id.forum_create_profile_layout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.forum_create_profile_page_image_view;
      ImageView profilePageImage = ViewBindings.findChildViewById(rootView, id);
      if (profilePageImage == null) {
        break missingId;
      }

      id = R.id.forum_create_profile_page_layout;
      RelativeLayout profilePageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePageLayout == null) {
        break missingId;
      }

      id = R.id.forum_create_profile_scrollview;
      ScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.forumCreateProfileTitleText;
      TextView profileTitleText = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleText == null) {
        break missingId;
      }

      id = R.id.forumLocationEditText;
      EditText locationEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.forumLocationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.forum_profession_edit_text;
      EditText professionEdit = ViewBindings.findChildViewById(rootView, id);
      if (professionEdit == null) {
        break missingId;
      }

      id = R.id.forum_profession_layout;
      LinearLayout professionLayout = ViewBindings.findChildViewById(rootView, id);
      if (professionLayout == null) {
        break missingId;
      }

      id = R.id.forum_terms_condition_text;
      TextView termsConditionText = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionText == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      // The title section is located as a plain View first and then handed to
      // ForumTitleBinding.bind, whose result is stored in place of the raw view.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ForumTitleBinding binding_titleLayout = ForumTitleBinding.bind(titleLayout);

      id = R.id.forumUserNameEditText;
      EditText userNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdit == null) {
        break missingId;
      }

      id = R.id.forumUserNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.forum_user_profile_image_common_view;
      ForumUserProfileImageCommonView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the inflated root to be a
      // RelativeLayout.
      return new ActivityForumCreateProfileBinding((RelativeLayout) rootView, errorView,
          commonPassiveDialog, forumAboutYouEdit, forumAboutYouText, profileLayout, profilePageImage,
          profilePageLayout, profileScrollView, profileTitleText, locationEdit, locationText,
          professionEdit, professionLayout, termsConditionText, binding_titleLayout, userNameEdit,
          userNameText, userProfileImage);
    }
    // getResourceName turns the numeric id back into its full name of the form package:type/entry,
    // so the message names the view as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view would otherwise end up as null in a field marked non-null, so it is reported
    // as a NullPointerException at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
