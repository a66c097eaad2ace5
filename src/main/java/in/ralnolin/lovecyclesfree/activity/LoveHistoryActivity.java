/*
 * Lists the active account's logged love entries, newest first and capped at 500. For each date it
 * shows whether the entry was marked protected or unprotected. The list is rebuilt from the
 * database on every resume, while onItemUpdated forwards single-date changes to the current
 * adapter.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.os.Bundle;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.LoveHistoryAdapter;
import in.ralnolin.lovecyclesfree.callbacks.history.SymptomListener;
import in.ralnolin.lovecyclesfree.model.HistoryEntry;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LoveHistoryActivity extends BaseHistoryActivity implements SymptomListener {

    private LoveHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getResources().getString(R.string.love_text));
        setupToolbar(this);
        setScreenName("LoveHistory");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onItemUpdated(String dateString) {
        if(adapter != null) {
            adapter.updateItem(dateString);
        }
    }

    public void loadHistory() {
        AnalyticsTracker.logButtonEvent("graph_events", "button_press", "GraphLove", this);
        List<Date> LoveDataList = new ArrayList<>();
        List<HistoryEntry> loveHistoryList = new ArrayList<>();
        DatabaseHelper mDbHelper = new DatabaseHelper();
        List<DayRecord> loveData = mDbHelper.getLoveRecords(this, activeEmail,"");
        for (int i = 0; i < loveData.size(); i++) {
            // Only records with a non-zero love value count; a date that fails to parse is skipped
            // after printing the trace.
            if(loveData.get(i).getLoveValue() != 0) {
                try {
                    LoveDataList.add(storageDateFormat.parse(loveData.get(i).getDateText()));
                } catch (ParseException e) {
                e.printStackTrace();
                }
            }
        }
        // Reverse order puts the most recent date first, so the 500-entry cap keeps the newest
        // entries.
        Collections.sort(LoveDataList, Collections.reverseOrder());
        int listSize = LoveDataList.size();
        if(listSize > 500)
            listSize = 500;
        // The capped count decides whether the empty-list message shows.
        showEmptyState(listSize, getResources().getString(R.string.HistoryListEmptyText));
        DatabaseHelper mDLHelper = null;
        if(listSize > 0) {
            mDLHelper = new DatabaseHelper();
        }
        for (int i = 0; i < listSize; i++) {
            HistoryEntry entry = new HistoryEntry();
            entry.setDisplayDate(CycleRepository.formatDate(LoveDataList.get(i), dateFormat, timeFormat));
            entry.setDate(LoveDataList.get(i));
            if(mDLHelper != null) {
                // Protection is looked up per date using the storage date format. A value of 2
                // gives the protected label, 3 the unprotected label, and any other value leaves
                // the entry without protection text.
                int protection = mDLHelper.getLoveProtection(this, activeEmail,storageDateFormat.format(LoveDataList.get(i)));
                if(protection == 2){
                    entry.setProtectionText(getString(R.string.LoveProtected));
                }else if( protection == 3) {
                    entry.setProtectionText(getString(R.string.LoveUnProtected));
                }
            }
            loveHistoryList.add(entry);
        }
        // A new adapter replaces the old one on each load.
        adapter = new LoveHistoryAdapter(this, loveHistoryList);
        recyclerView.setAdapter(adapter);
    }
}
