/*
 * Builds the rows of a theme list in a ListView-style BaseAdapter: each row shows a 1-based
 * number, the theme name from the given array and a label that only the first row displays. Rows
 * are inflated once and then reused through the view tag. Every call restyles the fonts and
 * colours, then highlights the row whose number matches the index held by ThemeManager. getItem
 * and getItemId return fixed values, so callers work by position.
 */
package app.plan.ui

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding.CommonListItemBinding
import `in`.ralnolin.lovecyclesfree.general.ThemeManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager

class ThemeListAdapter(private val mContext: Activity, private val mThemeNameArray: Array<String>) :
    BaseAdapter() {

    private val themeManager = ThemeManager.getInstance()
    private val fontManager = TypefaceManager.getInstance()
    /**
     * Holds the free label's colours taken from the first inflated row, so that reused rows can go
     * back to them after a highlight.
     */
    private lateinit var freeTextColors: ColorStateList

    override fun getCount(): Int = mThemeNameArray.size

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val convertViewToReturn: View
        val binding: CommonListItemBinding

        // A new row keeps its binding in the view's tag; a reused row reads the binding back from
        // the tag and skips inflation and findViewById work.
        if (convertView == null) {
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = CommonListItemBinding.inflate(inflater, parent, false)
            convertViewToReturn = binding.root
            convertViewToReturn.tag = binding
            freeTextColors = binding.freeText.textColors
        } else {
            binding = convertView.tag as CommonListItemBinding
            convertViewToReturn = convertView
        }
        // Row numbers start at 1, so position 0 is shown as "1.".
        val currentPosition = position + 1
        val formattedNumber = "$currentPosition."
        binding.numberText.text = formattedNumber
        binding.numberText.typeface = fontManager.getTypefaceByCode(mContext, 2)
        binding.numberText.setTextColor(Color.parseColor("#121212"))

        binding.nameText.text = mThemeNameArray[position]
        binding.nameText.typeface = fontManager.getTypefaceByCode(mContext, 2)
        binding.nameText.setTextColor(Color.parseColor("#121212"))

        binding.freeText.typeface = fontManager.getTypefaceByCode(mContext, 2)
        binding.freeText.setTextColor(freeTextColors)
        // Highlight the currently selected theme
        val originalPosition = themeManager.themeIndex
        // The check is against the 1-based number, so a themeIndex of 3 highlights the row at
        // position 2. Every call first resets all three colours, so a reused row that was
        // highlighted before does not stay highlighted.
        if (originalPosition == currentPosition) {
            binding.numberText.setTextColor(Color.parseColor("#d48383"))
            binding.nameText.setTextColor(Color.parseColor("#d48383"))
            binding.freeText.setTextColor(Color.parseColor("#d48383"))
        }

        // Set on every call so that a reused row never keeps the label visible; only position 0
        // shows it.
        binding.freeText.visibility = View.GONE
        if (position == 0) {
            binding.freeText.visibility = View.VISIBLE
        }

        return convertViewToReturn
    }

}
