package adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are grouped in sections: each section is a header row
 * followed by its items. Header rows have view type 2.
 */
public abstract class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_HEADER = 2;
    protected static final int VIEW_TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getItemCountForSection(int section);

    public abstract void onBindSectionHeader(RecyclerView.ViewHolder holder, int section);

    public abstract void onBindSectionItem(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewTypeForItem(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCountForSection(section);
        }
        return count;
    }

    /**
     * Returns {section, relative position}, where a relative position of -1 is the header.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getItemCountForSection(section);
            if (position < end) {
                return new int[]{section, position - start - 1};
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            return VIEW_TYPE_HEADER;
        }
        return getItemViewTypeForItem(location[0], location[1], position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            onBindSectionHeader(holder, location[0]);
        } else {
            onBindSectionItem(holder, location[0], location[1], position);
        }
    }
}
