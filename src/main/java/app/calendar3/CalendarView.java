package app.calendar3;

import android.app.Activity;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.Calendar2Binding;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The month calendar on a screen's calendar_view: it shows one month as rows of weeks, steps
 * through months with the arrow buttons and keeps the day the user taps. It starts on the given
 * date (epoch milliseconds as text), or on today when there is none.
 */
public class CalendarView implements View.OnClickListener {

    private final Activity activity;
    private final Calendar2Binding binding;
    private final Calendar selected = CycleAppUtils.getTodayCalendar();
    private final Calendar shown;

    public CalendarView(Activity activity, String date) {
        this.activity = activity;
        binding = Calendar2Binding.bind(activity.findViewById(R.id.calendar_view));
        try {
            if (date != null) selected.setTimeInMillis(Long.parseLong(date));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        shown = (Calendar) selected.clone();
        binding.prevMonthButton.setOnClickListener(this);
        binding.nextMonthButton.setOnClickListener(this);
        showMonth();
    }

    public Date getSelectedDate() {
        return selected.getTime();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.prevMonthButton || view == binding.nextMonthButton) {
            shown.add(Calendar.MONTH, view == binding.nextMonthButton ? 1 : -1);
        } else {
            selected.set(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), (Integer) view.getTag());
        }
        showMonth();
    }

    private void showMonth() {
        binding.monthText.setText(DateFormat.format("MMMM", shown));
        binding.yearText.setText(DateFormat.format("yyyy", shown));
        binding.calendarContainer.removeAllViews();
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean selectedMonth = selected.get(Calendar.YEAR) == shown.get(Calendar.YEAR)
                && selected.get(Calendar.MONTH) == shown.get(Calendar.MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(activity);
                binding.calendarContainer.addView(week);
            }
            TextView dayView = new TextView(activity);
            dayView.setGravity(Gravity.CENTER);
            dayView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            int day = cell - blanks + 1;
            if (day > 0) {
                dayView.setText(String.valueOf(day));
                dayView.setTag(day);
                dayView.setOnClickListener(this);
                if (selectedMonth && day == selected.get(Calendar.DAY_OF_MONTH)) {
                    dayView.setBackgroundColor(Color.rgb(0xd4, 0x83, 0x83));
                }
            }
            week.addView(dayView);
        }
    }
}
