/*
 * Hands one forum comment to the row's ForumCommentCommonView, together with the shared
 * ForumActionListener that it received at construction. Null comments leave the row as it was.
 */
package app.forum.viewholder;

import listener.ForumActionListener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumCommentCommonView;

public class ForumCommentViewHolder extends RecyclerView.ViewHolder {

    private final ForumCommentCommonView commentView;
    private final ForumActionListener listener;

    public ForumCommentViewHolder(View itemView, ForumActionListener listener) {
        super(itemView);
        this.commentView = itemView.findViewById(R.id.forum_comment_view);
        this.listener = listener;
    }

    public void bind(ForumComment comment, int position,String pageAction, boolean needDetailView, boolean isInnerClickTriggerFrom) {
        if (comment == null) return;
        // The argument order changes on the way through: the view's bind takes pageAction before
        // position. A reused holder therefore shows whatever the new comment sets.
        commentView.bind(comment, pageAction, position, needDetailView, listener, isInnerClickTriggerFrom);
    }
}
