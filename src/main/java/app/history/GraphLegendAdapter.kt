/*
 * Builds legend rows for a graph, each showing a marker and a white caption taken from a
 * GraphLegendItem. getView reuses rows through a ViewHolder kept in the view's tag. It chooses the
 * marker from the item's type string: a dashed text line, a recoloured square or circle shape, or
 * an image resource.
 */
package app.history

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import chart.GraphLegendItem
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager

class GraphLegendAdapter(private val mActivity: Activity, private val mGraphLegendList: List<GraphLegendItem>) : BaseAdapter() {
    private val typefaceManager = TypefaceManager.getInstance()
    override fun getCount(): Int {
        return mGraphLegendList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Caches the three child views of a legend row so recycled rows skip findViewById.
     */
    inner class ViewHolder {
        var shapeView: ImageView? = null
        var dottedTextView: TextView? = null
        var textView: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHolder
        var rowView: View? = null
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.graph_legend_list_item, parent, false)
            holder.shapeView = rowView.findViewById<View>(R.id.popup_shape) as ImageView
            holder.dottedTextView = rowView.findViewById<View>(R.id.popup_dotted_text) as TextView
            holder.textView = rowView.findViewById<View>(R.id.popup_text_view) as TextView
            rowView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            rowView = convertView
        }

        // Both marker views are shown first because a recycled row may have had one hidden for a
        // different type; each branch then hides the one it does not use.
        holder.shapeView?.visibility = View.VISIBLE
        holder.dottedTextView?.visibility = View.VISIBLE
        val type: String? = mGraphLegendList[position].type
        // A type matching none of the four strings leaves both markers visible and leaves the
        // shape with whatever background it had before.
        if (type == "GraphLegendTypeDotted") {
            holder.shapeView?.visibility = View.GONE
            holder.dottedTextView?.text = "- - -"
            holder.dottedTextView?.setTextColor(mGraphLegendList[position].color)
            holder.dottedTextView?.typeface = typefaceManager.getTypefaceByCode(mActivity, 2)
        } else if (type == "GraphLegendTypeSquare") {
            holder.dottedTextView?.visibility = View.GONE
            holder.shapeView?.setBackgroundResource(R.drawable.graph_legend_square)
            // The cast assumes the square and circle drawables are GradientDrawable instances;
            // setColor then fills the shape with the item's color.
            val drawable = holder.shapeView?.background as GradientDrawable
            drawable.setColor(mGraphLegendList[position].color)
        } else if (type == "GraphLegendTypeCircle") {
            holder.dottedTextView?.visibility = View.GONE
            holder.shapeView?.setBackgroundResource(R.drawable.graph_legend_round)
            val drawable = holder.shapeView?.background as GradientDrawable
            drawable.setColor(mGraphLegendList[position].color)
        } else if (type == "GraphLegendTypeImage") {
            holder.dottedTextView?.visibility = View.GONE
            // Image items use item.image as the background and get no colour.
            holder.shapeView?.setBackgroundResource(mGraphLegendList[position].image)
        }

        // Caption text, white colour and typeface are applied for every type, including unmatched
        // ones.
        holder.textView?.text = mGraphLegendList[position].text
        holder.textView?.setTextColor(Color.WHITE)
        holder.textView?.typeface = typefaceManager.getTypefaceByCode(mActivity, 2)
        return rowView
    }

}
