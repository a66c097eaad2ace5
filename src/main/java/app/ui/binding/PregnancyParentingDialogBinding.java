/*
 * Binds a dialog layout with a container and an OK text view: inflate builds the layout, and bind
 * looks up both children by id, in that order, and keeps them beside the RelativeLayout root
 * returned by getRoot. If either child is missing, binding stops with a NullPointerException
 * naming the absent id.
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

public final class PregnancyParentingDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pregnancyParentingDialogLayout;

  @NonNull
  public final TextView pregnancyParentingDialogOkButton;

  private PregnancyParentingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pregnancyParentingDialogLayout,
      @NonNull TextView pregnancyParentingDialogOkButton) {
    this.rootView = rootView;
    this.pregnancyParentingDialogLayout = pregnancyParentingDialogLayout;
    this.pregnancyParentingDialogOkButton = pregnancyParentingDialogOkButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyParentingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so parent only shapes layout parameters and the
    // result is the layout root. The optional attach that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.pregnancy_parenting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyParentingDialogBinding bind(@NonNull View rootView) {
    int id;
    // If the layout container is found but the OK button is not, id still holds
    // pregnancy_parenting_dialog_ok_button at the break, and the message names that id.
    missingId: {
      id = R.id.pregnancy_parenting_dialog_layout;
      LinearLayout pregnancyParentingDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyParentingDialogLayout == null) {
        break missingId;
      }

      id = R.id.pregnancy_parenting_dialog_ok_button;
      TextView pregnancyParentingDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyParentingDialogOkButton == null) {
        break missingId;
      }

      return new PregnancyParentingDialogBinding((RelativeLayout) rootView,
          pregnancyParentingDialogLayout, pregnancyParentingDialogOkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
