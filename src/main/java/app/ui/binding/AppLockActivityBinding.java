/*
 * Gives typed, non-null access to the views of the applock_activity layout. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up nine child views by ID in a fixed
 * order and packs them, with the root, into one holder whose fields are final. If any ID has no
 * matching view under the root, bind throws a NullPointerException naming that ID instead of
 * returning a partly filled holder.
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

public final class AppLockActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLockPageImageView;

  @NonNull
  public final RelativeLayout appLockPageLayout;

  @NonNull
  public final ImageView applockImageView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final TextView forgetAppLockText;

  @NonNull
  public final EditText txtEditApplock;

  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final TextView websiteTextView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what keeps
   * the NonNull annotations true for all ten arguments.
   */
  private AppLockActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLockPageImageView, @NonNull RelativeLayout appLockPageLayout,
      @NonNull ImageView applockImageView, @NonNull Button buttonDone,
      @NonNull ImageView doodleBottom, @NonNull TextView forgetAppLockText,
      @NonNull EditText txtEditApplock, @NonNull TextView txtErrorMessage,
      @NonNull TextView websiteTextView) {
    this.rootView = rootView;
    this.appLockPageImageView = appLockPageImageView;
    this.appLockPageLayout = appLockPageLayout;
    this.applockImageView = applockImageView;
    this.buttonDone = buttonDone;
    this.doodleBottom = doodleBottom;
    this.forgetAppLockText = forgetAppLockText;
    this.txtEditApplock = txtEditApplock;
    this.txtErrorMessage = txtErrorMessage;
    this.websiteTextView = websiteTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but attachment is held back here;
    // addView below attaches it only when asked, so passing true with a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.applock_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLockActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that failed,
    // so the message below names the first missing view in lookup order.
    missingId: {
      id = R.id.app_lock_page_image_view;
      // findChildViewById searches the subtrees of the root's children and returns null when none
      // holds the ID, or when the root is not a ViewGroup.
      ImageView appLockPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (appLockPageImageView == null) {
        break missingId;
      }

      id = R.id.app_lock_page_layout;
      RelativeLayout appLockPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLockPageLayout == null) {
        break missingId;
      }

      id = R.id.applock_image_view;
      ImageView applockImageView = ViewBindings.findChildViewById(rootView, id);
      if (applockImageView == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.doodle_bottom;
      ImageView doodleBottom = ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.forget_app_lock_text;
      TextView forgetAppLockText = ViewBindings.findChildViewById(rootView, id);
      if (forgetAppLockText == null) {
        break missingId;
      }

      id = R.id.txt_edit_applock;
      EditText txtEditApplock = ViewBindings.findChildViewById(rootView, id);
      if (txtEditApplock == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.website_text_view;
      TextView websiteTextView = ViewBindings.findChildViewById(rootView, id);
      if (websiteTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new AppLockActivityBinding((RelativeLayout) rootView, appLockPageImageView,
          appLockPageLayout, applockImageView, buttonDone, doodleBottom, forgetAppLockText,
          txtEditApplock, txtErrorMessage, websiteTextView);
    }
    // Example: if both button_done and txt_error_message are absent, the checks stop at
    // button_done, so only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
