/*
 * Labels x-axis positions from a list of date strings, using the axis value as an index. Each
 * string is first parsed as a US-locale day-month-year date and shown as day and short month. If
 * that fails, it is parsed as month-year and shown as the month alone. Output uses the locale from
 * HelpManager.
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

public class MonthAxisFormatter implements AxisValueFormatter {
    Context context;
    List dates;

    public MonthAxisFormatter(List dates, Context context) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Only indexes 0 to size-1 are labelled, and the float is truncated, so 3.9 reads
        // dates.get(3). Entries must be Strings.
        if (value >= 0 && value < dates.size()) {
            String pattern = "dd-MMM-yyyy";
            SimpleDateFormat simpleDateFormat = CycleAppUtils.createDateFormat(pattern, Locale.US);
            try {
                // For example, "05-Mar-2021" becomes "05 Mar" in an English locale.
                Date date = simpleDateFormat.parse((String) dates.get((int) value));
                String strPattern = "dd MMM";
                HelpManager settings = HelpManager.getInstance(this.context);
                SimpleDateFormat format = CycleAppUtils.createDateFormat(strPattern, settings.getLocale(this.context));
                return format.format(date);
            } catch (ParseException e) {
                // fall back to month-only labels
                try {
                    // A string without a day, such as "Mar-2021", fails the first parse and lands
                    // here, giving "Mar".
                    SimpleDateFormat monthDateFormat = CycleAppUtils.createDateFormat("MMM-yyyy", Locale.US);
                    Date date = monthDateFormat.parse((String) dates.get((int) value));
                    String strPattern = "MMM";
                    HelpManager settings = HelpManager.getInstance(this.context);
                    SimpleDateFormat format = CycleAppUtils.createDateFormat(strPattern, settings.getLocale(this.context));
                    return format.format(date);
                } catch (ParseException ex) {
                    e.printStackTrace();
                }
                // When both patterns fail, the label is empty.
                return "";
            }
        }
        return "";
    }

}
