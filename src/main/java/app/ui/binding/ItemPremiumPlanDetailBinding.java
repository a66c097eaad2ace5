/*
 * Holds a typed reference to the single text view of a premium-plan detail list item. inflate
 * builds the item from its layout resource and passes the root to bind. bind finds the text view
 * by id and returns the binding, or throws naming the id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class ItemPremiumPlanDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView planDetailInfo;

  private ItemPremiumPlanDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView planDetailInfo) {
    this.rootView = rootView;
    this.planDetailInfo = planDetailInfo;
  }

  /**
   * Returns the item's root, which must be a LinearLayout because bind casts to that type.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true; when false it only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemPremiumPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_premium_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one view to resolve, a plain null check takes the place of the labeled block used by
   * the larger bindings; the message is built the same way, from the id's package:type/entry name.
   */
  @NonNull
  public static ItemPremiumPlanDetailBinding bind(@NonNull View rootView) {
    int id = R.id.tvPlanDetailInfo;
    TextView planDetailInfo = ViewBindings.findChildViewById(rootView, id);
    if (planDetailInfo == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The cast throws ClassCastException if the item's root element is not a LinearLayout.
    return new ItemPremiumPlanDetailBinding((LinearLayout) rootView, planDetailInfo);
  }
}
