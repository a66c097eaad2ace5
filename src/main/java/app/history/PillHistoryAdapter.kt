/*
 * Binds a list of DateCountNote entries to recycled rows, each showing a formatted date, a stage
 * background chosen from the entry's count, an optional note and a delete button.
 * setActivityAndItems must run before the list is drawn, because getView inflates through the
 * stored activity and reads the stored list. A delete click records the row's date and index in
 * shared fields and opens the dialog. onApply later reads those same fields to save a Deleted row,
 * drop the list entry and start a sync.
 */
package app.history

import javax.inject.Inject
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.callbacks.ResumePauseListener
import app.database.DatabaseFacade
import app.sync3.PillSync
import app.ui.binding.PillHistoryListItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SearchFilter
import calendar.dialogs.ActiveDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.DateCountNote
import prefs.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * List adapter for pill history rows. It also listens to the delete dialog, whose confirm path
 * reaches onApply.
 */
class PillHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {

    /**
     * Replaced as a whole by setActivityAndItems; removeItem deletes from it in place.
     */
    private var pillItems: ArrayList<DateCountNote> = ArrayList()


    private var activity: Activity? = null
    private var fontName: String? = null
    /**
     * Created in setActivityAndItems; while null, setFontName only refreshes the rows.
     */
    private var pillListPresenter: SearchFilter? = null
    @Inject lateinit var pillPresenter: PillSync
    /**
     * Set together with selectedPosition on each delete click and read by onApply, so a later
     * click before confirming overwrites the earlier choice.
     */
    private var selectedDate: Date? = null
    private var selectedPosition: Int = 0
    /**
     * Rebuilt on every getView with the locale from HelpManager, then handed to the delete dialog;
     * null until the first row is bound.
     */
    private var dateFormat : SimpleDateFormat? = null

    override fun getCount(): Int {
        return pillItems.size
    }

    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * A new row is inflated without attaching it to the parent, which adds it itself. The binding
     * is stored in the view's tag, so a recycled view skips inflation and reuses the binding from
     * its tag.
     */
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        val binding : PillHistoryListItemBinding
        val resultView : View?
        if (view == null) {
            val layoutInflater =
                this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding =
                PillHistoryListItemBinding.inflate(layoutInflater, viewGroup, false)
            resultView = binding.root
            resultView.tag = binding
        } else{
            binding = view.tag as PillHistoryListItemBinding
            resultView = view
        }

        val pillItem = pillItems[i]

        val pillListLayout = binding.pillListLayout
        pillListLayout.setVisible(true)

        val imageDivider = binding.pillHistoryImageDivider
        imageDivider.setVisible(true)

        dateFormat = SimpleDateFormat(
            "dd-MMM-yyyy",
            HelpManager.getInstance(activity).getLocale(activity)
        )

        val stageInfo =
            CycleAppUtils.getCycleStageInfo(activity, pillItem.count)

        binding.pillHistoryStageDisplay.setBackgroundResource(
            stageInfo.backgroundResource
        )

        CycleAppUtils.setHighlightedText(
            activity,
            binding.pillHistoryDateDisplay,
            fontName,
            if (dateFormat != null) dateFormat!!.format(pillItem.date) else null
        )

        val symptom: String? = pillItem.note
        // Reset to GONE first, because a recycled row may still show an earlier entry's note. An
        // empty or null note leaves it hidden.
        binding.pillHistoryOffsetDisplay.visibility = View.GONE
        if (!TextUtils.isEmpty(symptom)) {
            binding.pillHistoryOffsetDisplay.visibility = View.VISIBLE
            CycleAppUtils.setHighlightedText(
                activity,
                binding.pillHistoryOffsetDisplay,
                fontName,
                symptom
            )
        }


        val pillItemDeleteButton = binding.pillHistoryDeleteButton
        pillItemDeleteButton.setInvisible(
            HelpManager.getInstance(activity).isPartnerAccount(
            activity
        ))
        // The lambda captures this row's index i. Rebinding a recycled row replaces the listener,
        // so a click targets the index that was bound last.
        pillItemDeleteButton.setOnClickListener {
            onItemDeleteClick(
                i,
                it
            )
        }
        return resultView
    }

    private fun onItemDeleteClick(i: Int, view: View) {
        showDeleteDialog(i, dateFormat)
    }

    private fun removeItem() {
        try {
            pillItems.removeAt(selectedPosition)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showDeleteDialog(i: Int, dateFormat: SimpleDateFormat?) {
        selectedDate = pillItems[i].date
        selectedPosition = i
        val activeDialogFragment = ActiveDialogFragment()
        val bundle = Bundle()
        val title = activity?.resources?.getString(R.string.RemoveEntryText)
        val selectedDateLabel = activity?.resources?.getString(R.string.SelectedDateColon)
        // When selectedDate is null, return leaves before the dialog is built or shown.
        val message =
            CycleAppUtils.fromHtml(selectedDateLabel + " " + (if (dateFormat != null) dateFormat.format(
                selectedDate ?: return
            ) else null)).toString()
        val activeDialogParams = ActiveDialogParams(true, false, false, false, title, message, "")

        bundle.putSerializable("ActiveDialogParamKey", activeDialogParams)
        activeDialogFragment.arguments = bundle
        activeDialogFragment.show(
            (activity as FragmentActivity).supportFragmentManager,
            "dialog"
        )
        // The listener is attached after show(). Confirming then calls onApply on this adapter.
        activeDialogFragment.setListener(this)
    }


    override fun onClose() {}

    // Called when the removal is confirmed in the dialog: marks the entry deleted and syncs.
    override fun onApply() {
        // The active account falls back to an empty string when the preference is unset.
        val activeAccount: String? =
            PreferenceUtils.getString(activity, "ActiveAccount", "")
        val databaseFacade = DatabaseFacade()
        // Uses Locale.US rather than the display locale from getView, so the stored month
        // abbreviation does not change with the device language.
        val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        // A null selectedDate ends onApply before anything is saved, removed or synced.
        val date = dateFormat.format(selectedDate ?: return)
        val contentValues = ContentValues()
        contentValues.put("date", date)
        contentValues.put("pillData", 0)
        contentValues.put("pillSyncStatus", "Deleted")
        databaseFacade.saveNote(activity, activeAccount, date, contentValues)
        removeItem()
        // The sync is set up and started only after the note is saved and the row is removed.
        pillPresenter.init(activity, activeAccount, 2, null)
        pillPresenter.start()

    }


    fun setFontName(fontName: String?) {
        this.fontName = fontName
        val pillListPresenter: SearchFilter? = pillListPresenter
        if (pillListPresenter != null) {
            pillListPresenter.filterSymptoms(fontName)
        }
        notifyDataSetChanged()
    }

    /**
     * Does not call notifyDataSetChanged, so the list shows the new items only after the next
     * refresh.
     */
    fun setActivityAndItems(activity: Activity?, pillItemsList: java.util.ArrayList<DateCountNote>) {
        this.pillItems = pillItemsList
        val searchFilter = SearchFilter()
        this.pillListPresenter = searchFilter
        searchFilter.setSymptoms(this.pillItems)
        this.activity = activity
    }
}
