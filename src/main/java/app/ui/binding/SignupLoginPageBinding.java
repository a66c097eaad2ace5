/*
 * Holds the views of the sign-up/login choice page. This is a RelativeLayout containing a passive
 * dialog view, login and sign-up buttons, a doodle image and three text views. inflate creates the
 * layout and always finishes through bind, which resolves the seven children in declaration order.
 * If any child id is absent, bind throws a NullPointerException naming the first missing resource.
 * A returned binding therefore has all seven fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor makes bind the single way to obtain an instance.
 */
public final class SignupLoginPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final ImageView signupLoginDoodleImage;

  @NonNull
  public final TextView signupLoginHelloText;

  @NonNull
  public final CustomTextView signupLoginWelcomeText;

  @NonNull
  public final CustomTextView textviewInfoText;

  private SignupLoginPageBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonPassiveDialogView commonPassiveDialogView, @NonNull Button loginButton,
      @NonNull Button signUpButton, @NonNull ImageView signupLoginDoodleImage,
      @NonNull TextView signupLoginHelloText, @NonNull CustomTextView signupLoginWelcomeText,
      @NonNull CustomTextView textviewInfoText) {
    this.rootView = rootView;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.loginButton = loginButton;
    this.signUpButton = signUpButton;
    this.signupLoginDoodleImage = signupLoginDoodleImage;
    this.signupLoginHelloText = signupLoginHelloText;
    this.signupLoginWelcomeText = signupLoginWelcomeText;
    this.textviewInfoText = textviewInfoText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the returned root is detached and
    // lacks parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent is. The manual addView below then keeps the
    // inflater's return value as the root, not the parent.
    View root = inflater.inflate(R.layout.signup_login_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupLoginPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break leaves the block with id set to the lookup that failed, while a complete pass
    // returns from inside the block.
    missingId: {
      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signup_login_doodle_image;
      ImageView signupLoginDoodleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signupLoginDoodleImage == null) {
        break missingId;
      }

      id = R.id.signup_login_hello_text;
      TextView signupLoginHelloText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signupLoginHelloText == null) {
        break missingId;
      }

      id = R.id.signup_login_welcome_text;
      // The welcome and info texts are CustomTextView while the hello text is a plain TextView.
      // Each cast must match the layout's view class, or a ClassCastException is thrown.
      CustomTextView signupLoginWelcomeText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (signupLoginWelcomeText == null) {
        break missingId;
      }

      id = R.id.textview_info_text;
      CustomTextView textviewInfoText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewInfoText == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails if the layout's top element is another type.
      return new SignupLoginPageBinding((RelativeLayout) rootView, commonPassiveDialogView,
          loginButton, signUpButton, signupLoginDoodleImage, signupLoginHelloText,
          signupLoginWelcomeText, textviewInfoText);
    }
    // getResourceName yields the full resource name. For example, a missing login_button gives a
    // message ending in id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
