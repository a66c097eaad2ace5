package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/**
 * Binds a RelativeLayout-rooted notes view that already exists. There is no inflate, so the caller
 * supplies the view.
 */
public final class HomeNotesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notesIcon;

  @NonNull
  public final ImageView notesNextImage;

  @NonNull
  public final RelativeLayout homeNotesLayout;

  @NonNull
  public final TextView homeNotesText;

  @NonNull
  public final LinearLayout weightTempContainer;

  @NonNull
  public final RelativeLayout notesDisplayLayout;

  @NonNull
  public final TextView flowStrengthText;

  @NonNull
  public final TextView flowStrengthValue;

  @NonNull
  public final TextView userNoteText;

  private HomeNotesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView notesIcon,
      @NonNull ImageView notesNextImage, @NonNull RelativeLayout homeNotesLayout,
      @NonNull TextView homeNotesText, @NonNull LinearLayout weightTempContainer,
      @NonNull RelativeLayout notesDisplayLayout, @NonNull TextView flowStrengthText,
      @NonNull TextView flowStrengthValue, @NonNull TextView userNoteText) {
    this.rootView = rootView;
    this.notesIcon = notesIcon;
    this.notesNextImage = notesNextImage;
    this.homeNotesLayout = homeNotesLayout;
    this.homeNotesText = homeNotesText;
    this.weightTempContainer = weightTempContainer;
    this.notesDisplayLayout = notesDisplayLayout;
    this.flowStrengthText = flowStrengthText;
    this.flowStrengthValue = flowStrengthValue;
    this.userNoteText = userNoteText;
  }

  @NonNull
  public static HomeNotesBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.home_notes_icon;
      ImageView notesIcon = ViewBindings.findChildViewById(rootView, id);
      if (notesIcon == null) {
        break missingId;
      }

      id = R.id.home_notes_next_image_view;
      ImageView notesNextImage = ViewBindings.findChildViewById(rootView, id);
      if (notesNextImage == null) {
        break missingId;
      }

      // homeNotesLayout is rootView itself, cast rather than looked up because findChildViewById
      // searches only below the root. The cast leaves id alone, so a later failure is still
      // reported under its own ID.
      RelativeLayout homeNotesLayout = (RelativeLayout) rootView;

      id = R.id.home_notes_text;
      TextView homeNotesText = ViewBindings.findChildViewById(rootView, id);
      if (homeNotesText == null) {
        break missingId;
      }

      id = R.id.love_pill_weight_temp_container;
      LinearLayout weightTempContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightTempContainer == null) {
        break missingId;
      }

      id = R.id.notes_display_layout;
      RelativeLayout notesDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesDisplayLayout == null) {
        break missingId;
      }

      id = R.id.txt_flow_strength;
      TextView flowStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (flowStrengthText == null) {
        break missingId;
      }

      // The flow strength label and value are separate required views, and both must exist for
      // bind to succeed.
      id = R.id.txt_flow_strength_value;
      TextView flowStrengthValue = ViewBindings.findChildViewById(rootView, id);
      if (flowStrengthValue == null) {
        break missingId;
      }

      id = R.id.user_note_text_view;
      TextView userNoteText = ViewBindings.findChildViewById(rootView, id);
      if (userNoteText == null) {
        break missingId;
      }

      // Once this returns, every field is non-null.
      return new HomeNotesBinding((RelativeLayout) rootView, notesIcon, notesNextImage,
          homeNotesLayout, homeNotesText, weightTempContainer, notesDisplayLayout, flowStrengthText,
          flowStrengthValue, userNoteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
