/*
 * Holds typed references to the views of fragment_topic_list, whose root is a CoordinatorLayout
 * rather than the RelativeLayout used by the other holders here. inflate builds the tree, and bind
 * finds five children by ID in order, throwing a NullPointerException with the name of the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

public final class TopicListFragmentBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot hands callers that type directly.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView topicListRecyclerView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FloatingActionButton forumFab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private TopicListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView topicListRecyclerView, @NonNull ErrorView errorView,
      @NonNull FloatingActionButton forumFab, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.topicListRecyclerView = topicListRecyclerView;
    this.errorView = errorView;
    this.forumFab = forumFab;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView below attaches on request and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID begins with a capital letter while the field does not, so a failure here reports
      // TopicListRecyclerView.
      id = R.id.TopicListRecyclerView;
      RecyclerView topicListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicListRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.forum_fab;
      // findChildViewById returns the first match among the root's children in child order, so if
      // two subtrees shared this ID the earlier child would be used.
      FloatingActionButton forumFab = ViewBindings.findChildViewById(rootView, id);
      if (forumFab == null) {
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

      // The cast requires a CoordinatorLayout root and throws ClassCastException for any other
      // root type.
      return new TopicListFragmentBinding((CoordinatorLayout) rootView, topicListRecyclerView,
          errorView, forumFab, progressBar, swipeRefreshLayout);
    }
    // Reached only through a break; for example, with progress_bar missing, the fourth check
    // breaks and that name is reported even if swipe_refresh_layout is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
