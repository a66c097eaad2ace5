/*
 * Assigns a ForumItemAdapter to mForumUserProfileAdapter on any ForumUserBaseActivity, including
 * instances of its subclasses, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import forum.adapter.ForumItemAdapter;

public abstract class ForumBookmarkActivityInjector {

    public static void injectBookmarkViewModel(
            ForumUserBaseActivity f,
            ForumItemAdapter forumItemAdapter) {
        f.mForumUserProfileAdapter = forumItemAdapter;
    }
}
