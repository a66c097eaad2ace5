/*
 * Holds typed references to the views of the language selection screen: a title section, a list
 * view, a page image and a page layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind resolves the title section first, wrapping it in an
 * ActivityTitleLayoutBinding, then resolves the remaining views. It either returns a complete
 * instance or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class LanguageActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a View; the title section's own children are reached through this
   * object.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final ListView languageList;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final RelativeLayout pageLayout;

  private LanguageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull ListView languageList,
      @NonNull ImageView pageImage, @NonNull RelativeLayout pageLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.languageList = languageList;
    this.pageImage = pageImage;
    this.pageLayout = pageLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent, because the root is added to it directly after
   * inflation.
   */
  @NonNull
  public static LanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the return value is the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.language_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id still naming the missing view, so only the first
    // absent one in this order is reported; a missing title section is reported before a missing
    // language_list_view.
    missingId: {
      id = R.id.activity_title_layout_view;
      // The title section is found as a plain View and then passed to
      // ActivityTitleLayoutBinding.bind, whose result is stored in place of the raw view.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.language_list_view;
      ListView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.language_page_image_view;
      ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.language_page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new LanguageActivityBinding((RelativeLayout) rootView, binding_titleLayout, languageList,
          pageImage, pageLayout);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception names the
    // view as declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
