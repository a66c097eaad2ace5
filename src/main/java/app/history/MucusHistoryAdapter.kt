/*
 * Lists dated mucus notes in a BaseAdapter and supports removing one. initialize hands over the
 * activity and the backing list, and a SearchFilter is built on that same list. setDisplayName
 * pushes search text to the filter and re-renders with it highlighted. getView renews the shared
 * dateFormat on each row, and the row's delete button uses it for the confirmation text.
 * showDeleteDialog records selectedDate and position, and onApply reads them to save a Deleted
 * record under a US-locale date, remove the row and start MucusSync.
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
import app.sync3.MucusSync
import app.ui.binding.MucusHistoryItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SearchFilter
import calendar.dialogs.ActiveDialogFragment
import prefs.PreferenceUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.DateNoteRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * List adapter for mucus history rows. A row's delete button opens a confirmation dialog, and
 * onApply, called back by that dialog, finishes the deletion.
 */
class MucusHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {

    /**
     * Empty from init until initialize replaces it with the caller's list, so getCount is 0 before
     * then; deletions remove from that shared list.
     */
    private lateinit var items: ArrayList<DateNoteRecord>
    private var listPresenter: SearchFilter? = null
    private var activity: Activity? = null
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Search text shown highlighted in both the date and the note of each row.
     */
    private var displayName: String? = null
    /**
     * Row index chosen in showDeleteDialog; removeItem deletes at this index, so items must not be
     * reordered while the dialog is open.
     */
    private var position: Int = 0
    private var selectedDate: Date? = null

    /**
     * Must be assigned before a deletion is confirmed, since onApply reads it unchecked.
     */
    @Inject lateinit var mucusDataPresenter: MucusSync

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
     * Recycles convertView through the binding stored in its tag and inflates only when none is
     * supplied. A null activity makes the cast of the service lookup to LayoutInflater throw, so
     * initialize must run first.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var weightDateStagePair: DateNoteRecord
        val binding: MucusHistoryItemBinding
        val view: View
        if (convertView == null) {
            val inflater = this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = MucusHistoryItemBinding.inflate(inflater, parent, false)
            view = binding.root
            view.tag = binding
        } else {
            binding = convertView.tag as MucusHistoryItemBinding
            view = convertView
        }
        weightDateStagePair = items[position] as DateNoteRecord
        binding.mucusListLayout.setVisible(true)
        binding.mucusImageDivider.setVisible(true)
        val city = HelpManager.getInstance(this.activity).getLocale(this.activity)
        dateFormat = SimpleDateFormat("dd-MMM-yyyy", city)
        // weightDateStagePair.count picks the stage background through getCycleStageInfo.
        val stageInfo = CycleAppUtils.getCycleStageInfo(this.activity,weightDateStagePair.count)
        binding.stageDisplay.setBackgroundResource(stageInfo.getBackgroundResId())
        CycleAppUtils.setHighlightedText(this.activity, binding.dateDisplay, displayName, dateFormat!!.format(weightDateStagePair.date!!))
        // The note text is highlighted against displayName the same way as the date above.
        CycleAppUtils.setHighlightedText(this.activity, binding.stringDisplay, displayName, weightDateStagePair.note)
        // Button visibility is driven by isPartnerAccount through setInvisible.
        binding.mucusDeleteButton.setInvisible(HelpManager.getInstance(this.activity).isPartnerAccount(
            this.activity))

        // Bound anew on each getView, so a reused view's button always refers to its current
        // position.
        binding.mucusDeleteButton.setOnClickListener { view -> onItemDeleteClick(this@MucusHistoryAdapter, position, view) }

        return view
    }

    /**
     * Only notifyDataSetChanged runs until initialize has created the filter.
     */
    fun setDisplayName(displayName: String?) {
        this.displayName = displayName
        if (listPresenter != null) {
            listPresenter!!.filterWeights(displayName)
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps the caller's list itself, not a copy, and gives that same list to the filter through
     * setWeights.
     */
    fun initialize(mActivity: Activity?, mucusDataArrayList: ArrayList<DateNoteRecord>) {
        this.items = mucusDataArrayList
        this.activity = mActivity
        listPresenter = SearchFilter()
        listPresenter!!.setWeights(mucusDataArrayList)
    }

    /**
     * getView sets dateFormat before any button gets this listener, so the argument is never null
     * here.
     */
    private fun onItemDeleteClick(adapter: MucusHistoryAdapter, position: Int, view: View) {
        adapter.showDeleteDialog(position, adapter.dateFormat)
    }

    override fun onClose() {

    }

    // Dialog callback: marks the selected entry as deleted, removes it and syncs.
    override fun onApply() {
        val email = PreferenceUtils.getValue(this.activity, "ActiveAccount",
            "")
        val dbHandler = DatabaseFacade()

        val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        // Locale.US keeps the stored date text fixed across display languages; with no chosen row,
        // nothing is saved.
        var dateString = selectedDate?.let { dateFormat.format(it) } ?: return
        val values = ContentValues()
        values.put("date", dateString)
        // The mucus value is zeroed and the sync status is set to Deleted; the record is rewritten
        // through saveNote, not erased.
        values.put("mucusData", 0)
        values.put("mucusSyncStatus",
            "Deleted")
        dbHandler.saveNote(this.activity, email, dateString, values)
        // The row leaves the list before MucusSync is started, and init is called ahead of start.
        removeItem()
        mucusDataPresenter.init(this.activity, email, 2, null)
        mucusDataPresenter.start()
    }

    /**
     * Records the chosen row and shows a dialog whose message is the SelectedDateColon text
     * followed by the date.
     */
    private fun showDeleteDialog(index: Int, dateFormat: SimpleDateFormat?) {
        val entry = items[index] as DateNoteRecord
        // onApply relies on these two fields; they must be set before the dialog can call back.
        selectedDate = entry.date
        position = index

        val dialogFragment = ActiveDialogFragment()
        val bundle = Bundle()
        val alertTitle = this.activity?.resources?.getString(R.string.RemoveEntryText)
        val selectedDateTitle = this.activity?.resources?.getString(R.string.SelectedDateColon)
        var formattedDate: String? = null
        if (dateFormat != null) {
            // A null date returns here without a dialog, after selectedDate and position have been
            // set.
            formattedDate = selectedDate?.let { dateFormat.format(it)  } ?: return
        }
        val msgString = CycleAppUtils.fromHtml("$selectedDateTitle $formattedDate").toString()
        val rateAppActiveDialogInfoModel = ActiveDialogParams(true, false, false, false,
            alertTitle,msgString, "")
        bundle.putSerializable("ActiveDialogParamKey", rateAppActiveDialogInfoModel)
        dialogFragment.arguments = bundle
        // The cast requires activity to be a FragmentActivity.
        dialogFragment.show((this.activity as FragmentActivity).supportFragmentManager, "dialog")
        // The listener is attached after show, but show only schedules a fragment transaction, so
        // it is in place before the user can confirm.
        dialogFragment.setListener(this@MucusHistoryAdapter)

    }

    /**
     * A stale or out-of-range position makes removeAt throw; the catch prints it, and the redraw
     * is skipped.
     */
    private fun removeItem() {
        try {
            items.removeAt(position)
            this.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
