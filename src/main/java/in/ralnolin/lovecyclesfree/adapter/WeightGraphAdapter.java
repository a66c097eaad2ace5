package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The weight entries of the notes graph with each day's value.
 */
public class WeightGraphAdapter extends GraphRowAdapter {
    public WeightGraphAdapter(Activity activity, Date[] dates, String[] values, int[] status) {
        super(activity, dates, values, status);
    }
}
