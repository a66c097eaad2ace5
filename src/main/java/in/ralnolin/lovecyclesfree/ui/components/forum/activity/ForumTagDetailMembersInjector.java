/*
 * Static setters for ForumTagDetailActivity that store a tag-activity presenter, a ForumTagTask
 * and a ForumCommentLikePresenter in its fields, each as an unchecked assignment.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumCommentLikePresenter;
import app.forum.api.ForumGetTagActivityPresenter;
import app.forum.api.ForumTagTask;

public abstract class ForumTagDetailMembersInjector {

    public static void injectAdapter(ForumTagDetailActivity activity, ForumGetTagActivityPresenter forumGetTagActivityPresenter) {
        activity.forumGetTagActivityPresenter = forumGetTagActivityPresenter;
    }

    public static void injectViewModelFactory(ForumTagDetailActivity activity, ForumTagTask forumGetTagDetailPresenter) {
        activity.forumGetTagDetailPresenter = forumGetTagDetailPresenter;
    }


    /**
     * The ForumCommentLikePresenter is stored in the forumTagsFollowPresenter field, so code in
     * the activity reaches it under that field name.
     */
    public static void injectCommentLikePresenter(ForumTagDetailActivity activity, ForumCommentLikePresenter forumCommentLikePresenter) {
        activity.forumTagsFollowPresenter = forumCommentLikePresenter;
    }


}
