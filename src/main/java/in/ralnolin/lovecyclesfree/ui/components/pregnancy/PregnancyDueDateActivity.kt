/*
 * An activity where the user picks either a last-period start (types 0 and 1) or a due date (types
 * 2 and 3) on a calendar. It then records a cycle start and a pregnancy locally and starts a
 * pregnancy sync. onCreate reads the PregnancyKey and IsThruSignUpFlow extras and sets the
 * calendar's initial date, and onDateSelected keeps the chosen date in selectedDate, the state
 * that the other steps share. The next button checks the network and the date. For the
 * period-start types it may first ask, through a warning dialog, to delete cycles starting after
 * that date, and onActionConfirmed resumes from there. The sync callbacks dismiss the progress
 * dialog and go to the home screen.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseFacade
import app.database.LocalDatabase
import app.ui.binding.DueDateBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import app.util.PregnancyHelper
import analytics.AnalyticsEvents
import callbacks.MayaStatusCallback
import app.sync2.CycleDataSyncer
import listeners.DateSelectionListener
import app.sync4.PregnancyDataSync
import prefs.PreferenceUtils as PreferenceUtil
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.IDataModel
import `in`.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class PregnancyDueDateActivity : HiltPregnancyDueDateBaseActivity(), View.OnClickListener,
    DateSelectionListener, MayaStatusCallback,
    WarningDialogFragment.OnDialogActionListener {

    private var fromSignUp = false
    private var binding: DueDateBinding? = null
    private var selectedDate: Calendar? = null
    private var progressDialog: Dialog? = null
    /**
     * Stays -1 when the extra is missing; then no when branch matches, so the calendar gets no
     * initCalendar call and the next button saves nothing.
     */
    private var pregnancyType = -1

    @Inject
    lateinit var cyclePresenter: CycleDataSyncer

    @Inject
    lateinit var pregnancyDataPresenter: PregnancyDataSync

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is also kept in the field because showErrorDialog and onClick reach it from
        // there.
        val binding = DueDateBinding.inflate(layoutInflater).also {
            this.binding = it
        }
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        binding.activityTitle.activityHeaderText.setTextColor(Color.WHITE)
        binding.activityTitle.activityHeaderText.text = CycleAppUtils.getStepLabel(this, 3)

        binding.pregDueLmpDateNextButton.setOnClickListener(this)
        binding.activityTitle.activityTitleLeftButton.visibility = View.VISIBLE
        binding.activityTitle.activityTitleLeftButton.setOnClickListener(this)
        CycleAppUtils.setTintedBackground(
            this,
            binding.activityTitle.activityTitleLeftButton,
            R.drawable.but_previous_month,
            Color.WHITE
        )
        binding.activityTitle.activityImageDivider.visibility = View.GONE
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("PregnancyKey")) {
                pregnancyType = bundle.getInt("PregnancyKey")
            }
            if (bundle.containsKey("IsThruSignUpFlow")) {
                fromSignUp = bundle.getBoolean("IsThruSignUpFlow")
            }
        }
        val pregData = PregnancyHelper.loadCurrentPregnancy(this)
        when (pregnancyType) {
            // Due-date types: type 3 with a stored pregnancy opens the calendar in mode 3 at that
            // pregnancy's end date, and otherwise the calendar opens in mode 2 with no date.
            2, 3 -> {
                binding.dateText.text = getString(R.string.EnterDueDate)
                binding.footerText.visibility = View.GONE
                if (pregnancyType == 3 && pregData != null) {
                    binding.calendarView.initCalendar(
                        this,
                        3,
                        pregData.pregEndDateAsDate,
                    )
                } else {
                    binding.calendarView.initCalendar(
                        this,
                        2,
                        null,
                    )
                }
            }

            0, 1 -> {
                // The cast below is unchecked; a missing StartDate entry gives null, which hides
                // the footer and skips the default date.
                val cycleDataList =
                    cycleDataStore.getCycleDataList(this, PreferenceUtil.getValue(this, "ActiveAccount", ""))
                val startDateList =
                    cycleDataList["StartDate"] as List<Date>?
                binding.dateText.text = getString(R.string.RecentCycleText)
                if (startDateList != null && startDateList.isNotEmpty()) {
                    binding.footerText.visibility = View.VISIBLE
                    val df =
                        CycleAppUtils.createDateFormat("dd-MMM-yyyy", appConfig.getLocale(this))
                    // The code treats index 0 as the cycle to name in the footer.
                    binding.footerText.text = String.format(
                        "%s\n%s",
                        getString(R.string.DueDateLastCycleRecordedText),
                        df.format(startDateList[0])
                    )
                } else {
                    binding.footerText.visibility = View.GONE
                }
                // Type 1 with a stored pregnancy reopens the calendar at that pregnancy's LMP
                // instead of the latest cycle start.
                if (pregnancyType == 1 && pregData != null) {
                    binding.calendarView.initCalendar(
                        this,
                        0,
                        pregData.lmpAsDate,
                    )
                } else {
                    // A recent cycle start (less than 90 days ago) is offered as the default date
                    if (startDateList != null && startDateList.isNotEmpty()
                        && CycleAppUtils.daysSince(CycleAppUtils.toCalendar(startDateList[0])) < 90
                    ) {
                        binding.calendarView.initCalendar(
                            this,
                            0,
                            startDateList[0],
                        )
                    } else {
                        binding.calendarView.initCalendar(
                            this,
                            0,
                            null,
                        )
                    }
                }
            }
        }
        // Raises the dialog view to the top of its parent's drawing order, so the messages from
        // showErrorDialog appear above the calendar.
        binding.commonPassiveDialogView.bringToFront()
    }

    /**
     * Stores lastDate as a cycle start for the active account: an existing start gets its end date
     * cleared and status Added, and a new start is saved as Added/Synced. Either way
     * fetchCycleData then runs; a null date returns before the database is opened.
     */
    private fun saveCycleDate(lastDate: Date?) {
        val emailId = PreferenceUtil.getValue(this, "ActiveAccount", "")
        // Fixed to Locale.US, so the stored key does not depend on the device language.
        val df: DateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        var cStartDate = ""
        if (lastDate == null) {
            return
        } else {
            cStartDate = df.format(lastDate)
        }
        val localDb = LocalDatabase(this)
        localDb.openDatabase()
        val isCycleStartPresent = localDb.hasCycleStart(emailId, cStartDate)
        if (isCycleStartPresent) {
            localDb.updateCycleEndDate(emailId, cStartDate, "", "Added")
        } else {
            localDb.saveCycle(emailId, cStartDate, "", "Added", "Synced")
        }
        localDb.close()
        fetchCycleData()
    }

    /**
     * Writes the current pregnancy from selectedDate in yyyy-MM-dd form. For a due-date type, the
     * LMP is derived with getConceptionDate; for a period-start type, the due date is derived with
     * getDueDate. The same due date goes into both PregnancyDueDate and PregnancyEndDate.
     */
    private fun savePregnancyData() {
        val pregData = PregnancyHelper.loadCurrentPregnancy(this)
        val cv = ContentValues()
        val owner = PreferenceUtil.getValue(this, "ActiveAccount", "")
        cv.put("emailId", owner)
        val df: DateFormat = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US)

        val userDueDate: String
        val lmp: String
        var dueDate = ""
        if (pregnancyType == 2 || pregnancyType == 3) {
            val endDate = this.selectedDate?.getTime()
            // An unset selectedDate leaves an empty date string, while the derived date is still
            // computed from null.
            var pregEndDate = ""
            if (endDate != null) {
                pregEndDate = df.format(endDate)
            }
            lmp = df.format(PregnancyHelper.getConceptionDate(endDate))
            dueDate = pregEndDate
            userDueDate = "true"
        } else {
            val lastPeriodStartDate = this.selectedDate?.getTime()
            var lmpDate = ""
            if (lastPeriodStartDate != null) {
                lmpDate = df.format(lastPeriodStartDate)
            }
            lmp = lmpDate
            userDueDate = "false"
            dueDate = df.format(PregnancyHelper.getDueDate(lastPeriodStartDate))
        }
        cv.put("PregnancyLMP", lmp)
        cv.put("PregnancyDueDate", dueDate)
        cv.put("PregnancyEndDate", dueDate)
        cv.put("IsUserDueDateEntered", userDueDate)
        cv.put("PregnancyStatus", 1)
        cv.put("PregnancySyncStatus", "Added")
        // Reusing an existing pregnancyId makes savePregnancy address that record; otherwise an
        // empty id is passed.
        if (pregData != null && !TextUtils.isEmpty(pregData.pregnancyId)) {
            cv.put("PregnancyId", pregData.pregnancyId)
            DatabaseFacade().savePregnancy(this, owner, pregData.pregnancyId, cv)
        } else {
            cv.put("PregnancyId", "")
            DatabaseFacade().savePregnancy(this, owner, "", cv)
        }
    }

    /**
     * True only when the active account has a non-empty StartDate list.
     */
    private fun hasCycleData(): Boolean {
        val cycleDataList =
            cycleDataStore.getCycleDataList(this, PreferenceUtil.getValue(this, "ActiveAccount", ""))
        val startDateList =
            cycleDataList["StartDate"] as List<Date?>?
        return !(startDateList == null || startDateList.isEmpty())
    }

    /**
     * The network is checked before the date, so offline users see the connection error even with
     * no date picked.
     */
    private fun onNextClicked() {
        if (!CycleAppUtils.isNetworkAvailable(this)) {
            showErrorDialog(getString(R.string.ConnectionErrorText))
        } else {
            if (selectedDate == null) {
                showErrorDialog(getString(R.string.PleaseSelectDate))
            } else {
                when (pregnancyType) {
                    2, 3 -> {
                        // A cycle start is added at the derived conception date only when the
                        // account has no cycles at all.
                        if (!hasCycleData()) {
                            saveCycleDate(PregnancyHelper.getConceptionDate(selectedDate?.time))
                        }
                        logDueDateEvent("DueDate")
                        submitPregnancy()
                    }

                    0, 1 -> {
                        // When later cycles exist, the method returns before saving or logging the
                        // signup event; the dialog's onActionConfirmed continues the save without
                        // that signup event.
                        if (hasLaterCycles()) return
                        saveCycleDate(selectedDate?.time)
                        logDueDateEvent("LMP")
                        submitPregnancy()
                    }
                }
                // Reached for every pregnancyType once a date is picked, including -1, where
                // nothing is saved.
                if (fromSignUp) logSignupEvent()
            }
        }
    }

    private fun logDueDateEvent(eventVal: String) {
        val params = HashMap<String, String>()
        params["Type"] = eventVal
        AnalyticsEvents.sendEventWithParams(this, "DueDateLMP Entered", params)
    }

    /**
     * The pregnancy is written locally before the sync starts, and the progress dialog stays until
     * a sync callback dismisses it.
     */
    private fun submitPregnancy() {
        savePregnancyData()
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
        pregnancyDataPresenter.init(
            this,
            2,
            PreferenceUtil.getValue(this, "ActiveAccount", ""),
            this,
        )
        pregnancyDataPresenter.execute()
    }

    private fun logSignupEvent() {
        val params = HashMap<String, String>()
        params["Type"] = "DueDateLMP"
        AnalyticsEvents.logActivityEvent(this, "Signup", params)
        AnalyticsEvents.sendEventBundle(this, "SignUp_LMPDueDate_Selected", null)
    }

    private fun showDeleteCycleDialog() {
        val dialog = WarningDialogFragment()
        val bundle = Bundle()
        bundle.putString("DialogTitleKey", getString(R.string.DeleteCurrentCycle))
        bundle.putString("DialogDescKey", getString(R.string.DeleteExistingCycleText))
        bundle.putString(
            "TriggeredFrom",
            "PregDueDatePage"
        )
        dialog.setArguments(bundle)
        dialog.show(supportFragmentManager, "dialog")
        // The listener is set right after show, so confirming the dialog calls onActionConfirmed
        // on this activity.
        dialog.setOnDialogActionListener(this)
    }

    private fun showErrorDialog(desc: String) {
        binding?.commonPassiveDialogView?.showDefaultDialog(descText = desc)
    }

    private fun fetchCycleData() {
        // The sync-pending flag is set before the cycle sync starts.
        appConfig.setSyncPending(true)
        val emailId = PreferenceUtil.getValue(this, "ActiveAccount", "")
        cyclePresenter.init(this, emailId, 2)
        cyclePresenter.start()
    }

    private fun navigateToHome() {
        val intent = Intent(this, HomeParentActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes the activities in the current task, so this
        // screen cannot be returned to with back.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        NavigationIntents.startIntentWithAppLock(this, intent, true)
    }

    // Cycles that start after the selected date have to be deleted first, so the user is asked
    private fun hasLaterCycles(): Boolean {
        val cycleDataList =
            cycleDataStore.getCycleDataList(this, PreferenceUtil.getValue(this, "ActiveAccount", ""))
        val startDateList =
            cycleDataList["StartDate"] as List<Date>?
        if (startDateList != null && startDateList.isNotEmpty()) {
            for (startDate in startDateList) {
                // The comparison is strict, so a cycle starting at exactly the selected instant is
                // kept; the first later start shows the dialog once and stops the loop.
                if (startDate.time > (selectedDate?.time?.time ?: 0L)) {
                    showDeleteCycleDialog()
                    return true
                }
            }
        }
        return false
    }

    // Marks every cycle that starts after the selected date as deleted
    private fun deleteLaterCycles() {
        val cycleDataList =
            cycleDataStore.getCycleDataList(this, PreferenceUtil.getValue(this, "ActiveAccount", ""))
        val startDateList =
            cycleDataList["StartDate"] as List<Date>?
        if (startDateList != null && startDateList.isNotEmpty()) {
            // The same dd-MMM-yyyy US format that saveCycleDate writes, so the formatted start
            // matches the stored key.
            val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            val localDb = LocalDatabase(this)
            localDb.openDatabase()
            for (cycleStartDate in startDateList) {
                // Each later cycle is only marked Deleted, not removed, so the sync can carry the
                // change.
                if (cycleStartDate.time > (selectedDate?.time?.time ?: 0L)) {
                    localDb.updateCycleSyncStatus(
                        PreferenceUtil.getValue(this, "ActiveAccount", ""),
                        sdf.format(cycleStartDate),
                        "Deleted"
                    )
                }
            }
            localDb.close()
            // After a confirmed deletion, fetchCycleData runs here and again inside the following
            // saveCycleDate.
            fetchCycleData()
        }
    }

    override fun onSyncError(status: MayaStatus) {
        // On an error the user is still sent home, once the progress dialog is gone.
        progressDialog?.dismiss()
        navigateToHome()
    }

    /**
     * The steps run in order: later cycles are marked deleted, the new start is saved, and then
     * the pregnancy is submitted.
     */
    override fun onActionConfirmed() {
        deleteLaterCycles()
        saveCycleDate(selectedDate?.getTime())
        submitPregnancy()
    }

    override fun onSyncResult(model: IDataModel?) {
        // A null model dismisses the dialog and keeps the user on this screen.
        if (model != null) {
            navigateToHome()
        }
        progressDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Plays the matching exit animation to the slide-in used in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> {
                val btnBack = binding?.activityTitle?.activityTitleLeftButton
                // The back arrow is retinted with the page text colour before the activity
                // finishes.
                CycleAppUtils.setTintedBackground(
                    this,
                    btnBack,
                    R.drawable.but_previous_month,
                    ContextCompat.getColor(this, R.color.page_text_color)
                )
                finishActivity()
            }

            R.id.preg_due_lmp_date_next_button -> onNextClicked()
        }
    }

    override fun onDateSelected(selectedDate: Calendar?) {
        // A null selection is ignored, so the previously chosen date stays in effect.
        if (selectedDate != null) {
            this.selectedDate = selectedDate
        }
    }
}
