/*
 * Binds the five views of the premium purchase dialog layout for typed access. inflate builds
 * R.layout.premium_purchase_dialog_frament and passes the root to bind. bind looks up each view by
 * id in order, throws naming the first missing one, and passes only a complete set to the private
 * constructor. getRoot returns the root RelativeLayout.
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
import androidx.viewbinding.ViewBindings;

public final class PremiumPurchaseDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout purchaseLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView dialogDescText;

  @NonNull
  public final TextView dialogTitleText;

  private PremiumPurchaseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout purchaseLayout, @NonNull TextView cancelText,
      @NonNull TextView continueText, @NonNull TextView dialogDescText,
      @NonNull TextView dialogTitleText) {
    this.rootView = rootView;
    this.purchaseLayout = purchaseLayout;
    this.cancelText = cancelText;
    this.continueText = continueText;
    this.dialogDescText = dialogDescText;
    this.dialogTitleText = dialogTitleText;
  }

  /**
   * Returns the root given to bind, already cast to RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent to layout params only, and the inflater returns the new root
    // instead of parent. Attaching happens below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.premium_purchase_dialog_frament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPurchaseDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rlPremiumPurchase;
      // This view comes from a child lookup, so it is a separate view from the root that getRoot
      // returns.
      RelativeLayout purchaseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = R.id.tvPremiumPurchaseCancel;
      TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvPremiumPurchaseContinue;
      TextView continueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tvPremiumPurchaseDialogDesc;
      TextView dialogDescText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogDescText == null) {
        break missingId;
      }

      id = R.id.tvPremiumPurchaseDialogTitle;
      TextView dialogTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      return new PremiumPurchaseDialogBinding((RelativeLayout) rootView, purchaseLayout, cancelText,
          continueText, dialogDescText, dialogTitleText);
    }
    // Reached only through a break. id then holds the first of the five ids whose lookup returned
    // null; for example, tvPremiumPurchaseContinue if the cancel text was found but the continue
    // text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
