/*
 * Binds the pregnancy details layout: inflate builds it and passes the root to bind, which finds
 * sixteen required children by id and stores them, with the root, in public final fields. The
 * fields cover baby and baby2 name, gender and note texts, date, due-date, start and duration
 * texts, dividers, an edit image and containers. Lookups run in a fixed order, and the first
 * missing one aborts binding with a NullPointerException naming that id, so no partly filled
 * instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class PregnancyDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id baby2_details, not from a baby_details id; the other RelativeLayout,
   * babyDetailsLayout, comes from baby_details_layout.
   */
  @NonNull
  public final RelativeLayout babyDetails;

  @NonNull
  public final CustomTextView baby2Gender;

  @NonNull
  public final CustomTextView baby2Name;

  @NonNull
  public final CustomTextView baby2Note;

  @NonNull
  public final CustomTextView babyDate;

  @NonNull
  public final RelativeLayout babyDetailsLayout;

  @NonNull
  public final CustomTextView babyGender;

  @NonNull
  public final CustomTextView babyName;

  @NonNull
  public final CustomTextView babyNote;

  /**
   * bottomDivider and dividerBottom are bound from separate ids, bottom_divider and
   * divider_bottom, so they are two different views.
   */
  @NonNull
  public final ImageView bottomDivider;

  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final CustomTextView dueDateText;

  @NonNull
  public final CustomTextView durationText;

  @NonNull
  public final ImageView imageEditBirthDetails;

  @NonNull
  public final LinearLayout pregnancyLayout;

  @NonNull
  public final CustomTextView pregnancyStartText;

  /**
   * Private, so instances come only from bind, which passes all sixteen found views. The argument
   * order must match the call in bind exactly, because many parameters share the CustomTextView
   * type and a swap would still compile.
   */
  private PregnancyDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout babyDetails, @NonNull CustomTextView baby2Gender,
      @NonNull CustomTextView baby2Name, @NonNull CustomTextView baby2Note,
      @NonNull CustomTextView babyDate, @NonNull RelativeLayout babyDetailsLayout,
      @NonNull CustomTextView babyGender, @NonNull CustomTextView babyName,
      @NonNull CustomTextView babyNote, @NonNull ImageView bottomDivider,
      @NonNull ImageView dividerBottom, @NonNull CustomTextView dueDateText,
      @NonNull CustomTextView durationText, @NonNull ImageView imageEditBirthDetails,
      @NonNull LinearLayout pregnancyLayout, @NonNull CustomTextView pregnancyStartText) {
    this.rootView = rootView;
    this.babyDetails = babyDetails;
    this.baby2Gender = baby2Gender;
    this.baby2Name = baby2Name;
    this.baby2Note = baby2Note;
    this.babyDate = babyDate;
    this.babyDetailsLayout = babyDetailsLayout;
    this.babyGender = babyGender;
    this.babyName = babyName;
    this.babyNote = babyNote;
    this.bottomDivider = bottomDivider;
    this.dividerBottom = dividerBottom;
    this.dueDateText = dueDateText;
    this.durationText = durationText;
    this.imageEditBirthDetails = imageEditBirthDetails;
    this.pregnancyLayout = pregnancyLayout;
    this.pregnancyStartText = pregnancyStartText;
  }

  @NonNull
  public static PregnancyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters; attaching is done below, so bind always gets the
    // inflated root, not parent.
    View root = inflater.inflate(R.layout.pregnancy_details_view, parent, false);
    // A true attachToParent with a null parent makes addView throw, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id still set
    // to the id that was not found; lookups after it are not tried.
    missingId: {
      id = R.id.baby2_details;
      RelativeLayout babyDetails = ViewBindings.findChildViewById(rootView, id);
      if (babyDetails == null) {
        break missingId;
      }

      id = R.id.baby2_gender;
      CustomTextView baby2Gender = ViewBindings.findChildViewById(rootView, id);
      if (baby2Gender == null) {
        break missingId;
      }

      id = R.id.baby2_name;
      CustomTextView baby2Name = ViewBindings.findChildViewById(rootView, id);
      if (baby2Name == null) {
        break missingId;
      }

      id = R.id.baby2_note;
      CustomTextView baby2Note = ViewBindings.findChildViewById(rootView, id);
      if (baby2Note == null) {
        break missingId;
      }

      id = R.id.baby_date;
      CustomTextView babyDate = ViewBindings.findChildViewById(rootView, id);
      if (babyDate == null) {
        break missingId;
      }

      id = R.id.baby_details_layout;
      RelativeLayout babyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (babyDetailsLayout == null) {
        break missingId;
      }

      id = R.id.baby_gender;
      CustomTextView babyGender = ViewBindings.findChildViewById(rootView, id);
      if (babyGender == null) {
        break missingId;
      }

      id = R.id.baby_name;
      CustomTextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.baby_note;
      CustomTextView babyNote = ViewBindings.findChildViewById(rootView, id);
      if (babyNote == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      ImageView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      ImageView dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.due_date_text;
      CustomTextView dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      CustomTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.image_edit_birth_details;
      ImageView imageEditBirthDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageEditBirthDetails == null) {
        break missingId;
      }

      id = R.id.pregnancy_layout;
      LinearLayout pregnancyLayout = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyLayout == null) {
        break missingId;
      }

      id = R.id.pregnancy_start_text;
      CustomTextView pregnancyStartText = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyStartText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast to RelativeLayout happens here, so
      // a root of another type fails with ClassCastException only after every id has been found.
      return new PregnancyDetailsBinding((RelativeLayout) rootView, babyDetails, baby2Gender,
          baby2Name, baby2Note, babyDate, babyDetailsLayout, babyGender, babyName, babyNote,
          bottomDivider, dividerBottom, dueDateText, durationText, imageEditBirthDetails,
          pregnancyLayout, pregnancyStartText);
    }
    // Example: if due_date_text is absent, the first eleven lookups pass, id equals
    // R.id.due_date_text at the break, and the exception message ends with id/due_date_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
