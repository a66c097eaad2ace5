/*
 * Pairs the two tab buttons found under an already inflated RelativeLayout root. bind is the only
 * factory, since the constructor is private. Each button is looked up by id, and a
 * NullPointerException naming the id is thrown when one is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class GraphTabsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button graphHistoryTabButton;

  @NonNull
  public final Button graphTabButton;

  private GraphTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button graphHistoryTabButton, @NonNull Button graphTabButton) {
    this.rootView = rootView;
    this.graphHistoryTabButton = graphHistoryTabButton;
    this.graphTabButton = graphTabButton;
  }

  @NonNull
  public static GraphTabsBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup jumps to the throw with id still set to that lookup's id. When
    // both buttons are absent, the message reports graph_history_tab_button, because it is checked
    // first.
    missingId: {
      id = R.id.graph_history_tab_button;
      Button graphHistoryTabButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (graphHistoryTabButton == null) {
        break missingId;
      }

      id = R.id.graph_tab_button;
      Button graphTabButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (graphTabButton == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout, or ClassCastException is
      // thrown.
      return new GraphTabsBinding((RelativeLayout) rootView, graphHistoryTabButton, graphTabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
