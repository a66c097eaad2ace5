/*
 * Binds the email-all dialog built from the email_all_dialog_frament layout to its passive dialog
 * view, container layout and five text views, which serve as the title, description, email, OK and
 * Cancel controls. The only inflate variant takes a parent and an attach flag, and hands the fresh
 * root to bind. bind resolves the seven children in order and fails fast with the id of the first
 * one it cannot find. getRoot exposes the root the object was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

public final class EmailAllDialogBinding {
  /**
   * The root given to bind. The final cast in bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  /**
   * The field name differs from its id: it is filled from the view with id rlEmailAll.
   */
  @NonNull
  public final RelativeLayout emailAllLayout;

  @NonNull
  public final TextView tvEmailAllCancel;

  @NonNull
  public final TextView tvEmailAllDialogDesc;

  @NonNull
  public final TextView tvEmailAllDialogTitle;

  @NonNull
  public final TextView tvEmailAllEmail;

  @NonNull
  public final TextView tvEmailAllOk;

  private EmailAllDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull RelativeLayout emailAllLayout, @NonNull TextView tvEmailAllCancel,
      @NonNull TextView tvEmailAllDialogDesc, @NonNull TextView tvEmailAllDialogTitle,
      @NonNull TextView tvEmailAllEmail, @NonNull TextView tvEmailAllOk) {
    this.rootView = rootView;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.emailAllLayout = emailAllLayout;
    this.tvEmailAllCancel = tvEmailAllCancel;
    this.tvEmailAllDialogDesc = tvEmailAllDialogDesc;
    this.tvEmailAllDialogTitle = tvEmailAllDialogTitle;
    this.tvEmailAllEmail = tvEmailAllEmail;
    this.tvEmailAllOk = tvEmailAllOk;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailAllDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the dialog's own root for bind, while a non-null parent
    // still supplies layout params. The attach step is done by hand below.
    View root = inflater.inflate(R.layout.email_all_dialog_frament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for the seven required children in a fixed order. The first one not found breaks out,
   * and its id is used for the exception.
   */
  @NonNull
  public static EmailAllDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      // The view found under rlEmailAll is stored as emailAllLayout. Renaming either the id or the
      // field has to keep this mapping.
      id = R.id.rlEmailAll;
      RelativeLayout emailAllLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailAllLayout == null) {
        break missingId;
      }

      id = R.id.tvEmailAllCancel;
      TextView tvEmailAllCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAllCancel == null) {
        break missingId;
      }

      id = R.id.tvEmailAllDialogDesc;
      TextView tvEmailAllDialogDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAllDialogDesc == null) {
        break missingId;
      }

      id = R.id.tvEmailAllDialogTitle;
      TextView tvEmailAllDialogTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAllDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvEmailAllEmail;
      TextView tvEmailAllEmail = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAllEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailAllOk;
      TextView tvEmailAllOk = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAllOk == null) {
        break missingId;
      }

      // All seven views were found. The root is cast only here, so a root of another type fails
      // with ClassCastException after the lookups.
      return new EmailAllDialogBinding((RelativeLayout) rootView, commonPassiveDialogView,
          emailAllLayout, tvEmailAllCancel, tvEmailAllDialogDesc, tvEmailAllDialogTitle,
          tvEmailAllEmail, tvEmailAllOk);
    }
    // Example: if tvEmailAllOk is missing, id holds R.id.tvEmailAllOk and the message names it in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
