/*
 * Turns an axis value into a day-and-month label. It indexes a list of date strings, parses the
 * chosen string with the US-locale day-month-year pattern and formats it in the locale HelpManager
 * gives. Unlike the month formatter, it has no month-only fallback.
 */
package chart;

import android.content.Context;

import app.util.CycleAppUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

import in.ralnolin.lovecyclesfree.general.HelpManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ParsedDateAxisFormatter implements AxisValueFormatter {
    Context context;
    List dates;

    public ParsedDateAxisFormatter(List dates, Context context) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Out-of-range values and strings that fail to parse both give an empty label. The float
        // index is truncated, so 1.5 reads dates.get(1).
        if (value >= 0 && value < dates.size()) {
            String pattern = "dd-MMM-yyyy";
            SimpleDateFormat simpleDateFormat = CycleAppUtils.createDateFormat(pattern, Locale.US);
            try {
                // For example, "12-Jan-2022" becomes "12 Jan", while "Jan-2022" fails and yields
                // an empty label.
                Date date = simpleDateFormat.parse((String) dates.get((int) value));
                String strPattern = "dd MMM";
                HelpManager settings = HelpManager.getInstance(this.context);
                SimpleDateFormat format = CycleAppUtils.createDateFormat(strPattern, settings.getLocale(this.context));
                return format.format(date);
            } catch (ParseException e) {
                return "";
            }
        } else {
            return "";
        }

    }
}
