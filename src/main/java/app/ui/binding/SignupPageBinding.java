/*
 * Binds the sign-up form. A RelativeLayout root holds a scroll view, an included title bar wrapped
 * in its own binding, a corner-radius layout and a passive dialog view. It also holds email and
 * password inputs with their labels, a password eye checkbox, a terms checkbox with its text, two
 * explanatory texts and a next button. inflate creates the tree and calls bind, which resolves
 * fourteen children one after another and returns a binding only when every lookup succeeds. The
 * first absent id stops the walk and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only be made by bind, because the constructor is private, and all fields are final
 * and tied to one inflated tree.
 */
public final class SignupPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView accountSignupScrollView;

  /**
   * Holds the nested binding made from the title view, not the title view itself.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  @NonNull
  public final RelativeLayout appCornerRadiusLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  /**
   * Declared as a CheckBox, so bind requires the view under signUpEyeButton to be a CheckBox.
   */
  @NonNull
  public final CheckBox signUpEyeButton;

  @NonNull
  public final AppCompatButton signupNextButton;

  @NonNull
  public final CustomEditText signupPageEmailIdInput;

  @NonNull
  public final CustomTextView signupPageEmailIdText;

  @NonNull
  public final CustomEditText signupPagePasswordInput;

  @NonNull
  public final CustomTextView signupPagePasswordText;

  @NonNull
  public final CheckBox signupTermsConditionCheckbox;

  @NonNull
  public final TextView signupTermsConditionText;

  @NonNull
  public final CustomTextView signupWhyEmailText;

  @NonNull
  public final CustomTextView whySignupText;

  private SignupPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView accountSignupScrollView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout,
      @NonNull RelativeLayout appCornerRadiusLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView, @NonNull CheckBox signUpEyeButton,
      @NonNull AppCompatButton signupNextButton, @NonNull CustomEditText signupPageEmailIdInput,
      @NonNull CustomTextView signupPageEmailIdText,
      @NonNull CustomEditText signupPagePasswordInput,
      @NonNull CustomTextView signupPagePasswordText,
      @NonNull CheckBox signupTermsConditionCheckbox, @NonNull TextView signupTermsConditionText,
      @NonNull CustomTextView signupWhyEmailText, @NonNull CustomTextView whySignupText) {
    this.rootView = rootView;
    this.accountSignupScrollView = accountSignupScrollView;
    this.activityTitleLayout = activityTitleLayout;
    this.appCornerRadiusLayout = appCornerRadiusLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.signUpEyeButton = signUpEyeButton;
    this.signupNextButton = signupNextButton;
    this.signupPageEmailIdInput = signupPageEmailIdInput;
    this.signupPageEmailIdText = signupPageEmailIdText;
    this.signupPagePasswordInput = signupPagePasswordInput;
    this.signupPagePasswordText = signupPagePasswordText;
    this.signupTermsConditionCheckbox = signupTermsConditionCheckbox;
    this.signupTermsConditionText = signupTermsConditionText;
    this.signupWhyEmailText = signupWhyEmailText;
    this.whySignupText = whySignupText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; doing it below with addView keeps root as the
    // inflated layout that bind needs. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.signup_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id always holds the last attempted lookup, so a break leaves it naming the first missing
    // child in this order.
    missingId: {
      id = R.id.account_signup_scrollview;
      // The local is spelled accountSignupScrollview while the field is accountSignupScrollView,
      // and the constructor call below links them by position.
      ScrollView accountSignupScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (accountSignupScrollview == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // Only the title view's presence is checked here. Its binding is built by
      // ActivityTitleLayoutBinding.bind before the remaining lookups run.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.app_corner_radius_layout;
      RelativeLayout appCornerRadiusLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (appCornerRadiusLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      // This id and the two terms ids use camelCase names, unlike the rest, and the Java constant
      // must match the layout's id exactly.
      id = R.id.signUpEyeButton;
      CheckBox signUpEyeButton = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (signUpEyeButton == null) {
        break missingId;
      }

      id = R.id.signup_next_button;
      AppCompatButton signupNextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (signupNextButton == null) {
        break missingId;
      }

      id = R.id.signup_page_email_id_input;
      // The email and password fields are CustomEditText, so a view of another class under these
      // ids fails the cast with ClassCastException before the null check.
      CustomEditText signupPageEmailIdInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (signupPageEmailIdInput == null) {
        break missingId;
      }

      id = R.id.signup_page_email_id_text;
      CustomTextView signupPageEmailIdText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPageEmailIdText == null) {
        break missingId;
      }

      id = R.id.signup_page_password_input;
      CustomEditText signupPagePasswordInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (signupPagePasswordInput == null) {
        break missingId;
      }

      id = R.id.signup_page_password_text;
      CustomTextView signupPagePasswordText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (signupPagePasswordText == null) {
        break missingId;
      }

      id = R.id.signupTermsConditionCheckbox;
      CheckBox signupTermsConditionCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (signupTermsConditionCheckbox == null) {
        break missingId;
      }

      id = R.id.signupTermsConditionText;
      TextView signupTermsConditionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupTermsConditionText == null) {
        break missingId;
      }

      id = R.id.signup_why_email_text;
      CustomTextView signupWhyEmailText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (signupWhyEmailText == null) {
        break missingId;
      }

      id = R.id.why_signup_text;
      CustomTextView whySignupText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (whySignupText == null) {
        break missingId;
      }

      // Arguments are passed positionally in the constructor's order. Swapping two of the same
      // type, such as the two CheckBoxes or several CustomTextViews, would compile but bind the
      // wrong views.
      return new SignupPageBinding((RelativeLayout) rootView, accountSignupScrollview,
          binding_activityTitleLayout, appCornerRadiusLayout, commonPassiveDialogView,
          signUpEyeButton, signupNextButton, signupPageEmailIdInput, signupPageEmailIdText,
          signupPagePasswordInput, signupPagePasswordText, signupTermsConditionCheckbox,
          signupTermsConditionText, signupWhyEmailText, whySignupText);
    }
    // Reached only through a break, where getResourceName converts id to its resource name. For
    // example, a missing signup_next_button gives a message ending in id/signup_next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
