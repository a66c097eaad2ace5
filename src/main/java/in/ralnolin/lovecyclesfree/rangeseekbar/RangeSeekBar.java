/*
 * Draws a grey track, a coloured segment and two round thumbs between the selected low and high
 * values, and turns touches into new values. Positions go through toX and toValue, which map
 * absoluteMin..absoluteMax linearly onto the width less one thumb radius at each end. Every setter
 * clamps into that range and keeps selectedMin no greater than selectedMax. setRange reclamps the
 * current selection, so call it before setting the selection. Each touch event, moves included,
 * reports both values to the listener as strings; the programmatic setters report nothing.
 */
package in.ralnolin.lovecyclesfree.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs that pick a whole-number range between a minimum and a maximum
 * (the custom reminder's cycle days). Dragging a thumb moves the nearer one; each change is
 * reported to the listener as text.
 */
public class RangeSeekBar extends View {

    public interface RangeSeekBarChangeListener {
        void onRangeChanged(String minValue, String maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels is 12 dp times the display density, e.g. 36 px at density 3; the view asks
     * for at least three radii of height.
     */
    private final float thumbRadius;
    /**
     * Until setRange or the setters run, the range is 1 to 28 with all of it selected.
     */
    private int absoluteMin = 1;
    private int absoluteMax = 28;
    private int selectedMin = 1;
    private int selectedMax = 28;
    /**
     * Set on ACTION_DOWN and kept for the moves that follow, so one gesture keeps moving the same
     * thumb.
     */
    private boolean draggingMin;
    private RangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        super(context);
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (thumbRadius * 3));
    }

    public void setChangeTextListener(RangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max) {
        absoluteMin = min;
        // A max below min is raised to min so the range never inverts, e.g. setRange(10, 5) gives
        // 10..10.
        absoluteMax = Math.max(min, max);
        // Clamping both ends into the new range keeps selectedMin at or below selectedMax, since
        // clamping never reverses order.
        selectedMin = clamp(selectedMin);
        selectedMax = clamp(selectedMax);
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(Integer value) {
        // A null value leaves the selection alone but still redraws; otherwise the value is also
        // held at or below selectedMax, e.g. 20 with max 15 gives 15.
        if (value != null) selectedMin = Math.min(clamp(value), selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(Integer value) {
        if (value != null) selectedMax = Math.max(clamp(value), selectedMin);
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    private float toX(int value) {
        float width = getWidth() - 2 * thumbRadius;
        // span is at least 1 so a range with min equal to max puts every value at the left end
        // instead of dividing by zero; e.g. width 300 px after the radii, radius 36, range 1..28,
        // value 14 gives 36 + 300*13/27 ≈ 180.4.
        int span = Math.max(1, absoluteMax - absoluteMin);
        return thumbRadius + width * (value - absoluteMin) / span;
    }

    private int toValue(float x) {
        // Width is floored at 1 so a view narrower than two radii does not divide by zero; e.g. x
        // 180, radius 36, width 300, range 1..28 gives 1 + round(144/300*27) = 1 + round(12.96) =
        // 14, then clamped.
        float width = Math.max(1, getWidth() - 2 * thumbRadius);
        return clamp(absoluteMin + Math.round((x - thumbRadius) / width * (absoluteMax - absoluteMin)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        // The full track is drawn first so the selected segment and the thumbs paint over it.
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0xd4, 0x83, 0x83));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed while the view is disabled.
        if (!isEnabled()) return false;
        int value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb is picked; a tie goes to the max thumb because the comparison is
            // strict.
            draggingMin = Math.abs(event.getX() - toX(selectedMin)) < Math.abs(event.getX() - toX(selectedMax));
        }
        // With both thumbs on one value the distance test cannot separate them, so the touch side
        // decides: left moves min, right moves max. This runs on every event, so dragging across
        // the pair switches thumbs.
        if (selectedMin == selectedMax && value != selectedMin) draggingMin = value < selectedMin;
        if (draggingMin) {
            // Each thumb stops at the other rather than crossing it.
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(String.valueOf(selectedMin), String.valueOf(selectedMax));
        }
        return true;
    }
}
