package in.ralnolin.lovecyclesfree.fragment;

import java.util.Date;

import in.ralnolin.lovecyclesfree.adapter.GraphRowAdapter;

/**
 * A tapped row of the notes graph opens that day's notes on the given tab; the graph's own
 * listeners (LoveGraphClickListener, ...) each name their tab.
 */
class GraphRowClickListener implements GraphRowAdapter.RowListener {
    final NotesGraphFragment fragment;
    final String tab;

    GraphRowClickListener(NotesGraphFragment fragment, String tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void onRowSelected(Date date) {
        fragment.openNotes(date, tab);
    }
}
