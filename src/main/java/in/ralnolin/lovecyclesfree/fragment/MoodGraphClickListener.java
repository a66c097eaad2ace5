package in.ralnolin.lovecyclesfree.fragment;

import java.util.Date;

import in.ralnolin.lovecyclesfree.adapter.GraphRowAdapter;

/**
 * A tapped mood row of the notes graph opens that day's notes on the Moods tab.
 */
class MoodGraphClickListener implements GraphRowAdapter.RowListener {
    final NotesGraphFragment fragment;

    MoodGraphClickListener(NotesGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowSelected(Date date) {
        fragment.openNotes(date, "MoodsFragment");
    }
}
