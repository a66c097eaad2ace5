package in.ralnolin.lovecyclesfree.fragment;

import java.util.Date;

import in.ralnolin.lovecyclesfree.adapter.GraphRowAdapter;

/**
 * A tapped note row of the notes graph opens that day's notes on the Notes tab.
 */
class NoteGraphClickListener implements GraphRowAdapter.RowListener {
    final NotesGraphFragment fragment;

    NoteGraphClickListener(NotesGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowSelected(Date date) {
        fragment.openNotes(date, "NotesFragment");
    }
}
