/*
 * Binds the cycle_setting_activity layout into typed references to its background, title, two row
 * layouts with their CheckBoxes, and dialog view. inflate creates the view tree and passes its
 * root to bind. bind first treats the root as mainLayout, then checks each child id in order,
 * wraps the title view in its own binding, and constructs the object only when nothing is missing.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of cycle_setting_activity, the choice of cycles that predictions use; mainLayout is the
 * root itself.
 */
public final class CycleSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final ActivityTitleLayoutBinding header;

  @NonNull
  public final RelativeLayout rlLastTwelveCycle;

  @NonNull
  public final CheckBox lastTwelveCycleCheck;

  @NonNull
  public final RelativeLayout rlAllCycle;

  @NonNull
  public final CheckBox allCycleCheck;

  @NonNull
  public final CommonPassiveDialogView passiveDialogView;

  /**
   * rootView and mainLayout arrive as the same object, so getRoot and mainLayout always refer to
   * one view.
   */
  private CycleSettingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView backgroundView, @NonNull ActivityTitleLayoutBinding header,
      @NonNull RelativeLayout rlLastTwelveCycle, @NonNull CheckBox lastTwelveCycleCheck,
      @NonNull RelativeLayout rlAllCycle, @NonNull CheckBox allCycleCheck,
      @NonNull CommonPassiveDialogView passiveDialogView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.backgroundView = backgroundView;
    this.header = header;
    this.rlLastTwelveCycle = rlLastTwelveCycle;
    this.lastTwelveCycleCheck = lastTwelveCycleCheck;
    this.rlAllCycle = rlAllCycle;
    this.allCycleCheck = allCycleCheck;
    this.passiveDialogView = passiveDialogView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CycleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CycleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // False keeps the inflater from attaching the view, so it returns the layout's root. parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.cycle_setting_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleSettingBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error code after the block can name the view that failed.
    int id;
    missingId: {
      // This cast runs before any id check, so a root of another type throws ClassCastException
      // before a missing child could be reported.
      RelativeLayout mainLayout = (RelativeLayout) rootView;
      id = R.id.cycle_setting_background_image;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built immediately, so a failure inside ActivityTitleLayoutBinding.bind surfaces before the
      // ids that follow are checked.
      ActivityTitleLayoutBinding binding_header = ActivityTitleLayoutBinding.bind(header);

      id = R.id.rlLastTwelveCycle;
      RelativeLayout rlLastTwelveCycle = ViewBindings.findChildViewById(rootView, id);
      if (rlLastTwelveCycle == null) {
        break missingId;
      }

      id = R.id.last_twelve_cycle_check;
      // The generic result is cast to CheckBox on assignment. A view of another class under this
      // id throws ClassCastException.
      CheckBox lastTwelveCycleCheck = ViewBindings.findChildViewById(rootView, id);
      if (lastTwelveCycleCheck == null) {
        break missingId;
      }

      id = R.id.rlAllCycle;
      RelativeLayout rlAllCycle = ViewBindings.findChildViewById(rootView, id);
      if (rlAllCycle == null) {
        break missingId;
      }

      id = R.id.all_cycle_check;
      CheckBox allCycleCheck = ViewBindings.findChildViewById(rootView, id);
      if (allCycleCheck == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView passiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (passiveDialogView == null) {
        break missingId;
      }

      // This second cast cannot fail, because the same cast already succeeded when mainLayout was
      // set.
      return new CycleSettingBinding((RelativeLayout) rootView, mainLayout, backgroundView,
          binding_header, rlLastTwelveCycle, lastTwelveCycleCheck, rlAllCycle, allCycleCheck,
          passiveDialogView);
    }
    // Throws Resources.NotFoundException instead if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if all_cycle_check is absent, the message reads "Missing required view with ID:
    // <package>:id/all_cycle_check".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
