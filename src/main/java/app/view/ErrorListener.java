package app.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentObject;

/**
 * Outcome of posting, editing or replying to a comment.
 */
public interface ErrorListener {
    void onError(MayaStatus status);

    void onCommentCreated(ForumCommentObject comment);
}
