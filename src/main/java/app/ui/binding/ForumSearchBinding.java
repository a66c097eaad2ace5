/*
 * Wraps the view tree inflated from the forum_search_activity layout and exposes each required
 * child view as a typed final field. Callers either use an inflate method, which inflates the
 * layout and passes the result to bind, or call bind directly on a tree they already have. bind
 * looks up all nineteen ids in a fixed order, and the first one it cannot find stops the lookups
 * and raises a NullPointerException naming that id. Because of this, a returned instance never
 * holds a null field and never changes after the private constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

public final class ForumSearchBinding {
  /**
   * Root of the tree; bind does not look it up by id but casts the view it receives, so the
   * layout's top element has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView forumSearchBackButton;

  /**
   * Holds an EditText even though its name ends in Button; it is matched to the
   * forum_search_edit_button id.
   */
  @NonNull
  public final EditText forumSearchEditButton;

  @NonNull
  public final ImageView forumSearchImage;

  @NonNull
  public final ImageView forumSearchPageImageView;

  @NonNull
  public final RelativeLayout forumSearchParentLayout;

  @NonNull
  public final RelativeLayout forumSearchTitleLayout;

  @NonNull
  public final RecyclerView searchPostRecyclerView;

  /**
   * The post, tag and user sections each have a RecyclerView, a see-more TextView and a divider
   * ImageView. bind requires all nine of these views, so removing any of them from the layout
   * makes bind throw.
   */
  @NonNull
  public final TextView searchPostSeeMore;

  @NonNull
  public final ImageView searchPostSeeMoreDivider;

  @NonNull
  public final LinearLayout searchTagLayout;

  @NonNull
  public final RecyclerView searchTagsRecyclerView;

  @NonNull
  public final TextView searchTagsSeeMore;

  @NonNull
  public final ImageView searchTagsSeeMoreDivider;

  @NonNull
  public final LinearLayout searchTopicLayout;

  @NonNull
  public final LinearLayout searchUserLayout;

  @NonNull
  public final RecyclerView searchUserRecyclerView;

  @NonNull
  public final TextView searchUserSeeMore;

  @NonNull
  public final ImageView searchUserSeeMoreDivider;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned non-null. Adding a view means changing this parameter list, the assignments and
   * the call in bind together.
   */
  private ForumSearchBinding(@NonNull RelativeLayout rootView, @NonNull ErrorView errorView,
      @NonNull ImageView forumSearchBackButton, @NonNull EditText forumSearchEditButton,
      @NonNull ImageView forumSearchImage, @NonNull ImageView forumSearchPageImageView,
      @NonNull RelativeLayout forumSearchParentLayout,
      @NonNull RelativeLayout forumSearchTitleLayout,
      @NonNull RecyclerView searchPostRecyclerView, @NonNull TextView searchPostSeeMore,
      @NonNull ImageView searchPostSeeMoreDivider, @NonNull LinearLayout searchTagLayout,
      @NonNull RecyclerView searchTagsRecyclerView, @NonNull TextView searchTagsSeeMore,
      @NonNull ImageView searchTagsSeeMoreDivider, @NonNull LinearLayout searchTopicLayout,
      @NonNull LinearLayout searchUserLayout, @NonNull RecyclerView searchUserRecyclerView,
      @NonNull TextView searchUserSeeMore, @NonNull ImageView searchUserSeeMoreDivider) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.forumSearchBackButton = forumSearchBackButton;
    this.forumSearchEditButton = forumSearchEditButton;
    this.forumSearchImage = forumSearchImage;
    this.forumSearchPageImageView = forumSearchPageImageView;
    this.forumSearchParentLayout = forumSearchParentLayout;
    this.forumSearchTitleLayout = forumSearchTitleLayout;
    this.searchPostRecyclerView = searchPostRecyclerView;
    this.searchPostSeeMore = searchPostSeeMore;
    this.searchPostSeeMoreDivider = searchPostSeeMoreDivider;
    this.searchTagLayout = searchTagLayout;
    this.searchTagsRecyclerView = searchTagsRecyclerView;
    this.searchTagsSeeMore = searchTagsSeeMore;
    this.searchTagsSeeMoreDivider = searchTagsSeeMoreDivider;
    this.searchTopicLayout = searchTopicLayout;
    this.searchUserLayout = searchUserLayout;
    this.searchUserRecyclerView = searchUserRecyclerView;
    this.searchUserSeeMore = searchUserSeeMore;
    this.searchUserSeeMoreDivider = searchUserSeeMoreDivider;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the top of every view referenced
   * by the fields.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds getRoot somewhere.
   */
  @NonNull
  public static ForumSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static ForumSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent, which is the view bind needs; a non-null parent still supplies layout params
    // for it.
    View root = inflater.inflate(R.layout.forum_search_activity, parent, false);
    // The root is added before bind runs, so if bind then throws, the inflated tree is already
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout that contains every id below. Otherwise bind
   * throws a NullPointerException for a missing id, or a ClassCastException when the root or a
   * found view has another class.
   */
  @NonNull
  public static ForumSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Control leaves this labeled block early only through break, which skips the return and falls
    // through to the error code after it.
    missingId: {
      // id is set before each lookup, so at a break it still holds the id that failed. Lookups
      // stop at the first miss: if both ErrorView and search_user_layout are absent, only
      // ErrorView is reported.
      id = R.id.ErrorView;
      // findChildViewById takes its return type from the variable it is assigned to. A view with
      // this id but a different class therefore fails with a ClassCastException at this
      // assignment, not with a null.
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.forum_search_back_button;
      ImageView forumSearchBackButton = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchBackButton == null) {
        break missingId;
      }

      id = R.id.forum_search_edit_button;
      EditText forumSearchEditButton = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchEditButton == null) {
        break missingId;
      }

      id = R.id.forum_search_image;
      ImageView forumSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchImage == null) {
        break missingId;
      }

      id = R.id.forum_search_page_image_view;
      ImageView forumSearchPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchPageImageView == null) {
        break missingId;
      }

      id = R.id.forum_search_parent_layout;
      RelativeLayout forumSearchParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchParentLayout == null) {
        break missingId;
      }

      id = R.id.forum_search_title_layout;
      RelativeLayout forumSearchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchTitleLayout == null) {
        break missingId;
      }

      id = R.id.search_post_recycler_view;
      RecyclerView searchPostRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchPostRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_post_see_more;
      TextView searchPostSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (searchPostSeeMore == null) {
        break missingId;
      }

      id = R.id.search_post_see_more_divider;
      ImageView searchPostSeeMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchPostSeeMoreDivider == null) {
        break missingId;
      }

      id = R.id.search_tag_layout;
      LinearLayout searchTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTagLayout == null) {
        break missingId;
      }

      id = R.id.search_tags_recycler_view;
      RecyclerView searchTagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchTagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_tags_see_more;
      TextView searchTagsSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (searchTagsSeeMore == null) {
        break missingId;
      }

      id = R.id.search_tags_see_more_divider;
      ImageView searchTagsSeeMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchTagsSeeMoreDivider == null) {
        break missingId;
      }

      id = R.id.search_topic_layout;
      LinearLayout searchTopicLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTopicLayout == null) {
        break missingId;
      }

      id = R.id.search_user_layout;
      LinearLayout searchUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchUserLayout == null) {
        break missingId;
      }

      id = R.id.search_user_recycler_view;
      RecyclerView searchUserRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_user_see_more;
      TextView searchUserSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (searchUserSeeMore == null) {
        break missingId;
      }

      id = R.id.search_user_see_more_divider;
      ImageView searchUserSeeMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchUserSeeMoreDivider == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast of rootView is where a root that
      // is not a RelativeLayout fails.
      return new ForumSearchBinding((RelativeLayout) rootView, errorView, forumSearchBackButton,
          forumSearchEditButton, forumSearchImage, forumSearchPageImageView,
          forumSearchParentLayout, forumSearchTitleLayout, searchPostRecyclerView,
          searchPostSeeMore, searchPostSeeMoreDivider, searchTagLayout, searchTagsRecyclerView,
          searchTagsSeeMore, searchTagsSeeMoreDivider, searchTopicLayout, searchUserLayout,
          searchUserRecyclerView, searchUserSeeMore, searchUserSeeMoreDivider);
    }
    // Turns the integer id into its full resource name, in the form package:id/entry. For example,
    // a missing search_tags_see_more gives "<package>:id/search_tags_see_more".
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; the caller gets either a complete instance or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
