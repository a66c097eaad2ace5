/*
 * Wraps the views of the active_dialog layout in one object, so callers reach them through typed
 * final fields instead of repeated lookups. inflate builds the view tree from the layout and hands
 * its root to bind. bind finds each required child by id, casts it, and passes them all to the
 * private constructor. If any child is absent, bind throws before an object exists, so every field
 * of a built binding refers to a view found under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

public final class ActiveDialogBinding {
  /**
   * The view given to bind, cast to RelativeLayout and returned by getRoot. Every public field is
   * a view found by searching below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activeDialogApplyButton;

  @NonNull
  public final ImageView activeDialogCloseButton;

  @NonNull
  public final CustomTextView activeDialogDescText1;

  @NonNull
  public final CustomTextView activeDialogDescText2;

  @NonNull
  public final TextView activeDialogTitleText;

  @NonNull
  public final LinearLayout layoutActiveDialog;

  private ActiveDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activeDialogApplyButton, @NonNull ImageView activeDialogCloseButton,
      @NonNull CustomTextView activeDialogDescText1, @NonNull CustomTextView activeDialogDescText2,
      @NonNull TextView activeDialogTitleText, @NonNull LinearLayout layoutActiveDialog) {
    // These are plain assignments with no checks, because bind is the only caller and has already
    // rejected nulls.
    this.rootView = rootView;
    this.activeDialogApplyButton = activeDialogApplyButton;
    this.activeDialogCloseButton = activeDialogCloseButton;
    this.activeDialogDescText1 = activeDialogDescText1;
    this.activeDialogDescText2 = activeDialogDescText2;
    this.activeDialogTitleText = activeDialogTitleText;
    this.layoutActiveDialog = layoutActiveDialog;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without adding it yet. parent must be non-null whenever attachToParent is true,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.active_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup below that returns null breaks out of this labeled block, which skips the return
    // and lands on the throw. id keeps the last id tried, so it names the first missing view in
    // check order. For example, a missing close button leaves id set to active_dialog_close_button
    // even if later views are also absent.
    missingId: {
      id = R.id.active_dialog_apply_button;
      ImageView activeDialogApplyButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activeDialogApplyButton == null) {
        break missingId;
      }

      id = R.id.active_dialog_close_button;
      ImageView activeDialogCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activeDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.active_dialog_desc_text1;
      CustomTextView activeDialogDescText1 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (activeDialogDescText1 == null) {
        break missingId;
      }

      id = R.id.active_dialog_desc_text2;
      CustomTextView activeDialogDescText2 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (activeDialogDescText2 == null) {
        break missingId;
      }

      id = R.id.active_dialog_title_text;
      TextView activeDialogTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activeDialogTitleText == null) {
        break missingId;
      }

      id = R.id.layout_active_dialog;
      LinearLayout layoutActiveDialog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveDialog == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException unless the layout's root element is a
      // RelativeLayout.
      return new ActiveDialogBinding((RelativeLayout) rootView, activeDialogApplyButton,
          activeDialogCloseButton, activeDialogDescText1, activeDialogDescText2,
          activeDialogTitleText, layoutActiveDialog);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
