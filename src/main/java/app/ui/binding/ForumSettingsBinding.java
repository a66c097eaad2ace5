/*
 * Binds the activity_forum_settings layout: five checkboxes, four text views, an image view, a
 * parentLayout and a nested ForumTitleBinding. Either inflate overload inflates the layout and
 * passes its root to bind; bind can also be called on a root inflated elsewhere. bind checks
 * twelve child IDs in a fixed order, building the title binding from the view at
 * forum_title_layout, and throws a NullPointerException naming the first missing ID. The root must
 * be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class ForumSettingsBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox featurePostCheckbox;

  @NonNull
  public final TextView featurePostText;

  @NonNull
  public final ImageView forumImageView;

  /**
   * A nested binding built from the forum_title_layout view, the same ID ForumRepliesBinding uses
   * for its title.
   */
  @NonNull
  public final ForumTitleBinding forumTitleLayout;

  @NonNull
  public final CheckBox myPostLimitCheckbox;

  /**
   * Looked up under the mixed-case ID myposts_CheckBox; its neighbour myPostLimitCheckbox uses
   * mypost_limit_checkbox.
   */
  @NonNull
  public final CheckBox myPostsCheckbox;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final CheckBox othersLimitCheckbox;

  @NonNull
  public final CheckBox othersSettingsCheckbox;

  @NonNull
  public final TextView othersSubText;

  /**
   * A RelativeLayout child found by ID, separate from the RelativeLayout root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView textTime;

  private ForumSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox featurePostCheckbox, @NonNull TextView featurePostText,
      @NonNull ImageView forumImageView, @NonNull ForumTitleBinding forumTitleLayout,
      @NonNull CheckBox myPostLimitCheckbox, @NonNull CheckBox myPostsCheckbox,
      @NonNull TextView notificationText, @NonNull CheckBox othersLimitCheckbox,
      @NonNull CheckBox othersSettingsCheckbox, @NonNull TextView othersSubText,
      @NonNull RelativeLayout parentLayout, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.featurePostCheckbox = featurePostCheckbox;
    this.featurePostText = featurePostText;
    this.forumImageView = forumImageView;
    this.forumTitleLayout = forumTitleLayout;
    this.myPostLimitCheckbox = myPostLimitCheckbox;
    this.myPostsCheckbox = myPostsCheckbox;
    this.notificationText = notificationText;
    this.othersLimitCheckbox = othersLimitCheckbox;
    this.othersSettingsCheckbox = othersSettingsCheckbox;
    this.othersSubText = othersSubText;
    this.parentLayout = parentLayout;
    this.textTime = textTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the layout root, not the parent, so bind receives the view it
    // expects.
    android.view.View root = inflater.inflate(R.layout.activity_forum_settings, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumSettingsBinding bind(@NonNull android.view.View rootView) {
    // Assigned before every lookup so that, when the block breaks, it holds exactly the ID that
    // came back null.
    int id;
    missingId: {
      id = R.id.feature_post_checkbox;
      CheckBox featurePostCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (featurePostCheckbox == null) {
        break missingId;
      }

      id = R.id.feature_post_text;
      TextView featurePostText = ViewBindings.findChildViewById(rootView, id);
      if (featurePostText == null) {
        break missingId;
      }

      id = R.id.forum_image_view;
      ImageView forumImageView = ViewBindings.findChildViewById(rootView, id);
      if (forumImageView == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      // Fetched as a plain View since only its presence matters here; its typed fields come from
      // the nested binding made next.
      View forumTitleView = ViewBindings.findChildViewById(rootView, id);
      if (forumTitleView == null) {
        break missingId;
      }
      // Created before the six lookups below, so it exists even if one of those fails and the
      // method throws.
      ForumTitleBinding binding_forumTitleLayout = ForumTitleBinding.bind(forumTitleView);

      id = R.id.mypost_limit_checkbox;
      CheckBox myPostLimitCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (myPostLimitCheckbox == null) {
        break missingId;
      }

      id = R.id.myposts_CheckBox;
      CheckBox myPostsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (myPostsCheckbox == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.others_limit_checkbox;
      CheckBox othersLimitCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (othersLimitCheckbox == null) {
        break missingId;
      }

      id = R.id.others_settings_checkbox;
      CheckBox othersSettingsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (othersSettingsCheckbox == null) {
        break missingId;
      }

      id = R.id.others_sub_text;
      TextView othersSubText = ViewBindings.findChildViewById(rootView, id);
      if (othersSubText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // Unlike FloatingMenuDialogBinding, this parentLayout must be a RelativeLayout; another view
      // class under the ID throws ClassCastException.
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The root cast runs last, after all twelve children are found.
      return new ForumSettingsBinding((RelativeLayout) rootView, featurePostCheckbox,
          featurePostText, forumImageView, binding_forumTitleLayout, myPostLimitCheckbox,
          myPostsCheckbox, notificationText, othersLimitCheckbox, othersSettingsCheckbox,
          othersSubText, parentLayout, textTime);
    }
    // Example: if every ID up to others_sub_text resolves but parentLayout does not, the message
    // ends in id/parentLayout and text_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
