/*
 * Single static setter that stores the subscribe presenter in
 * ForumUserProfileCommonView.followManager, the field the follow button uses.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.forum.api.ForumSubscribePresenter;

/** 
 * Assignment point injector for {@link ForumUserProfileCommonView}.
 */
public abstract class ForumUserProfileCommonViewInjector {

    public static void injectFollowManager(ForumUserProfileCommonView view, ForumSubscribePresenter followManager) {
        view.followManager = followManager;
    }
}
