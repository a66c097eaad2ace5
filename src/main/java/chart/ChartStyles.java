/*
 * Static factories that turn this package's holders (BarSeries, EntryList, DataList) into
 * configured MPAndroidChart data sets and limit lines. Every set gets an empty label, and most
 * hide their value text by painting it transparent, so only lines, fills, circles or bitmaps show.
 * The class is abstract and holds no state, and each call returns a new object.
 */
package chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;

import in.ralnolin.lovecyclesfree.R;

public abstract class ChartStyles {
    public static BarDataSet createBarDataSet(Typeface typeface, BarSeries barSeries) {
        // The values list is passed straight in as the entries, and the per-value colours paint
        // the value labels in order.
        BarDataSet set = new BarDataSet(barSeries.getValues(), "");
        set.setColor(barSeries.getColor());
        set.setValueTextColors(barSeries.getValueColors());
        set.setValueTextSize(10.0F);
        set.setHighlightEnabled(false);
        set.setValueTypeface(typeface);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    public static LineDataSet generateDashLineDateSet(Context context, EntryList dataList) {
        LineDataSet set = new LineDataSet(dataList.getEntries(), "");
        // Both the line and its highlight line are drawn as 10-unit dashes with 10-unit gaps,
        // starting at phase zero.
        set.enableDashedLine(10.0F, 10.0F, 0.0F);
        set.enableDashedHighlightLine(10.0F, 10.0F, 0.0F);
        set.setColor(ContextCompat.getColor(context, R.color.bubble_color));
        set.setCircleColor(Color.TRANSPARENT);
        set.setLineWidth(1.5F);
        // Circles and value text are transparent, so only the smoothed dashed line is visible.
        set.setValueTextColor(Color.TRANSPARENT);
        set.setDrawCircleHole(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawFilled(false);
        return set;
    }

    public static LineDataSet generateFillLineDateSet(EntryList dataList,@ColorInt int fillColor) {
        LineDataSet set = new LineDataSet(dataList.getEntries(), "");
        set.disableDashedLine();
        // Line, circles and values are all transparent. Because drawFilled is on, only the area
        // under the entries shows, in fillColor.
        set.setColor(Color.TRANSPARENT);
        set.setCircleColor(Color.TRANSPARENT);

        set.setValueTextColor(Color.TRANSPARENT);
        set.setDrawCircleHole(false);
        set.setDrawFilled(true);
        set.setFillColor(fillColor);
        return set;
    }

    public static LineDataSet createPointLineDataSet(Context context, EntryList dataList,@ColorInt int bgColor) {
        LineDataSet set = new LineDataSet(dataList.getEntries(), "");
        set.disableDashedLine();
        set.setColor(Color.WHITE);
        set.setCircleColor(Color.BLACK);
        // A zero line width leaves the points as markers. Each is a radius-6 black circle with a
        // radius-4.5 hole in bgColor, which leaves a black ring 1.5 wide.
        set.setLineWidth(0.0F);
        set.setCircleRadius(6.0F);
        set.setDrawCircleHole(true);
        set.setCircleHoleRadius(4.5F);
        set.setCircleColorHole(bgColor);

        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setValueTextSize(9.0F);
        set.setValueTextColor(Color.TRANSPARENT);
        set.setDrawFilled(false);
        return set;
    }

    public static LimitLine createLimitLine(float lineValue, int lineColor, float lineWidth) {
        LimitLine limitLine = new LimitLine(lineValue, "");
        limitLine.setLineWidth(lineWidth);
        limitLine.setTextColor(lineColor);
        // Dashes and gaps are 15 units each. The label is empty, so the text colour has nothing to
        // paint.
        limitLine.enableDashedLine(15.0F, 15.0F, 0.0F);
        limitLine.setLineColor(lineColor);
        return limitLine;
    }

    public static ScatterDataSet createScatterDataSet(DataList items, Bitmap shapeBitmap) {
        ScatterDataSet set = new ScatterDataSet(items.getItems(), "");
        // CIRCLE is set, but the BitmapShapeRenderer installed below replaces shape drawing. Each
        // point is therefore drawn as shapeBitmap, or not at all when that bitmap is null.
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setShapeRenderer(new BitmapShapeRenderer(shapeBitmap));
        return set;
    }

    public static LineDataSet generateStraightLineDateSet(Typeface typeface, Context context, EntryList entryList) {
        LineDataSet set = new LineDataSet(entryList.getEntries(), "");
        set.disableDashedLine();
        set.setColor(ContextCompat.getColor(context, R.color.bubble_color));
        set.setCircleColor(Color.BLACK);
        // This gives a 3-wide line in the bubble colour. Each point is a radius-4 black circle
        // whose 2.5 hole uses the same colour, leaving a black ring 1.5 wide.
        set.setLineWidth(3.0F);
        set.setCircleRadius(4.0F);
        set.setDrawCircleHole(true);
        set.setCircleHoleRadius(2.5F);
        set.setCircleColorHole(ContextCompat.getColor(context, R.color.bubble_color));
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setValueTextSize(9.0F);
        set.setValueTextColor(Color.TRANSPARENT);
        set.setValueTypeface(typeface);
        set.setDrawFilled(false);
        return set;
    }
}
