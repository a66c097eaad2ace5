/*
 * Wraps the tree inflated from activity_set_applock. It holds a nested ActivityTitleLayoutBinding
 * plus typed fields for two EditText inputs and their labels, an error TextView, a fingerprint
 * CheckBox with its texts and layout, images, a done Button and container layouts. The inflate
 * methods build the tree and pass it to bind. bind resolves the title area and then each id in
 * order, throwing a NullPointerException that names the first id it cannot find, so a returned
 * instance always has all sixteen fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class SetApplockBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayoutView;

  @NonNull
  public final TextView appLockErrorMessage;

  /**
   * Several fields are named differently from their ids: confirmApplockInput uses
   * confirm_applock_input_text, doodleImage uses doodle_image_view2, inputLayout uses
   * input_layout_view, setApplockDialogLayout uses layout_set_applock_dialog, nextCycleLayout uses
   * next_cycle_linear_layout and fingerprintCheckbox uses pcheck_fingerprint. Check the id in bind
   * before editing the layout.
   */
  @NonNull
  public final EditText confirmApplockInput;

  @NonNull
  public final TextView confirmApplockText;

  @NonNull
  public final ImageView doodleImage;

  @NonNull
  public final EditText enterApplockInput;

  @NonNull
  public final TextView enterApplockText;

  @NonNull
  public final RelativeLayout fingerprintSettingsLayout;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RelativeLayout setApplockDialogLayout;

  @NonNull
  public final LinearLayout nextCycleLayout;

  @NonNull
  public final CheckBox fingerprintCheckbox;

  @NonNull
  public final ImageView setApplockDialogImage;

  @NonNull
  public final Button setApplockDoneButton;

  @NonNull
  public final TextView enableFingerprintText;

  @NonNull
  public final TextView enableFingerprintSecondText;

  /**
   * Private, and bind passes arguments in this exact order. Two EditText parameters and many
   * TextView parameters sit side by side, so a swapped argument still compiles but puts the wrong
   * view in a field.
   */
  private SetApplockBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayoutView,
      @NonNull TextView appLockErrorMessage, @NonNull EditText confirmApplockInput,
      @NonNull TextView confirmApplockText, @NonNull ImageView doodleImage,
      @NonNull EditText enterApplockInput, @NonNull TextView enterApplockText,
      @NonNull RelativeLayout fingerprintSettingsLayout, @NonNull LinearLayout inputLayout,
      @NonNull RelativeLayout setApplockDialogLayout, @NonNull LinearLayout nextCycleLayout,
      @NonNull CheckBox fingerprintCheckbox, @NonNull ImageView setApplockDialogImage,
      @NonNull Button setApplockDoneButton, @NonNull TextView enableFingerprintText,
      @NonNull TextView enableFingerprintSecondText) {
    this.rootView = rootView;
    this.activityTitleLayoutView = activityTitleLayoutView;
    this.appLockErrorMessage = appLockErrorMessage;
    this.confirmApplockInput = confirmApplockInput;
    this.confirmApplockText = confirmApplockText;
    this.doodleImage = doodleImage;
    this.enterApplockInput = enterApplockInput;
    this.enterApplockText = enterApplockText;
    this.fingerprintSettingsLayout = fingerprintSettingsLayout;
    this.inputLayout = inputLayout;
    this.setApplockDialogLayout = setApplockDialogLayout;
    this.nextCycleLayout = nextCycleLayout;
    this.fingerprintCheckbox = fingerprintCheckbox;
    this.setApplockDialogImage = setApplockDialogImage;
    this.setApplockDoneButton = setApplockDoneButton;
    this.enableFingerprintText = enableFingerprintText;
    this.enableFingerprintSecondText = enableFingerprintSecondText;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the top of every view referenced
   * by the fields.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and is left unattached.
   */
  @NonNull
  public static SetApplockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static SetApplockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own top view and not parent, which the
    // cast in bind needs.
    View root = inflater.inflate(R.layout.activity_set_applock, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a bind failure leaves the inflated tree already
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetApplockBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Control leaves this labeled block early only through break, which skips the return; id then
    // still holds the id that failed.
    missingId: {
      id = R.id.activity_title_layout_view;
      // Looked up as a plain View because its children are resolved by the nested bind that
      // follows.
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // The nested bind runs first, and its exception is not caught here, so a missing view inside
      // the title area is reported before any later missing id.
      ActivityTitleLayoutBinding binding_activityTitleLayoutView = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.app_lock_error_message;
      TextView appLockErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (appLockErrorMessage == null) {
        break missingId;
      }

      id = R.id.confirm_applock_input_text;
      // The type is taken from this assignment, so a view with this id but another class fails
      // with a ClassCastException rather than returning null.
      EditText confirmApplockInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmApplockInput == null) {
        break missingId;
      }

      id = R.id.confirm_applock_text;
      TextView confirmApplockText = ViewBindings.findChildViewById(rootView, id);
      if (confirmApplockText == null) {
        break missingId;
      }

      id = R.id.doodle_image_view2;
      ImageView doodleImage = ViewBindings.findChildViewById(rootView, id);
      if (doodleImage == null) {
        break missingId;
      }

      id = R.id.enter_applock_input_text;
      EditText enterApplockInput = ViewBindings.findChildViewById(rootView, id);
      if (enterApplockInput == null) {
        break missingId;
      }

      id = R.id.enter_applock_text;
      TextView enterApplockText = ViewBindings.findChildViewById(rootView, id);
      if (enterApplockText == null) {
        break missingId;
      }

      id = R.id.fingerprint_settings_layout;
      RelativeLayout fingerprintSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSettingsLayout == null) {
        break missingId;
      }

      id = R.id.input_layout_view;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.layout_set_applock_dialog;
      RelativeLayout setApplockDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (setApplockDialogLayout == null) {
        break missingId;
      }

      id = R.id.next_cycle_linear_layout;
      LinearLayout nextCycleLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextCycleLayout == null) {
        break missingId;
      }

      id = R.id.pcheck_fingerprint;
      CheckBox fingerprintCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintCheckbox == null) {
        break missingId;
      }

      id = R.id.set_applock_dialog_image_view;
      ImageView setApplockDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (setApplockDialogImage == null) {
        break missingId;
      }

      id = R.id.set_applock_done_button;
      Button setApplockDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (setApplockDoneButton == null) {
        break missingId;
      }

      id = R.id.txt_enable_fingerprint;
      TextView enableFingerprintText = ViewBindings.findChildViewById(rootView, id);
      if (enableFingerprintText == null) {
        break missingId;
      }

      id = R.id.txt_enable_fingerprint_second;
      TextView enableFingerprintSecondText = ViewBindings.findChildViewById(rootView, id);
      if (enableFingerprintSecondText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast of rootView is where a root of
      // another class fails.
      return new SetApplockBinding((RelativeLayout) rootView, binding_activityTitleLayoutView,
          appLockErrorMessage, confirmApplockInput, confirmApplockText, doodleImage,
          enterApplockInput, enterApplockText, fingerprintSettingsLayout, inputLayout,
          setApplockDialogLayout, nextCycleLayout, fingerprintCheckbox, setApplockDialogImage,
          setApplockDoneButton, enableFingerprintText, enableFingerprintSecondText);
    }
    // Resolves the failed id to a name such as "<package>:id/pcheck_fingerprint" when the checkbox
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller gets either a complete binding or this exception, never a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
