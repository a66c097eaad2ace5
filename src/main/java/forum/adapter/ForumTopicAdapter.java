/*
 * Fills a RecyclerView with forum topics and error items from a caller-supplied list.
 * getItemViewType returns 2 for topics and 3 for error items, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder casts the element at that position back for its binder. The
 * list is kept by reference, so the caller's later edits show up after the adapter is notified.
 */
package forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import app.forum.item.ForumErrorItem;
import app.forum.viewholder.ForumErrorViewHolder;
import app.forum.viewholder.ForumTopicViewHolder;
import app.forum.viewholder.LatestPostViewHolder;

import java.util.List;

public class ForumTopicAdapter extends RecyclerView.Adapter {

    private final List items;
    private final Context context;
    /**
     * Codes 1, 2 and 3 serve as case labels in both switches.
     */
    private final int viewTypeLatestPost = 1;
    private final int viewTypeTopic = 2;
    private final int viewTypeError = 3;

    public ForumTopicAdapter(List items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    private void bindErrorHolder(ForumErrorViewHolder errorHolder, int x) {

        ForumErrorItem item = (ForumErrorItem)items.get(x);
        // A null error item is skipped, which leaves the recycled holder showing its previous
        // content.
        if(item != null) {
            errorHolder.bind(item);
        }
    }

    private void bindLatestPostHolder(LatestPostViewHolder latestPostHolder, int x) {

        items.get(x);
    }

    private void bindTopicHolder(ForumTopicViewHolder topicHolder, int x) {

        ForumTopic item = (ForumTopic)items.get(x);
        if(item != null) {
            // Topic rows bind with their list position and false. A null topic is skipped, so the
            // recycled holder keeps whatever it showed before.
            topicHolder.bind(item, x, false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos)
    {
        items.get(pos);
        if(items.get(pos) instanceof ForumTopic)
            return viewTypeTopic;
        if(items.get(pos) instanceof ForumErrorItem)
            return viewTypeError;
        // Any element that is neither a topic nor an error item, null included, gives -1, and
        // onCreateViewHolder then returns null.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        switch (holder.getItemViewType()) {
            case viewTypeLatestPost:
                bindLatestPostHolder((LatestPostViewHolder)holder, pos);
                break;
            case viewTypeTopic:
                bindTopicHolder((ForumTopicViewHolder)holder, pos);
                break;
            case viewTypeError:
                bindErrorHolder((ForumErrorViewHolder)holder, pos);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case viewTypeLatestPost:
                view = inflater.inflate(R.layout.forum_lates_post_view, parent, false);
                viewHolder = new LatestPostViewHolder(view);
                break;
            case viewTypeTopic:
                view = inflater.inflate(R.layout.forum_topic_list_item, parent, false);
                // Topic holders are built with false here, whereas ForumFeedAdapter passes true.
                viewHolder = new ForumTopicViewHolder(view, context, false);
                break;
            case viewTypeError:
                view = inflater.inflate(R.layout.forum_error_view_holder, parent, false);
                viewHolder = new ForumErrorViewHolder(view);
                break;
        }
        return viewHolder;
    }


}
