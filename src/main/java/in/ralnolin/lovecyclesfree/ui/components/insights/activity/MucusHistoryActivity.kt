/*
 * Shows, newest first, the days on which the active account has a mucus entry. Each onResume,
 * displayMucusList reads the entries on the IO dispatcher and keeps the dates of rows with a
 * nonzero mucusNote. It sorts those dates descending and caps them at 500. A second IO pass builds
 * one DateNoteRecord per date with its prediction status and mucus type label, then hands the rows
 * to the injected adapter on the main thread. Search text is forwarded to the adapter.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import listener.SearchCharacterListener
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.database.DatabaseFacade
import app.history.MucusHistoryAdapter
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.DateNoteRecord
import `in`.ralnolin.lovecyclesfree.model.MucusData
import java.text.ParseException
import java.util.Collections
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the search filter listener in onCreate, so search changes call back here.
 */
class MucusHistoryActivity : MucusHistoryInjectBase(),
    SearchCharacterListener {
    @Inject
    lateinit var adapter: MucusHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activityTitleLayoutView?.activityHeaderText?.text = resources.getString(R.string.SymptomMucus)
        setDatePickerTriggerFrom("MucusHistory")
        setSearchFilter(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rebuilds the list whenever the screen returns to the foreground.
        displayMucusList()
    }

    private fun displayMucusList() {
        // Both lists are new on each call, so a reload never appends to earlier results.
        val mucusDateList = ArrayList<Date>()
        val mucusListItem = ArrayList<DateNoteRecord>()
        setProgressVisibility(View.VISIBLE)

        // Run the heavy loop in IO
        lifecycleScope.launch(Dispatchers.IO) {
            val dbAdapter = DatabaseFacade()

            val dataList = dbAdapter.getMucusEntries(this@MucusHistoryActivity, activeAccount, "") as List<MucusData>

            // Iterate through all records to find where mucus is set
            for (i in dataList.indices) {
                // A zero mucusNote marks a day with no mucus entry, so that row is skipped; dates
                // that fail to parse are logged and dropped.
                if (dataList[i].mucusNote != 0) {
                    try {
                        val date = dateFormat?.parse(dataList[i].date)
                        if (date != null) {
                            mucusDateList.add(date)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }

            // Sort in memory, newest first
            Collections.sort(mucusDateList, Collections.reverseOrder())

            // Show at most 500 entries
            var length = mucusDateList.size
            // For example, 620 dated entries give a length of 500, so only the 500 newest are
            // shown.
            if (length > 500)
                length = 500

            // Switch to Main for UI updates
            withContext(Dispatchers.Main) {
                showFooterState(length, resources.getString(R.string.HistoryListEmptyText))
                // No helper is created when the list is empty; the detail loop then runs zero
                // times.
                val dbHelper = if (length > 0) DatabaseFacade() else null

                // Back to IO for the details loop
                lifecycleScope.launch(Dispatchers.IO) {
                    for (j in 0 until length) {
                        val date = mucusDateList[j]
                        val mItem = DateNoteRecord()
                        mItem.date = date
                        mItem.count = cycleTracker.getPredictionStatus(date, startDates, endDates)

                        // The date is formatted with the same dateFormat used to parse it, so the
                        // lookup key matches the stored date string.
                        val typeId: Int? = dbHelper?.getMucusData(
                            this@MucusHistoryActivity,
                            activeAccount,
                            dateFormat?.format(date)
                        )
                        mItem.note = getMucusTypeString(typeId)
                        mucusListItem.add(mItem)
                    }
                    withContext(Dispatchers.Main) {
                        // The adapter is attached only after every row is built, and only then is
                        // progress hidden.
                        adapter.initialize(this@MucusHistoryActivity, mucusListItem)
                        binding?.baseHistoryListView?.adapter = adapter
                        setProgressVisibility(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * Type codes 1 to 4 map to labels, while null or any other code gives an empty note.
     */
    private fun getMucusTypeString(typeId: Int?): String {
        return when(typeId){
            1 -> getString(R.string.MucusTypeSticky)
            2 -> getString(R.string.MucusTypeCreamy)
            3 -> getString(R.string.MucusTypeEggWhite)
            4 -> getString(R.string.MucusTypeWatery)
            else -> ""
        }
    }
    override fun onSearchCharacterChanged(searchCharacter: String) {
        adapter.setDisplayName(searchCharacter)
    }
}
