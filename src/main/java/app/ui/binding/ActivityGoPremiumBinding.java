/*
 * Wraps an inflated go_premium_page view in a holder of five required children, one of them a
 * nested title binding. inflate creates the view and calls bind. bind finds each child by id in
 * field order, stops at the first one absent, and throws NullPointerException with that id's
 * resource name, so a caller gets either every view or no holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of go_premium_page, the premium plans carousel.
 */
public final class ActivityGoPremiumBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ActivityTitleLayoutBinding toolbar;

  @NonNull
  public final TextView upgradeDescription;

  /**
   * Only looked up here; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView planRecyclerView;

  @NonNull
  public final CommonPassiveDialogView dialogView;

  private ActivityGoPremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ActivityTitleLayoutBinding toolbar,
      @NonNull TextView upgradeDescription, @NonNull RecyclerView planRecyclerView,
      @NonNull CommonPassiveDialogView dialogView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.toolbar = toolbar;
    this.upgradeDescription = upgradeDescription;
    this.planRecyclerView = planRecyclerView;
    this.dialogView = dialogView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; with attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.go_premium_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.go_premium_page_image_view;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then wrapped by ActivityTitleLayoutBinding.bind,
      // so its inner views are resolved by that binding rather than here.
      ActivityTitleLayoutBinding binding_toolbar = ActivityTitleLayoutBinding.bind(toolbar);

      id = R.id.upgrade_description_text;
      TextView upgradeDescription = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDescription == null) {
        break missingId;
      }

      id = R.id.plan_recycler_view;
      // A view under plan_recycler_view that is not a RecyclerView throws ClassCastException at
      // this assignment instead of reaching the null check.
      RecyclerView planRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (planRecyclerView == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout fails only after all five
      // children are found.
      return new ActivityGoPremiumBinding((RelativeLayout) rootView, backgroundImage,
          binding_toolbar, upgradeDescription, planRecyclerView, dialogView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
