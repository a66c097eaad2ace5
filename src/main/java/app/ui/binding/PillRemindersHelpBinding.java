/*
 * Binds the activity_pill_reminders_help layout: an included title layout wrapped in
 * ActivityTitleLayoutBinding, one image, and the RelativeLayout root, which is exposed both by
 * getRoot() and as rootLayout. inflate builds the tree, and bind resolves the two children by id,
 * throwing a NullPointerException that names the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;

public final class PillRemindersHelpBinding {
  private final RelativeLayout root;

  public final ActivityTitleLayoutBinding titleLayout;

  public final ImageView doodleImageView;

  public final RelativeLayout rootLayout;

  private PillRemindersHelpBinding(RelativeLayout root,
      ActivityTitleLayoutBinding titleLayout, ImageView doodleImageView,
      RelativeLayout rootLayout) {
    this.root = root;
    this.titleLayout = titleLayout;
    this.doodleImageView = doodleImageView;
    this.rootLayout = rootLayout;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and does not attach, so the caller places getRoot() itself.
   */
  public static PillRemindersHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PillRemindersHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pill_reminders_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PillRemindersHelpBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // The nested binding is built before doodle_image_view is checked, so that work is already
    // done even when the later lookup fails.
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.doodle_image_view;
      ImageView doodleImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (doodleImageView == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so id is unchanged; a root of another type throws
      // ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new PillRemindersHelpBinding((RelativeLayout) rootView, binding_titleLayout,
          doodleImageView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
