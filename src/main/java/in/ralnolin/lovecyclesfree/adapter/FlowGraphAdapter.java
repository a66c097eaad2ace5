package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The flow days of the notes graph with each day's flow strength.
 */
public class FlowGraphAdapter extends GraphRowAdapter {
    public FlowGraphAdapter(Activity activity, Date[] dates, int[] strengths) {
        super(activity, dates, toText(strengths), null);
    }

    private static String[] toText(int[] strengths) {
        String[] values = new String[strengths.length];
        for (int i = 0; i < strengths.length; i++) {
            values[i] = String.valueOf(strengths[i]);
        }
        return values;
    }
}
