/*
 * Adapter over the symptom list that shows each row's icon, name and a predicted label according
 * to a shared map from key to state. It keeps the list and map it is given rather than copies, so
 * the fragment changes them in place and calls notifyDataSetChanged to redraw. Rows are recycled
 * by storing each item's binding in its view's tag.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding.AddMoodSymptomListItemBinding
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.BaseItem
import java.util.ArrayList
import java.util.HashMap

class SymptomListAdapter(
    context: Context,
    moodSymptomList: ArrayList<out BaseItem>,
    moodSymptomSelected: HashMap<String, Int>
) : BaseAdapter() {
    private val context: Context
    /**
     * These defaults are replaced in init by the caller's own objects.
     */
    private var moodSymptomList: ArrayList<out BaseItem> = ArrayList<BaseItem>()
    private var moodSymptomSelected: HashMap<String, Int> = HashMap()
    private val fontProvider: TypefaceManager

    init {
        this.context = context
        this.moodSymptomList = moodSymptomList
        this.moodSymptomSelected = moodSymptomSelected
        this.fontProvider = TypefaceManager.getInstance()
    }

    override fun getCount(): Int {
        return moodSymptomList.size

    }

    /**
     * Rows are looked up by position in moodSymptomList directly, so getItem and getItemId return
     * placeholders.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }


    override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
        val binding : AddMoodSymptomListItemBinding
        val currentView: View?
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = AddMoodSymptomListItemBinding.inflate(inflater, parent, false)
            currentView = binding.root
            binding.textViewAddMoodSymptom.typeface = fontProvider.getTypefaceByCode(context, 2)
            binding.predictedTextview.typeface = fontProvider.getTypefaceByCode(context, 2)
            currentView.tag = binding
        } else {
            currentView = view
            binding = currentView.tag as AddMoodSymptomListItemBinding
        }

        val code = moodSymptomList[position].key
        // A null state means the key has no entry: plain icon, dark text and no predicted label.
        val status = moodSymptomSelected[code]
        // 1 and 3 are shown as selected, 2 as predicted
        if (status == null) {
            binding.imgAddMoodSymptom.setBackgroundResource(moodSymptomList[position].unselectedImageId)
            binding.textViewAddMoodSymptom.setTextColor(Color.parseColor("#121212"))
            binding.predictedTextview.visibility = View.GONE
        } else if (status == 1 || status == 3) {
            binding.imgAddMoodSymptom.setBackgroundResource(moodSymptomList[position].selectedImageId)
            binding.textViewAddMoodSymptom.setTextColor(Color.parseColor("#d48383"))
            binding.predictedTextview.visibility = View.GONE
        } else if (status == 2) {
            binding.imgAddMoodSymptom.setBackgroundResource(moodSymptomList[position].unselectedImageId)
            binding.textViewAddMoodSymptom.setTextColor(Color.parseColor("#121212"))
            binding.predictedTextview.visibility = View.VISIBLE
        }
        // The name is set on every row, new or recycled, so a row never shows the text of a
        // previous position.
        binding.textViewAddMoodSymptom.text = moodSymptomList[position].name

        return currentView
    }

    /**
     * Every row accepts taps; the fragment decides what a tap may change.
     */
    override fun isEnabled(position: Int): Boolean {
        return true
    }
}
