/*
 * Shows forum channels as sections, with each channel's tags as rows beneath them, on top of
 * SectionedRecyclerAdapter. The section count comes from channels and the row count per section
 * from that channel's tag list. Header and row bind calls both go to the single
 * ForumExploreViewHolder type. The injected tagListener and imageLoader are handed to every holder
 * created. setData must run before layout, because the counts read channels directly.
 */
package forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.SectionedRecyclerAdapter;

import app.forum.api.ForumCommentLikePresenter;
import app.forum.viewholder.ForumExploreViewHolder;
import app.util.IntPair;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class ForumExploreAdapter extends SectionedRecyclerAdapter {
    @Inject
    public ForumExploreAdapter() {
    }

    private List channels;
    private Context context;
    @Inject
    IntPair tagListener;


    @Inject
    ForumCommentLikePresenter imageLoader;

    @Override
    public int getSectionCount() {
        return channels.size();
    }

    @Override
    public int getItemCountForSection(int section) {
        // Every channel must have a non-null tag list. Its size, including any null entries, is
        // the row count.
        return ((ForumChannel)channels.get(section)).getChannelTags().size();
    }

    @Override
    public void onBindSectionHeader(RecyclerView.ViewHolder holder, int section) {
        bindGroupHolder((ForumExploreViewHolder) holder, section);
    }

    @Override
    public void onBindSectionItem(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
        bindChildHolder((ForumExploreViewHolder) holder, section, relativePosition, absolutePosition);
    }

    @Override
    public int getItemViewTypeForItem(int section, int relativePosition, int absolutePosition) {
        return super.getItemViewTypeForItem(section, relativePosition, absolutePosition);
    }

    public void bindGroupHolder(ForumExploreViewHolder viewHolder, int pos) {
        ForumChannel channel = (ForumChannel)channels.get(pos);
        viewHolder.setHeader(channel.getChannelName());
    }

    public void bindChildHolder(ForumExploreViewHolder viewHolder, int parentPos, int childPos, int idx) {
        ForumChannel channel = (ForumChannel)channels.get(parentPos);
        ArrayList list = channel.getChannelTags();
        ForumTag tag = (ForumTag)list.get(childPos);
        // count is the index of the last tag in the section, or -1 when this tag is null. For a
        // channel with 4 tags, every non-null row gets 3.
        int count = tag!=null ? list.size()-1 : -1;
        viewHolder.bind(count, parentPos, childPos, tag);
    }



    @Override
    public ForumExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // view type 2 is the section header
        if(viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_explore_header_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_explore_body_layout, parent, false);
        }
        // Header and row holders share one class and receive the same context, loader and
        // listener; only the inflated layout differs.
        return new ForumExploreViewHolder(context, view,imageLoader, tagListener);
    }


    public void setData(Context context, List list)
    {
        this.context = context;
        channels = list;
    }


    /**
     * Flips the following flag of one tag, found by the channel and tag positions carried in the
     * Intent's extras, then redraws the whole list. Bundle.getInt returns 0 for a missing key, so
     * absent extras point at the first tag of the first channel.
     */
    public void applyTagToggle(Intent data) {

        if(data.getExtras() != null)
        {
            int position = data.getExtras().getInt("ChannelItemPosIntentValue");
            int itemPosition = data.getExtras().getInt("TagItemPosIntentValue");
            ((ForumTag)((ForumChannel)channels.get(position)).getChannelTags().get(itemPosition)).setFollowing(!((ForumTag)((ForumChannel)channels.get(position)).getChannelTags().get(itemPosition)).isFollowing());
            notifyDataSetChanged();
        }
    }


}
