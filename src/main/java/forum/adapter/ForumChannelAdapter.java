/*
 * Shows channel items as rows with a name and a check box, one of which can be marked as chosen.
 * setSelectedPosition stores the chosen index, sets each item's selected flag to match, and asks
 * the list to redraw. getView then checks only the row whose index equals the stored position. The
 * list given to the constructor is held as given rather than copied, so later changes to it appear
 * at the next redraw.
 */
package forum.adapter;

import app.ui.binding.ForumReportAbuseHolderBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.forum.model.ChannelSelectItem;

import java.util.List;

public class ForumChannelAdapter extends BaseAdapter{

    /**
     * -1 means no row is chosen: getView checks only the row whose index equals this value, so -1
     * leaves every box unchecked.
     */
    private int selectedPosition = -1;
    private final List channels;
    private final LayoutInflater inflater;

    public ForumChannelAdapter(Context context, List channels) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.channels = channels;
    }

    /**
     * Each element is cast to ChannelSelectItem, so the list may hold only that type or nulls.
     * Flags are set before notifyDataSetChanged so the rows redraw from matching data.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < channels.size(); i++) {
            ChannelSelectItem item = (ChannelSelectItem) channels.get(i);
            if (item != null) {
                item.setSelected(i == position);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumReportAbuseHolderBinding viewHolder;
        View myView;
        // A new row stores its binding as the view tag, so a recycled row can reuse it without
        // looking up its child views again.
        if (convertView == null) {
            viewHolder = ForumReportAbuseHolderBinding.inflate(inflater, parent, false);
            myView = viewHolder.getRoot();
            myView.setTag(viewHolder);
        }
        else
        {
            myView = convertView;
            viewHolder = (ForumReportAbuseHolderBinding)convertView.getTag();
        }
        ChannelSelectItem currentChannel = (ChannelSelectItem) channels.get(position);
        if (currentChannel != null)
        {
            viewHolder.reportAbuseText.setText(currentChannel.getChannelName());
        }
        // The selected flag is also written into an item when its row is drawn. A null item
        // leaves the recycled row's text and check state as they were.
        if (currentChannel != null) {
            if (selectedPosition != position) {
                viewHolder.reportAbuseCheckBox.setChecked(false);
                currentChannel.setSelected(false);
            } else {
                viewHolder.reportAbuseCheckBox.setChecked(true);
                currentChannel.setSelected(true);
            }
        }
        return myView;
    }
}
