/*
 * Scales each visible child by its distance from the list's middle along the scroll axis. The
 * scaling runs after every layout pass and every scroll step, so cards grow as they near the
 * centre.
 */
package `in`.ralnolin.lovecyclesfree.util.ads

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A linear layout manager that shows the card nearest the middle at full size and shrinks the
 * others the farther they are from it, down to SHRINK_AMOUNT less at half the list's width.
 */
class CenterZoomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        zoomChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // super moves the children first, so zooming after it uses their new positions.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        zoomChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        zoomChildren()
        return scrolled
    }

    private fun zoomChildren() {
        val horizontal = orientation == HORIZONTAL
        val middle = (if (horizontal) width else height) / 2f
        // Zero before the list is measured; returning here avoids dividing by zero below.
        if (middle <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = if (horizontal) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            val distance = min(middle, abs(middle - childMiddle))
            // Example: a width of 1000 gives a middle of 500, and a child centred at 250 is 250
            // away, so its scale is 1 - 0.15 * 250 / 500 = 0.925. The min above caps the distance
            // at middle, so the smallest scale is 0.85.
            val scale = 1f - SHRINK_AMOUNT * distance / middle
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private companion object {
        const val SHRINK_AMOUNT = 0.15f
    }
}
