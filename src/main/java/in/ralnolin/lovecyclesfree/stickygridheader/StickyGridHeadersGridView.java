package in.ralnolin.lovecyclesfree.stickygridheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of forum tags on the tag selection screen; it shows the adapter's items in the columns
 * that the layout sets.
 */
public class StickyGridHeadersGridView extends GridView {

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
