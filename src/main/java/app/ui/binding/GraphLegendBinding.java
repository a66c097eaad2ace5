/*
 * Binds the graph_legend_layout layout, whose LinearLayout root holds a help text and a ListView.
 * bind resolves those two children by id and stores the root twice, as rootView and as container.
 * inflate creates the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class GraphLegendBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final TextView legendHelpText;

  public final ListView popupListView;

  private GraphLegendBinding(LinearLayout rootView, LinearLayout container,
      TextView legendHelpText, ListView popupListView) {
    this.rootView = rootView;
    this.container = container;
    this.legendHelpText = legendHelpText;
    this.popupListView = popupListView;
  }

  public static GraphLegendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GraphLegendBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching to parent is done
    // afterwards.
    View root = inflater.inflate(R.layout.graph_legend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GraphLegendBinding bind(View rootView) {
    // Each lookup records its id first so the first missing view can be named.
    int id;
    missingId: {
      // container is the root itself, taken by cast instead of lookup, so it can never be the
      // reported missing view. A root that is not a LinearLayout fails here with a
      // ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.legend_help_text;
      TextView legendHelpText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (legendHelpText == null) {
        break missingId;
      }

      id = R.id.popup_list_view;
      ListView popupListView = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (popupListView == null) {
        break missingId;
      }

      return new GraphLegendBinding((LinearLayout) rootView, container, legendHelpText,
          popupListView);
    }
    // For example, if legend_help_text is found but popup_list_view is not, the break leaves id on
    // popup_list_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
