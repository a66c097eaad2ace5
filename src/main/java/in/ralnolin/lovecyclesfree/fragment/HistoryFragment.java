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
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import androidx.fragment.app.FragmentActivity;
import app.callbacks.ResumePauseListener;
import calendar.dialogs.ActiveDialogFragment;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the period start dates of the active account with the cycle length each one began, and
 * deletes a start date after the user confirms.
 */
public class HistoryFragment extends Fragment implements ResumePauseListener{

    boolean shown = false;
    private TypefaceManager fontManager;
    private String accountName;
    private CycleTracker prefs;
    private HelpManager appState;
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
        prefs = CycleTracker.getInstance(getActivity());
        fontManager = TypefaceManager.getInstance();
        appState = HelpManager.getInstance(getActivity());
        btnAddNew = (Button) mainView.findViewById(R.id.but_add_new);
        btnAddNew.setOnClickListener(new HistoryDatePickerClickListener(this));
        TextView label1 = (TextView) mainView.findViewById(R.id.txt_strtdt);
        label1.setTypeface(fontManager.getTypeface(getActivity(), 1));
        TextView label2 = (TextView) mainView.findViewById(R.id.txt_duration);
        label2.setTypeface(fontManager.getTypeface(getActivity(), 1));
        txtWarning = (TextView) mainView.findViewById(R.id.txt_star_display);
        txtWarning.setVisibility(View.INVISIBLE);
        txtWarning.setTypeface(fontManager.getTypeface(getActivity(), 2));
        return mainView;
    }

    public void setShown(boolean flag) {
        shown = flag;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Re-reads the active account before listing, so the list follows account switches, and clears
     * the refresh flag so the same change is not reloaded again.
     */
    public void reloadHistory() {
        accountName = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        appState.setDataLoaded(false);
        populateList();
    }

    /**
     * Row 0 has no later start, so it shows an in-progress text instead of a length. Lengths come
     * out positive only when the list runs from the latest start to the earliest.
     */
    public void populateList() {
        List<Date> dates = (List<Date>) prefs.getStartAndEndDates(getActivity(), accountName).get("StartDate");
        listHistory = (ListView) mainView.findViewById(R.id.history_list_view);
        startDateData = new Date[dates.size()];
        durationData = new String[dates.size()];
        boolean showWarning = false;
        for (int i = 0; i < dates.size(); i++) {
            startDateData[i] = CycleAppUtils.farFutureDate();
            startDateData[i] = dates.get(i);
            durationData[i] = " ";
            if (i == 0) {
                if(prefs.isCycleLate()){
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
                // Adding one hour before dividing by 24 absorbs a day that is an hour short.
                // Example: 28 days less one hour is 671 h, plus 1 is 672, and 672 / 24 gives 28.
                diff = (diff / (1000 * 60 * 60)) + 1;
                diff = diff/24;
                durationData[i] = " " + Long.toString(diff);
                // A cycle shorter than 21 or longer than 45 days gets an asterisk and turns on the
                // warning line under the list.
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
     * Keeps the date in selDate because onConfirm receives no position.
     */
    final void confirmDelete(int position, SimpleDateFormat dateFormat) {
        selDate = startDateData[position];
        ActiveDialogFragment dialogFragment = new ActiveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ActiveDialogParamKey", new ActiveDialogParams(true, false, false, false,
                getResources().getString(R.string.calendar_delete_dialog_title_text),
                Html.fromHtml(getResources().getString(R.string.selected_date_text) + " " + dateFormat.format(selDate)).toString(), ""));
        dialogFragment.setArguments(bundle);
        dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "dialog");
        dialogFragment.setListener(this);
    }

    @Override
    public void onPause2() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            AnalyticsEvents.sendEvent("cycle_events", "button_press", "HistoryDeleteStart", getActivity());
            appState.setDataLoaded(true);
            LocalDatabase dbh = new LocalDatabase(getActivity());
            dbh.open();
            dbh.updateCycleSyncStatus(accountName, sdf.format(selDate), "Deleted");
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(selDate);
            long flowdays = prefs.getPeriodLength();
            Date d1 = cal2.getTime();
            Date d2 = sdf.parse(dbh.getCycleEndDate(accountName, sdf.format(selDate)));
            // The maximum date means no flow end date is recorded.
            if (d2.getTime() != CycleAppUtils.farFutureDate().getTime()) {
                long diff = d2.getTime() - d1.getTime();
                diff = (diff / (1000 * 60 * 60)) + 1;
                diff = diff / 24;
                flowdays = diff + 2;
            }
            for (int i = 0; i < flowdays; i++) {
                Date date = cal2.getTime();
                dbh.updateFlowStrength(accountName, sdf.format(date), 0, "Deleted");
                cal2.add(Calendar.DATE, 1);
            }
            dbh.close();
            populateList();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selDate);
            new DatabaseFacade().saveTimeStamp(getActivity(), accountName, "CycleTS", CycleAppUtils.todayEpochSeconds());

        }
        catch (Exception e) {
        e.printStackTrace();
        }
    }

    @Override
    public void onResume2() {

    }
}
