/*
 * Collects the twenty-one children of the rate_app_page layout into final, typed references, so
 * callers can reach the five rating images, their five labels and the two review buttons without
 * further lookups. Either inflate overload builds the tree, optionally adds it to a parent, and
 * hands the root to bind. getRoot gives back that root. bind searches for each id in a fixed order
 * and builds the object only when all are present; otherwise it throws an exception naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, and all fields are final.
 */
public final class RateAppBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonNo;

  /**
   * A project view class; bind casts the found view to it, so the layout must declare this class
   * or a subclass at that id.
   */
  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final ImageView dividerImage;

  @NonNull
  public final ImageView doodleImageView3;

  /**
   * imageRating1 to imageRating5 and rateText1 to rateText5 are separate fields, not arrays, so
   * code that treats them as a row has to list each one itself.
   */
  @NonNull
  public final ImageView imageRating1;

  @NonNull
  public final ImageView imageRating2;

  @NonNull
  public final ImageView imageRating3;

  @NonNull
  public final ImageView imageRating4;

  @NonNull
  public final ImageView imageRating5;

  @NonNull
  public final LinearLayout imageRatingLayout;

  @NonNull
  public final RelativeLayout ratePageTitleLayout;

  @NonNull
  public final TextView ratePageTitleText;

  @NonNull
  public final TextView rateText1;

  @NonNull
  public final TextView rateText2;

  @NonNull
  public final TextView rateText3;

  @NonNull
  public final TextView rateText4;

  @NonNull
  public final TextView rateText5;

  @NonNull
  public final Button reviewRateLaterButton;

  @NonNull
  public final LinearLayout reviewRateLaterLayout;

  @NonNull
  public final Button reviewRateNowButton;

  @NonNull
  public final LinearLayout reviewRateNowLayout;

  private RateAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonNo,
      @NonNull CommonPassiveDialogView commonPassiveDialogView, @NonNull ImageView dividerImage,
      @NonNull ImageView doodleImageView3, @NonNull ImageView imageRating1,
      @NonNull ImageView imageRating2, @NonNull ImageView imageRating3,
      @NonNull ImageView imageRating4, @NonNull ImageView imageRating5,
      @NonNull LinearLayout imageRatingLayout, @NonNull RelativeLayout ratePageTitleLayout,
      @NonNull TextView ratePageTitleText, @NonNull TextView rateText1, @NonNull TextView rateText2,
      @NonNull TextView rateText3, @NonNull TextView rateText4, @NonNull TextView rateText5,
      @NonNull Button reviewRateLaterButton, @NonNull LinearLayout reviewRateLaterLayout,
      @NonNull Button reviewRateNowButton, @NonNull LinearLayout reviewRateNowLayout) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.dividerImage = dividerImage;
    this.doodleImageView3 = doodleImageView3;
    this.imageRating1 = imageRating1;
    this.imageRating2 = imageRating2;
    this.imageRating3 = imageRating3;
    this.imageRating4 = imageRating4;
    this.imageRating5 = imageRating5;
    this.imageRatingLayout = imageRatingLayout;
    this.ratePageTitleLayout = ratePageTitleLayout;
    this.ratePageTitleText = ratePageTitleText;
    this.rateText1 = rateText1;
    this.rateText2 = rateText2;
    this.rateText3 = rateText3;
    this.rateText4 = rateText4;
    this.rateText5 = rateText5;
    this.reviewRateLaterButton = reviewRateLaterButton;
    this.reviewRateLaterLayout = reviewRateLaterLayout;
    this.reviewRateNowButton = reviewRateNowButton;
    this.reviewRateNowLayout = reviewRateNowLayout;
  }

  /**
   * The root to display or attach; after the one-argument inflate it has no parent yet.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attaching, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static RateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static RateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the layout's root instead of the parent; attaching is
    // done below, and a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.rate_app_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere if its root is a RelativeLayout holding all twenty-one ids
   * with the expected widget classes.
   */
  @NonNull
  public static RateAppBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block, skips the return, and reaches the throw with id
    // still set to the failing value.
    missingId: {
      id = R.id.button_no;
      ImageView buttonNo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.divider_image;
      ImageView dividerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dividerImage == null) {
        break missingId;
      }

      id = R.id.doodle_image_view3;
      ImageView doodleImageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleImageView3 == null) {
        break missingId;
      }

      // The rating images are checked in ascending order, so if image_rating3 and image_rating5
      // are both absent, image_rating3 is the one named.
      id = R.id.image_rating1;
      ImageView imageRating1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRating1 == null) {
        break missingId;
      }

      id = R.id.image_rating2;
      ImageView imageRating2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRating2 == null) {
        break missingId;
      }

      id = R.id.image_rating3;
      ImageView imageRating3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRating3 == null) {
        break missingId;
      }

      id = R.id.image_rating4;
      ImageView imageRating4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRating4 == null) {
        break missingId;
      }

      id = R.id.image_rating5;
      ImageView imageRating5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRating5 == null) {
        break missingId;
      }

      id = R.id.image_rating_layout;
      LinearLayout imageRatingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageRatingLayout == null) {
        break missingId;
      }

      id = R.id.rate_page_title_layout;
      RelativeLayout ratePageTitleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratePageTitleLayout == null) {
        break missingId;
      }

      id = R.id.rate_page_title_text;
      TextView ratePageTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratePageTitleText == null) {
        break missingId;
      }

      id = R.id.rate_text1;
      TextView rateText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateText1 == null) {
        break missingId;
      }

      id = R.id.rate_text2;
      TextView rateText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateText2 == null) {
        break missingId;
      }

      id = R.id.rate_text3;
      TextView rateText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateText3 == null) {
        break missingId;
      }

      id = R.id.rate_text4;
      TextView rateText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateText4 == null) {
        break missingId;
      }

      id = R.id.rate_text5;
      TextView rateText5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateText5 == null) {
        break missingId;
      }

      id = R.id.review_rate_later_button;
      Button reviewRateLaterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reviewRateLaterButton == null) {
        break missingId;
      }

      id = R.id.review_rate_later_layout;
      LinearLayout reviewRateLaterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewRateLaterLayout == null) {
        break missingId;
      }

      id = R.id.review_rate_now_button;
      Button reviewRateNowButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reviewRateNowButton == null) {
        break missingId;
      }

      id = R.id.review_rate_now_layout;
      LinearLayout reviewRateNowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewRateNowLayout == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; a root that is not a RelativeLayout fails this cast
      // with ClassCastException instead of the missing-id message.
      return new RateAppBinding((RelativeLayout) rootView, buttonNo, commonPassiveDialogView,
          dividerImage, doodleImageView3, imageRating1, imageRating2, imageRating3, imageRating4,
          imageRating5, imageRatingLayout, ratePageTitleLayout, ratePageTitleText, rateText1,
          rateText2, rateText3, rateText4, rateText5, reviewRateLaterButton, reviewRateLaterLayout,
          reviewRateNowButton, reviewRateNowLayout);
    }
    // Converts the failed numeric id into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same NullPointerException type is raised whichever child is missing; only the name in
    // the message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
