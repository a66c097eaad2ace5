package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The love days of the notes graph.
 */
public class LoveGraphAdapter extends GraphRowAdapter {
    public LoveGraphAdapter(Activity activity, Date[] dates, int[] status) {
        super(activity, dates, null, status);
    }
}
