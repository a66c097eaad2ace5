package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The mood entries of the notes graph with each day's value.
 */
public class MoodGraphAdapter extends GraphRowAdapter {
    public MoodGraphAdapter(Activity activity, Date[] dates, String[] values, int[] status) {
        super(activity, dates, values, status);
    }
}
