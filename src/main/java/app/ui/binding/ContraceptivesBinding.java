/*
 * Binds the contraceptives screen layout to typed fields. inflate builds the hierarchy from its
 * layout resource and passes the root to bind. bind looks up seven children in order, wraps the
 * title section in its own ActivityTitleLayoutBinding, and builds the binding only when all seven
 * are present; otherwise it throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

public final class ContraceptivesBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a single view. It is built from the child found under
   * activity_title_layout_view, so its own fields reach into that section.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final ImageView contraceptivesPageImageView;

  @NonNull
  public final RelativeLayout contraceptivesPageLayout;

  @NonNull
  public final CustomTextView phaseButtonDescText;

  @NonNull
  public final CustomButtonView pillButton;

  @NonNull
  public final CustomButtonView vaginalRingButton;

  @NonNull
  public final CustomTextView vaginalRingButtonDescText;

  /**
   * Several parameters share CustomTextView or CustomButtonView as their type, so the argument
   * order in bind must stay aligned with this list.
   */
  private ContraceptivesBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout,
      @NonNull ImageView contraceptivesPageImageView,
      @NonNull RelativeLayout contraceptivesPageLayout, @NonNull CustomTextView phaseButtonDescText,
      @NonNull CustomButtonView pillButton, @NonNull CustomButtonView vaginalRingButton,
      @NonNull CustomTextView vaginalRingButtonDescText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.contraceptivesPageImageView = contraceptivesPageImageView;
    this.contraceptivesPageLayout = contraceptivesPageLayout;
    this.phaseButtonDescText = phaseButtonDescText;
    this.pillButton = pillButton;
    this.vaginalRingButton = vaginalRingButton;
    this.vaginalRingButtonDescText = vaginalRingButtonDescText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContraceptivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it receives addView. Inflating
   * with attachToRoot false and adding afterwards keeps the returned view the root of this layout.
   */
  @NonNull
  public static ContraceptivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contraceptives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContraceptivesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutView == null) {
        break missingId;
      }
      // The nested bind runs as soon as the title view is found and before the remaining ids are
      // checked. Any exception it raises therefore surfaces ahead of a missing id later in this
      // list.
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(titleLayoutView);

      id = R.id.contraceptives_page_image_view;
      ImageView contraceptivesPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contraceptivesPageImageView == null) {
        break missingId;
      }

      id = R.id.contraceptives_page_layout;
      RelativeLayout contraceptivesPageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contraceptivesPageLayout == null) {
        break missingId;
      }

      id = R.id.phase_button_desc_text;
      // The custom view classes are cast directly. If the layout declares a different view class
      // under one of these ids, the lookup fails with ClassCastException rather than as a missing
      // id.
      CustomTextView phaseButtonDescText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseButtonDescText == null) {
        break missingId;
      }

      id = R.id.pill_button;
      CustomButtonView pillButton = (CustomButtonView) ViewBindings.findChildViewById(rootView, id);
      if (pillButton == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_button;
      CustomButtonView vaginalRingButton = (CustomButtonView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingButton == null) {
        break missingId;
      }

      id = R.id.vaginal_ring_button_desc_text;
      CustomTextView vaginalRingButtonDescText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (vaginalRingButtonDescText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all seven lookups.
      return new ContraceptivesBinding((RelativeLayout) rootView, titleLayout,
          contraceptivesPageImageView, contraceptivesPageLayout, phaseButtonDescText, pillButton,
          vaginalRingButton, vaginalRingButtonDescText);
    }
    // Only ids checked directly in this method reach this message; a failure inside
    // ActivityTitleLayoutBinding.bind propagates from that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
