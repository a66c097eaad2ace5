/*
 * Lists the active account's cervical mucus entries, newest first and capped at 500, showing each
 * one's type as a localized name. The list is rebuilt on every resume, while onItemUpdated
 * forwards single-date changes to the adapter.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.os.Bundle;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.MucusHistoryAdapter;
import in.ralnolin.lovecyclesfree.callbacks.history.SymptomListener;
import in.ralnolin.lovecyclesfree.model.MucusData;
import in.ralnolin.lovecyclesfree.model.MucusEntry;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MucusHistoryActivity extends BaseHistoryActivity implements SymptomListener {

    private MucusHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getResources().getString(R.string.symptom_mucus_text));
        setScreenName("MucusHistory");
        setupToolbar(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onItemUpdated(String dateString) {
        // Has no effect until loadHistory has built an adapter.
        if(adapter != null) {
            adapter.updateItem(dateString);
        }
    }

    private void loadHistory() {
        List<Date> MucusDataList = new ArrayList<>();
        List<MucusEntry> mucusHistoryList = new ArrayList<>();
        DatabaseHelper mDbHelper = new DatabaseHelper();
        List<MucusData> mucusData = mDbHelper.getMucusRecords(this, activeEmail,"");
        for (int i = 0; i < mucusData.size(); i++) {
            // Records with mucus type 0 are left out; a date that fails to parse is skipped after
            // printing its trace.
            if(mucusData.get(i).getMucusType() != 0) {
                try {
                    MucusDataList.add(storageDateFormat.parse(mucusData.get(i).getDateText()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Newest first, so the 500 cap drops the oldest entries.
        Collections.sort(MucusDataList, Collections.reverseOrder());
        int listSize = MucusDataList.size();
        if(listSize > 500)
            listSize = 500;
        showEmptyState(listSize, getResources().getString(R.string.HistoryListEmptyText));
        DatabaseHelper mDLHelper = null;
        if(listSize > 0) {
            mDLHelper = new DatabaseHelper();
        }
        for (int i = 0; i < listSize; i++) {
            MucusEntry entry = new MucusEntry();
            entry.setDate(MucusDataList.get(i));
            entry.setDisplayDate(CycleRepository.formatDate(MucusDataList.get(i), dateFormat, timeFormat));
            if(mDLHelper != null) {
                // The type is fetched again per date with the storage-formatted date and converted
                // to a display name.
                int mucusType = mDLHelper.getMucusType(this, activeEmail, storageDateFormat.format(MucusDataList.get(i)));
                entry.setMucusTypeName(getMucusTypeName(mucusType));
            }
            mucusHistoryList.add(entry);
        }
        adapter = new MucusHistoryAdapter(this, mucusHistoryList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps 1 to sticky, 2 to creamy, 3 to egg white and 4 to watery. Any other number, including
     * 0, gives an empty string.
     */
    private String getMucusTypeName(int mucusTypeNumber) {
        String mucusTypeName = "";
        if (mucusTypeNumber == 1)
            mucusTypeName = getString(R.string.MucusTypeSticky);
        else if (mucusTypeNumber == 2)
            mucusTypeName = getString(R.string.MucusTypeCreamy);
        else if (mucusTypeNumber == 3)
            mucusTypeName = getString(R.string.MucusTypeEggWhite);
        else if (mucusTypeNumber == 4)
            mucusTypeName = getString(R.string.MucusTypeWatery);
        return mucusTypeName;
    }
}
