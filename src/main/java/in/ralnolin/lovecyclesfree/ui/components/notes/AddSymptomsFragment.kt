/*
 * Shows the predefined symptoms for one day, marks those already recorded or predicted for that
 * day, and lets the user toggle them before saving. onActivityCreated resets state, reads the date
 * and account, builds the adapter over symptomList and selectedSymptoms, then loads the day record
 * off the main thread and binds it. Each tap in onItemClick updates selectedSymptoms and records
 * the net change in eventParams. saveSymptoms joins the selected keys into one
 * underscore-separated string, compares it with the stored string to pick a sync status, writes
 * the note and starts a sync.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import app.account.DayRecordBuilder
import analytics.AnalyticsEvents
import android.content.ContentValues
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseFacade
import app.ui.binding.AddSymptomsFragmentBinding
import entries.SymptomData
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import `in`.ralnolin.lovecyclesfree.model.SecondaryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import app.sync3.SymptomSync
import ui.showPartnerEditDisabledToast
import app.util.CycleAppUtils
import java.text.ParseException
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class AddSymptomsFragment : HiltAddSymptomsBaseFragment(), OnItemClickListener {
    @Inject
    lateinit var fetchSymptomDataTask: DayRecordBuilder

    @Inject
    lateinit var symptomPresenter: SymptomSync
    private var binding: AddSymptomsFragmentBinding? = null
    private var symptomAdapter: SymptomListAdapter? = null
    /**
     * Holds the day's saved symptom string from the loaded record, and stays empty when there is
     * none; saveSymptoms compares it with the newly built string to choose the sync status.
     */
    private var serverId: String? = null
    private var selectedDate: String? = null
    /**
     * Built by saveSymptoms as each selected key followed by an underscore, starting from the
     * empty string set in onActivityCreated.
     */
    private var symptomData: String? = null
    private var userEmail: String? = null
    /**
     * Net change per symptom label during this visit: 1 means newly selected and 0 means newly
     * deselected. A label toggled back to its starting state is removed, so an empty map means
     * nothing changed.
     */
    private var eventParams: HashMap<String, Any> = HashMap()
    private var triggeredFrom: String? = null

    /**
     * The adapter holds this same list object, so after onActivityCreated it is only cleared and
     * refilled in place; reassigning it would leave the adapter showing the old list.
     */
    private var symptomList = ArrayList<SecondaryItem>()

    // Selection state per symptom key: 1 = selected, 2 = predicted only, 3 = predicted and selected
    private var selectedSymptoms = HashMap<String, Int>()

    private fun fetchSymptomsDataFromDB() {
        // Without a date there is nothing to load, so the list stays empty.
        val currentDate = selectedDate ?: return

        try {
            // Show loading state
            binding?.progressBar?.visibility = View.VISIBLE
            // The date must be a two-digit day, an English short month name and a four-digit year,
            // separated by dashes; a string that fails to parse lands in the catch below and
            // nothing is loaded.
            val date = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).parse(currentDate)

            // Load the day record off the main thread, then bind it on the main thread
            lifecycleScope.launch(Dispatchers.IO) {
                val result = fetchSymptomDataTask.buildDayRecord(date, true)

                withContext(Dispatchers.Main) {
                    bindSymptomData(result)
                }

            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun trackSymptomsEdited() {
        val bundle = Bundle()
        if (eventParams.isNotEmpty()) {
            try {
                for (key in eventParams.keys) {
                    // Each value is stored as its string form, so the 0/1 flags and the trigger
                    // source all reach analytics as text.
                    bundle.putString(key, eventParams[key].toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The event is sent even with an empty bundle, but saveSymptoms only calls this when
        // eventParams has entries.
        AnalyticsEvents.sendEventBundle(activity, "Symptoms Edited", bundle)
    }

    private fun bindSymptomData(result: SymptomData?) {
        binding?.progressBar?.visibility = View.GONE
        // The full predefined list is rebuilt on every bind; a null list falls back to an empty
        // one.
        val preDefinedSymptomList = PredictionManager.getInstance()
            .getSymptoms(activity) as ArrayList<SecondaryItem>? ?: emptyList()
        symptomList.clear()
        symptomList.addAll(preDefinedSymptomList)

        if (result != null) {
            if (result.savedSymptomData != null) {
                // Kept for saveSymptoms to compare against; it stays empty when the record has no
                // saved string.
                serverId = result.savedSymptomData
            }

            if (result.symptomArray != null) {
                val selectedSymptomList = result.symptomArray
                for (selectedSymptom in selectedSymptomList) {
                    val symptomCount = preDefinedSymptomList.size
                    for (i in 0..<symptomCount) {
                        if (preDefinedSymptomList[i].key == selectedSymptom) {
                            // On a day with a saved string, the symptoms in the record count as
                            // selected (1); without one, they are only predictions (2).
                            if ((serverId?.length ?: 0) > 0) {
                                selectedSymptoms[preDefinedSymptomList[i].key] = 1
                            } else {
                                selectedSymptoms[preDefinedSymptomList[i].key] = 2
                            }
                            val item = preDefinedSymptomList[i]
                            // Each match moves to the front, so the last matched symptom ends up
                            // first: a record listing A then B gives B, A, then the rest in
                            // predefined order.
                            symptomList.remove(item)
                            symptomList.add(0, item)
                        }
                    }
                }
            }
        }

        // The adapter reads symptomList and selectedSymptoms directly, so this refresh is all it
        // needs.
        symptomAdapter?.notifyDataSetChanged()
    }

    fun saveSymptoms() {
        if (eventParams.isNotEmpty()) {
            if (this.triggeredFrom != null) {
                eventParams["Triggerd From"] = this.triggeredFrom ?: ""
            }

            AnalyticsEvents.logActivityEvent(
                activity,
                "Symptoms",
                eventParams
            )
            this.trackSymptomsEdited()
        }

        var updateNeeded = false
        val dbFacade = DatabaseFacade()
        val email = userEmail

        // HashMap iteration order decides the key order in the string; for example {cramps=1,
        // acne=3, bloating=2} gives cramps_acne_ or acne_cramps_, and bloating is left out because
        // it is only predicted.
        for ((key, value) in selectedSymptoms) {
            if (value == 1 || value == 3) {
                symptomData = String.format("%s%s%s", symptomData, key, "_")
            }
        }

        // Sync status of the day's symptom record
        val status = when {
            (serverId == "" && symptomData != "") -> {
                // There is no saved string and at least one selection, so this is a new record.
                updateNeeded = true
                "Added"
            }

            (serverId != symptomData && symptomData != "") -> {
                updateNeeded = true
                // A changed string on an existing record is marked Updated, unless the stored
                // status is still Added, in which case Added is kept.
                val currentStatus = dbFacade.getSymptomSyncStatus(
                    activity,
                    email,
                    selectedDate
                )
                if (currentStatus != "Added") "Updated" else currentStatus
            }

            (serverId != "" && symptomData == "") -> {
                // A saved string existed, but nothing is selected now.
                updateNeeded = true
                "Deleted"
            }

            else -> null
        }

        // When the new string equals the saved one, or both are empty, status stays null and
        // nothing is written or synced.
        if (updateNeeded) {
            val contentValues = ContentValues().apply {
                put("userEmailID", email)
                put("date", selectedDate)
                put("symptomData", symptomData)
                // The row is written with an empty server ID and the chosen status; the sync is
                // started only after this row is saved.
                put("symptomServerID", "")
                put("symptomSyncStatus", status)
            }
            dbFacade.saveNote(activity, email, selectedDate, contentValues)
            symptomPresenter.initialize(
                activity,
                userEmail,
                2,
                null
            )
            symptomPresenter.start()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Initialize fields
        eventParams = HashMap()
        symptomData = ""
        serverId = ""
        // Reassigned before the adapter is built below, so the adapter and this fragment share
        // this one map.
        selectedSymptoms = HashMap()

        // The date and trigger source come from the hosting activity's intent; without extras,
        // selectedDate stays null and fetchSymptomsDataFromDB returns early.
        if (requireActivity().intent.extras != null) {
            selectedDate = requireActivity().intent.extras
                ?.getString("NotesDateSelected")
            try {
                triggeredFrom = requireActivity().intent.extras?.getString("Triggerd From")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The active account's email keys both the saved note and the sync-status lookup.
        userEmail = PreferenceUtils.getString(
            requireActivity(),
            "ActiveAccount", ""
        )

        binding?.addSymptomsListView?.setOnItemClickListener(this)
        symptomList = ArrayList()
        // The adapter receives the same list and map objects that this fragment later changes in
        // place, so those changes are what it displays.
        symptomAdapter = SymptomListAdapter(requireActivity(), symptomList, selectedSymptoms)
        binding?.addSymptomsListView?.setAdapter(symptomAdapter)
        fetchSymptomsDataFromDB()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddSymptomsFragmentBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Partner accounts can view symptoms but not edit them.
        if (PremiumChecker.isPartnerAccount(requireActivity())) {
            activity?.let { showPartnerEditDisabledToast(it) }
            return
        }

        val selected = CycleAppUtils.parseDate(selectedDate)
        // Future days cannot be edited; if parseDate returns null, this check is skipped.
        if (selected != null && selected.time > Date().time) {
            Toast.makeText(activity, getString(R.string.EventFutureDate), Toast.LENGTH_SHORT)
                .show()
            return
        }

        val existParam: Any? = eventParams[symptomList[position].label]
        val selectType: Int = selectedSymptoms[symptomList[position].key] ?: 0

        // States 1 and 3 are selected, so the tap deselects: 3 falls back to predicted-only (2)
        // and 1 is removed.
        if (selectType != 0 && selectType != 2) {
            if (selectType == 3) {
                selectedSymptoms[symptomList[position].key] = 2
            } else {
                selectedSymptoms.remove(symptomList[position].key)
            }
            // With no pending change this is a new deselection (0); a pending 1 means the tap
            // undoes a selection made earlier in this visit.
            if (existParam == null) {
                eventParams[symptomList[position].label] = 0
            } else {
                eventParams.remove(symptomList[position].label)
            }
        } else if (selectedSymptoms.values.count { it == 1 || it == 3 } < 10) {
            // 0 becomes selected (1); predicted-only (2) becomes predicted and selected (3).
            if (selectType == 0) {
                selectedSymptoms[symptomList[position].key] = 1
            } else {
                selectedSymptoms[symptomList[position].key] = 3
            }

            if (existParam == null) {
                eventParams[symptomList[position].label] = 1
            } else if (existParam as Int == 0) {
                eventParams.remove(symptomList[position].label)
            }
        } else {
            val toast = Toast.makeText(
                activity,
                R.string.SymptomsMoodsMaxSize, Toast.LENGTH_SHORT
            )
            toast.show()
        }
        symptomAdapter?.notifyDataSetChanged()
    }
}
