/*
 * Gives typed access to the seven views of one note_history_list_item row. It follows the same
 * inflate-then-bind path as the other row bindings: inflate builds the view unattached and bind
 * checks six required children in order. bind then either returns the filled binding or throws a
 * NullPointerException naming the first missing id. The root itself is not looked up, only cast at
 * the end.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

/**
 * Views of one row of the notes history list.
 */
public final class NoteHistoryItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noteListLayout;

  @NonNull
  public final TextView stageDisplay;

  @NonNull
  public final TextView dateDisplay;

  @NonNull
  public final TextView stringDisplay;

  @NonNull
  public final ImageView noteDeleteButton;

  @NonNull
  public final ImageView noteHistoryImageDivider;

  private NoteHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noteListLayout, @NonNull TextView stageDisplay,
      @NonNull TextView dateDisplay, @NonNull TextView stringDisplay,
      @NonNull ImageView noteDeleteButton, @NonNull ImageView noteHistoryImageDivider) {
    this.rootView = rootView;
    this.noteListLayout = noteListLayout;
    this.stageDisplay = stageDisplay;
    this.dateDisplay = dateDisplay;
    this.stringDisplay = stringDisplay;
    this.noteDeleteButton = noteDeleteButton;
    this.noteHistoryImageDivider = noteHistoryImageDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the row is built without parent layout params and never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // Passing false here and attaching by hand keeps one code path; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.note_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteHistoryItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the message after a break names the
    // view that failed, not the first one tried.
    int id;
    missingId: {
      // The inner list layout is checked first; if it is absent, nothing else is looked up and the
      // message names note_list_layout.
      id = R.id.note_list_layout;
      RelativeLayout noteListLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteListLayout == null) {
        break missingId;
      }

      id = R.id.note_stage_display;
      // The field names stageDisplay, dateDisplay and stringDisplay come from ids with a note_
      // prefix; search by id when renaming views in the layout.
      TextView stageDisplay = ViewBindings.findChildViewById(rootView, id);
      if (stageDisplay == null) {
        break missingId;
      }

      id = R.id.note_date_display;
      TextView dateDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dateDisplay == null) {
        break missingId;
      }

      id = R.id.note_string_display;
      TextView stringDisplay = ViewBindings.findChildViewById(rootView, id);
      if (stringDisplay == null) {
        break missingId;
      }

      id = R.id.note_delete_button;
      ImageView noteDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteDeleteButton == null) {
        break missingId;
      }

      id = R.id.note_history_image_divider;
      ImageView noteHistoryImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (noteHistoryImageDivider == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only after
      // every child was found.
      return new NoteHistoryItemBinding((RelativeLayout) rootView, noteListLayout, stageDisplay,
          dateDisplay, stringDisplay, noteDeleteButton, noteHistoryImageDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // catching it see the id name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
