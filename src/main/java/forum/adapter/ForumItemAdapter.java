/*
 * Shows a mixed forum list in a RecyclerView. getItemViewType turns each item's class into one of
 * six codes. onCreateViewHolder inflates the layout and builds the holder for that code, and
 * onBindViewHolder casts the holder back and fills it from the item at that position. setItems
 * must supply the list and context before the view asks for a count. The listeners and presenters
 * are handed to holders only when those holders are built, so they need to be set before the list
 * is first laid out.
 */
package forum.adapter;

import app.util.CycleAppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.forum.api.ForumCommentLikePresenter;
import app.forum.api.ForumSubscribePresenter;

import listener.AdActionListener;
import app.forum.draft.DraftListCallback;

import app.forum.items.DraftItem;
import app.forum.item.ForumErrorItem;
import app.forum.item.ForumSectionItem;

import app.forum.viewholder.ForumDraftViewHolder;
import app.forum.viewholder.ForumErrorViewHolder;
import app.forum.viewholder.ForumMyProfileViewHolder;
import app.forum.viewholder.ForumTagViewHolder;
import app.forum.viewholder.ForumTopicViewHolder;
import app.forum.viewholder.ForumUserViewHolder;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;

import java.util.List;
import javax.inject.Inject;

public class ForumItemAdapter extends RecyclerView.Adapter
{
    private Context context;
    private List items;
    /**
     * The six codes must stay final and initialised with constants, since both switches below use
     * them as case labels.
     */
    private final int topicType =1;
    private final int sectionType =2;
    private final int userType = 3;
    private final int tagType =4;
    private final int draftType = 5;
    private final int errorType =6;
    private boolean isReadOnly;
    private AdActionListener topicListener;
    /**
     * Set by injection or by ForumItemAdapterBinder after construction, and handed to tag rows
     * when their holders are built.
     */
    @Inject
    ForumCommentLikePresenter userSource;
    /**
     * Handed to user rows when their holders are built.
     */
    @Inject
    ForumSubscribePresenter commonSource;
    private DraftListCallback draftListener;

    @Inject
    public ForumItemAdapter()
    {

    }

    /**
     * User and tag rows also receive the list size along with their position, for example position
     * 2 of 5 items.
     */
    private void bindUser(ForumUserViewHolder holder, int position)
    {
        ForumUser forumUser = (ForumUser)items.get(position);
        if (forumUser != null)
        {
            holder.bind(items.size(), forumUser, position);
        }
    }

    private void bindSection(ForumMyProfileViewHolder holder, int position)
    {
        ForumSectionItem forumSectionItem = (ForumSectionItem) items.get(position);
        if (forumSectionItem != null)
        {
            holder.bind(forumSectionItem);
        }
    }

    private void bindTag(ForumTagViewHolder holder, int position)
    {
        ForumTag forumTag = (ForumTag) items.get(position);
        if (forumTag != null)
        {
            holder.bind(items.size(), forumTag, position);
        }
    }

    /**
     * isReadOnly is read at bind time, so setReadOnly takes effect on each row the next time it is
     * bound.
     */
    private void bindTopic(ForumTopicViewHolder holder, int position)
    {
        ForumTopic forumTopic = (ForumTopic) items.get(position);
        if (forumTopic != null)
        {
            holder.bind(forumTopic, position, isReadOnly);
        }
    }

    private void bindDraft(ForumDraftViewHolder holder, int position)
    {
        DraftItem forumDraft = (DraftItem) items.get(position);
        if (forumDraft != null)
        {
            holder.bind(forumDraft, position);
        }
    }

    private void bindError(ForumErrorViewHolder holder, int position)
    {
        ForumErrorItem forumErrorItem = (ForumErrorItem) items.get(position);
        if (forumErrorItem != null)
        {
            holder.bind(forumErrorItem);
        }
    }

    /**
     * Must run before the adapter is attached, because getItemCount reads items directly and
     * context is passed into each new holder. The list is held as given rather than copied.
     */
    public void setItems(List items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    public void setReadOnly(boolean isReadOnly)
    {
        this.isReadOnly = isReadOnly;
    }

    public void setDraftListener(DraftListCallback draftListener)
    {
        this.draftListener = draftListener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        if(items.get(position) instanceof ForumTopic) {
            return topicType;
        }
        if(items.get(position) instanceof ForumSectionItem) {
            return sectionType;
        }
        if(items.get(position) instanceof ForumUser) {
            return userType;
        }
        if(items.get(position) instanceof ForumTag) {
            return tagType;
        }
        if(items.get(position) instanceof DraftItem) {
            return draftType;
        }
        if(items.get(position) instanceof ForumErrorItem) {
            return errorType;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Switches on the holder's own type, which was fixed when it was created from
        // getItemViewType, so the cast in each branch matches the holder built for that code.
        switch (holder.getItemViewType())
        {
            case userType:
                bindUser((ForumUserViewHolder) holder, position);
                break;
            case  tagType:
                bindTag((ForumTagViewHolder) holder, position);
                break;
            case  topicType:
                bindTopic((ForumTopicViewHolder) holder, position);
                break;
            case sectionType:
                bindSection((ForumMyProfileViewHolder)holder,position);
                break;
            case draftType:
                bindDraft((ForumDraftViewHolder)holder,position);
                break;
            case errorType:
                bindError((ForumErrorViewHolder) holder,position);
                break;
            default:break;
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder forumCommonViewHolder = null;
        View view;
        // Layouts are inflated with the parent's context, while the holders get the context stored
        // by setItems.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch(viewType)
        {
            case userType:
                view = layoutInflater.inflate(R.layout.forum_common_view_holder, parent, false);
                forumCommonViewHolder = new ForumUserViewHolder(context, view,commonSource);
                break;
            case tagType:
                view = layoutInflater.inflate(R.layout.forum_common_view_holder, parent, false);
                forumCommonViewHolder = new ForumTagViewHolder(context, view, userSource);
                break;
            case topicType:
                view = layoutInflater.inflate(R.layout.forum_topic_list_item, parent, false);
                // The flagged-profile check and topicListener are read once here, so later changes
                // reach only holders built after this point.
                forumCommonViewHolder = new ForumTopicViewHolder(view,context,false,topicListener, CycleAppUtils.hasFlaggedForumProfile(context));
                break;
            case sectionType:
                view = layoutInflater.inflate(R.layout.forum_user_section_view_holder, parent, false);
                forumCommonViewHolder = new ForumMyProfileViewHolder(context,view);
                break;
            case draftType:
                view = layoutInflater.inflate(R.layout.forum_user_draft_view_holder, parent, false);
                // draftListener is captured when the holder is built, so setDraftListener must
                // come before the list is laid out to reach these rows.
                forumCommonViewHolder = new ForumDraftViewHolder(context,draftListener,view);
                break;
            case errorType:
                view = layoutInflater.inflate(R.layout.forum_error_view_holder, parent, false);
                forumCommonViewHolder = new ForumErrorViewHolder(view);
                break;
            default:break;
        }
        return forumCommonViewHolder;
    }

    /**
     * Like setDraftListener, this affects only topic holders created after the call.
     */
    public void setTopicListener(AdActionListener topicListener)
    {
        this.topicListener = topicListener;
    }
}
