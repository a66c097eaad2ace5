/*
 * Feeds a tag chooser: channel headers come from the channel list through the ItemSource methods,
 * and tag buttons come from the tag list through the BaseAdapter methods. A tag click only reports
 * the tag's position, id and name to the DraftListCallback. The caller then marks the tag with
 * selectTag or deselectTag, which set its flag and redraw. setFilter stores the query used to
 * highlight names and passes it to a SearchFilter that was given the same three lists at
 * construction.
 */
package forum.adapter;

import app.util.CycleAppUtils;
import app.util.SearchFilter;

import app.ui.binding.TagSelectionBodyBinding;
import app.ui.binding.TagSelectionHeaderBinding;

import app.forum.draft.DraftListCallback;
import app.forum.section.ItemSource;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;

import java.util.ArrayList;
import java.util.List;

public class ForumTagAdapter extends BaseAdapter implements ItemSource
{
    private final Context context;
    private final List channels;
    private final ArrayList tags;
    private final ArrayList tagIds;
    private final LayoutInflater inflater;
    private final SearchFilter filter;
    /**
     * Null until setFilter runs, and passed as is to the highlighting of every tag name.
     */
    private String query;
    private final DraftListCallback listener;

    public ForumTagAdapter(Context context, List channels, ArrayList tags, ArrayList tagIds,DraftListCallback listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.channels = channels;
        this.tags= tags;
        this.tagIds= tagIds;
        this.filter = new SearchFilter();
        this.filter.setForumChannels(channels, tags, tagIds);

    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public View getChannelView(int pos, View view, ViewGroup viewGroup) {
        View myView;
        TagSelectionHeaderBinding viewHolder;
        if(view == null){
            viewHolder = TagSelectionHeaderBinding.inflate(inflater, viewGroup, false);
            myView = viewHolder.getRootView();
            myView.setTag(viewHolder);
        }else {
            myView = view;
            viewHolder = (TagSelectionHeaderBinding) view.getTag();
        }
        viewHolder.tagSelectionHeaderText.setText(((ForumChannel)channels.get(pos)).getChannelName());
        return myView;
    }

    /**
     * The element is unboxed from Integer, so tagIds must hold Integer values and pos must be
     * within its size.
     */
    @Override
    public int getTagId(int pos) {
        return (int)tagIds.get(pos);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        View myView;
        TagSelectionBodyBinding viewHolder;
        if(view == null){
            viewHolder = TagSelectionBodyBinding.inflate(inflater, viewGroup, false);
            myView = viewHolder.getRoot();
            myView.setTag(viewHolder);
        }else {
            myView = view;
            viewHolder = (TagSelectionBodyBinding) view.getTag();
        }

        // Selected tags get the filled shape with white text, and the others get the outline with
        // dark text. Both branches set each property, so a recycled row keeps nothing from its
        // previous tag.
        if(((ForumTag)tags.get(pos)).isTagSelected()){
            viewHolder.tagsNameButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
            viewHolder.tagsNameButton.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            viewHolder.tagsNameButton.setBackgroundResource(R.drawable.green_oval_outline);
            viewHolder.tagsNameButton.setTextColor(Color.parseColor("#121212"));
        }
        viewHolder.tagsNameButton.setVisibility(View.GONE);
        viewHolder.tagsNameButton.setVisibility(View.VISIBLE);
        // Names are shown with a leading #, so a tag named sleep appears as #sleep, with any
        // matches of the query highlighted.
        CycleAppUtils.setHighlightedText(context, viewHolder.tagsNameButton, query, "#"+ ((ForumTag)tags.get(pos)).getTagName());
        // A new listener is set on each bind, so a recycled button reports its current position
        // and not the one it was first drawn for.
        viewHolder.tagsNameButton.setOnClickListener((View pView)->onTagClicked(pos, pView));
        return myView;
    }

    private void onTagClicked(int pos, View pView) {
        listener.onTagSelected(pos, ((ForumTag)tags.get(pos)).getTagId(), ((ForumTag)tags.get(pos)).getTagName());
    }

    /**
     * Changes the tag object itself, so the flag is shared with anyone else holding the same list.
     */
    public void selectTag(int selectedPosition) {
        ((ForumTag)tags.get(selectedPosition)).setTagSelected(true);
        notifyDataSetChanged();
    }

    public void deselectTag(int selectedPosition) {
        ((ForumTag)tags.get(selectedPosition)).setTagSelected(false);
        notifyDataSetChanged();
    }

    public void setFilter(String filterText) {
        query = filterText;
        this.filter.filterForumChannels(filterText);
        notifyDataSetChanged();
    }
}
