package in.ralnolin.lovecyclesfree.fragment;

import java.util.Date;

import in.ralnolin.lovecyclesfree.adapter.GraphRowAdapter;

/**
 * A tapped pill row of the notes graph opens that day's notes on the Notes tab.
 */
class PillGraphClickListener implements GraphRowAdapter.RowListener {
    final NotesGraphFragment fragment;

    PillGraphClickListener(NotesGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowSelected(Date date) {
        fragment.openNotes(date, "NotesFragment");
    }
}
