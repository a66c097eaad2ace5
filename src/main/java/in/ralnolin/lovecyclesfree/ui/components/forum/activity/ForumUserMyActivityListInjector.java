/*
 * Writes a ForumTopicFetchPresenter into the forumUserActivityPresenter field of
 * ForumUserMyActivityList by direct assignment, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumTopicFetchPresenter;

public abstract class ForumUserMyActivityListInjector {

    public static void injectActivityListViewModel(
            ForumUserMyActivityList f,
            ForumTopicFetchPresenter forumUserActivityPresenter) {
        f.forumUserActivityPresenter = forumUserActivityPresenter;
    }
}
