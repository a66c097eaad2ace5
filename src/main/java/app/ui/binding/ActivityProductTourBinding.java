/*
 * Wraps an inflated product_tour_activity view around its one required child, the pager. inflate
 * creates the view and calls bind. bind throws NullPointerException naming product_tour_view_pager
 * if the pager is absent, and ClassCastException if the pager or the root has another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import in.ralnolin.lovecyclesfree.R;

/**
 * Views of product_tour_activity, the walkthrough pager.
 */
public final class ActivityProductTourBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private ActivityProductTourBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but not attached gives the root layout params from it; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.product_tour_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductTourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_tour_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after the pager has been found.
      return new ActivityProductTourBinding((RelativeLayout) rootView, viewPager);
    }
    // Reached only when the pager lookup breaks, so id here is always product_tour_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
