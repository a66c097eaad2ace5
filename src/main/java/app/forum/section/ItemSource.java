package app.forum.section;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose items are grouped under channel headers, as the sticky-header tag grid shows
 * them: the number of channels, each channel's header view and the number of items under each.
 */
public interface ItemSource {
    int getChannelCount();

    View getChannelView(int position, View convertView, ViewGroup parent);

    /** The number of items under the channel at this position. */
    int getTagId(int position);
}
