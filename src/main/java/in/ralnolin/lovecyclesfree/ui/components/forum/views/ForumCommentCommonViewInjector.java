/*
 * Static setters, one per dependency, that each store a value into a package-visible field of
 * ForumCommentCommonView; the field names do not always match the parameter names.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.util.IntPair;

import app.forum.api.ForumLikePresenter;
import app.forum.api.ForumPostDeletePresenter;
import app.forum.api.ForumReplyPresenter;

/**
 * Assignment point injector for {@link ForumCommentCommonView}.
 */
public abstract class ForumCommentCommonViewInjector {

    public static void injectUserPair(ForumCommentCommonView view, IntPair userPair) {
        view.intPair = userPair;
    }

    public static void injectLikePresenter(ForumCommentCommonView view, ForumLikePresenter likePresenter) {
        view.likePresenter = likePresenter;
    }

    /**
     * The reply presenter is stored in the field named votePresenter, so code reading that field
     * gets a ForumReplyPresenter.
     */
    public static void injectReplyPresenter(ForumCommentCommonView view, ForumReplyPresenter replyPresenter) {
        view.votePresenter = replyPresenter;
    }

    public static void injectDeletePresenter(ForumCommentCommonView view, ForumPostDeletePresenter deletePresenter) {
        view.deletePresenter = deletePresenter;
    }
}
