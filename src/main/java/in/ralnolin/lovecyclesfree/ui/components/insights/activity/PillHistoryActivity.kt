/*
 * Shows a newest-first history of pill dates for the active account. Each time the activity
 * resumes, displayPillList reads all pill records on an IO coroutine and parses a date from each
 * usable record. It sorts the dates and caps the list at 500, then switches to the main thread to
 * update the footer. A second IO pass turns each date into a DateCountNote carrying a prediction
 * status and a pack label. The rows then go to the injected adapter on the main thread.
 * Search-character changes are forwarded to the same adapter.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import analytics.AnalyticsEvents
import app.calendar2.PillPackLabelHelper
import app.database.DatabaseFacade
import app.history.PillHistoryAdapter
import listener.SearchCharacterListener
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.DateCountNote
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import java.text.ParseException
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PillHistoryActivity : PillHistoryInjectBase(), SearchCharacterListener {
    @Inject
    lateinit var adapter: PillHistoryAdapter

    /**
     * Both lists are created fresh on every call, so repeated resumes never pile up duplicate
     * rows.
     */
    private fun displayPillList() {
        // Log Analytics event
        AnalyticsEvents.sendEvent(
            "graph_events",
            "button_press",
            "GraphPill",
            this
        )

        val pillDateList = ArrayList<Date>()
        val pillItemsList = ArrayList<DateCountNote>()

        // The progress indicator shown here is hidden only after the adapter is attached at the
        // end of the second IO pass.
        setProgressVisibility(View.VISIBLE)

        lifecycleScope.launch(Dispatchers.IO) {
            val databaseFacade = DatabaseFacade()
            val accountProfileList = databaseFacade.getAllPillDataFromDatabase(
                this@PillHistoryActivity,
                activeAccount,
                ""
            ) as List<UserProfileData>

            val profileDataSize = accountProfileList.size
            for (i in 0 until profileDataSize) {
                val pillValue = accountProfileList[i].lastPeriodDay
                // Records with a lastPeriodDay of 0 are skipped. For the rest, the email string is
                // parsed with dateFormat. When dateFormat is null, nothing is added.
                if (pillValue != 0) {
                    val simpleDateFormat = dateFormat
                    try {
                        val pillDate: Date? =
                            simpleDateFormat?.parse(accountProfileList[i].email)
                        if (pillDate != null) {
                            pillDateList.add(pillDate)
                        }
                    } catch (e: ParseException) {
                        // A record whose date cannot be parsed is logged and dropped, so only
                        // valid dates reach the list.
                        e.printStackTrace()
                    }
                }
            }

            // Sorting newest first means the cap keeps the most recent dates. For example, 620
            // dates give the 500 latest and drop the 120 oldest.
            Collections.sort(pillDateList, Collections.reverseOrder())

            // Show at most 500 entries
            var pillDateListSize = pillDateList.size
            if (pillDateListSize > 500) {
                pillDateListSize = 500
            }
            val finalDisplayCount = pillDateListSize

            withContext(Dispatchers.Main) {
                // The footer receives the capped count before any rows are built.
                showFooterState(
                    finalDisplayCount,
                    resources.getString(R.string.HistoryListEmptyText)
                )

                lifecycleScope.launch(Dispatchers.IO) {
                    for (i in 0 until finalDisplayCount) {
                        val currentPillDate = pillDateList[i]
                        val dateCountNote = DateCountNote()
                        dateCountNote.date = currentPillDate

                        val type = preferences.getPredictionStatus(
                            currentPillDate,
                            startDates,
                            endDates
                        )
                        // count holds the prediction status of this date, computed against
                        // startDates and endDates.
                        dateCountNote.count = type

                        val pillPackNumber = PillPackLabelHelper.getPillPackLabel(this@PillHistoryActivity, currentPillDate)
                        // A note is set only when a pack label exists; otherwise the DateCountNote
                        // keeps its default note.
                        if (pillPackNumber != null) {
                            dateCountNote.note = pillPackNumber
                        }

                        pillItemsList.add(dateCountNote)
                    }

                    withContext(Dispatchers.Main) {
                        // Adapter updates and view binding happen on the main thread, since views
                        // may only be touched there.
                        adapter.setActivityAndItems(this@PillHistoryActivity, pillItemsList)
                        binding?.baseHistoryListView?.adapter = adapter
                        setProgressVisibility(View.GONE)
                    }
                }
            }
        }
    }

    override fun onSearchCharacterChanged(searchCharacter: String) {
        // The search character is passed to the adapter as its font name.
        adapter.setFontName(searchCharacter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.activityTitleLayoutView?.activityHeaderText?.text = resources.getString(R.string.PillText)
        // This activity registers itself as the search listener, so onSearchCharacterChanged
        // receives the filter input.
        setSearchFilter(this)
        setDatePickerTriggerFrom("PillHistory")
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded every time the activity returns to the foreground.
        displayPillList()
    }
}
