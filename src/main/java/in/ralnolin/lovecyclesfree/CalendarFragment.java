package in.ralnolin.lovecyclesfree;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.FontManager;

/**
 * The calendar tab of the oldest version's main screen: this month's days, each on the
 * background of its cycle stage (the same backgrounds the entry lists use), today's month named
 * above them.
 */
public class CalendarFragment extends Fragment
{
    private CalFragmtListener m_CalFragmtListener;
    private TextView m_MonthText;
    private GridView m_DayGrid;

    public void setCalFragmtListener(CalFragmtListener listener)
    {
        m_CalFragmtListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.calendar_fragment, container, false);
        m_MonthText = (TextView) view.findViewById(R.id.txt_calendar_month);
        m_MonthText.setTypeface(FontManager.getSingletonObject().getCustomFont(getActivity(), 1));
        m_DayGrid = (GridView) view.findViewById(R.id.calendar_day_grid);
        return view;
    }

    /** Redraws the month from the loaded cycles and lets the activity show its cycle message again. */
    public void refreshCalendarFragment()
    {
        final CycleManager cycleManager = CycleManager.getSingletonObject();
        Calendar day = CycleAppUtils.getTodayCalendar();
        m_MonthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(day.getTime()));
        day.set(Calendar.DAY_OF_MONTH, 1);
        final List<Date> days = new ArrayList<>();
        int month = day.get(Calendar.MONTH);
        while (day.get(Calendar.MONTH) == month) {
            days.add(day.getTime());
            day.add(Calendar.DATE, 1);
        }
        m_DayGrid.setAdapter(new ArrayAdapter<Date>(getActivity(), android.R.layout.simple_list_item_1, days)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                TextView dayText = (TextView) super.getView(position, convertView, parent);
                dayText.setText(Integer.toString(position + 1));
                dayText.setGravity(Gravity.CENTER);
                dayText.setPadding(0, 0, 0, 0);
                int stage = cycleManager.getCycleStage(days.get(position));
                dayText.setBackgroundResource(stage == 1 ? R.drawable.rounded_edges_start
                        : stage == 2 ? R.drawable.rounded_edges_flow
                        : stage == 3 ? R.drawable.rounded_edges_safe
                        : stage == 4 ? R.drawable.rounded_edges_unsafe
                        : stage == 5 ? R.drawable.rounded_edges_fertile : R.drawable.rounded_edges_null);
                return dayText;
            }
        });
        if (m_CalFragmtListener != null)
            m_CalFragmtListener.refreshNotification();
    }
}
