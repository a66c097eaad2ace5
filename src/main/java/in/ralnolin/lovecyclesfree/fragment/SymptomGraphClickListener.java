package in.ralnolin.lovecyclesfree.fragment;

import java.util.Date;

import in.ralnolin.lovecyclesfree.adapter.GraphRowAdapter;

/**
 * A tapped symptom row of the notes graph opens that day's notes on the Symptoms tab.
 */
class SymptomGraphClickListener implements GraphRowAdapter.RowListener {
    final NotesGraphFragment fragment;

    SymptomGraphClickListener(NotesGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowSelected(Date date) {
        fragment.openNotes(date, "SymptomsFragment");
    }
}
