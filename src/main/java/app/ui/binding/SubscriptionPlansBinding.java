package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/**
 * This class has no inflate, so callers inflate the view elsewhere and pass its root to bind. All
 * twelve child views are required.
 */
public final class SubscriptionPlansBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CheckBox monthlyCheckBox;

  @NonNull
  public final CheckBox yearlyCheckBox;

  @NonNull
  public final RelativeLayout monthlyLayout;

  @NonNull
  public final RelativeLayout yearlyLayout;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final TextView monthlyPlanType;

  @NonNull
  public final TextView monthlyExpiry;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView yearlyPlanType;

  @NonNull
  public final TextView yearlyDiscountInfo;

  @NonNull
  public final TextView yearlyExpiry;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Parameter order must match the call at the end of bind. The eight TextViews and the
   * RelativeLayouts share types, so swapped arguments compile without error.
   */
  private SubscriptionPlansBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull CheckBox monthlyCheckBox,
      @NonNull CheckBox yearlyCheckBox, @NonNull RelativeLayout monthlyLayout,
      @NonNull RelativeLayout yearlyLayout, @NonNull TextView offerText,
      @NonNull TextView monthlyPlanType, @NonNull TextView monthlyExpiry,
      @NonNull TextView monthlyPrice, @NonNull TextView yearlyPlanType,
      @NonNull TextView yearlyDiscountInfo, @NonNull TextView yearlyExpiry,
      @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.container = container;
    this.monthlyCheckBox = monthlyCheckBox;
    this.yearlyCheckBox = yearlyCheckBox;
    this.monthlyLayout = monthlyLayout;
    this.yearlyLayout = yearlyLayout;
    this.offerText = offerText;
    this.monthlyPlanType = monthlyPlanType;
    this.monthlyExpiry = monthlyExpiry;
    this.monthlyPrice = monthlyPrice;
    this.yearlyPlanType = yearlyPlanType;
    this.yearlyDiscountInfo = yearlyDiscountInfo;
    this.yearlyExpiry = yearlyExpiry;
    this.yearlyPrice = yearlyPrice;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlansBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // container is the root itself, not a child lookup, so it can never be the missing view, and
      // getRoot returns the same object. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      // Field names do not follow the ids here. For example, monthlyCheckBox comes from
      // radioButtonMonthly, and the plan text fields come from tvPlanType… ids. Search by id when
      // renaming views in the layout.
      id = R.id.radioButtonMonthly;
      CheckBox monthlyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCheckBox == null) {
        break missingId;
      }

      id = R.id.radioButtonYearly;
      CheckBox yearlyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCheckBox == null) {
        break missingId;
      }

      id = R.id.rlMonthlyLayout;
      RelativeLayout monthlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyLayout == null) {
        break missingId;
      }

      id = R.id.rlYearlyLayout;
      RelativeLayout yearlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyLayout == null) {
        break missingId;
      }

      id = R.id.tvOfferText;
      TextView offerText = ViewBindings.findChildViewById(rootView, id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeMonthly;
      TextView monthlyPlanType = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanType == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeMonthlyExpiry;
      TextView monthlyExpiry = ViewBindings.findChildViewById(rootView, id);
      if (monthlyExpiry == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeMonthlyPrice;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearly;
      TextView yearlyPlanType = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanType == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearlyDiscountInfo;
      TextView yearlyDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (yearlyDiscountInfo == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearlyExpiry;
      TextView yearlyExpiry = ViewBindings.findChildViewById(rootView, id);
      if (yearlyExpiry == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearlyPrice;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      return new SubscriptionPlansBinding((RelativeLayout) rootView, container, monthlyCheckBox,
          yearlyCheckBox, monthlyLayout, yearlyLayout, offerText, monthlyPlanType, monthlyExpiry,
          monthlyPrice, yearlyPlanType, yearlyDiscountInfo, yearlyExpiry, yearlyPrice);
    }
    // Reached only through break, so id holds the first lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
