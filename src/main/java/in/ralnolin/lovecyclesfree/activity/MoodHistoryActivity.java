/*
 * Lists the active account's mood entries, newest first and capped at 500. Each entry carries the
 * stored mood codes plus the names and classifications looked up from the PredictionManager
 * symptom map. loadHistory runs on every resume, and onItemUpdated forwards single-date changes to
 * the current adapter.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.os.Bundle;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.MoodHistoryAdapter;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.callbacks.history.SymptomListener;
import in.ralnolin.lovecyclesfree.model.SymptomDefinition;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.model.SymptomHistoryItem;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MoodHistoryActivity extends BaseHistoryActivity implements SymptomListener {

    private MoodHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getResources().getString(R.string.mood_text));
        setupToolbar(this);
        setScreenName("MoodsHistory");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onItemUpdated(String dateString) {
        // Ignored until the first loadHistory has created an adapter.
        if(adapter != null) {
            adapter.updateItem(dateString);
        }
    }

    public void loadHistory() {
        AnalyticsTracker.logButtonEvent("graph_events", "button_press", "GraphMood", this);
        List<Date> moodDataList = new ArrayList<>();
        List<SymptomHistoryItem> moodHistoryList = new ArrayList<>();
        DatabaseHelper mDbHelper = new DatabaseHelper();
        List<DayRecord> moodData = mDbHelper.getMoodRecords(this, activeEmail,"");
        for (int i = 0; i < moodData.size(); i++) {
            // Only records with a non-empty mood string count; a date that fails to parse is
            // skipped after printing its trace.
            if(!moodData.get(i).getMoods().equals("")) {
                try {
                    moodDataList.add(storageDateFormat.parse(moodData.get(i).getDateText()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sorting newest first before capping means the 500 kept entries are the most recent.
        Collections.sort(moodDataList, Collections.reverseOrder());
        int listSize = moodDataList.size();
        if(listSize > 500)
            listSize = 500;
        showEmptyState(listSize, getResources().getString(R.string.HistoryListEmptyText));
        DatabaseHelper mDLHelper = null;
        if(listSize > 0) {
            mDLHelper = new DatabaseHelper();
        }
        for (int i = 0; i < listSize; i++) {
            SymptomHistoryItem entry = new SymptomHistoryItem();
            entry.setDate(moodDataList.get(i));
            entry.setDisplayDate(CycleRepository.formatDate(moodDataList.get(i), dateFormat, timeFormat));
            if(mDLHelper != null) {
                // The mood string is re-read for each date and holds codes joined by "_"; it is
                // also stored raw on the entry.
                String moodString = mDLHelper.getMoodSymptoms(this, activeEmail, storageDateFormat.format(moodDataList.get(i)));
                entry.setSymptomCodes(moodString);
                if(!TextUtils.isEmpty(moodString)) {
                    String[] moods = moodString.split("_");
                    PredictionManager mgr = PredictionManager.getInstance();
                    // Both arrays are sized to the number of codes; index only advances after a
                    // successful lookup.
                    String[] moodNames = new String[moods.length];
                    int[] moodClassifications = new int[moods.length];
                    StringBuilder names = new StringBuilder();
                    int index = 0;
                    for(String mood : moods) {
                        try {
                            moodNames[index] = ((SymptomDefinition) mgr.getSymptomMap(this).get(mood)).getName();
                            names.append(moodNames[index]);
                            names.append(" ");
                            moodClassifications[index] = ((SymptomDefinition) mgr.getSymptomMap(this).get(mood)).getClassification();
                            index += 1;
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                    entry.setSymptomNames(moodNames);
                    entry.setClassifications(moodClassifications);
                    // The text is the names each followed by one space, so it ends with a trailing
                    // space.
                    entry.setSymptomText(names.toString());
                }
            }
            moodHistoryList.add(entry);
        }
        adapter = new MoodHistoryAdapter(this, moodHistoryList);
        recyclerView.setAdapter(adapter);
    }
}
