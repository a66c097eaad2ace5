/*
 * Shows mood history rows in a BaseAdapter and lets the user remove one. initialize supplies the
 * activity and backing list, and it must run before the list is drawn. setDisplayName stores
 * search text, feeds it to a SearchFilter built over that same list, and redraws. Each getView
 * refreshes the shared dateFormat field, which a delete click passes to the confirmation dialog.
 * The selectedDate and position fields carry the chosen row from showDeleteDialog to onApply,
 * which writes the deletion with a US-locale date key, drops the row and starts MoodSync.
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
import app.sync3.MoodSync
import app.ui.binding.MoodsHistoryItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SearchFilter
import calendar.dialogs.ActiveDialogFragment
import prefs.PreferenceUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.ReportData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * List adapter for mood history rows. Deleting takes two steps: a row's button opens a
 * confirmation dialog, and this adapter, as the dialog's listener, finishes the deletion in
 * onApply.
 */
class MoodHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {

    /**
     * Starts empty from init, so getCount is 0 until initialize swaps in the caller's list, which
     * this adapter then shares and shrinks on delete.
     */
    private lateinit var items: ArrayList<ReportData>
    private var activity: Activity? = null
    private var listPresenter: SearchFilter? = null
    /**
     * Current search text; getView passes it with each row's text to setHighlightedText and
     * populateItemList.
     */
    private var displayName: String? = null
    /**
     * Rebuilt on every getView with the locale from HelpManager; its latest value is what a delete
     * click hands to showDeleteDialog for the message date.
     */
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Index into items of the row awaiting confirmation; removeItem deletes by it, so items must
     * keep its order between the dialog opening and onApply.
     */
    private var position = 0
    private var selectedDate: Date? = null

    /**
     * Must be assigned before a deletion is confirmed; onApply uses it unchecked, and an
     * unassigned lateinit throws.
     */
    @Inject lateinit var moodsPresenter: MoodSync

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
     * Reuses convertView when one is given, reading its binding back from the tag set at
     * inflation; only a null convertView inflates a new row. initialize must come first, because
     * activity is needed for the inflater and is read with !! for the locale and account lookups.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var reportDateStagePair: ReportData
        val binding: MoodsHistoryItemBinding
        val view: View
        if (convertView == null) {
            val inflater = this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = MoodsHistoryItemBinding.inflate(inflater, parent,false)
            view = binding.root
            view?.tag = binding
        } else {
            binding = convertView.tag as MoodsHistoryItemBinding
            view = convertView
        }

        reportDateStagePair = items[position] as ReportData

        binding.moodListLayout.setVisible(true)
        binding.moodImageDivider.setVisible(true)

        val city = HelpManager.getInstance(this.activity!!).getLocale(this.activity!!)
        dateFormat = SimpleDateFormat("dd-MMM-yyyy", city)
        // The stage swatch's background is chosen from the entry's count through
        // getCycleStageInfo.
        val stageInfo = CycleAppUtils.getCycleStageInfo(this.activity, reportDateStagePair.count)
        binding.moodStageDisplay.setBackgroundResource(stageInfo.getBackgroundResId())
        CycleAppUtils.setHighlightedText(this.activity, binding.moodsDateDisplay, displayName, dateFormat!!.format(reportDateStagePair.date!!))
        // The item container is filled only for entries with at least one tag.
        if (reportDateStagePair.tags != null && reportDateStagePair.tags.isNotEmpty()) {
            CycleAppUtils.populateItemList(this.activity, reportDateStagePair, binding.moodsDisplayContainer, displayName)
        }
        // The delete button's visibility follows isPartnerAccount's result through setInvisible.
        binding.moodDeleteButton.setInvisible(HelpManager.getInstance(this.activity!!).isPartnerAccount(
            this.activity!!))

        // The listener is replaced on every bind, so a recycled view captures the position of the
        // row it now shows, not the row it showed before.
        binding.moodDeleteButton.setOnClickListener { view -> onItemDeleteClick(this, position, view) }

        return view
    }

    /**
     * Before initialize the filter is null and only the redraw runs; afterwards the filter works
     * on the same list object as items.
     */
    fun setDisplayName(displayName: String?) {
        this.displayName = displayName
        if (listPresenter != null) {
            listPresenter!!.filterActivities(displayName)
        }
        notifyDataSetChanged()
    }

    /**
     * The list is stored by reference, not copied, and the same object goes to the new
     * SearchFilter.
     */
    fun initialize(mActivity: Activity, moodsItemList: ArrayList<ReportData>) {
        this.items = moodsItemList
        this.activity = mActivity
        listPresenter = SearchFilter()
        listPresenter!!.setActivities(moodsItemList)
    }


    /**
     * dateFormat is non-null here, because getView assigns it before attaching this listener.
     */
    private fun onItemDeleteClick(adapter: MoodHistoryAdapter, position: Int, view: View) {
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
        // Formats with Locale.US rather than the display locale, so the stored date string does
        // not vary with the user's language. If no row was chosen, it returns with nothing
        // written.
        var dateString = selectedDate?.let { dateFormat.format(it)  } ?: return
        // The table row is not dropped: saveNote receives blank mood data and the Deleted sync
        // status for this date and account.
        val values = ContentValues()
        values.put("date", dateString)
        values.put("moodData", "")
        values.put("moodSyncStatus",
            "Deleted")
        dbHandler.saveNote(this.activity, email, dateString, values)

        // The local write and the list removal both finish before the sync is set up with init and
        // then start, in that order.
        removeItem()
        moodsPresenter.init(this.activity, email, 2, null)
        moodsPresenter.start()
    }

    /**
     * Saves the chosen row, then builds the message as the SelectedDateColon text followed by the
     * date formatted with the dateFormat argument.
     */
    private fun showDeleteDialog(index: Int, dateFormat: SimpleDateFormat?) {
        val entry = items[index] as ReportData
        // Kept for onApply, which runs after the dialog closes and has no other record of the
        // chosen row.
        selectedDate = entry.date
        position = index

        val dialogFragment = ActiveDialogFragment()
        val bundle = Bundle()
        val alertTitle = this.activity?.resources?.getString(R.string.RemoveEntryText)
        val selectedDateTitle = this.activity?.resources?.getString(R.string.SelectedDateColon)
        var formattedDate: String? = null
        if (dateFormat != null) {
            // An entry without a date returns here before any dialog is shown, though selectedDate
            // and position have already been updated.
            formattedDate = selectedDate?.let { dateFormat.format(it)  } ?: return
        }
        val msgString = CycleAppUtils.fromHtml("$selectedDateTitle $formattedDate").toString()
        val rateAppActiveDialogInfoModel = ActiveDialogParams(true, false,
            false, false, alertTitle, msgString, "")
        bundle.putSerializable("ActiveDialogParamKey", rateAppActiveDialogInfoModel)
        dialogFragment.arguments = bundle
        // activity must be a FragmentActivity, or this cast throws.
        dialogFragment.show((this.activity as FragmentActivity).supportFragmentManager, "dialog")
        // Setting the listener after show still precedes any button press, because show only
        // commits a fragment transaction that runs later.
        dialogFragment.setListener(this@MoodHistoryAdapter)

    }

    /**
     * An index outside the list makes removeAt throw; the exception is caught and printed, so the
     * list and display stay as they were.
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
