package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped temperature row of the notes graph opens that day's notes on the Notes tab.
 */
class TemperatureGraphClickListener extends GraphRowClickListener {
    TemperatureGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "NotesFragment");
    }
}
