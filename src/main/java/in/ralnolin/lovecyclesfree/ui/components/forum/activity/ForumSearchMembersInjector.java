/*
 * Static setters for ForumSearchActivity: one stores the search presenter, and three store
 * ForumSearchAdapter instances into the tag, topic and user adapter fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumSearchPresenter;
import forum.adapter.ForumSearchAdapter;

public abstract class ForumSearchMembersInjector {

    public static void injectAdapter(ForumSearchActivity activity, ForumSearchPresenter searchPresenter) {
        activity.forumSearchPresenter = searchPresenter;
    }

    /**
     * All three adapter setters take the same type, so which field receives an adapter depends
     * only on which setter the caller picks.
     */
    public static void injectViewModelFactory(ForumSearchActivity activity, ForumSearchAdapter tagAdapter) {
        activity.mForumSearchTagAdapter = tagAdapter;
    }

    public static void injectEventBus(ForumSearchActivity activity, ForumSearchAdapter topicAdapter) {
        activity.mForumSearchTopicAdapter = topicAdapter;
    }

    public static void injectImageLoader(ForumSearchActivity activity, ForumSearchAdapter userAdapter) {
        activity.mForumSearchUserAdapter = userAdapter;
    }


}
