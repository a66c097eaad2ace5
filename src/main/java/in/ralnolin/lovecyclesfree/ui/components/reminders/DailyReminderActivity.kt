/*
 * Lets the user pick a daily reminder time on a quarter-hour seek bar and toggle tips, predicted
 * mood and predicted symptom alerts, then saves the choice for the active account and reschedules
 * notifications. onCreate wires the views and calls onNewIntent, which may log an analytics event
 * and then calls loadReminderSettings. That method reads settings off the main thread and hands
 * them to populateViews, which fills the checkboxes, derives reminderTime, syncs the seek bar and,
 * in user mode 3, cancels the predicted alarms. reminder, reminderTime and hasChanges are shared
 * state: clicks and seek-bar moves edit them, and hasChanges decides whether the right title
 * button writes to the database or just closes the screen.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import app.ui.binding.DailyReminderBinding
import com.google.gson.Gson
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.DailyReminder
import `in`.ralnolin.lovecyclesfree.model.reminder.ReminderSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.calendar2.DailyNotificationScheduler
import prefs.PreferenceUtils
import app.reminder.presenter.ReminderPresenter
import app.util.CycleAppUtils
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class DailyReminderActivity : BaseActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private var binding: DailyReminderBinding? = null
    /**
     * Working copy of the saved reminder. It stays null until populateViews runs or a control
     * creates a default DailyReminder, and the save paths do nothing while it is null.
     */
    private var reminder: DailyReminder? = null
    /**
     * Reminder time of day, where only hour and minute matter; updateTimeText copies it into
     * reminder as a formatted string.
     */
    private var reminderTime: Calendar? = null
    /**
     * Set by checkbox clicks, seek-bar touches and cancelOldAlarms, and reset by
     * loadReminderSettings. Programmatic seek-bar changes never set it.
     */
    private var hasChanges: Boolean = false
    /**
     * Maps reminderTime to seek-bar progress in quarter hours, rounding minutes up to the next
     * quarter: 7:20 gives 7*4+2 = 30, and 23:50 gives 23*4+4 = 96. When the progress value
     * changes, the SeekBar calls onProgressChanged, which rebuilds reminderTime from the step, so
     * a stored 7:20 is shown as 7:30.
     */
    private fun syncSeekBarWithTime() {
        binding?.let { b ->
            val minute = reminderTime?.get(Calendar.MINUTE) ?: 0
            val hour = reminderTime?.get(Calendar.HOUR_OF_DAY) ?: 0
            when (minute) {
                0 -> b.seekBar.progress = hour * 4
                in 1..15 -> b.seekBar.progress = hour * 4 + 1
                in 16..30 -> b.seekBar.progress = hour * 4 + 2
                in 31..45 -> b.seekBar.progress = hour * 4 + 3
                else -> if (minute > 45) b.seekBar.progress = hour * 4 + 4
            }
        }
    }

    /**
     * Acts only in user mode 3, and does nothing in any other mode. It greys out and unchecks both
     * predicted checkboxes and cancels alarm 1002 or 1003 for each predicted alert that was on. It
     * clears those flags and, if either one changed, saves without closing the screen.
     */
    private fun cancelOldAlarms() {
        // user mode 3 turns off the predicted mood and symptom reminders
        if (cycleDataStore.getUserMode() == 3) {
            binding?.let { b ->
                b.predictedMoodCheckbox.isEnabled = false
                b.predictedMoodCheckbox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.widget_dash_color
                    )
                )
                b.predictedMoodCheckbox.isChecked = false
                b.predictedSymptomCheckbox.isEnabled = false
                b.predictedSymptomCheckbox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.widget_dash_color
                    )
                )
                b.predictedSymptomCheckbox.isChecked = false
            }
            // This local flag shadows the field and records only whether this call switched an
            // alert off.
            var hasChanges = false
            val gcmNotificationIntentService = DailyNotificationScheduler()
            if (reminder?.predictedMoodReminderAlert == 1) {
                gcmNotificationIntentService.cancelAlarm(
                    this,
                    1002
                )
                reminder?.predictedMoodReminderAlert = 0
                hasChanges = true
            }
            if (reminder?.predictedSymptomReminderAlert == 1) {
                gcmNotificationIntentService.cancelAlarm(
                    this,
                    1003
                )
                reminder?.predictedSymptomReminderAlert = 0
                hasChanges = true
            }
            if (hasChanges && reminder != null) {
                // The field is set so saveReminderIfChanged writes; the screen stays open.
                this.hasChanges = true
                saveReminderIfChanged(false)
            }
        }
    }

    /**
     * Resets hasChanges and starts from an eight-o'clock calendar before the asynchronous load, so
     * populateViews only adjusts its hour and minute. The database read runs on Dispatchers.IO,
     * and populateViews runs back on the main thread because it touches views.
     */
    private fun loadReminderSettings() {
        hasChanges = false
        reminderTime = CycleAppUtils.eightAmCalendar()
        lifecycleScope.launch(Dispatchers.IO) {
            val activeEmailID = PreferenceUtils.getStringPref(
                this@DailyReminderActivity,
                "ActiveAccount",
                ""
            )
            val settings = DatabaseFacade().getReminderSettings(this@DailyReminderActivity, activeEmailID)
            withContext(Dispatchers.Main) {
                populateViews(settings)
            }
        }
    }

    /**
     * Adopts the stored DailyReminder, or creates one with tipsReminderAlert 1 when none exists.
     * The tips box shows as checked for alert values 1 or 2, the predicted boxes only for 1.
     */
    private fun populateViews(reminderSettings: ReminderSettings?) {
        if (reminderSettings != null) {
            this.reminder = reminderSettings.dailyReminder
            if (reminder != null) {
                binding?.let { b ->
                    val showTips = reminder?.tipsReminderAlert == 1
                            || reminder?.tipsReminderAlert == 2
                    b.dailyTipsCheckbox.isChecked = showTips
                    b.predictedMoodCheckbox.isChecked =
                        reminder?.predictedMoodReminderAlert == 1
                    b.predictedSymptomCheckbox.isChecked =
                        reminder?.predictedSymptomReminderAlert == 1
                    // A missing stored time falls back to the current moment.
                    val reminderTimeAsDate: Date = reminder?.dailyReminderTimeAsDate ?: Date()
                    val reminderCalendar = CycleAppUtils.getTodayCalendar()
                    reminderCalendar.time = reminderTimeAsDate
                    // The hour is set, but the stored minute is added to whatever minute
                    // reminderTime already holds; seconds and milliseconds are then zeroed.
                    reminderTime?.set(
                        Calendar.HOUR_OF_DAY,
                        reminderCalendar[Calendar.HOUR_OF_DAY]
                    )
                    reminderTime?.add(Calendar.MINUTE, reminderCalendar[Calendar.MINUTE])
                    reminderTime?.set(Calendar.SECOND, 0)
                    reminderTime?.set(Calendar.MILLISECOND, 0)
                }
            }
        }
        if (reminder == null) {
            this.reminder = DailyReminder()
            binding?.dailyTipsCheckbox?.isChecked = true
            reminder?.tipsReminderAlert = 1
        }
        // Order matters. The text is first written from the loaded time, and syncing the seek bar
        // may then snap reminderTime to a quarter hour and rewrite it. cancelOldAlarms runs last,
        // so any save it makes already carries the time string.
        updateTimeText()
        syncSeekBarWithTime()
        cancelOldAlarms()
    }

    /**
     * A checkbox click copies its new checked state into the matching alert field (1 on, 0 off)
     * and sets hasChanges, creating a default reminder first if none is loaded yet. The left
     * button calls exitApplication without saving.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.activity_title_left_button -> exitApplication()
            R.id.activity_title_right_button -> {
                if (reminder != null) {
                    saveReminderIfChanged()
                }
            }
            R.id.daily_tips_checkbox -> {
                if (reminder == null) reminder = DailyReminder()
                binding?.let { b ->
                    if (b.dailyTipsCheckbox.isChecked) {
                        reminder?.tipsReminderAlert = 1
                        b.dailyTipsCheckbox.isChecked = true
                    } else {
                        reminder?.tipsReminderAlert = 0
                        b.dailyTipsCheckbox.isChecked = false
                    }
                    hasChanges = true
                }
            }
            R.id.predicted_mood_checkbox -> {
                if (reminder == null) reminder = DailyReminder()
                binding?.let { b ->
                    if (b.predictedMoodCheckbox.isChecked) {
                        reminder?.predictedMoodReminderAlert = 1
                        b.predictedMoodCheckbox.isChecked = true
                    } else {
                        reminder?.predictedMoodReminderAlert = 0
                        b.predictedMoodCheckbox.isChecked = false
                    }
                    hasChanges = true
                }
            }
            R.id.predicted_symptom_checkbox -> {
                if (reminder == null) reminder = DailyReminder()
                binding?.let { b ->
                    if (b.predictedSymptomCheckbox.isChecked) {
                        reminder?.predictedSymptomReminderAlert = 1
                        b.predictedSymptomCheckbox.isChecked = true
                    } else {
                        reminder?.predictedSymptomReminderAlert = 0
                        b.predictedSymptomCheckbox.isChecked = false
                    }
                    hasChanges = true
                }
            }
        }
    }

    /**
     * Sends the three alert values as analytics parameters, using -1 for each one when reminder is
     * null.
     */
    private fun logReminderEvent() {
        val map =
            HashMap<String, Int>().apply {
                put("DailyTip", reminder?.tipsReminderAlert ?: -1)
                put("Moods", reminder?.predictedMoodReminderAlert ?: -1)
                put("Symptoms", reminder?.predictedSymptomReminderAlert ?: -1)
            }
        AnalyticsEvents.sendEventWithParams(this, "Reminder", map)
    }

    /**
     * When nothing changed this only closes the screen. Otherwise it stores the reminder as JSON
     * on the active account's row, stamps ReminderTS with today's epoch seconds, refreshes
     * reminders, then reschedules and finishes when finish is true.
     */
    private fun saveReminderIfChanged(finish: Boolean = true) {
        // Both conditions are needed; with no reminder or no edits, the screen just closes.
        if (reminder != null && hasChanges) {
            logReminderEvent()
            val activeEmailID = PreferenceUtils.getStringPref(
                this,
                "ActiveAccount",
                ""
            )
            val gson = Gson()
            val cv = ContentValues()
            cv.put("EmailID", activeEmailID)
            cv.put("DailyReminderJson", gson.toJson(reminder))
            // The settings row and the ReminderTS timestamp are written on the calling (main)
            // thread, before the presenter refresh and before saveDailyReminder starts
            // rescheduling.
            val db = DatabaseFacade()
            db.saveReminderSettings(this, activeEmailID, cv)
            db.saveTimeStamp(
                this, activeEmailID, "ReminderTS",
                CycleAppUtils.todayEpochSeconds()
            )
            val reminderPresenter =
                ReminderPresenter(this, 2, activeEmailID)
            reminderPresenter.refreshReminders()

            ClevertapPushMigration.clearLegacyState(this)

            // finish is false only when called from cancelOldAlarms, so that automatic save leaves
            // the screen open.
            saveDailyReminder(finish)
        } else finishActivity()
    }

    /**
     * Shows the TimeColonText prefix followed by reminderTime in the app's time format. It also
     * stores the same time in reminder as "yyyy-MM-dd HH:mm" with Locale.US, so the saved JSON
     * uses ASCII digits whatever the device locale.
     */
    private fun updateTimeText() {
        binding?.timeText?.run {
            val prefix = getString(R.string.TimeColonText)
            val reminderTimeText =
                reminderTime?.time?.let { CycleAppUtils.getTimeFormat(this@DailyReminderActivity).format(it) }
            text = String.format("%s %s", prefix, reminderTimeText)
        }
        reminder?.setDailyReminderTimeAsString(
            reminderTime?.time?.let { CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it) })
    }

    /**
     * Shows a progress dialog while scheduleAll runs on Dispatchers.IO, then dismisses it on the
     * main thread and closes the screen only when finishActivity is true.
     */
    private fun saveDailyReminder(finishActivity: Boolean) {
        val progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            val reminderAlarmService = DailyNotificationScheduler()
            reminderAlarmService.scheduleAll(this@DailyReminderActivity)
            withContext(Dispatchers.Main) {
                progressDialog.dismiss()
                if (finishActivity) {
                    finishActivity()
                }
            }
        }
    }

    /**
     * User settings and settings for the active account are loaded into cycleDataStore before
     * onNewIntent starts the reminder load, which ends with cancelOldAlarms reading getUserMode.
     * Both predicted checkboxes start enabled with the normal text colour until cancelOldAlarms
     * decides otherwise.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DailyReminderBinding.inflate(layoutInflater)
        setContentView(binding?.rootLayout)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val emailID = PreferenceUtils.getStringPref(
            this,
            "ActiveAccount",
            ""
        )
        cycleDataStore.loadUserSettings(this, emailID)
        cycleDataStore.loadSettings(this, emailID)
        binding?.run {
            viewUtils.applyBackground(pageImageView)
            titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
            titleLayout.activityTitleLeftButton.setOnClickListener(this@DailyReminderActivity)
            titleLayout.activityTitleRightButton.visibility = View.VISIBLE
            titleLayout.activityTitleRightButton.setOnClickListener(this@DailyReminderActivity)
            titleLayout.activityHeaderText.typeface = regularFont
            titleLayout.activityHeaderText.text = resources.getString(R.string.TipsReminderSettingsOption)
            dailyTipsCheckbox.setOnClickListener(this@DailyReminderActivity)
            predictedMoodCheckbox.isEnabled = true
            predictedMoodCheckbox.setTextColor(
                ContextCompat.getColor(
                    this@DailyReminderActivity,
                    R.color.page_text_color
                )
            )
            predictedMoodCheckbox.setOnClickListener(this@DailyReminderActivity)
            predictedSymptomCheckbox.isEnabled = true
            predictedSymptomCheckbox.setTextColor(
                ContextCompat.getColor(
                    this@DailyReminderActivity,
                    R.color.page_text_color
                )
            )
            predictedSymptomCheckbox.setOnClickListener(this@DailyReminderActivity)
            seekBar.setOnSeekBarChangeListener(this@DailyReminderActivity)
            // Lets the first launch and later intents take the same path: optional analytics, then
            // a fresh settings load.
            onNewIntent(intent)
        }
    }

    /**
     * Logs a Screen Shown event only when the extras hold TriggeredFrom and a non-null AlarmType,
     * and sends the AlarmType value as the TriggeredFrom parameter. Each call then reloads
     * settings, which resets hasChanges and reminderTime.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("TriggeredFrom")) {
            val alarmType = if (bundle.containsKey("AlarmType")) bundle.getString("AlarmType") else null
            if (alarmType != null) {
                val map =
                    HashMap<String, String>().apply {
                        put("Type", "Daily tips Settings")
                        put("TriggeredFrom", alarmType)
                    }
                AnalyticsEvents.sendEventWithParams(this, "Screen Shown", map)
            }
        }
        loadReminderSettings()
    }

    //implementation of SeekBar.OnSeekBarChangeListener interface

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // each seek bar step is 15 minutes from midnight
        val minute = progress * 15
        // Rebuilt from midnight on every change, including programmatic ones. For example,
        // progress 30 gives 450 minutes (7:30), and progress 96 gives 1440 minutes (midnight of
        // the next day). fromUser is ignored, and hasChanges is not set here.
        reminderTime = CycleAppUtils.eightAmCalendar()?.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            add(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Created so that updateTimeText has a reminder to store the time string in.
        if (reminder == null) reminder = DailyReminder()
        updateTimeText()
    }

    /**
     * Only a touch on the seek bar counts as an edit, so snapping the bar to the loaded time in
     * syncSeekBarWithTime does not by itself lead to a save.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        hasChanges = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
