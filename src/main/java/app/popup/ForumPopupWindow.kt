/*
 * Shows a popup list of draft menu items and reports the chosen action to a DraftActionListener.
 * setItems filters the items for partner accounts, binds them to a ForumPopupAdapter on the
 * layout's list, and stores the screen anchor. It must be called before showAtOffset, which does
 * nothing while no anchor is set. onItemClick maps the clicked item's type to one listener
 * callback and then dismisses the popup.
 */
package app.popup

import adapters.ForumPopupAdapter
import app.forum.draft.DraftActionListener
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager as UserSettings
import app.forum.menu.DraftMenuItem as ForumPopupItem

/**
 * Class to handle Popup Window functionality for forum popup items
 */
class ForumPopupWindow(context: Context) : BasePopupWindow(context),
    AdapterView.OnItemClickListener {
    private var popupView: View? = null
    private var listener: DraftActionListener? = null
    private var anchorPoint: Point? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Same order as the adapter's data, because onItemClick looks up the clicked item by list
     * position.
     */
    private var items: List<ForumPopupItem> = ArrayList()

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns the root, so popupView is this view with the
        // layout added as children.
        popupView = inflater.inflate(R.layout.popup_window_layout, this, true)
    }

    fun setItems(popupWindowItemList: ArrayList<ForumPopupItem>, location: IntArray, listener: DraftActionListener?) {
        val isPartnerAccount = UserSettings.getInstance(context).isPartnerAccount(context)
        var items = popupWindowItemList.toList()
        if (isPartnerAccount) {
            // partner accounts only keep the item types not listed here
            items = items.filterNot {
                when (it.type) {
                    // Of types 0 to 7, only type 5 (copy link) remains for partner accounts; any
                    // type outside this list is also kept.
                    3, 2, 4, 0, 6, 7, 1 -> true
                    else -> false
                }
            }.toList()
        }
        this.items = items
        this.listener = listener
        val pwListView = popupView?.findViewById<ListView>(R.id.PopupWindowListView)
        pwListView?.setOnItemClickListener(this)
        val adapter = ForumPopupAdapter(context, items)
        pwListView?.setAdapter(adapter)
        // location must hold at least two entries: index 0 is x and index 1 is y.
        anchorPoint = Point()
        anchorPoint?.x = location[0]
        anchorPoint?.y = location[1]
    }

    fun showAtOffset(x: Int, y: Int) {
        if (null != anchorPoint) {
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow?.contentView = popupView
            popupWindow?.run {
                isFocusable = true
                setBackgroundDrawable(ColorDrawable(0))
                // The offset is added to the stored anchor: anchor (100, 200) with offset (10,
                // -20) places the popup at (110, 180) from the top-start corner.
                showAtLocation(popupView, Gravity.TOP + Gravity.START, (anchorPoint?.x ?: 0) + x, (anchorPoint?.y ?: 0) + y)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (null != listener) {
            // Types outside 0 to 7 call nothing, but the popup is still dismissed.
            when (items[position].type) {
                0 -> listener?.onBookmarkClicked()
                1 -> listener?.onReportAbuse()
                2 -> listener?.onDeleteRequested()
                3 -> listener?.onEditRequested()
                4 -> listener?.onDraftSaved()
                5 -> listener?.onCopyLinkRequested()
                6 -> listener?.assignExpert(true)
                7 -> listener?.assignExpert(false)
            }
            // The popup only closes here when a listener was supplied.
            popupWindow?.dismiss()
        }
    }
}
