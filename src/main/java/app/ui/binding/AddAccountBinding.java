/*
 * Binds the add_account_activity layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind finds each required child by id, wraps the signup/login subtree in its
 * own binding, and keeps everything in an immutable holder. A missing child stops bind with a
 * NullPointerException that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

public final class AddAccountBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both from the one root view, so
   * getRoot() and container always refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  /**
   * This is a nested binding, not a view, built by SignupLoginPageBinding.bind over the view found
   * under signup_login_layout, so that binding's own required-view checks run inside this bind.
   */
  @NonNull
  public final SignupLoginPageBinding signupLoginLayout;

  private AddAccountBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull SignupLoginPageBinding signupLoginLayout) {
    this.rootView = rootView;
    this.container = container;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.signupLoginLayout = signupLoginLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent, while a
    // real parent still supplies layout params. Attaching is done by hand below, so passing
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.add_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child exists.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.signup_login_layout;
      View signupLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginLayout == null) {
        break missingId;
      }
      SignupLoginPageBinding binding_signupLoginLayout = SignupLoginPageBinding.bind(signupLoginLayout);

      return new AddAccountBinding((RelativeLayout) rootView, container, commonPassiveDialogView,
          binding_signupLoginLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
