/*
 * Binds the pill_duration_fragment layout, whose LinearLayout root holds a close image, a text
 * view, a RadioGroup and three CustomRadioButton views. inflate builds the tree and passes its
 * root to bind. bind fetches each child by id in the order declared and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;

public final class PillDurationFragmentBinding {
  private final LinearLayout root;

  public final ImageView closeButton;

  public final TextView pillDurationText;

  /**
   * Each option is a separate field found by its own id. bind does not reach the options through
   * radioGroup, so their place in the tree does not matter to the binding.
   */
  public final CustomRadioButton pillRemindersCheckbox1;

  public final CustomRadioButton pillRemindersCheckbox2;

  public final CustomRadioButton pillRemindersCheckbox3;

  public final RadioGroup radioGroup;

  private PillDurationFragmentBinding(LinearLayout root,
      ImageView closeButton, TextView pillDurationText,
      CustomRadioButton pillRemindersCheckbox1,
      CustomRadioButton pillRemindersCheckbox2,
      CustomRadioButton pillRemindersCheckbox3, RadioGroup radioGroup) {
    this.root = root;
    this.closeButton = closeButton;
    this.pillDurationText = pillDurationText;
    this.pillRemindersCheckbox1 = pillRemindersCheckbox1;
    this.pillRemindersCheckbox2 = pillRemindersCheckbox2;
    this.pillRemindersCheckbox3 = pillRemindersCheckbox3;
    this.radioGroup = radioGroup;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static PillDurationFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is this layout's root. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.pill_duration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PillDurationFragmentBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A null lookup breaks out past the return, leaving id at the view not found; views after it
    // are not searched.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pill_duration_text;
      TextView pillDurationText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillDurationText == null) {
        break missingId;
      }

      id = R.id.pill_reminders_checkbox1;
      // The view must be a CustomRadioButton or a subclass; a plain RadioButton with this id
      // raises ClassCastException.
      CustomRadioButton pillRemindersCheckbox1 = (CustomRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillRemindersCheckbox1 == null) {
        break missingId;
      }

      id = R.id.pill_reminders_checkbox2;
      CustomRadioButton pillRemindersCheckbox2 = (CustomRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillRemindersCheckbox2 == null) {
        break missingId;
      }

      id = R.id.pill_reminders_checkbox3;
      CustomRadioButton pillRemindersCheckbox3 = (CustomRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pillRemindersCheckbox3 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a root that is not a LinearLayout
      // fails late with ClassCastException.
      return new PillDurationFragmentBinding((LinearLayout) rootView, closeButton, pillDurationText,
          pillRemindersCheckbox1, pillRemindersCheckbox2, pillRemindersCheckbox3, radioGroup);
    }
    // Example: if pill_reminders_checkbox2 is absent, the first three lookups succeed and the
    // message ends with id/pill_reminders_checkbox2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
