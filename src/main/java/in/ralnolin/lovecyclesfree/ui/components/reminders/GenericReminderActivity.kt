/*
 * Lets the user create or edit a free-text reminder with a date, a time of day and a repeat rule,
 * then saves it and schedules its alarm. onCreate reads an optional existing GenericReminder and a
 * selected date from the intent extras, seeds the shared calendar, and positions both seek bars
 * before their listeners are attached. The nested TimeSeekListener and RecurrenceSeekListener
 * write straight into the activity's calendar, repeatType and recurringText fields, which
 * saveReminder reads later. The right title button starts a save: it checks premium status and a
 * non-empty description, writes the row through DatabaseFacade, then schedules the alarm and
 * refreshes reminders off the main thread before the screen closes.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import analytics.AnalyticsEvents
import androidx.lifecycle.lifecycleScope
import app.calendar2.GenericReminderAlarmScheduler
import app.calendar3.CalendarView
import app.database.DatabaseFacade
import app.reminder.presenter.ReminderPresenter
import app.ui.base.BaseActivity
import app.ui.binding.GenericReminderBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum
import `in`.ralnolin.lovecyclesfree.model.reminder.GenericReminder
import `in`.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import java.util.Calendar
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * Acts as the click listener for the right title button and the background layout, and as the
 * touch listener for the description field.
 */
class GenericReminderActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener {

    private lateinit var binding: GenericReminderBinding

    /**
     * Non-null when an existing reminder was passed in; its id decides between update and insert
     * when saving.
     */
    private var reminder: GenericReminder? = null
    /**
     * Date picker seeded with the reminder's time or the selected date; saveReminder takes only
     * year, month and day from it.
     */
    private var dateHelper: CalendarView? = null
    /**
     * Set only when the caller passed Key_Intent; a non-null value makes a successful save ask
     * CalendarActivity to reload.
     */
    private var intentKey: String? = null
    /**
     * Holds the chosen date and time: TimeSeekListener sets its time of day, saveReminder sets its
     * date, and its millis are stored as ReminderTime.
     */
    private var calendar: Calendar? = null
    /**
     * Stored in the Repeat column; initRecurringSection sets it first and RecurrenceSeekListener
     * changes it afterwards.
     */
    private var repeatType: String? = null
    /**
     * Assigned in onCreate so TimeSeekListener can format times through the activity.
     */
    private lateinit var context: Context
    private var dateText: String? = null
    private var recurringText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GenericReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        intentKey = intent.getStringExtra("Key_Intent")
        context = this
        binding.activityTitleLayout.activityTitleRightButton.visibility = View.VISIBLE
        binding.activityTitleLayout.activityTitleRightButton.setOnClickListener(this)
        binding.activityTitleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        binding.activityTitleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        binding.activityTitleLayout.activityTitleLeftButton.setOnClickListener { finishActivity() }
        binding.genericReminderLayout.setOnClickListener(this)
        binding.genericReminderTitle.typeface = boldFont
        binding.txCalHeader.typeface = boldFont
        binding.txtSeekBar.typeface = boldFont
        binding.txtGenericReminderRecurring.typeface = boldFont
        binding.genericReminderEditText.typeface = boldFont
        binding.genericReminderEditText.setOnTouchListener(this)
        binding.genericReminderTimeSeekbarText.typeface = fontHelper.getTypeface(this, 2)
        binding.genericReminderRecurringSeekbarText.typeface = boldFont

