/*
 * Reports the adapter position of the view a SnapHelper has snapped to, once per change, after a
 * RecyclerView scroll settles. Scroll deltas are ignored.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapPositionListener(private val snapHelper: SnapHelper, private val onSnapPositionChange: (Int) -> Unit) : RecyclerView.OnScrollListener() {
    /**
     * This starts at -1 so the first settled snap is always reported; after that, settling on the
     * same item again calls nothing.
     */
    private var snappedPosition = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only report once scrolling has come to rest
        if (newState == 0) {
            notifySnapPosition(recyclerView)
        }
    }

    private fun notifySnapPosition(recyclerView: RecyclerView) {
        // If there is no layout manager or no snap view, nothing is reported and the stored
        // position is left unchanged.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = this.snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != this.snappedPosition) {
            this.snappedPosition = position
            this.onSnapPositionChange.invoke(position)
        }
    }

}
