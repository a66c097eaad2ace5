/*
 * Lists mixed search results (tags, users and topics) in one RecyclerView. A view type is chosen
 * from each element's runtime class, and each view type has its own holder class. Items and
 * context come from setData, which must be called before the adapter is attached. The injected
 * imageLoader goes to tag holders and listener goes to user holders. Every binder passes the total
 * result count and the position along with the element.
 */
package forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.forum.api.ForumCommentLikePresenter;
import app.forum.api.ForumSubscribePresenter;
import app.forum.viewholder.ForumCommonTagViewHolder;
import app.forum.viewholder.ForumCommonUserViewHolder;
import app.forum.viewholder.ForumSearchTopicViewHolder;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;

import java.util.List;
import javax.inject.Inject;

public class ForumSearchAdapter extends RecyclerView.Adapter {
    @Inject
    public ForumSearchAdapter() {
    }

    private List items;
    private Context context;
    @Inject
    ForumCommentLikePresenter imageLoader;
    @Inject
    ForumSubscribePresenter listener;
    private final int viewTypeTag = 0;
    private final int viewTypeUser = 1;
    private final int viewTypeTopic = 2;

    /**
     * Keeps the caller's list reference, so later changes to that list appear here once the
     * adapter is notified.
     */
    public void setData(Context context, List list) {
        this.items = list;
        this.context = context;
    }

    private void bindUserHolder(ForumCommonUserViewHolder userHolder, int pos)
    {
        ForumUser user = (ForumUser)items.get(pos);
        if(user != null) {
            // The first argument is the total number of results, so with 8 results every user row
            // gets 8.
            userHolder.bind(items.size(), user, pos);
        }

    }

    private void bindTagHolder(ForumCommonTagViewHolder tagHolder, int pos)
    {
        ForumTag tag = (ForumTag)items.get(pos);
        if(tag != null) {
            tagHolder.bind(items.size(), tag, pos);
        }

    }

    private void bindTopicHolder(ForumSearchTopicViewHolder topicHolder, int pos)
    {
        ForumTopic topic = (ForumTopic)items.get(pos);
        if(topic != null) {
            topicHolder.bind(items.size(), topic, pos);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos)
    {
        // Returns 0 for tags, 1 for users, 2 for topics and -1 for anything else, null included.
        // onCreateViewHolder has no case for -1 and returns null.
        if(items.get(pos) instanceof ForumTag)
            return viewTypeTag;
        if(items.get(pos) instanceof ForumUser)
            return viewTypeUser;
        if(items.get(pos) instanceof ForumTopic)
            return viewTypeTopic;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        switch (viewHolder.getItemViewType()) {
            case viewTypeTag:
                bindTagHolder((ForumCommonTagViewHolder)viewHolder, pos);
                break;
            case viewTypeUser:
                bindUserHolder((ForumCommonUserViewHolder)viewHolder, pos);
                break;
            case viewTypeTopic:
                bindTopicHolder((ForumSearchTopicViewHolder)viewHolder, pos);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (type) {
            case viewTypeTag:
                // Tags and users inflate the same forum_common_view_holder layout but use
                // different holder classes, so the type code decides how a row behaves, not the
                // layout.
                view = inflater.inflate(R.layout.forum_common_view_holder, parent, false);
                viewHolder = new ForumCommonTagViewHolder(context, view, imageLoader);
                break;
            case viewTypeUser:
                view = inflater.inflate(R.layout.forum_common_view_holder, parent, false);
                viewHolder = new ForumCommonUserViewHolder(context, view, listener);
                break;
            case viewTypeTopic:
                view = inflater.inflate(R.layout.forum_search_topic_view_holder, parent, false);
                // Topic holders get only the context; neither injected presenter is passed.
                viewHolder = new ForumSearchTopicViewHolder(context, view);
                break;

        }
        return viewHolder;
    }


}
