/*
 * Shows an array of FAQ strings, one per row, in a data-bound list item. Recycled rows reuse the
 * binding stored in the view tag. Each bind applies the typeface and a fixed near-black colour to
 * both text views. The number text gets this styling, but no content is set for it here.
 */
package app.plan.ui

import app.ui.binding.CommonListItemBinding

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import `in`.ralnolin.lovecyclesfree.general.TypefaceManager

class FaqAdapter(private val mContext: Activity, mFAQArray: Array<String>) : BaseAdapter() {

    private val fontHelper: TypefaceManager
    private val faqArray: Array<String>

    init {
        this.faqArray = mFAQArray
        fontHelper = TypefaceManager.getInstance()
    }

    override fun getCount(): Int {
        return faqArray.size
    }

    /**
     * Only position is used, so item lookups return null and every id is 0.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: CommonListItemBinding
        val row: View
        // Keeping the binding in the tag lets recycled rows skip inflation and view lookups.
        if (convertView == null) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = CommonListItemBinding.inflate(inflater, parent, false)
            row = binding.root
            row.tag = binding
        } else {
            row = convertView
            binding = row.tag as CommonListItemBinding
        }
        binding.numberText.typeface = fontHelper.getTypefaceByCode(mContext, 2)
        binding.numberText.setTextColor(Color.parseColor("#121212"))
        binding.nameText.text = faqArray[position]
        binding.nameText.typeface = fontHelper.getTypefaceByCode(mContext, 2)
        binding.nameText.setTextColor(Color.parseColor("#121212"))
        return row
    }
}
