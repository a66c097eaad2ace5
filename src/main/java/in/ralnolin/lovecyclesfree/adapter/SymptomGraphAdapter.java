package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The symptom entries of the notes graph with each day's value.
 */
public class SymptomGraphAdapter extends GraphRowAdapter {
    public SymptomGraphAdapter(Activity activity, Date[] dates, String[] values, int[] status) {
        super(activity, dates, values, status);
    }
}
