/*
 * An EditText that draws the String held in its tag in front of the typed text; the tag must be a
 * non-null String before the first measure. After the first measure it widens the left padding by
 * the prefix's total glyph width so input starts after it, and each onDraw paints the prefix at
 * the old padding edge.
 */
package in.ralnolin.lovecyclesfree.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

public class PrefixEditText extends EditText {
    /**
     * -1 means the padding has not been widened yet; afterwards it holds the left compound padding
     * from before widening, which is the x where onDraw starts the prefix.
     */
    float prefixWidth = -1;

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updatePrefixPadding() {
        if (prefixWidth == -1) {
            String prefix = (String) getTag();
            int prefixSize = prefix.length();
            float[] widths = new float[prefixSize];
            getPaint().getTextWidths(prefix, widths);
            // This local sum of glyph widths is separate from the field of the same name set just
            // below.
            float prefixWidth = 0;
            for (int i = 0; i < prefixSize; i++) {
                prefixWidth = prefixWidth + widths[i];
            }
            this.prefixWidth = getCompoundPaddingLeft();
            setPadding((int) (this.prefixWidth + prefixWidth), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String prefix = (String) getTag();
        canvas.drawText(prefix, prefixWidth, getLineBounds(0, null), getPaint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }

}
