/*
 * Static setters that each store one dependency into a ForumTopicCommonView field. The target
 * field names differ from the parameter names: the IntPair goes to analyticsHelper, the file
 * presenter to expertHelper, the like presenter to bookmarkHelper, the delete presenter to
 * deleteHelper and the follow presenter to followHelper. Read the mapping from the assignments.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.util.IntPair;

import app.forum.api.ForumEditPresenter;
import app.forum.api.ForumFileDownloadPresenter;
import app.forum.api.ForumPostDeletePresenter;
import app.forum.api.ForumTopicFollowPresenter;
import app.forum.api.ForumTopicLikePresenter;
import app.forum.api.ForumVotePresenter;

/** 
 * Assignment point injector for {@link ForumTopicCommonView}.
 */
public abstract class ForumTopicCommonViewInjector {

    public static void injectUserPair(ForumTopicCommonView view, IntPair userPair) {
        view.analyticsHelper = userPair;
    }

    public static void injectFilePresenter(ForumTopicCommonView view, ForumFileDownloadPresenter filePresenter) {
        view.expertHelper = filePresenter;
    }

    public static void injectLikePresenter(ForumTopicCommonView view, ForumTopicLikePresenter likePresenter) {
        view.bookmarkHelper = likePresenter;
    }

    public static void injectDeletePresenter(ForumTopicCommonView view, ForumPostDeletePresenter deletePresenter) {
        view.deleteHelper = deletePresenter;
    }

    public static void injectFollowPresenter(ForumTopicCommonView view, ForumTopicFollowPresenter followPresenter) {
        view.followHelper = followPresenter;
    }

    /**
     * The edit presenter is stored in voteHelper, and the vote presenter in the next method goes
     * to voteRemover; keep the two distinct when changing either.
     */
    public static void injectEditPresenter(ForumTopicCommonView view, ForumEditPresenter editPresenter) {
        view.voteHelper = editPresenter;
    }

    public static void injectVotePresenter(ForumTopicCommonView view, ForumVotePresenter votePresenter) {
        view.voteRemover = votePresenter;
    }
}
