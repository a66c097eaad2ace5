/*
 * Holds typed references to the views of a tips screen: title and tip texts, share controls,
 * dividers, ad containers and a scroll container. It is built only through bind from an existing
 * root. bind uses the root itself for tipsRootLayout and looks up the other fourteen views in
 * order, throwing with the first missing id's resource name. One lookup takes its id from a
 * dependency's generated R class instead of the app's own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class Tips2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionTipsText;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final ImageView adsDivider;

  @NonNull
  public final RelativeLayout bottomAdsLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView longTipsText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shortTipsText;

  @NonNull
  public final ImageView tipImageDivider;

  @NonNull
  public final ImageView tipShareButton;

  @NonNull
  public final TextView tipShareText;

  /**
   * The cast in bind requires the view under tips_cycle_image to be a TextView or a subclass.
   */
  @NonNull
  public final TextView tipsCycleImage;

  /**
   * Same object as the private rootView. It is taken by cast rather than looked up, so it never
   * causes a missing-view failure.
   */
  @NonNull
  public final RelativeLayout tipsRootLayout;

  /**
   * Typed as LinearLayout, so the cast in bind requires the view under tips_text_relative_layout
   * to be one.
   */
  @NonNull
  public final LinearLayout tipsTextRelativeLayout;

  @NonNull
  public final TextView tipsTitleText;

  private Tips2Binding(@NonNull RelativeLayout rootView, @NonNull TextView actionTipsText,
      @NonNull RelativeLayout adLayout, @NonNull ImageView adsDivider,
      @NonNull RelativeLayout bottomAdsLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView longTipsText, @NonNull ScrollView scrollView,
      @NonNull TextView shortTipsText, @NonNull ImageView tipImageDivider,
      @NonNull ImageView tipShareButton, @NonNull TextView tipShareText,
      @NonNull TextView tipsCycleImage, @NonNull RelativeLayout tipsRootLayout,
      @NonNull LinearLayout tipsTextRelativeLayout, @NonNull TextView tipsTitleText) {
    this.rootView = rootView;
    this.actionTipsText = actionTipsText;
    this.adLayout = adLayout;
    this.adsDivider = adsDivider;
    this.bottomAdsLayout = bottomAdsLayout;
    this.bottomLayout = bottomLayout;
    this.longTipsText = longTipsText;
    this.scrollView = scrollView;
    this.shortTipsText = shortTipsText;
    this.tipImageDivider = tipImageDivider;
    this.tipShareButton = tipShareButton;
    this.tipShareText = tipShareText;
    this.tipsCycleImage = tipsCycleImage;
    this.tipsRootLayout = tipsRootLayout;
    this.tipsTextRelativeLayout = tipsTextRelativeLayout;
    this.tipsTitleText = tipsTitleText;
  }

  @NonNull
  public static Tips2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.action_tips_text;
      TextView actionTipsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTipsText == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      RelativeLayout adLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adsDivider;
      ImageView adsDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adsDivider == null) {
        break missingId;
      }

      id = R.id.bottom_ads_layout;
      RelativeLayout bottomAdsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomAdsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.long_tips_text;
      TextView longTipsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (longTipsText == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from a dependency's generated R class. The layout
      // must still contain a ScrollView carrying that id for the lookup to succeed.
      id = com.amazonaws.services.s3.R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.short_tips_text;
      TextView shortTipsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shortTipsText == null) {
        break missingId;
      }

      id = R.id.tip_image_divider;
      ImageView tipImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tipImageDivider == null) {
        break missingId;
      }

      id = R.id.tipShareButton;
      ImageView tipShareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tipShareButton == null) {
        break missingId;
      }

      id = R.id.tip_share_text;
      TextView tipShareText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipShareText == null) {
        break missingId;
      }

      id = R.id.tips_cycle_image;
      TextView tipsCycleImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipsCycleImage == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a RelativeLayout throws ClassCastException
      // before the last two ids are checked.
      RelativeLayout tipsRootLayout = (RelativeLayout) rootView;

      id = R.id.tips_text_relative_layout;
      LinearLayout tipsTextRelativeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipsTextRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tips_title_text;
      TextView tipsTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipsTitleText == null) {
        break missingId;
      }

      // rootView and tipsRootLayout are passed as the same object.
      return new Tips2Binding((RelativeLayout) rootView, actionTipsText, adLayout, adsDivider,
          bottomAdsLayout, bottomLayout, longTipsText, scrollView, shortTipsText, tipImageDivider,
          tipShareButton, tipShareText, tipsCycleImage, tipsRootLayout, tipsTextRelativeLayout,
          tipsTitleText);
    }
    // id holds the first failing lookup, including the dependency id if the scroll view was the
    // one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
