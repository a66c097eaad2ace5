/*
 * Assigns the search adapter's two injected presenters from outside the class. This works because
 * both fields are package-private and this class is in the adapter's package.
 */
package forum.adapter;

import app.forum.api.ForumCommentLikePresenter;
import app.forum.api.ForumSubscribePresenter;

public abstract class ForumSearchAdapterInjector {
    public static void setImageLoader(ForumSearchAdapter forumSearchAdapter, ForumCommentLikePresenter forumCommentLikePresenter) {
        forumSearchAdapter.imageLoader = forumCommentLikePresenter;
    }

    public static void setListener(ForumSearchAdapter forumSearchAdapter, ForumSubscribePresenter forumSubscribePresenter) {
        forumSearchAdapter.listener = forumSubscribePresenter;
    }
}
