package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped weight row of the notes graph opens that day's notes on the Notes tab.
 */
class WeightGraphClickListener extends GraphRowClickListener {
    WeightGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "NotesFragment");
    }
}
