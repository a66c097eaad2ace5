/*
 * Lets the user create or edit a custom reminder: its text, a span of cycle days picked on a
 * RangeSeekBar from 1 to the maximum cycle length, and a time of day picked on a SeekBar in
 * quarter-hour steps. An existing reminder arrives as a serializable intent extra, otherwise
 * refreshViews makes a blank CustomReminder. Listener callbacks copy the day span into reminder
 * and the time into calendar, and user input sets hasChanged. The right title button saves only
 * for premium users, writing the row, then scheduling the reminder off the main thread before
 * closing.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import app.account.ReminderDialog
import app.database.DatabaseFacade
import app.reminder.presenter.ReminderPresenter
import app.ui.binding.CustomReminderBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.CustomReminder
import `in`.ralnolin.lovecyclesfree.rangeseekbar.RangeSeekBar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import java.util.Locale
import prefs.PreferenceUtils

class CustomReminderActivity : HiltCustomReminderActivity(), RangeSeekBar.RangeSeekBarChangeListener,
    View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /**
     * Built in code and added to the placeholder in onCreate; refreshViews sets its range from the
     * stored maximum cycle length.
     */
    private var rangeSeekBar: RangeSeekBar? = null
    /**
     * Holds the chosen reminder time; refreshViews fills it from the stored reminder and
     * onProgressChanged rewrites it from the seek bar.
     */
    private var calendar: Calendar? = null
    /**
     * Set by user-driven callbacks and reset in refreshViews; while false, saving only closes the
     * screen without writing.
     */
    private var hasChanged = false
    @Inject
    lateinit var customReminderTask: ReminderDialog
    private var reminder: CustomReminder? = null
    private var binding: CustomReminderBinding? = null
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val b = CustomReminderBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        themeHelper.applyBackground(b.pageImageView)

        b.titleLayout.activityHeaderText.typeface = regularFont
        b.titleLayout.activityHeaderText.text = resources.getString(R.string.ThemeCustom)
        b.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        b.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        b.titleLayout.activityTitleLeftButton.setOnClickListener(this)
        b.titleLayout.activityTitleRightButton.visibility = View.VISIBLE
        b.titleLayout.activityTitleRightButton.setOnClickListener(this)

        b.reminderEditText.setOnTouchListener(this)

        val seekBar = RangeSeekBar(this)
        rangeSeekBar = seekBar
        b.rangeSeekBarPlaceholder.addView(seekBar)
        seekBar.setChangeTextListener(this)

        b.reminderSeekBar.setOnSeekBarChangeListener(this)
        // A missing or wrongly typed extra leaves reminder null, since a cast failure is caught
        // and logged, so refreshViews then starts a new CustomReminder.
        try {
            val intent = intent
            if (intent.getSerializableExtra("Key_CustomReminder") != null) {
                reminder = intent.getSerializableExtra("Key_CustomReminder") as CustomReminder?
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshViews()
    }

    private fun refreshViews() {
        // Reset before the views are filled; only user-driven callbacks set it again.
        hasChanged = false
        val maxDuration = cycleDataStore.maxCycleLength
        rangeSeekBar?.setRange(1, maxDuration)
        calendar = CycleAppUtils.eightAmCalendar()

        if (reminder != null) {
            if (!TextUtils.isEmpty(reminder?.customReminderText)) {
                binding?.reminderEditText?.setText(reminder?.customReminderText)
            }
            rangeSeekBar?.setSelectedMinValue(reminder?.startDuration)
            // A missing end day defaults to 28, and the shown selection is clamped to the maximum
            // cycle length, e.g. an end of 35 with a maximum of 30 shows 30.
            val endDuration = reminder?.endDuration ?: 28
            rangeSeekBar?.setSelectedMaxValue(if (endDuration > maxDuration) maxDuration else endDuration)

            val sourceDate = reminder?.reminderTimeAsDate ?: Date()
            val tempCalendar = CycleAppUtils.getTodayCalendar()
            tempCalendar.time = sourceDate
            // Only the hour is set; the stored minutes are added to calendar's existing minute,
            // then seconds and milliseconds are zeroed.
            calendar?.set(Calendar.HOUR_OF_DAY, tempCalendar[Calendar.HOUR_OF_DAY])
            calendar?.add(Calendar.MINUTE, tempCalendar[Calendar.MINUTE])
            calendar?.set(Calendar.SECOND, 0)
            calendar?.set(Calendar.MILLISECOND, 0)
        } else {
            reminder = CustomReminder()
        }

        // Built from the seek bar's selection, so it shows the clamped end day, e.g. the label
        // followed by 5 - 12.
        binding?.durationText?.text = String.format(
            "%s %s - %s",
            resources.getString(R.string.DaysColonText),
            rangeSeekBar?.getSelectedMinValue(),
            rangeSeekBar?.getSelectedMaxValue()
        )
        showTime(calendar?.time ?: Date())
        updateSeekBarFromTime()
    }

    /**
     * A reminderID of -1 inserts a new row; any other value updates that row for the active
     * account.
     */
    private fun saveCustomReminder(reminderID: Int) {
        var reminderID = reminderID
        if (reminder != null && hasChanged) {
            val editable = binding?.reminderEditText?.text
            // Empty text shows a toast and returns, leaving the screen open with nothing stored.
            if (TextUtils.isEmpty(editable)) {
                Toast.makeText(this, getString(R.string.AddReminderText), Toast.LENGTH_SHORT).show()
                return
            }
            val activeEmailId: String = PreferenceUtils.getValue(this, "ActiveAccount", "")
            val contentValues = ContentValues()
            contentValues.put("emailId", activeEmailId)
            contentValues.put("ReminderText", binding?.reminderEditText?.text.toString())
            contentValues.put("StartDuration", reminder?.startDuration)
            contentValues.put("EndDuration", reminder?.endDuration)
            contentValues.put("Tag", "Custom Reminder")
            // Locale.US fixes the digits in the stored string whatever the device locale; a null
            // calendar stores a null time.
            val remTime = calendar?.time?.let { CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it) }
            contentValues.put("ReminderTime", remTime)

            val databaseFacade = DatabaseFacade()
            if (reminderID != -1) {
                databaseFacade.updateCustomReminder(this, activeEmailId, reminderID, contentValues)
            } else {
                // The insert's Long row id, narrowed to Int, is the id later passed to
                // scheduleReminderAt; the analytics event is sent only for new reminders.
                reminderID = databaseFacade.insertCustomReminder(this, contentValues).toInt()
                val reminderParams = hashMapOf<String, Int>()
                reminderParams["Custom"] = 1
                AnalyticsEvents.sendEventWithParams(this, "Reminder", reminderParams)
            }
            databaseFacade.saveTimeStamp(this, activeEmailId, "ReminderTS", CycleAppUtils.todayEpochSeconds())
            ReminderPresenter(this, 2, activeEmailId).refreshReminders()
            ClevertapPushMigration.clearLegacyState(this)
            // The dialog stays up while scheduleReminderAt runs on the IO dispatcher; dismissing
            // and finishing switch back to Main because they touch the UI.
            customReminderTask.showDialog()
            lifecycleScope.launch(Dispatchers.IO) {
                customReminderTask.scheduleReminderAt(reminderID)
                withContext(Dispatchers.Main) {
                    customReminderTask.dismissDialog()
                    finishActivity()
                }
            }
        } else {
            // Nothing changed, or no reminder exists, so the screen closes without writing.
            finishActivity()
        }
    }

    // Each seek bar step is 15 minutes counted from midnight.
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // E.g. progress 34 gives 510 minutes, which after resetting to midnight is 08:30.
        val minutes = progress * 15
        calendar?.set(Calendar.HOUR_OF_DAY, 0)
        calendar?.set(Calendar.MINUTE, 0)
        calendar?.set(Calendar.SECOND, 0)
        calendar?.set(Calendar.MILLISECOND, 0)
        calendar?.add(Calendar.MINUTE, minutes)
        showTime(calendar?.time ?: Date())
    }

    /**
     * Values arrive as strings and toInt throws on non-numeric text; the parsed days go straight
     * into reminder.
     */
    override fun onRangeChanged(minValue: String, maxValue: String) {
        hasChanged = true
        binding?.durationText?.text =
            String.format(
                "%s %s - %s",
                resources.getString(R.string.DaysColonText),
                minValue,
                maxValue
            )
        reminder?.startDuration = minValue.toInt()
        reminder?.endDuration = maxValue.toInt()
    }

    /**
     * Only a user drag marks a change; progress set from code in updateSeekBarFromTime does not.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        hasChanged = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (view.id == R.id.custom_reminder_edit_text) {
            hasChanged = true
        }
        // Returning false leaves the event unconsumed, so the text field still handles it
        // normally.
        return false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activity_title_left_button -> finishActivity()
            // Non-premium users get an upgrade dialog and nothing is saved; a reminder without an
            // id is saved as new through -1.
            R.id.activity_title_right_button -> if (cycleDataStore.isPremium) {
                saveCustomReminder(reminder?.id ?: -1)
            } else {
                binding?.passiveDialogView?.showPremiumDialog(getString(R.string.RemindersUpgradeText), "upgrade_clicked_cycle_custom")
            }
        }
    }

    // Maps the reminder time to the seek bar position in quarter-hour steps.
    private fun updateSeekBarFromTime() {
        // Minutes round up to the next quarter, e.g. 08:20 gives 34 and 08:50 gives 36. A changed
        // progress fires onProgressChanged, which snaps the calendar to that quarter, so 08:20
        // becomes 08:30.
        val b = binding ?: return
        val minute = calendar?.get(Calendar.MINUTE) ?: 0
        // If calendar is null, hour defaults to 1 and minute to 0, giving progress 4.
        val hour = calendar?.get(Calendar.HOUR_OF_DAY) ?: 1
        if (minute == 0) {
            b.reminderSeekBar.progress = hour * 4 + 0
        } else if (1 <= minute && minute < 16) {
            b.reminderSeekBar.progress = hour * 4 + 1
        } else if (16 <= minute && minute < 31) {
            b.reminderSeekBar.progress = hour * 4 + 2
        } else if (31 <= minute && minute < 46) {
            b.reminderSeekBar.progress = hour * 4 + 3
        } else if (minute > 45) {
            b.reminderSeekBar.progress = hour * 4 + 4
        }
    }

    /**
     * The parameter is a Date despite its name; it is formatted with the app's time format after
     * the time label.
     */
    private fun showTime(calendar: Date) {
        binding?.seekBarTimeText?.text =
            String.format(
                "%s %s",
                getString(R.string.TimeColonText),
                CycleAppUtils.getTimeFormat(this).format(calendar)
            )
    }
}
