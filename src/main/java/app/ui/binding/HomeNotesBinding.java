/*
 * Binds the notes section of a home screen inside an already inflated RelativeLayout root. bind
 * looks up eight required children by ID in a fixed order, uses the root itself as the click area,
 * and passes everything to the private constructor. There is no inflate or getRoot, so callers
 * supply the root and keep their own reference to it. The fields cover two icons, a container, a
 * content layout and the flow and note texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class HomeNotesBinding {
  /**
   * The same object as notesClickArea; no accessor exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notesIcon;

  @NonNull
  public final ImageView notesIndicator;

  @NonNull
  public final RelativeLayout notesClickArea;

  @NonNull
  public final TextView notesEmptyText;

  @NonNull
  public final LinearLayout notesIconContainer;

  @NonNull
  public final RelativeLayout notesContentLayout;

  @NonNull
  public final TextView flowLabel;

  @NonNull
  public final TextView flowValue;

  @NonNull
  public final TextView noteText;

  /**
   * Takes the root and the click area as separate parameters, although bind passes one view for
   * both.
   */
  private HomeNotesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView notesIcon,
      @NonNull ImageView notesIndicator, @NonNull RelativeLayout notesClickArea,
      @NonNull TextView notesEmptyText, @NonNull LinearLayout notesIconContainer,
      @NonNull RelativeLayout notesContentLayout, @NonNull TextView flowLabel,
      @NonNull TextView flowValue, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.notesIcon = notesIcon;
    this.notesIndicator = notesIndicator;
    this.notesClickArea = notesClickArea;
    this.notesEmptyText = notesEmptyText;
    this.notesIconContainer = notesIconContainer;
    this.notesContentLayout = notesContentLayout;
    this.flowLabel = flowLabel;
    this.flowValue = flowValue;
    this.noteText = noteText;
  }

  @NonNull
  public static HomeNotesBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the child that was missing.
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.home_notes_icon;
      ImageView notesIcon = ViewBindings.findChildViewById(rootView, id);
      if (notesIcon == null) {
        break missingId;
      }

      // Checked before the click-area cast, so a missing indicator is reported even when the root
      // is not a RelativeLayout. Once this lookup passes, a wrong root type throws
      // ClassCastException at the cast below.
      id = R.id.home_notes_next_image_view;
      ImageView notesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notesIndicator == null) {
        break missingId;
      }

      // notesClickArea is rootView itself, cast rather than looked up because findChildViewById
      // searches only below the root. The cast leaves id alone, so a later failure is still
      // reported under its own ID.
      RelativeLayout notesClickArea = (RelativeLayout) rootView;

      id = R.id.home_notes_text;
      TextView notesEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (notesEmptyText == null) {
        break missingId;
      }

      id = R.id.love_pill_weight_temp_container;
      LinearLayout notesIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesIconContainer == null) {
        break missingId;
      }

      id = R.id.notes_display_layout;
      RelativeLayout notesContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesContentLayout == null) {
        break missingId;
      }

      id = R.id.txt_flow_strength;
      TextView flowLabel = ViewBindings.findChildViewById(rootView, id);
      if (flowLabel == null) {
        break missingId;
      }

      id = R.id.txt_flow_strength_value;
      TextView flowValue = ViewBindings.findChildViewById(rootView, id);
      if (flowValue == null) {
        break missingId;
      }

      id = R.id.user_note_text_view;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The second cast yields the same object already held as notesClickArea.
      return new HomeNotesBinding((RelativeLayout) rootView, notesIcon, notesIndicator,
          notesClickArea, notesEmptyText, notesIconContainer, notesContentLayout, flowLabel,
          flowValue, noteText);
    }
    // If txt_flow_strength and user_note_text_view were both absent, only txt_flow_strength is
    // named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
