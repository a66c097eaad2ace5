/*
 * Gives typed fields for every required view of the activity_phases_reminders layout. These are a
 * nested title-layout binding, a dialog view, a calendar view, six phase views, and seven reminder
 * groups; each group has an alert layout, a checkbox, its text, an edit image and a placeholder
 * text. Callers either call inflate, which builds the layout and passes its root to bind, or call
 * bind directly on a tree they already have. bind looks up each id in a fixed order. It returns a
 * binding whose fields are all non-null, or it throws and names the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.WriteDeviceCalendarView;

public final class PhasesRemindersBinding {

  /**
   * This field is private and is read through getRootView. It is typed as RelativeLayout because
   * bind casts the root it is given to that type.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * This field is a second binding, not a view. bind builds it from the view with id
   * activity_title_layout_view, so the title's own views are reached through its fields.
   */
  @NonNull public final ActivityTitleLayoutBinding titleLayout;

  @NonNull public final CommonPassiveDialogView commonPassiveDialogView;

  /**
   * The fields from here on come in groups of five per reminder kind: alert layout, checkbox,
   * checkbox text, edit image and placeholder text. bind fills each group from ids that share the
   * same prefix.
   */
  @NonNull public final LinearLayout delayAlertLayout;

  @NonNull public final CheckBox delayCheckbox;

  @NonNull public final CustomTextView delayCheckboxText;

  /**
   * Each edit field is an ImageView, not a Button, so any tap behaviour comes only from listeners
   * the caller attaches.
   */
  @NonNull public final ImageView delayEditBut;

  @NonNull public final CustomTextView delayPlaceholderText;

  @NonNull public final LinearLayout endOfFlowAlertLayout;

  @NonNull public final CheckBox endOfFlowCheckbox;

  @NonNull public final CustomTextView endOfFlowCheckboxText;

  @NonNull public final ImageView endOfFlowEditBut;

  @NonNull public final CustomTextView endOfFlowPlaceholderText;

  @NonNull public final LinearLayout fertileAlertLayout;

  @NonNull public final CheckBox fertileCheckbox;

  @NonNull public final CustomTextView fertileCheckboxText;

  @NonNull public final ImageView fertileEditBut;

  @NonNull public final CustomTextView fertilePlaceholderText;

  @NonNull public final LinearLayout nextCycleAlertLayout;

  @NonNull public final CheckBox nextCycleCheckbox;

  @NonNull public final CustomTextView nextCycleCheckboxText;

  @NonNull public final ImageView nextCycleEditBut;

  /**
   * Unlike the other groups, this field has no Text suffix, matching the id next_cycle_placeholder
   * it is bound from.
   */
  @NonNull public final CustomTextView nextCyclePlaceholder;

  /**
   * These six phase fields belong to no reminder group: the info image, the page image, the parent
   * layout, the scroll view, the seek bar and its time text.
   */
  @NonNull public final ImageView phaseReminderInfoBut;
  @NonNull public final ImageView phaseReminderPageImageView;
  @NonNull public final RelativeLayout phaseReminderParentLayout;

  @NonNull public final ScrollView phaseReminderScrollView;

  @NonNull public final SeekBar phaseSeekBar;

  @NonNull public final CustomTextView phaseSeekBarTimeText;

  @NonNull public final LinearLayout pmsAlertLayout;

  @NonNull public final CheckBox pmsCheckbox;

  @NonNull public final CustomTextView pmsCheckboxText;

  @NonNull public final ImageView pmsEditBut;

  @NonNull public final CustomTextView pmsPlaceholderText;

  @NonNull public final LinearLayout safeAlertLayout;

  @NonNull public final CheckBox safeCheckbox;

  @NonNull public final CustomTextView safeCheckboxText;

  @NonNull public final ImageView safeEditBut;

  @NonNull public final CustomTextView safePlaceholderText;

  @NonNull public final LinearLayout unsafeAlertLayout;

  @NonNull public final CheckBox unsafeCheckbox;

  @NonNull public final CustomTextView unsafeCheckboxText;

  @NonNull public final ImageView unsafeEditBut;

  @NonNull public final CustomTextView unsafePlaceholderText;

  /**
   * bind looks this view up last, so it is reported as missing only when every earlier id was
   * present.
   */
  @NonNull public final WriteDeviceCalendarView writeDeviceCalendarView;

  /**
   * Only bind calls this constructor. The parameters are positional and many neighbours share a
   * type, so swapping delayCheckboxText and delayPlaceholderText, for example, would still compile
   * but bind the wrong views. Keep this order, the field list and the call in bind in step.
   */
  private PhasesRemindersBinding(
      @NonNull RelativeLayout rootView, @NonNull ActivityTitleLayoutBinding titleLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull LinearLayout delayAlertLayout, @NonNull CheckBox delayCheckbox,
      @NonNull CustomTextView delayCheckboxText, @NonNull ImageView delayEditBut,
      @NonNull CustomTextView delayPlaceholderText, @NonNull LinearLayout endOfFlowAlertLayout,
      @NonNull CheckBox endOfFlowCheckbox, @NonNull CustomTextView endOfFlowCheckboxText,
      @NonNull ImageView endOfFlowEditBut, @NonNull CustomTextView endOfFlowPlaceholderText,
      @NonNull LinearLayout fertileAlertLayout, @NonNull CheckBox fertileCheckbox,
      @NonNull CustomTextView fertileCheckboxText, @NonNull ImageView fertileEditBut,
      @NonNull CustomTextView fertilePlaceholderText,
      @NonNull LinearLayout nextCycleAlertLayout, @NonNull CheckBox nextCycleCheckbox,
      @NonNull CustomTextView nextCycleCheckboxText, @NonNull ImageView nextCycleEditBut,
      @NonNull CustomTextView nextCyclePlaceholder,
      @NonNull ImageView phaseReminderInfoBut,@NonNull ImageView phaseReminderPageImageView,
      @NonNull RelativeLayout phaseReminderParentLayout,
      @NonNull ScrollView phaseReminderScrollView, @NonNull SeekBar phaseSeekBar,
      @NonNull CustomTextView phaseSeekBarTimeText, @NonNull LinearLayout pmsAlertLayout,
      @NonNull CheckBox pmsCheckbox, @NonNull CustomTextView pmsCheckboxText,
      @NonNull ImageView pmsEditBut, @NonNull CustomTextView pmsPlaceholderText,
      @NonNull LinearLayout safeAlertLayout, @NonNull CheckBox safeCheckbox,
      @NonNull CustomTextView safeCheckboxText, @NonNull ImageView safeEditBut,
      @NonNull CustomTextView safePlaceholderText, @NonNull LinearLayout unsafeAlertLayout,
      @NonNull CheckBox unsafeCheckbox, @NonNull CustomTextView unsafeCheckboxText,
      @NonNull ImageView unsafeEditBut, @NonNull CustomTextView unsafePlaceholderText,
      @NonNull WriteDeviceCalendarView writeDeviceCalendarView) {
    // The references are stored unchanged with no checks, because bind has already rejected any
    // null view before calling here.
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.delayAlertLayout = delayAlertLayout;
    this.delayCheckbox = delayCheckbox;
    this.delayCheckboxText = delayCheckboxText;
    this.delayEditBut = delayEditBut;
    this.delayPlaceholderText = delayPlaceholderText;
    this.endOfFlowAlertLayout = endOfFlowAlertLayout;
    this.endOfFlowCheckbox = endOfFlowCheckbox;
    this.endOfFlowCheckboxText = endOfFlowCheckboxText;
    this.endOfFlowEditBut = endOfFlowEditBut;
    this.endOfFlowPlaceholderText = endOfFlowPlaceholderText;
    this.fertileAlertLayout = fertileAlertLayout;
    this.fertileCheckbox = fertileCheckbox;
    this.fertileCheckboxText = fertileCheckboxText;
    this.fertileEditBut = fertileEditBut;
    this.fertilePlaceholderText = fertilePlaceholderText;
    this.nextCycleAlertLayout = nextCycleAlertLayout;
    this.nextCycleCheckbox = nextCycleCheckbox;
    this.nextCycleCheckboxText = nextCycleCheckboxText;
    this.nextCycleEditBut = nextCycleEditBut;
    this.nextCyclePlaceholder = nextCyclePlaceholder;
    this.phaseReminderInfoBut = phaseReminderInfoBut;
    this.phaseReminderPageImageView = phaseReminderPageImageView;
    this.phaseReminderParentLayout = phaseReminderParentLayout;
    this.phaseReminderScrollView = phaseReminderScrollView;
    this.phaseSeekBar = phaseSeekBar;
    this.phaseSeekBarTimeText = phaseSeekBarTimeText;
    this.pmsAlertLayout = pmsAlertLayout;
    this.pmsCheckbox = pmsCheckbox;
    this.pmsCheckboxText = pmsCheckboxText;
    this.pmsEditBut = pmsEditBut;
    this.pmsPlaceholderText = pmsPlaceholderText;
    this.safeAlertLayout = safeAlertLayout;
    this.safeCheckbox = safeCheckbox;
    this.safeCheckboxText = safeCheckboxText;
    this.safeEditBut = safeEditBut;
    this.safePlaceholderText = safePlaceholderText;
    this.unsafeAlertLayout = unsafeAlertLayout;
    this.unsafeCheckbox = unsafeCheckbox;
    this.unsafeCheckboxText = unsafeCheckboxText;
    this.unsafeEditBut = unsafeEditBut;
    this.unsafePlaceholderText = unsafePlaceholderText;
    this.writeDeviceCalendarView = writeDeviceCalendarView;
  }

  /**
   * Returns the root that bind received. After inflate, this is the layout's own top view and
   * never the parent passed in.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * This form supplies no parent and does not attach. The returned root therefore gets no layout
   * params from a parent, and the caller must add it to a view tree.
   */
  @NonNull
  public static PhasesRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhasesRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than parent,
    // so bind sees the RelativeLayout it casts; attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_phases_reminders, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this line throws NullPointerException, so
      // callers that attach must pass the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be the RelativeLayout root of activity_phases_reminders. The first id that is
   * not found among its children ends the search and leads to the exception at the end.
   */
  @NonNull
  public static PhasesRemindersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Reaching the return inside this labelled block means every lookup succeeded; any break skips
    // to the error path. For example, if both delay_checkbox and pms_checkbox are missing, the
    // search stops at delay_checkbox because it comes first, and the message names only that id.
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // Here the view itself is not stored. ActivityTitleLayoutBinding.bind binds its children,
      // and the nested binding it returns is what the title field keeps.
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      // Each reminder group is looked up in the same five steps: layout, checkbox, checkbox text,
      // edit image, placeholder. The next groups repeat this pattern with their own prefix.
      id = R.id.delay_alert_layout;
      LinearLayout delayAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (delayAlertLayout == null) {
        break missingId;
      }

      id = R.id.delay_checkbox;
      CheckBox delayCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (delayCheckbox == null) {
        break missingId;
      }

      id = R.id.delay_checkbox_text;
      CustomTextView delayCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (delayCheckboxText == null) {
        break missingId;
      }

      id = R.id.delay_edit_but;
      ImageView delayEditBut = ViewBindings.findChildViewById(rootView, id);
      if (delayEditBut == null) {
        break missingId;
      }

      id = R.id.delay_placeholder_text;
      CustomTextView delayPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (delayPlaceholderText == null) {
        break missingId;
      }

      id = R.id.end_of_flow_alert_layout;
      LinearLayout endOfFlowAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (endOfFlowAlertLayout == null) {
        break missingId;
      }

      id = R.id.end_of_flow_checkbox;
      CheckBox endOfFlowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (endOfFlowCheckbox == null) {
        break missingId;
      }

      id = R.id.end_of_flow_checkbox_text;
      CustomTextView endOfFlowCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (endOfFlowCheckboxText == null) {
        break missingId;
      }

      id = R.id.end_of_flow_edit_but;
      ImageView endOfFlowEditBut = ViewBindings.findChildViewById(rootView, id);
      if (endOfFlowEditBut == null) {
        break missingId;
      }

      id = R.id.end_of_flow_placeholder_text;
      CustomTextView endOfFlowPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (endOfFlowPlaceholderText == null) {
        break missingId;
      }

      id = R.id.fertile_alert_layout;
      LinearLayout fertileAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (fertileAlertLayout == null) {
        break missingId;
      }

      id = R.id.fertile_checkbox;
      CheckBox fertileCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fertileCheckbox == null) {
        break missingId;
      }

      id = R.id.fertile_checkbox_text;
      CustomTextView fertileCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (fertileCheckboxText == null) {
        break missingId;
      }

      id = R.id.fertile_edit_but;
      ImageView fertileEditBut = ViewBindings.findChildViewById(rootView, id);
      if (fertileEditBut == null) {
        break missingId;
      }

      id = R.id.fertile_placeholder_text;
      CustomTextView fertilePlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (fertilePlaceholderText == null) {
        break missingId;
      }

      // The next-cycle group follows the usual five-step order, but its last id is
      // next_cycle_placeholder, with no _text suffix.
      id = R.id.next_cycle_alert_layout;
      LinearLayout nextCycleAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextCycleAlertLayout == null) {
        break missingId;
      }

      id = R.id.next_cycle_checkbox;
      CheckBox nextCycleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nextCycleCheckbox == null) {
        break missingId;
      }

      id = R.id.next_cycle_checkbox_text;
      CustomTextView nextCycleCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (nextCycleCheckboxText == null) {
        break missingId;
      }

      id = R.id.next_cycle_edit_but;
      ImageView nextCycleEditBut = ViewBindings.findChildViewById(rootView, id);
      if (nextCycleEditBut == null) {
        break missingId;
      }

      id = R.id.next_cycle_placeholder;
      CustomTextView nextCyclePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (nextCyclePlaceholder == null) {
        break missingId;
      }

      // The phase views are looked up between the next-cycle and pms groups, which matches their
      // position among the constructor's parameters.
      id = R.id.phase_reminder_info_but;
      ImageView phaseReminderInfoBut = ViewBindings.findChildViewById(rootView, id);
      if(phaseReminderInfoBut == null) {
        break missingId;
      }

      id = R.id.phase_reminder_page_image_view;
      ImageView phaseReminderPageImageView = ViewBindings.findChildViewById(rootView, id);
      if(phaseReminderPageImageView == null) {
        break missingId;
      }

      id = R.id.phase_reminder_parent_layout;
      RelativeLayout phaseReminderParentLayout = ViewBindings.findChildViewById(rootView, id);
      if(phaseReminderParentLayout == null) {
        break missingId;
      }

      id = R.id.phase_reminder_scroll_view;
      ScrollView phaseReminderScrollView = ViewBindings.findChildViewById(rootView, id);
      if (phaseReminderScrollView == null) {
        break missingId;
      }

      // The seek bar and its time text are bound separately. Nothing in this class links the bar's
      // progress to the text, so any such update is left to the caller.
      id = R.id.phase_seek_bar;
      SeekBar phaseSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (phaseSeekBar == null) {
        break missingId;
      }

      id = R.id.phase_seek_bar_time_text;
      CustomTextView phaseSeekBarTimeText = ViewBindings.findChildViewById(rootView, id);
      if (phaseSeekBarTimeText == null) {
        break missingId;
      }

      // The pms group starts here. Like the others, all five of its ids must exist, or binding
      // fails at the first one that is absent.
      id = R.id.pms_alert_layout;
      LinearLayout pmsAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmsAlertLayout == null) {
        break missingId;
      }

      id = R.id.pms_checkbox;
      CheckBox pmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pmsCheckbox == null) {
        break missingId;
      }

      id = R.id.pms_checkbox_text;
      CustomTextView pmsCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (pmsCheckboxText == null) {
        break missingId;
      }

      id = R.id.pms_edit_but;
      ImageView pmsEditBut = ViewBindings.findChildViewById(rootView, id);
      if (pmsEditBut == null) {
        break missingId;
      }

      id = R.id.pms_placeholder_text;
      CustomTextView pmsPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (pmsPlaceholderText == null) {
        break missingId;
      }

      id = R.id.safe_alert_layout;
      LinearLayout safeAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (safeAlertLayout == null) {
        break missingId;
      }

      id = R.id.safe_checkbox;
      CheckBox safeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (safeCheckbox == null) {
        break missingId;
      }

      id = R.id.safe_checkbox_text;
      CustomTextView safeCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (safeCheckboxText == null) {
        break missingId;
      }

      id = R.id.safe_edit_but;
      ImageView safeEditBut = ViewBindings.findChildViewById(rootView, id);
      if (safeEditBut == null) {
        break missingId;
      }

      id = R.id.safe_placeholder_text;
      CustomTextView safePlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (safePlaceholderText == null) {
        break missingId;
      }

      // The unsafe group is the last of the seven reminder groups; only the calendar view is
      // looked up after it.
      id = R.id.unsafe_alert_layout;
      LinearLayout unsafeAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (unsafeAlertLayout == null) {
        break missingId;
      }

      id = R.id.unsafe_checkbox;
      CheckBox unsafeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (unsafeCheckbox == null) {
        break missingId;
      }

      id = R.id.unsafe_checkbox_text;
      CustomTextView unsafeCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (unsafeCheckboxText == null) {
        break missingId;
      }

      id = R.id.unsafe_edit_but;
      ImageView unsafeEditBut = ViewBindings.findChildViewById(rootView, id);
      if (unsafeEditBut == null) {
        break missingId;
      }

      id = R.id.unsafe_placeholder_text;
      CustomTextView unsafePlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (unsafePlaceholderText == null) {
        break missingId;
      }

      // This is the final lookup. Once it succeeds, every field the constructor needs is known to
      // be non-null.
      id = R.id.write_device_calendar_view;
      WriteDeviceCalendarView writeDeviceCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (writeDeviceCalendarView == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error. The arguments must follow the
      // constructor's exact order.
      return new PhasesRemindersBinding((RelativeLayout) rootView, titleLayout,
          commonPassiveDialogView, delayAlertLayout, delayCheckbox, delayCheckboxText, delayEditBut,
          delayPlaceholderText, endOfFlowAlertLayout, endOfFlowCheckbox, endOfFlowCheckboxText,
          endOfFlowEditBut, endOfFlowPlaceholderText, fertileAlertLayout, fertileCheckbox,
          fertileCheckboxText, fertileEditBut, fertilePlaceholderText, nextCycleAlertLayout,
          nextCycleCheckbox, nextCycleCheckboxText, nextCycleEditBut, nextCyclePlaceholder,
          phaseReminderInfoBut,phaseReminderPageImageView,phaseReminderParentLayout,phaseReminderScrollView, phaseSeekBar, phaseSeekBarTimeText,
          pmsAlertLayout, pmsCheckbox, pmsCheckboxText, pmsEditBut, pmsPlaceholderText,
          safeAlertLayout, safeCheckbox, safeCheckboxText, safeEditBut, safePlaceholderText,
          unsafeAlertLayout, unsafeCheckbox, unsafeCheckboxText, unsafeEditBut,
          unsafePlaceholderText, writeDeviceCalendarView);
    }
    // getResourceName turns the numeric id recorded before the failed lookup into its full
    // package:type/entry name, so the message names the view, for example an id/delay_checkbox
    // entry, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
