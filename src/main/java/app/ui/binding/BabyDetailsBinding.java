/*
 * Gives typed access to the views of a baby details form: edit texts for name, blood group,
 * weight, length and notes; two radio buttons and a RadioGroup; unit buttons for cm, inches, kg
 * and lb; and divider images. This class offers only bind, so callers must pass a view tree that
 * already contains these ids. bind resolves twenty-one children in a fixed order and constructs
 * the instance only when all are found. The first absent child ends the search and raises an
 * exception naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class BabyDetailsBinding {
  private final RelativeLayout rootView;

  public final ImageView babyBloodGroupDivider;

  public final ImageView babyGenderDivider;

  public final ImageView babyLengthDivider;

  public final ImageView babyNameDivider;

  public final ImageView babyWeightDivider;

  public final CustomEditText bloodGroupText;

  /**
   * Typed as CustomRadioButton and found under id boy_CheckBox; girlCheckBox follows the same
   * pattern with girl_CheckBox.
   */
  public final CustomRadioButton boyCheckBox;

  public final CustomButtonView cmButton;

  /**
   * Found under id genders_layout but typed as RadioGroup, so the layout must declare a RadioGroup
   * there or the cast fails.
   */
  public final RadioGroup gendersGroup;

  public final CustomRadioButton girlCheckBox;

  public final CustomButtonView inchesButton;

  public final CustomButtonView kgButton;

  public final CustomButtonView lbButton;

  public final ImageView notesDivider;

  public final CustomEditText notesEditText;

  public final FrameLayout notesLayout;

  /**
   * Found under id rlCmInches.
   */
  public final RelativeLayout cmInchesLayout;

  /**
   * A CustomTextView, unlike the CustomEditText fields found under text_baby_name and the txt_
   * ids.
   */
  public final CustomTextView babyGenderText;

  public final CustomEditText babyNameText;

  public final CustomEditText lengthText;

  public final CustomEditText weightText;

  /**
   * The parameter order must match the call at the end of bind. Many neighbouring parameters share
   * a type, so a reordering would still compile and bind the wrong views.
   */
  private BabyDetailsBinding(RelativeLayout rootView,
      ImageView babyBloodGroupDivider, ImageView babyGenderDivider,
      ImageView babyLengthDivider, ImageView babyNameDivider,
      ImageView babyWeightDivider, CustomEditText bloodGroupText,
      CustomRadioButton boyCheckBox, CustomButtonView cmButton,
      RadioGroup gendersGroup, CustomRadioButton girlCheckBox,
      CustomButtonView inchesButton, CustomButtonView kgButton,
      CustomButtonView lbButton, ImageView notesDivider,
      CustomEditText notesEditText, FrameLayout notesLayout,
      RelativeLayout cmInchesLayout, CustomTextView babyGenderText,
      CustomEditText babyNameText, CustomEditText lengthText,
      CustomEditText weightText) {
    this.rootView = rootView;
    this.babyBloodGroupDivider = babyBloodGroupDivider;
    this.babyGenderDivider = babyGenderDivider;
    this.babyLengthDivider = babyLengthDivider;
    this.babyNameDivider = babyNameDivider;
    this.babyWeightDivider = babyWeightDivider;
    this.bloodGroupText = bloodGroupText;
    this.boyCheckBox = boyCheckBox;
    this.cmButton = cmButton;
    this.gendersGroup = gendersGroup;
    this.girlCheckBox = girlCheckBox;
    this.inchesButton = inchesButton;
    this.kgButton = kgButton;
    this.lbButton = lbButton;
    this.notesDivider = notesDivider;
    this.notesEditText = notesEditText;
    this.notesLayout = notesLayout;
    this.cmInchesLayout = cmInchesLayout;
    this.babyGenderText = babyGenderText;
    this.babyNameText = babyNameText;
    this.lengthText = lengthText;
    this.weightText = weightText;
  }

  /**
   * Requires every listed id to be present among rootView's children. Because lookups run in
   * order, the reported view is the earliest missing one: if the five dividers are found but
   * bgroup_text is not, id holds R.id.bgroup_text when the break runs, and the message names it
   * even if txt_weight is also absent.
   */
  public static BabyDetailsBinding bind(View rootView) {
    // Each lookup records its id first so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.baby_blood_group_divider;
      ImageView babyBloodGroupDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyBloodGroupDivider == null) {
        break missingId;
      }

      id = R.id.baby_gender_divider;
      ImageView babyGenderDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyGenderDivider == null) {
        break missingId;
      }

      id = R.id.baby_length_divider;
      ImageView babyLengthDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyLengthDivider == null) {
        break missingId;
      }

      id = R.id.baby_name_divider;
      ImageView babyNameDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyNameDivider == null) {
        break missingId;
      }

      id = R.id.baby_weight_divider;
      ImageView babyWeightDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyWeightDivider == null) {
        break missingId;
      }

      // The id bgroup_text is stored in the field bloodGroupText; renaming the id in the layout
      // requires changing this line.
      id = R.id.bgroup_text;
      CustomEditText bloodGroupText = (CustomEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bloodGroupText == null) {
        break missingId;
      }

      id = R.id.boy_CheckBox;
      CustomRadioButton boyCheckBox = (CustomRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (boyCheckBox == null) {
        break missingId;
      }

      id = R.id.cm_button;
      CustomButtonView cmButton = (CustomButtonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cmButton == null) {
        break missingId;
      }

      // The RadioGroup is fetched after boy_CheckBox but before girl_CheckBox. This order only
      // affects which id is reported when several are missing.
      id = R.id.genders_layout;
      RadioGroup gendersGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gendersGroup == null) {
        break missingId;
      }

      id = R.id.girl_CheckBox;
      CustomRadioButton girlCheckBox = (CustomRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (girlCheckBox == null) {
        break missingId;
      }

      id = R.id.inches_button;
      CustomButtonView inchesButton = (CustomButtonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inchesButton == null) {
        break missingId;
      }

      id = R.id.kg_button;
      CustomButtonView kgButton = (CustomButtonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kgButton == null) {
        break missingId;
      }

      id = R.id.lb_button;
      CustomButtonView lbButton = (CustomButtonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lbButton == null) {
        break missingId;
      }

      id = R.id.notes_divider;
      ImageView notesDivider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notesDivider == null) {
        break missingId;
      }

      id = R.id.notes_edit_text;
      CustomEditText notesEditText = (CustomEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      FrameLayout notesLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.rlCmInches;
      RelativeLayout cmInchesLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cmInchesLayout == null) {
        break missingId;
      }

      // The cast to CustomTextView fails with a ClassCastException if the layout places an
      // editable custom view under this id.
      id = R.id.text_baby_gender;
      CustomTextView babyGenderText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyGenderText == null) {
        break missingId;
      }

      id = R.id.text_baby_name;
      CustomEditText babyNameText = (CustomEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyNameText == null) {
        break missingId;
      }

      id = R.id.txt_length;
      CustomEditText lengthText = (CustomEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.txt_weight;
      CustomEditText weightText = (CustomEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. For instance, swapping
      // kgButton and lbButton would compile, because both are CustomButtonView, and would silently
      // exchange the two unit buttons.
      return new BabyDetailsBinding((RelativeLayout) rootView, babyBloodGroupDivider,
          babyGenderDivider, babyLengthDivider, babyNameDivider, babyWeightDivider, bloodGroupText,
          boyCheckBox, cmButton, gendersGroup, girlCheckBox, inchesButton, kgButton, lbButton,
          notesDivider, notesEditText, notesLayout, cmInchesLayout, babyGenderText, babyNameText,
          lengthText, weightText);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
