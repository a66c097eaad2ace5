/*
 * Collects typed references to three history entries, each made of a button text, a label text and
 * a frame, inside an existing LinearLayout. There is no inflate method, so callers must already
 * hold the root view and pass it to bind. bind looks up nine required children in a fixed order
 * and builds the instance through the private constructor. No getRoot is offered; rootView stays
 * private while the public fields give access to the children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class HistoryButtonsBinding {
  /**
   * Has no accessor here, so callers keep their own reference to the view they passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three entries share one shape: two TextViews and a FrameLayout, grouped as moods, notes
   * and symptoms.
   */
  @NonNull
  public final TextView moodsHistoryButton;

  @NonNull
  public final TextView moodsHistoryText;

  @NonNull
  public final TextView notesHistoryButton;

  @NonNull
  public final TextView notesHistoryText;

  @NonNull
  public final TextView symptomsHistoryButton;

  @NonNull
  public final TextView symptomsHistoryText;

  @NonNull
  public final FrameLayout moodsHistoryFrame;

  @NonNull
  public final FrameLayout notesHistoryFrame;

  @NonNull
  public final FrameLayout symptomsHistoryFrame;

  private HistoryButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView moodsHistoryButton,
      @NonNull TextView moodsHistoryText, @NonNull TextView notesHistoryButton,
      @NonNull TextView notesHistoryText, @NonNull TextView symptomsHistoryButton,
      @NonNull TextView symptomsHistoryText, @NonNull FrameLayout moodsHistoryFrame,
      @NonNull FrameLayout notesHistoryFrame, @NonNull FrameLayout symptomsHistoryFrame) {
    this.rootView = rootView;
    this.moodsHistoryButton = moodsHistoryButton;
    this.moodsHistoryText = moodsHistoryText;
    this.notesHistoryButton = notesHistoryButton;
    this.notesHistoryText = notesHistoryText;
    this.symptomsHistoryButton = symptomsHistoryButton;
    this.symptomsHistoryText = symptomsHistoryText;
    this.moodsHistoryFrame = moodsHistoryFrame;
    this.notesHistoryFrame = notesHistoryFrame;
    this.symptomsHistoryFrame = symptomsHistoryFrame;
  }

  @NonNull
  public static HistoryButtonsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      // Lookups run through the button and text pairs for moods, notes and symptoms, then the
      // three frames. That order decides which ID the exception names.
      id = R.id.button_moods_history;
      TextView moodsHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (moodsHistoryButton == null) {
        break missingId;
      }

      id = R.id.button_moods_history_text;
      TextView moodsHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (moodsHistoryText == null) {
        break missingId;
      }

      id = R.id.button_notes_history;
      TextView notesHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (notesHistoryButton == null) {
        break missingId;
      }

      id = R.id.button_notes_history_text;
      TextView notesHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (notesHistoryText == null) {
        break missingId;
      }

      id = R.id.button_symptoms_history;
      TextView symptomsHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (symptomsHistoryButton == null) {
        break missingId;
      }

      id = R.id.button_symptoms_history_text;
      TextView symptomsHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (symptomsHistoryText == null) {
        break missingId;
      }

      id = R.id.frame_moods_history;
      FrameLayout moodsHistoryFrame = ViewBindings.findChildViewById(rootView, id);
      if (moodsHistoryFrame == null) {
        break missingId;
      }

      id = R.id.frame_notes_history;
      FrameLayout notesHistoryFrame = ViewBindings.findChildViewById(rootView, id);
      if (notesHistoryFrame == null) {
        break missingId;
      }

      id = R.id.frame_symptoms_history;
      FrameLayout symptomsHistoryFrame = ViewBindings.findChildViewById(rootView, id);
      if (symptomsHistoryFrame == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a missing child is reported before a
      // wrong root type throws ClassCastException.
      return new HistoryButtonsBinding((LinearLayout) rootView, moodsHistoryButton, moodsHistoryText,
          notesHistoryButton, notesHistoryText, symptomsHistoryButton, symptomsHistoryText,
          moodsHistoryFrame, notesHistoryFrame, symptomsHistoryFrame);
    }
    // Only one ID is ever reported. With frame_notes_history and button_symptoms_history both
    // absent, button_symptoms_history is named because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
