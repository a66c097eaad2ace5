package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped pill row of the notes graph opens that day's notes on the Notes tab.
 */
class PillGraphClickListener extends GraphRowClickListener {
    PillGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "NotesFragment");
    }
}
