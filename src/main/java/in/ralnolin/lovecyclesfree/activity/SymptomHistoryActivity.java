/*
 * Builds the symptom history list from the stored daily notes, newest first and capped at 500
 * dates, and hands it to a SymptomHistoryAdapter on the shared recycler view. onResume rebuilds
 * the list and adapter each time, and onQueryChanged forwards search text to whichever adapter was
 * built last.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.os.Bundle;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.SymptomHistoryAdapter;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.interfaces.history.SymptomListener;
import in.ralnolin.lovecyclesfree.model.DailyNote;
import in.ralnolin.lovecyclesfree.model.Symptom;
import in.ralnolin.lovecyclesfree.model.SymptomHistory;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SymptomHistoryActivity extends BaseHistoryActivity implements SymptomListener {
    private SymptomHistoryAdapter symptomAdapter;

    /**
     * Reads every note for the active account but keeps only the dates, then reads the symptom
     * string again per date, so each entry reflects what the database returns for that
     * storage-formatted date.
     */
    public void loadSymptomHistory() {
        AnalyticsTracker.trackCategoryEvent("graph_events", "button_press", "GraphSymptom", this);
        ArrayList<Date> dateArrayList = new ArrayList<>();
        ArrayList<SymptomHistory> symptomHistoryList = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper();

        List<DailyNote> timelineList = databaseHelper.getNotes(this, activeAccount, "");
        for (int i = 0; i < timelineList.size(); i++) {

            // Notes with an empty symptom string are skipped, and a date that fails to parse is
            // printed and left out rather than stopping the load.
            if (!timelineList.get(i).getSymptoms().equals("")) {
                try {
                    dateArrayList.add(storageDateFormat.parse(timelineList.get(i).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reverse order puts the newest date first, so the cap below keeps the most recent
        // entries.
        Collections.sort(dateArrayList, Collections.reverseOrder());

        // Show at most the 500 most recent entries
        int size = dateArrayList.size() > 500 ? 500 : dateArrayList.size();
        // A size of zero shows the empty-list text.
        showEmptyState(size, getResources().getString(R.string.HistoryListEmptyText));

        for (int i = 0; i < size; i++) {
            SymptomHistory symptomHistory = new SymptomHistory();
            symptomHistory.setDate(dateArrayList.get(i));
            String dateString = CycleRepository.formatDisplayDate(dateArrayList.get(i), dateFormat, locale);
            symptomHistory.setDisplayDate(dateString);
            String symptomIds = databaseHelper.getSymptomsForDate(this, activeAccount, storageDateFormat.format(dateArrayList.get(i)));
            symptomHistory.setSymptomIdString(symptomIds);

            if (!TextUtils.isEmpty(symptomIds)) {
                // IDs are joined by underscores, e.g. "3_7" gives two lookups, "3" and "7".
                String[] selectedSymptomId = symptomIds.split("_");
                PredictionManager manager = PredictionManager.getInstance();
                int[] symptomId = new int[selectedSymptomId.length];
                String[] symptomName = new String[selectedSymptomId.length];
                StringBuilder displaySymptoms = new StringBuilder();
                int position = 0;

                // If a lookup throws, for example for an ID missing from the map, the exception is
                // printed and position does not advance, so unfilled trailing slots stay null in
                // the names array and 0 in the IDs array.
                for (String aSelectedSymptomId : selectedSymptomId) {
                    try {
                        symptomName[position] = ((Symptom) manager.getSymptomMap(this).get(aSelectedSymptomId)).getName();
                        // Names are joined by spaces with a trailing one, e.g. "Cramps Headache ".
                        displaySymptoms.append(symptomName[position]).append(" ");
                        symptomId[position] = ((Symptom) manager.getSymptomMap(this).get(aSelectedSymptomId)).getId();
                        position++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                symptomHistory.setSymptomNames(symptomName);
                symptomHistory.setSymptomIds(symptomId);
                symptomHistory.setDisplaySymptoms(displaySymptoms.toString());
            }
            symptomHistoryList.add(symptomHistory);
        }
        // A new adapter replaces the old one on each load, so later filtering acts on fresh data.
        symptomAdapter = new SymptomHistoryAdapter(this, symptomHistoryList);
        recyclerView.setAdapter(symptomAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String symptomText = getResources().getString(R.string.symptom_text);
        titleText.setText(symptomText);
        setupBaseViews(this);
        setupScreen("SymptomsHistory");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up symptoms edited on other screens.
        loadSymptomHistory();
    }

    @Override
    public void onQueryChanged(String query) {
        // Queries arriving before the first load are ignored.
        if(symptomAdapter != null) {
            symptomAdapter.filter(query);
        }
    }
}
