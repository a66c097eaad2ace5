/*
 * Binds the profile_page layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind looks up twenty-nine required children by id in ASCII order of their id names,
 * wraps the title view in ActivityTitleLayoutBinding, and stores them with the root in an
 * immutable holder. The first absent child stops bind with a NullPointerException naming it. A
 * root that is not a RelativeLayout fails only at the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

public final class ProfilePageBinding {
  /**
   * This is the root of the inflated tree, taken from the view passed to bind and returned
   * unchanged by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding, not a view. It wraps the view found under the id
   * activity_title_layout_view, whose name differs from this field's.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  /**
   * This is one of four separately bound RadioButton fields, with trackCycle, trackPregnancy and
   * tryToConceive. bind checks that each exists, but nothing here links them or tracks which one
   * is checked.
   */
  @NonNull
  public final RadioButton avoidPregnancyRadioButton;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  /**
   * Field names drop the profile_page_ prefix for the active-account, birth-year and divider views
   * but keep it for the location, nick-name, progress and user-mode views. Map a field to its
   * layout view by the id used in bind, not by the field name.
   */
  @NonNull
  public final TextView activeAccountDescText;

  @NonNull
  public final RelativeLayout activeAccountLayout;

  @NonNull
  public final TextView activeAccountText;

  /**
   * Like every field, this view is handed out as found. bind sets no text, listeners or input type
   * on any view.
   */
  @NonNull
  public final EditText birthYearEditText;

  @NonNull
  public final LinearLayout birthYearLayout;

  @NonNull
  public final TextView birthYearText;

  /**
   * These are four divider images, numbered 3 to 6 after their ids. Each is a separate required
   * lookup, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView imageDivider3;

  @NonNull
  public final ImageView imageDivider4;

  @NonNull
  public final ImageView imageDivider5;

  @NonNull
  public final ImageView imageDivider6;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final RelativeLayout profileLayout;

  /**
   * If a view with this id exists but is not a CheckBox, the typed assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CheckBox profilePageLocationCheckbox;

  @NonNull
  public final LinearLayout profilePageLocationLayout;

  @NonNull
  public final EditText profilePageNickNameEditText;

  @NonNull
  public final LinearLayout profilePageNickNameLayout;

  @NonNull
  public final TextView profilePageNickNameText;

  @NonNull
  public final TextView profilePageProgressTextView;

  @NonNull
  public final TextView profilePageUserModeHeaderText;

  @NonNull
  public final LinearLayout profilePageUserModeLayout;

  @NonNull
  public final RadioButton trackCycleRadioButton;

  @NonNull
  public final RadioButton trackPregnancyRadioButton;

  @NonNull
  public final RadioButton tryToConceiveRadioButton;

  @NonNull
  public final TextView whyBirthYearText;

  @NonNull
  public final TextView whyLocationText;

  @NonNull
  public final TextView whyUserModeText;

  /**
   * The constructor is private and reached only from bind. It takes thirty arguments by position,
   * and many share a type: nine TextViews, five ImageViews, four RadioButtons and four
   * LinearLayouts. A swap between neighbours in the call compiles and silently binds the wrong
   * view to a field.
   */
  private ProfilePageBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout,
      @NonNull RadioButton avoidPregnancyRadioButton,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull TextView activeAccountDescText, @NonNull RelativeLayout activeAccountLayout,
      @NonNull TextView activeAccountText, @NonNull EditText birthYearEditText,
      @NonNull LinearLayout birthYearLayout, @NonNull TextView birthYearText,
      @NonNull ImageView imageDivider3, @NonNull ImageView imageDivider4,
      @NonNull ImageView imageDivider5, @NonNull ImageView imageDivider6,
      @NonNull ImageView profileImageView, @NonNull RelativeLayout profileLayout,
      @NonNull CheckBox profilePageLocationCheckbox, @NonNull LinearLayout profilePageLocationLayout,
      @NonNull EditText profilePageNickNameEditText, @NonNull LinearLayout profilePageNickNameLayout,
      @NonNull TextView profilePageNickNameText, @NonNull TextView profilePageProgressTextView,
      @NonNull TextView profilePageUserModeHeaderText,
      @NonNull LinearLayout profilePageUserModeLayout,
      @NonNull RadioButton trackCycleRadioButton, @NonNull RadioButton trackPregnancyRadioButton,
      @NonNull RadioButton tryToConceiveRadioButton, @NonNull TextView whyBirthYearText,
      @NonNull TextView whyLocationText, @NonNull TextView whyUserModeText) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.avoidPregnancyRadioButton = avoidPregnancyRadioButton;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.activeAccountDescText = activeAccountDescText;
    this.activeAccountLayout = activeAccountLayout;
    this.activeAccountText = activeAccountText;
    this.birthYearEditText = birthYearEditText;
    this.birthYearLayout = birthYearLayout;
    this.birthYearText = birthYearText;
    this.imageDivider3 = imageDivider3;
    this.imageDivider4 = imageDivider4;
    this.imageDivider5 = imageDivider5;
    this.imageDivider6 = imageDivider6;
    this.profileImageView = profileImageView;
    this.profileLayout = profileLayout;
    this.profilePageLocationCheckbox = profilePageLocationCheckbox;
    this.profilePageLocationLayout = profilePageLocationLayout;
    this.profilePageNickNameEditText = profilePageNickNameEditText;
    this.profilePageNickNameLayout = profilePageNickNameLayout;
    this.profilePageNickNameText = profilePageNickNameText;
    this.profilePageProgressTextView = profilePageProgressTextView;
    this.profilePageUserModeHeaderText = profilePageUserModeHeaderText;
    this.profilePageUserModeLayout = profilePageUserModeLayout;
    this.trackCycleRadioButton = trackCycleRadioButton;
    this.trackPregnancyRadioButton = trackPregnancyRadioButton;
    this.tryToConceiveRadioButton = tryToConceiveRadioButton;
    this.whyBirthYearText = whyBirthYearText;
    this.whyLocationText = whyLocationText;
    this.whyUserModeText = whyUserModeText;
  }

  /**
   * Returns the same RelativeLayout that bind received. Every field view was found below it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent, and
    // bind always receives that root. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.profile_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The title lookup comes first, so a layout lacking it reports activity_title_layout_view
      // even if other ids are also absent.
      id = R.id.activity_title_layout_view;
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // This delegates to ActivityTitleLayoutBinding.bind before any further lookup. If that
      // nested bind throws, the remaining twenty-eight ids are never checked.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.avoid_pregnancy_radio_button;
      RadioButton avoidPregnancyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (avoidPregnancyRadioButton == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      // The profile_page_ ids sort together, so the active-account, birth-year, divider, image,
      // layout, location, nick-name, progress and user-mode views are checked as one run.
      id = R.id.profile_page_active_account_desc_text;
      TextView activeAccountDescText = ViewBindings.findChildViewById(rootView, id);
      if (activeAccountDescText == null) {
        break missingId;
      }

      id = R.id.profile_page_active_account_layout;
      RelativeLayout activeAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeAccountLayout == null) {
        break missingId;
      }

      id = R.id.profile_page_active_account_text;
      TextView activeAccountText = ViewBindings.findChildViewById(rootView, id);
      if (activeAccountText == null) {
        break missingId;
      }

      id = R.id.profile_page_birth_year_edit_text;
      EditText birthYearEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthYearEditText == null) {
        break missingId;
      }

      id = R.id.profile_page_birth_year_layout;
      LinearLayout birthYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthYearLayout == null) {
        break missingId;
      }

      id = R.id.profile_page_birth_year_text;
      TextView birthYearText = ViewBindings.findChildViewById(rootView, id);
      if (birthYearText == null) {
        break missingId;
      }

      // Dividers are checked in order 3, 4, 5, 6. If divider4 and divider6 are both absent, bind
      // stops at divider4 and never reaches the rest.
      id = R.id.profile_page_image_divider3;
      ImageView imageDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider3 == null) {
        break missingId;
      }

      id = R.id.profile_page_image_divider4;
      ImageView imageDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider4 == null) {
        break missingId;
      }

      id = R.id.profile_page_image_divider5;
      ImageView imageDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider5 == null) {
        break missingId;
      }

      id = R.id.profile_page_image_divider6;
      ImageView imageDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider6 == null) {
        break missingId;
      }

      id = R.id.profile_page_image_view;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profile_page_layout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_page_location_checkbox;
      CheckBox profilePageLocationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (profilePageLocationCheckbox == null) {
        break missingId;
      }

      id = R.id.profile_page_location_layout;
      LinearLayout profilePageLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePageLocationLayout == null) {
        break missingId;
      }

      id = R.id.profile_page_nick_name_edit_text;
      EditText profilePageNickNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (profilePageNickNameEditText == null) {
        break missingId;
      }

      id = R.id.profile_page_nick_name_layout;
      LinearLayout profilePageNickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePageNickNameLayout == null) {
        break missingId;
      }

      id = R.id.profile_page_nick_name_text;
      TextView profilePageNickNameText = ViewBindings.findChildViewById(rootView, id);
      if (profilePageNickNameText == null) {
        break missingId;
      }

      id = R.id.profile_page_progress_text_view;
      TextView profilePageProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (profilePageProgressTextView == null) {
        break missingId;
      }

      id = R.id.profile_page_user_mode_header_text;
      TextView profilePageUserModeHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (profilePageUserModeHeaderText == null) {
        break missingId;
      }

      id = R.id.profile_page_user_mode_layout;
      LinearLayout profilePageUserModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePageUserModeLayout == null) {
        break missingId;
      }

      // The three remaining RadioButtons come after the profile_page_ run and before the why_
      // texts, which matches the ASCII sort of their ids.
      id = R.id.track_cycle_radio_button;
      RadioButton trackCycleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (trackCycleRadioButton == null) {
        break missingId;
      }

      id = R.id.track_pregnancy_radio_button;
      RadioButton trackPregnancyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (trackPregnancyRadioButton == null) {
        break missingId;
      }

      id = R.id.try_to_conceive_radio_button;
      RadioButton tryToConceiveRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (tryToConceiveRadioButton == null) {
        break missingId;
      }

      id = R.id.why_birth_year_text;
      TextView whyBirthYearText = ViewBindings.findChildViewById(rootView, id);
      if (whyBirthYearText == null) {
        break missingId;
      }

      id = R.id.why_location_text;
      TextView whyLocationText = ViewBindings.findChildViewById(rootView, id);
      if (whyLocationText == null) {
        break missingId;
      }

      // whyUserModeText is the last lookup. Getting past it means all twenty-nine children were
      // found.
      id = R.id.why_user_mode_text;
      TextView whyUserModeText = ViewBindings.findChildViewById(rootView, id);
      if (whyUserModeText == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup. A non-RelativeLayout root with all
      // children present therefore throws ClassCastException rather than the missing-view error.
      return new ProfilePageBinding((RelativeLayout) rootView, binding_activityTitleLayout,
          avoidPregnancyRadioButton, commonPassiveDialogView, activeAccountDescText,
          activeAccountLayout, activeAccountText, birthYearEditText, birthYearLayout,
          birthYearText, imageDivider3, imageDivider4, imageDivider5, imageDivider6,
          profileImageView, profileLayout, profilePageLocationCheckbox, profilePageLocationLayout,
          profilePageNickNameEditText, profilePageNickNameLayout, profilePageNickNameText,
          profilePageProgressTextView, profilePageUserModeHeaderText, profilePageUserModeLayout,
          trackCycleRadioButton, trackPregnancyRadioButton, tryToConceiveRadioButton,
          whyBirthYearText, whyLocationText, whyUserModeText);
    }
    // This line is reached only by a break, with id left at the lookup that returned null.
    // getResourceName gives the package:id/entry form, for example <package>:id/why_location_text,
    // which becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
