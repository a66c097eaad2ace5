/*
 * Wraps the faq_activity layout. inflate creates the view tree and bind gathers four required
 * views from it: a title section, a LinearLayout, a ListView and an ImageView. The title section
 * is an included layout, so it is exposed as an ActivityTitleLayoutBinding rather than as a raw
 * view. Lookups run in a fixed order and stop at the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/** Binding class representing the `faq_activity` */
public final class FaqActivityBinding {

  @NonNull private final RelativeLayout rootView;

  /** The `@id/activity_title_layout_view` view object */
  @NonNull public final ActivityTitleLayoutBinding activityTitleLayout;

  /** The `@+id/faq_layout` view object */
  @NonNull public final LinearLayout faqLayout;

  /** The `@+id/faq_list_view` view object */
  @NonNull public final ListView faqListView;

  /** The `@+id/faq_page_image_view` view object */
  @NonNull public final ImageView faqPageImageView;

  private FaqActivityBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout,
      @NonNull LinearLayout faqLayout,
      @NonNull ListView faqListView,
      @NonNull ImageView faqPageImageView) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.faqLayout = faqLayout;
    this.faqListView = faqListView;
    this.faqPageImageView = faqPageImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout parameters from a container, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqActivityBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.faq_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      // The include is fetched as a plain View because only its presence is tested here. Typed
      // access to its contents comes from ActivityTitleLayoutBinding.bind on the next step. This
      // method catches nothing, so anything that call throws propagates to the caller.
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.faq_layout;
      LinearLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.faq_list_view;
      ListView faqListView = ViewBindings.findChildViewById(rootView, id);
      if (faqListView == null) {
        break missingId;
      }

      id = R.id.faq_page_image_view;
      ImageView faqPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (faqPageImageView == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. The cast
      // requires faq_activity's top view to be a RelativeLayout.
      return new FaqActivityBinding((RelativeLayout) rootView, binding_activityTitleLayout, faqLayout,
          faqListView, faqPageImageView);
    }
    // For example, if faq_list_view is absent, id is R.id.faq_list_view here, and the exception
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
