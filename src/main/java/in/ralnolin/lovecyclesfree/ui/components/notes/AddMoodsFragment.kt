/*
 * Lets the user pick up to ten moods for one day, then stores them as that day's mood note and
 * starts a sync. onActivityCreated reads the account and date, binds the list to the shared
 * moodList and selectedMoods, and loads the day's entry off the main thread. showMoodData then
 * fills both. Each tap in onItemClick moves a mood between selection states in selectedMoods and
 * records the net change per label in changedMoods. saveMoods, which is public and not called
 * within this class, joins the picked keys into a string, picks a sync status, writes the row and
 * logs analytics.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import android.content.ContentValues
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import `in`.ralnolin.lovecyclesfree.R
import app.account.DayEntryBuilder
import analytics.AnalyticsEvents
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import entries.MoodData
import `in`.ralnolin.lovecyclesfree.model.PrimaryItem
import prefs.PreferenceUtils
import app.sync3.MoodSync
import app.ui.binding.AddMoodsFragmentBinding
import ui.showPartnerEditDisabledToast
import app.util.CycleAppUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.util.Date
import java.util.Locale

class AddMoodsFragment : HiltAddMoodsBaseFragment(), AdapterView.OnItemClickListener {
    @Inject
    lateinit var moodsPresenter: MoodSync

    @Inject
    lateinit var fetchMoodDataTask: DayEntryBuilder

    private var userEmail: String? = null
    private var selectedDate: String? = null
    @JvmField
    var moodList = ArrayList<PrimaryItem>()
    @JvmField
    var selectedMoods = HashMap<String, Int>()
    @JvmField
    var moodsAdapter: SymptomListAdapter? = null
    /**
     * Stored mood string for the day, or empty when there is none. saveMoods compares it with
     * moodData to choose between adding, updating and deleting.
     */
    private var originalMoodData: String? = null
    private var moodData: String? = null
    /**
     * Net edits since loading, keyed by mood label: 1 means switched on and 0 means switched off.
     * Toggling an item back removes its entry, so only real changes reach analytics.
     */
    @JvmField
    var changedMoods = HashMap<String, Any>()
    private var triggerSource: String? = null
    private var binding: AddMoodsFragmentBinding? = null

    /**
     * Refills the list from the full mood catalogue and marks the day's stored moods: 1 when the
     * day has a stored string, otherwise 2. Each match is moved to the front, so later matches sit
     * higher; stored moods a then b end up ordered b, a, then the rest.
     */
    private fun showMoodData(dayData: MoodData?) {
        binding?.progressBar?.visibility = View.GONE
        val moods = PredictionManager.getInstance().getMoods(activity) as ArrayList<PrimaryItem>
        moodList.clear()
        moodList.addAll(moods)
        if (dayData != null) {
            if (dayData.moodDataText != null) {
                originalMoodData = dayData.moodDataText
            }
            if (dayData.moodArray != null) {
                for (mData in dayData.moodArray) {
                    for (i in moods.indices) {
                        if (moods[i].key == mData) {
                            if (originalMoodData != null && originalMoodData!!.isNotEmpty()) {
                                selectedMoods[moods[i].key] = 1
                            } else {
                                selectedMoods[moods[i].key] = 2
                            }
                            val pi = moods[i]
                            moodList.remove(pi)
                            moodList.add(0, pi)
                        }
                    }
                }
            }
        }
        moodsAdapter?.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Empty strings, not null, are the nothing-stored baseline that saveMoods tests against.
        // showMoodData may later replace originalMoodData.
        originalMoodData = ""
        moodData = ""
        userEmail = PreferenceUtils.getPreference(requireActivity(), "ActiveAccount", "")
        if (requireActivity().intent.extras != null) {
            selectedDate = requireActivity().intent.extras?.getString("NotesDateSelected")
            try {
                triggerSource = requireActivity().intent.extras?.getString("Triggerd From")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding?.addMoodsListView?.onItemClickListener = this
        // The adapter holds the same list and map objects, so edits to them appear after
        // notifyDataSetChanged.
        moodsAdapter = SymptomListAdapter(requireActivity(), moodList, selectedMoods)
        binding?.addMoodsListView?.adapter = moodsAdapter
        fetchSymptomsDataFormDB()
    }

    private fun fetchSymptomsDataFormDB() {
        if (selectedDate != null) {
            try {
                binding?.progressBar?.visibility = View.VISIBLE
                // selectedDate must match this pattern with US month names. On a ParseException
                // nothing is loaded.
                val dtFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
                val stDate = if (selectedDate != null) dtFormat.parse(selectedDate!!) else null
                // The entry is built on the IO dispatcher and handed back to the main thread,
                // because showMoodData touches views.
                lifecycleScope.launch(Dispatchers.IO) {
                    val dayMoodData = fetchMoodDataTask.buildDayEntry(
                        stDate,
                        true
                    )
                    withContext(Dispatchers.Main) {
                        showMoodData(dayMoodData)
                    }
                }

            } catch (pEx: ParseException) {
                pEx.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = AddMoodsFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, index: Int, id: Long) {
        /*
         * Selection state of each mood item: 0 and 2 are switched on to 1 and 3,
         * 1 is switched off and 3 goes back to 2
         */
        if (PremiumChecker.isLocked(requireActivity())) {
            activity?.showPartnerEditDisabledToast()
            return
        }
        val moodsDateValue = CycleAppUtils.parseDate(selectedDate)

        // A tap on a date later than now is refused with a toast and changes nothing.
        if (moodsDateValue != null && moodsDateValue.time > Date().time) {
            Toast.makeText(
                activity, getString(R.string.EventFutureDate), Toast.LENGTH_SHORT
            ).show()
            return
        }
        // changedMoods is keyed by label while selectedMoods is keyed by key. moodValue is null
        // when this item has no pending change.
        val moodValue = changedMoods[moodList[index].label]
        val selectedMoodValue = selectedMoods[moodList[index].key] ?: 0
        when (selectedMoodValue) {
            // The cap counts the picked moods (1 and 3), so confirming a predicted one (2) adds
            // none.
            0, 2 -> if (selectedMoods.values.count { it == 1 || it == 3 } < 10) {
                if (selectedMoodValue == 0) {
                    selectedMoods[moodList[index].key] = 1
                } else {
                    selectedMoods[moodList[index].key] = 3
                }
                // A first change records 1. If the item was switched off earlier (0), switching it
                // on cancels that, so the entry is dropped.
                if (moodValue == null) {
                    changedMoods[moodList[index].label] = 1
                } else if (moodValue as Int == 0) {
                    changedMoods.remove(moodList[index].label)
                }
            } else {
                val symptomToast = Toast.makeText(
                    activity, R.string.SymptomsMoodsMaxSize, Toast.LENGTH_SHORT
                )
                symptomToast.show()
            }

            3 -> {
                // Unpicking a confirmed mood (3) returns it to 2 rather than removing it, so it
                // stays marked.
                selectedMoods[moodList[index].key] = 2
                if (moodValue == null) {
                    changedMoods[moodList[index].label] = 0
                } else {
                    changedMoods.remove(moodList[index].label)
                }
            }

            else -> {
                // Handles state 1: the key is removed and reads as 0 on the next tap. For example,
                // a tap from 0 to 1 records 1 in changedMoods; a second tap lands here, finds 1
                // and removes the entry, leaving no net change.
                selectedMoods.remove(moodList[index].key)
                if (moodValue == null) {
                    changedMoods[moodList[index].label] = 0
                } else {
                    changedMoods.remove(moodList[index].label)
                }
            }
        }
        moodsAdapter!!.notifyDataSetChanged()
    }

    fun saveMoods() {
        // Analytics run only when there are net changes. The trigger source is written into
        // changedMoods itself, so it also goes into the edited-event bundle.
        if (changedMoods.size > 0) {
            if (triggerSource != null) {
                changedMoods["Triggerd From"] = triggerSource ?: ""
            }
            AnalyticsEvents.logActivityEvent(activity, "Moods", changedMoods)
            sendMoodsEditedEvent()
        }
        val moodsDb = DatabaseFacade()
        // Appends each picked key (state 1 or 3) plus an underscore to moodData; keys a and c give
        // a_c_, in HashMap iteration order.
        for ((key, selectedMoodValue) in selectedMoods) {
            if (selectedMoodValue == 1 || selectedMoodValue == 3) {
                moodData = String.format("%s%s%s", moodData, key, "_")
            }
        }
        var isMoodsNeedToBeSaved = false
        var moodsSyncStatus = "Added"
        // If the stored string is empty and the new one is not, the row is saved as Added. If both
        // are non-empty and differ, it is saved as Updated unless the stored status is Added. If
        // the stored string is non-empty and the new one is empty, it is saved as Deleted. Equal
        // strings, including both empty, save nothing.
        if (originalMoodData != "" || moodData == "") {
            if (originalMoodData != moodData && moodData != "") {
                val storedSyncStatus =
                    moodsDb.getMoodSyncStatus(activity, userEmail, selectedDate)
                moodsSyncStatus = if (storedSyncStatus == "Added") storedSyncStatus else "Updated"
                isMoodsNeedToBeSaved = true
            } else if (originalMoodData != "" && moodData == "") {
                moodsSyncStatus = "Deleted"
                isMoodsNeedToBeSaved = true
            }
        } else {
            isMoodsNeedToBeSaved = true
        }
        if (isMoodsNeedToBeSaved) {
            val moodContentValues =
                ContentValues()
            moodContentValues.put("userEmailID", userEmail)
            moodContentValues.put("date", selectedDate)
            moodContentValues.put("moodData", moodData)
            moodContentValues.put("moodServerID", "")
            moodContentValues.put("moodSyncStatus", moodsSyncStatus)
            moodsDb.saveNote(
                activity, userEmail, selectedDate, moodContentValues
            )
            // The sync runs only after the row has been written, using the same account.
            moodsPresenter.init(activity, userEmail, 2, null)
            moodsPresenter.start()
        }
    }

    /**
     * Copies each changedMoods entry into a Bundle as a string (1 becomes "1") and sends it as one
     * event. If copying throws, the error is printed and the bundle is sent with whatever was
     * copied.
     */
    private fun sendMoodsEditedEvent() {
        val mEventBundle = Bundle()
        try {
            val cKeySet: Set<String> = changedMoods.keys
            for (cKey in cKeySet) {
                mEventBundle.putString(cKey, changedMoods[cKey].toString())
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
        AnalyticsEvents.sendEventBundle(activity, "Moods Edited", mEventBundle)
    }
}
