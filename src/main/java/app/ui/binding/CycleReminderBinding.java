/*
 * Binds the views of a cycle-reminder screen from R.layout.activity_cycle_reminder: a title area,
 * two CustomButtonView buttons each paired with a description text, an image and a page layout.
 * inflate creates the hierarchy and hands the root to bind. bind looks up each required child in a
 * fixed order and stops at the first one missing; otherwise it passes every reference to the
 * private constructor. The result is a set of fixed references, and all reading or changing of
 * views goes through its public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class CycleReminderBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding over the child at activity_title_layout_view, so the title's own views are
   * reached through it.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final CustomButtonView customButton;

  @NonNull
  public final CustomTextView customButtonDescText;

  @NonNull
  public final ImageView cycleReminderImage;

  @NonNull
  public final RelativeLayout cycleReminderLayout;

  @NonNull
  public final CustomButtonView phaseButton;

  @NonNull
  public final CustomTextView phaseButtonDescText;

  /**
   * Stores references without checks, relying on bind having already rejected nulls.
   */
  private CycleReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull CustomButtonView customButton,
      @NonNull CustomTextView customButtonDescText, @NonNull ImageView cycleReminderImage,
      @NonNull RelativeLayout cycleReminderLayout, @NonNull CustomButtonView phaseButton,
      @NonNull CustomTextView phaseButtonDescText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.customButton = customButton;
    this.customButtonDescText = customButtonDescText;
    this.cycleReminderImage = cycleReminderImage;
    this.cycleReminderLayout = cycleReminderLayout;
    this.phaseButton = phaseButton;
    this.phaseButtonDescText = phaseButtonDescText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CycleReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no parent-derived layout params
    // and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CycleReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root itself for bind. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_cycle_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleReminderBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so on a break it identifies the missing view.
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from the nested bind propagates first.
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.custom_button;
      CustomButtonView customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.custom_button_desc_text;
      CustomTextView customButtonDescText = ViewBindings.findChildViewById(rootView, id);
      if (customButtonDescText == null) {
        break missingId;
      }

      id = R.id.cycle_reminder_page_image_view;
      ImageView cycleReminderImage = ViewBindings.findChildViewById(rootView, id);
      if (cycleReminderImage == null) {
        break missingId;
      }

      id = R.id.cycle_reminder_page_layout;
      RelativeLayout cycleReminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cycleReminderLayout == null) {
        break missingId;
      }

      id = R.id.phase_button;
      CustomButtonView phaseButton = ViewBindings.findChildViewById(rootView, id);
      if (phaseButton == null) {
        break missingId;
      }

      id = R.id.phase_button_desc_text;
      CustomTextView phaseButtonDescText = ViewBindings.findChildViewById(rootView, id);
      if (phaseButtonDescText == null) {
        break missingId;
      }

      // The root cast is the last step, so a missing child is reported before a wrong root type
      // throws ClassCastException.
      return new CycleReminderBinding((RelativeLayout) rootView, binding_titleLayout, customButton,
          customButtonDescText, cycleReminderImage, cycleReminderLayout, phaseButton,
          phaseButtonDescText);
    }
    // If custom_button_desc_text and phase_button were both absent, only custom_button_desc_text
    // is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
