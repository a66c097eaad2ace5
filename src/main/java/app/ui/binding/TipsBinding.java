/*
 * Binds the tips screen: inflate builds the layout, and bind collects its required views by id,
 * keeping the root twice, as the private rootView and as the public layoutContainer. One child is
 * an include whose views are bound by Tips2Binding and stored as tipContainer, a nested binding.
 * The lookups run in a fixed order, and the first missing id stops binding with a
 * NullPointerException naming it.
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
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class TipsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; it is not looked up by id but obtained by casting the root in
   * bind.
   */
  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView tipsInfoButton;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView imageDivider;

  @NonNull
  public final ImageView imageDivider1;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView monthText;

  /**
   * A nested binding built from the view with id tipContainerLayout, not a view itself.
   */
  @NonNull
  public final Tips2Binding tipContainer;

  @NonNull
  public final ImageView tipsPageImageView;

  @NonNull
  public final RelativeLayout tipsPageLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView yearText;

  /**
   * Private; only bind calls it. rootView and layoutContainer receive the same root, and the
   * argument order must match the call in bind, since many parameters share a type.
   */
  private TipsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutContainer,
      @NonNull ImageView backButton, @NonNull ImageView tipsInfoButton, @NonNull TextView dayText,
      @NonNull ImageView imageDivider, @NonNull ImageView imageDivider1,
      @NonNull LinearLayout layoutHeader, @NonNull TextView monthText,
      @NonNull Tips2Binding tipContainer, @NonNull ImageView tipsPageImageView,
      @NonNull RelativeLayout tipsPageLayout, @NonNull RelativeLayout titleLayout,
      @NonNull TextView yearText) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.backButton = backButton;
    this.tipsInfoButton = tipsInfoButton;
    this.dayText = dayText;
    this.imageDivider = imageDivider;
    this.imageDivider1 = imageDivider1;
    this.layoutHeader = layoutHeader;
    this.monthText = monthText;
    this.tipContainer = tipContainer;
    this.tipsPageImageView = tipsPageImageView;
    this.tipsPageLayout = tipsPageLayout;
    this.titleLayout = titleLayout;
    this.yearText = yearText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only contributes layout parameters; attaching is separate, so bind always gets the
    // inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException at once, before any id is checked.
    RelativeLayout layoutContainer = (RelativeLayout) rootView;
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The field is tipsInfoButton, but the id is but_tips_info; a failure message uses the id's
      // name.
      id = R.id.but_tips_info;
      ImageView tipsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (tipsInfoButton == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.imageDivider;
      ImageView imageDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.imageDivider1;
      ImageView imageDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider1 == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      // The include is found by its own id. Its inner views are bound by Tips2Binding.bind, and
      // any exception from that propagates before the later ids are checked.
      id = R.id.tipContainerLayout;
      View tipContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipContainerLayout == null) {
        break missingId;
      }
      Tips2Binding binding_tipContainer = Tips2Binding.bind(tipContainerLayout);

      id = R.id.tips_page_image_view;
      ImageView tipsPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (tipsPageImageView == null) {
        break missingId;
      }

      id = R.id.tips_page_layout;
      RelativeLayout tipsPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsPageLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Reached once every lookup and the nested bind succeed; the root is cast again here, to the
      // same type as layoutContainer.
      return new TipsBinding((RelativeLayout) rootView, layoutContainer, backButton, tipsInfoButton,
          dayText, imageDivider, imageDivider1, layoutHeader, monthText, binding_tipContainer,
          tipsPageImageView, tipsPageLayout, titleLayout, yearText);
    }
    // Example: if imageDivider1 is missing, the lookups from back_button through imageDivider
    // pass, id holds R.id.imageDivider1, and Tips2Binding.bind is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
