/*
 * Lets the user edit the active account's pill reminder. The stored settings are read on a
 * background coroutine and then shown in a checkbox, a text field, a duration picker, an intake
 * date and a seek bar that moves in quarter hours. While the screen is open, each edit goes into
 * the in-memory PillReminder. The changed flag records edits made by the user through clicks, seek
 * bar touches, the duration dialog and the date picker's returning intent. Saving first checks
 * premium status, then writes the reminder as JSON, refreshes reminders and reschedules pills in
 * the background before the screen closes.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import com.google.gson.Gson
import app.database.DatabaseFacade
import app.ui.binding.PillRemindersBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.PillReminder
import `in`.ralnolin.lovecyclesfree.model.reminder.ReminderSettings
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reminderlistener.PillDurationListener
import prefs.PreferenceUtils
import app.reminder.presenter.ReminderPresenter
import app.calendar2.PillReminderScheduler
import app.util.CycleAppUtils
import app.util.NavigationIntents
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Edits one account's pill reminder. Nothing is written until the right title button is pressed,
 * and only when "changed" is set or the text was edited, and the user is premium.
 */
class PillRemindersActivity : BaseActivity(),
    View.OnClickListener,
    PillDurationListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Null until onCreate inflates the layout. Every UI helper returns early or skips its work
     * while this is null.
     */
    private var binding: PillRemindersBinding? = null
    /**
     * Set only by user actions, never by loading, so saving an unedited screen just closes it.
     */
    private var changed = false
    private var reminderEnabled = false
    /**
     * Stays null while the settings load. applySettings then fills it with the stored reminder or
     * a new PillReminder, so the later edit handlers have a target.
     */
    private var reminder: PillReminder? = null
    private var reminderText: String? = null
    private var duration: String? = null
    private var intakeDate: Date? = null
    /**
     * Hour and minute of the alert. Its date part only appears in the stored "dd-MMM-yyyy HH:mm"
     * string.
     */
    private var reminderTime: Calendar? = null

    // The intake date is not used for a 28-day pack, so it is cleared and hidden.
    private fun updateIntakeDate(duration: String?, date: Date?) {
        // Duration is compared as a string. Any value other than "28", null included, shows the
        // date fields.
        if ("28" == duration) {
            reminder?.setPillIntakeDateAsString("")
            binding?.pillIntakeDateHeaderText?.visibility = View.GONE
            binding?.pillIntakeDateLayout?.visibility = View.GONE
        } else {
            // When the date is null, the reminder keeps whatever intake date string it already
            // had.
            date?.let {
                // The stored form is ISO "yyyy-MM-dd" in the US locale. The label elsewhere uses
                // the app locale instead.
                reminder?.setPillIntakeDateAsString(
                    CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).format(
                        it
                    )
                )
            }
            binding?.pillIntakeDateHeaderText?.visibility = View.VISIBLE
            binding?.pillIntakeDateLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Greys out and locks every editable control while the reminder is off. The checkbox itself
     * stays active so the reminder can be switched back on.
     */
    private fun disableFields() {
        val binding = binding ?: return
        binding.reminderText.setTextColor(Color.parseColor("#a5a5a5"))
        binding.pillReminderEditText.isEnabled = false
        binding.pillDurationHeaderText.setTextColor(Color.parseColor("#a5a5a5"))
        binding.pillIntakeDateHeaderText.setTextColor(Color.parseColor("#a5a5a5"))
        binding.pillReminderSeekBarTimeText.setTextColor(Color.parseColor("#a5a5a5"))
        binding.pillDurationLayout.isEnabled = false
        binding.pillIntakeDateLayout.isEnabled = false
        binding.pillIntakeDateText.isEnabled = false
        binding.pillReminderSeekBar.isEnabled = false
    }

    /**
     * Mirror of disableFields. Both helpers must list the same views, or some control stays locked
     * or greyed after a toggle.
     */
    private fun enableFields() {
        val binding = binding ?: return
        binding.reminderText.setTextColor(Color.parseColor("#121212"))
        binding.pillReminderEditText.isEnabled = true
        binding.pillDurationHeaderText.setTextColor(Color.parseColor("#121212"))
        binding.pillIntakeDateHeaderText.setTextColor(Color.parseColor("#121212"))
        binding.pillReminderSeekBarTimeText.setTextColor(Color.parseColor("#121212"))
        binding.pillDurationLayout.isEnabled = true
        binding.pillIntakeDateLayout.isEnabled = true
        binding.pillIntakeDateText.isEnabled = true
        binding.pillReminderSeekBar.isEnabled = true
    }

    /**
     * These defaults (default text, 21 days, today, eight o'clock) stay in place when no reminder
     * is stored, because applySettings only overwrites them from an existing reminder.
     */
    private fun initPillReminderActivity() {
        changed = false
        reminderEnabled = false
        reminderText = resources.getString(R.string.PillReminderText)
        duration = "21"
        intakeDate = CycleAppUtils.todayMidnight()
        reminderTime = CycleAppUtils.eightAmCalendar()
        binding?.pillScrollView?.fullScroll(ScrollView.FOCUS_UP)
        // Settings are read from the database off the main thread, then applied to the UI.
        lifecycleScope.launch(Dispatchers.IO) {
            val accountName = PreferenceUtils.getString(this@PillRemindersActivity, "ActiveAccount", "")
            val settings = DatabaseFacade().getReminderSettings(this@PillRemindersActivity, accountName)
            withContext(Dispatchers.Main) {
                applySettings(settings)
            }
        }
    }


    /**
     * The picker returns its choice through onNewIntent as a "selectedDate" extra, not through
     * onActivityResult.
     */
    private fun openDatePicker() {
        val myIntent = Intent(this, DatePickerActivity::class.java)
        myIntent.putExtra("DatePickerTriggerFrom", "PillReminders")
        NavigationIntents.startIntentForResult(this, 0, myIntent, true)
    }

    /**
     * Runs on the main thread once the database read finishes. A null settings object or null
     * pillReminder leaves the defaults from initPillReminderActivity in place.
     */
    private fun applySettings(settings: ReminderSettings?) {
        settings?.let { setting ->
            reminder = setting.pillReminder
            reminder?.let { rem ->
                reminderEnabled = (rem.pillReminderAlert == 1)
                reminderText = this.reminder?.pillEditText
                // An empty stored text falls back to the default resource text. That fallback also
                // becomes the baseline that savePillReminder compares the edit box against.
                if (reminderText == "") {
                    reminderText = this.resources.getString(R.string.PillReminderText)
                }
                duration = this.reminder?.pillDurationAsString
                intakeDate = this.reminder?.pillIntakeDate
                // A missing stored time falls back to midnight, so hour 0 with 0 extra minutes.
                val reminderTimeDate = this.reminder?.pillReminderTimeAsDate ?: CycleAppUtils.todayMidnight()
                val cal = CycleAppUtils.getTodayCalendar()
                cal.time = reminderTimeDate
                // The hour is set, but the stored minutes are added onto whatever minute
                // reminderTime already holds. If that minute is 0, a stored 07:30 gives 07:30.
                reminderTime?.set(HOUR_OF_DAY, cal[HOUR_OF_DAY])
                reminderTime?.add(MINUTE, cal[MINUTE])
                reminderTime?.set(SECOND, 0)
                reminderTime?.set(MILLISECOND, 0)
                val formattedTime = reminderTime?.time?.let {
                    CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(it)
                }
                // Writes the time back in the same "dd-MMM-yyyy HH:mm" form that onProgressChanged
                // produces.
                reminder?.setPillReminderTimeAsString(formattedTime)
            }
        }

        if (reminder == null) {
            reminder = PillReminder()
        }

        binding?.let { binding ->
            binding.pillRemindersCheckbox.isChecked = reminderEnabled

            if (reminderEnabled) {
                enableFields()
            } else {
                disableFields()
            }

            binding.pillReminderEditText.setText(reminderText)
            // Puts the cursor at the end of the loaded text.
            binding.pillReminderEditText.setSelection(binding.pillReminderEditText.text.length)
            binding.pillDurationText.text = duration
            // Copies the duration back so a reminder created here (or one with no stored duration)
            // saves the shown value.
            reminder?.pillDurationAsString = duration
            val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", appConfig.getLocale(this))
            binding.pillIntakeDateText.text = dateFormat.format(
                (intakeDate ?: CycleAppUtils.todayMidnight())
            )
        }
        updateIntakeDate(duration, intakeDate)
        val time = reminderTime?.time ?: CycleAppUtils.todayMidnight()
        updateTimeLabel(time)
        // Setting the progress fires onProgressChanged whenever the value changes, and that
        // rewrites reminderTime to the rounded quarter hour. Because changed is not set here,
        // loading alone never causes a save.
        updateSeekBarProgress()
    }

    private fun savePillReminder() {
        // Non-premium users get the upgrade dialog, and the screen stays open with nothing saved.
        if (!cycleDataStore.isPremium) {
            binding?.commonPassiveDialog?.showPremiumDialog(
                getString(R.string.RemindersUpgradeText),
                "upgrade_clicked_contraceptives_pill"
            )
            return
        }
        // Saves only when a flagged edit happened or the text box differs from the loaded text.
        // Otherwise the screen just closes.
        if (reminder != null && (changed || binding?.pillReminderEditText?.text.toString() != (reminderText ?: ""))) {
            val eventParams = HashMap<String, Any>()
            // Reports 1 or 0 for on or off, and -1 when no alert value is available.
            eventParams["Pill"] = reminder?.getPillReminderAlert() ?: -1
            AnalyticsEvents.sendEventWithParams(this, "Reminder", eventParams)
            var editedPillText = binding?.pillReminderEditText?.text.toString()
            // An emptied text box is saved as the default reminder text, never as an empty string.
            if (editedPillText == "") {
                editedPillText = this.resources.getString(R.string.PillReminderText)
            }
            reminder?.pillEditText = editedPillText

            val activeAcName = PreferenceUtils.getString(this, "ActiveAccount", "")
            val gson = Gson()
            val values = ContentValues()
            values.put("EmailID", activeAcName)
            // The whole reminder object is stored as JSON under the active account's key.
            values.put("PillReminderJson", gson.toJson(reminder))
            val dbFacade = DatabaseFacade()
            dbFacade.saveReminderSettings(this, activeAcName, values)
            // Records the save time in epoch seconds under "ReminderTS".
            dbFacade.saveTimeStamp(this, activeAcName, "ReminderTS", CycleAppUtils.todayEpochSeconds())

            val reminderPresenter = ReminderPresenter(this, 2, activeAcName)
            reminderPresenter.refreshReminders()
            ClevertapPushMigration.clearLegacyState(this)

            // The dialog covers the background rescheduling. It is dismissed on the main thread
            // just before the screen finishes.
            val progressDialog = CycleAppUtils.createProgressDialog(this)
            progressDialog.show()

            // Pills are rescheduled in the background; the screen is closed on the main thread afterwards.
            lifecycleScope.launch(Dispatchers.IO) {
                val pillScheduler = PillReminderScheduler()
                pillScheduler.scheduleAllPills(this@PillRemindersActivity)

                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    finishActivity()
                }
            }
        } else {
            finishActivity()
        }
    }

    // The seek bar moves in 15-minute steps, four per hour.
    private fun updateSeekBarProgress() {
        // Reads the hour and minute of reminderTime. If it is null, this falls back to 1:00 and
        // progress 4.
        val currentMinutes = reminderTime?.get(MINUTE) ?: 0
        val hours = reminderTime?.get(HOUR_OF_DAY) ?: 1
        // Example: 07:20 gives 7*4+2 = 30. 23:50 gives 23*4+4 = 96, which is the next midnight.
        binding?.pillReminderSeekBar?.apply {
            // Minutes round up to the next quarter. Minutes above 45 move to the next hour.
            when {
                (currentMinutes == 0) -> progress = hours * 4
                (currentMinutes in 1..15) -> progress = hours * 4 + 1
                (currentMinutes in 16..30) -> progress = hours * 4 + 2
                (currentMinutes in 31..45) -> progress = hours * 4 + 3
                (currentMinutes > 45) -> progress = hours * 4 + 4
            }
        }
    }

    private fun updateTimeLabel(date: Date) {
        // The time is shown with the app's time format, behind the "time" label text.
        binding?.pillReminderSeekBarTimeText?.text = String.format(
            "%s %s",
            getString(R.string.TimeColonText),
            CycleAppUtils.getTimeFormat(this).format(date)
        )
    }

    /**
     * Only plays the exit animation when the date picker or help screen returns. No result data is
     * read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> finishActivity()
            R.id.activity_title_right_button -> savePillReminder()
            // Opens the duration dialog with the reminder's current duration, or "21" when no
            // reminder exists yet. The choice comes back through onDurationSelected.
            R.id.pill_duration_layout -> {
                val pillDurationDialog = PillDurationDialogFragment()
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                val bundle = Bundle()
                if (reminder != null) {
                    bundle.putString("duration", reminder?.pillDurationAsString)
                } else {
                    bundle.putString("duration", "21")
                }

                pillDurationDialog.arguments = bundle
                ft.add(pillDurationDialog, "dialog")
                ft.addToBackStack(null)
                ft.commit()
                // The listener is attached right after commit. This works because commit does not
                // show the dialog synchronously.
                pillDurationDialog.setListener(this)
            }

            R.id.pill_intake_date_layout -> openDatePicker()
            // Tapping the text field counts as an edit. Typed changes are also caught by the text
            // comparison in savePillReminder.
            R.id.pill_reminder_edit_text -> changed = true
            R.id.pill_reminders_checkbox -> {
                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderPill", this)
                // By the time onClick runs, the click has already toggled isChecked, so the code
                // reads the new state. Toggles are ignored until the reminder exists, that is,
                // until the settings have loaded.
                if (this.reminder != null) {
                    binding?.let { binding ->
                        if (binding.pillRemindersCheckbox.isChecked) {
                            reminder?.pillReminderAlert = 1
                            binding.pillRemindersCheckbox.isChecked = true
                            enableFields()
                        } else {
                            reminder?.pillReminderAlert = 0
                            binding.pillRemindersCheckbox.isChecked = false
                            disableFields()
                        }
                        changed = true
                    }
                }
            }

            R.id.pill_reminders_info -> NavigationIntents.startIntentForResult(
                this,
                0,
                Intent(this, PillRemindersHelpActivity::class.java),
                true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PillRemindersBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        // Listeners are attached before initPillReminderActivity so the seek bar listener is in
        // place when the loaded time sets the progress.
        val binding = binding ?: return
        viewUtils.applyBackground(binding.pillRemindersImageView)
        binding.activityTitleLayoutView.activityTitleLeftButton.visibility = View.VISIBLE
        binding.activityTitleLayoutView.activityTitleLeftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        binding.activityTitleLayoutView.activityTitleLeftButton.setOnClickListener(this)

        binding.activityTitleLayoutView.activityTitleRightButton.visibility = View.VISIBLE
        binding.activityTitleLayoutView.activityTitleRightButton.setOnClickListener(this)

        binding.activityTitleLayoutView.activityHeaderText.typeface = regularFont
        binding.activityTitleLayoutView.activityHeaderText.text = resources.getString(R.string.PillText)

        binding.reminderText.setOnClickListener(this)

        binding.pillRemindersCheckbox.setOnClickListener(this)
        binding.pillRemindersCheckbox.typeface = boldFont

        binding.pillRemindersInfo.setOnClickListener(this)

        binding.pillDurationLayout.setOnClickListener(this)
        binding.pillIntakeDateLayout.setOnClickListener(this)

        binding.pillReminderSeekBarTimeText.typeface = fontUtils.getTypeface(this, 2)
        binding.pillReminderSeekBar.setOnSeekBarChangeListener(this)

        binding.pillReminderEditText.setOnClickListener(this)
        initPillReminderActivity()
    }

    /**
     * The date picker delivers its choice here. changed is set on every new intent, even one with
     * no valid date.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("selectedDate") && bundle.getSerializable("selectedDate") != null) {
            try {
                // A non-Date value throws ClassCastException, which is caught below. The label and
                // the stored date are then left unchanged.
                val date = bundle.getSerializable("selectedDate") as Date? ?: return
                binding?.pillIntakeDateText?.text =
                    CycleAppUtils.createDateFormat("dd-MMM-yyyy", appConfig.getLocale(this)).format(date)
                // The date is stored in ISO "yyyy-MM-dd" format while the label uses the app
                // locale, matching updateIntakeDate.
                reminder?.setPillIntakeDateAsString(
                    CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).format(
                        date
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        changed = true
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Each step is 15 minutes from midnight, so progress 30 adds 450 minutes. Progress 96 adds
        // 1440 minutes, which rolls to the next midnight.
        val currentMinutes = progress * 15
        // A fresh calendar each time, so repeated moves do not add up.
        reminderTime = CycleAppUtils.eightAmCalendar()
        // Only the hour is zeroed here, so any minute in the base calendar is kept under the added
        // quarter hours.
        reminderTime?.set(HOUR_OF_DAY, 0)
        reminderTime?.add(MINUTE, currentMinutes)
        reminderTime?.set(SECOND, 0)
        reminderTime?.set(MILLISECOND, 0)
        val timeToShow = reminderTime?.time ?: CycleAppUtils.todayMidnight()
        updateTimeLabel(timeToShow)
        val formattedTime =
            reminderTime?.time?.let {
                CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(it)
            }
        reminder?.setPillReminderTimeAsString(formattedTime)
    }

    /**
     * Only an actual touch on the seek bar marks an edit. Programmatic progress changes leave
     * changed untouched.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        changed = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * A new duration resets the intake date to today. For "28", updateIntakeDate clears the date
     * and hides it instead, though the hidden label still gets today's text.
     */
    override fun onDurationSelected(duration: String?) {
        reminder?.let { reminder ->
            duration?.let {
                reminder.pillDurationAsString = it
                updateIntakeDate(duration, CycleAppUtils.todayMidnight())
                binding?.pillIntakeDateText?.text = CycleAppUtils.createDateFormat("dd-MMM-yyyy", appConfig.getLocale(this)).format(CycleAppUtils.todayMidnight())
            }
        }
        // The label and changed are updated even when the reminder is null or the duration is
        // null.
        binding?.pillDurationText?.text = duration
        changed = true
    }
}
