/*
 * Lets the user switch seven cycle-phase reminders on or off, rename each one, and pick one
 * reminder time on a quarter-hour seek bar, then saves the result for the active account. onCreate
 * inflates the layout, sends every click and seek bar event to this activity, and calls
 * initPhaseReminderActivity. That method reads the stored ReminderSettings on the IO dispatcher
 * and passes them to bindReminderSettings on the main thread. Toggles, text edits and seek bar
 * moves all write into the shared cycleReminder object and calendar, and the changed flag records
 * that the user touched something. The right title button calls saveCycleReminder, which writes
 * the reminder as JSON only when changed is set and otherwise just closes.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import com.google.gson.Gson
import app.database.DatabaseFacade
import app.ui.binding.PhasesRemindersBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.CycleReminder
import `in`.ralnolin.lovecyclesfree.model.reminder.ReminderSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import app.reminder.presenter.ReminderPresenter
import app.account.ProgressController
import app.util.CycleAppUtils
import app.util.NavigationIntents
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as its own click, seek bar and text-save listener, so each handler picks its action from
 * the view id or from editTarget rather than using separate listener objects.
 */
class PhasesRemindersActivity : HiltPhasesRemindersActivity(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, ReminderEditDialog.TextSaveListener {
    /**
     * Drives the progress dialog during a save: saveCycleReminder shows it, runs stopHelper off
     * the main thread, then dismisses it before closing.
     */
    @Inject
    lateinit var addCycleReminderTask: ProgressController
        /**
         * Holds the chosen reminder time; only its hour and minute are used, and seconds and
         * milliseconds are zeroed before it is formatted.
         */
        private var calendar: Calendar? = null
        /**
         * User mode read from cycleDataStore; values 0 and 1 switch the safe and unsafe row titles
         * to fertility wording.
         */
        private var cycleStage: Int = 0
        /**
         * Model that is serialised on save; it starts as the stored reminder, or is created empty
         * on the first user change when nothing was stored.
         */
        private var cycleReminder: CycleReminder? = null
        /**
         * View id of the edit button whose dialog is open, so onTextSaved knows which label and
         * model field to update.
         */
        private var editTarget: Int = 0
        /**
         * Dirty flag set by toggles, text saves and seek bar touches; it is read both when loaded
         * settings arrive and when saving.
         */
        private var changed = false
        /**
         * Null until onCreate inflates the layout; methods that need it return early or skip their
         * view work when it is null.
         */
        private var binding: PhasesRemindersBinding? = null
        /**
         * Resets the dirty flag and the time, fills the phase labels from the user mode, then
         * loads stored settings asynchronously, so the user may already have changed things by the
         * time bindReminderSettings runs.
         */
        private fun initPhaseReminderActivity() {
            changed = false
            calendar = CycleAppUtils.eightAmCalendar()
            cycleStage = cycleDataStore.getUserMode()
            binding?.let { binding ->
                binding.safeCheckboxText.text = safeStageText
                binding.safePlaceholderText.text = safeStageText
                binding.unsafeCheckboxText.text = unsafeStageText
                binding.unsafePlaceholderText.text = unsafeStageText
            }
            // The database read runs on IO and its result is posted back to Main, because the
            // binding views may only be touched on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val emailRawID = PreferenceUtils.getValue(
                    this@PhasesRemindersActivity,
                    "ActiveAccount",
                    ""
                )
                val databaseFacade = DatabaseFacade()
                val reminderSettings = databaseFacade.getReminderSettings(
                    this@PhasesRemindersActivity, emailRawID
                )
                withContext(Dispatchers.Main) { bindReminderSettings(reminderSettings) }
            }
        }

        /**
         * Copies loaded settings into the views. If the user changed anything before the load
         * returned, the stored reminder is not adopted and the user's edits stay. The time label,
         * seek bar and scroll position are refreshed in every case, even when no settings were
         * found.
         */
        private fun bindReminderSettings(reminderSettings: ReminderSettings?) {
            val binding = binding ?: return
            if (reminderSettings != null) {
                binding.writeDeviceCalendarView.bindReminderSettings(reminderSettings)
                if (!changed) cycleReminder = reminderSettings.cycleReminder
                // Custom texts fall back to the default string when null or empty; safe and unsafe
                // instead keep the stage text set in initPhaseReminderActivity.
                cycleReminder?.takeIf { !changed }?.let { reminder ->
                    val nextCycleEditText = if (reminder.nextCycleEditText.isNullOrEmpty()) resources.getString(R.string.ReminderNextCycle) else reminder.nextCycleEditText
                    binding.nextCycleCheckboxText.text = nextCycleEditText
                    val endOfFlow = if (reminder.endOfFlowEditText.isNullOrEmpty()) resources.getString(R.string.EndOfFlowText) else reminder.endOfFlowEditText
                    binding.endOfFlowCheckboxText.text = endOfFlow
                    val safeEditText = reminder.safeEditText
                    if (!TextUtils.isEmpty(safeEditText)) binding.safeCheckboxText.text = safeEditText
                    val unsafeEditText = reminder.unsafeEditText
                    if (!TextUtils.isEmpty(unsafeEditText)) binding.unsafeCheckboxText.text = unsafeEditText
                    val fertile = if (reminder.fertileEditText.isNullOrEmpty()) resources.getString(R.string.ReminderFertile) else reminder.fertileEditText
                    binding.fertileCheckboxText.text = fertile
                    val pms = if (reminder.pmsEditText.isNullOrEmpty()) resources.getString(R.string.ReminderPMS) else reminder.pmsEditText
                    binding.pmsCheckboxText.text = pms
                    val delay = if (reminder.delayEditText.isNullOrEmpty()) resources.getString(R.string.ReminderDelay) else reminder.delayEditText
                    binding.delayCheckboxText.text = delay
                    // A missing stored time falls back to now. Only its hour and minute are
                    // carried into calendar, the hour by set and the minutes by add. The result is
                    // written back to the reminder as dd-MMM-yyyy HH:mm with the US locale, so
                    // month names do not depend on the device language.
                    val date = reminder.cycleReminderTimeAsDate ?: Date()
                    val tempCalendar = CycleAppUtils.getTodayCalendar()
                    tempCalendar.time = date
                    calendar?.set(Calendar.HOUR_OF_DAY, tempCalendar[Calendar.HOUR_OF_DAY])
                    calendar?.add(Calendar.MINUTE, tempCalendar[Calendar.MINUTE])
                    calendar?.set(Calendar.SECOND, 0)
                    calendar?.set(Calendar.MILLISECOND, 0)
                    reminder.setCycleReminderTimeAsString(calendar?.time?.let {
                        CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(it)
                    })
                    // Next cycle, end of flow, PMS and delay treat both 1 and 2 as on, while safe,
                    // unsafe and fertile count only 1. The toggles in onClick always write 0 or 1,
                    // so a stored 2 becomes 0 on the first tap.
                    val nextCycleAlert = reminder.nextCycleAlert == 1 || reminder.nextCycleAlert == 2
                    binding.nextCycleCheckbox.isChecked = nextCycleAlert
                    val endOfFlowAlert = reminder.isEndOfFlowAlert == 1 || reminder.isEndOfFlowAlert == 2
                    binding.endOfFlowCheckbox.isChecked = endOfFlowAlert
                    val safe = reminder.safeCycleAlert == 1
                    binding.safeCheckbox.isChecked = safe
                    val unsafe = reminder.unsafeCycleAlert == 1
                    binding.unsafeCheckbox.isChecked = unsafe
                    val fertileAlert = reminder.fertileCycleAlert == 1
                    binding.fertileCheckbox.isChecked = fertileAlert
                    val pmsAlert = reminder.pmsCycleAlert == 1 || reminder.pmsCycleAlert == 2
                    binding.pmsCheckbox.isChecked = pmsAlert
                    val delayAlert = reminder.delayCycleAlert == 1 || reminder.delayCycleAlert == 2
                    binding.delayCheckbox.isChecked = delayAlert
                }
            }
            // Falling back to now keeps the label filled even if calendar is null.
            updateTimeLabel(calendar?.time ?: Date())
            // Setting the bar progress fires onProgressChanged whenever the value differs. That
            // rebuilds calendar from the quarter-hour step, so 08:20 is stored back as 08:30, and
            // writes the time string into the reminder, creating one if none was loaded. changed
            // stays false because only onStartTrackingTouch sets it.
            updateSeekBarProgress()
            binding.phaseReminderScrollView.fullScroll(View.FOCUS_UP)
        }

        /**
         * Sends one Reminder event carrying each alert's current value; a missing value is
         * reported as -1.
         */
        private fun reportReminderAnalytics() {
            val events = HashMap<String, Int>()
            events["NextCycle"] = cycleReminder?.nextCycleAlert ?: -1
            events["EndOfFlow"] = cycleReminder?.isEndOfFlowAlert ?: -1
            events["Safe"] = cycleReminder?.safeCycleAlert ?: -1
            events["Unsafe"] = cycleReminder?.unsafeCycleAlert ?: -1
            events["Fertile"] = cycleReminder?.fertileCycleAlert ?: -1
            events["PMS"] = cycleReminder?.pmsCycleAlert ?: -1
            events["Delay"] = cycleReminder?.delayCycleAlert ?: -1
            AnalyticsEvents.sendEventWithParams(this, "Reminder", events)
        }

        /**
         * Logs which alert row was pressed before its checkbox is flipped.
         */
        private fun logCheckboxPress(boxName: String) {
            AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", boxName, this)
        }

        /**
         * Persists only when a reminder exists and changed is set; otherwise it closes without
         * writing. On save it logs analytics, stores the reminder JSON and a ReminderTS timestamp
         * under the active account, refreshes reminders through ReminderPresenter and calls
         * clearLegacyState, all on the calling thread, then shows the progress dialog. The
         * activity closes only after stopHelper returns on IO and the dialog is dismissed on Main,
         * so closeActivity must stay inside that withContext block.
         */
        private fun saveCycleReminder() {
            if (cycleReminder != null && changed) {
                reportReminderAnalytics()
                val emailRawID = PreferenceUtils.getValue(this, "ActiveAccount", "")
                val gson = Gson()
                val contentValues = ContentValues()
                contentValues.put("EmailID", emailRawID)
                contentValues.put("CycleReminderJson", gson.toJson(cycleReminder))
                val databaseFacade = DatabaseFacade()
                databaseFacade.saveReminderSettings(this, emailRawID, contentValues)
                databaseFacade.saveTimeStamp(this, emailRawID, "ReminderTS", CycleAppUtils.todayEpochSeconds())
                ReminderPresenter(this, 2, emailRawID).refreshReminders()
                ClevertapPushMigration.clearLegacyState(this)
                addCycleReminderTask.showDialog()
                lifecycleScope.launch(Dispatchers.IO) {
                    addCycleReminderTask.stopHelper()
                    withContext(Dispatchers.Main) {
                        addCycleReminderTask.dismissDialog()
                        closeActivity()
                    }
                }
            } else {
                closeActivity()
            }
        }

        /**
         * If calendar is null, the defaults give minute 0 and hour 1, so the bar is set to 4,
         * which onProgressChanged reads back as 01:00.
         */
        private fun updateSeekBarProgress() {
            val binding = binding ?: return
            val minute = calendar?.get(Calendar.MINUTE) ?: 0
            val hour = calendar?.get(Calendar.HOUR_OF_DAY) ?: 1
            // This is the inverse of onProgressChanged: progress = hour * 4 + quarter index. A
            // partial quarter rounds up, so 08:20 becomes 8 * 4 + 2 = 34, which is 08:30. Minutes
            // past 45 roll into the next hour.
            if (minute == 0) {
                binding.phaseSeekBar.progress = hour * 4
            } else if (minute in 1..15) {
                binding.phaseSeekBar.progress = hour * 4 + 1
            } else if (minute in 16..30) {
                binding.phaseSeekBar.progress = hour * 4 + 2
            } else if (minute in 31..45) {
                binding.phaseSeekBar.progress = hour * 4 + 3
            } else if (minute > 45) {
                // 23:50 gives 23 * 4 + 4 = 96, which onProgressChanged turns into 1440 minutes,
                // midnight of the next day.
                binding.phaseSeekBar.progress = hour * 4 + 4
            }
        }

        /**
         * Puts the localized time label before the time formatted by CycleAppUtils.getTimeFormat;
         * if the binding has no label view, nothing is shown.
         */
        private fun updateTimeLabel(date: Date) {
            val binding = binding ?: return
            binding.phaseSeekBarTimeText?.let {
                it.text = String.format(
                    "%s %s", getString(R.string.TimeColonText), CycleAppUtils.getTimeFormat(this).format(date))
            }
        }

        private fun showEditDialog(button: Int, dialogTitleText: String, dialogDesc: String) {
            // Free users get the upgrade message instead of the editor
            if (!cycleDataStore.isPremium) {
                showUpgradeDialog(getString(R.string.RemindersUpgradeText))
                return
            }
            // Stores the pressed button id before the dialog opens. The row's default title and
            // its current label text go in as arguments, and this activity is attached as the
            // listener that receives the saved text.
            editTarget = button
            val dialog = ReminderEditDialog()
            val bundle = Bundle()
            bundle.putString("DialogDescKey", dialogTitleText)
            bundle.putString("DialogEditTextInputKey", dialogDesc)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "dialog")
            dialog.setListener(this)
        }

        /**
         * Title for the safe row: user modes 0 and 1 get the not-fertile wording and any other
         * mode gets the safe wording; unsafeStageText below splits the same way.
         */
        private val safeStageText: String
            get() = if (cycleStage == 1 || cycleStage == 0)
                resources.getString(R.string.CycleStageNotFertile)
            else resources.getString(R.string.ReminderSafe)

        private val unsafeStageText: String
            get() = if (cycleStage == 1 || cycleStage == 0)
                resources.getString(R.string.CycleStageMayBeFertile)
            else resources.getString(R.string.ReminderUnsafe)

        /**
         * Shows the premium prompt in the passive dialog view embedded in this layout; does
         * nothing before onCreate.
         */
        fun showUpgradeDialog(message: String) {
            val binding = binding ?: return
            binding.commonPassiveDialogView.showPremiumDialog(message, "upgrade_clicked_cycle_phases")
        }

        /**
         * Every result first plays the slide-out-bottom transition, and null data stops there.
         * Result code 144 with data is treated as a device calendar choice: it switches to the
         * slide-out-right transition, then either binds the returned ReminderSettings or resets
         * the calendar checkbox when no selection came back.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
            data ?: return
            if (resultCode == 144) {
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
                // The extra is cast without a type check, so it must be a ReminderSettings
                // whenever it is present.
                val selectedCalendarIntentData = data.getSerializableExtra("CalendarSelectionIntentKey")
                if (selectedCalendarIntentData != null) binding?.writeDeviceCalendarView?.bindReminderSettings(selectedCalendarIntentData as ReminderSettings)
                else binding?.writeDeviceCalendarView?.resetCheckbox()
            }
        }

        /**
         * The title buttons close or save, the info button opens ReminderInfoActivity on its
         * CycleFragment tab, the edit buttons open the rename dialog, and each alert row flips its
         * checkbox.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.activity_title_left_button -> closeActivity()
                R.id.activity_title_right_button -> saveCycleReminder()
                R.id.phase_reminder_info_but -> {
                    val intent = Intent(this, ReminderInfoActivity::class.java)
                    intent.putExtra("SelectedFragment", "CycleFragment")
                    NavigationIntents.startIntentForResult(this, 0, intent, true)
                }
                // Edit button ids double as editTarget values, so these ids must match the cases
                // in onTextSaved.
                R.id.next_cycle_edit_but -> showEditDialog(R.id.next_cycle_edit_but, resources.getString(R.string.ReminderNextCycle), binding?.nextCycleCheckboxText?.text.toString())
                R.id.end_of_flow_edit_but -> showEditDialog(R.id.end_of_flow_edit_but, resources.getString(R.string.EndOfFlowText), binding?.endOfFlowCheckboxText?.text.toString())
                R.id.safe_edit_but -> showEditDialog(R.id.safe_edit_but, safeStageText, binding?.safeCheckboxText?.text.toString())
                R.id.unsafe_edit_but -> showEditDialog(R.id.unsafe_edit_but, unsafeStageText, binding?.unsafeCheckboxText?.text.toString())
                R.id.fertile_edit_but -> showEditDialog(R.id.fertile_edit_but, resources.getString(R.string.ReminderFertile), binding?.fertileCheckboxText?.text.toString())
                R.id.pms_edit_but -> showEditDialog(R.id.pms_edit_but, resources.getString(R.string.ReminderPMS), binding?.pmsCheckboxText?.text.toString())
                R.id.delay_edit_but -> showEditDialog(R.id.delay_edit_but, resources.getString(R.string.ReminderDelay), binding?.delayCheckboxText?.text.toString())
                // Each row handler creates an empty reminder on first use, then reads the checkbox
                // state from before the tap and writes the opposite as 0 or 1 into both the alert
                // field and the checkbox, keeping model and view in step. changed is set only
                // inside the binding block.
                R.id.next_cycle_alert_layout -> {
                    logCheckboxPress("ReminderNextCycle")
                    if (cycleReminder == null) cycleReminder = CycleReminder()
                    binding?.let { binding ->
                        if (binding.nextCycleCheckbox.isChecked) { cycleReminder?.nextCycleAlert = 0; binding.nextCycleCheckbox.isChecked = false }
                        else { cycleReminder?.nextCycleAlert = 1; binding.nextCycleCheckbox.isChecked = true }
                        changed = true
                    }
                }
                R.id.end_of_flow_alert_layout -> {
                    logCheckboxPress("ReminderEndOfFLow")
                    if (cycleReminder == null) cycleReminder = CycleReminder()
                    binding?.let { binding ->
                        if (binding.endOfFlowCheckbox.isChecked) { cycleReminder?.isEndOfFlowAlert = 0; binding.endOfFlowCheckbox.isChecked = false }
                        else { cycleReminder?.isEndOfFlowAlert = 1; binding.endOfFlowCheckbox.isChecked = true }
                        changed = true
                    }
                }
                R.id.safe_alert_layout -> {
                    logCheckboxPress("ReminderSafe")
                    if (cycleReminder == null) cycleReminder = CycleReminder()
                    binding?.let { binding ->
                        if (binding.safeCheckbox.isChecked) { cycleReminder?.safeCycleAlert = 0; binding.safeCheckbox.isChecked = false }
                        else { cycleReminder?.safeCycleAlert = 1; binding.safeCheckbox.isChecked = true }
                        changed = true
                    }
                }
                R.id.unsafe_alert_layout -> {
                    logCheckboxPress("ReminderUnsafe")
                    if (cycleReminder == null) cycleReminder = CycleReminder()
                    binding?.let { binding ->
                        if (binding.unsafeCheckbox.isChecked) { cycleReminder?.unsafeCycleAlert = 0; binding.unsafeCheckbox.isChecked = false }
                        else { cycleReminder?.unsafeCycleAlert = 1; binding.unsafeCheckbox.isChecked = true }
                        changed = true
                    }
                }
                R.id.fertile_alert_layout -> {
                    logCheckboxPress("ReminderFertile")
                    if (cycleReminder == null) cycleReminder = CycleReminder()
                    binding?.let { binding ->
                        if (binding.fertileCheckbox.isChecked) { cycleReminder?.fertileCycleAlert = 0; binding.fertileCheckbox.isChecked = false }
                        else { cycleReminder?.fertileCycleAlert = 1; binding.fertileCheckbox.isChecked = true }
                        changed = true
                    }
                }
                R.id.pms_alert_layout -> {
                    logCheckboxPress("ReminderPMS")
                    if (cycleReminder == null) cycleReminder = CycleReminder()
                    binding?.let { binding ->
                        if (binding.pmsCheckbox.isChecked) { cycleReminder?.pmsCycleAlert = 0; binding.pmsCheckbox.isChecked = false }
                        else { cycleReminder?.pmsCycleAlert = 1; binding.pmsCheckbox.isChecked = true }
                        changed = true
                    }
                }
                R.id.delay_alert_layout -> {
                    logCheckboxPress("ReminderDelay")
                    if (cycleReminder == null) cycleReminder = CycleReminder()
                    binding?.let { binding ->
                        if (binding.delayCheckbox.isChecked) { cycleReminder?.delayCycleAlert = 0; binding.delayCheckbox.isChecked = false }
                        else { cycleReminder?.delayCycleAlert = 1; binding.delayCheckbox.isChecked = true }
                        changed = true
                    }
                }
            }
        }

        /**
         * Listeners, including the seek bar's, must be attached before initPhaseReminderActivity.
         * Its async load ends in bindReminderSettings, whose progress update only reaches
         * onProgressChanged if the listener is already in place.
         */
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = PhasesRemindersBinding.inflate(layoutInflater)
            this.binding = binding
            setContentView(binding.rootView)
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
            // binding was just assigned a non-null value, so this block always runs.
            binding?.let { b ->
                viewUtils.applyBackground(b.phaseReminderPageImageView)
                b.titleLayout.activityHeaderText.typeface = titleTypeface
                b.titleLayout.activityHeaderText.text = resources.getString(R.string.PhaseText)
                b.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
                b.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
                b.titleLayout.activityTitleLeftButton.setOnClickListener(this)
                b.titleLayout.activityTitleRightButton.visibility = View.VISIBLE
                b.titleLayout.activityTitleRightButton.setOnClickListener(this)
                b.phaseReminderInfoBut.setOnClickListener(this)
                b.nextCycleAlertLayout.setOnClickListener(this)
                b.nextCycleEditBut.setOnClickListener(this)
                b.endOfFlowAlertLayout.setOnClickListener(this)
                b.endOfFlowEditBut.setOnClickListener(this)
                b.safeAlertLayout.setOnClickListener(this)
                b.safeEditBut.setOnClickListener(this)
                b.unsafeAlertLayout.setOnClickListener(this)
                b.unsafeEditBut.setOnClickListener(this)
                b.fertileAlertLayout.setOnClickListener(this)
                b.fertileEditBut.setOnClickListener(this)
                b.pmsAlertLayout.setOnClickListener(this)
                b.pmsEditBut.setOnClickListener(this)
                b.delayAlertLayout.setOnClickListener(this)
                b.delayEditBut.setOnClickListener(this)
                b.phaseSeekBar.setOnSeekBarChangeListener(this)
                initPhaseReminderActivity()
            }
        }

        /**
         * Rebuilds calendar as midnight plus progress * 15 minutes, so progress 34 gives 510
         * minutes, which is 08:30. The same formatted string as in bindReminderSettings is stored
         * on the reminder, which is created if needed. This runs for programmatic progress changes
         * as well as drags.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Each seek bar step is a quarter of an hour
            val newMinutes = progress * 15
            // Clearing every field first makes the result depend only on progress, never on the
            // previous time.
            calendar?.set(Calendar.HOUR_OF_DAY, 0)
            calendar?.set(Calendar.MINUTE, 0)
            calendar?.set(Calendar.SECOND, 0)
            calendar?.set(Calendar.MILLISECOND, 0)
            calendar?.add(Calendar.MINUTE, newMinutes)
            val date = calendar?.time ?: Date()
            updateTimeLabel(date)
            if (cycleReminder == null) cycleReminder = CycleReminder()
            cycleReminder?.let { cycleReminder ->
                cycleReminder.setCycleReminderTimeAsString(calendar?.time?.let {
                    CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(
                        it)
                })
            }
        }

        /**
         * Handles only request code 102. A grant lets the calendar view check its permissions
         * again. A denial where Android will no longer show a rationale, which is how it reports
         * that the user chose not to be asked again, shows the calendar permission message
         * instead.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (requestCode == 102) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding?.writeDeviceCalendarView?.checkCalendarPermissions()
                } else if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    binding?.let { binding ->
                        binding.commonPassiveDialogView.showDefaultDialog(
                            descText = resources.getString(R.string.CalendarPermissionGrantMessage)
                        )
                    }
                }
            }
        }

        /**
         * Marks the screen dirty only on a user drag; programmatic progress updates never call
         * this, so loading settings does not count as a change.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            changed = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
        /**
         * Writes the dialog text into the label chosen by editTarget, then copies that label's
         * text into the matching model field so both hold the same string, creating an empty
         * reminder if none exists. An editTarget with no matching case changes no field but still
         * sets changed.
         */
        override fun onTextSaved(text: String) {
            binding?.let { binding ->
                when (editTarget) {
                    R.id.next_cycle_edit_but -> { binding.nextCycleCheckboxText.text = text; if (cycleReminder == null) cycleReminder = CycleReminder(); cycleReminder?.nextCycleEditText = binding.nextCycleCheckboxText.text.toString() }
                    R.id.end_of_flow_edit_but -> { binding.endOfFlowCheckboxText.text = text; if (cycleReminder == null) cycleReminder = CycleReminder(); cycleReminder?.endOfFlowEditText = binding.endOfFlowCheckboxText.text.toString() }
                    R.id.safe_edit_but -> { binding.safeCheckboxText.text = text; if (cycleReminder == null) cycleReminder = CycleReminder(); cycleReminder?.safeEditText = binding.safeCheckboxText.text.toString() }
                    R.id.unsafe_edit_but -> { binding.unsafeCheckboxText.text = text; if (cycleReminder == null) cycleReminder = CycleReminder(); cycleReminder?.unsafeEditText = binding.unsafeCheckboxText.text.toString() }
                    R.id.fertile_edit_but -> { binding.fertileCheckboxText.text = text; if (cycleReminder == null) cycleReminder = CycleReminder(); cycleReminder?.fertileEditText = binding.fertileCheckboxText.text.toString() }
                    R.id.pms_edit_but -> { binding.pmsCheckboxText.text = text; if (cycleReminder == null) cycleReminder = CycleReminder(); cycleReminder?.pmsEditText = binding.pmsCheckboxText.text.toString() }
                    R.id.delay_edit_but -> { binding.delayCheckboxText.text = text; if (cycleReminder == null) cycleReminder = CycleReminder(); cycleReminder?.delayEditText = binding.delayCheckboxText.text.toString() }
                }
                this.changed = true
            }
        }
    }
