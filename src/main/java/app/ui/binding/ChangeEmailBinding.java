/*
 * Turns the change_email_activity layout into typed, non-null references to the change-email
 * screen's views. inflate builds the view tree from that layout and hands its root to bind. bind
 * looks up each required child by id in a fixed order, wraps the title view in its own binding,
 * and calls the private constructor only after every lookup has succeeded. The first absent id
 * ends the search with a NullPointerException that names it. All fields are final, and the root is
 * exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of change_email_activity, the change-email screen.
 */
public final class ChangeEmailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  /**
   * A nested binding for the shared title layout rather than the raw view, built in bind from the
   * view found under activity_title_layout_view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding header;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView currentEmailLabel;

  @NonNull
  public final TextView currentEmailText;

  @NonNull
  public final TextView newEmailLabel;

  @NonNull
  public final EditText newEmailEditText;

  @NonNull
  public final TextView confirmEmailLabel;

  @NonNull
  public final EditText confirmEmailEditText;

  @NonNull
  public final Button btnSubmit;

  /**
   * Looked up under common_passive_dialog_view, the same id the other bindings in this package use
   * for their dialog view.
   */
  @NonNull
  public final CommonPassiveDialogView passiveDialogView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null. Four
   * adjacent TextView parameters share a type, so swapped arguments would still compile and bind
   * the wrong views.
   */
  private ChangeEmailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundView,
      @NonNull ActivityTitleLayoutBinding header, @NonNull LinearLayout contentLayout,
      @NonNull TextView introText, @NonNull TextView currentEmailLabel,
      @NonNull TextView currentEmailText, @NonNull TextView newEmailLabel,
      @NonNull EditText newEmailEditText, @NonNull TextView confirmEmailLabel,
      @NonNull EditText confirmEmailEditText, @NonNull Button btnSubmit,
      @NonNull CommonPassiveDialogView passiveDialogView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.header = header;
    this.contentLayout = contentLayout;
    this.introText = introText;
    this.currentEmailLabel = currentEmailLabel;
    this.currentEmailText = currentEmailText;
    this.newEmailLabel = newEmailLabel;
    this.newEmailEditText = newEmailEditText;
    this.confirmEmailLabel = confirmEmailLabel;
    this.confirmEmailEditText = confirmEmailEditText;
    this.btnSubmit = btnSubmit;
    this.passiveDialogView = passiveDialogView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied to the root and it is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // The inflater is always given false, even when a parent is passed. It then uses parent only
    // to build layout params, and it returns the layout's own root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.change_email_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeEmailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that was not found.
    int id;
    // Each break jumps past the return to the error code below. Because the block ends in a
    // return, that code is reached only through a break.
    missingId: {
      id = R.id.change_email_background_image;
      // findChildViewById is generic, so assigning its result to ImageView inserts a cast. A child
      // with this id but a different widget class throws ClassCastException here instead of
      // reaching the null check.
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before the next lookup, so anything ActivityTitleLayoutBinding.bind throws for this
      // view comes before the checks on later ids.
      ActivityTitleLayoutBinding binding_header = ActivityTitleLayoutBinding.bind(header);

      id = R.id.change_email_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.change_email_intro_text;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.change_email_current_label;
      TextView currentEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailLabel == null) {
        break missingId;
      }

      id = R.id.change_email_current_text;
      TextView currentEmailText = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailText == null) {
        break missingId;
      }

      id = R.id.change_email_new_label;
      TextView newEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (newEmailLabel == null) {
        break missingId;
      }

      id = R.id.change_email_new_input;
      // If this input is absent, id still holds change_email_new_input at the break, and the
      // exception message ends with that resource name.
      EditText newEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (newEmailEditText == null) {
        break missingId;
      }

      id = R.id.change_email_confirm_label;
      TextView confirmEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailLabel == null) {
        break missingId;
      }

      id = R.id.change_email_confirm_input;
      EditText confirmEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailEditText == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView passiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (passiveDialogView == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass, so a root that is not a
      // RelativeLayout fails with ClassCastException only when every child exists.
      return new ChangeEmailBinding((RelativeLayout) rootView, backgroundView, binding_header,
          contentLayout, introText, currentEmailLabel, currentEmailText, newEmailLabel,
          newEmailEditText, confirmEmailLabel, confirmEmailEditText, btnSubmit, passiveDialogView);
    }
    // getResourceName turns the id into a package:id/name string, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent submit button gives "Missing required view with ID:
    // <package>:id/btnSubmit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
