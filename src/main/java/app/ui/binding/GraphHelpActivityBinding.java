/*
 * Binds the graph_help_activity layout: a title section wrapped in its own binding, a doodle image
 * and a help text view. inflate produces the layout root and passes it to bind. bind checks the
 * three children in order and builds the instance only when all are present; otherwise it throws
 * an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class GraphHelpActivityBinding {
  private final RelativeLayout rootView;

  public final ActivityTitleLayoutBinding activityTitleLayout;

  public final ImageView doodleImageView;

  public final TextView graphHelpText;

  private GraphHelpActivityBinding(RelativeLayout rootView,
      ActivityTitleLayoutBinding activityTitleLayout,
      ImageView doodleImageView, TextView graphHelpText) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.doodleImageView = doodleImageView;
    this.graphHelpText = graphHelpText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GraphHelpActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GraphHelpActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root rather than parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.graph_help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GraphHelpActivityBinding bind(View rootView) {
    // Each lookup records its id first so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // The nested binding is created only after the null check has passed.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.doodle_image_view;
      ImageView doodleImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (doodleImageView == null) {
        break missingId;
      }

      id = R.id.graph_help_text;
      TextView graphHelpText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (graphHelpText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a RelativeLayout or this
      // cast throws.
      return new GraphHelpActivityBinding((RelativeLayout) rootView, binding_activityTitleLayout,
          doodleImageView, graphHelpText);
    }
    // For example, if the title and doodle image are found but graph_help_text is not, id still
    // holds R.id.graph_help_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
