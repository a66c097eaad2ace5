/*
 * Binds one row of the pill_history_list_item layout: three text views, two images and an inner
 * RelativeLayout under a RelativeLayout root. inflate creates the row and passes its root to bind.
 * bind finds each child by id in a fixed order and throws a NullPointerException naming the first
 * one missing, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class PillHistoryListItemBinding {
  private final RelativeLayout root;

  public final TextView pillHistoryDateDisplay;

  public final ImageView pillHistoryDeleteButton;

  public final ImageView pillHistoryImageDivider;

  public final TextView pillHistoryOffsetDisplay;

  public final TextView pillHistoryStageDisplay;

  /**
   * Found by a child lookup, unlike the root, so it refers to a layout inside the row and not to
   * getRoot().
   */
  public final RelativeLayout pillListLayout;

  private PillHistoryListItemBinding(RelativeLayout root,
      TextView pillHistoryDateDisplay, ImageView pillHistoryDeleteButton,
      ImageView pillHistoryImageDivider, TextView pillHistoryOffsetDisplay,
      TextView pillHistoryStageDisplay, RelativeLayout pillListLayout) {
    this.root = root;
    this.pillHistoryDateDisplay = pillHistoryDateDisplay;
    this.pillHistoryDeleteButton = pillHistoryDeleteButton;
    this.pillHistoryImageDivider = pillHistoryImageDivider;
    this.pillHistoryOffsetDisplay = pillHistoryOffsetDisplay;
    this.pillHistoryStageDisplay = pillHistoryStageDisplay;
    this.pillListLayout = pillListLayout;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static PillHistoryListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is the row itself and the parent only
    // supplies layout parameters. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pill_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PillHistoryListItemBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each null lookup jumps past the return to the report below, with id holding the missing
    // view's resource.
    missingId: {
      id = R.id.pill_history_date_display;
      TextView pillHistoryDateDisplay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillHistoryDateDisplay == null) {
        break missingId;
      }

      id = R.id.pill_history_delete_button;
      ImageView pillHistoryDeleteButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillHistoryDeleteButton == null) {
        break missingId;
      }

      id = R.id.pill_history_image_divider;
      ImageView pillHistoryImageDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillHistoryImageDivider == null) {
        break missingId;
      }

      id = R.id.pill_history_offset_display;
      TextView pillHistoryOffsetDisplay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillHistoryOffsetDisplay == null) {
        break missingId;
      }

      id = R.id.pill_history_stage_display;
      TextView pillHistoryStageDisplay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillHistoryStageDisplay == null) {
        break missingId;
      }

      id = R.id.pill_list_layout;
      RelativeLayout pillListLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillListLayout == null) {
        break missingId;
      }

      // The root is cast last, so a row root that is not a RelativeLayout raises
      // ClassCastException only after every lookup has succeeded.
      return new PillHistoryListItemBinding((RelativeLayout) rootView, pillHistoryDateDisplay,
          pillHistoryDeleteButton, pillHistoryImageDivider, pillHistoryOffsetDisplay,
          pillHistoryStageDisplay, pillListLayout);
    }
    // Example: if pill_history_offset_display is absent, the three lookups before it succeed and
    // the message ends with id/pill_history_offset_display.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
