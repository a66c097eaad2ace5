/*
 * Two static setters fill separate fields of ForumUserOtherProfileActivity by direct assignment,
 * so they can be called in either order without affecting each other.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumTopicFetchPresenter;
import app.forum.api.UserProfileLoadTask;

public abstract class ForumUserOtherProfileActivityInjector {

    public static void injectOtherProfileViewModel(
            ForumUserOtherProfileActivity f,
            UserProfileLoadTask forumUserProfilePresenter) {
        // The UserProfileLoadTask goes into forumUserProfilePresenter.
        f.forumUserProfilePresenter = forumUserProfilePresenter;
    }

    public static void injectOtherProfileListViewModel(
            ForumUserOtherProfileActivity f,
            ForumTopicFetchPresenter forumUserActivityPresenter) {
        f.forumUserActivityPresenter = forumUserActivityPresenter;
    }
}
