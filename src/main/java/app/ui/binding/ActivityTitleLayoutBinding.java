/*
 * Binds the title bar's views: bind takes an already-inflated root, finds five required children
 * by resource id, and wraps them with the root in an immutable holder. There is no inflate method
 * here, so the caller must supply a root it already has; SettingsBinding reaches this class
 * through an included view. If any child is missing, no instance is created and a
 * NullPointerException names the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class ActivityTitleLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView activityHeaderText;

  @NonNull
  public final ImageView activityImageDivider;

  @NonNull
  public final RelativeLayout activityTitleLayout;

  @NonNull
  public final ImageView activityTitleLeftButton;

  @NonNull
  public final ImageView activityTitleRightButton;

  /**
   * Private, so bind is the only way to get an instance, and every field holds a view that was
   * actually found.
   */
  private ActivityTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView activityHeaderText, @NonNull ImageView activityImageDivider,
      @NonNull RelativeLayout activityTitleLayout, @NonNull ImageView activityTitleLeftButton,
      @NonNull ImageView activityTitleRightButton) {
    this.rootView = rootView;
    this.activityHeaderText = activityHeaderText;
    this.activityImageDivider = activityImageDivider;
    this.activityTitleLayout = activityTitleLayout;
    this.activityTitleLeftButton = activityTitleLeftButton;
    this.activityTitleRightButton = activityTitleRightButton;
  }

  @NonNull
  public static ActivityTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id at the first missing
    // view and skips the remaining lookups.
    missingId: {
      id = R.id.activity_header_text;
      CustomTextView activityHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (activityHeaderText == null) {
        break missingId;
      }

      id = R.id.activity_image_divider;
      ImageView activityImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityImageDivider == null) {
        break missingId;
      }

      id = R.id.activity_title_layout;
      RelativeLayout activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }

      id = R.id.activity_title_left_button;
      ImageView activityTitleLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLeftButton == null) {
        break missingId;
      }

      id = R.id.activity_title_right_button;
      ImageView activityTitleRightButton = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleRightButton == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass, so a root that is not a
      // RelativeLayout fails with ClassCastException, not with the missing-id error.
      return new ActivityTitleLayoutBinding((RelativeLayout) rootView, activityHeaderText,
          activityImageDivider, activityTitleLayout, activityTitleLeftButton,
          activityTitleRightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
