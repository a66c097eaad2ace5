/*
 * Stores the given ForumUserFollowersPresenter in ForumUserFollowerActivity's
 * forumUserFollowersPresenter field by plain assignment; a second call replaces the first value.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumUserFollowersPresenter;

public abstract class ForumUserFollowerActivityInjector {

    public static void injectFollowerViewModel(
            ForumUserFollowerActivity f,
            ForumUserFollowersPresenter forumUserFollowersPresenter) {
        f.forumUserFollowersPresenter = forumUserFollowersPresenter;
    }
}
