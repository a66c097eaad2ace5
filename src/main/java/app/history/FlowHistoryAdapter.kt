/*
 * Shows a list of dated flow entries, each row drawing a width bar scaled from the entry's count
 * against app defaults, plus a delete button. A row's delete button calls showRemoveDialog, which
 * stores the row's date and index and opens an ActiveDialogFragment with this adapter as its
 * listener. onApply then writes a Deleted record through DatabaseFacade, drops the row and asks
 * FlowStrengthPresenter to sync and refresh. setData must run first, since getView inflates
 * through the stored activity, and dateFormat is filled in only by getView.
 */
package app.history

import javax.inject.Inject
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.callbacks.ResumePauseListener
import app.database.DatabaseFacade
import app.sync3.FlowStrengthPresenter
import app.ui.binding.FlowHistoryListItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SearchFilter
import calendar.dialogs.ActiveDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.DateTimedNote
import prefs.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * List adapter for flow history rows. Deleting takes two steps: the delete button opens a
 * confirmation dialog with this adapter as its listener, and onApply then writes the change.
 */
class FlowHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {
    private var activity : Activity? = null
    /**
     * Replaced wholesale by setData; getCount and getView index into it and removeItem deletes
     * from it.
     */
    private var items =  ArrayList<DateTimedNote>()
    private var flowListStore: SearchFilter? = null
    /**
     * selectedDate and position carry the chosen row from showRemoveDialog to onApply and
     * removeItem. Only one pending deletion is held at a time.
     */
    private var selectedDate: Date? = null
    private var position: Int = 0
    /**
     * Built in getView on every bind with the user's locale and read by the delete click; a delete
     * button exists only after getView has run, so this is set by the time a dialog opens.
     */
    private var dateFormat : SimpleDateFormat? = null
    private var typefaceName: String? = null
    @Inject lateinit var flowStrengthPresenter: FlowStrengthPresenter

    /**
     * position is the one captured by the click listener when getView last bound this row.
     */
    private fun onDeleteClicked(position: Int, view: View) {
        showRemoveDialog(position, dateFormat)
    }

