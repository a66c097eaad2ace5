/*
 * Binds R.layout.forum_explore_layout to four typed children of a RelativeLayout root: an
 * ErrorView, a RecyclerView, a ProgressBar and a SwipeRefreshLayout. inflate creates the tree and
 * passes its root to bind, which finds the four by resource ID and builds the binding only when
 * all of them exist. getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

public final class ForumExploreBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.ErrorView, an ID that starts with a capital letter, as does
   * R.id.ForumExploreRecyclerView.
   */
  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RecyclerView forumExploreRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ForumExploreBinding(@NonNull RelativeLayout rootView, @NonNull ErrorView errorView,
      @NonNull RecyclerView forumExploreRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.forumExploreRecyclerView = forumExploreRecyclerView;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but never attaching through the inflater keeps the returned view as the
    // layout root that bind expects. addView then needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.forum_explore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumExploreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // Each failed check breaks out with id still set to the ID being sought. For example, a
    // missing progress bar gives a message ending in id/progress_bar, and swipe_refresh_layout is
    // never checked.
    missingId: {
      id = R.id.ErrorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.ForumExploreRecyclerView;
      RecyclerView forumExploreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (forumExploreRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ForumExploreBinding((RelativeLayout) rootView, errorView, forumExploreRecyclerView,
          progressBar, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
