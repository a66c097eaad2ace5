/*
 * Collects the children of the add_all_notes_activity layout into one object of final, typed
 * references, so callers can reach each view without looking it up again. Either inflate overload
 * builds the tree from that layout, adds it to a parent when asked, and passes the root to bind.
 * bind looks up all twenty-four required ids in a fixed order. It builds the object through the
 * private constructor only when every id is found, and otherwise throws an exception naming the
 * first one that was absent. The object holds only these references and changes none of the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PremiumBannerView;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, through the private constructor, and every field is final, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class AddAllNotesBinding {
  /**
   * The view that bind received, cast to RelativeLayout; a layout whose top element is another
   * class fails that cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adImageDivider;

  @NonNull
  public final RelativeLayout adLayout;

  /**
   * A project view class rather than a platform widget; bind casts the found view to it, so the
   * layout must declare this class or a subclass at that id.
   */
  @NonNull
  public final PremiumBannerView addAllNotesPremiumBannerView;

  @NonNull
  public final ImageView addMoodsButton;

  @NonNull
  public final RelativeLayout addMoodsButtonLayout;

  @NonNull
  public final ImageView addNotesButton;

  @NonNull
  public final RelativeLayout addNotesButtonLayout;

  @NonNull
  public final RelativeLayout addNotesLayout;

  @NonNull
  public final ImageView addNotesPageImageView;

  @NonNull
  public final LinearLayout addNotesTitleLayout;

  @NonNull
  public final ImageView addSymptomsButton;

  @NonNull
  public final RelativeLayout addSymptomsButtonLayout;

  @NonNull
  public final RelativeLayout bottomAdsLayout;

  @NonNull
  public final ImageView btnNo;

  @NonNull
  public final ImageView btnYes;

  @NonNull
  public final RelativeLayout butYesNoLayout;

  /**
   * dayText, monthText and yearText are three independent TextViews; nothing here joins them into
   * one date, so each has to be set on its own.
   */
  @NonNull
  public final LinearLayout dateDisplayLayout;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView imageDivider1;

  @NonNull
  public final ImageView imageDivider2;

  @NonNull
  public final ImageView imagePremiumDivider;

  @NonNull
  public final LinearLayout premiumBannerViewLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView yearText;

  private AddAllNotesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adImageDivider,
      @NonNull RelativeLayout adLayout,
      @NonNull PremiumBannerView addAllNotesPremiumBannerView, @NonNull ImageView addMoodsButton,
      @NonNull RelativeLayout addMoodsButtonLayout, @NonNull ImageView addNotesButton,
      @NonNull RelativeLayout addNotesButtonLayout, @NonNull RelativeLayout addNotesLayout,
      @NonNull ImageView addNotesPageImageView, @NonNull LinearLayout addNotesTitleLayout,
      @NonNull ImageView addSymptomsButton, @NonNull RelativeLayout addSymptomsButtonLayout,
      @NonNull RelativeLayout bottomAdsLayout, @NonNull ImageView btnNo, @NonNull ImageView btnYes,
      @NonNull RelativeLayout butYesNoLayout, @NonNull LinearLayout dateDisplayLayout,
      @NonNull TextView dayText, @NonNull ImageView imageDivider1, @NonNull ImageView imageDivider2,
      @NonNull ImageView imagePremiumDivider, @NonNull LinearLayout premiumBannerViewLayout,
      @NonNull TextView monthText, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.adImageDivider = adImageDivider;
    this.adLayout = adLayout;
    this.addAllNotesPremiumBannerView = addAllNotesPremiumBannerView;
    this.addMoodsButton = addMoodsButton;
    this.addMoodsButtonLayout = addMoodsButtonLayout;
    this.addNotesButton = addNotesButton;
    this.addNotesButtonLayout = addNotesButtonLayout;
    this.addNotesLayout = addNotesLayout;
    this.addNotesPageImageView = addNotesPageImageView;
    this.addNotesTitleLayout = addNotesTitleLayout;
    this.addSymptomsButton = addSymptomsButton;
    this.addSymptomsButtonLayout = addSymptomsButtonLayout;
    this.bottomAdsLayout = bottomAdsLayout;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.butYesNoLayout = butYesNoLayout;
    this.dateDisplayLayout = dateDisplayLayout;
    this.dayText = dayText;
    this.imageDivider1 = imageDivider1;
    this.imageDivider2 = imageDivider2;
    this.imagePremiumDivider = imagePremiumDivider;
    this.premiumBannerViewLayout = premiumBannerViewLayout;
    this.monthText = monthText;
    this.yearText = yearText;
  }

  /**
   * Returns the RelativeLayout given to bind; after the one-argument inflate it has no parent yet,
   * so the caller has to attach it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static AddAllNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static AddAllNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the layout's own root and not the parent, which is
    // the view bind needs; a non-null parent still supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.add_all_notes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree that lacks any required id throws here instead of returning a
    // partial binding.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a RelativeLayout and every
   * required id is present beneath it with the expected widget class.
   */
  @NonNull
  public static AddAllNotesBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Labelled block: a failed lookup breaks out past the return and reaches the throw below. id
    // still holds the failing value there, because each step assigns it just before its lookup.
    missingId: {
      // Checks run in this order, so if both day_text and year_text are absent, day_text is
      // checked first and is the only id reported.
      id = R.id.ad_image_divider;
      // A view that exists under this id but is not an ImageView makes the cast throw
      // ClassCastException, not the missing-view exception.
      ImageView adImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adImageDivider == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      RelativeLayout adLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.addAllNotesPremiumBannerView;
      PremiumBannerView addAllNotesPremiumBannerView = (PremiumBannerView) ViewBindings.findChildViewById(rootView, id);
      if (addAllNotesPremiumBannerView == null) {
        break missingId;
      }

      id = R.id.add_moods_button;
      ImageView addMoodsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addMoodsButton == null) {
        break missingId;
      }

      id = R.id.add_moods_button_layout;
      RelativeLayout addMoodsButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addMoodsButtonLayout == null) {
        break missingId;
      }

      id = R.id.add_notes_button;
      ImageView addNotesButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addNotesButton == null) {
        break missingId;
      }

      id = R.id.add_notes_button_layout;
      RelativeLayout addNotesButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNotesButtonLayout == null) {
        break missingId;
      }

      id = R.id.add_notes_layout;
      RelativeLayout addNotesLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNotesLayout == null) {
        break missingId;
      }

      id = R.id.add_notes_page_image_view;
      ImageView addNotesPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addNotesPageImageView == null) {
        break missingId;
      }

      id = R.id.add_notes_title_layout;
      LinearLayout addNotesTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNotesTitleLayout == null) {
        break missingId;
      }

      id = R.id.add_symptoms_button;
      ImageView addSymptomsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addSymptomsButton == null) {
        break missingId;
      }

      id = R.id.add_symptoms_button_layout;
      RelativeLayout addSymptomsButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addSymptomsButtonLayout == null) {
        break missingId;
      }

      id = R.id.bottom_ads_layout;
      RelativeLayout bottomAdsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomAdsLayout == null) {
        break missingId;
      }

      id = R.id.btn_no;
      ImageView btnNo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      ImageView btnYes = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.but_yes_no_layout;
      RelativeLayout butYesNoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (butYesNoLayout == null) {
        break missingId;
      }

      id = R.id.date_display_layout;
      LinearLayout dateDisplayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateDisplayLayout == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.image_divider1;
      ImageView imageDivider1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider1 == null) {
        break missingId;
      }

      id = R.id.image_divider2;
      ImageView imageDivider2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider2 == null) {
        break missingId;
      }

      id = R.id.imagePremiumDivider;
      ImageView imagePremiumDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePremiumDivider == null) {
        break missingId;
      }

      // The resource id here is llPremiumBannerView, while the field it fills is
      // premiumBannerViewLayout, so searching for one name will not find the other.
      id = R.id.llPremiumBannerView;
      LinearLayout premiumBannerViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumBannerViewLayout == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the cast of rootView comes last and a
      // failure there is not reported through the missing-id message.
      return new AddAllNotesBinding((RelativeLayout) rootView, adImageDivider, adLayout,
          addAllNotesPremiumBannerView, addMoodsButton, addMoodsButtonLayout, addNotesButton,
          addNotesButtonLayout, addNotesLayout, addNotesPageImageView, addNotesTitleLayout,
          addSymptomsButton, addSymptomsButtonLayout, bottomAdsLayout, btnNo, btnYes,
          butYesNoLayout, dateDisplayLayout, dayText, imageDivider1, imageDivider2,
          imagePremiumDivider, premiumBannerViewLayout, monthText, yearText);
    }
    // Turns the numeric id into its qualified resource name, so the message names the view instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException for whichever child was missing, so code that handles this
    // case has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
