/*
 * Builds the symptom history screen and rebuilds it on every resume. On a background thread it
 * reads the active account's symptom records, turns each record's date text into a date, sorts the
 * dates newest first and keeps at most 500 of them. For each date it loads the stored symptom
 * string, splits it into tags, and maps each tag to a name and icon in a ReportData. It then gives
 * the list to the injected adapter on the main thread. Search text is passed on to that adapter,
 * which must be injected before either path runs.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import app.history.SymptomsHistoryAdapter
import analytics.AnalyticsEvents
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import `in`.ralnolin.lovecyclesfree.model.ReportData
import `in`.ralnolin.lovecyclesfree.model.SecondaryItem
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.SearchCharacterListener
import java.text.ParseException
import java.util.ArrayList
import java.util.Collections
import java.util.Date

class SymptomHistoryActivity : SymptomHistoryInjectBase(), SearchCharacterListener {
    @Inject
    lateinit var adapter:SymptomsHistoryAdapter

    private fun displaySymptoms() {
        AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphSymptom", this)

        val symptomsDateList = ArrayList<Date>()
        val symptomItemsList = ArrayList<ReportData>()
        setProgressVisibility(View.VISIBLE)
        // Both lists are new on each call. They are filled on IO threads and read on the main
        // thread only after the work that fills them has finished.
        lifecycleScope.launch(Dispatchers.IO) {
            val recordsList = DatabaseFacade().getAllSymptomDataFromDatabase(this@SymptomHistoryActivity, activeAccount, "") as List<UserProfileData>
            for(record in recordsList){
                // Records with an empty status give no date.
                if(record.status != ""){
                    try {
                        // The email field is parsed with dateFormat. A record is dropped if
                        // the format is null or the text does not parse.
                        dateFormat?.parse(record.email)?.let { symptomsDateList.add(it)  }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // Sorting newest first means the cap below drops the oldest dates. For example, 620
            // dates keep the 500 most recent.
            Collections.sort(symptomsDateList, Collections.reverseOrder())
            // Show at most 500 entries
            val listSize =  if(symptomsDateList.size > 500){ 500 } else { symptomsDateList.size }

            withContext(Dispatchers.Main){
                showFooterState(listSize, resources.getString(R.string.HistoryListEmptyText))
                // No facade is made when there is nothing to list. The loop below then runs zero
                // times.
                val dbFacade = if(listSize > 0) DatabaseFacade() else null

                lifecycleScope.launch(Dispatchers.IO) {
                    for (index in 0 until listSize) {
                        val date = symptomsDateList[index]
                        val reportData = ReportData()
                        reportData.date = date
                        reportData.count = cycleTracker.getPredictionStatus(date, startDates, endDates)

                        // The symptom string is looked up by the date formatted back with the same
                        // dateFormat that parsed it. It is null if the format or the facade is
                        // null.
                        val flow = dbFacade?.getSymptomData(this@SymptomHistoryActivity, activeAccount, dateFormat?.format(date))
                        reportData.label = flow

                        if (!TextUtils.isEmpty(flow)) {
                            // Split on '_' and drop trailing empty tags
                            val flowTags = flow?.split("_")?.toTypedArray()
                            // For example, "a_b__" splits into [a, b, "", ""]. The last non-empty
                            // index is 1, so the length is 2. A string of only underscores gives
                            // length 0.
                            val flowTagsLength = flowTags?.let { it.indexOfLast { item -> item.isNotEmpty() } + 1 } ?: 0
                            val flowTagsList = Array(flowTagsLength) { flowTags?.get(it) ?: "" }
                            val manager = PredictionManager.getSingletonObject()
                            val flowValue = IntArray(flowTagsLength)
                            val flowTagsInfo = arrayOfNulls<String>(flowTagsLength)
                            val note = StringBuilder()
                            // i advances only for tags that resolve. Unknown tags leave null names
                            // and zero icons at the end of the arrays: for tags [a, x] with x
                            // unknown, the names are [nameA, null] and the icons [iconA, 0].
                            var i = 0
                            for (item in flowTagsList) {
                                try {
                                    // A failed lookup or cast skips only this tag, and the
                                    // remaining tags are still resolved.
                                    val itemInfo = manager.getSymptomsByKey(this@SymptomHistoryActivity)[item] as SecondaryItem?
                                    if (itemInfo != null) {
                                        flowTagsInfo[i] = itemInfo.name
                                        note.append(flowTagsInfo[i]).append(" ")
                                        flowValue[i] = itemInfo.iconResId
                                        i++
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            reportData.tags = flowTagsInfo
                            reportData.values = flowValue
                            // The note is the resolved names in tag order, each followed by a
                            // space.
                            reportData.note = note.toString()
                        }
                        symptomItemsList.add(reportData)
                    }
                    withContext(Dispatchers.Main) {
                        // The adapter is re-initialized and re-attached with the fresh list on
                        // each resume.
                        adapter.initialize(this@SymptomHistoryActivity, symptomItemsList)
                        binding?.baseHistoryListView?.adapter = adapter
                        setProgressVisibility(View.GONE)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activityTitleLayoutView?.activityHeaderText?.text = resources.getString(R.string.SymptomsText)
        // This activity receives the search callbacks handled by onSearchCharacterChanged.
        setSearchFilter(this)
        setDatePickerTriggerFrom("SymptomsHistory")
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list after returning from other screens.
        displaySymptoms()
    }

    override fun onSearchCharacterChanged(searchCharacter: String) {
        adapter.setUserAccount(searchCharacter)
    }
}
