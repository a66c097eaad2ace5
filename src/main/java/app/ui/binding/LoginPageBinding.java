/*
 * Keeps typed references to the login_page views: a nested title binding, a corner-radius layout,
 * a passive dialog view, email and password inputs with labels, a forgot-password text, a CheckBox
 * eye toggle, a next button and a ScrollView. Callers go through either inflate overload or call
 * bind with an existing root. bind checks eleven IDs in order, building an
 * ActivityTitleLayoutBinding from the first, and throws a NullPointerException naming the first ID
 * that is missing. RelativeLayout is written fully qualified because it is not imported, and the
 * root must be one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

/**
 * View binding for the login_page layout.
 */
public final class LoginPageBinding {

  @NonNull
  private final android.widget.RelativeLayout rootView;

  /**
   * A nested binding built from the view under the ID activity_title_layout_view, not the raw
   * view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  @NonNull
  public final android.widget.RelativeLayout appCornerRadiusLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final CustomTextView forgetPasswordText;

  @NonNull
  public final CustomEditText loginEmailIdInput;

  @NonNull
  public final CustomTextView loginEmailIdText;

  /**
   * A CheckBox rather than a button class, so it carries a checked state; found under the
   * camel-case ID loginEyeButton.
   */
  @NonNull
  public final CheckBox loginEyeButton;

  @NonNull
  public final AppCompatButton loginNextButton;

  @NonNull
  public final CustomEditText loginPasswordInput;

  @NonNull
  public final CustomTextView loginPasswordText;

  /**
   * Found under login_scrollview, all lower case, while the field uses ScrollView casing.
   */
  @NonNull
  public final ScrollView loginScrollView;

  private LoginPageBinding(@NonNull android.widget.RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout,
      @NonNull android.widget.RelativeLayout appCornerRadiusLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull CustomTextView forgetPasswordText,
      @NonNull CustomEditText loginEmailIdInput,
      @NonNull CustomTextView loginEmailIdText,
      @NonNull CheckBox loginEyeButton,
      @NonNull AppCompatButton loginNextButton,
      @NonNull CustomEditText loginPasswordInput,
      @NonNull CustomTextView loginPasswordText,
      @NonNull ScrollView loginScrollView) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.appCornerRadiusLayout = appCornerRadiusLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.forgetPasswordText = forgetPasswordText;
    this.loginEmailIdInput = loginEmailIdInput;
    this.loginEmailIdText = loginEmailIdText;
    this.loginEyeButton = loginEyeButton;
    this.loginNextButton = loginNextButton;
    this.loginPasswordInput = loginPasswordInput;
    this.loginPasswordText = loginPasswordText;
    this.loginScrollView = loginScrollView;
  }

  @NonNull
  public android.widget.RelativeLayout getRoot() {
    // Returns the root bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static LoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout's own root; a non-null parent still supplies layout
    // params.
    android.view.View root = inflater.inflate(R.layout.login_page, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent or it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPageBinding bind(@NonNull android.view.View rootView) {
    // Lives outside the labeled block so the failing ID is still readable after the break.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      // The local names here carry a trailing s that the fields do not; they are passed
      // positionally into the constructor below.
      android.view.View activityTitleLayouts = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayouts == null) {
        break missingId;
      }
      // Built right after the title view is found and before the other ten lookups, so it is
      // created even if a later one fails.
      ActivityTitleLayoutBinding binding_activityTitleLayouts = ActivityTitleLayoutBinding.bind(activityTitleLayouts);

      id = R.id.app_corner_radius_layout;
      android.widget.RelativeLayout appCornerRadiusLayouts = ViewBindings.findChildViewById(rootView, id);
      if (appCornerRadiusLayouts == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogViews = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogViews == null) {
        break missingId;
      }

      id = R.id.forget_password_text;
      CustomTextView forgetPasswordTexts = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordTexts == null) {
        break missingId;
      }

      id = R.id.login_email_id_input;
      CustomEditText loginEmailIdInputs = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailIdInputs == null) {
        break missingId;
      }

      id = R.id.login_email_id_text;
      CustomTextView loginEmailIdTexts = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailIdTexts == null) {
        break missingId;
      }

      id = R.id.loginEyeButton;
      CheckBox loginEyeButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginEyeButtons == null) {
        break missingId;
      }

      id = R.id.login_next_button;
      // The local type decides the class findChildViewById returns, so a view with this ID that is
      // not an AppCompatButton throws ClassCastException rather than breaking out.
      AppCompatButton loginNextButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginNextButtons == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      CustomEditText loginPasswordInputs = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordInputs == null) {
        break missingId;
      }

      id = R.id.login_password_text;
      CustomTextView loginPasswordTexts = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordTexts == null) {
        break missingId;
      }

      id = R.id.login_scrollview;
      ScrollView loginScrollViews = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollViews == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters one to one; the root cast happens
      // only after all eleven lookups succeed.
      return new LoginPageBinding((android.widget.RelativeLayout) rootView,
          binding_activityTitleLayouts, appCornerRadiusLayouts, commonPassiveDialogViews,
          forgetPasswordTexts, loginEmailIdInputs, loginEmailIdTexts, loginEyeButtons,
          loginNextButtons, loginPasswordInputs, loginPasswordTexts, loginScrollViews);
    }
    // Example: with every view present except login_password_text, the block breaks there and the
    // message names that ID, leaving login_scrollview unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
