/*
 * Assigns a UserProfileLoadTask to ForumUserMyProfileActivity's forumUserProfilePresenter field,
 * with no validation; each call replaces the previous value.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.UserProfileLoadTask;

public abstract class ForumUserMyProfileActivityInjector {

    public static void injectMyProfileViewModel(
            ForumUserMyProfileActivity f,
            UserProfileLoadTask forumUserProfilePresenter) {
        f.forumUserProfilePresenter = forumUserProfilePresenter;
    }
}
