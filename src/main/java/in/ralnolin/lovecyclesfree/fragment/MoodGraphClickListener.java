package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped mood row of the notes graph opens that day's notes on the Moods tab.
 */
class MoodGraphClickListener extends GraphRowClickListener {
    MoodGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "MoodsFragment");
    }
}
