/*
 * Shows the active account's dated notes, newest first, with at most 500 listed, and passes search
 * text to the adapter. onCreate sets up the header, the search field and the date picker source.
 * Each onResume reloads everything. A background coroutine reads and parses the note dates. The
 * main thread updates the footer. A second background pass builds one entry per date with its
 * prediction status and note text. The main thread then binds the adapter and hides the progress
 * indicator.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import javax.inject.Inject
import listener.SearchCharacterListener
import analytics.AnalyticsEvents
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.database.DatabaseFacade
import app.history.NoteHistoryAdapter
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.DateNoteEntry
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import java.text.ParseException
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteHistoryActivity : NoteHistoryInjectBase(), SearchCharacterListener {

    /**
     * One injected adapter is re-initialized with a fresh list on every reload.
     */
    @Inject lateinit var adapter: NoteHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activityTitleLayoutView?.activityHeaderText?.text= resources.getString(R.string.NoteText)
        binding?.searchInputLayout?.visibility = View.VISIBLE
        setSearchFilter(this)
        setDatePickerTriggerFrom("NoteHistory")
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rebuilds the list every time the activity comes back to the foreground.
        displayNotes()
    }

    private fun displayNotes() {
        AnalyticsEvents.sendEvent(
            "graph_events",
            "button_press",
            "GraphNote", this
        )
        val noteDateList = ArrayList<Date>()
        val noteListItem = ArrayList<DateNoteEntry>()
        setProgressVisibility(View.VISIBLE)
        lifecycleScope.launch(Dispatchers.Default) {
            val dbHelper = DatabaseFacade()
            val list = dbHelper.getAllNoteDataFromDatabase(this@NoteHistoryActivity, activeAccount, "") as List<UserProfileData>
            for (i in list.indices) {
                // Records with an empty language field are skipped. The date is parsed from the
                // email field. A null dateFormat or a parse failure drops the record.
                if ((list[i].language != "")) {
                    try {
                        val date: Date? = dateFormat?.parse(list[i].email)
                        if (date != null) {
                            noteDateList.add(date)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // Sorting newest first lets the 500 cap keep the latest notes: with 620 dates, the 120
            // oldest are left out.
            Collections.sort(noteDateList, Collections.reverseOrder())
            // Show at most 500 notes
            var noteDateListSize = noteDateList.size
            if (noteDateListSize > 500)
                noteDateListSize = 500

            withContext(Dispatchers.Main) {
                showFooterState(noteDateListSize, resources.getString(R.string.HistoryListEmptyText))
                // A DatabaseFacade is only created when there is at least one date to look up.
                val dbHelper: DatabaseFacade? = if (noteDateListSize > 0) DatabaseFacade() else null
                lifecycleScope.launch(Dispatchers.Default) {
                    for (i in 0 until noteDateListSize) {
                        val note = noteDateList[i]
                        val dateNoteEntry = DateNoteEntry()
                        dateNoteEntry.date = note
                        dateNoteEntry.count = preferences.getPredictionStatus(note, startDates, endDates)
                        // Each note is fetched by its date formatted back to text with the same
                        // dateFormat used for parsing.
                        dateNoteEntry.note = dbHelper?.getNoteData(this@NoteHistoryActivity, activeAccount, dateFormat?.format(note))
                        noteListItem.add(dateNoteEntry)
                    }
                    withContext(Dispatchers.Main) {
                        adapter.initialize(this@NoteHistoryActivity, noteListItem)
                        binding?.baseHistoryListView?.adapter = adapter
                        setProgressVisibility(View.GONE)
                    }
                }
            }
        }
    }

    override fun onSearchCharacterChanged(searchCharacter: String) {
        // Each search character change goes straight to the adapter.
        adapter.setDisplayName(searchCharacter)
    }
}
