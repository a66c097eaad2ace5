/*
 * Lists the active account's cycle start dates with each cycle's length, flags lengths outside 21
 * to 45 days, and deletes a chosen start date together with its flow days. reloadHistory reads the
 * account and calls populateList, which builds parallel date and duration arrays for a
 * HistoryAdapter. confirmDelete keeps the picked date in selDate and opens a dialog whose
 * onConfirm callback deletes it and rebuilds the list. onCreateView must have run first, since
 * both list methods use the views it finds.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.db.DatabaseOps;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ConfirmationCallback;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryFragment extends Fragment implements ConfirmationCallback{

    boolean shown = false;
    private FontManager fontManager;
    private String accountName;
    private CycleCalculator prefs;
    private AppHelper appState;
    private Date[] startDateData;
    private String[] durationData;
    private TextView txtWarning;
    private View mainView;
    private ListView listHistory;
    private Date selDate;
    private HistoryAdapter adapter;
    private Button btnAddNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.history_fragment, container, false);
        prefs = CycleCalculator.getInstance(getActivity());
        fontManager = FontManager.getInstance();
        appState = AppHelper.getInstance(getActivity());
        btnAddNew = (Button) mainView.findViewById(R.id.but_add_new);
        btnAddNew.setOnClickListener(new HistoryDatePickerClickListener(this));
        TextView label1 = (TextView) mainView.findViewById(R.id.txt_strtdt);
        label1.setTypeface(fontManager.loadTypeface(getActivity(), 1));
        TextView label2 = (TextView) mainView.findViewById(R.id.txt_duration);
        label2.setTypeface(fontManager.loadTypeface(getActivity(), 1));
        txtWarning = (TextView) mainView.findViewById(R.id.txt_star_display);
        txtWarning.setVisibility(View.INVISIBLE);
        txtWarning.setTypeface(fontManager.loadTypeface(getActivity(), 2));
        return mainView;
    }

    public void setShown(boolean flag) {
        shown = flag;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Must run before populateList and onConfirm, which read accountName; an unset ActiveAccount
     * gives an empty string. It clears the app's refresh-needed flag before rebuilding.
     */
    public void reloadHistory() {
        accountName = SharedPrefs.getString(getActivity(), "ActiveAccount", "");
        appState.setHistoryRefreshNeeded(false);
        populateList();
    }

    public void populateList() {
        // Index 0 gets an in-progress text instead of a length. The subtraction below is positive
        // only when this list runs newest first.
        List<Date> dates = (List<Date>) prefs.getPeriodDates(getActivity(), accountName).get("StartDate");
        listHistory = (ListView) mainView.findViewById(R.id.history_list_view);
        startDateData = new Date[dates.size()];
        durationData = new String[dates.size()];
        boolean showWarning = false;
        for (int i = 0; i < dates.size(); i++) {
            startDateData[i] = AppUtils.getMaxDate();
            startDateData[i] = dates.get(i);
            durationData[i] = " ";
            if (i == 0) {
                if(prefs.isLate()){
                    durationData[i] = " " + getResources().getString(R.string.txt_duration_progress1);
                }
                else{
                    durationData[i] = " " + getResources().getString(R.string.txt_duration_progress2);
                }
            } else {
                // cycle length in days between two consecutive start dates
                Date date1 = dates.get(i - 1);
                Date date2 = dates.get(i);
                long diff = date1.getTime() - date2.getTime();
                // Hours plus one, then whole days. A 28-day span is 672 hours, and 673 / 24 = 28.
                // A 28-day span shortened by a daylight-saving hour gives 671 + 1 = 672, still 28.
                diff = (diff / (1000 * 60 * 60)) + 1;
                diff = diff/24;
                durationData[i] = " " + Long.toString(diff);
                // Lengths under 21 or over 45 days get an asterisk and turn on the warning line;
                // for example, 18 shows as " 18" plus the asterisk.
                if((diff < 21) || diff > 45){
                    durationData[i] = durationData[i] + getResources().getString(R.string.punctuation_name_asterisk);
                    showWarning = true;
                }
            }

        }
        if (showWarning) {
            txtWarning.setVisibility(View.VISIBLE);
            txtWarning.setText(getResources().getString(R.string.history_invalid_text));
        } else {
            txtWarning.setText("");
        }
        adapter = new HistoryAdapter(this, getActivity(), startDateData, durationData);
        listHistory.setAdapter(adapter);
    }

    /**
     * Keeps the row's date in selDate for onConfirm and shows a confirmation dialog with this
     * fragment as its callback. The message shows the date in the caller's format.
     */
    final void confirmDelete(int position, SimpleDateFormat dateFormat) {
        selDate = startDateData[position];
        AppUtils.showActiveDialog(getActivity(),true,false,false,false,getResources().getString(R.string.calendar_delete_dialog_title_text),Html.fromHtml(getResources().getString(R.string.selected_date_text) + " " + dateFormat.format(selDate)).toString(),"",this);
    }

    @Override
    public void onConfirm() {
        try {
            // Dates are keyed in the database as dd-MMM-yyyy with US month names, so this one
            // format is used both for lookups and for parsing the stored flow end.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            AnalyticsTracker.trackEvent("cycle_events", "button_press", "HistoryDeleteStart", getActivity());
            appState.setDataChanged(true);
            DatabaseOps dbh = new DatabaseOps(getActivity());
            dbh.open();
            dbh.deleteStartDate(accountName, sdf.format(selDate), "Deleted");
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(selDate);
            // The default number of flow days to clear is the period length. A stored flow end
            // other than AppUtils.getMaxDate() replaces it with the span plus 2. Example: an end 4
            // days after the start gives 97 / 24 = 4, so 6 days are cleared, the start included.
            long flowdays = prefs.getPeriodLength();
            Date d1 = cal2.getTime();
            Date d2 = sdf.parse(dbh.getFlowEndDate(accountName, sdf.format(selDate)));
            if (d2.getTime() != AppUtils.getMaxDate().getTime()) {
                long diff = d2.getTime() - d1.getTime();
                diff = (diff / (1000 * 60 * 60)) + 1;
                diff = diff / 24;
                flowdays = diff + 2;
            }
            // Sets flow to 0 with status Deleted on each day from the start onward.
            for (int i = 0; i < flowdays; i++) {
                Date date = cal2.getTime();
                dbh.updateFlowData(accountName, sdf.format(date), 0, "Deleted");
                cal2.add(Calendar.DATE, 1);
            }
            prefs.setLastUpdate(AppUtils.getCurrentTimeSeconds());
            dbh.close();
            // The list is rebuilt from the changed data before the sync time is set and
            // saveTimeStamps writes the timestamps for the account.
            populateList();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selDate);
            prefs.setLastSyncTime(AppUtils.getCurrentTimeSeconds());
            prefs.saveTimeStamps(getActivity(), accountName);

        }
        catch (Exception e) {
        // Any exception, such as a flow end that does not parse, only prints its stack trace and
        // skips the remaining steps, including closing the database and rebuilding the list.
        e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {

    }
}
