/*
 * Wraps an inflated forgot_pasword_page view in a holder whose fields are never null. inflate
 * creates the view and passes it to bind. bind casts the root first, then searches seven child ids
 * in field order and throws NullPointerException naming the first id it cannot find, so a holder
 * exists only when the whole form is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of forgot_pasword_page, the forgot-password screen; rootLayout is the root itself.
 */
public final class ActivityForgotPasswordBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so getRoot returns this very view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView noButton;

  @NonNull
  public final CommonPassiveDialogView dialogView;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView backgroundImage,
      @NonNull TextView headerText, @NonNull TextView subtitleText, @NonNull EditText emailEdit,
      @NonNull Button doneButton, @NonNull ImageView noButton,
      @NonNull CommonPassiveDialogView dialogView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.emailEdit = emailEdit;
    this.doneButton = doneButton;
    this.noButton = noButton;
    this.dialogView = dialogView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the root take layout params from
    // the parent without being added yet; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.forgot_pasword_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup because findChildViewById searches only below the root
      // and cannot return it; a root that is not a RelativeLayout throws ClassCastException before
      // any child is searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.forgot_account_password_page_image_view;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.forgot_account_paswrd_title_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.forgot_account_paswrd_email_id_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.forgot_account_paswrd_email_id_input;
      // The generic lookup is cast on assignment, so a view under this id that is not an EditText
      // throws ClassCastException instead of breaking out.
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.button_no;
      // Typed as ImageView, not Button, so the layout must hold an ImageView under button_no or
      // the assignment throws ClassCastException.
      ImageView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      // rootView and rootLayout are the same view, passed twice.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, rootLayout,
          backgroundImage, headerText, subtitleText, emailEdit, doneButton, noButton, dialogView);
    }
    // Reached only through a break, with id still holding the failed lookup, turned into a name
    // such as package:id/button_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
