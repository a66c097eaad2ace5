/*
 * Lists the active account's notes, newest first and capped at 500, with each entry showing its
 * date and the note text read again from the database. loadHistory runs on every resume, and
 * onItemUpdated passes single-date changes to the existing adapter.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.os.Bundle;
import android.view.View;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.NoteHistoryAdapter;
import in.ralnolin.lovecyclesfree.callbacks.history.SymptomListener;
import in.ralnolin.lovecyclesfree.model.NoteEntry;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NoteHistoryActivity extends BaseHistoryActivity implements SymptomListener {

    private NoteHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getResources().getString(R.string.note_text));
        // This history screen shows the header divider.
        headerDivider.setVisibility(View.VISIBLE);
        setupToolbar(this);
        setScreenName("NoteHistory");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onItemUpdated(String dateString) {
        // Ignored until loadHistory has created an adapter.
        if(adapter != null) {
            adapter.updateItem(dateString);
        }
    }

    public void loadHistory() {
        AnalyticsTracker.logButtonEvent("graph_events", "button_press", "GraphNote", this);
        List<Date> noteDataList = new ArrayList<>();
        List<NoteEntry> noteHistoryList = new ArrayList<>();
        DatabaseHelper mDbHelper = new DatabaseHelper();
        List<DayRecord> noteData = mDbHelper.getNoteRecords(this, activeEmail,"");
        for (int i = 0; i < noteData.size(); i++) {
            // Only days with a non-empty note are listed; a date that fails to parse is skipped
            // after printing its trace.
            if(!noteData.get(i).getNote().equals("")) {
                try {
                    noteDataList.add(storageDateFormat.parse(noteData.get(i).getDateText()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sorting newest first means the 500 cap keeps the most recent notes.
        Collections.sort(noteDataList, Collections.reverseOrder());
        int listSize = noteDataList.size();
        if(listSize > 500)
            listSize = 500;
        showEmptyState(listSize, getResources().getString(R.string.HistoryListEmptyText));
        DatabaseHelper mDLHelper = null;
        if(listSize > 0) {
            mDLHelper = new DatabaseHelper();
        }
        for (int i = 0; i < listSize; i++) {
            NoteEntry entry = new NoteEntry();
            entry.setDate(noteDataList.get(i));
            entry.setDisplayDate(CycleRepository.formatDate(noteDataList.get(i), dateFormat, timeFormat));
            if(mDLHelper != null) {
                // Note text is fetched per date using the storage date format, not taken from the
                // records loaded above.
                entry.setNote(mDLHelper.getNoteText(this, activeEmail, storageDateFormat.format(noteDataList.get(i))));
            }
            noteHistoryList.add(entry);
        }
        // Each load installs a fresh adapter in place of the previous one.
        adapter = new NoteHistoryAdapter(this, noteHistoryList);
        recyclerView.setAdapter(adapter);
    }
}
