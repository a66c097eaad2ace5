/*
 * Edits the active account's vaginal ring reminder: an on/off alert, an intake date, and a text
 * and time of day for inserting and for removing the ring. On create, initState sets defaults and
 * loads the stored reminder on the IO dispatcher, then loadReminder copies it into the mutable
 * fields and the views on the main thread. The seek bars, the checkbox, taps on the text fields
 * and a date delivered through onNewIntent update both these fields and the reminder, and set the
 * changed flag. saveReminder writes the reminder only for premium users and only when changed is
 * set, then refreshes reminders and finishes.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import analytics.AnalyticsEvents
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseFacade
import app.ui.binding.VaginalRingReminderBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import app.reminder.presenter.ReminderPresenter
import app.account.ProgressDialogHelper
import app.util.CycleAppUtils
import app.util.NavigationIntents
import java.util.Calendar
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class VaginalRingReminderActivity : HiltVaginalRingReminderActivity(), View.OnClickListener {

    @Inject
    lateinit var vaginalRingReminderTask: ProgressDialogHelper

    /**
     * Null until the background load in initState finishes; loadReminder replaces a null result
     * with a new VaginalRingReminder, so listeners and the checkbox write to the model only after
     * loading.
     */
    private var reminder: VaginalRingReminder? = null
    /**
     * Intake date shown on screen; it starts as today's midnight and is replaced by the stored
     * intake date when a reminder is loaded.
     */
    private var selectedDate: Date? = null
    /**
     * Starts as a resource text and is overwritten only by a non-empty stored text; removeText
     * follows the same rule.
     */
    private var insertText: String? = null
    /**
     * loadReminder only adjusts this calendar in place, so it must already exist when loadReminder
     * runs, which initState ensures.
     */
    private var insertCalendar: Calendar? = null
    private var removeText: String? = null
    private var removeCalendar: Calendar? = null
    /**
     * When false, saveReminder skips analytics, validation and writing and just finishes.
     */
    private var changed = false
    private var binding: VaginalRingReminderBinding? = null

    /**
     * Maps progress to a time of day in 15-minute steps: the hour is reset to 0 and i × 15 minutes
     * are added, so with a zero minute field progress 34 gives 510 minutes, 08:30. It also fires
     * when updateInsertSeekBar sets progress from code and the value changes, and then it likewise
     * rewrites insertCalendar and sets changed.
     */
    private val insertTimeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
            val insertTimeInterval = 15
            val insertTimeIntervalMin = i * insertTimeInterval
            insertCalendar = CycleAppUtils.eightAmCalendar().also {
                it.set(Calendar.HOUR_OF_DAY, 0)
                it.add(Calendar.MINUTE, insertTimeIntervalMin)
                it.set(Calendar.SECOND, 0)
                it.set(Calendar.MILLISECOND, 0)
            }
            renderInsertTime(insertCalendar?.time ?: Date())
            // The model is written only once the load has produced a reminder; the stored string
            // uses the fixed "yyyy-MM-dd HH:mm" US format, independent of the display locale.
            reminder?.apply {
                insertTimeAsString = insertCalendar?.time?.let {
                    CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it)
                }
                changed = true
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    }

    /**
     * Same mapping as insertTimeListener, writing removeCalendar and removeTimeAsString instead.
     */
    private val removeTimeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
            val removeTimeInterval = 15
            val removeTimeIntervalMin = i * removeTimeInterval
            removeCalendar = CycleAppUtils.eightAmCalendar().also {
                it.set(Calendar.HOUR_OF_DAY, 0)
                it.add(Calendar.MINUTE, removeTimeIntervalMin)
                it.set(Calendar.SECOND, 0)
                it.set(Calendar.MILLISECOND, 0)
            }
            renderRemoveTime(removeCalendar?.time ?: Date())
            reminder?.apply {
                removeTimeAsString = removeCalendar?.time?.let {
                    CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it)
                }
                changed = true
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    }

    /**
     * Greys out and disables every input below the checkbox; the checkbox itself stays enabled so
     * the alert can be switched back on. enableInputs touches the same views and must be kept in
     * step with this list.
     */
    private fun disableInputs() {
        val color = Color.parseColor("#a5a5a5")
        binding?.apply {
            vaginalRingIntakeDateHeaderText.setTextColor(color)
            vaginalRingIntakeDateLayout.isEnabled = false
            vaginalRingIntakeDate.isEnabled = false
            vaginalRingDescText.setTextColor(color)
            newRingInsertionText.setTextColor(color)
            insertNewRingEditText.isEnabled = false
            insertNewRingEditText.setTextColor(color)
            insertRingSeekBarTimeText.setTextColor(color)
            insertRingSeekBar.isEnabled = false
            removeRingText.setTextColor(color)
            removeRingEditText.isEnabled = false
            removeRingEditText.setTextColor(color)
            removeRingSeekBarTimeText.setTextColor(color)
            removeRingSeekBar.isEnabled = false
        }
    }

    private fun enableInputs() {
        val color = Color.parseColor("#121212")
        binding?.apply {
            vaginalRingIntakeDateHeaderText.setTextColor(color)
            vaginalRingIntakeDateLayout.isEnabled = true
            vaginalRingIntakeDate.isEnabled = true
            vaginalRingDescText.setTextColor(color)
            newRingInsertionText.setTextColor(color)
            insertNewRingEditText.isEnabled = true
            insertNewRingEditText.setTextColor(color)
            insertRingSeekBarTimeText.setTextColor(color)
            insertRingSeekBar.isEnabled = true
            removeRingText.setTextColor(color)
            removeRingEditText.isEnabled = true
            removeRingEditText.setTextColor(color)
            removeRingSeekBarTimeText.setTextColor(color)
            removeRingSeekBar.isEnabled = true
        }
    }

    /**
     * Posted to the scroll view with a 500 ms delay; nothing happens if binding is null at call
     * time.
     */
    private fun scrollToTopDelayed() {
        binding?.vaginalRingScrollView?.postDelayed({ scrollToTop() }, 500L)
    }

    private fun scrollToTop() {
        binding?.vaginalRingScrollView?.fullScroll(View.FOCUS_UP)
    }

    /**
     * Launches the picker with request code 0 and a trigger tag. No activity result is handled in
     * this class; a picked date is applied only in the "selectedDate" branch of onNewIntent.
     */
    private fun openDatePicker() {
        NavigationIntents.startIntentForResult(
            this, 0,
            Intent(this, DatePickerActivity::class.java).apply {
                putExtra("DatePickerTriggerFrom", "VaginalRingReminders")
            },
            true
        )
    }

    /**
     * With a stored reminder, copies the alert flag, intake date and non-empty texts into the
     * fields and merges the stored times into the calendars; with none, creates an empty reminder
     * and keeps initState's defaults. It then pushes all fields into the views and enables or
     * disables the inputs from the alert flag.
     */
    private fun loadReminder() {
        var isVaginalRingAlertSet = false
        reminder?.also {
            // Only the value 1 counts as on; any other value leaves the inputs disabled.
            isVaginalRingAlertSet = it.vaginalRingAlert == 1
            selectedDate = it.intakeDate
            if (!TextUtils.isEmpty(it.insertText)) {
                insertText = it.insertText
            }
            val insertTime = it.insertTime
            // With no stored insert time, the hour and minute come from getTodayCalendar instead.
            val insertCal = CycleAppUtils.getTodayCalendar().also {
                insertTime?.let { t -> it.time = t }
            }
            // The hour is overwritten, but the stored minute is added to the minute already in
            // insertCalendar; with that minute at 0, a stored 21:45 yields 21:45.
            insertCalendar?.apply {
                set(Calendar.HOUR_OF_DAY, insertCal.get(Calendar.HOUR_OF_DAY))
                add(Calendar.MINUTE, insertCal.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Re-derives the stored string from the merged calendar, so the model holds the value
            // the screen shows.
            it.insertTimeAsString = insertCalendar?.time?.let { time ->
                CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(time)
            }
            if (!TextUtils.isEmpty(it.removeText)) {
                removeText = it.removeText
            }
            val removeTime = it.removeTime
            val removeCal = CycleAppUtils.getTodayCalendar().also {
                removeTime?.let { t -> it.time = t }
            }
            removeCalendar?.apply {
                set(Calendar.HOUR_OF_DAY, removeCal.get(Calendar.HOUR_OF_DAY))
                add(Calendar.MINUTE, removeCal.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            it.removeTimeAsString = removeCalendar?.time?.let { time ->
                CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(time)
            }
        } ?: run {
            // A blank reminder gives later edits a target; nothing here sets its time strings,
            // only the seek bar listeners do.
            reminder = VaginalRingReminder()
        }
        binding?.apply {
            vaginalRingCheckbox.isChecked = isVaginalRingAlertSet
            // Display uses the app's locale and a month abbreviation, unlike the fixed US formats
            // stored in the model.
            val df = CycleAppUtils.createDateFormat("dd-MMM-yyyy", appConfig.getLocale(this@VaginalRingReminderActivity))
            vaginalRingIntakeDate.text = df.format(selectedDate ?: Date())
            insertNewRingEditText.apply {
                setText(insertText)
                setSelection(text.length)
            }
            renderInsertTime(insertCalendar?.time ?: Date())
            // Setting progress here can fire insertTimeListener, which rounds insertCalendar to a
            // quarter hour and marks the screen changed.
            updateInsertSeekBar()
            removeRingEditText.apply {
                setText(removeText)
                setSelection(text.length)
            }
            renderRemoveTime(removeCalendar?.time ?: Date())
            updateRemoveSeekBar()
            scrollToTopDelayed()
            if (isVaginalRingAlertSet) enableInputs() else disableInputs()
        }
    }

    /**
     * Non-premium users get the upgrade dialog and nothing is saved. Otherwise, with no changes
     * the activity just finishes; with changes it sends an analytics event, requires both texts to
     * be non-empty, writes every field for the active account, stamps ReminderTS, refreshes
     * reminders and finishes after clearData completes.
     */
    private fun saveReminder() {
        if (!cycleDataStore.isPremium) {
            binding?.commonPassiveDialog?.showPremiumDialog(
                getString(R.string.RemindersUpgradeText),
                "upgrade_clicked_contraceptives_vaginal_ring"
            )
            return
        }
        val r = reminder
        if (r != null && changed) {
            val eventAttributes = HashMap<String, Any>().apply {
                put("VaginalRing", r.vaginalRingAlert)
            }
            // Sent before the text checks, so it also goes out when validation below stops the
            // save.
            AnalyticsEvents.sendEventWithParams(this, "Reminder", eventAttributes)

            val insertTextStr = binding?.insertNewRingEditText?.text.toString()
            if (insertTextStr.isEmpty()) {
                CycleAppUtils.setColoredError(binding?.insertNewRingEditText, getString(R.string.EmptyFieldText))
                // Returning leaves the activity open with the error on the field; nothing has been
                // written yet.
                return
            }
            r.insertText = insertTextStr

            val removeTextStr = binding?.removeRingEditText?.text.toString()
            if (removeTextStr.isEmpty()) {
                CycleAppUtils.setColoredError(binding?.removeRingEditText, getString(R.string.EmptyFieldText))
                return
            }
            r.removeText = removeTextStr

            // An empty default is used when no active account is stored; the same value keys the
            // update, the timestamp and the presenter.
            val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
            val values = ContentValues().apply {
                put("emailId", emailId)
                put("VaginalRingAlert", r.vaginalRingAlert)
                put("IntakeDate", r.intakeDateAsString)
                put("InsertText", r.insertText)
                // Times are the "yyyy-MM-dd HH:mm" strings set by loadReminder or the seek bar
                // listeners.
                put("InsertTime", r.insertTimeAsString)
                put("RemoveText", r.removeText)
                put("RemoveTime", r.removeTimeAsString)
            }
            DatabaseFacade().apply {
                updateVaginalRingReminder(this@VaginalRingReminderActivity, emailId, values)
                saveTimeStamp(this@VaginalRingReminderActivity, emailId, "ReminderTS", CycleAppUtils.todayEpochSeconds())
            }
            ReminderPresenter(this@VaginalRingReminderActivity, 2, emailId)
                .refreshReminders()
            vaginalRingReminderTask.showDialog()
            // clearData runs on the IO dispatcher, and the dialog is dismissed and the activity
            // finished back on the main thread, so finishing waits for clearData to return.
            lifecycleScope.launch(Dispatchers.IO) {
                vaginalRingReminderTask.clearData()
                withContext(Dispatchers.Main) {
                    vaginalRingReminderTask.dismissDialog()
                    finishActivity()
                }
            }
        } else {
            finishActivity()
        }
    }

    /**
     * This is the inverse of the listener: progress = hour * 4 + quarter. 08:20 gives 32 + 2 = 34.
     * Minutes round up to the next quarter, and minutes above 45 to the next hour. With no
     * calendar, it falls back to 01:00, which is progress 4.
     */
    private fun updateInsertSeekBar() {
        binding?.apply {
            val minute = insertCalendar?.get(Calendar.MINUTE) ?: 0
            val hour = insertCalendar?.get(Calendar.HOUR_OF_DAY) ?: 1
            when {
                minute == 0 -> insertRingSeekBar.progress = hour * 4
                minute in 1..15 -> insertRingSeekBar.progress = (hour * 4) + 1
                minute in 16..30 -> insertRingSeekBar.progress = (hour * 4) + 2
                minute in 31..45 -> insertRingSeekBar.progress = (hour * 4) + 3
                // Minutes above 45 land on the next hour's zero mark, so 08:50 gives 32 + 4 = 36,
                // the same as 09:00.
                minute > 45 -> insertRingSeekBar.progress = (hour * 4) + 4
            }
        }
    }

    /**
     * Shows the time in the app's time format after the localized time label; callers pass the
     * current date when insertCalendar is null.
     */
    private fun renderInsertTime(time: Date) {
        binding?.insertRingSeekBarTimeText?.text = String.format(
            "%s %s",
            getString(R.string.TimeColonText),
            CycleAppUtils.getTimeFormat(this).format(time)
        )
    }

    /**
     * Mirror of updateInsertSeekBar for the remove time: 22:10 gives 88 + 1 = 89, and setting it
     * may fire removeTimeListener the same way.
     */
    private fun updateRemoveSeekBar() {
        binding?.apply {
            val minute = removeCalendar?.get(Calendar.MINUTE) ?: 0
            val hour = removeCalendar?.get(Calendar.HOUR_OF_DAY) ?: 1
            when {
                minute == 0 -> removeRingSeekBar.progress = hour * 4
                minute in 1..15 -> removeRingSeekBar.progress = (hour * 4) + 1
                minute in 16..30 -> removeRingSeekBar.progress = (hour * 4) + 2
                minute in 31..45 -> removeRingSeekBar.progress = (hour * 4) + 3
                minute > 45 -> removeRingSeekBar.progress = (hour * 4) + 4
            }
        }
    }

    private fun renderRemoveTime(time: Date) {
        binding?.removeRingSeekBarTimeText?.text = String.format(
            "%s %s",
            getString(R.string.TimeColonText),
            CycleAppUtils.getTimeFormat(this).format(time)
        )
    }

    /**
     * Resets changed and sets the defaults before the load starts, so loadReminder always has
     * calendars to merge into and texts to fall back on. onNewIntent also calls this for alarm
     * launches, which discards unsaved edits.
     */
    private fun initState() {
        changed = false
        selectedDate = CycleAppUtils.todayMidnight()
        insertText = resources.getString(R.string.InsertNewRing)
        insertCalendar = CycleAppUtils.eightAmCalendar()
        removeText = resources.getString(R.string.RemoveRing)
        removeCalendar = CycleAppUtils.eightAmCalendar()

        // Load the reminder off the main thread, then render it on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            val emailId = PreferenceUtils.getValue(this@VaginalRingReminderActivity, "ActiveAccount", "")
            // Assigned from the IO thread; a null result means nothing is stored, and loadReminder
            // handles that case.
            reminder = DatabaseFacade().getVaginalRingReminder(this@VaginalRingReminderActivity, emailId)
            withContext(Dispatchers.Main) { loadReminder() }
        }
    }

    override fun onClick(view: View) {
        // Clicks are ignored until binding exists.
        val b = binding ?: return
        when (view.id) {
            R.id.activity_title_left_button -> exitApplication()
            R.id.activity_title_right_button -> saveReminder()

            // Does nothing until the load has set reminder. The alert is stored as 1 or 0, and the
            // inputs follow the checkbox state.
            R.id.vaginal_ring_checkbox -> reminder?.let {
                if (b.vaginalRingCheckbox.isChecked) {
                    it.vaginalRingAlert = 1
                    b.vaginalRingCheckbox.isChecked = true
                    enableInputs()
                } else {
                    it.vaginalRingAlert = 0
                    b.vaginalRingCheckbox.isChecked = false
                    disableInputs()
                }
                changed = true
            }

            R.id.vaginal_ring_intake_date_layout -> openDatePicker()

            // Text changes are not watched, so tapping a field is what marks the screen changed;
            // the cursor hidden in onCreate appears on that tap.
            R.id.insert_new_ring_edit_text -> {
                b.insertNewRingEditText.isCursorVisible = true
                changed = true
            }

            R.id.remove_ring_edit_text -> {
                b.removeRingEditText.isCursorVisible = true
                changed = true
            }

            R.id.vaginal_ring_info -> NavigationIntents.startIntentForResult(
                this, 0,
                Intent(this, VaginalRingReminderHelpActivity::class.java),
                true
            )
        }
    }

    /**
     * Inflates the layout, loads settings for the active account, registers this activity as click
     * listener and the two seek bar listeners, then calls initState to load data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VaginalRingReminderBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
        cycleDataStore.loadSettings(this, emailId)

        val b = binding
        if (b != null) {
            viewUtils.applyBackground(b.vaginalRingImageView)

            b.activityTitle.activityTitleLeftButton.visibility = View.VISIBLE
            b.activityTitle.activityTitleLeftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
            b.activityTitle.activityTitleLeftButton.setOnClickListener(this)

            b.activityTitle.activityTitleRightButton.visibility = View.VISIBLE
            b.activityTitle.activityTitleRightButton.setOnClickListener(this)

            b.activityTitle.activityHeaderText.typeface = regularFont
            b.activityTitle.activityHeaderText.text = resources.getString(R.string.VaginalRingText)

            b.vaginalRingCheckbox.setOnClickListener(this)
            b.vaginalRingInfo.setOnClickListener(this)

            b.vaginalRingIntakeDateLayout.setOnClickListener(this)

            b.insertNewRingEditText.isCursorVisible = false
            b.insertNewRingEditText.setOnClickListener(this)

            b.removeRingEditText.isCursorVisible = false
            b.removeRingEditText.setOnClickListener(this)

            // Listeners are attached before initState, so the progress set later by loadReminder
            // reaches them.
            b.insertRingSeekBar.setOnSeekBarChangeListener(insertTimeListener)
            b.removeRingSeekBar.setOnSeekBarChangeListener(removeTimeListener)
        }

        initState()
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (extras != null) {
            when {
                extras.containsKey("selectedDate") && extras.getSerializable("selectedDate") != null -> try {
                    val date = extras.getSerializable("selectedDate") as Date?
                    binding?.apply {
                        val df = CycleAppUtils.createDateFormat("dd-MMM-yyyy", appConfig.getLocale(this@VaginalRingReminderActivity))
                        vaginalRingIntakeDate.text = df.format(date ?: return)
                    }
                    reminder?.apply {
                        // Stores the picked date as "yyyy-MM-dd" in the US locale; the
                        // selectedDate field is left as it was.
                        intakeDateAsString = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).format(date)
                        changed = true
                    }
                } catch (e: Exception) {
                    // A failed cast or format is logged and otherwise ignored.
                    e.printStackTrace()
                }

                // Logs which alarm opened the screen, then reloads from storage through initState,
                // dropping any unsaved changes.
                extras.containsKey("AlarmType") -> {
                    extras.getString("AlarmType")?.let {
                        val eventAttributes = HashMap<String, String>().apply {
                            put("Type", "VaginalRing")
                            put("Triggerd From", it)
                        }
                        AnalyticsEvents.logActivityEvent(this, "Screen Shown", eventAttributes)
                    }
                    initState()
                }
            }
        }
    }
}
