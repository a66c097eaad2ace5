package in.ralnolin.lovecyclesfree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row of the NPS dialog's score grid: each cell shows its score on its colour, and a tap
 * selects it (the selected cell is drawn dark). A row may take more cells than it has scores, so
 * that it lines up with the row above it; the extra cells stay empty.
 */
public class NpsScoreAdapter extends BaseAdapter {
    private final Context context;
    private final int[] scores;
    private final int[] colors;
    private final int cellCount;
    private int selectedPosition = -1;

    public NpsScoreAdapter(Context context, int[] scores, int[] colors) {
        this(context, scores, colors, scores.length);
    }

    public NpsScoreAdapter(Context context, int[] scores, int[] colors, int cellCount) {
        this.context = context;
        this.scores = scores;
        this.colors = colors;
        this.cellCount = cellCount;
    }

    /**
     * The selected score, or -1 while none is selected.
     */
    public int getSelectedScore() {
        return selectedPosition < 0 ? -1 : scores[selectedPosition];
    }

    @Override
    public int getCount() {
        return cellCount;
    }

    @Override
    public Object getItem(int position) {
        return position < scores.length ? scores[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        if (position < scores.length) {
            cell.setText(String.valueOf(scores[position]));
            cell.setTextColor(position == selectedPosition ? Color.WHITE : Color.BLACK);
            cell.setBackgroundColor(position == selectedPosition ? Color.DKGRAY : colors[position]);
            cell.setOnClickListener(v -> {
                selectedPosition = position;
                notifyDataSetChanged();
            });
        }
        return cell;
    }
}
