/*
 * Renders dated note history rows through a BaseAdapter and handles their removal. initialize
 * provides the activity and list, and wraps the same list in a SearchFilter that setDisplayName
 * drives before each redraw. getView reassigns the shared dateFormat as it binds rows, and the
 * delete button reuses that format to word the confirmation dialog. The selected row's date and
 * index wait in fields until onApply saves a Deleted note under a US-locale date, removes the row
 * and starts NoteSync.
 */
package app.history

import javax.inject.Inject
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.callbacks.ResumePauseListener
import app.database.DatabaseFacade
import app.sync3.NoteSync
import app.ui.binding.NoteHistoryItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SearchFilter
import calendar.dialogs.ActiveDialogFragment
import prefs.PreferenceUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.DateNoteEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * List adapter for note history rows; deletion is confirmed in a dialog whose callback, onApply,
 * writes the change and syncs.
 */
class NoteHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {

    /**
     * Assigned an empty list in init, so it is usable before initialize, which then points it at
     * the caller's list.
     */
    private var items: ArrayList<DateNoteEntry>
    private var listPresenter: SearchFilter? = null
    private var activity: Activity? = null
    private var displayName: String? = null
    /**
     * Reset by each getView using HelpManager's locale; the delete click forwards its latest value
     * to the dialog.
     */
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Used by removeItem, so the row order must hold between opening the dialog and confirming it.
     */
    private var position: Int = 0
    private var selectedDate: Date? = null

    /**
     * Must be assigned before onApply runs, or the lateinit access throws.
     */
    @Inject lateinit var notePresenter: NoteSync

    init {
        items = ArrayList()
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

    /**
     * Inflates only when convertView is null; otherwise the binding comes back from the view's
     * tag. activity must be set, since the inflater lookup casts its result to LayoutInflater and
     * would throw on null.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dateEntry: DateNoteEntry
        val binding: NoteHistoryItemBinding
        val view: View
        if (convertView == null) {
            val inflater = this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = NoteHistoryItemBinding.inflate(inflater, parent, false)
            view = binding.root
            view?.tag = binding
        } else {
            binding = convertView.tag as NoteHistoryItemBinding
            view = convertView
        }
        dateEntry = items[position] as DateNoteEntry

        binding.noteListLayout.setVisible(true)
        binding.noteHistoryImageDivider.setVisible(true)
        val city = HelpManager.getInstance(this.activity).getLocale(this.activity)
        dateFormat = SimpleDateFormat("dd-MMM-yyyy", city)
        // The stage colour comes from dateEntry.count through getCycleStageInfo.
        val stageInfo = CycleAppUtils.getCycleStageInfo(this.activity, dateEntry.count)
        binding.stageDisplay.setBackgroundResource(stageInfo.getBackgroundResId())
        CycleAppUtils.setHighlightedText(this.activity, binding.dateDisplay, displayName, dateFormat!!.format(dateEntry.date!!))
        CycleAppUtils.setHighlightedText(this.activity, binding.stringDisplay, displayName, dateEntry.note)
        // isPartnerAccount decides, through setInvisible, whether the delete button is shown.
        binding.noteDeleteButton.setInvisible(HelpManager.getInstance(this.activity).isPartnerAccount(
            this.activity))

        // Reattached on each bind, so recycled views delete the row they currently display.
        binding.noteDeleteButton.setOnClickListener { view -> onItemDeleteClick(this, position, view) }

        return view
    }

    /**
     * The filter gets the text through filterTemperatures, then all rows redraw with the new
     * highlight; before initialize only the redraw happens.
     */
    fun setDisplayName(displayName: String?) {
        this.displayName = displayName
        if (listPresenter != null) {
            listPresenter!!.filterTemperatures(displayName)
        }
        notifyDataSetChanged()
    }

    /**
     * The filter receives the very list now held in items, not a copy.
     */
    fun initialize(mActivity: Activity?, noteListItem: ArrayList<DateNoteEntry>) {
        this.items = noteListItem
        listPresenter = SearchFilter()
        listPresenter!!.setTemperatures(items)
        activity = mActivity
    }


    /**
     * dateFormat has been set by getView by the time any delete button can be clicked.
     */
    private fun onItemDeleteClick(adapter: NoteHistoryAdapter, position: Int, view: View) {
        adapter.showDeleteDialog(position, adapter.dateFormat)
    }

    override fun onClose() {

    }


    // Dialog callback: marks the selected entry as deleted, removes it and syncs.
    override fun onApply() {
        val email = PreferenceUtils.getValue(this.activity,
            "ActiveAccount", "")
        val dbHandler = DatabaseFacade()
        val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        // Locale.US fixes the stored date text regardless of display language; nothing is written
        // if no row is selected.
        var dateString = selectedDate?.let { dateFormat.format(it) } ?: return
        val values = ContentValues()
        values.put("date", dateString)
        // The note is blanked and marked Deleted, and the record is saved rather than removed from
        // the table.
        values.put("noteData","")
        values.put("noteSyncStatus",
            "Deleted")
        dbHandler.saveNote(this.activity, email, dateString, values)
        // The list update finishes before NoteSync is initialised and started.
        removeItem()
        notePresenter.init(this.activity, email, 2, null)
        notePresenter.start()
    }

    /**
     * Builds the confirmation text as the SelectedDateColon string plus the formatted date.
     */
    private fun showDeleteDialog(index: Int, dateFormat: SimpleDateFormat?) {
        val entry = items[index] as DateNoteEntry
        selectedDate = entry.date
        // Chosen row saved for onApply, which fires after the dialog is dismissed.
        position = index

        val dialogFragment = ActiveDialogFragment()
        val bundle = Bundle()
        val alertTitle = this.activity?.resources?.getString(R.string.RemoveEntryText)
        val selectedDateTitle = this.activity?.resources?.getString(R.string.SelectedDateColon)
        var formattedDate: String? = null
        if (dateFormat != null) {
            // A missing date ends here with no dialog, although selectedDate and position are
            // already updated.
            formattedDate = selectedDate?.let { dateFormat.format(it)  } ?: return
        }
        val msgString = CycleAppUtils.fromHtml("$selectedDateTitle $formattedDate").toString()
        val rateAppActiveDialogInfoModel = ActiveDialogParams(true,
            false, false, false, alertTitle, msgString, "")
        bundle.putSerializable("ActiveDialogParamKey", rateAppActiveDialogInfoModel)
        dialogFragment.arguments = bundle
        // Throws if activity is not a FragmentActivity.
        dialogFragment.show((this.activity as FragmentActivity).supportFragmentManager, "dialog")
        // show commits its transaction asynchronously, so this listener is set before any
        // confirmation can arrive.
        dialogFragment.setListener(this@NoteHistoryAdapter)
    }

    /**
     * removeAt throws on an out-of-range position; the exception is caught and printed, and the
     * list stays unchanged.
     */
    private fun removeItem() {
        try {
            items.removeAt(position)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
