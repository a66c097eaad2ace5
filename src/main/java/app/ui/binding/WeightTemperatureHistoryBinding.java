/*
 * Wraps fragment_weight_temperature_history: a RelativeLayout root holding a list view, an
 * empty-list text view and a nested AddButtonBinding for the add-button subtree. bind looks these
 * up in order and throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class WeightTemperatureHistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the AddButtonBinding built from the view with ID add_button_layout_view, not that view
   * itself.
   */
  @NonNull
  public final AddButtonBinding addButtonLayout;

  @NonNull
  public final TextView historyEmptyListViewText;

  @NonNull
  public final ListView weightTemperatureHistoryListView;

  private WeightTemperatureHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AddButtonBinding addButtonLayout, @NonNull TextView historyEmptyListViewText,
      @NonNull ListView weightTemperatureHistoryListView) {
    this.rootView = rootView;
    this.addButtonLayout = addButtonLayout;
    this.historyEmptyListViewText = historyEmptyListViewText;
    this.weightTemperatureHistoryListView = weightTemperatureHistoryListView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightTemperatureHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView attaches on request and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weight_temperature_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightTemperatureHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_button_layout_view;
      View addButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addButtonLayout == null) {
        break missingId;
      }
      // The nested bind runs before the text and list lookups, so its outcome comes first when
      // several parts are absent.
      AddButtonBinding binding_addButtonLayout = AddButtonBinding.bind(addButtonLayout);

      id = R.id.history_empty_list_view_text;
      TextView historyEmptyListViewText = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyListViewText == null) {
        break missingId;
      }

      id = R.id.weight_temperature_history_list_view;
      ListView weightTemperatureHistoryListView = ViewBindings.findChildViewById(rootView, id);
      if (weightTemperatureHistoryListView == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; another root type throws ClassCastException here.
      return new WeightTemperatureHistoryBinding((RelativeLayout) rootView, binding_addButtonLayout,
          historyEmptyListViewText, weightTemperatureHistoryListView);
    }
    // Example: if history_empty_list_view_text is missing, the list view is never looked up and
    // that text view's ID is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
