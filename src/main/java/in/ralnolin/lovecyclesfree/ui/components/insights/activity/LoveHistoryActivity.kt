/*
 * Loads the active account's love entries and shows them newest first, capped at 500. Entries
 * whose periodLength is 0 are dropped, and the email field of the rest is parsed into a date with
 * dateFormat. Each date becomes a DateCountText holding a prediction status from cycleTracker and
 * a label chosen from getLoveData. Work alternates between dispatchers: loading and building run
 * on IO, while the footer, adapter and progress updates run on Main. Each call creates its own
 * date and item lists, which the nested coroutines share.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import javax.inject.Inject
import listener.SearchCharacterListener
import analytics.AnalyticsEvents
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.database.DatabaseFacade
import app.history.LoveHistoryAdapter
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.DateCountText
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import java.text.ParseException
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoveHistoryActivity : LoveHistoryActivityBase(), SearchCharacterListener {
    @Inject lateinit var adapter: LoveHistoryAdapter

    /**
     * Passes the raw search text straight to the adapter's setTypefaceName.
     */
    override fun onSearchCharacterChanged(searchCharacter: String) {
        adapter.setTypefaceName(searchCharacter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activityTitleLayoutView?.activityHeaderText?.text =
            resources.getString(R.string.LoveText)
        setSearchFilter(this)
        setDatePickerTriggerFrom("LoveHistory")
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt on every resume, and each rebuild starts from new lists, so items
        // never pile up across resumes.
        displayLoveList()
    }

    private fun displayLoveList() {
        AnalyticsEvents.sendEvent(
            "graph_events",
            "button_press",
            "GraphLove",
            this
        )
        val loveDateList = ArrayList<Date>()
        val loveItemsList = ArrayList<DateCountText>()
        setProgressVisibility(View.VISIBLE)
        lifecycleScope.launch(Dispatchers.IO) {
            val dbHandler = DatabaseFacade()
            val dbResults = dbHandler.getLoveEntries(
                this@LoveHistoryActivity,
                activeAccount, ""
            ) as List<UserProfileData>
            for (i in dbResults.indices) {
                // Rows are skipped when periodLength is 0, when the string fails to parse (the
                // stack trace is printed), or when dateFormat is null.
                if (dbResults[i].periodLength != 0) {
                    try {
                        val date =
                            if (dateFormat != null) dateFormat!!.parse(dbResults[i].email) else null
                        if (date != null) loveDateList.add(date)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // Sorting in reverse order puts the newest dates first, so the cap keeps the most
            // recent ones; for example, 620 dates become the newest 500.
            Collections.sort(loveDateList, Collections.reverseOrder())
            // Show at most 500 entries
            var displayCount = loveDateList.size
            if (displayCount > 500) {
                displayCount = 500
            }
            val finalDisplayCount = displayCount
            withContext(Dispatchers.Main) {
                // Runs on Main before any items are built, receiving the display count together
                // with the empty-list text.
                showFooterState(
                    finalDisplayCount,
                    resources.getString(R.string.HistoryListEmptyText)
                )
                var db: DatabaseFacade? = null
                // The facade is created only when there is at least one date; with a count of 0,
                // db stays null and the loop body never runs.
                if (finalDisplayCount > 0) db = DatabaseFacade()
                lifecycleScope.launch(Dispatchers.IO) {
                    for (i in 0 until finalDisplayCount) {
                        val tile = loveDateList[i]
                        val loveItemDate = DateCountText()
                        loveItemDate.count =
                            cycleTracker.getPredictionStatus(tile, startDates, endDates)
                        loveItemDate.date = tile

                        db?.let {
                            // The tile is formatted back to a string for the lookup. A result of 2
                            // sets LoveProtected, 3 sets LoveUnProtected, and any other value
                            // leaves text unset.
                            when (it.getLoveData(
                                this@LoveHistoryActivity, activeAccount,
                                if (dateFormat != null) dateFormat!!.format(tile) else null
                            )) {
                                2 ->
                                    loveItemDate.text = getString(R.string.LoveProtected)
                                3 ->
                                    loveItemDate.text = getString(R.string.LoveUnProtected)
                            }
                        }
                        loveItemsList.add(loveItemDate)
                    }
                    // The adapter is given the finished list, and the progress indicator is hidden
                    // on Main only after every item has been built.
                    withContext(Dispatchers.Main) {
                        adapter.setData(this@LoveHistoryActivity, loveItemsList)
                        binding?.baseHistoryListView?.adapter = adapter
                        setProgressVisibility(View.GONE)
                    }
                }
            }
        }
    }
}
