/*
 * Holds typed references to the views of the activity_base_graph layout, so callers reach them
 * through fields instead of repeated id lookups. inflate builds the tree from the layout resource,
 * optionally adds it to a parent, and hands it to bind. bind looks up each required child by id,
 * wraps include views in their own binding classes, and passes everything to the private
 * constructor. A binding is therefore created with every field non-null or not at all, because a
 * missing child makes bind throw with its id. The root is kept private and reached through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.OverlayFullScreenView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class ActivityBaseGraphBinding {
  /**
   * The view given to bind, cast to RelativeLayout; bind throws ClassCastException if the layout's
   * root is another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built by ActivityTitleLayoutBinding.bind from the child with id
   * activity_title_layout_view, so the field name does not match that id.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final FrameLayout graphFragmentContainer;

  @NonNull
  public final ImageView graphInfoButton;

  @NonNull
  public final OverlayFullScreenView graphOverlayFullScreen;

  @NonNull
  public final ImageView graphShareButton;

  @NonNull
  public final LinearLayout graphShareHelpButtonLayout;

  /**
   * Nested binding for the child with id graph_tab_layout_view; graphTabView below is a separate
   * nested binding of a different class, built from graph_tab_view.
   */
  @NonNull
  public final GraphTabBinding graphTabLayout;

  @NonNull
  public final GraphTabsBinding graphTabView;

  @NonNull
  public final ImageView pinkHeaderDivider;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ActivityBaseGraphBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull FrameLayout graphFragmentContainer, @NonNull ImageView graphInfoButton,
      @NonNull OverlayFullScreenView graphOverlayFullScreen, @NonNull ImageView graphShareButton,
      @NonNull LinearLayout graphShareHelpButtonLayout, @NonNull GraphTabBinding graphTabLayout,
      @NonNull GraphTabsBinding graphTabView, @NonNull ImageView pinkHeaderDivider,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.graphFragmentContainer = graphFragmentContainer;
    this.graphInfoButton = graphInfoButton;
    this.graphOverlayFullScreen = graphOverlayFullScreen;
    this.graphShareButton = graphShareButton;
    this.graphShareHelpButtonLayout = graphShareHelpButtonLayout;
    this.graphTabLayout = graphTabLayout;
    this.graphTabView = graphTabView;
    this.pinkHeaderDivider = pinkHeaderDivider;
    this.topLayout = topLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. With a null root, LayoutInflater creates no LayoutParams from
   * the root's layout_* attributes until the view is added somewhere.
   */
  @NonNull
  public static ActivityBaseGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * null and throws NullPointerException.
   */
  @NonNull
  public static ActivityBaseGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build LayoutParams that suit it, but attachment
    // is always false here. The tree is attached below by addView, if at all, so the inflated
    // root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_base_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first required child not found, and ClassCastException if
   * a found view, or rootView itself, is not the type its field expects.
   */
  @NonNull
  public static ActivityBaseGraphBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in an exception naming its id.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, so the
    // code after the block can report it. Reaching the return inside means all eleven lookups
    // succeeded.
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // The include is bound only after its null check, so a missing include is reported under its
      // own id rather than failing inside the nested bind.
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView =
          (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.graph_fragment_container;
      FrameLayout graphFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphFragmentContainer == null) {
        break missingId;
      }

      id = R.id.graph_info_button;
      ImageView graphInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (graphInfoButton == null) {
        break missingId;
      }

      // This id is written in camelCase, and the R constant has to match the layout's android:id
      // text exactly.
      id = R.id.graphOverlayFullScreen;
      OverlayFullScreenView graphOverlayFullScreen =
          (OverlayFullScreenView) ViewBindings.findChildViewById(rootView, id);
      if (graphOverlayFullScreen == null) {
        break missingId;
      }

      id = R.id.graph_share_button;
      ImageView graphShareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (graphShareButton == null) {
        break missingId;
      }

      id = R.id.graph_share_help_button_layout;
      LinearLayout graphShareHelpButtonLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphShareHelpButtonLayout == null) {
        break missingId;
      }

      id = R.id.graph_tab_layout_view;
      View graphTabLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (graphTabLayoutView == null) {
        break missingId;
      }
      GraphTabBinding graphTabLayout = GraphTabBinding.bind(graphTabLayoutView);

      id = R.id.graph_tab_view;
      View graphTabViewView = ViewBindings.findChildViewById(rootView, id);
      if (graphTabViewView == null) {
        break missingId;
      }
      GraphTabsBinding graphTabView = GraphTabsBinding.bind(graphTabViewView);

      id = R.id.pink_header_divider;
      ImageView pinkHeaderDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinkHeaderDivider == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after all children are found, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityBaseGraphBinding((RelativeLayout) rootView, titleLayout,
          commonPassiveDialogView, graphFragmentContainer, graphInfoButton, graphOverlayFullScreen,
          graphShareButton, graphShareHelpButtonLayout, graphTabLayout, graphTabView,
          pinkHeaderDivider, topLayout);
    }
    // getResourceName returns the qualified name in the form package:id/entry, so the message
    // shows the layout id instead of the raw integer. For example, a missing top_layout yields a
    // message ending in id/top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
