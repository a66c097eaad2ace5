/*
 * Binds one go-premium item layout, item_go_premium, to typed references for its plan type frame,
 * the active plan texts, a detail RecyclerView, a divider and several containers. inflate creates
 * the root and passes it to bind. bind first takes the root itself as container and then resolves
 * sixteen children by id in order, throwing with the first missing id. The root is stored twice,
 * as rootView and as container, so both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;

public final class ItemGoPremiumBinding {
  /**
   * The root view, returned by getRoot. It is the same object as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child of the root: bind sets it to the root itself, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout flPlanType;

  @NonNull
  public final LinearLayout goPremiumBottomLayout;

  @NonNull
  public final LinearLayout llActivePlanDetails;

  @NonNull
  public final LinearLayout llPlanTypeParent;

  /**
   * Kept as a plain View, so a view of any class with the planTypeDivider id is accepted without a
   * cast.
   */
  @NonNull
  public final View planTypeDivider;

  @NonNull
  public final RelativeLayout rlChildLayout;

  /**
   * The RecyclerView that holds the plan detail rows. bind only finds it; no adapter or layout
   * manager is set here.
   */
  @NonNull
  public final RecyclerView rvPremiumPlanDetail;

  @NonNull
  public final TextView tvActivePlan;

  @NonNull
  public final TextView tvActivePlanExpiry;

  @NonNull
  public final TextView tvActivePlanPrice;

  @NonNull
  public final TextView tvActivePlanType;

  @NonNull
  public final TextView tvPlanStartText;

  @NonNull
  public final TextView tvPlanTypeDefaultText;

  @NonNull
  public final TextView tvPlanTypeName;

  @NonNull
  public final TextView tvUpgradeText;

  private ItemGoPremiumBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout flPlanType, @NonNull LinearLayout goPremiumBottomLayout,
      @NonNull LinearLayout llActivePlanDetails, @NonNull LinearLayout llPlanTypeParent,
      @NonNull View planTypeDivider, @NonNull RelativeLayout rlChildLayout,
      @NonNull RecyclerView rvPremiumPlanDetail, @NonNull TextView tvActivePlan,
      @NonNull TextView tvActivePlanExpiry, @NonNull TextView tvActivePlanPrice,
      @NonNull TextView tvActivePlanType, @NonNull TextView tvPlanStartText,
      @NonNull TextView tvPlanTypeDefaultText, @NonNull TextView tvPlanTypeName,
      @NonNull TextView tvUpgradeText) {
    this.rootView = rootView;
    this.container = container;
    this.flPlanType = flPlanType;
    this.goPremiumBottomLayout = goPremiumBottomLayout;
    this.llActivePlanDetails = llActivePlanDetails;
    this.llPlanTypeParent = llPlanTypeParent;
    this.planTypeDivider = planTypeDivider;
    this.rlChildLayout = rlChildLayout;
    this.rvPremiumPlanDetail = rvPremiumPlanDetail;
    this.tvActivePlan = tvActivePlan;
    this.tvActivePlanExpiry = tvActivePlanExpiry;
    this.tvActivePlanPrice = tvActivePlanPrice;
    this.tvActivePlanType = tvActivePlanType;
    this.tvPlanStartText = tvPlanStartText;
    this.tvPlanTypeDefaultText = tvPlanTypeDefaultText;
    this.tvPlanTypeName = tvPlanTypeName;
    this.tvUpgradeText = tvUpgradeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item's own root as the return value for bind, while a given parent still
    // supplies layout params. Attaching is done only by the explicit addView when requested.
    View root = inflater.inflate(R.layout.item_go_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills container from the root, then looks up sixteen children in a fixed order. The first
   * absent one ends the search, and the exception names it.
   */
  @NonNull
  public static ItemGoPremiumBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // This cast happens before id is ever assigned, so a root that is not a RelativeLayout fails
      // here with ClassCastException, not with the missing-view message. No lookup is needed
      // because the view is the root itself.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.flPlanType;
      FrameLayout flPlanType = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flPlanType == null) {
        break missingId;
      }

      id = R.id.goPremiumBottomLayout;
      LinearLayout goPremiumBottomLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goPremiumBottomLayout == null) {
        break missingId;
      }

      id = R.id.llActivePlanDetails;
      LinearLayout llActivePlanDetails = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llActivePlanDetails == null) {
        break missingId;
      }

      id = R.id.llPlanTypeParent;
      LinearLayout llPlanTypeParent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llPlanTypeParent == null) {
        break missingId;
      }

      // The only lookup without a cast, so only a missing view can fail it, never a type mismatch.
      id = R.id.planTypeDivider;
      View planTypeDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (planTypeDivider == null) {
        break missingId;
      }

      id = R.id.rlChildLayout;
      RelativeLayout rlChildLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rlChildLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout declares rvPremiumPlanDetail on a
      // view that is not a RecyclerView.
      id = R.id.rvPremiumPlanDetail;
      RecyclerView rvPremiumPlanDetail = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvPremiumPlanDetail == null) {
        break missingId;
      }

      id = R.id.tvActivePlan;
      TextView tvActivePlan = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvActivePlan == null) {
        break missingId;
      }

      id = R.id.tvActivePlanExpiry;
      TextView tvActivePlanExpiry = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvActivePlanExpiry == null) {
        break missingId;
      }

      id = R.id.tvActivePlanPrice;
      TextView tvActivePlanPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvActivePlanPrice == null) {
        break missingId;
      }

      id = R.id.tvActivePlanType;
      TextView tvActivePlanType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvActivePlanType == null) {
        break missingId;
      }

      id = R.id.tvPlanStartText;
      TextView tvPlanStartText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPlanStartText == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeDefaultText;
      TextView tvPlanTypeDefaultText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTypeDefaultText == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeName;
      TextView tvPlanTypeName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTypeName == null) {
        break missingId;
      }

      id = R.id.tvUpgradeText;
      TextView tvUpgradeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeText == null) {
        break missingId;
      }

      // The root is passed in both the rootView and container positions. The second cast cannot
      // fail, because the same cast already succeeded at the top of the block.
      return new ItemGoPremiumBinding((RelativeLayout) rootView, container, flPlanType,
          goPremiumBottomLayout, llActivePlanDetails, llPlanTypeParent, planTypeDivider,
          rlChildLayout, rvPremiumPlanDetail, tvActivePlan, tvActivePlanExpiry, tvActivePlanPrice,
          tvActivePlanType, tvPlanStartText, tvPlanTypeDefaultText, tvPlanTypeName, tvUpgradeText);
    }
    // Example: if tvActivePlanExpiry is missing, the first eight lookups succeeded, id equals
    // R.id.tvActivePlanExpiry, and the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
