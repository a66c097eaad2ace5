package in.ralnolin.lovecyclesfree.fragment;

import java.util.Date;

import in.ralnolin.lovecyclesfree.adapter.GraphRowAdapter;

/**
 * A tapped temperature row of the notes graph opens that day's notes on the Notes tab.
 */
class TemperatureGraphClickListener implements GraphRowAdapter.RowListener {
    final NotesGraphFragment fragment;

    TemperatureGraphClickListener(NotesGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowSelected(Date date) {
        fragment.openNotes(date, "NotesFragment");
    }
}
