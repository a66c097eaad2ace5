/*
 * Binds the love_dialog_fragment layout: a close image, two CustomRadioButtons and a type text
 * view under a LinearLayout root. Only the three-argument inflate is offered; it inflates the
 * layout and hands the root to bind, which checks four IDs in order and throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;

public final class LoveDialogFragmentBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Found under the ID love_protected; the Radio suffix exists only in the field name.
   */
  @NonNull
  public final CustomRadioButton loveProtectedRadio;

  /**
   * Found under the ID love_unprotected.
   */
  @NonNull
  public final CustomRadioButton loveUnprotectedRadio;

  @NonNull
  public final TextView typeText;

  private LoveDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull CustomRadioButton loveProtectedRadio,
      @NonNull CustomRadioButton loveUnprotectedRadio, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loveProtectedRadio = loveProtectedRadio;
    this.loveUnprotectedRadio = loveUnprotectedRadio;
    this.typeText = typeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoveDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself; attaching is done separately below.
    android.view.View root = inflater.inflate(R.layout.love_dialog_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoveDialogFragmentBinding bind(@NonNull android.view.View rootView) {
    // Kept outside the block so the break leaves the failing ID in place for the message.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.love_protected;
      CustomRadioButton loveProtectedRadio = ViewBindings.findChildViewById(rootView, id);
      if (loveProtectedRadio == null) {
        break missingId;
      }

      id = R.id.love_unprotected;
      CustomRadioButton loveUnprotectedRadio = ViewBindings.findChildViewById(rootView, id);
      if (loveUnprotectedRadio == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups; a different root type throws
      // ClassCastException here.
      return new LoveDialogFragmentBinding((LinearLayout) rootView, closeButton, loveProtectedRadio,
          loveUnprotectedRadio, typeText);
    }
    // Example: if close_button and love_protected resolve but love_unprotected does not, id holds
    // love_unprotected and type_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
