/*
 * Binds the forgot_applock_page layout into typed references to its image, scroll container, title
 * and email texts, email input, two buttons and dialog view. inflate creates the tree from that
 * layout and passes its root to bind. bind checks eight ids in a fixed order and constructs the
 * object only when all eight are present. The first absent id is reported through a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of forgot_applock_page, the screen that mails a forgotten app lock.
 */
public final class ForgotAppLockBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pageImageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final Button doneButton;

  /**
   * Typed as ImageView, so the layout must hold an ImageView or a subclass under button_no, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView noButton;

  @NonNull
  public final CommonPassiveDialogView dialogView;

  /**
   * Called only from bind with eight non-null views. The adjacent TextView parameters could be
   * swapped without a compile error.
   */
  private ForgotAppLockBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pageImageView,
      @NonNull ScrollView scrollView, @NonNull TextView titleText, @NonNull TextView emailText,
      @NonNull EditText emailInput, @NonNull Button doneButton, @NonNull ImageView noButton,
      @NonNull CommonPassiveDialogView dialogView) {
    this.rootView = rootView;
    this.pageImageView = pageImageView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.emailText = emailText;
    this.emailInput = emailInput;
    this.doneButton = doneButton;
    this.noButton = noButton;
    this.dialogView = dialogView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself. parent serves only for
    // layout params.
    View root = inflater.inflate(R.layout.forgot_applock_page, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotAppLockBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted id, which is the missing one after any break.
    int id;
    missingId: {
      id = R.id.forgot_app_lock_page_image_view;
      ImageView pageImageView = ViewBindings.findChildViewById(rootView, id);
      if (pageImageView == null) {
        break missingId;
      }

      id = R.id.forgot_applock_scrollview;
      // The assignment casts the generic result to ScrollView, so a different container class
      // under this id throws ClassCastException.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.forgot_applock_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.forgot_applock_email_id_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.forgot_applock_email_id_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.button_done;
      // Cast to Button on assignment, unlike noButton, which is bound as an ImageView.
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.button_no;
      ImageView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass, so a non-RelativeLayout root fails
      // only when every child exists.
      return new ForgotAppLockBinding((RelativeLayout) rootView, pageImageView, scrollView,
          titleText, emailText, emailInput, doneButton, noButton, dialogView);
    }
    // Throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if button_no is absent, the text is "Missing required view with ID:
    // <package>:id/button_no".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
