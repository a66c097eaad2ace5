/*
 * Holds typed references to the views of the about_activity layout, so callers can use them
 * without repeated lookups. The inflate overloads create the layout and pass its root to bind.
 * bind finds each required child by id in a fixed order, wraps the title section in its own
 * binding, and builds an instance from the results. Every field is final and set once in the
 * private constructor, so an instance exists only when all thirteen children were found. If any
 * lookup returns null, bind stops at that view and throws an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class AboutActivityBinding {
  /**
   * The layout's top view, exposed only through getRoot. bind casts the passed view to
   * RelativeLayout, so a root of another type fails with a ClassCastException rather than the
   * missing-view error.
   */
  private final RelativeLayout rootView;

  public final ImageView aboutPageImageView;

  public final RelativeLayout aboutPageLayout;

  /**
   * A nested binding built from the view with id activity_title_layout_view rather than that view
   * itself, so the title's own children are reached through it.
   */
  public final ActivityTitleLayoutBinding activityTitleLayout;

  public final TextView bottomText;

  public final ImageView doodleChatImage;

  public final ImageView doodleWifiImage;

  public final ImageView logoSplashImage;

  public final RelativeLayout logoSplashLayout;

  public final TextView testModeText;

  public final TextView termsText;

  public final TextView visitWebSiteText;

  public final TextView whatsNewText;

  public final TextView versionText;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private AboutActivityBinding(RelativeLayout rootView,
      ImageView aboutPageImageView, RelativeLayout aboutPageLayout,
      ActivityTitleLayoutBinding activityTitleLayout, TextView bottomText,
      ImageView doodleChatImage, ImageView doodleWifiImage,
      ImageView logoSplashImage, RelativeLayout logoSplashLayout,
      TextView testModeText, TextView termsText,
      TextView visitWebSiteText, TextView whatsNewText,
      TextView versionText) {
    this.rootView = rootView;
    this.aboutPageImageView = aboutPageImageView;
    this.aboutPageLayout = aboutPageLayout;
    this.activityTitleLayout = activityTitleLayout;
    this.bottomText = bottomText;
    this.doodleChatImage = doodleChatImage;
    this.doodleWifiImage = doodleWifiImage;
    this.logoSplashImage = logoSplashImage;
    this.logoSplashLayout = logoSplashLayout;
    this.testModeText = testModeText;
    this.termsText = termsText;
    this.visitWebSiteText = visitWebSiteText;
    this.whatsNewText = whatsNewText;
    this.versionText = versionText;
  }

  /**
   * Returns the view that was passed to bind, which is the view to put on screen.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so layout attributes on the root that need a parent to
   * resolve are not applied.
   */
  public static AboutActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AboutActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root itself. With true,
    // the inflater would return parent instead, and bind would search and cast the wrong view.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so inflated and externally supplied views go through the same
    // checks.
    return bind(root);
  }

  public static AboutActivityBinding bind(View rootView) {
    // Each lookup records its id first so the first missing view can be named.
    int id;
    // Each failed check breaks out of this labeled block and skips the constructor call. For
    // example, if about_page_image_view is found but about_page_layout is not, the break runs just
    // after id was set to R.id.about_page_layout, so the exception below names that resource.
    missingId: {
      id = R.id.about_page_image_view;
      ImageView aboutPageImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutPageImageView == null) {
        break missingId;
      }

      id = R.id.about_page_layout;
      RelativeLayout aboutPageLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutPageLayout == null) {
        break missingId;
      }

      id = R.id.activity_title_layout_view;
      // Kept as a plain View because only the nested binding built from it is stored.
      View activityTitleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind is never handed a null view.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.bottom_text;
      TextView bottomText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.doodle_chat;
      ImageView doodleChatImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (doodleChatImage == null) {
        break missingId;
      }

      id = R.id.doodle_wifi;
      ImageView doodleWifiImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (doodleWifiImage == null) {
        break missingId;
      }

      id = R.id.img_logo_splash;
      ImageView logoSplashImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoSplashImage == null) {
        break missingId;
      }

      id = R.id.img_logo_splash_layout;
      RelativeLayout logoSplashLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoSplashLayout == null) {
        break missingId;
      }

      id = R.id.test_mode_text;
      TextView testModeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (testModeText == null) {
        break missingId;
      }

      id = R.id.txt_terms;
      TextView termsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.txt_visit_web_site;
      TextView visitWebSiteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (visitWebSiteText == null) {
        break missingId;
      }

      id = R.id.txt_whats_new;
      TextView whatsNewText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (whatsNewText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast happens here, after the
      // children are checked.
      return new AboutActivityBinding((RelativeLayout) rootView, aboutPageImageView,
          aboutPageLayout, binding_activityTitleLayout, bottomText, doodleChatImage, doodleWifiImage,
          logoSplashImage, logoSplashLayout, testModeText, termsText, visitWebSiteText,
          whatsNewText, versionText);
    }
    // getResourceName returns the full name in the form package:type/entry. The local String
    // missingId does not clash with the label of the same name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
