/*
 * Holds typed references to the views of a dialog layout that has a title, a description, left and
 * right button texts, a close text and a layout grouping cancel and delete actions. Only the
 * three-argument inflate is provided. inflate builds the view tree and hands its root to bind.
 * bind resolves each view by id in a fixed order and either returns a complete instance or throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class ErrorDialogFragmentBinding {
  /**
   * Exposed through getRoot; it must be a RelativeLayout because bind casts the inflated root to
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout cancelDeleteLayout;

  @NonNull
  public final TextView closeText;

  /**
   * Private so that instances come only from bind, after every view has been confirmed present.
   */
  private ErrorDialogFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView descText,
      @NonNull TextView leftButton, @NonNull RelativeLayout parentLayout,
      @NonNull TextView rightButton, @NonNull TextView titleText,
      @NonNull LinearLayout cancelDeleteLayout, @NonNull TextView closeText) {
    this.rootView = rootView;
    this.descText = descText;
    this.leftButton = leftButton;
    this.parentLayout = parentLayout;
    this.rightButton = rightButton;
    this.titleText = titleText;
    this.cancelDeleteLayout = cancelDeleteLayout;
    this.closeText = closeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it directly.
   */
  @NonNull
  public static ErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the return value is the layout's own root; the root is attached
    // to parent in the next step when requested.
    View root = inflater.inflate(R.layout.error_dialog_frament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still holding the missing id. Only the first absent view
    // in this order is reported: if both error_dialog_left_button and tvClose were missing, the
    // message would name error_dialog_left_button.
    missingId: {
      id = R.id.error_dialog_desc_text;
      // ViewBindings.findChildViewById searches only below rootView, so an id placed on the root
      // itself is not matched.
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.error_dialog_left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.error_dialog_parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.error_dialog_right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.error_dialog_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.llCancelDelete;
      LinearLayout cancelDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelDeleteLayout == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast fails if the layout root is not a
      // RelativeLayout.
      return new ErrorDialogFragmentBinding((RelativeLayout) rootView, descText, leftButton,
          parentLayout, rightButton, titleText, cancelDeleteLayout, closeText);
    }
    // getResourceName yields the id's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
