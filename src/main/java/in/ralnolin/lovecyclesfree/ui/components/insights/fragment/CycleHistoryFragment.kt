/*
 * Lists the active account's cycle start dates, each with a duration label, and lets a non-partner
 * account add a cycle through a date picker or delete one through a confirmation dialog.
 * onCreateView must set binding before onActivityCreated wires the add button and footer. Each
 * onResume reloads the account and pregnancy records before refreshHistoryList rebuilds the rows
 * and the footer note. HistoryAdapter draws the rows and stores the tapped row's start date in the
 * shared selectedDate. As the dialog listener, its onApply deletes that cycle, rebuilds the list
 * and starts both sync presenters.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import analytics.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import app.callbacks.ResumePauseListener
import app.database.LocalDatabase
import app.sync2.CycleDataSyncer
import app.sync3.FlowStrengthPresenter
import app.ui.binding.HistoryFragmentBinding
import app.ui.binding.HistoryListBinding
import app.ui.setVisible
import app.util.AppLogger
import app.util.CycleAppUtils
import app.util.NavigationIntents
import app.util.PregnancyHelper
import calendar.dialogs.ActiveDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.HistoryListItem
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity
import javax.inject.Inject
import prefs.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class CycleHistoryFragment : InsightsSubFragmentHiltBase()
{
    @Inject
    lateinit var cyclePresenter: CycleDataSyncer
    /**
     * Re-read from preferences on every resume, falling back to "", and passed as the account key
     * to every list query and delete update.
     */
    private var activeAccount: String? = null
    /**
     * Stays null until a delete button is tapped; while it is null, onApply returns before any
     * cycle record is updated.
     */
    private var selectedDate: Date? = null
    /**
     * Set when the date picker is launched, so that the next onResume plays the slide-out
     * transition once and then clears the flag.
     */
    private var animateOnResume = false
    /**
     * Reloaded on each resume; any start date inside one of these records is labelled as pregnancy
     * instead of getting a day count.
     */
    private var pregnancies: List<PregnancyData>? = null
    /**
     * Null until onCreateView runs; the binding?. calls do nothing while it is null.
     */
    private var binding: HistoryFragmentBinding? = null

    @Inject
    lateinit var flowStrengthPresenter: FlowStrengthPresenter

    /**
     * Partner accounts get no add button. The footer starts hidden and is shown only later by
     * refreshHistoryList.
     */
    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        binding?.let { b ->
            b.addButtonLayout.addNewButton.setVisible(!sharedPrefs!!.isPartnerAccount(
                getContext()
            ))

            b.addButtonLayout.addButtonImageDivider.setImageResource(R.drawable.nav_divider_image)
            b.addButtonLayout.addNewButton.setOnClickListener {
                val nextActivity = Intent(getActivity(), DatePickerActivity::class.java)
                nextActivity.putExtra("DatePickerTriggerFrom", "CycleHistory")
                NavigationIntents.startIntentWithAppLock(getActivity(), nextActivity, true)
                // The flag makes the onResume that follows the return from the picker apply the
                // stay/slide_out_right transition.
                animateOnResume = true
            }

            b.txtStartDate.setTypeface(regularTypeface)
            b.txtDuration.setTypeface(regularTypeface)
            b.addButtonLayout.footerText.visibility = View.GONE
            b.addButtonLayout.footerText.setTypeface(boldTypeface)
        }
    }

    public override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = HistoryFragmentBinding.inflate(layoutInflater, viewGroup, false)
        return binding?.root
    }

    /**
     * The transition is applied first. activeAccount and pregnancies must be loaded before
     * refreshHistoryList, because it reads both.
     */
    override fun onResume() {
        super.onResume()
        if (animateOnResume) {
            requireActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
            animateOnResume = false
        }
        // Reading the account on each resume picks up an account switch made while this screen was
        // hidden.
        activeAccount = PreferenceUtils.getString(
            requireActivity(),
            "ActiveAccount",
            ""
        )
        pregnancies = PregnancyHelper.loadPregnancyRecords(getActivity())
        refreshHistoryList()
    }

    /**
     * Row x's duration is measured back to the start at x - 1, so the start list is expected
     * newest first. Row 0 has no later start and gets a status label instead. Any exception is
     * logged and swallowed, which leaves the adapter that was already showing.
     */
    fun refreshHistoryList() {
        try {
            val datesMap = cycleManager!!.getCycleDataList(getActivity(), activeAccount)
            val listStartDates = datesMap["StartDate"] as List<Date>?
            val listView = requireActivity().findViewById<ListView>(R.id.history_list_view)
            // With no start date list this returns before the footer or adapter are touched, so both
            // keep whatever they last showed.
            if (listStartDates == null) return
            var hasInvalid = false
            val historyList = ArrayList<HistoryListItem>()
            for (x in listStartDates.indices) {
                val item = HistoryListItem()
                var duration: String
                // The pregnancy check comes first, so it overrides both the first-row status and
                // the day count.
                if (PregnancyHelper.isDateWithinPregnancy(pregnancies, listStartDates[x])) {
                    duration = " " + resources!!.getString(R.string.Pregnancy)
                } else if (x == 0) {
                    // The first row is the current cycle: a late cycle reads as paused, any other
                    // as in progress.
                    duration = if (cycleManager!!.isCycleLate) {
                        " " + resources!!.getString(R.string.HistoryPaused)
                    } else {
                        " " + resources!!.getString(R.string.HistoryInProgress)
                    }
                } else {
                    // Days between this cycle start and the next one, rounded over DST shifts
                    val calculatedDays =
                        ((listStartDates[x - 1].time - listStartDates[x].time) / (60 * 60 * 1000L) + 1) / 24
                    // Two starts 28 whole days apart are 672 hours apart, and (672 + 1) / 24 = 28.
                    // If a DST change makes the gap 671 hours, (671 + 1) / 24 still gives 28.
                    duration = " $calculatedDays"
                    // Lengths from 21 to 45 inclusive count as normal. A 20-day or 46-day cycle
                    // gets an asterisk and turns on the footer note.
                    if (calculatedDays < 21 || calculatedDays > 45) {
                        hasInvalid = true
                        duration = duration + resources!!.getString(R.string.SymbolAsterisk)
                    }
                }
                item.startDate = listStartDates[x]
                item.durationValue = duration
                historyList.add(item)
            }
            // The footer note explains the asterisk when any row was flagged; otherwise it is
            // hidden and its text is cleared.
            if (hasInvalid) {
                binding?.addButtonLayout?.footerText?.visibility = View.VISIBLE
                binding?.addButtonLayout?.footerText?.text =
                    resources!!.getString(R.string.HistoryInvalid)
            } else {
                binding?.addButtonLayout?.footerText?.visibility = View.GONE
                binding?.addButtonLayout?.footerText?.text = ""
            }
            // A new adapter is built on every refresh. The list view is looked up through the
            // activity, and when it is not found the adapter is not set.
            listView?.adapter = HistoryAdapter(requireActivity(), historyList)
        } catch (ex: Exception) {
            AppLogger.logError("display hist", ex.message)
        }
    }

    /**
     * The adapter is also the delete dialog's listener, and onApply carries out the deletion of
     * selectedDate.
     */
    private inner class HistoryAdapter(
        private val context: Activity,
        private val historyList: List<HistoryListItem>
    ) : BaseAdapter(),
        ResumePauseListener {

        init {
            TypefaceManager.getInstance()
        }

        override fun onClose() {}
        /**
         * Marks the selected cycle record as Deleted and clears the flow entries for its days. It
         * then rebuilds the list and starts both presenters. Any exception is printed and
         * swallowed, so later steps are skipped.
         */
        override fun onApply() {
            try {
                // Database dates use a fixed US-locale dd-MMM-yyyy key, which is separate from the
                // display locale used in getView.
                val cycleDateFormat = CycleAppUtils.createDateFormat(
                    "dd-MMM-yyyy",
                    Locale.US
                )
                AnalyticsEvents.sendEvent(
                    "cycle_events",
                    "button_press",
                    "HistoryDeleteStart",
                    getActivity()
                )
                val dbHelper = LocalDatabase(
                    getActivity()
                )
                dbHelper.openDatabase()
                dbHelper.updateCycleSyncStatus(
                    activeAccount,
                    cycleDateFormat.format(selectedDate ?: return),
                    "Deleted"
                )
                val cal = Calendar.getInstance()
                cal.time = selectedDate ?: return
                // Without a usable end date, the number of days to clear is the configured period
                // length.
                var periodDaysCounter = cycleManager!!.periodLength.toLong()
                val startDate = cal.time
                val stringEndDate =
                    dbHelper.getCycleEndDate(activeAccount, cycleDateFormat.format(selectedDate ?: return))
                // A null or empty end string means no end is recorded, so the period-length
                // default is kept.
                val endDate = if (stringEndDate.isNullOrEmpty()) null else cycleDateFormat.parse(stringEndDate)
                // A cycle with a recorded end date clears flow entries up to that end
                if (endDate != null && endDate.time != CycleAppUtils.farFutureDate()
                        .time
                ) {
                    // Start on the 1st and end on the 5th: 96 hours, (96 + 1) / 24 = 4, plus 1
                    // gives 5, so the 1st through the 5th are cleared.
                    periodDaysCounter =
                        ((endDate.time - startDate.time) / (60 * 60 * 1000L) + 1) / 24
                    periodDaysCounter += 1
                }
                // Each pass sets that day's flow to 0 with status Deleted and moves the calendar
                // forward one day, starting from the cycle's start date.
                for (x in 0 until periodDaysCounter) {
                    dbHelper.updateFlowStrength(
                        activeAccount,
                        cycleDateFormat.format(cal.time),
                        0,
                        "Deleted"
                    )
                    cal.add(Calendar.DATE, 1)
                }
                // The database is closed before the presenters and the list refresh run.
                dbHelper.close()

                flowStrengthPresenter.init(getActivity(), activeAccount, 2, null)
                flowStrengthPresenter.start()

                // The list is rebuilt from cycleManager before the data-loaded flag is set and the
                // cycle presenter starts.
                refreshHistoryList()

                sharedPrefs!!.setDataLoaded(true)

                cyclePresenter.init(getActivity(), activeAccount, 2)
                cyclePresenter.start()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        override fun getCount(): Int {
            return historyList.size
        }

        /**
         * getView reads historyList directly by position, so it does not use this placeholder or
         * the zero id below.
         */
        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Reuses a recycled row when possible and fills it from historyList[position].
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            val binding: HistoryListBinding
            if (view == null) {
                val inflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                binding = HistoryListBinding.inflate(inflater, parent, false)
                view = binding.root
                // Storing the binding in the tag lets recycled views skip both inflation and view
                // lookup.
                view.setTag(binding)
            } else {
                binding = view.getTag() as HistoryListBinding
            }

            val historyOfCycles = historyList[position]
            binding.llHistoryList.setVisible(true)
            binding.ivHistoryListDivider.setVisible(true)

            // Displayed dates use the app's chosen locale, while onApply formats its database keys
            // in US locale.
            val cycleDateFormat = SimpleDateFormat(
                "dd-MMM-yyyy",
                HelpManager.getInstance(activity).getLocale(
                    activity
                )
            )
            binding.txtStartdtDisplay.text = historyOfCycles.startDate?.let { cycleDateFormat.format(it) }
            binding.txtStartdtDisplay.typeface = boldTypeface
            binding.txtDurationDisplay.text = historyOfCycles.durationValue
            binding.txtDurationDisplay.typeface = boldTypeface

            // The delete button is hidden for partner accounts, just as the add button is.
            binding.btnDelete.setVisible(!sharedPrefs!!.isPartnerAccount(context))
            binding.btnDelete.setOnClickListener {
                // selectedDate is shared fragment state, so the last row whose delete button was
                // tapped is the one onApply deletes.
                selectedDate = historyOfCycles.startDate
                val fragmentActiveDialog = ActiveDialogFragment()
                val bundle = Bundle()
                val title = resources!!.getString(R.string.CycleRemoveDialogTitle)
                val selectedDateLabel = resources!!.getString(R.string.SelectedDateColon)
                // A row without a start date opens no dialog, but selectedDate has already been
                // set to null.
                val date = selectedDate ?: return@setOnClickListener
                val info = CycleAppUtils.fromHtml(
                    selectedDateLabel + " " + cycleDateFormat.format(date)
                ).toString()
                bundle.putSerializable(
                    "ActiveDialogParamKey",
                    ActiveDialogParams(true, false, false, false, title, info, "")
                )
                fragmentActiveDialog.setArguments(bundle)
                fragmentActiveDialog.show(requireActivity().supportFragmentManager, "dialog")
                fragmentActiveDialog.setListener(this@HistoryAdapter)
            }
            return view
        }
    }

    companion object {
        /**
         * The setter is private, so the tag cannot be changed from outside the class.
         */
        @get:Suppress("WeakerAccess")
        var TAG = "FragmentHistoryCycle"
            private set
    }
}
