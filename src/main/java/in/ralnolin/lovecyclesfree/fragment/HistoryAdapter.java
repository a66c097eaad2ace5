package in.ralnolin.lovecyclesfree.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;

/**
 * One row per cycle start: the date, the cycle length text and a delete button that asks the
 * fragment to confirm the deletion.
 */
class HistoryAdapter extends BaseAdapter {
    private final HistoryFragment fragment;
    private final Activity activity;
    private final Date[] startDates;
    private final String[] durations;

    HistoryAdapter(HistoryFragment fragment, Activity activity, Date[] startDates, String[] durations) {
        this.fragment = fragment;
        this.activity = activity;
        this.startDates = startDates;
        this.durations = durations;
    }

    @Override
    public int getCount() {
        return startDates.length;
    }

    @Override
    public Object getItem(int position) {
        return startDates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.history_list, parent, false);
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        TextView startText = (TextView) convertView.findViewById(R.id.txt_startdt_display);
        startText.setText(dateFormat.format(startDates[position]));
        startText.setTypeface(TypefaceManager.getInstance().getTypeface(activity, 2));
        TextView durationText = (TextView) convertView.findViewById(R.id.txt_duration_display);
        durationText.setText(durations[position]);
        durationText.setTypeface(TypefaceManager.getInstance().getTypeface(activity, 2));
        ImageView deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.confirmDelete(position, dateFormat);
            }
        });
        return convertView;
    }
}
