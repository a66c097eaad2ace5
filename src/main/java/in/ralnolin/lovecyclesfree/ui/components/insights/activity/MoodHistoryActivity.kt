/*
 * Builds a dated list of mood entries for the active account each time the screen resumes. Mood
 * entries are read on the IO dispatcher, their dates are parsed and sorted newest first, and at
 * most 500 are kept. Each kept date's stored mood string is then turned into mood names and icons.
 * The footer state is set on the main thread between the two background passes. The resulting list
 * is handed to the injected adapter, which also receives the search text typed into the filter.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import javax.inject.Inject
import analytics.AnalyticsEvents
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import listener.SearchCharacterListener
import app.database.DatabaseFacade
import app.history.MoodHistoryAdapter
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import `in`.ralnolin.lovecyclesfree.model.PrimaryItem
import `in`.ralnolin.lovecyclesfree.model.ReportData
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.util.Collections
import java.util.Date

class MoodHistoryActivity : MoodHistoryActivityBase(), SearchCharacterListener {
    @Inject lateinit var adapter: MoodHistoryAdapter
    private fun displayMoods() {
        AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphMood", this)
        val moodsDateList = ArrayList<Date>()
        val moodItemsList = ArrayList<ReportData>()
        // The progress indicator stays visible until the adapter has been bound in the innermost
        // main-thread block.
        setProgressVisibility(View.VISIBLE)
        lifecycleScope.launch(Dispatchers.IO) {
            val databaseFacade = DatabaseFacade()
            val combinedList = databaseFacade.getMoodEntries(this@MoodHistoryActivity,activeAccount, "") as List<UserProfileData>
            var date: Date?
            for (userProfileData in combinedList) {
                // Entries with an empty accountType are skipped. For the rest, the email field is
                // parsed as a date, and unparseable values are logged and dropped.
                if (userProfileData.accountType != "") {
                    try {
                        date = dateFormat?.parse(userProfileData.email)
                        // Inserting at index size appends, so dates keep the order of the query
                        // until the sort below.
                        if (date != null) moodsDateList.add(moodsDateList.size, date)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // Newest dates first, at most 500 of them are shown
            Collections.sort(moodsDateList, Collections.reverseOrder())
            var len = moodsDateList.size
            if (len > 500) len = 500
            // The capped count is copied into a val so the nested coroutines capture a fixed
            // value. For example, 620 dates give 500 and 30 dates give 30.
            val finalLen: Int = len
            withContext(Dispatchers.Main){
                showFooterState(
                    finalLen,
                    resources.getString(R.string.HistoryListEmptyText)
                )
                var dbHelper: DatabaseFacade? = null
                // No database helper is created when there are no dates. The loop then does not
                // run and the adapter receives an empty list.
                if (finalLen > 0) dbHelper = DatabaseFacade()
                lifecycleScope.launch(Dispatchers.IO) {
                    var recordDate: Date
                    var recordFlowVal: String?
                    for (i in 0 until finalLen) {
                        recordDate = moodsDateList[i]
                        val reportData = ReportData()
                        reportData.date = recordDate
                        reportData.count = cycleTracker.getPredictionStatus(
                            recordDate,
                            startDates,
                            endDates
                        )
                        recordFlowVal = null
                        if (dbHelper != null)
                            recordFlowVal = dbHelper.getMoodData(
                                this@MoodHistoryActivity,
                                activeAccount, dateFormat?.format(recordDate)
                            )
                        reportData.label = recordFlowVal
                        // Dates with no stored mood string are not added, so the shown list can be
                        // shorter than finalLen.
                        if (!TextUtils.isEmpty(recordFlowVal)) {
                            // Stored moods are keys joined by "_"
                            val indexArray = recordFlowVal?.split("_")?.dropLastWhile { it.isEmpty() }
                                ?.toTypedArray()
                            val predictionManager = PredictionManager.getSingletonObject()
                            val responseValues = IntArray(indexArray!!.size)
                            val responseLabels = arrayOfNulls<String>(indexArray.size)
                            val builder = StringBuilder()
                            var k = 0
                            // k advances only for keys found in the mood map. If "3" matches and
                            // "9" does not, labels become name-of-3 and null, and values become
                            // icon-of-3 and 0.
                            for (index in indexArray) {
                                try {
                                    // A key missing from the map yields null and is skipped. Any
                                    // exception during the lookup is logged and only that key is
                                    // lost.
                                    val moodItem = predictionManager.getMoodsByKey(this@MoodHistoryActivity)[index] as PrimaryItem?
                                    if (moodItem != null) {
                                        responseLabels[k] = moodItem.name
                                        builder.append(responseLabels[k])
                                        builder.append(" ")
                                        responseValues[k] = moodItem.iconResId
                                        k++
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            reportData.tags = responseLabels
                            reportData.values = responseValues
                            // Matched names are joined with a space after each one, so the note
                            // ends with a trailing space.
                            reportData.note = builder.toString()
                            moodItemsList.add(reportData)
                        }
                    }
                    withContext(Dispatchers.Main){
                        // Because this runs on every resume, the adapter is re-initialized with a
                        // fresh list and bound to the list view again.
                        adapter.initialize(this@MoodHistoryActivity, moodItemsList)
                        binding?.baseHistoryListView?.adapter = adapter
                        setProgressVisibility(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * Search text goes straight to the adapter, which handles the filtering of the list.
     */
    override fun onSearchCharacterChanged(searchCharacter: String) {
        adapter.setDisplayName(searchCharacter)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding?.activityTitleLayoutView?.activityHeaderText?.text = resources.getString(R.string.MoodsText)
        setSearchFilter(this)
        setDatePickerTriggerFrom("MoodsHistory")
    }

    public override fun onResume() {
        super.onResume()
        // Reloading here keeps the list current after returning from other screens.
        displayMoods()
    }
}
