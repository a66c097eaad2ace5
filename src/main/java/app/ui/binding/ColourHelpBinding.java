/*
 * Gives typed, non-null access to the views of the colour help layout. Callers get an instance
 * from one of the inflate methods, or from bind on a view that is already inflated; inflate builds
 * the hierarchy and hands its root to bind. bind resolves twenty-two child ids in a fixed order
 * and passes the views it finds, with the root cast to RelativeLayout, into the private
 * constructor, so every public field is set once and is never null. If any id is absent, no
 * binding is built and bind throws instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from the static factories below. The fields
 * are final, so a binding keeps pointing at the views it was built from even if the hierarchy
 * changes later.
 */
public final class ColourHelpBinding {
  /**
   * Root of the bound layout. bind casts the passed view to RelativeLayout only after every child
   * lookup has succeeded, so a root of another type fails with ClassCastException at the very end
   * of bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorHelpCloseButton;

  @NonNull
  public final TextView colorHelpHeaderText;

  @NonNull
  public final LinearLayout colorHelpLinearLayout1;

  @NonNull
  public final LinearLayout colorHelpLinearLayout2;

  @NonNull
  public final LinearLayout colorHelpLinearLayout3;

  @NonNull
  public final LinearLayout colorHelpLinearLayout4;

  @NonNull
  public final LinearLayout colorHelpLinearLayout5;

  @NonNull
  public final LinearLayout colorHelpLinearLayout6;

  @NonNull
  public final ImageView colourHelpImageDivider;

  @NonNull
  public final ImageView colourHelpImageView;

  @NonNull
  public final RelativeLayout colourHelpLayout;

  @NonNull
  public final RelativeLayout colourHelpTitleLayout;

  @NonNull
  public final TextView cycleTextview;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final TextView fertileTextview;

  @NonNull
  public final TextView hasZenreNixTextview;

  @NonNull
  public final TextView hasNoteTextview;

  @NonNull
  public final TextView notMonitoringTextview;

  @NonNull
  public final TextView safeTextview;

  @NonNull
  public final TextView selectedDateTextview;

  @NonNull
  public final TextView startTextview;

  @NonNull
  public final TextView unsafeTextview;

  /**
   * Stores each argument unchanged. The argument order must match the call at the end of bind,
   * because many neighbouring parameters share a type (TextView, LinearLayout, ImageView), and a
   * swapped pair would compile without any error.
   */
  private ColourHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView colorHelpCloseButton, @NonNull TextView colorHelpHeaderText,
      @NonNull LinearLayout colorHelpLinearLayout1, @NonNull LinearLayout colorHelpLinearLayout2,
      @NonNull LinearLayout colorHelpLinearLayout3, @NonNull LinearLayout colorHelpLinearLayout4,
      @NonNull LinearLayout colorHelpLinearLayout5, @NonNull LinearLayout colorHelpLinearLayout6,
      @NonNull ImageView colourHelpImageDivider, @NonNull ImageView colourHelpImageView,
      @NonNull RelativeLayout colourHelpLayout, @NonNull RelativeLayout colourHelpTitleLayout,
      @NonNull TextView cycleTextview, @NonNull ImageView doodleBottom,
      @NonNull TextView fertileTextview, @NonNull TextView hasZenreNixTextview,
      @NonNull TextView hasNoteTextview, @NonNull TextView notMonitoringTextview,
      @NonNull TextView safeTextview, @NonNull TextView selectedDateTextview,
      @NonNull TextView startTextview, @NonNull TextView unsafeTextview) {
    this.rootView = rootView;
    this.colorHelpCloseButton = colorHelpCloseButton;
    this.colorHelpHeaderText = colorHelpHeaderText;
    this.colorHelpLinearLayout1 = colorHelpLinearLayout1;
    this.colorHelpLinearLayout2 = colorHelpLinearLayout2;
    this.colorHelpLinearLayout3 = colorHelpLinearLayout3;
    this.colorHelpLinearLayout4 = colorHelpLinearLayout4;
    this.colorHelpLinearLayout5 = colorHelpLinearLayout5;
    this.colorHelpLinearLayout6 = colorHelpLinearLayout6;
    this.colourHelpImageDivider = colourHelpImageDivider;
    this.colourHelpImageView = colourHelpImageView;
    this.colourHelpLayout = colourHelpLayout;
    this.colourHelpTitleLayout = colourHelpTitleLayout;
    this.cycleTextview = cycleTextview;
    this.doodleBottom = doodleBottom;
    this.fertileTextview = fertileTextview;
    this.hasZenreNixTextview = hasZenreNixTextview;
    this.hasNoteTextview = hasNoteTextview;
    this.notMonitoringTextview = notMonitoringTextview;
    this.safeTextview = safeTextview;
    this.selectedDateTextview = selectedDateTextview;
    this.startTextview = startTextview;
    this.unsafeTextview = unsafeTextview;
  }

  /**
   * Returns the same object that was passed to bind. This is the view to place on screen when the
   * binding came from the one-argument inflate, because that root was not attached anywhere.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root gets no layout params from a container,
   * and the caller must add it to the hierarchy.
   */
  @NonNull
  public static ColourHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is allowed to be null, but it must be non-null when attachToParent is true, because
   * addView is then called on it.
   */
  @NonNull
  public static ColourHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. The returned view is still this layout's root rather than parent, and attaching
    // it is done explicitly below.
    View root = inflater.inflate(R.layout.colour_help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the required ids, whether it came from inflate or
   * from elsewhere. ViewBindings.findChildViewById searches below rootView, not rootView itself.
   * Throws NullPointerException naming the first missing id, and ClassCastException if a found
   * view or the root has another class than expected.
   */
  @NonNull
  public static ColourHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    // The label lets each failed lookup leave the block with a single break. At that point id
    // still holds the id that was being looked up, and the code after the block turns it into a
    // message.
    missingId: {
      // Lookups run in this order, so when several ids are missing, only the earliest one listed
      // is reported. For example, a layout lacking both color_help_close_button and
      // color_help_header_text reports only the close button.
      id = R.id.color_help_close_button;
      // The cast comes before the null check. A view found under this id that is not an ImageView
      // throws ClassCastException instead of being treated as missing; the same holds for every
      // lookup below.
      ImageView colorHelpCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpCloseButton == null) {
        break missingId;
      }

      id = R.id.color_help_header_text;
      TextView colorHelpHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpHeaderText == null) {
        break missingId;
      }

      id = R.id.color_help_linear_layout1;
      LinearLayout colorHelpLinearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.color_help_linear_layout2;
      LinearLayout colorHelpLinearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpLinearLayout2 == null) {
        break missingId;
      }

      id = R.id.color_help_linear_layout3;
      LinearLayout colorHelpLinearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpLinearLayout3 == null) {
        break missingId;
      }

      id = R.id.color_help_linear_layout4;
      LinearLayout colorHelpLinearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpLinearLayout4 == null) {
        break missingId;
      }

      id = R.id.color_help_linear_layout5;
      LinearLayout colorHelpLinearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpLinearLayout5 == null) {
        break missingId;
      }

      id = R.id.color_help_linear_layout6;
      LinearLayout colorHelpLinearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorHelpLinearLayout6 == null) {
        break missingId;
      }

      id = R.id.colour_help_image_divider;
      ImageView colourHelpImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colourHelpImageDivider == null) {
        break missingId;
      }

      id = R.id.colour_help_image_view;
      ImageView colourHelpImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colourHelpImageView == null) {
        break missingId;
      }

      id = R.id.colour_help_layout;
      RelativeLayout colourHelpLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (colourHelpLayout == null) {
        break missingId;
      }

      id = R.id.colour_help_title_layout;
      RelativeLayout colourHelpTitleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (colourHelpTitleLayout == null) {
        break missingId;
      }

      id = R.id.cycle_textview;
      TextView cycleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cycleTextview == null) {
        break missingId;
      }

      id = R.id.doodle_bottom;
      ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.fertile_textview;
      TextView fertileTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fertileTextview == null) {
        break missingId;
      }

      // The view found under has_love_note_textview is stored in the field hasZenreNixTextview, so
      // here the field name and the id differ.
      id = R.id.has_love_note_textview;
      TextView hasZenreNixTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hasZenreNixTextview == null) {
        break missingId;
      }

      id = R.id.has_note_textview;
      TextView hasNoteTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hasNoteTextview == null) {
        break missingId;
      }

      id = R.id.not_monitoring_textview;
      TextView notMonitoringTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notMonitoringTextview == null) {
        break missingId;
      }

      id = R.id.safe_textview;
      TextView safeTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (safeTextview == null) {
        break missingId;
      }

      id = R.id.selected_date_textview;
      TextView selectedDateTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedDateTextview == null) {
        break missingId;
      }

      id = R.id.start_textview;
      TextView startTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTextview == null) {
        break missingId;
      }

      id = R.id.unsafe_textview;
      TextView unsafeTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unsafeTextview == null) {
        break missingId;
      }

      // Reached only if all twenty-two lookups succeeded.
      return new ColourHelpBinding((RelativeLayout) rootView, colorHelpCloseButton,
          colorHelpHeaderText, colorHelpLinearLayout1, colorHelpLinearLayout2,
          colorHelpLinearLayout3, colorHelpLinearLayout4, colorHelpLinearLayout5,
          colorHelpLinearLayout6, colourHelpImageDivider, colourHelpImageView, colourHelpLayout,
          colourHelpTitleLayout, cycleTextview, doodleBottom, fertileTextview, hasZenreNixTextview,
          hasNoteTextview, notMonitoringTextview, safeTextview, selectedDateTextview, startTextview,
          unsafeTextview);
    }
    // getResourceName gives the id in its package:type/entry form, so the message names the layout
    // id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
