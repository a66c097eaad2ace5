/*
 * Shows weight or temperature history rows, each with a bar sized by its value within the list's
 * range, and deletes an entry after a confirmation dialog. initialize must run first with the
 * activity, the history type and the backing list. "WeightHistory" selects the weight columns and
 * WeightSync, and any other type selects the temperature ones and TemperatureSync.
 * showDeleteDialog records the target date and position. onApply, on the listener registered with
 * the dialog, saves a Deleted marker, starts the matching sync and then removes the row.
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
import app.sync3.TemperatureSync
import app.sync3.WeightSync
import app.ui.binding.WeightTempHistoryListItemBinding
import app.ui.setInvisible
import app.ui.setVisible
import app.util.CycleAppUtils
import calendar.dialogs.ActiveDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.DateNoteEntry
import prefs.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeightTempHistoryAdapter @Inject constructor() : BaseAdapter(), ResumePauseListener {

    private var selectedPosition: Int = 0
    private var historyType: String? = null
    private var selectedDate: Date? = null
    private var activity: Activity? = null
    /**
     * After initialize this is the caller's own list, so removeItem also shrinks the list the
     * caller holds.
     */
    private var items: ArrayList<DateNoteEntry> = ArrayList()
    @Inject lateinit var weightPresenter: WeightSync
    @Inject lateinit var temperaturePresenter: TemperatureSync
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

        val binding: WeightTempHistoryListItemBinding
        val returningView: View

        // A new row keeps its binding in the view tag, so a recycled convertView is rebound
        // without inflating again.
        if (convertView == null) {

            // With a null activity, as before initialize, the cast to LayoutInflater throws.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = WeightTempHistoryListItemBinding.inflate(inflater,
                    parent, false)
            returningView = binding.rootLayout
            returningView.tag = binding
        } else {

            binding = convertView.tag as WeightTempHistoryListItemBinding
            returningView = convertView
        }

        val item = items[position]
        binding.tempWeightListLayout.setVisible(true)
        binding.tempWeightHistoryDivider.setVisible(true)

        // Rebuilt per bind in the display locale; the delete click reads whatever formatter the
        // field holds when it is tapped.
        dateFormat = SimpleDateFormat("dd-MMM-yyyy",
                HelpManager.getInstance(activity).getLocale(activity))

        binding.stageText.setBackgroundResource(CycleAppUtils.getCycleStageInfo(activity,
                item.count).backgroundRes)

        binding.dateText.text = dateFormat?.format(item.date)
        binding.dateText.typeface = TypefaceManager.getInstance().getTypefaceByCode(activity, 2)

        // The note text is both shown as the value and parsed below to size the bar.
        binding.weightText.text = item.note
        binding.weightText.typeface = TypefaceManager.getInstance().getTypefaceByCode(activity, 2)

        // The range is taken over the whole list and recomputed for every row bound.
        val maxValue = CycleAppUtils.getMaxValue(items)
        val minValue = CycleAppUtils.getMinValue(items)

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        // The bar starts at half the screen width, and the row holding the maximum keeps that
        // width.
        var measuredWidth = (displayMetrics.widthPixels / 2).toDouble()

        // A note that does not parse as a number collapses its bar to width 0.
        try {

            // Bar width scales from the highest value (half the screen) down towards 40px for the lowest
            if (item.note.toDouble() != maxValue)
                // Example: on a 1080px screen the start is 540. With maxValue 70, minValue 50 and
                // a note of 60, the width is 540 - 10 * (500 / 20) = 290, and a note of 50 gets
                // 40.
                measuredWidth -= (maxValue - item.note.toDouble()) * ((measuredWidth - 40.0) / (maxValue - minValue))
        } catch (e: NumberFormatException) {
            measuredWidth = 0.0
            e.printStackTrace()
        }

        binding.widthText.width = measuredWidth.toInt()
        binding.widthText.setBackgroundResource(R.drawable.rounded_edges)
        binding.widthText.typeface = TypefaceManager.getInstance().getTypefaceByCode(activity, 2)

        binding.tempWeightDeleteButton.setInvisible(HelpManager.getInstance(activity).isPartnerAccount(activity))
        binding.tempWeightDeleteButton.setOnClickListener {

            // position is fixed when the row is bound and indexes items in showDeleteDialog.
            showDeleteDialog(position, this@WeightTempHistoryAdapter.dateFormat)
        }

        return returningView
    }

    fun initialize(activity: Activity?, historyType: String?, weightTempListItem: ArrayList<DateNoteEntry>) {
        this.items = weightTempListItem
        this.historyType = historyType
        this.activity = activity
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
        // onApply and removeItem read these fields.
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

        // Locale.US keeps the stored date key in English month names, whatever locale the rows
        // display with.
        val simpleDateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)

        val selectedDateStr = simpleDateFormat.format(selectedDate ?: return)
        val loggedInAccount = PreferenceUtils.getValue(activity, "ActiveAccount", "")

        val databaseFacade = DatabaseFacade()
        val contentValues = ContentValues()

        // The entry is saved with empty data and a Deleted status in the columns for its type,
        // instead of being dropped from storage.
        if (this.historyType == "WeightHistory") {

            contentValues.put("date", selectedDateStr)
            contentValues.put("weightData", "")
            contentValues.put("weightSyncStatus", "Deleted")

            databaseFacade.saveNote(activity, loggedInAccount,
                    selectedDateStr, contentValues)

            weightPresenter.initialize(activity, loggedInAccount, 2, null)
            weightPresenter.start()
        } else {

            contentValues.put("date", selectedDateStr)
            contentValues.put("tempData", "")
            contentValues.put("tempSyncStatus", "Deleted")

            databaseFacade.saveNote(activity, loggedInAccount,
                    selectedDateStr, contentValues)

            temperaturePresenter.initialize(activity, loggedInAccount, 2, null)
            temperaturePresenter.start()
        }

        // The row is removed only after the sync presenter has been started, the reverse of the
        // symptom adapter's order.
        removeItem()
    }
}
