/*
 * Wraps the views of the activity_premium layout in one object, so callers reach each child
 * through a typed field instead of repeated lookups. inflate creates the view tree and passes its
 * root to bind. bind finds each required child by id, casts it to its declared type, and wraps the
 * two included layouts in their own binding classes. The first child that is not found stops the
 * search and raises a NullPointerException naming its resource. Otherwise the constructor stores
 * every reference once, and because the fields are final, a binding stays tied to the tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class ActivityPremiumBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to RelativeLayout only in its final
   * step, so a layout whose top element has another type fails with ClassCastException even when
   * every child is present.
   */
  private final RelativeLayout root;

  /**
   * Field names start in lower case where the ids start with a capital. Lookups go by R.id, so
   * renaming a field alone leaves binding unchanged.
   */
  public final TextView subsPolicyLinkText;

  public final TextView subsPolicyParagraph1;

  public final TextView subsPolicyParagraph2;

  public final TextView subsPolicyParagraph3;

  /**
   * Binding of the included title layout. It is built from the view with id
   * activity_title_layout_view, not kept as a plain view reference, so its own children are
   * reached through it.
   */
  public final ActivityTitleLayoutBinding titleLayout;

  public final CommonPassiveDialogView commonPassiveDialogView;

  public final ImageView ivPremiumPaymentPage;

  public final RelativeLayout premiumPageLayout;

  /**
   * Binding of the included upgrade layout, built in bind from the view with id
   * premiumUpgradeLayout, the same way as titleLayout.
   */
  public final PremiumUpgradeBinding premiumUpgradeLayout;

  public final RelativeLayout rlPremiumPaymentPage;

  public final CustomTextView silverViewTitle;

  public final TextView subsPolicyHeaderText;

  public final TextView tvContinueText;

  private ActivityPremiumBinding(RelativeLayout root,
      TextView subsPolicyLinkText, TextView subsPolicyParagraph1,
      TextView subsPolicyParagraph2, TextView subsPolicyParagraph3,
      ActivityTitleLayoutBinding titleLayout,
      CommonPassiveDialogView commonPassiveDialogView,
      ImageView ivPremiumPaymentPage, RelativeLayout premiumPageLayout,
      PremiumUpgradeBinding premiumUpgradeLayout,
      RelativeLayout rlPremiumPaymentPage, CustomTextView silverViewTitle,
      TextView subsPolicyHeaderText, TextView tvContinueText) {
    this.root = root;
    this.subsPolicyLinkText = subsPolicyLinkText;
    this.subsPolicyParagraph1 = subsPolicyParagraph1;
    this.subsPolicyParagraph2 = subsPolicyParagraph2;
    this.subsPolicyParagraph3 = subsPolicyParagraph3;
    this.titleLayout = titleLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.ivPremiumPaymentPage = ivPremiumPaymentPage;
    this.premiumPageLayout = premiumPageLayout;
    this.premiumUpgradeLayout = premiumUpgradeLayout;
    this.rlPremiumPaymentPage = rlPremiumPaymentPage;
    this.silverViewTitle = silverViewTitle;
    this.subsPolicyHeaderText = subsPolicyHeaderText;
    this.tvContinueText = tvContinueText;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout parameters from a
   * container; the caller places getRoot() where it is needed.
   */
  public static ActivityPremiumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPremiumBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the next step, so inflate returns the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPremiumBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Labeled block: each failed lookup breaks out and skips the return, so control falls to the
    // report below with id still holding the failing resource. Lookups run in a fixed order and
    // only the first missing view is reported; for example, if SubsPolicyParagraph2 is absent,
    // none of the later ids are searched.
    missingId: {
      id = R.id.SubsPolicyLinkText;
      // The cast is checked only at run time: a view with this id but an unrelated class raises
      // ClassCastException, not the missing-view error.
      TextView subsPolicyLinkText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subsPolicyLinkText == null) {
        break missingId;
      }

      id = R.id.SubsPolicyParagraph1;
      TextView subsPolicyParagraph1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subsPolicyParagraph1 == null) {
        break missingId;
      }

      id = R.id.SubsPolicyParagraph2;
      TextView subsPolicyParagraph2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subsPolicyParagraph2 == null) {
        break missingId;
      }

      id = R.id.SubsPolicyParagraph3;
      TextView subsPolicyParagraph3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subsPolicyParagraph3 == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      View titleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to the nested binding, which resolves its own
      // children; nothing here catches a failure raised there.
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.ivPremiumPaymentPage;
      ImageView ivPremiumPaymentPage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumPaymentPage == null) {
        break missingId;
      }

      id = R.id.premium_page_layout;
      RelativeLayout premiumPageLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumPageLayout == null) {
        break missingId;
      }

      id = R.id.premiumUpgradeLayout;
      View premiumUpgradeLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumUpgradeLayout == null) {
        break missingId;
      }
      PremiumUpgradeBinding binding_premiumUpgradeLayout = PremiumUpgradeBinding.bind(premiumUpgradeLayout);

      id = R.id.rlPremiumPaymentPage;
      RelativeLayout rlPremiumPaymentPage = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rlPremiumPaymentPage == null) {
        break missingId;
      }

      id = R.id.silver_view_title;
      CustomTextView silverViewTitle = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (silverViewTitle == null) {
        break missingId;
      }

      id = R.id.subsPolicyHeaderText;
      TextView subsPolicyHeaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subsPolicyHeaderText == null) {
        break missingId;
      }

      id = R.id.tvContinueText;
      TextView tvContinueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvContinueText == null) {
        break missingId;
      }

      // Every local is non-null at this point. The root is cast last, so a wrong root type is
      // found only after all lookups have succeeded.
      return new ActivityPremiumBinding((RelativeLayout) rootView, subsPolicyLinkText,
          subsPolicyParagraph1, subsPolicyParagraph2, subsPolicyParagraph3, binding_titleLayout,
          commonPassiveDialogView, ivPremiumPaymentPage, premiumPageLayout,
          binding_premiumUpgradeLayout, rlPremiumPaymentPage, silverViewTitle, subsPolicyHeaderText,
          tvContinueText);
    }
    // Turns the numeric id into its full resource name, of the form
    // package:id/SubsPolicyParagraph2, so the exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
