/*
 * Marker popup for a highlighted chart point. It shows the point's value in the layout's text view
 * and places itself centred above the point.
 */
package chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import in.ralnolin.lovecyclesfree.R;

import java.text.DecimalFormat;

public class ValueMarkerView extends MarkerView {
    private final TextView contentView;

    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain a TextView with the id tvContent.
        this.contentView = (TextView) this.findViewById(R.id.tvContent);
    }

    @Override
    public int getXOffset(float xpos) {
        // Shifting half the width left and the full height up centres the marker over the point
        // with its bottom edge on it. For example, width 80 and height 40 give offsets -40 and
        // -40.
        return -(this.getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -this.getHeight();
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Candle entries show their high; other entries show y. The "##.##" pattern keeps at most
        // two decimals and drops trailing zeros, so 7.5 shows "7.5" and 4.0 shows "4".
        if (entry instanceof CandleEntry) {
            CandleEntry candle = (CandleEntry)entry;
            this.contentView.setText(new DecimalFormat("##.##").format(candle.getHigh()));
        } else {
            this.contentView.setText(new DecimalFormat("##.##").format(entry.getY()));
        }

    }
}
