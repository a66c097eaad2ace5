/*
 * Single static setter that stores a ForumTopicsLoadTask in ForumMyBookmarkActivity's
 * forumMyBookmarkListPresenter field, with no check.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumTopicsLoadTask;

public abstract class ForumMyBookmarkMembersInjector {

    public static void injectViewModelFactory(ForumMyBookmarkActivity activity, ForumTopicsLoadTask forumMyBookmarkListPresenter) {
        activity.forumMyBookmarkListPresenter = forumMyBookmarkListPresenter;
    }

}
