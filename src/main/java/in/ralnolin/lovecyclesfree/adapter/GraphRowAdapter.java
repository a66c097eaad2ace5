/*
 * Builds each list row on demand from parallel arrays indexed by position. The date array fixes
 * the row count. The optional value and status arrays add a text or a stage image per row. A click
 * on a row reports that row's date to whichever listener is set at that moment.
 */
package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;

/**
 * The rows of the notes graph: one dated entry each, newest first, with the day's cycle stage
 * colour, the date and the day's value (none for love and pill days). A tapped row is handed to
 * the listener with its date.
 */
public class GraphRowAdapter extends BaseAdapter {

    public interface RowListener {
        void onRowSelected(Date date);
    }

    private final Activity activity;
    private final Date[] dates;
    private final String[] values;
    /**
     * Null means rows get no stage image, as in the flow rows.
     */
    private final int[] status;
    private RowListener listener;

    /**
     * Package-private, so rows come only through the subclasses here. Non-null values and status
     * arrays must be at least as long as dates, or getView runs past their end.
     */
    GraphRowAdapter(Activity activity, Date[] dates, String[] values, int[] status) {
        this.activity = activity;
        this.dates = dates;
        this.values = values;
        this.status = status;
    }

    public void setListener(RowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dates.length;
    }

    @Override
    public Object getItem(int position) {
        return dates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is ignored, so no stale content carries
        // over from reuse.
        LinearLayout row = new LinearLayout(activity);
        // 8 dp in pixels. At density 2.0 this gives 16 px, so the stage image is 48 px square.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (status != null) {
            ImageView stageImage = new ImageView(activity);
            // Each row's status is turned into a background image through getCycleStageInfo.
            stageImage.setBackgroundResource(CycleAppUtils.getCycleStageInfo(activity, status[position]).getBackgroundResId());
            row.addView(stageImage, new LinearLayout.LayoutParams(3 * padding, 3 * padding));
        }
        TextView dateText = new TextView(activity);
        dateText.setPadding(padding, 0, padding, 0);
        dateText.setTypeface(TypefaceManager.getInstance().getTypeface(activity, 2));
        // Day, short month name and four-digit year in the device's default locale.
        dateText.setText(CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(dates[position]));
        row.addView(dateText);
        // Null values mean a row shows only the date, as in the love and pill rows.
        if (values != null) {
            TextView valueText = new TextView(activity);
            valueText.setTypeface(TypefaceManager.getInstance().getTypeface(activity, 2));
            valueText.setText(values[position]);
            row.addView(valueText);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the rows are built still
                // applies. Without one, a click does nothing.
                if (listener != null) {
                    listener.onRowSelected(dates[position]);
                }
            }
        });
        return row;
    }
}
