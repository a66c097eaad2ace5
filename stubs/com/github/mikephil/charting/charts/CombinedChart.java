/*
 * Draws a combined chart on a plain View. Each onDraw first recomputes the axis bounds in
 * computeRanges. It then lays out the content rectangle in the shared ViewPortHandler from the
 * measured labels, and paints the grid, axes, limit lines, bars, lines, scatter points, values,
 * description and marker in that order, all through one shared Paint whose style each step sets
 * again. Touch input only scrolls the x window or toggles a highlight; either way it stores state
 * and calls invalidate.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.buffer.ScatterBuffer;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's CombinedChart (its v3.0 API is not served): a view that draws bars,
 * then lines, then scatter points on one pair of axes, with axis labels from the axes' formatters,
 * limit lines, at most a given x range at a time (dragged sideways to scroll), values rising in
 * with animateY, and the marker view beside a tapped point.
 */
public class CombinedChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend is kept for callers to configure but is never drawn in this stub, whereas the
     * library's chart draws its legend.
     */
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CombinedData data;
    private String description = "";
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean drawMarkerViews = true;
    private float extraBottomOffset;
    private MarkerView markerView;
    private float visibleXRangeMaximum = Float.NaN;
    private float requestedLowX = Float.NaN;
    private float phaseY = 1f;
    private Entry highlighted;
    private Highlight highlight;
    // The ranges of the last drawing: the axes' bounds and the x window shown.
    private float xMin, xMax, yMin, yMax, lowX, windowX;
    private float downX, lastX;
    private boolean dragging;

    public CombinedChart(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(CombinedData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Stored only: this stand-in has no zoom gestures. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Extra room below the x labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    public void setMarkerView(MarkerView view) {
        markerView = view;
    }

    /** Shows at most this many x units at a time. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Scrolls so that x is the left edge of the window, as far as the data reaches. */
    public void moveViewToX(float x) {
        requestedLowX = x;
        invalidate();
    }

    /** Lets the values rise from the bottom of the chart to their place over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The entry the user tapped last, or null. */
    public Entry getHighlightedEntry() {
        return highlighted;
    }

    private float dp(float value) {
        return value * density;
    }

    private List<DataSet<? extends Entry>> allSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<DataSet<? extends Entry>>();
        if (data != null) {
            if (data.getBarData() != null) sets.addAll(data.getBarData().getDataSets());
            if (data.getLineData() != null) sets.addAll(data.getLineData().getDataSets());
            if (data.getScatterData() != null) sets.addAll(data.getScatterData().getDataSets());
        }
        return sets;
    }

    /** Works out the axes' bounds from their fixed values, else from the data. */
    private void computeRanges() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        float halfBar = data != null && data.getBarData() != null ? data.getBarData().getBarWidth() / 2f : 0f;
        for (DataSet<? extends Entry> set : allSets()) {
            float pad = set instanceof BarDataSet ? halfBar : 0f;
            for (Entry e : set.getEntries()) {
                dxMin = Math.min(dxMin, e.getX() - pad);
                dxMax = Math.max(dxMax, e.getX() + pad);
                dyMin = Math.min(dyMin, set instanceof BarDataSet ? Math.min(0f, e.getY()) : e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (dxMin > dxMax) {
            dxMin = 0f;
            dxMax = 1f;
            dyMin = 0f;
            dyMax = 1f;
        }
        float yPad = dyMax == dyMin ? 1f : (dyMax - dyMin) * 0.1f;
        xMin = xAxis.getAxisMinValue() != null ? xAxis.getAxisMinValue() : dxMin;
        xMax = xAxis.getAxisMaxValue() != null ? xAxis.getAxisMaxValue() : dxMax;
        // Both y axes share the left axis's bounds and fixed minimum or maximum, and each set's
        // axis dependency is ignored; the library instead gives the right axis its own range,
        // taken from the sets bound to it.
        yMin = axisLeft.getAxisMinValue() != null ? axisLeft.getAxisMinValue() : dyMin - yPad;
        yMax = axisLeft.getAxisMaxValue() != null ? axisLeft.getAxisMaxValue() : dyMax + yPad;
        if (xMax <= xMin) xMax = xMin + 1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float range = xMax - xMin;
        windowX = Float.isNaN(visibleXRangeMaximum) || visibleXRangeMaximum <= 0f ? range : Math.min(range, visibleXRangeMaximum);
        float low = Float.isNaN(requestedLowX) ? xMin : requestedLowX;
        lowX = Math.max(xMin, Math.min(low, xMax - windowX));
    }

    private float px(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - lowX) / windowX * r.width();
    }

    /** The pixel row of y, with the animation's phase applied from the bottom of the axis. */
    private float py(float y) {
        RectF r = viewPortHandler.getContentRect();
        float animated = yMin + (y - yMin) * phaseY;
        return r.bottom - (animated - yMin) / (yMax - yMin) * r.height();
    }

    /** The y axis step: a round number giving about five labels, never below the granularity. */
    private float yStep() {
        double raw = (yMax - yMin) / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double factor : new double[] {1, 2, 5, 10}) {
            step = factor * magnitude;
            if (step >= raw) break;
        }
        return (float) Math.max(step, axisLeft.getGranularity() > 0 ? axisLeft.getGranularity() : step);
    }

    private void useText(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTypeface(null);
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeRanges();
        float step = yStep();
        // Room for the labels around the content area.
        float left = dp(8), right = dp(8), top = dp(8), bottom = dp(8) + dp(extraBottomOffset);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            useText(axisLeft);
            float widest = 0f;
            for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax; v += step) {
                widest = Math.max(widest, paint.measureText(axisLeft.getFormattedLabel(v, step)));
            }
            left += widest + dp(4);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            useText(axisRight);
            // Only the label of yMax is measured for the right margin, and the right axis shows
            // the left axis's values, since this stub computes no separate right range.
            right += paint.measureText(axisRight.getFormattedLabel(yMax, step)) + dp(4);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            useText(xAxis);
            float height = paint.getFontSpacing() + dp(4);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += height; else top += height;
        }
        RectF content = viewPortHandler.getContentRect();
        content.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left, step, true);
        drawYAxis(canvas, axisRight, content.right, step, false);
        drawXAxis(canvas);

        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, axisLeft);
        if (xAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, xAxis);
        int save = canvas.save();
        canvas.clipRect(content);
        // Only bar, line and scatter data are drawn, whereas the library's CombinedChart also
        // draws candle and bubble data.
        if (data != null) {
            if (data.getBarData() != null) drawBars(canvas);
            if (data.getLineData() != null) {
                for (LineDataSet set : data.getLineData().getDataSets()) drawLine(canvas, set);
            }
            if (data.getScatterData() != null) {
                for (ScatterDataSet set : data.getScatterData().getDataSets()) drawScatter(canvas, set);
            }
        }
        canvas.restoreToCount(save);
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, axisLeft);
        if (!xAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, xAxis);
        drawValues(canvas);

        if (description != null && description.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(8));
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        if (highlighted != null && drawMarkerViews && markerView != null) {
            markerView.refreshContent(highlighted, highlight);
            markerView.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, float step, boolean labelsLeft) {
        if (!axis.isEnabled()) return;
        RectF content = viewPortHandler.getContentRect();
        for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax + step / 1000f; v += step) {
            float y = content.bottom - (v - yMin) / (yMax - yMin) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                useText(axis);
                paint.setTextAlign(labelsLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(v, step), labelsLeft ? x - dp(4) : x + dp(4), y + paint.getTextSize() / 3f, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    /** Labels every step x units in the window; the step grows from the granularity until they fit. */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        RectF content = viewPortHandler.getContentRect();
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        useText(xAxis);
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        // The x label width is estimated from a fixed sample text rather than from the formatted
        // labels themselves, which the library measures.
        float labelWidth = paint.measureText("00 MMM") + dp(6);
        while (windowX / step * labelWidth > content.width() && step < windowX) {
            step *= 2;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(lowX / step) * step; v <= lowX + windowX; v += step) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                useText(xAxis);
                paint.setTextAlign(Paint.Align.CENTER);
                String label = xAxis.getFormattedLabel(v, step);
                canvas.drawText(label, x, bottom ? lineY + paint.getFontSpacing() : lineY - dp(4), paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis) {
        RectF content = viewPortHandler.getContentRect();
        for (LimitLine line : axis.getLimitLines()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(line.getLineWidth()));
            paint.setColor(line.getLineColor());
            paint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            float labelX, labelY;
            if (axis == xAxis) {
                float x = px(line.getLimit());
                if (x < content.left || x > content.right) continue;
                path.moveTo(x, content.top);
                path.lineTo(x, content.bottom);
                labelX = x + dp(2);
                // Limit line labels always sit at this fixed corner, at the top right of an x line
                // and above the right end of a y line, whereas the library lets a LimitLine choose
                // its label position.
                labelY = content.top + dp(10);
            } else {
                float y = content.bottom - (line.getLimit() - yMin) / (yMax - yMin) * content.height();
                if (y < content.top || y > content.bottom) continue;
                path.moveTo(content.left, y);
                path.lineTo(content.right, y);
                labelX = content.right - dp(2);
                labelY = y - dp(2);
            }
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (line.getLabel() != null && line.getLabel().length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(dp(axis.getTextSize()));
                paint.setColor(line.getTextColor());
                paint.setTextAlign(axis == xAxis ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), labelX, labelY, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    /** Bars stand centred on their x from 0 up to their value; several sets overlap, the later in front. */
    private void drawBars(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        float half = data.getBarData().getBarWidth() / 2f;
        float base = Math.min(content.bottom, Math.max(content.top, py(0f)));
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (BarDataSet set : data.getBarData().getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(px(e.getX() - half), content.top, px(e.getX() + half), content.bottom, paint);
                }
                paint.setColor(set.getColor());
                float topY = py(e.getY());
                canvas.drawRect(px(e.getX() - half), Math.min(topY, base), px(e.getX() + half), Math.max(topY, base), paint);
            }
        }
    }

    private Path linePath(List<Entry> entries, LineDataSet.Mode mode) {
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX()), y = py(entries.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float prevX = px(entries.get(i - 1).getX()), prevY = py(entries.get(i - 1).getY());
                float midX = (prevX + x) / 2f;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        RectF content = viewPortHandler.getContentRect();
        if (set.isDrawFilledEnabled() && entries.size() > 1) {
            // The area between the line and the bottom of the chart, at half strength when the
            // colour is opaque so that what lies behind still shows.
            Path fill = linePath(entries, set.getMode());
            // The fill is closed down to the bottom of the content area, whereas the library fills
            // down to the level given by the set's fill formatter.
            fill.lineTo(px(entries.get(entries.size() - 1).getX()), content.bottom);
            fill.lineTo(px(entries.get(0).getX()), content.bottom);
            fill.close();
            int color = set.getFillColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            // An opaque fill colour is drawn at half alpha and a translucent one as given, whereas
            // the library applies the set's fill alpha to the colour.
            paint.setColor(Color.alpha(color) == 255 ? (color & 0x00FFFFFF) | 0x80000000 : color);
            canvas.drawPath(fill, paint);
        }
        if (set.getLineWidth() > 0f && Color.alpha(set.getColor()) != 0 && entries.size() > 1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(linePath(entries, set.getMode()), paint);
            paint.setPathEffect(null);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            float x = px(e.getX()), y = py(e.getY());
            if (Color.alpha(set.getCircleColor()) != 0) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            }
            if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
            }
        }
        if (highlighted != null && set.isHighlightEnabled() && entries.contains(highlighted)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            // The highlight is a single vertical line in the set's own colour, whereas the library
            // draws it in the set's highlight colour and can add a horizontal line.
            paint.setColor(set.getColor());
            paint.setPathEffect(set.getHighlightDashPathEffect());
            float x = px(highlighted.getX());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            paint.setPathEffect(null);
        }
    }

    /** Scatter points go to the set's shape renderer as pixel positions; without one each is a circle. */
    private void drawScatter(Canvas canvas, ScatterDataSet set) {
        ScatterBuffer buffer = new ScatterBuffer(set.getEntryCount());
        for (Entry e : set.getEntries()) {
            buffer.add(px(e.getX()), py(e.getY()));
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(set.getColor());
        if (set.getShapeRenderer() != null) {
            set.getShapeRenderer().renderShape(canvas, set, viewPortHandler, buffer, paint, phaseY);
        } else {
            for (int i = 0; i < buffer.size(); i += 2) {
                canvas.drawCircle(buffer.buffer[i], buffer.buffer[i + 1], dp(5), paint);
            }
        }
    }

    /** Each set's values, written by its formatter in its value colours, above its points or bars. */
    private void drawValues(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        List<DataSet<? extends Entry>> sets = allSets();
        for (int s = 0; s < sets.size(); s++) {
            DataSet<? extends Entry> set = sets.get(s);
            if (!set.isDrawValuesEnabled()) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTypeface(set.getValueTypeface());
            paint.setTextAlign(Paint.Align.CENTER);
            List<? extends Entry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                int color = set.getValueTextColor(i);
                float x = px(e.getX());
                if (Color.alpha(color) == 0 || x < content.left || x > content.right) continue;
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : new DecimalFormat("0.#").format(e.getY());
                float y = py(e.getY());
                boolean above = !(set instanceof BarDataSet) || drawValueAboveBar;
                paint.setColor(color);
                canvas.drawText(text, x, above ? y - dp(4) : y + paint.getTextSize() + dp(2), paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(null);
        }
    }

    /** A drag scrolls the window sideways; a tap picks the nearest point that can be highlighted. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a sideways drag and a tap are handled here, whereas the library also offers pinch
        // and double-tap zoom and fling scrolling.
        if (!touchEnabled || data == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > dp(8)) dragging = true;
                if (dragging) {
                    float width = viewPortHandler.getContentRect().width();
                    requestedLowX = lowX - (event.getX() - lastX) / width * windowX;
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    highlightNearest(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightNearest(float touchX, float touchY) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = dp(40);
        List<DataSet<? extends Entry>> sets = allSets();
        for (int s = 0; s < sets.size(); s++) {
            DataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getEntries()) {
                float distance = (float) Math.hypot(px(e.getX()) - touchX, py(e.getY()) - touchY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        highlighted = best == highlighted ? null : best;
        highlight = highlighted == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
    }
}
