/*
 * Feeds a RecyclerView from one mixed forum list of topics, comments, error items, pinned topics
 * and load-more markers. getItemViewType maps each element's runtime class to a type code, and
 * onCreateViewHolder builds the holder for that code. onBindViewHolder casts the element at the
 * position back and binds it. Comment and load-more holders receive the action listener. Comment
 * binding also uses the user id, the menu flag and whether the comment is the list's last element.
 */
package forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumLoadMore;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import app.forum.item.ForumErrorItem;
import listener.ForumActionListener;
import app.forum.viewholder.ForumCommentViewHolder;
import app.forum.viewholder.ForumErrorViewHolder;
import app.forum.viewholder.ForumTopicViewHolder;
import app.forum.viewholder.LoadMoreViewHolder;
import app.forum.viewholder.PinnedTopicViewHolder;

import java.util.List;

public class ForumFeedAdapter extends RecyclerView.Adapter {

    private final List items;
    private final Context context;
    /**
     * userId, showMenu and listener are set only by the longer constructors. The shorter ones
     * leave them as null, false and null, and those values reach comment and load-more holders as
     * they are.
     */
    private String userId;
    private boolean showMenu;
    private ForumActionListener listener;
    /**
     * Set to true only while the final element is bound and cleared right after, so the value
     * never carries from one bind to the next.
     */
    private boolean isLastItemShown;
    private final int viewTypeTopic = 0;
    private final int viewTypeComment = 1;
    private final int viewTypeError = 2;
    private final int viewTypePinned = 3;
    private final int viewTypeLoadMore = 4;

    public ForumFeedAdapter(List list, Context context, String userId, boolean showMenu, ForumActionListener listener1)
    {
        items = list;
        this.context = context;
        this.userId = userId;
        this.showMenu = showMenu;
        listener = listener1;
    }

    public ForumFeedAdapter(List list, Context context, String userId, boolean showMenu)
    {
        items = list;
        this.context = context;
        this.userId = userId;
        this.showMenu = showMenu;
    }

    public ForumFeedAdapter(List list, Context context)
    {
        items = list;
        this.context = context;
    }


    private void bindPinnedHolder(PinnedTopicViewHolder pinnedHolder, int x) {
        ForumPinnedTopic item = (ForumPinnedTopic)items.get(x);
        if(item != null) {
            // Pinned topics bind with true here, whereas ForumAdAdapter passes false.
            pinnedHolder.bind(item, context, true);
        }
    }

    private void bindTopicHolder(ForumTopicViewHolder topicHolder, int x) {
        ForumTopic item = (ForumTopic)items.get(x);
        if(item != null) {
            topicHolder.bind(item, x, false);
        }
    }

    private void bindCommentHolder(ForumCommentViewHolder cmntHolder, int x, boolean flag) {
        ForumComment item = (ForumComment)items.get(x);
        if(item != null) {
            cmntHolder.bind(item, x, userId, showMenu, flag);
        }
    }

    private void bindErrorHolder(ForumErrorViewHolder errorHolder, int x) {
        ForumErrorItem item = (ForumErrorItem)items.get(x);
        if(item != null) {
            errorHolder.bind(item);
        }
    }
    private void bindLoadMoreHolder(LoadMoreViewHolder loadMoreHolder, int pos) {

        ForumLoadMore item = (ForumLoadMore)items.get(pos);
        if(item != null) {
            // The load-more element is only checked for null; none of its fields are passed to the
            // holder.
            loadMoreHolder.bind();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos)
    {
        // Classes are tested in the order topic, comment, error, pinned, load-more. An element of
        // any other class, or a null element, gives -1, and onCreateViewHolder builds no holder
        // for -1 and returns null.
        if(items.get(pos) instanceof ForumTopic)
            return viewTypeTopic;
        if(items.get(pos) instanceof ForumComment)
            return viewTypeComment;
        if(items.get(pos) instanceof ForumErrorItem)
            return viewTypeError;
        if(items.get(pos) instanceof ForumPinnedTopic)
            return viewTypePinned;
        if(items.get(pos) instanceof ForumLoadMore)
            return viewTypeLoadMore;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        // Switches on the holder's own view type rather than looking the element up again, so each
        // holder is bound by the binder that matches how it was created.
        switch (holder.getItemViewType()) {
            case viewTypeTopic:
                bindTopicHolder((ForumTopicViewHolder)holder, pos);
                break;
            case viewTypeComment:
                // Marks the comment as last when it sits at the end of the list. With 6 items,
                // only a comment at position 5 is bound with true.
                if(items.size()-1 == pos)
                    isLastItemShown = true;
                bindCommentHolder((ForumCommentViewHolder)holder, pos, isLastItemShown);
                isLastItemShown = false;
                break;
            case viewTypeError:
                bindErrorHolder((ForumErrorViewHolder)holder, pos);
                break;
            case viewTypePinned:
                bindPinnedHolder((PinnedTopicViewHolder)holder, pos);
                break;
            case viewTypeLoadMore:
                bindLoadMoreHolder((LoadMoreViewHolder)holder, pos);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case viewTypeTopic:
                view = inflater.inflate(R.layout.forum_topic_list_item, parent, false);
                // Topic holders are built with true here, whereas ForumTopicAdapter passes false.
                viewHolder = new ForumTopicViewHolder(view, context, true);
                break;
            case viewTypeComment:
                view = inflater.inflate(R.layout.forum_cmnt_view_holder, parent, false);
                viewHolder = new ForumCommentViewHolder(view, listener);
                break;
            case viewTypeError:
                view = inflater.inflate(R.layout.forum_error_view_holder, parent, false);
                viewHolder = new ForumErrorViewHolder(view);
                break;
            case viewTypePinned:
                view = inflater.inflate(R.layout.forum_pinned_holder, parent, false);
                viewHolder = new PinnedTopicViewHolder(view);
                break;
            case viewTypeLoadMore:
                view = inflater.inflate(R.layout.forum_load_more_holder, parent, false);
                viewHolder = new LoadMoreViewHolder(view, listener);
                break;

        }
        return viewHolder;
    }



}
