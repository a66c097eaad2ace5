/*
 * Draws scatter points as a bitmap instead of a vector shape. The chart renderer passes in a
 * buffer of transformed point coordinates, and each coordinate pair becomes one drawBitmap call
 * with the shared paint.
 */
package chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.buffer.ScatterBuffer;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.ShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BitmapShapeRenderer implements ShapeRenderer {

    private final Bitmap bitmap;

    public BitmapShapeRenderer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, ScatterBuffer buffer, Paint renderPaint, float phaseY) {
        // With no bitmap, no points are drawn at all.
        if (bitmap != null) {
            // draw the bitmap instead of the shape
            renderPaint.setStyle(Paint.Style.STROKE);
            // The buffer stores x and y alternately, so stepping by two visits one point per pass.
            // Each pair becomes the bitmap's top-left corner; for example, the pair (40, 120)
            // draws the bitmap at that position.
            for (int i = 0; i < buffer.size(); i = i + 2) {
                c.drawBitmap(bitmap, buffer.buffer[i], buffer.buffer[i + 1], renderPaint);
            }
        }
    }
}
