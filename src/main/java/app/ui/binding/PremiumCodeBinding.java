/*
 * Gives typed access to the views of premium_code_activity. inflate builds the layout unattached
 * and passes it to bind. bind casts the root, finds the title layout and wraps it in its own
 * binding, then checks the input container, code field, submit button and passive dialog view in
 * that order. It returns a binding when all are present or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of premium_code_activity, where a premium code is entered; contentLayout is the root
 * itself.
 */
public final class PremiumCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * A nested binding for the shared title layout, not a view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding toolbar;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CommonPassiveDialogView commonView;

  private PremiumCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ActivityTitleLayoutBinding toolbar,
      @NonNull RelativeLayout inputContainer, @NonNull EditText codeInput,
      @NonNull Button submitButton, @NonNull CommonPassiveDialogView commonView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.inputContainer = inputContainer;
    this.codeInput = codeInput;
    this.submitButton = submitButton;
    this.commonView = commonView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so it gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_code_activity, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException, not the missing-view message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;
      id = R.id.activity_title_layout_view;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The title layout is bound right after it is found and before the input container is
      // checked, so anything its own bind throws comes first.
      ActivityTitleLayoutBinding binding_toolbar = ActivityTitleLayoutBinding.bind(toolbar);

      id = R.id.premium_code_input_container;
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.premium_code_input;
      // A view under premium_code_input that is not an EditText throws ClassCastException here,
      // since the generic lookup casts to the declared type.
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.premium_code_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Same id and type as the passive dialog view in PermissionSettingBinding.
      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonView = ViewBindings.findChildViewById(rootView, id);
      if (commonView == null) {
        break missingId;
      }

      return new PremiumCodeBinding((RelativeLayout) rootView, contentLayout, binding_toolbar,
          inputContainer, codeInput, submitButton, commonView);
    }
    // Reached only through a break; for example, a missing submit button leaves id at
    // R.id.premium_code_submit_button, and the message ends in id/premium_code_submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
