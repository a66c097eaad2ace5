/*
 * Holds typed references to the views of the change_pasword_activity layout: four labelled inputs,
 * a done button, decorative images, a scroll container and a dialog view, plus a nested title
 * binding. The inflate overloads end in bind. bind looks up sixteen children in a fixed order and
 * builds the instance only when all are found, otherwise throwing with the first missing id's
 * resource name. Several field names differ from the ids they are read from, so searching the
 * layout by field name will not always find the matching view.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class ChangePasswordBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built from the include under activity_title_layout_view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayoutView;

  @NonNull
  public final Button buttonDone;

  /**
   * Read from the id change_password_page_image_view, not from an id matching this field's name.
   */
  @NonNull
  public final ImageView changePasswordDoodle;

  @NonNull
  public final RelativeLayout changePasswordPageLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final EditText confirmPaswrdInput;

  @NonNull
  public final TextView confirmPaswrdText;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final EditText emailIdInput;

  @NonNull
  public final TextView emailIdText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText newPaswrdInput;

  @NonNull
  public final TextView newPaswrdText;

  @NonNull
  public final EditText oldPaswrdInput;

  @NonNull
  public final TextView oldPaswrdText;

  /**
   * Read from the id change_account_paswrd_scrollview and declared last, although the constructor
   * takes it third.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Parameter order differs from field order. Four EditText, four TextView and two ImageView
   * parameters share types, so the compiler cannot catch two of them being swapped in the call
   * from bind. Any edit here must be matched there argument by argument.
   */
  private ChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayoutView, @NonNull Button buttonDone,
      @NonNull ScrollView scrollView, @NonNull ImageView changePasswordDoodle,
      @NonNull RelativeLayout changePasswordPageLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull EditText confirmPaswrdInput, @NonNull TextView confirmPaswrdText,
      @NonNull ImageView doodleBottom, @NonNull EditText emailIdInput,
      @NonNull TextView emailIdText, @NonNull LinearLayout linearLayout,
      @NonNull EditText newPaswrdInput, @NonNull TextView newPaswrdText,
      @NonNull EditText oldPaswrdInput, @NonNull TextView oldPaswrdText) {
    this.rootView = rootView;
    this.activityTitleLayoutView = activityTitleLayoutView;
    this.buttonDone = buttonDone;
    this.changePasswordDoodle = changePasswordDoodle;
    this.changePasswordPageLayout = changePasswordPageLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.confirmPaswrdInput = confirmPaswrdInput;
    this.confirmPaswrdText = confirmPaswrdText;
    this.doodleBottom = doodleBottom;
    this.emailIdInput = emailIdInput;
    this.emailIdText = emailIdText;
    this.linearLayout = linearLayout;
    this.newPaswrdInput = newPaswrdInput;
    this.newPaswrdText = newPaswrdText;
    this.oldPaswrdInput = oldPaswrdInput;
    this.oldPaswrdText = oldPaswrdText;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself. Attachment, when asked for, is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.change_pasword_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a view already added to parent stays there.
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before any other lookup, so its failure hides whether later ids are
      // present.
      ActivityTitleLayoutBinding binding_activityTitleLayoutView = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.button_done;
      Button buttonDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // A missing scroll view is reported under change_account_paswrd_scrollview, the id name, not
      // under the field name scrollView.
      id = R.id.change_account_paswrd_scrollview;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A missing view here is reported as change_password_page_image_view, though the field is
      // changePasswordDoodle.
      id = R.id.change_password_page_image_view;
      ImageView changePasswordDoodle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordDoodle == null) {
        break missingId;
      }

      id = R.id.change_password_page_layout;
      RelativeLayout changePasswordPageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordPageLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.confirm_paswrd_input;
      EditText confirmPaswrdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPaswrdInput == null) {
        break missingId;
      }

      id = R.id.confirm_paswrd_text;
      TextView confirmPaswrdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmPaswrdText == null) {
        break missingId;
      }

      id = R.id.doodle_bottom;
      ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.email_id_input;
      EditText emailIdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailIdInput == null) {
        break missingId;
      }

      id = R.id.email_id_text;
      TextView emailIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailIdText == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.new_paswrd_input;
      EditText newPaswrdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newPaswrdInput == null) {
        break missingId;
      }

      id = R.id.new_paswrd_text;
      TextView newPaswrdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newPaswrdText == null) {
        break missingId;
      }

      id = R.id.old_paswrd_input;
      EditText oldPaswrdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (oldPaswrdInput == null) {
        break missingId;
      }

      id = R.id.old_paswrd_text;
      TextView oldPaswrdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPaswrdText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with scrollView third, not the field
      // order. The root cast happens only after all sixteen lookups succeed.
      return new ChangePasswordBinding((RelativeLayout) rootView, binding_activityTitleLayoutView,
          buttonDone, scrollView, changePasswordDoodle, changePasswordPageLayout,
          commonPassiveDialogView, confirmPaswrdInput, confirmPaswrdText, doodleBottom, emailIdInput,
          emailIdText, linearLayout, newPaswrdInput, newPaswrdText, oldPaswrdInput, oldPaswrdText);
    }
    // id holds the first failing lookup, because each step overwrites it before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
