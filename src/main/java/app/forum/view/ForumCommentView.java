package app.forum.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList;

/**
 * A screen that shows a page of comments or replies.
 */
public interface ForumCommentView {
    void showLoadingDialog();

    void hideLoadingDialog();

    void showErrorView(MayaStatus status);

    void onCommentsLoaded(ForumCommentList commentList);
}
