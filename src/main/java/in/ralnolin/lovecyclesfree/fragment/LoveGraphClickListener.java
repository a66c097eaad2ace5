package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped love row of the notes graph opens that day's notes on the Notes tab.
 */
class LoveGraphClickListener extends GraphRowClickListener {
    LoveGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "NotesFragment");
    }
}
