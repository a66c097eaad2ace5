/*
 * Shows symptom report entries as list rows and deletes one after a confirmation dialog.
 * initialize must run first: it supplies the activity used for inflation, locale, preferences and
 * dialogs, and the backing list, which is also handed to a SearchFilter. Each row's delete button
 * calls showDeleteDialog, which records the target date and position. onApply, on the listener
 * registered with the dialog, reads them back, saves a Deleted marker, drops the row and starts a
 * SymptomSync run.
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
import app.sync3.SymptomSync
import app.ui.binding.SymptomsHistoryListItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SearchFilter
import calendar.dialogs.ActiveDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.ReportData
import prefs.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SymptomsHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {
    /**
     * After initialize this is the caller's own list, so removeItem also shrinks the list the
     * caller holds.
     */
    private var items: ArrayList<ReportData> = ArrayList()
    /**
     * selectedDate and selectedPosition are written by showDeleteDialog and read later by onApply
     * and removeItem, so only one pending delete is remembered.
     */
    private var selectedDate: Date? = null
    private var activity: Activity? = null
    private var symptomsPresenterHelper: SearchFilter? = null
    private var userAccount: String? = null
    private var selectedPosition: Int = 0
    @Inject lateinit var symptomPresenter: SymptomSync
    private var dateFormat: SimpleDateFormat? = null

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val binding: SymptomsHistoryListItemBinding
        val returnedView: View

        // A new row keeps its binding in the view tag, so a recycled convertView is rebound
        // without inflating again.
        if (convertView == null) {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = SymptomsHistoryListItemBinding.inflate(inflater, parent, false)
            returnedView = binding.root
            returnedView.tag = binding
        } else {

            binding = convertView.tag as SymptomsHistoryListItemBinding
            returnedView = convertView
        }

        val item = items[position]
        binding.symptomsListLayout.setVisible(true)
        binding.symptomImageDivider.setVisible(true)

        // Rebuilt on every bind in the app's display locale; the delete click reads whichever
        // formatter the field holds when it is tapped.
        this.dateFormat = SimpleDateFormat("dd-MMM-yyyy", HelpManager.getInstance(activity).getLocale(activity))

        binding.stageText.setBackgroundResource(CycleAppUtils.getCycleStageInfo(activity, item.count).backgroundRes)

        CycleAppUtils.setHighlightedText(activity, binding.symptomsDateText, userAccount,
                dateFormat?.format(item.date))

        if (item.tags != null)
            CycleAppUtils.populateItemList(activity, item, binding.symptomsContainer,
                userAccount)

        binding.symptomsDeleteButton.setInvisible(HelpManager.getInstance(activity).isPartnerAccount(activity))
        binding.symptomsDeleteButton.setOnClickListener {
            // position is fixed when the row is bound and is the index showDeleteDialog looks up
            // in items.
            showDeleteDialog(position, this@SymptomsHistoryAdapter.dateFormat)
        }

        return returnedView
    }

    /**
     * Stores the account used for highlighting, narrows the SearchFilter to it once initialize has
     * run, then redraws the list.
     */
    fun setUserAccount(account: String?) {
        this.userAccount = account
        symptomsPresenterHelper?.filterActivities(account)
        notifyDataSetChanged()
    }

    fun initialize(mActivity: Activity, symptomsItemsList: ArrayList<ReportData>) {
        this.items = symptomsItemsList
        this.activity = mActivity

        this.symptomsPresenterHelper = SearchFilter()
        this.symptomsPresenterHelper?.setActivities(symptomsItemsList)
    }

    /**
     * Removes the row at selectedPosition; an out-of-range index or any other exception is printed
     * and the list is left unchanged.
     */
    private fun removeItem() {
        try {
            items.removeAt(selectedPosition)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the date and position that onApply later deletes.
     */
    private fun showDeleteDialog(position: Int, dateFormat: SimpleDateFormat?) {

        // Stored before the dialog appears because the dialog carries only display text, and
        // onApply relies on these fields.
        selectedDate = items[position].date
        selectedPosition = position

        val fragment = ActiveDialogFragment()
        val args = Bundle()
        val title = activity?.resources?.getString(R.string.RemoveEntryText)
        val selectedDateLabel = activity?.resources?.getString(R.string.SelectedDateColon)
        // An entry with no date returns here without a dialog, though selectedPosition has already
        // changed.
        val message = CycleAppUtils.fromHtml(selectedDateLabel + " " + dateFormat?.format(selectedDate
                ?: return)).toString()

        args.putSerializable("ActiveDialogParamKey", ActiveDialogParams(true, false,
                false, false, title, message, ""))
        fragment.arguments = args

        fragment.show((activity as FragmentActivity).supportFragmentManager, "dialog")
        fragment.setListener(this)
    }

    override fun onClose() {

    }

    override fun onApply() {

        val loggedInAccount = PreferenceUtils.getValue(activity, "ActiveAccount", "")

        val databaseFacade = DatabaseFacade()

        // Locale.US keeps the stored date key in English month names, whatever locale getView
        // displays with.
        val simpleDateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)

        // With no recorded date, nothing is saved, removed or synced.
        val selectedDateStr = simpleDateFormat.format(selectedDate ?: return)

        // The entry is saved with empty symptomData and a Deleted status for its date, instead of
        // being dropped from storage.
        val contentValues = ContentValues()
        contentValues.put("date", selectedDateStr)
        contentValues.put("symptomData", "")
        contentValues.put("symptomSyncStatus", "Deleted")

        databaseFacade.saveNote(activity,
                loggedInAccount, selectedDateStr, contentValues)
        removeItem()

        symptomPresenter.initialize(activity, loggedInAccount, 2, null)
        symptomPresenter.start()
    }

}
