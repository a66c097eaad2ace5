/*
 * Wraps the account screen's view tree and exposes each required child view as a final field.
 * Either inflate method builds the tree from the account_activity layout and passes its root to
 * bind. bind looks up all fourteen children by id in a fixed order and calls the private
 * constructor only when every lookup succeeds. The title bar is found as a plain view and wrapped
 * in its own ActivityTitleLayoutBinding. A missing child makes bind throw rather than return a
 * partial object, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class AccountActivityBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; it stays private and is read through
   * getRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountPageImage;

  @NonNull
  public final RelativeLayout accountPageLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds a binding for the included title bar rather than the bare View, so its children are
   * reached through that object.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialog;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final TextView emailAllDataText;

  @NonNull
  public final LinearLayout emailAllDataLayout;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final ListView emailListView;

  @NonNull
  public final Button statusButton;

  /**
   * Only bind calls this, and only after every lookup has returned non-null; it stores the
   * references and does no checks of its own.
   */
  private AccountActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountPageImage, @NonNull RelativeLayout accountPageLayout,
      @NonNull ScrollView scrollView, @NonNull ActivityTitleLayoutBinding titleLayout,
      @NonNull Button emailButton, @NonNull Button changePasswordButton,
      @NonNull CommonPassiveDialogView commonPassiveDialog, @NonNull Button deleteAccountButton,
      @NonNull ImageView doodleBottom, @NonNull TextView emailAllDataText,
      @NonNull LinearLayout emailAllDataLayout, @NonNull Button logoutButton,
      @NonNull ListView emailListView, @NonNull Button statusButton) {
    this.rootView = rootView;
    this.accountPageImage = accountPageImage;
    this.accountPageLayout = accountPageLayout;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.emailButton = emailButton;
    this.changePasswordButton = changePasswordButton;
    this.commonPassiveDialog = commonPassiveDialog;
    this.deleteAccountButton = deleteAccountButton;
    this.doodleBottom = doodleBottom;
    this.emailAllDataText = emailAllDataText;
    this.emailAllDataLayout = emailAllDataLayout;
    this.logoutButton = logoutButton;
    this.emailListView = emailListView;
    this.statusButton = statusButton;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the inflated root gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.account_activity, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup breaks out of this labelled block on null, while the success path returns from
    // inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.account_page_image_view;
      ImageView accountPageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountPageImage == null) {
        break missingId;
      }

      id = R.id.account_page_layout;
      RelativeLayout accountPageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountPageLayout == null) {
        break missingId;
      }

      id = R.id.account_scrollview_layout;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Fetched as a plain View because the next line builds a separate binding for it.
      id = R.id.activity_title_layout_view;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.btn_email;
      Button emailButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.change_password_button;
      Button changePasswordButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialog = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialog == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      Button deleteAccountButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.doodle_bottom;
      ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.email_all_data_text_view;
      TextView emailAllDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailAllDataText == null) {
        break missingId;
      }

      id = R.id.llEmailAllData;
      LinearLayout emailAllDataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailAllDataLayout == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.show_all_email_list_view;
      ListView emailListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (emailListView == null) {
        break missingId;
      }

      id = R.id.status_button;
      Button statusButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout throws ClassCastException if bind was given a root
      // of another type, even after all fourteen children were found.
      return new AccountActivityBinding((RelativeLayout) rootView, accountPageImage,
          accountPageLayout, scrollView, binding_titleLayout, emailButton, changePasswordButton,
          commonPassiveDialog, deleteAccountButton, doodleBottom, emailAllDataText,
          emailAllDataLayout, logoutButton, emailListView, statusButton);
    }
    // Example: if btn_email is absent, id still holds R.id.btn_email when the break lands here, so
    // the message ends with that id's full resource name in package:id/entry form; the views
    // already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
