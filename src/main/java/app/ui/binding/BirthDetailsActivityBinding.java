/*
 * Binds the birth details screen, the largest of these layouts, with twenty-six required children.
 * inflate builds the tree from birth_details_activity and passes its root to bind. bind walks the
 * ids in a fixed order and breaks out at the first view it cannot find. Three of the children are
 * themselves wrapped in nested bindings: the title bar and two baby detail blocks, each bound from
 * its own id. Only when all lookups succeed does the private constructor store every reference, so
 * a returned object never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

public final class BirthDetailsActivityBinding {
  /**
   * Private; read through getRootView, which returns it typed as RelativeLayout because bind casts
   * the root to that.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the title bar, built from the view found under activity_title_layout_view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final Button addAnotherBabyButton;

  @NonNull
  public final ImageView baby2BetweenDivider;

  /**
   * Binding for the first baby block, built from the view with id baby1_details; it and
   * baby2Details are separate objects over separate views, so changing one leaves the other
   * untouched.
   */
  @NonNull
  public final BabyDetailsBinding baby1Details;

  /**
   * A LinearLayout found under baby2_detail_layout; it is a different view from
   * baby2DetailsLayout, which is a RelativeLayout under relative_layout_baby2_details.
   */
  @NonNull
  public final LinearLayout baby2DetailLayout;

  /**
   * Second BabyDetailsBinding, bound from baby2_details; its lookup comes after baby2DetailLayout,
   * so it is never built when that layout is missing.
   */
  @NonNull
  public final BabyDetailsBinding baby2Details;

  @NonNull
  public final ImageView babyBornDivider;

  @NonNull
  public final CustomTextView babyDetailsText;

  @NonNull
  public final RelativeLayout birthArrivedLayout;

  @NonNull
  public final RelativeLayout birthCongratsLayout;

  @NonNull
  public final RelativeLayout birthDateLayout;

  @NonNull
  public final ImageView birthDetailsImage;

  @NonNull
  public final ImageView birthDivider;

  @NonNull
  public final ImageView birthTypeDivider;

  /**
   * The RadioGroup under birth_type_layout; the three CustomRadioButton fields below come from
   * their own id lookups, not from reading this group's children.
   */
  @NonNull
  public final RadioGroup birthTypeLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialog;

  @NonNull
  public final CustomTextView congratsMessage;

  /**
   * Despite the CheckBox suffix in its name, this field and the two like it are typed
   * CustomRadioButton, and bind casts to that type.
   */
  @NonNull
  public final CustomRadioButton csectionCheckBox;

  @NonNull
  public final ImageView imgBaby;

  @NonNull
  public final CustomRadioButton normalCheckBox;

  @NonNull
  public final CustomRadioButton plannedCeasareanCheckBox;

  /**
   * Found under relative_layout_baby1_details; distinct from baby1Details, which is the nested
   * binding for the view under baby1_details.
   */
  @NonNull
  public final RelativeLayout baby1DetailsLayout;

  @NonNull
  public final RelativeLayout baby2DetailsLayout;

  @NonNull
  public final CustomTextView babyArrivedText;

  @NonNull
  public final CustomTextView babyBirthTypeText;

  @NonNull
  public final CustomTextView dateText;

  /**
   * Arguments arrive in the order bind passes them; many share a type, such as ImageView,
   * RelativeLayout and CustomTextView, so swapping two of the same type would compile yet bind the
   * wrong fields.
   */
  private BirthDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull Button addAnotherBabyButton,
      @NonNull ImageView baby2BetweenDivider, @NonNull BabyDetailsBinding baby1Details,
      @NonNull LinearLayout baby2DetailLayout, @NonNull BabyDetailsBinding baby2Details,
      @NonNull ImageView babyBornDivider, @NonNull CustomTextView babyDetailsText,
      @NonNull RelativeLayout birthArrivedLayout, @NonNull RelativeLayout birthCongratsLayout,
      @NonNull RelativeLayout birthDateLayout, @NonNull ImageView birthDetailsImage,
      @NonNull ImageView birthDivider, @NonNull ImageView birthTypeDivider,
      @NonNull RadioGroup birthTypeLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialog,
      @NonNull CustomTextView congratsMessage, @NonNull CustomRadioButton csectionCheckBox,
      @NonNull ImageView imgBaby, @NonNull CustomRadioButton normalCheckBox,
      @NonNull CustomRadioButton plannedCeasareanCheckBox,
      @NonNull RelativeLayout baby1DetailsLayout, @NonNull RelativeLayout baby2DetailsLayout,
      @NonNull CustomTextView babyArrivedText, @NonNull CustomTextView babyBirthTypeText,
      @NonNull CustomTextView dateText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.addAnotherBabyButton = addAnotherBabyButton;
    this.baby2BetweenDivider = baby2BetweenDivider;
    this.baby1Details = baby1Details;
    this.baby2DetailLayout = baby2DetailLayout;
    this.baby2Details = baby2Details;
    this.babyBornDivider = babyBornDivider;
    this.babyDetailsText = babyDetailsText;
    this.birthArrivedLayout = birthArrivedLayout;
    this.birthCongratsLayout = birthCongratsLayout;
    this.birthDateLayout = birthDateLayout;
    this.birthDetailsImage = birthDetailsImage;
    this.birthDivider = birthDivider;
    this.birthTypeDivider = birthTypeDivider;
    this.birthTypeLayout = birthTypeLayout;
    this.commonPassiveDialog = commonPassiveDialog;
    this.congratsMessage = congratsMessage;
    this.csectionCheckBox = csectionCheckBox;
    this.imgBaby = imgBaby;
    this.normalCheckBox = normalCheckBox;
    this.plannedCeasareanCheckBox = plannedCeasareanCheckBox;
    this.baby1DetailsLayout = baby1DetailsLayout;
    this.baby2DetailsLayout = baby2DetailsLayout;
    this.babyArrivedText = babyArrivedText;
    this.babyBirthTypeText = babyBirthTypeText;
    this.dateText = dateText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BirthDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root then gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; a non-null parent still supplies
    // its layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.birth_details_activity, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthDetailsActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every lookup below breaks out of this block on null; the return at its end is reached only
    // when all twenty-six views were found.
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Built straight after its lookup, before any later view is checked, so a later missing view
      // still leaves this nested binding created and then discarded when bind throws.
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.add_another_baby;
      Button addAnotherBabyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addAnotherBabyButton == null) {
        break missingId;
      }

      id = R.id.bab2_details_divider;
      ImageView baby2BetweenDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (baby2BetweenDivider == null) {
        break missingId;
      }

      id = R.id.baby1_details;
      View baby1Details = ViewBindings.findChildViewById(rootView, id);
      if (baby1Details == null) {
        break missingId;
      }
      // The baby block is fetched as a plain View because BabyDetailsBinding.bind takes over its
      // children.
      BabyDetailsBinding binding_baby1Details = BabyDetailsBinding.bind(baby1Details);

      id = R.id.baby2_detail_layout;
      LinearLayout baby2DetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (baby2DetailLayout == null) {
        break missingId;
      }

      id = R.id.baby2_details;
      View baby2Details = ViewBindings.findChildViewById(rootView, id);
      if (baby2Details == null) {
        break missingId;
      }
      // Same pattern as the first baby block but with its own id, giving a second, independent
      // BabyDetailsBinding.
      BabyDetailsBinding binding_baby2Details = BabyDetailsBinding.bind(baby2Details);

      id = R.id.baby_born_divider;
      ImageView babyBornDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (babyBornDivider == null) {
        break missingId;
      }

      id = R.id.baby_details;
      CustomTextView babyDetailsText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (babyDetailsText == null) {
        break missingId;
      }

      id = R.id.birth_details_arrived_layout;
      RelativeLayout birthArrivedLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthArrivedLayout == null) {
        break missingId;
      }

      id = R.id.birth_details_congrats_message;
      RelativeLayout birthCongratsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthCongratsLayout == null) {
        break missingId;
      }

      id = R.id.birth_details_date_layout;
      RelativeLayout birthDateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.birth_details_image_view;
      ImageView birthDetailsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (birthDetailsImage == null) {
        break missingId;
      }

      id = R.id.birth_divider;
      ImageView birthDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (birthDivider == null) {
        break missingId;
      }

      id = R.id.birth_type_divider;
      ImageView birthTypeDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (birthTypeDivider == null) {
        break missingId;
      }

      id = R.id.birth_type_layout;
      // Cast to RadioGroup; a different view type under this id would fail here with
      // ClassCastException rather than with the missing-view error.
      RadioGroup birthTypeLayout = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (birthTypeLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialog = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialog == null) {
        break missingId;
      }

      id = R.id.congrats_message;
      CustomTextView congratsMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (congratsMessage == null) {
        break missingId;
      }

      id = R.id.csection_CheckBox;
      // Each CustomRadioButton cast depends on the view under that id being of that type; a null
      // still takes the missing-view path.
      CustomRadioButton csectionCheckBox = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (csectionCheckBox == null) {
        break missingId;
      }

      id = R.id.img_baby;
      ImageView imgBaby = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBaby == null) {
        break missingId;
      }

      id = R.id.normal_CheckBox;
      CustomRadioButton normalCheckBox = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (normalCheckBox == null) {
        break missingId;
      }

      id = R.id.planned_ceasarean_CheckBox;
      CustomRadioButton plannedCeasareanCheckBox = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (plannedCeasareanCheckBox == null) {
        break missingId;
      }

      id = R.id.relative_layout_baby1_details;
      RelativeLayout baby1DetailsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (baby1DetailsLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout_baby2_details;
      RelativeLayout baby2DetailsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (baby2DetailsLayout == null) {
        break missingId;
      }

      id = R.id.text_baby_arrived;
      CustomTextView babyArrivedText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (babyArrivedText == null) {
        break missingId;
      }

      id = R.id.text_baby_birth_type;
      CustomTextView babyBirthTypeText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (babyBirthTypeText == null) {
        break missingId;
      }

      id = R.id.txt_date;
      CustomTextView dateText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, after all children are found, so a root of
      // another type fails here with ClassCastException.
      return new BirthDetailsActivityBinding((RelativeLayout) rootView, binding_titleLayout,
          addAnotherBabyButton, baby2BetweenDivider, binding_baby1Details, baby2DetailLayout,
          binding_baby2Details, babyBornDivider, babyDetailsText, birthArrivedLayout, birthCongratsLayout,
          birthDateLayout, birthDetailsImage, birthDivider, birthTypeDivider, birthTypeLayout,
          commonPassiveDialog, congratsMessage, csectionCheckBox, imgBaby, normalCheckBox,
          plannedCeasareanCheckBox, baby1DetailsLayout, baby2DetailsLayout, babyArrivedText,
          babyBirthTypeText, dateText);
    }
    // Example: if txt_date is the only missing view, the first twenty-five lookups succeed and id
    // still holds R.id.txt_date here, so the message names that id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
