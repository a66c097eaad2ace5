/*
 * Gives typed access to every view of the test_page layout: the title include, many Button views,
 * two images, one text view and two containers. inflate builds the tree and optionally attaches
 * it. bind then checks the eighteen required children one by one, binding the title include
 * through ActivityTitleLayoutBinding, and creates the instance only when all are present, so each
 * public field is non-null. The first missing child ends bind with an exception naming its id.
 * Callers reach the root through getRoot and work with the rest through the public fields.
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
import androidx.viewbinding.ViewBindings;

public final class TestPageBinding {
  /**
   * Set from the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built from the include with id activity_title_layout_view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final Button btnFirebaseToken;

  @NonNull
  public final Button btnPullDb;

  @NonNull
  public final Button btnSaveCurrentThemeImage;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final Button enablePremium;

  @NonNull
  public final Button enableTestAds;

  @NonNull
  public final RelativeLayout testLayout;

  /**
   * Despite the Text suffix this field is a Button, as are testPageLoginText,
   * testPageProductTourText and testPageWhatsNewText. bind casts each of them to Button, so the
   * layout views must be Buttons or subclasses.
   */
  @NonNull
  public final Button testPageDeleteText;

  @NonNull
  public final ImageView testPageImageView;

  @NonNull
  public final LinearLayout testPageLayout;

  @NonNull
  public final Button testPageLoginText;

  @NonNull
  public final Button testPageProductTourText;

  @NonNull
  public final Button testPageWhatsNewText;

  /**
   * This is the only TextView field; the other leaf views are Button or ImageView.
   */
  @NonNull
  public final TextView testPrimaryAccountText;

  @NonNull
  public final Button testRateAppPage;

  @NonNull
  public final Button testStartCyclePage;

  @NonNull
  public final Button testStartDurationPage;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private TestPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull Button btnFirebaseToken,
      @NonNull Button btnPullDb, @NonNull Button btnSaveCurrentThemeImage,
      @NonNull ImageView doodleBottom, @NonNull Button enablePremium,
      @NonNull Button enableTestAds, @NonNull RelativeLayout testLayout,
      @NonNull Button testPageDeleteText, @NonNull ImageView testPageImageView,
      @NonNull LinearLayout testPageLayout, @NonNull Button testPageLoginText,
      @NonNull Button testPageProductTourText, @NonNull Button testPageWhatsNewText,
      @NonNull TextView testPrimaryAccountText, @NonNull Button testRateAppPage,
      @NonNull Button testStartCyclePage, @NonNull Button testStartDurationPage) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.btnFirebaseToken = btnFirebaseToken;
    this.btnPullDb = btnPullDb;
    this.btnSaveCurrentThemeImage = btnSaveCurrentThemeImage;
    this.doodleBottom = doodleBottom;
    this.enablePremium = enablePremium;
    this.enableTestAds = enableTestAds;
    this.testLayout = testLayout;
    this.testPageDeleteText = testPageDeleteText;
    this.testPageImageView = testPageImageView;
    this.testPageLayout = testPageLayout;
    this.testPageLoginText = testPageLoginText;
    this.testPageProductTourText = testPageProductTourText;
    this.testPageWhatsNewText = testPageWhatsNewText;
    this.testPrimaryAccountText = testPrimaryAccountText;
    this.testRateAppPage = testRateAppPage;
    this.testStartCyclePage = testStartCyclePage;
    this.testStartDurationPage = testStartDurationPage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent inflate: the root's layout attributes yield no LayoutParams until it is added to a
   * parent.
   */
  @NonNull
  public static TestPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static TestPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the returned root, not the parent, goes to bind; addView
    // then attaches it if asked.
    View root = inflater.inflate(R.layout.test_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first of the eighteen ids not found, or ClassCastException
   * if a found view is not of its field's type.
   */
  @NonNull
  public static TestPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in an exception naming its id.
    int id;
    // Labeled block: a break skips the remaining lookups and the constructor, leaving id at the id
    // that failed for the message below.
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // Binding the include only after its null check means an absent include is reported under
      // activity_title_layout_view.
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      // The lookups from here follow the alphabetical order of the ids. Since lookups stop at the
      // first failure, when several views are missing only the earliest in this order is reported.
      id = R.id.btn_firebase_token;
      Button btnFirebaseToken = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFirebaseToken == null) {
        break missingId;
      }

      id = R.id.btn_pull_db;
      Button btnPullDb = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPullDb == null) {
        break missingId;
      }

      id = R.id.btn_save_current_theme_image;
      Button btnSaveCurrentThemeImage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCurrentThemeImage == null) {
        break missingId;
      }

      id = R.id.doodle_bottom;
      ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.enable_premium;
      Button enablePremium = (Button) ViewBindings.findChildViewById(rootView, id);
      if (enablePremium == null) {
        break missingId;
      }

      id = R.id.enable_test_ads;
      Button enableTestAds = (Button) ViewBindings.findChildViewById(rootView, id);
      if (enableTestAds == null) {
        break missingId;
      }

      id = R.id.test_layout;
      RelativeLayout testLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (testLayout == null) {
        break missingId;
      }

      id = R.id.test_page_delete_text;
      Button testPageDeleteText = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testPageDeleteText == null) {
        break missingId;
      }

      id = R.id.test_page_image_view;
      ImageView testPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (testPageImageView == null) {
        break missingId;
      }

      id = R.id.test_page_layout;
      LinearLayout testPageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (testPageLayout == null) {
        break missingId;
      }

      id = R.id.test_page_login_text;
      Button testPageLoginText = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testPageLoginText == null) {
        break missingId;
      }

      id = R.id.test_page_product_tour_text;
      Button testPageProductTourText = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testPageProductTourText == null) {
        break missingId;
      }

      id = R.id.test_page_whats_new_text;
      Button testPageWhatsNewText = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testPageWhatsNewText == null) {
        break missingId;
      }

      id = R.id.test_primary_account_text;
      TextView testPrimaryAccountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (testPrimaryAccountText == null) {
        break missingId;
      }

      id = R.id.test_rate_app_page;
      Button testRateAppPage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testRateAppPage == null) {
        break missingId;
      }

      id = R.id.test_start_cycle_page;
      Button testStartCyclePage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testStartCyclePage == null) {
        break missingId;
      }

      id = R.id.test_start_duration_page;
      Button testStartDurationPage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testStartDurationPage == null) {
        break missingId;
      }

      // Reached only after all eighteen checks; rootView is cast to RelativeLayout here.
      return new TestPageBinding((RelativeLayout) rootView, titleLayout, btnFirebaseToken,
          btnPullDb, btnSaveCurrentThemeImage, doodleBottom, enablePremium, enableTestAds,
          testLayout, testPageDeleteText, testPageImageView, testPageLayout, testPageLoginText,
          testPageProductTourText, testPageWhatsNewText, testPrimaryAccountText, testRateAppPage,
          testStartCyclePage, testStartDurationPage);
    }
    // Converts the id to its package:id/entry resource name, so a missing test_start_duration_page
    // yields a message ending in id/test_start_duration_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
