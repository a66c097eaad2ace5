package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped note row of the notes graph opens that day's notes on the Notes tab.
 */
class NoteGraphClickListener extends GraphRowClickListener {
    NoteGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "NotesFragment");
    }
}
