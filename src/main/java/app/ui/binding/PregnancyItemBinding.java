/*
 * Binds a list item layout whose single required child is a PregnancyDetailsView: inflate builds
 * the item, and bind finds that child by id and pairs it with the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyDetailsView;

public final class PregnancyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PregnancyDetailsView pregnancyItemView;

  private PregnancyItemBinding(@NonNull LinearLayout rootView,
      @NonNull PregnancyDetailsView pregnancyItemView) {
    this.rootView = rootView;
    this.pregnancyItemView = pregnancyItemView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; when attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.pregnancy_item_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pregnancy_item_view;
      PregnancyDetailsView pregnancyItemView = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyItemView == null) {
        break missingId;
      }

      // Runs only once the child is found; a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-id error.
      return new PregnancyItemBinding((LinearLayout) rootView, pregnancyItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
