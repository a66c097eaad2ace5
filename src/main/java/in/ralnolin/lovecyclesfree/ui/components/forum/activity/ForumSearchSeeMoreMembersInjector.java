/*
 * Two static setters for ForumSearchSeeMoreActivity. One stores the ForumSearchPresenter and the
 * other stores a ForumSearchAdapter in mForumSearchSeeMoreAdapter, each as a plain assignment with
 * no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumSearchPresenter;
import forum.adapter.ForumSearchAdapter;

public abstract class ForumSearchSeeMoreMembersInjector {

    public static void injectAdapter(ForumSearchSeeMoreActivity activity, ForumSearchPresenter searchPresenter) {
        activity.forumSearchPresenter = searchPresenter;
    }

    public static void injectViewModelFactory(ForumSearchSeeMoreActivity activity, ForumSearchAdapter adapter) {
        activity.mForumSearchSeeMoreAdapter = adapter;
    }


}
