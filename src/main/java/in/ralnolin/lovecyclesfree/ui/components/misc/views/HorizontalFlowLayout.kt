/*
 * Places child views in wrapped rows. onMeasure and onLayout walk the children with the same rule:
 * each child's margin box is added to a running x, and when the box would pass the padded width a
 * new row starts, lowered by the tallest box of the row before. Gone children take no space in
 * either pass. The layout-params overrides make each child carry MarginLayoutParams, which both
 * passes cast to.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right with their margins, starting a new row when the next child
 * would pass the right edge (forum tag chips).
 */
class HorizontalFlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    class LayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        /**
         * With an UNSPECIFIED width no row break happens here, so every box is measured onto one
         * row.
         */
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Zero used width and height: each child is measured against the whole spec, not the
            // space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // x > 0 keeps a box wider than maxWidth on its own row instead of opening an empty
            // one. Example: maxWidth 300 and boxes 120 wide give x = 120, then 240; then 240 + 120
            // = 360 > 300, so the third box starts row two at x = 0.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += w
            rowHeight = maxOf(rowHeight, h)
            widest = maxOf(widest, x)
        }
        val width = widest + paddingLeft + paddingRight
        /**
         * y counts only finished rows, so the last row's height is added here.
         */
        val height = y + rowHeight + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Same break rule as onMeasure, applied to the width actually given by r - l.
            if (x > 0 && x + w > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            // Left and top margins shift the child inside its box; right and bottom margins only
            // widen the step to the next box.
            val left = paddingLeft + x + lp.leftMargin
            val top = paddingTop + y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }

    /**
     * Params failing this are replaced through generateLayoutParams(p), which keeps the
     * MarginLayoutParams casts valid.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is MarginLayoutParams

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams =
        MarginLayoutParams(p)
}
