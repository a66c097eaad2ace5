/*
 * Holds typed references to the views of the activity_base_history layout so screen code can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or passes an existing root straight to bind. bind
 * looks up each required id beneath the root and wraps the title and add-button includes in their
 * own binding types. It then either returns a fully populated instance or throws, naming the first
 * id that was absent. Every field is final and set once by the private constructor, so an instance
 * does not change after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. Each public field is
 * therefore non-null for the life of the instance.
 */
public final class BaseHistoryBinding {
  /**
   * The layout's top view, cast to RelativeLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included title layout, built from the view found under
   * activity_title_layout_view rather than stored as a raw view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayoutView;

  /**
   * Nested binding for the add-button include, built the same way from the view under
   * add_button_layout_view.
   */
  @NonNull
  public final AddButtonBinding addButtonLayoutView;

  @NonNull
  public final RelativeLayout baseHistoryBottomLayout;

  @NonNull
  public final ImageView baseHistoryDoodle;

  @NonNull
  public final TextView baseHistoryEmptyListViewText;

  @NonNull
  public final ImageView baseHistoryImageDivider;

  @NonNull
  public final ImageView baseHistoryImageView;

  @NonNull
  public final ListView baseHistoryListView;

  @NonNull
  public final RelativeLayout baseHistoryPageLayout;

  @NonNull
  public final ProgressBar insightProgressBar;

  @NonNull
  public final ImageView searchCloseImage;

  @NonNull
  public final EditText searchIdInput;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final RelativeLayout searchInputLayout;

  private BaseHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayoutView,
      @NonNull AddButtonBinding addButtonLayoutView,
      @NonNull RelativeLayout baseHistoryBottomLayout, @NonNull ImageView baseHistoryDoodle,
      @NonNull TextView baseHistoryEmptyListViewText,
      @NonNull ImageView baseHistoryImageDivider, @NonNull ImageView baseHistoryImageView,
      @NonNull ListView baseHistoryListView, @NonNull RelativeLayout baseHistoryPageLayout,
      @NonNull ProgressBar insightProgressBar, @NonNull ImageView searchCloseImage,
      @NonNull EditText searchIdInput, @NonNull ImageView searchImageView,
      @NonNull RelativeLayout searchInputLayout) {
    this.rootView = rootView;
    this.activityTitleLayoutView = activityTitleLayoutView;
    this.addButtonLayoutView = addButtonLayoutView;
    this.baseHistoryBottomLayout = baseHistoryBottomLayout;
    this.baseHistoryDoodle = baseHistoryDoodle;
    this.baseHistoryEmptyListViewText = baseHistoryEmptyListViewText;
    this.baseHistoryImageDivider = baseHistoryImageDivider;
    this.baseHistoryImageView = baseHistoryImageView;
    this.baseHistoryListView = baseHistoryListView;
    this.baseHistoryPageLayout = baseHistoryPageLayout;
    this.insightProgressBar = insightProgressBar;
    this.searchCloseImage = searchCloseImage;
    this.searchIdInput = searchIdInput;
    this.searchImageView = searchImageView;
    this.searchInputLayout = searchInputLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the inflater never attaches by itself, since attaching
    // would make it return the parent instead of the inflated view. A non-null parent only
    // supplies layout params here, and attachment happens explicitly below.
    View root = inflater.inflate(R.layout.activity_base_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id makes bind throw after attachment has already happened, so the view stays in
    // parent even when no binding is returned.
    return bind(root);
  }

  @NonNull
  public static BaseHistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      // The include is fetched as a plain View because it is passed to the nested binding rather
      // than stored.
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws escapes before
      // the later ids here are checked.
      ActivityTitleLayoutBinding binding_activityTitleLayoutView = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.add_button_layout_view;
      View addButtonLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (addButtonLayoutView == null) {
        break missingId;
      }
      AddButtonBinding binding_addButtonLayoutView = AddButtonBinding.bind(addButtonLayoutView);

      id = R.id.base_history_bottom_layout;
      RelativeLayout baseHistoryBottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseHistoryBottomLayout == null) {
        break missingId;
      }

      id = R.id.base_history_doodle;
      ImageView baseHistoryDoodle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (baseHistoryDoodle == null) {
        break missingId;
      }

      id = R.id.base_history_empty_list_view_text;
      TextView baseHistoryEmptyListViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (baseHistoryEmptyListViewText == null) {
        break missingId;
      }

      id = R.id.base_history_image_divider;
      ImageView baseHistoryImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (baseHistoryImageDivider == null) {
        break missingId;
      }

      id = R.id.base_history_image_view;
      ImageView baseHistoryImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (baseHistoryImageView == null) {
        break missingId;
      }

      id = R.id.base_history_list_view;
      ListView baseHistoryListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (baseHistoryListView == null) {
        break missingId;
      }

      id = R.id.base_history_page_layout;
      RelativeLayout baseHistoryPageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseHistoryPageLayout == null) {
        break missingId;
      }

      id = R.id.insightProgressBar;
      ProgressBar insightProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (insightProgressBar == null) {
        break missingId;
      }

      id = R.id.search_close_image;
      ImageView searchCloseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchCloseImage == null) {
        break missingId;
      }

      id = R.id.search_id_input;
      EditText searchIdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchIdInput == null) {
        break missingId;
      }

      id = R.id.search_image_view;
      ImageView searchImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.search_input_layout;
      RelativeLayout searchInputLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child has been found. A root of
      // another class therefore fails with ClassCastException rather than with the missing-view
      // message.
      return new BaseHistoryBinding((RelativeLayout) rootView, binding_activityTitleLayoutView,
          binding_addButtonLayoutView, baseHistoryBottomLayout, baseHistoryDoodle,
          baseHistoryEmptyListViewText, baseHistoryImageDivider, baseHistoryImageView,
          baseHistoryListView, baseHistoryPageLayout, insightProgressBar, searchCloseImage,
          searchIdInput, searchImageView, searchInputLayout);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message ends
    // with something like id/search_input_layout instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
