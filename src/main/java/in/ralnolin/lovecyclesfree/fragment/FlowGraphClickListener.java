package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped flow row of the notes graph opens that day's notes on the Notes tab.
 */
class FlowGraphClickListener extends GraphRowClickListener {
    FlowGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "NotesFragment");
    }
}
