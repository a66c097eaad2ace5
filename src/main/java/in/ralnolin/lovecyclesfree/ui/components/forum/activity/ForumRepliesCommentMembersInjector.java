/*
 * Static setters that store a replies presenter and a comment-action presenter into
 * ForumRepliesCommentActivity's fields. Each is a single unchecked assignment, and the two do not
 * depend on each other, so order does not matter.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumCommentActionPresenter;
import app.forum.api.ForumGetRepliesCommentPresenter;

public abstract class ForumRepliesCommentMembersInjector {

    public static void injectViewModelFactory(ForumRepliesCommentActivity activity, ForumGetRepliesCommentPresenter forumGetRepliesCommentPresenter) {
        activity.forumGetRepliesCommentPresenter = forumGetRepliesCommentPresenter;
    }

    public static void injectAdapter(ForumRepliesCommentActivity activity, ForumCommentActionPresenter commentActionPresenter) {
        activity.forumReplyCommentPresenter = commentActionPresenter;
    }


}
