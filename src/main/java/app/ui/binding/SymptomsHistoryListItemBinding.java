/*
 * Binds one row of a symptoms history list: date and stage texts, a delete image, a divider, a
 * LinearLayout container and an inner RelativeLayout. The only inflate here takes a parent and an
 * attach flag. It inflates the row root without attaching and hands that root to bind. bind
 * resolves six children in order and builds the instance, or throws an exception naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class SymptomsHistoryListItemBinding {
  private final RelativeLayout rootView;

  /**
   * The row root itself, cast rather than looked up, so it is the same object as rootView.
   */
  public final RelativeLayout container;

  public final ImageView symptomImageDivider;

  public final TextView symptomsDateText;

  public final ImageView symptomsDeleteButton;

  public final LinearLayout symptomsContainer;

  public final RelativeLayout symptomsListLayout;

  public final TextView stageText;

  private SymptomsHistoryListItemBinding(RelativeLayout rootView,
      RelativeLayout container, ImageView symptomImageDivider,
      TextView symptomsDateText, ImageView symptomsDeleteButton,
      LinearLayout symptomsContainer, RelativeLayout symptomsListLayout,
      TextView stageText) {
    this.rootView = rootView;
    this.container = container;
    this.symptomImageDivider = symptomImageDivider;
    this.symptomsDateText = symptomsDateText;
    this.symptomsDeleteButton = symptomsDeleteButton;
    this.symptomsContainer = symptomsContainer;
    this.symptomsListLayout = symptomsListLayout;
    this.stageText = stageText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SymptomsHistoryListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the row root. Passing false
    // keeps the returned view the row root, which bind needs.
    View root = inflater.inflate(R.layout.symptoms_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SymptomsHistoryListItemBinding bind(View rootView) {
    // Each lookup records its id first so the first missing view can be named.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with a
      // ClassCastException rather than a missing-view message.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.symptom_image_divider;
      ImageView symptomImageDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (symptomImageDivider == null) {
        break missingId;
      }

      // The field name differs from its id symptoms_date_display; symptoms_stage_display maps to
      // stageText the same way.
      id = R.id.symptoms_date_display;
      TextView symptomsDateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (symptomsDateText == null) {
        break missingId;
      }

      id = R.id.symptoms_delete_button;
      ImageView symptomsDeleteButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (symptomsDeleteButton == null) {
        break missingId;
      }

      id = R.id.symptoms_display_container;
      LinearLayout symptomsContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (symptomsContainer == null) {
        break missingId;
      }

      id = R.id.symptoms_list_layout;
      RelativeLayout symptomsListLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (symptomsListLayout == null) {
        break missingId;
      }

      id = R.id.symptoms_stage_display;
      TextView stageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stageText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new SymptomsHistoryListItemBinding((RelativeLayout) rootView, container,
          symptomImageDivider, symptomsDateText, symptomsDeleteButton, symptomsContainer,
          symptomsListLayout, stageText);
    }
    // For example, if only symptoms_delete_button is absent, the break runs right after id was set
    // to it, so the message names symptoms_delete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
