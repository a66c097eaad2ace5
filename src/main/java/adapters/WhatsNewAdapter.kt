package adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding.WhatsNewNotifyItemBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.general.WhatsNew

/**
 * The what's-new list: one row per version, its text as HTML.
 */
class WhatsNewAdapter(
    private val activity: Activity,
    private val entries: List<WhatsNew>
) : BaseAdapter() {

    override fun getCount(): Int = entries.size

    override fun getItem(position: Int): Any = entries[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView != null) WhatsNewNotifyItemBinding.bind(convertView)
        else WhatsNewNotifyItemBinding.inflate(activity.layoutInflater, parent, false)
        binding.notifyText.typeface = TypefaceManager.getInstance().getTypefaceByCode(activity, 2)
        binding.notifyText.text = CycleAppUtils.fromHtml(entries[position].whatsNewString)
        return binding.root
    }
}
