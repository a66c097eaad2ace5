package listener;

import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;

/**
 * Actions from comment and load-more rows to the screen that holds the list.
 */
public interface ForumActionListener {
    void onLoadMore();

    void onCommentDeleted(int position);

    void onEditComment(ForumComment comment, int position);
}
