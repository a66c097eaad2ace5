/*
 * Maps the views of the history_fragment layout to typed fields. The single inflate takes a parent
 * and a flag, inflates without attaching, adds the root itself when asked, and hands it to bind.
 * bind checks the eight required children in order, binds the add-button include via
 * AddButtonBinding, and builds the instance only if all are present. A missing child makes bind
 * throw with its id, so a created binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class HistoryFragmentBinding {
  /**
   * Root passed to bind; it must be a RelativeLayout or the cast in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built from the child with id add_button_layout_view.
   */
  @NonNull
  public final AddButtonBinding addButtonLayout;

  @NonNull
  public final ListView historyListView;

  @NonNull
  public final ImageView imageDivider2;

  @NonNull
  public final RelativeLayout layoutActionButton;

  @NonNull
  public final RelativeLayout layoutNavDrawerButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView txtDuration;

  /**
   * Bound from the id txt_strtdt, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final TextView txtStartDate;

  /**
   * Reached only through bind, after all eight null checks.
   */
  private HistoryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AddButtonBinding addButtonLayout, @NonNull ListView historyListView,
      @NonNull ImageView imageDivider2, @NonNull RelativeLayout layoutActionButton,
      @NonNull RelativeLayout layoutNavDrawerButton, @NonNull LinearLayout linearLayout,
      @NonNull TextView txtDuration, @NonNull TextView txtStartDate) {
    this.rootView = rootView;
    this.addButtonLayout = addButtonLayout;
    this.historyListView = historyListView;
    this.imageDivider2 = imageDivider2;
    this.layoutActionButton = layoutActionButton;
    this.layoutNavDrawerButton = layoutNavDrawerButton;
    this.linearLayout = linearLayout;
    this.txtDuration = txtDuration;
    this.txtStartDate = txtStartDate;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for LayoutParams but without attaching, so the returned view is the
    // fragment's own root. addView below attaches it when requested.
    View root = inflater.inflate(R.layout.history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in an exception naming its id.
    int id;
    // Each break carries the current id out to the error path after the block.
    missingId: {
      id = R.id.add_button_layout_view;
      View addButtonLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (addButtonLayoutView == null) {
        break missingId;
      }
      AddButtonBinding addButtonLayout = AddButtonBinding.bind(addButtonLayoutView);

      id = R.id.history_list_view;
      ListView historyListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (historyListView == null) {
        break missingId;
      }

      id = R.id.image_divider2;
      ImageView imageDivider2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider2 == null) {
        break missingId;
      }

      id = R.id.layout_action_button;
      RelativeLayout layoutActionButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionButton == null) {
        break missingId;
      }

      id = R.id.layout_nav_drawer_button;
      RelativeLayout layoutNavDrawerButton =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNavDrawerButton == null) {
        break missingId;
      }

      // The id here is linearLayout, the same text as the field name rather than a snake_case id.
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      // Field and id names differ here, so any rename must keep R.id.txt_strtdt in step with the
      // layout.
      id = R.id.txt_strtdt;
      TextView txtStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      return new HistoryFragmentBinding((RelativeLayout) rootView, addButtonLayout, historyListView,
          imageDivider2, layoutActionButton, layoutNavDrawerButton, linearLayout, txtDuration,
          txtStartDate);
    }
    // Resolves the id to its package:id/entry name for the message. For example, a missing
    // history_list_view shows id/history_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
