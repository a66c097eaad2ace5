/*
 * Gives typed access to the views of the theme_activity layout. inflate creates the tree, attaches
 * it to a parent only on request, and passes it to bind. bind checks the six required children in
 * order, binds the title include via ActivityTitleLayoutBinding, and builds the instance only when
 * all are found. A missing child ends bind with an exception naming its id, so each public field
 * of a created binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class ThemeActivityBinding {
  /**
   * Root from bind, cast to RelativeLayout and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  /**
   * Must be a CommonPassiveDialogView or subclass, or bind fails on the cast.
   */
  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final RelativeLayout themeLayout;

  @NonNull
  public final ListView themeListView;

  @NonNull
  public final ImageView themePageImageView;

  /**
   * Only bind constructs this, after checking each view for null.
   */
  private ThemeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView, @NonNull ImageView doodleBottom,
      @NonNull RelativeLayout themeLayout, @NonNull ListView themeListView,
      @NonNull ImageView themePageImageView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.doodleBottom = doodleBottom;
    this.themeLayout = themeLayout;
    this.themeListView = themeListView;
    this.themePageImageView = themePageImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its layout attributes.
   */
  @NonNull
  public static ThemeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ThemeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the new root; addView does any attaching.
    View root = inflater.inflate(R.layout.theme_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in an exception naming its id.
    int id;
    // Each failed lookup breaks here with id still set, skipping the constructor.
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView =
          (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.doodle_bottom;
      ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.theme_layout;
      RelativeLayout themeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.theme_list_view;
      ListView themeListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (themeListView == null) {
        break missingId;
      }

      id = R.id.theme_page_image_view;
      ImageView themePageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (themePageImageView == null) {
        break missingId;
      }

      // All six children were found; only now is rootView cast.
      return new ThemeActivityBinding((RelativeLayout) rootView, titleLayout, commonPassiveDialogView,
          doodleBottom, themeLayout, themeListView, themePageImageView);
    }
    // Resolves the failing id to its resource name, for example id/theme_list_view, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
