package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's MarkerView: a view inflated from the given layout that the chart
 * draws beside the point the user tapped, after the subclass has filled it in for that point.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Fills the view in for the tapped entry. */
    public abstract void refreshContent(Entry entry, Highlight highlight);

    /** Where the view's left edge goes, relative to the point's x in pixels. */
    public abstract int getXOffset(float xpos);

    /** Where the view's top edge goes, relative to the point's y in pixels. */
    public abstract int getYOffset(float ypos);

    /** Lays the view out at its own size and draws it at the point plus the offsets. */
    public void draw(Canvas canvas, float posX, float posY) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        int save = canvas.save();
        canvas.translate(posX + getXOffset(posX), posY + getYOffset(posY));
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
