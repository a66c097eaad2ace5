/*
 * Holds typed references to the views of the email verification dialog layout: a title, a
 * description, a username text, a verification button and an inner layout. Only the three-argument
 * inflate is offered, so a caller always chooses a parent and whether to attach to it. inflate
 * passes the inflated root to bind, which resolves each view by id. bind either returns a complete
 * instance or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class EmailVerificationDialogBinding {
  /**
   * Exposed through getRoot; bind casts the inflated root to RelativeLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView verificationButton;

  @NonNull
  public final TextView verificationDescText;

  @NonNull
  public final RelativeLayout verificationLayout;

  @NonNull
  public final TextView verificationTitle;

  @NonNull
  public final TextView usernameText;

  private EmailVerificationDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView verificationButton, @NonNull TextView verificationDescText,
      @NonNull RelativeLayout verificationLayout, @NonNull TextView verificationTitle,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.verificationButton = verificationButton;
    this.verificationDescText = verificationDescText;
    this.verificationLayout = verificationLayout;
    this.verificationTitle = verificationTitle;
    this.usernameText = usernameText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the root is added to parent
   * directly when attaching is requested.
   */
  @NonNull
  public static EmailVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the return value the layout's own root, which bind
    // needs even when the view is attached afterwards.
    View root = inflater.inflate(R.layout.email_verification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the listed order, and the first one that finds nothing breaks out with id
    // still set. For example, a missing email_verification_title is reported even if
    // email_verification_username_text is also missing.
    missingId: {
      id = R.id.email_verification_button;
      // The button is typed as a TextView, so only TextView members are available through this
      // field.
      TextView verificationButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationButton == null) {
        break missingId;
      }

      id = R.id.email_verification_desc_text;
      TextView verificationDescText = ViewBindings.findChildViewById(rootView, id);
      if (verificationDescText == null) {
        break missingId;
      }

      id = R.id.email_verification_layout;
      RelativeLayout verificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationLayout == null) {
        break missingId;
      }

      id = R.id.email_verification_title;
      TextView verificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationTitle == null) {
        break missingId;
      }

      id = R.id.email_verification_username_text;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast fails if the layout root is not a
      // RelativeLayout.
      return new EmailVerificationDialogBinding((RelativeLayout) rootView, verificationButton,
          verificationDescText, verificationLayout, verificationTitle, usernameText);
    }
    // Maps the numeric id back to its package:type/entry name, so the message names the layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
