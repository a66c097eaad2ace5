/*
 * Lists past flow-strength entries, newest first. On every resume it loads the account's entries
 * on the IO dispatcher and keeps each one whose email field parses to a date, whose cycleLength is
 * nonzero and whose prediction status is 1 or 2. It sorts those dates, keeps at most 500, and
 * looks up each date's flow strength and label. The resulting rows go to the injected adapter on
 * the main thread. It relies on binding, dateFormat, cycleTracker, startDates, endDates and
 * activeAccount from FlowHistoryActivityBase, and search-character changes are forwarded to the
 * adapter.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import javax.inject.Inject
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvents
import app.database.DatabaseFacade
import app.history.FlowHistoryAdapter
import app.util.CycleAppUtils
import listener.SearchCharacterListener
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.DateTimedNote
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.util.Date

class FlowHistoryActivity : FlowHistoryActivityBase(), SearchCharacterListener {
    @Inject lateinit var adapter: FlowHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activityTitleLayoutView?.activityHeaderText?.text = resources.getString(R.string.CycleStageFlow)
        binding?.addButtonLayoutView?.addButtonLayout?.visibility = View.GONE
        binding?.baseHistoryDoodle?.visibility = View.VISIBLE
        setSearchFilter(this)
        // Tells the base class which screen opened the date picker.
        setDatePickerTriggerFrom("FlowHistory")
    }

    private fun displayFlowStrength() {
        AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphFlowStrength", this)
        val flowDateList = ArrayList<Date>()
        val flowListItem = ArrayList<DateTimedNote>()

        setProgressVisibility(View.VISIBLE)

        lifecycleScope.launch(Dispatchers.IO) {
            val dbHelper = DatabaseFacade()
            // The email field of each returned row holds that entry's date string.
            val list = dbHelper.getFlowStrengthEntries(this@FlowHistoryActivity, activeAccount, "") as List<UserProfileData>
            for (i in list.indices) {
                try {
                    // If dateFormat is null, date is null and the entry is dropped by the check
                    // below.
                    val date = dateFormat?.parse(list[i].email)
                    val status = cycleTracker.getPredictionStatus(date, startDates, endDates)
                    // Only prediction statuses 1 and 2 qualify, and only for rows with a nonzero
                    // cycleLength.
                    if (date != null && 0 != list[i].cycleLength && (status == 2 || status == 1)) flowDateList.add(
                        date
                    )
                } catch (e: ParseException) {
                    // A row whose date cannot be parsed is skipped, and the loop carries on with
                    // the next row.
                    e.printStackTrace()
                }
            }

            // Sorting newest first makes the 500 cap below drop the oldest dates.
            flowDateList.sortDescending()

            var count = flowDateList.size
            // For example, 730 matching dates show the 500 newest, and the 230 oldest are never
            // loaded.
            if (count > 500) count = 500

            withContext(Dispatchers.Main) {
                showFooterState(count, resources.getString(R.string.DataEmptyText))

                // No facade is created when there is nothing to show.
                val databaseFacade: DatabaseFacade? = if (count > 0) DatabaseFacade() else null

                lifecycleScope.launch(Dispatchers.IO) {
                    for (pos in 0 until count) {
                        val date = flowDateList[pos]
                        val data = DateTimedNote()
                        data.date = date

                        val stringDate = if (databaseFacade != null) dateFormat?.format(date) else null
                        // Falls back to a strength of 0 when there is no facade or the lookup
                        // gives null, and the label is then derived from 0.
                        val flow = databaseFacade?.getFlowStrength(this@FlowHistoryActivity, activeAccount, stringDate) ?: 0
                        data.count = flow
                        data.note = CycleAppUtils.getSymptomLabel(this@FlowHistoryActivity, flow)
                        flowListItem.add(data)
                    }
                    // Adapter updates and hiding the progress indicator must run on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        val clickListener = this@FlowHistoryActivity
                        adapter.setData(clickListener, flowListItem)
                        binding?.baseHistoryListView?.adapter = adapter
                        setProgressVisibility(View.GONE)
                    }
                }
            }
        }
    }

    override fun onSearchCharacterChanged(searchCharacter: String) {
        adapter.setTypefaceName(searchCharacter)
    }

    override fun onResume() {
        super.onResume()
        displayFlowStrength()
    }
}
