/*
 * Gives typed access to the views of a premium upgrade layout that has a monthly and a yearly plan
 * row, each with a selector, name, expiry and price text, plus an offer text. bind looks up each
 * child by id under the given root, in a fixed order. The first id it cannot find turns into a
 * NullPointerException that names that resource; if all are found, it returns a binding whose
 * fields are all non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class PremiumUpgradeBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself to RelativeLayout for
   * both fields.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * The field is typed as CheckBox. If the layout puts a different widget type under this id, the
   * assignment in bind fails with a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CheckBox monthlyRadioButton;

  @NonNull
  public final CheckBox yearlyRadioButton;

  @NonNull
  public final RelativeLayout monthlyPlanLayout;

  @NonNull
  public final RelativeLayout yearlyPlanLayout;

  @NonNull
  public final TextView offerTextView;

  @NonNull
  public final TextView monthlyPlanNameTextView;

  @NonNull
  public final TextView tvPlanTypeMonthlyExpiry;

  @NonNull
  public final TextView monthlyCostTextView;

  @NonNull
  public final TextView yearlyPlanNameTextView;

  @NonNull
  public final TextView yearlyPlanInfoTextView;

  @NonNull
  public final TextView tvPlanTypeYearlyExpiry;

  @NonNull
  public final TextView yearlyCostTextView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and a binding exists
   * only once every lookup has succeeded.
   */
  private PremiumUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull CheckBox monthlyRadioButton,
      @NonNull CheckBox yearlyRadioButton, @NonNull RelativeLayout monthlyPlanLayout,
      @NonNull RelativeLayout yearlyPlanLayout, @NonNull TextView offerTextView,
      @NonNull TextView monthlyPlanNameTextView, @NonNull TextView tvPlanTypeMonthlyExpiry,
      @NonNull TextView monthlyCostTextView, @NonNull TextView yearlyPlanNameTextView,
      @NonNull TextView yearlyPlanInfoTextView, @NonNull TextView tvPlanTypeYearlyExpiry,
      @NonNull TextView yearlyCostTextView) {
    this.rootView = rootView;
    this.container = container;
    this.monthlyRadioButton = monthlyRadioButton;
    this.yearlyRadioButton = yearlyRadioButton;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.offerTextView = offerTextView;
    this.monthlyPlanNameTextView = monthlyPlanNameTextView;
    this.tvPlanTypeMonthlyExpiry = tvPlanTypeMonthlyExpiry;
    this.monthlyCostTextView = monthlyCostTextView;
    this.yearlyPlanNameTextView = yearlyPlanNameTextView;
    this.yearlyPlanInfoTextView = yearlyPlanInfoTextView;
    this.tvPlanTypeYearlyExpiry = tvPlanTypeYearlyExpiry;
    this.yearlyCostTextView = yearlyCostTextView;
  }

  /**
   * Returns the view that was passed to bind; calling this again does not inflate or look up
   * anything.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a RelativeLayout, or the cast fails before any child lookup runs.
   */
  @NonNull
  public static PremiumUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves this block and skips the return below, so control falls through to the
    // throw with id still holding the lookup that failed.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      // Field names do not follow the ids here. For example, monthlyRadioButton comes from
      // radioButtonMonthly, and the plan text fields come from tvPlanType… ids. Search by id when
      // renaming views in the layout.
      id = R.id.radioButtonMonthly;
      // Lookups run in declaration order, so when several views are missing, only the first one is
      // reported.
      CheckBox monthlyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRadioButton == null) {
        break missingId;
      }

      id = R.id.radioButtonYearly;
      CheckBox yearlyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadioButton == null) {
        break missingId;
      }

      id = R.id.rlMonthlyLayout;
      RelativeLayout monthlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.rlYearlyLayout;
      RelativeLayout yearlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.tvOfferText;
      TextView offerTextView = ViewBindings.findChildViewById(rootView, id);
      if (offerTextView == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeMonthly;
      TextView monthlyPlanNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanNameTextView == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeMonthlyExpiry;
      TextView tvPlanTypeMonthlyExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTypeMonthlyExpiry == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeMonthlyPrice;
      TextView monthlyCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCostTextView == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearly;
      TextView yearlyPlanNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanNameTextView == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearlyDiscountInfo;
      TextView yearlyPlanInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanInfoTextView == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearlyExpiry;
      TextView tvPlanTypeYearlyExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTypeYearlyExpiry == null) {
        break missingId;
      }

      id = R.id.tvPlanTypeYearlyPrice;
      TextView yearlyCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCostTextView == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups have returned a view.
      return new PremiumUpgradeBinding((RelativeLayout) rootView, container, monthlyRadioButton,
          yearlyRadioButton, monthlyPlanLayout, yearlyPlanLayout, offerTextView, monthlyPlanNameTextView, tvPlanTypeMonthlyExpiry,
          monthlyCostTextView, yearlyPlanNameTextView, yearlyPlanInfoTextView, tvPlanTypeYearlyExpiry, yearlyCostTextView);
    }
    // This turns the numeric id into its full resource name, for example one ending in
    // id/tvOfferText when that view is absent, so the error points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
