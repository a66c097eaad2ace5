package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.forum.menu.DraftMenuItem
import app.ui.binding.ForumTopicPopupBinding

/**
 * Rows of the forum popup menu: the item's icon and title, with a divider between rows.
 */
class ForumPopupAdapter(context: Context, private val items: List<DraftMenuItem>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            ForumTopicPopupBinding.inflate(inflater, parent, false).also { it.root.tag = it }
        } else {
            convertView.tag as ForumTopicPopupBinding
        }
        val item = items[position]
        binding.forumTopicPopupTextView.text = item.title
        binding.forumTopicPopupImageView.setImageResource(item.iconRes)
        binding.forumPopupDivider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        return binding.root
    }
}
