package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The pill days of the notes graph.
 */
public class PillGraphAdapter extends GraphRowAdapter {
    public PillGraphAdapter(Activity activity, Date[] dates, int[] status) {
        super(activity, dates, null, status);
    }
}
