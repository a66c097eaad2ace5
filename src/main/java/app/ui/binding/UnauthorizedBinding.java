/*
 * Binds the unauthorized page layout. It holds two CustomEditText inputs with CustomTextView
 * labels, an AppCompatButton, a CheckBox, a ScrollView, a LinearLayout, a CommonPassiveDialogView
 * and a title section. inflate creates the hierarchy, and bind resolves thirteen children in a
 * fixed order, wrapping the title section in ActivityTitleLayoutBinding, then builds the binding
 * with the root cast to RelativeLayout. When any id is absent, bind throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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

public final class UnauthorizedBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the section found under activity_title_layout_view; its fields reach the
   * views inside that section.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final RelativeLayout appCornerRadiusLayout;

  /**
   * The field name and the id differ here: the view is found under common_passive_dialog_view.
   */
  @NonNull
  public final CommonPassiveDialogView commonPassiveDialog;

  @NonNull
  public final CustomTextView forgetPasswordText;

  @NonNull
  public final LinearLayout llUnauthorizeBottom;

  @NonNull
  public final CustomEditText loginEmailIdInput;

  @NonNull
  public final CustomTextView loginEmailIdText;

  @NonNull
  public final CustomEditText loginPasswordInput;

  @NonNull
  public final CustomTextView loginPasswordText;

  @NonNull
  public final AppCompatButton unauthorizeNextButton;

  /**
   * Typed as CheckBox, so callers read or listen to its checked state through this field; nothing
   * in this class attaches a listener.
   */
  @NonNull
  public final CheckBox unauthorizePageEyeButton;

  @NonNull
  public final ScrollView unauthorizeScrollview;

  @NonNull
  public final TextView unauthorizedPromtText;

  /**
   * Thirteen view arguments follow rootView. Several share CustomTextView or CustomEditText as
   * their type, so a reordered call in bind would compile and silently swap fields.
   */
  private UnauthorizedBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout,
      @NonNull RelativeLayout appCornerRadiusLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialog,
      @NonNull CustomTextView forgetPasswordText, @NonNull LinearLayout llUnauthorizeBottom,
      @NonNull CustomEditText loginEmailIdInput, @NonNull CustomTextView loginEmailIdText,
      @NonNull CustomEditText loginPasswordInput, @NonNull CustomTextView loginPasswordText,
      @NonNull AppCompatButton unauthorizeNextButton, @NonNull CheckBox unauthorizePageEyeButton,
      @NonNull ScrollView unauthorizeScrollview, @NonNull TextView unauthorizedPromtText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.appCornerRadiusLayout = appCornerRadiusLayout;
    this.commonPassiveDialog = commonPassiveDialog;
    this.forgetPasswordText = forgetPasswordText;
    this.llUnauthorizeBottom = llUnauthorizeBottom;
    this.loginEmailIdInput = loginEmailIdInput;
    this.loginEmailIdText = loginEmailIdText;
    this.loginPasswordInput = loginPasswordInput;
    this.loginPasswordText = loginPasswordText;
    this.unauthorizeNextButton = unauthorizeNextButton;
    this.unauthorizePageEyeButton = unauthorizePageEyeButton;
    this.unauthorizeScrollview = unauthorizeScrollview;
    this.unauthorizedPromtText = unauthorizedPromtText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnauthorizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   * Inflating without attaching keeps the returned view this layout's root.
   */
  @NonNull
  public static UnauthorizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unauthorized_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnauthorizedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining twelve lookups, so any exception it raises comes
      // ahead of a missing id later in this method.
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(titleLayoutView);

      id = R.id.app_corner_radius_layout;
      RelativeLayout appCornerRadiusLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (appCornerRadiusLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialog = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialog == null) {
        break missingId;
      }

      id = R.id.forget_password_text;
      CustomTextView forgetPasswordText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      // llUnauthorizeBottom, unauthorizeNextButton and unauthorizePageEyeButton use camelCase ids
      // while the others use snake_case. Each lookup must use the id exactly as the layout
      // declares it.
      id = R.id.llUnauthorizeBottom;
      LinearLayout llUnauthorizeBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUnauthorizeBottom == null) {
        break missingId;
      }

      id = R.id.login_email_id_input;
      CustomEditText loginEmailIdInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginEmailIdInput == null) {
        break missingId;
      }

      id = R.id.login_email_id_text;
      CustomTextView loginEmailIdText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginEmailIdText == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      CustomEditText loginPasswordInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_password_text;
      CustomTextView loginPasswordText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordText == null) {
        break missingId;
      }

      id = R.id.unauthorizeNextButton;
      // AppCompatButton is cast directly. A view of an unrelated class under this id throws
      // ClassCastException instead of being reported as missing.
      AppCompatButton unauthorizeNextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (unauthorizeNextButton == null) {
        break missingId;
      }

      id = R.id.unauthorizePageEyeButton;
      CheckBox unauthorizePageEyeButton = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (unauthorizePageEyeButton == null) {
        break missingId;
      }

      id = R.id.unauthorize_scrollview;
      ScrollView unauthorizeScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (unauthorizeScrollview == null) {
        break missingId;
      }

      id = R.id.unauthorized_promt_text;
      TextView unauthorizedPromtText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unauthorizedPromtText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast happens here, last.
      return new UnauthorizedBinding((RelativeLayout) rootView, titleLayout, appCornerRadiusLayout,
          commonPassiveDialog, forgetPasswordText, llUnauthorizeBottom, loginEmailIdInput,
          loginEmailIdText, loginPasswordInput, loginPasswordText, unauthorizeNextButton,
          unauthorizePageEyeButton, unauthorizeScrollview, unauthorizedPromtText);
    }
    // Only ids checked in this method are reported here; failures from the nested title binding
    // propagate from its own bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
