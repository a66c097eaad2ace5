package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;

import java.util.Date;

/**
 * The note entries of the notes graph with each day's value.
 */
public class NoteGraphAdapter extends GraphRowAdapter {
    public NoteGraphAdapter(Activity activity, Date[] dates, String[] values, int[] status) {
        super(activity, dates, values, status);
    }
}