    /**
     * Relies on position still indexing items as it did when the dialog opened;
     * notifyDataSetChanged then redraws the list without the row.
     */
    private fun removeItem() {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    private fun showRemoveDialog(position: Int, simpleDateFormat: SimpleDateFormat?) {
        // These are stored before the dialog appears because onApply reads them later. A null
        // date returns below without showing any dialog.
        selectedDate = items[position].date
        this.position = position
        val removeEntryDialog = ActiveDialogFragment()
        val args = Bundle()
        // Title and label come from the activity's resources; with no activity both are null and
        // Kotlin string joining shows them as the text null.
        val titleString = activity?.resources?.getString(R.string.RemoveEntryText)
        val selectedDateLabel = activity?.resources?.getString(R.string.SelectedDateColon)
        var formattedDate: String? = null
        if (simpleDateFormat != null) {
            formattedDate = simpleDateFormat.format(selectedDate ?: return)
        }
        // The label and formatted date are joined with a space and run through fromHtml, and its
        // plain string becomes the dialog message.
        val messageString: String = CycleAppUtils.fromHtml(selectedDateLabel + " " + formattedDate).toString()
        args.putSerializable("ActiveDialogParamKey", ActiveDialogParams(true, false, false, false, titleString, messageString, ""))
        removeEntryDialog.arguments = args
        // The cast requires a FragmentActivity; the listener is attached after show, so the
        // dialog's onApply and onClose reach this adapter.
        removeEntryDialog.show((activity as FragmentActivity).supportFragmentManager, "dialog")
        removeEntryDialog.setListener(this)
    }

    override fun onClose() {}

    // Marks the selected entry as deleted, removes it from the list and resyncs
    override fun onApply() {
        val userName = PreferenceUtils.getValue(activity, "ActiveAccount", "")
        // The stored key always uses dd-MMM-yyyy with Locale.US, unlike the user-locale format
        // shown in rows and the dialog, so it does not depend on the user's language.
        val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        val date = selectedDate ?: return
        val selectedDateString = dateFormat.format(date)

        // The entry stays in the database, saved with flowStrength 0 and a Deleted sync status and
        // keyed by the date string.
        val cv = ContentValues()
        cv.put("date", selectedDateString)
        cv.put("flowStrength", 0)
        cv.put("flowStrengthSyncStatus", "Deleted")

        val databaseFacade = DatabaseFacade()
        // Called before removeItem and before the presenter's sync and refresh, so those run only
        // after the write has been requested.
        databaseFacade.saveNote(activity, userName, selectedDateString, cv)
        removeItem()

        flowStrengthPresenter.sync(activity, userName, 2, null)
        flowStrengthPresenter.refresh()

    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var binding: FlowHistoryListItemBinding
        val rootView: View

        if (convertView == null) {
            // A null activity makes this cast throw, so setData must have supplied one.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = FlowHistoryListItemBinding.inflate(inflater, parent, false)
            rootView  = binding.root
            // The binding is kept in the tag so a recycled row skips inflation and reuses its
            // views.
            rootView.tag = binding
        } else {
            binding = convertView.tag as FlowHistoryListItemBinding
            rootView = convertView
        }
        val item = items[position]
        binding.flowListLayout.setVisible(true)
        binding.flowImageDivider.setVisible(true)
        // A fresh format is made on each bind, so rows and the dialog, which reads this field,
        // follow the current locale from HelpManager.
        dateFormat = SimpleDateFormat("dd-MMM-yyyy", HelpManager.getInstance(activity).getLocale(activity))
        binding.flowStageDisplay.setBackgroundResource(R.drawable.rounded_edges_start)
        CycleAppUtils.setHighlightedText(activity, binding.flowDateDisplay, typefaceName, dateFormat?.format(item.date))
        CycleAppUtils.setHighlightedText(activity, binding.flowValueDisplay, typefaceName, item.note)
        val defaultPeriodLength = CycleAppUtils.getDefaultPeriodDays().toDouble()
        val minimumWidth = CycleAppUtils.getMinimumValue().toDouble()

        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenWidth = dm.widthPixels
        // Bars start at half the screen width in pixels.
        var itemWidth = (screenWidth / 2).toDouble()

        // Shrink the bar in proportion to how far the count lies below the default value
        if(item.count.toDouble() != defaultPeriodLength) {
            // Example: with 540 after halving, a default of 5, a minimum of 1 and a count of 3,
            // the width is 540 - 2 * ((540 - 40) / 4) = 290; a count equal to the minimum gives
            // 40, and a count above the default gives more than 540.
            itemWidth = itemWidth - ((defaultPeriodLength - item.count.toDouble())* ((itemWidth - 40) / (defaultPeriodLength - minimumWidth)))
        }
        // toInt drops any fractional pixels.
        binding.flowWidthDisplay.setWidth(itemWidth.toInt())
        binding.flowWidthDisplay.setBackgroundResource(R.drawable.rounded_edges)
        binding.flowWidthDisplay.setTypeface(TypefaceManager.getInstance().getTypefaceByCode(activity, 2))
        binding.flowDeleteButton.setInvisible(HelpManager.getInstance(activity).isPartnerAccount(activity))
        // The listener is set again on every bind, so a recycled view deletes the row it now shows
        // and not the one it was built for.
        binding.flowDeleteButton.setOnClickListener { view ->
            this.onDeleteClicked(position, view)        }
        return rootView
    }

    /**
     * The code is stored for the highlight calls in getView and passed to the store's
     * filterEvents; notifyDataSetChanged redraws every row with it. Before setData the store is
     * null, so only the field changes.
     */
    fun setTypefaceName(typeFaceCode: String?) {
        this.typefaceName = typeFaceCode
        flowListStore?.filterEvents(typeFaceCode)
        notifyDataSetChanged()
    }

    /**
     * Must be called before the list draws: it supplies the activity used for inflation, resources
     * and the dialog, and it builds a new SearchFilter over the given list.
     */
    fun setData(act: Activity?, flowListItem: ArrayList<DateTimedNote>) {
        this.items = flowListItem
        flowListStore = SearchFilter()
        flowListStore?.setEvents(items)
        this.activity = act
    }

}
