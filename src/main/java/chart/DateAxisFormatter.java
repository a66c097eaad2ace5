/*
 * Labels x-axis positions with dates. The axis value is used as an index into the date list, and
 * that Date is formatted as day, short month and two-digit year in the locale HelpManager reports.
 */
package chart;

import android.content.Context;

import app.util.CycleAppUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

import in.ralnolin.lovecyclesfree.general.HelpManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateAxisFormatter implements AxisValueFormatter {
    Context context;
    List dates;

    public DateAxisFormatter(List dates, Context context) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Values outside 0 to size-1 give an empty label. Inside that range the float is
        // truncated, so 2.7 selects dates.get(2). Entries must be Date objects.
        if (value >= 0 && value < dates.size()) {
            String pattern = "dd MMM yy";
            HelpManager settings = HelpManager.getInstance(this.context);
            SimpleDateFormat simpleDateFormat = CycleAppUtils.createDateFormat(pattern, settings.getLocale(this.context));
            return simpleDateFormat.format((Date)this.dates.get((int) value));
        }
        return "";
    }
}
