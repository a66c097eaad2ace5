/*
 * Binds the help screen for vaginal ring reminders: an included title bar, one image view and the
 * root container. inflate builds R.layout.activity_vaginal_ring_reminders_help and passes the root
 * to bind. bind wraps the title include in ActivityTitleLayoutBinding, requires doodle_image_view
 * and throws naming any missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class VaginalRingRemindersHelpBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding activityTitle;

  @NonNull
  public final ImageView doodleImageView;

  /**
   * The same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  private VaginalRingRemindersHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitle, @NonNull ImageView doodleImageView,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.doodleImageView = doodleImageView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaginalRingRemindersHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so this overload never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaginalRingRemindersHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_vaginal_ring_reminders_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaginalRingRemindersHelpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_activityTitle = ActivityTitleLayoutBinding.bind(activityTitle);

      id = R.id.doodle_image_view;
      ImageView doodleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleImageView == null) {
        break missingId;
      }

      // No id change and no null check: the root cannot be missing, only of the wrong type, and
      // the cast reports that.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new VaginalRingRemindersHelpBinding((RelativeLayout) rootView, binding_activityTitle,
          doodleImageView, contentLayout);
    }
    // Reached only when the title include or the doodle image was absent; id tells which one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
