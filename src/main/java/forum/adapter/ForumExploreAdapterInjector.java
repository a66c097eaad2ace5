package forum.adapter;

import app.forum.api.ForumCommentLikePresenter;
import app.util.IntPair;

/**
 * Sets the explore adapter's injected fields from outside the class. This works because those
 * fields are package-private and this class is in the adapter's package.
 */
public abstract class ForumExploreAdapterInjector {

    public static void setTagListener(ForumExploreAdapter forumExploreAdapter, IntPair intPair) {
        forumExploreAdapter.tagListener = intPair;
    }

    public static void setImageLoader(ForumExploreAdapter forumExploreAdapter, ForumCommentLikePresenter forumCommentLikePresenter) {
        forumExploreAdapter.imageLoader = forumCommentLikePresenter;
    }
}
