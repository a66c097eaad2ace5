/*
 * Wraps the tree inflated from forum_search_tag_seemore_activity and exposes four required child
 * views, plus a nested ForumTitleBinding for the title area. inflate builds the tree and passes it
 * to bind. bind checks the five ids in a fixed order, throws a NullPointerException naming the
 * first one that is missing, and otherwise builds an immutable instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

public final class ForumSearchTagSeeMoreBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView forumSearchSeeMoreImageView;

  @NonNull
  public final LinearLayout forumSearchSeeMoreParentLayout;

  /**
   * Matched to the forum_search_see_more_recycler_view id even though the field name lacks that
   * prefix, so search by id in bind when editing the layout.
   */
  @NonNull
  public final RecyclerView seeMoreRecyclerView;

  /**
   * Holds a binding object rather than a view; its inner views are resolved by
   * ForumTitleBinding.bind under the view with the forum_title_layout id.
   */
  @NonNull
  public final ForumTitleBinding forumTitleLayout;

  private ForumSearchTagSeeMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorView errorView, @NonNull ImageView forumSearchSeeMoreImageView,
      @NonNull LinearLayout forumSearchSeeMoreParentLayout,
      @NonNull RecyclerView seeMoreRecyclerView, @NonNull ForumTitleBinding forumTitleLayout) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.forumSearchSeeMoreImageView = forumSearchSeeMoreImageView;
    this.forumSearchSeeMoreParentLayout = forumSearchSeeMoreParentLayout;
    this.seeMoreRecyclerView = seeMoreRecyclerView;
    this.forumTitleLayout = forumTitleLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumSearchTagSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumSearchTagSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view. parent, when given, only
    // supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.forum_search_tag_seemore_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumSearchTagSeeMoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ErrorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.forum_search_see_more_image_view;
      ImageView forumSearchSeeMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchSeeMoreImageView == null) {
        break missingId;
      }

      id = R.id.forum_search_see_more_parent_layout;
      LinearLayout forumSearchSeeMoreParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumSearchSeeMoreParentLayout == null) {
        break missingId;
      }

      id = R.id.forum_search_see_more_recycler_view;
      RecyclerView seeMoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreRecyclerView == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      // Looked up as a plain View because only its presence is checked here; the typed lookups of
      // its children happen in the nested bind.
      View forumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumTitleLayout == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so such a failure leaves this
      // method directly and never reaches the message built below.
      ForumTitleBinding binding_forumTitleLayout = ForumTitleBinding.bind(forumTitleLayout);

      return new ForumSearchTagSeeMoreBinding((RelativeLayout) rootView, errorView,
          forumSearchSeeMoreImageView, forumSearchSeeMoreParentLayout, seeMoreRecyclerView,
          binding_forumTitleLayout);
    }
    // id holds the first id that failed, because each assignment to id comes before its lookup and
    // break skips everything after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
