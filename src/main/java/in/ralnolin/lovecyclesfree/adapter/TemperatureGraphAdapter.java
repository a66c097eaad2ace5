package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The temperature entries of the notes graph with each day's value.
 */
public class TemperatureGraphAdapter extends GraphRowAdapter {
    public TemperatureGraphAdapter(Activity activity, Date[] dates, String[] values, int[] status) {
        super(activity, dates, values, status);
    }
}
