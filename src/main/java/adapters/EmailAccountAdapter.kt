package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding.EmailListItemBinding
import `in`.ralnolin.lovecyclesfree.model.CycleSummary

/**
 * Rows of the account list: the account's number and its e-mail, in the stored order.
 */
class EmailAccountAdapter(private val context: Context, private val emails: List<*>) : BaseAdapter() {

    /** The stored rows are CycleSummary entries whose start date field holds the e-mail. */
    fun getEmail(position: Int): String? = (emails.getOrNull(position) as CycleSummary?)?.startDate

    override fun getCount(): Int = emails.size

    override fun getItem(position: Int): Any? = getEmail(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = convertView?.let { EmailListItemBinding.bind(it) }
            ?: EmailListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.numberTextView.text = "${position + 1}"
        binding.emailTextView.text = getEmail(position)
        return binding.root
    }
}
