/*
 * Lists dated love entries, each row showing a date, a stage background chosen from the entry's
 * count and, when present, the entry's text. A row's delete button records the row's date and
 * index and opens a confirmation ActiveDialogFragment with this adapter as its listener. onApply
 * then saves a Deleted record, drops the row and has LovePresenter sync and refresh. setData has
 * to run before the list draws, because inflation, resources and the dialog all go through the
 * stored activity.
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
import app.sync3.LovePresenter
import app.ui.binding.LoveHistoryListItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SearchFilter
import calendar.dialogs.ActiveDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.DateCountText
import prefs.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * List adapter for love history rows. Deleting is confirmed through a dialog: showRemoveDialog
 * records the row, then onApply writes the change and resyncs.
 */
class LoveHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {
    private var activity : Activity? = null
    /**
     * Filled in by getView with the user's locale and read by the delete click; it is used only
     * for display, while onApply formats the stored key with Locale.US.
     */
    private var dateFormat : SimpleDateFormat? = null
    private var items =  ArrayList<DateCountText>()
    private var flowListStore: SearchFilter? = null
    private var selectedDate: Date? = null
    /**
     * Index of the row awaiting confirmation, paired with selectedDate; a new delete click
     * overwrites both.
     */
    private var position: Int = 0
    private var typefaceName: String? = null
    @Inject lateinit var lovePresenter: LovePresenter


    /**
     * position is the one captured by the listener when getView last bound this row.
     */
    private fun onDeleteClicked(position: Int, view: View) {
        showRemoveDialog(position, dateFormat)
    }

    private fun removeItem() {
        // Any failure here, such as a stale position, is printed and ignored, so onApply still
        // goes on to sync and refresh.
        try{
            items.removeAt(position)
            notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }
        
    }

    private fun showRemoveDialog(position: Int, simpleDateFormat: SimpleDateFormat?) {
        // These are recorded before the dialog because onApply and removeItem read them. A null
        // date returns below without showing a dialog.
        selectedDate = items[position].date
        this.position = position
        val removeEntryDialog = ActiveDialogFragment()
        val args = Bundle()
        val titleString = activity?.resources?.getString(R.string.RemoveEntryText)
        val selectedDateLabel = activity?.resources?.getString(R.string.SelectedDateColon)
        var formattedDate: String? = null
        if (simpleDateFormat != null) {
            formattedDate = simpleDateFormat.format(selectedDate ?: return)
        }
        // The label and date are joined with a space and run through fromHtml; a null label or
        // date shows as the text null.
        val messageString: String = CycleAppUtils.fromHtml(selectedDateLabel + " " + formattedDate).toString()
        args.putSerializable("ActiveDialogParamKey", ActiveDialogParams(true, false, false, false, titleString, messageString, ""))
        removeEntryDialog.arguments = args
        // Needs a FragmentActivity; the listener is attached after show, so the dialog's onApply
        // and onClose reach this adapter.
        removeEntryDialog.show((activity as FragmentActivity).supportFragmentManager, "dialog")
        removeEntryDialog.setListener(this)
    }

    override fun onClose() {}

    // Marks the selected entry as deleted, removes it from the list and resyncs
    override fun onApply() {
        val userName = PreferenceUtils.getValue(activity, "ActiveAccount", "")
        // Locale.US and dd-MMM-yyyy fix the stored key so it does not follow the user's language.
        val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        val date = selectedDate ?: return
        val selectedDateString = dateFormat.format(date)

        // The entry stays in the database with loveData 0 and a Deleted sync status, keyed by the
        // date string.
        val cv = ContentValues()
        cv.put("date", selectedDateString)
        cv.put("loveData", 0)
        cv.put("loveSyncStatus", "Deleted")

        val databaseFacade = DatabaseFacade()
        databaseFacade.saveNote(activity, userName, selectedDateString, cv)
        // Called after saveNote, so the list changes only once the write has been requested.
        removeItem()

        lovePresenter.sync(activity, userName, 2, null)
        lovePresenter.refresh()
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
        var binding: LoveHistoryListItemBinding
        val rootView: View

        if (convertView == null) {
            // A null activity makes this cast throw, so setData must have supplied one.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = LoveHistoryListItemBinding.inflate(inflater, parent, false)
            rootView  = binding.root
            // The binding is kept in the tag so recycled rows reuse their views without inflating
            // again.
            rootView.tag = binding
        } else {
            binding = convertView.tag as LoveHistoryListItemBinding
            rootView = convertView
        }


        val item = items[position]

        binding.loveListLayout.setVisible(true)
        binding.loveHistoryImageDivider.setVisible(true)
        dateFormat = SimpleDateFormat("dd-MMM-yyyy", HelpManager.getInstance(activity).getLocale(activity))
        // The stage background depends only on item.count, through getCycleStageInfo.
        binding.loveHistoryStageDisplay.setBackgroundResource(CycleAppUtils.getCycleStageInfo(activity, item.count).backgroundResId)
        CycleAppUtils.setHighlightedText(activity, binding.loveHistoryDateDisplay, typefaceName, dateFormat?.format(item.date))
        val noteString = item.text
        // Hidden first so a recycled row that last showed text does not keep it; it is shown again
        // only for non-empty text.
        binding.loveHistoryStatusDisplay.setVisibility(View.GONE)
        if (!TextUtils.isEmpty(noteString))
        {
            binding.loveHistoryStatusDisplay.setVisibility(View.VISIBLE)
            CycleAppUtils.setHighlightedText(activity, binding.loveHistoryStatusDisplay, typefaceName, noteString)
        }
        // Delete button visibility follows isPartnerAccount through setInvisible on every bind.
        binding.loveHistoryDeleteButton.setInvisible(HelpManager.getInstance(activity).isPartnerAccount(activity))
        // Rebound each time so a recycled row deletes its current position.
        binding.loveHistoryDeleteButton.setOnClickListener { view ->
            this.onDeleteClicked(position, view)        }
        return rootView
    }

    fun setTypefaceName(typeFaceCode: String?) {
        // A null code returns early, keeping the previous typefaceName and skipping the filter
        // call and the redraw.
        if(typeFaceCode == null) {
            return
        }

        this.typefaceName = typeFaceCode
        // filterNotes runs only once setData has built the store; before that the call is skipped.
        flowListStore?.filterNotes(typeFaceCode)
        notifyDataSetChanged()
    }

        /**
         * Replaces the list and builds a new SearchFilter over it; the activity set here is used
         * by every later getView, dialog and onApply call.
         */
        fun setData(act: Activity?, loveItemsList: ArrayList<DateCountText>) {
            this.items = loveItemsList
            flowListStore = SearchFilter()
            flowListStore?.setNotes(items)
            this.activity = act
        }
}