        var selectedDate: String? = null
        try {
            // Both extras are optional; a wrong type or any other exception is caught, so the
            // screen still opens as a new reminder.
            if (extras != null) {
                if (extras.containsKey("Key_GenericReminder")) {
                    if (extras.getSerializable("Key_GenericReminder") != null) {
                        reminder = extras.getSerializable("Key_GenericReminder") as GenericReminder
                    }
                }
                if (extras.containsKey("Key_SelectedDate")) {
                    if (extras.getString("Key_SelectedDate") != null) {
                        selectedDate = extras.getString("Key_SelectedDate")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An existing reminder's stored time takes precedence over the date chosen on the
        // calendar.
        val mDate = if (reminder != null) reminder?.reminderTime else selectedDate
        dateHelper = CalendarView(this, mDate)

        if (reminder != null && !TextUtils.isEmpty(reminder?.description)) {
            binding.genericReminderEditText.setText(reminder?.description)
        }

        // New reminders start from the calendar that eightAmCalendar returns; an edited one is
        // overwritten just below with its stored millis.
        calendar = CycleAppUtils.eightAmCalendar()

        try {
            reminder?.let {
                // A missing reminderTime becomes 0, the start of the epoch.
                val reminderTime = it.reminderTime?.toLong() ?: 0L
                calendar?.timeInMillis = reminderTime
                val dateText = calendar?.time?.let { time -> CycleAppUtils.getTimeFormat(this).format(time) }
                binding.genericReminderTimeSeekbarText.text = dateText
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both calls set seek bar progress before attaching listeners, so the initial positioning
        // does not feed back into calendar or repeatType.
        updateDateViews()
        initRecurringSection()
    }

    override fun onResume() {
        binding.activityTitleLayout.activityHeaderText.typeface = regularFont
        binding.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.RemindersText)
        binding.reminderPageImageView.let { themeManager.applyBackground(it) }
        super.onResume()
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
    }

    private fun updateDateViews() {
        dateText = calendar?.time?.let { CycleAppUtils.getTimeFormat(this).format(it) }.also {
            binding.genericReminderTimeSeekbarText.text = " %s".format(it)
            val minute = calendar?.get(Calendar.MINUTE) ?: 0
            val hour = calendar?.get(Calendar.HOUR_OF_DAY) ?: 1
            if (minute == 0) {
                // Each hour takes four seek bar steps, one per quarter. A time of 08:00 gives 32
                // and 08:20 gives 34. Minutes past 45 move to the next hour.
                binding.genericReminderTimeSeekbar.progress = hour * 4
            } else if (minute in 1..15) {
                binding.genericReminderTimeSeekbar.progress = hour * 4 + 1
            } else if (minute in 16..30) {
                binding.genericReminderTimeSeekbar.progress = hour * 4 + 2
            } else if (minute in 31..45) {
                binding.genericReminderTimeSeekbar.progress = hour * 4 + 3
            } else if (minute > 45) {
                binding.genericReminderTimeSeekbar.progress = hour * 4 + 4
            }
            // Attached after progress is set, so loading a stored time does not rewrite the
            // calendar's minutes; a later drag does, and position 34 then yields 08:30 rather than
            // a loaded 08:20.
            binding.genericReminderTimeSeekbar.setOnSeekBarChangeListener(
                TimeSeekListener(
                    binding,
                    this
                )
            )
        }
    }

    private fun saveReminder(reminderId: Int): Boolean {

        val reminderDescription = binding.genericReminderEditText.text
        // An empty description shows a dialog and returns false, leaving nothing saved.
        if (TextUtils.isEmpty(reminderDescription)) {
            val mMessage = getString(R.string.AddReminderText)
            showErrorDialog(mMessage)
            return false
        }
        // The active account, or an empty string when none is stored, tags the row and selects it
        // on update.
        val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val reminderValues = ContentValues()
        reminderValues.put("emailId", emailId)
        val reminderTypeName = resources.getString(R.string.MayaText)
        reminderValues.put("Title", reminderTypeName)

        reminderValues.put("Description", binding.genericReminderEditText.text.toString())

        try {
            // Only the picked day, month and year are copied into calendar; the hour and minute
            // set by the time seek bar are kept.
            val date = dateHelper?.getSelectedDate()
            val mMonth = DateFormat.format("MMM", date) as String
            val mMonthNumber = DateFormat.format("MM", date) as String
            val mDay = DateFormat.format("dd", date) as String
            val mYear = DateFormat.format("yyyy", date) as String

            // Calendar months start at 0, so a picked month of 03 is set as 2.
            calendar?.set(mYear.toInt(), mMonthNumber.toInt() - 1, mDay.toInt())
            dateText = "" + calendar?.time

            val mReminderDate = calendar?.time?.let { CycleAppUtils.getTimeFormat(context).format(it) }
            // Stored as day, short month name and formatted time, for example 07 Mar followed by a
            // dash and the time.
            reminderValues.put("ReminderDate", "$mDay $mMonth - $mReminderDate")
        } catch (e: Exception) {
            // If the date cannot be split into fields, the picker's date is stored in its plain
            // string form.
            reminderValues.put("ReminderDate", "" + dateHelper?.getSelectedDate())
            e.printStackTrace()
        }

        // Both time columns take the same epoch milliseconds.
        reminderValues.put("ReminderTime", calendar?.time?.time)
        reminderValues.put("ReminderNextpopUpTime", calendar?.time?.time)
        reminderValues.put("Repeat", repeatType)
        reminderValues.put("Status", "Added")
        reminderValues.put("Tag", "User_Generated")

        var insertedReminderId = -1
        val calendarDatabase = DatabaseFacade()
        // -1 marks a new reminder; only the insert path records the new id and sends the analytics
        // event.
        if (reminderId != -1) {
            calendarDatabase.updateReminder(this, emailId, reminderId, reminderValues)
        } else {
            insertedReminderId = calendarDatabase.insertReminder(this, reminderValues).toInt()
            val params = HashMap<String, Any>()
            params["Generic"] = 1
            AnalyticsEvents.sendEventWithParams(this, "Reminder", params)
        }

        val mProgress = CycleAppUtils.createProgressDialog(this)
        mProgress.show()
        // Runs on IO after the insert or update has returned. An edited reminder's own id is used
        // first; insertedReminderId stays -1 on update.
        lifecycleScope.launch(Dispatchers.IO) {
            GenericReminderAlarmScheduler()
                .scheduleReminderAlarm(this@GenericReminderActivity, reminder?.id ?: insertedReminderId)

            val mEmailId = PreferenceUtils.getValue(this@GenericReminderActivity, "ActiveAccount", "")
            // Records today's epoch seconds under ReminderTS for this account.
            DatabaseFacade().saveTimeStamp(this@GenericReminderActivity, mEmailId, "ReminderTS",
                CycleAppUtils.todayEpochSeconds())
            ReminderPresenter(this@GenericReminderActivity, 2, mEmailId)
                .refreshReminders()
            // Dismissing the dialog and closing the screen run on the main thread, after all
            // background steps.
            withContext(Dispatchers.Main) {
                mProgress.dismiss()
                finishActivity()
            }
        }
        // True means the save was started; the alarm and refresh steps may still be running.
        return true
    }

    private fun showErrorDialog(message: String) {
        binding.commonPassiveDialogView.showDefaultDialog(descText = message)
    }

    private fun hideKeyboard() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = this.currentFocus
        inputManager.hideSoftInputFromWindow(
            (view ?: View(this)).windowToken,
            0
        )
    }

    /**
     * Defaults to NEVER unless the loaded reminder has a repeat value. Matching ignores case, and
     * a value matching none of the five keeps its repeatType while the label shows the NEVER text.
     */
    private fun initRecurringSection() {
        repeatType = ReminderRecurringEnum.NEVER.reminderRecurringType
        recurringText = resources.getString(R.string.ReminderNeverText)
        reminder?.repeat?.let {
            repeatType = it
        }
        when {
            repeatType.equals(ReminderRecurringEnum.NEVER.reminderRecurringType, ignoreCase = true) -> {
                recurringText = resources.getString(R.string.ReminderNeverText)
                binding.genericReminderRecurringSeekbar.progress = 0
            }

            repeatType.equals(ReminderRecurringEnum.DAILY.reminderRecurringType, ignoreCase = true) -> {
                recurringText = resources.getString(R.string.ReminderDailyText)
                binding.genericReminderRecurringSeekbar.progress = 25
            }

            repeatType.equals(ReminderRecurringEnum.WEEKLY.reminderRecurringType, ignoreCase = true) -> {
                recurringText = resources.getString(R.string.ReminderWeeklyText)
                binding.genericReminderRecurringSeekbar.progress = 50
            }

            repeatType.equals(ReminderRecurringEnum.MONTHLY.reminderRecurringType, ignoreCase = true) -> {
                recurringText = resources.getString(R.string.ReminderMonthlyText)
                binding.genericReminderRecurringSeekbar.progress = 75
            }

            repeatType.equals(ReminderRecurringEnum.YEARLY.reminderRecurringType, ignoreCase = true) -> {
                recurringText = resources.getString(R.string.ReminderAnnuallyText)
                binding.genericReminderRecurringSeekbar.progress = 100
            }

        }
        binding.genericReminderRecurringSeekbarText.text = " %s".format(recurringText)
        // Attached after progress is set, so the stored repeat value is not replaced on load. An
        // interval of 25 lines the five positions 0 to 100 up with the branches above.
        binding.genericReminderRecurringSeekbar.setOnSeekBarChangeListener(
            RecurrenceSeekListener(binding, 25, this)
        )
    }

    /**
     * Both seek listeners make the field unfocusable, and touching it restores focus. Returning
     * false lets the field handle the touch as usual, so the cursor and keyboard still work.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        binding.genericReminderEditText.requestFocus()
        binding.genericReminderEditText.isFocusable = true
        binding.genericReminderEditText.isEnabled = true
        binding.genericReminderEditText.isFocusableInTouchMode = true
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> finishActivity()
            R.id.activity_title_right_button -> {
                // Non-premium users see the upgrade dialog and nothing is saved.
                if (!cycleDataStore.isPremium) {
                    binding.commonPassiveDialogView.showPremiumDialog(
                        getString(R.string.RemindersUpgradeText),
                        "upgrade_clicked_general_reminder"
                    )
                    return
                }
                hideKeyboard()
                val reminderId = reminder?.id ?: -1
                val isSave = saveReminder(reminderId)
                // The reload flag is set only when the screen was opened with Key_Intent and the
                // description check passed.
                if (isSave && intentKey != null) {
                    CalendarActivity.setReloadCurrentActivity(true)
                }
            }

            // Tapping the empty background closes the keyboard.
            R.id.generic_reminder_layout -> {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(binding.genericReminderLayout.windowToken, 0)
            }
        }
    }

    /**
     * Rebuilds the calendar's time of day from the bar position on every change, keeping the date
     * part.
     */
    class TimeSeekListener internal constructor(
        internal var binding: GenericReminderBinding,
        private val activity: GenericReminderActivity
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Takes focus away from the description field while the bar is in use; onTouch gives
            // it back.
            binding.genericReminderEditText.isFocusable = false
            binding.genericReminderTimeSeekbarText.isFocusable = true
            // Each step of the seek bar is a quarter of an hour
            val i = progress * 15
            // Clearing to midnight first makes the time depend only on progress: 34 steps add 510
            // minutes, giving 08:30.
            activity.calendar?.set(Calendar.HOUR_OF_DAY, 0)
            activity.calendar?.set(Calendar.MINUTE, 0)
            activity.calendar?.set(Calendar.SECOND, 0)
            activity.calendar?.set(Calendar.MILLISECOND, 0)

            activity.calendar?.add(Calendar.MINUTE, i)
            binding.genericReminderTimeSeekbarText.text = " %s".format(
                activity.calendar?.time?.let { CycleAppUtils.getTimeFormat(activity.context).format(it) })
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Snaps the repeat bar to multiples of interval and writes the matching repeat type and label
     * into the activity.
     */
    class RecurrenceSeekListener(
        private val binding: GenericReminderBinding,
        private val interval: Int,
        private val activity: GenericReminderActivity
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            binding.genericReminderEditText.isFocusable = false
            binding.genericReminderRecurringSeekbarText.isFocusable = true
            // The division is done in floating point before the rounding, so the step is rounded
            // to the nearest one. With an interval of 25, a progress of 49 becomes 50.
            val finalProgress = (progress.toFloat() / interval).roundToInt() * interval
            // Setting the snapped value calls this method again with a value that already rounds
            // to itself, so the second pass changes nothing.
            seekBar.progress = finalProgress
            // A snapped value outside the five listed leaves repeatType and recurringText as they
            // were.
            when (finalProgress) {
                0 -> {
                    activity.recurringText = activity.resources.getString(R.string.ReminderNeverText)
                    activity.repeatType = ReminderRecurringEnum.NEVER.reminderRecurringType
                }
                25 -> {
                    activity.recurringText = activity.resources.getString(R.string.ReminderDailyText)
                    activity.repeatType = ReminderRecurringEnum.DAILY.reminderRecurringType
                }
                50 -> {
                    activity.recurringText = activity.resources.getString(R.string.ReminderWeeklyText)
                    activity.repeatType = ReminderRecurringEnum.WEEKLY.reminderRecurringType
                }
                75 -> {
                    activity.recurringText = activity.resources.getString(R.string.ReminderMonthlyText)
                    activity.repeatType = ReminderRecurringEnum.MONTHLY.reminderRecurringType
                }
                100 -> {
                    activity.recurringText = activity.resources.getString(R.string.ReminderAnnuallyText)
                    activity.repeatType = ReminderRecurringEnum.YEARLY.reminderRecurringType
                }
            }
            binding.genericReminderRecurringSeekbarText.text = " %s".format(activity.recurringText)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
