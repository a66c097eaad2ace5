/*
 * Binds the home help layout. inflate creates the hierarchy, and bind resolves ten child ids in
 * order, builds a nested title binding, and passes the found views to the private constructor. The
 * root itself is cast to RelativeLayout and stored twice, as rootView and as
 * homeHelpPageRootLayout, so both refer to the same object. A missing id ends bind with a
 * NullPointerException that names it.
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
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

public final class HomeHelpBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final ImageView addButtonArrow;

  @NonNull
  public final RelativeLayout circleLayout;

  @NonNull
  public final ImageView circleLayoutArrow;

  /**
   * Looked up under colour_help_layout inside this hierarchy. It is a separate object from the
   * field of the same name in ColourHelpBinding, which is taken from a different inflated layout.
   */
  @NonNull
  public final RelativeLayout colourHelpLayout;

  @NonNull
  public final CustomTextView homeAddButtonHelpText;

  @NonNull
  public final ImageView homeCalendarImage;

  @NonNull
  public final CustomTextView homeCircleHelpText;

  @NonNull
  public final ImageView homeFloatingButton;

  /**
   * The same object as rootView. It is not looked up by id, so changes made through either
   * reference affect the one root layout.
   */
  @NonNull
  public final RelativeLayout homeHelpPageRootLayout;

  @NonNull
  public final ImageView homeStatusDottedImageView;

  /**
   * rootView and homeHelpPageRootLayout receive the same argument from bind. The constructor
   * itself does not check this.
   */
  private HomeHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull ImageView addButtonArrow,
      @NonNull RelativeLayout circleLayout, @NonNull ImageView circleLayoutArrow,
      @NonNull RelativeLayout colourHelpLayout, @NonNull CustomTextView homeAddButtonHelpText,
      @NonNull ImageView homeCalendarImage, @NonNull CustomTextView homeCircleHelpText,
      @NonNull ImageView homeFloatingButton, @NonNull RelativeLayout homeHelpPageRootLayout,
      @NonNull ImageView homeStatusDottedImageView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.addButtonArrow = addButtonArrow;
    this.circleLayout = circleLayout;
    this.circleLayoutArrow = circleLayoutArrow;
    this.colourHelpLayout = colourHelpLayout;
    this.homeAddButtonHelpText = homeAddButtonHelpText;
    this.homeCalendarImage = homeCalendarImage;
    this.homeCircleHelpText = homeCircleHelpText;
    this.homeFloatingButton = homeFloatingButton;
    this.homeHelpPageRootLayout = homeHelpPageRootLayout;
    this.homeStatusDottedImageView = homeStatusDottedImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. With
   * attachToRoot false, the inflater still uses parent for the root's layout params.
   */
  @NonNull
  public static HomeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutView == null) {
        break missingId;
      }
      // Built right after the title view is found, so an exception raised by the nested bind comes
      // before any later missing id is reported.
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(titleLayoutView);

      id = R.id.add_button_arrow;
      ImageView addButtonArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButtonArrow == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      RelativeLayout circleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.circle_layout_arrow;
      ImageView circleLayoutArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleLayoutArrow == null) {
        break missingId;
      }

      id = R.id.colour_help_layout;
      RelativeLayout colourHelpLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (colourHelpLayout == null) {
        break missingId;
      }

      id = R.id.home_add_button_help_text;
      CustomTextView homeAddButtonHelpText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (homeAddButtonHelpText == null) {
        break missingId;
      }

      id = R.id.home_calendar_image;
      ImageView homeCalendarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeCalendarImage == null) {
        break missingId;
      }

      id = R.id.home_circle_help_text;
      CustomTextView homeCircleHelpText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (homeCircleHelpText == null) {
        break missingId;
      }

      id = R.id.home_floating_button;
      ImageView homeFloatingButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeFloatingButton == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException only after the first nine ids were found, and before
      // home_status_dotted_image_view is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.home_status_dotted_image_view;
      ImageView homeStatusDottedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeStatusDottedImageView == null) {
        break missingId;
      }

      // rootLayout is passed in both the first and the eleventh position. The argument positions
      // must stay aligned with the constructor's parameters.
      return new HomeHelpBinding(rootLayout, titleLayout, addButtonArrow,
          circleLayout, circleLayoutArrow, colourHelpLayout, homeAddButtonHelpText,
          homeCalendarImage, homeCircleHelpText, homeFloatingButton, rootLayout,
          homeStatusDottedImageView);
    }
    // When reached, id is the last id assigned before the break, so the message names exactly the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
