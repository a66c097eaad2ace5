/*
 * Builds one text block of today's logged entries and shows it in a single TextView. onCreateView
 * must run before refreshNoteFragment, which writes into the view found there. Each entry becomes
 * a "label: value" line only when its value is non-empty, so a day with nothing logged leaves the
 * view blank. Love and pill entries show a check mark when a scan of the stored dates finds today.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.FontManager;

/**
 * The notes tab of the oldest version's main screen: what is logged for today (love, pill,
 * weight, temperature, note, symptoms, moods), one line each.
 */
public class NotesFragment extends Fragment
{
    /**
     * Set in onCreateView and null before it, so refreshNoteFragment depends on the view having
     * been created.
     */
    private TextView m_TodayNotesText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.notes_fragment, container, false);
        m_TodayNotesText = (TextView) view.findViewById(R.id.txt_today_notes);
        // Uses the FontManager's custom font number 2 for the whole summary.
        m_TodayNotesText.setTypeface(FontManager.getSingletonObject().getCustomFont(getActivity(), 2));
        return view;
    }

    public void refreshNoteFragment()
    {
        CycleManager cycleManager = CycleManager.getSingletonObject();
        // findDate compares with Date.equals, which compares exact milliseconds, so a stored date
        // matches only when it holds the very same instant as this value.
        Date today = CycleAppUtils.getTodayCalendar().getTime();
        StringBuilder notes = new StringBuilder();
        appendLine(notes, R.string.love_text, findDate(today, cycleManager.getLoveStatusCount(), 0) ? "\u2713" : "");
        appendLine(notes, R.string.pill_text, findDate(today, cycleManager.getPillCount(), 1) ? "\u2713" : "");
        appendLine(notes, R.string.weight_text, cycleManager.getWeight(today));
        appendLine(notes, R.string.temperature_text, cycleManager.getTemp(today));
        appendLine(notes, R.string.note_text, cycleManager.getNote(today));
        // Symptoms and moods are stored with "_" between items, so "a_b" is shown as "a, b".
        appendLine(notes, R.string.symptom_text, cycleManager.getSymptoms(today).replace("_", ", "));
        appendLine(notes, R.string.mood_text, cycleManager.getMoods(today).replace("_", ", "));
        m_TodayNotesText.setText(notes.toString());
    }

    /** Whether today is among the first count love (kind 0) or pill (kind 1) dates. */
    private boolean findDate(Date today, int count, int kind)
    {
        CycleManager cycleManager = CycleManager.getSingletonObject();
        for (int i = 0; i < count; i++) {
            // Any kind other than 0 reads the pill dates.
            Date date = kind == 0 ? cycleManager.getLoveStatusDate(i) : cycleManager.getPillDate(i);
            if (date.equals(today))
                return true;
        }
        return false;
    }

    private void appendLine(StringBuilder notes, int labelId, String value)
    {
        // An empty value adds no line. Every added line ends in a newline, so the text ends with
        // one too.
        if (!value.isEmpty())
            notes.append(getString(labelId)).append(": ").append(value).append('\n');
    }
}
