/*
 * Keeps typed references to the views of the floating_menu_dialog layout: day, month and year
 * texts, a floating action button, a date layout, and layouts with text views for notes, cycle,
 * moods and symptoms. Only the three-argument inflate exists, so callers always pass a parent,
 * which may be null, and an attach flag; it inflates the layout and hands the root to bind. bind
 * checks fourteen child IDs in order and stops at the first missing one with a
 * NullPointerException naming it. The root must be a CoordinatorLayout, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class FloatingMenuDialogBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the ID NotesLayout, the one capitalized ID in this layout's lookups.
   */
  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final LinearLayout cycleLayout;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final CustomTextView dayText;

  @NonNull
  public final FloatingActionButton dialogFloatingButton;

  @NonNull
  public final CustomTextView monthText;

  @NonNull
  public final LinearLayout moodsLayout;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; it is a child looked
   * up by ID, distinct from the root.
   */
  @NonNull
  public final View parentLayout;

  @NonNull
  public final LinearLayout symptomsLayout;

  @NonNull
  public final CustomTextView cycleTextView;

  @NonNull
  public final CustomTextView moodsTextView;

  @NonNull
  public final CustomTextView notesTextView;

  @NonNull
  public final CustomTextView symptomsTextView;

  @NonNull
  public final CustomTextView yearText;

  private FloatingMenuDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout notesLayout, @NonNull LinearLayout cycleLayout,
      @NonNull LinearLayout dateLayout, @NonNull CustomTextView dayText,
      @NonNull FloatingActionButton dialogFloatingButton, @NonNull CustomTextView monthText,
      @NonNull LinearLayout moodsLayout, @NonNull View parentLayout,
      @NonNull LinearLayout symptomsLayout, @NonNull CustomTextView cycleTextView,
      @NonNull CustomTextView moodsTextView, @NonNull CustomTextView notesTextView,
      @NonNull CustomTextView symptomsTextView, @NonNull CustomTextView yearText) {
    this.rootView = rootView;
    this.notesLayout = notesLayout;
    this.cycleLayout = cycleLayout;
    this.dateLayout = dateLayout;
    this.dayText = dayText;
    this.dialogFloatingButton = dialogFloatingButton;
    this.monthText = monthText;
    this.moodsLayout = moodsLayout;
    this.parentLayout = parentLayout;
    this.symptomsLayout = symptomsLayout;
    this.cycleTextView = cycleTextView;
    this.moodsTextView = moodsTextView;
    this.notesTextView = notesTextView;
    this.symptomsTextView = symptomsTextView;
    this.yearText = yearText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root object that bind received and cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FloatingMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, not the parent; a non-null parent only
    // contributes layout params here.
    android.view.View root = inflater.inflate(R.layout.floating_menu_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent ends in a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingMenuDialogBinding bind(@NonNull android.view.View rootView) {
    // Kept outside the labeled block so the failing ID survives the break and can be reported
    // after it.
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out, so later IDs are never checked
      // and only one missing ID is reported even when several are absent.
      id = R.id.NotesLayout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.cycleLayout;
      LinearLayout cycleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cycleLayout == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.day_text;
      CustomTextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.dialog_floating_button;
      // The generic findChildViewById infers its return type from this declaration, so a view with
      // this ID but another class fails with ClassCastException rather than the missing-view
      // message.
      FloatingActionButton dialogFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogFloatingButton == null) {
        break missingId;
      }

      id = R.id.month_text;
      CustomTextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.moodsLayout;
      LinearLayout moodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moodsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // The same ID name parentLayout is looked up as a RelativeLayout in ForumSettingsBinding;
      // here any View type is accepted.
      View parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.symptomsLayout;
      LinearLayout symptomsLayout = ViewBindings.findChildViewById(rootView, id);
      if (symptomsLayout == null) {
        break missingId;
      }

      id = R.id.textview_cycle;
      CustomTextView cycleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cycleTextView == null) {
        break missingId;
      }

      id = R.id.textview_moods;
      CustomTextView moodsTextView = ViewBindings.findChildViewById(rootView, id);
      if (moodsTextView == null) {
        break missingId;
      }

      id = R.id.textview_notes;
      CustomTextView notesTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesTextView == null) {
        break missingId;
      }

      id = R.id.textview_symptoms;
      CustomTextView symptomsTextView = ViewBindings.findChildViewById(rootView, id);
      if (symptomsTextView == null) {
        break missingId;
      }

      id = R.id.year_text;
      CustomTextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root cast happens only after all fourteen children are found, so a root that is not a
      // CoordinatorLayout surfaces as ClassCastException at this point.
      return new FloatingMenuDialogBinding((CoordinatorLayout) rootView, notesLayout, cycleLayout,
          dateLayout, dayText, dialogFloatingButton, monthText, moodsLayout, parentLayout,
          symptomsLayout, cycleTextView, moodsTextView, notesTextView, symptomsTextView, yearText);
    }
    // getResourceName turns the numeric ID into its package:id/entry name, e.g. ending in
    // id/year_text when only the year text is missing, because that was the last ID assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
