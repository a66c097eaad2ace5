package in.ralnolin.lovecyclesfree.fragment;

/**
 * A tapped symptom row of the notes graph opens that day's notes on the Symptoms tab.
 */
class SymptomGraphClickListener extends GraphRowClickListener {
    SymptomGraphClickListener(NotesGraphFragment fragment) {
        super(fragment, "SymptomsFragment");
    }
}
