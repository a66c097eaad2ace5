/*
 * Stores a ForumUserTagsLoadTask in ForumUserTagsActivity's forumUserTagPresenter field by direct
 * assignment, overwriting any earlier value.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumUserTagsLoadTask;

public abstract class ForumUserTagsActivityInjector {

    public static void injectUserTagsViewModel(
            ForumUserTagsActivity f,
            ForumUserTagsLoadTask forumUserTagPresenter) {
        f.forumUserTagPresenter = forumUserTagPresenter;
    }
}
