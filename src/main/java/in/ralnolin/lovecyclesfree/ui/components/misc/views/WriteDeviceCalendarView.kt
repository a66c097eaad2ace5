/*
 * A settings row whose checkbox turns writing reminders to the device calendar on or off, with an
 * edit button that opens CalendarSelectionActivity to pick the calendar. bindReminderSettings
 * shows the stored state and account, and after that each checkbox tap goes through onClick.
 * Ticking requires both calendar permissions: with them it logs an analytics event and opens the
 * calendar picker, and without them it unticks the box and asks the host Activity for the
 * permissions. Unticking stores the flag as 0, deletes the device calendar events the scheduler
 * tracks, and saves the write permission as disabled.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.views

import analytics.AnalyticsEvents
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.binding.WriteDeviceCalendarBinding
import app.calendar2.CycleCalendarScheduler
import app.calendar2.ReminderUtils
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.ReminderSettings
import `in`.ralnolin.lovecyclesfree.ui.components.calendar.CalendarSelectionActivity
import prefs.PreferenceUtils
import app.util.NavigationIntents

class WriteDeviceCalendarView : RelativeLayout, View.OnClickListener {
    /**
     * Created in the constructor, so it is already set when onFinishInflate wires the listeners.
     */
    private var binding: WriteDeviceCalendarBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding(context)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupViews()
    }

    private fun inflateBinding(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = WriteDeviceCalendarBinding.inflate(layoutInflater, this, true)
    }

    /**
     * The edit button and the checkbox share onClick, which tells them apart by id.
     */
    private fun setupViews() {
        binding?.let {
            it.editButton.setOnClickListener(this)
            it.writeCalendarCheckbox.setOnClickListener(this)
            it.writeCalendarHintText.text = context.getString(R.string.ReminderDisclaimer)
        }
    }

    fun bindReminderSettings(reminderData: ReminderSettings?) {
        binding?.let {
            // Only a flag of exactly 1 counts as enabled; null settings or any other value take
            // the else branch, for example a flag of 0 leaves the box unticked.
            if (reminderData != null && reminderData.isFlagWriteToDeviceCalendar == 1) {
                it.writeCalendarCheckbox.isChecked = true
                it.writeCalendarHintText.visibility = GONE
                // The checkbox drawable is set by hand alongside isChecked, so the two are always
                // changed together, as resetCheckbox also does.
                it.writeCalendarCheckbox.setBackgroundResource(R.drawable.but_checkbox_checked)
                it.accountInfoLayout.visibility = VISIBLE
                it.accountTypeText.text = reminderData.deviceCalAccountType
                it.accountIdText.text = reminderData.deviceCalAccountName
            } else {
                it.writeCalendarCheckbox.isChecked = false
                it.writeCalendarCheckbox.setBackgroundResource(R.drawable.but_checkbox)
            }
        }
    }

    fun openCalendarSelection() {
        val calendarSelectionIntent = Intent(context, CalendarSelectionActivity::class.java)
        // Starts the calendar picker with request code 0.
        NavigationIntents.startIntentForResult(context, 0, calendarSelectionIntent, true)
    }

    fun resetCheckbox() {
        binding?.writeCalendarCheckbox?.isChecked = false
        binding?.writeCalendarCheckbox?.setBackgroundResource(R.drawable.but_checkbox)
    }

    override fun onClick(view: View) {
        binding?.let {
            when (view.id) {
                R.id.device_cal_edit_button -> openCalendarSelection()
                R.id.write_device_calendar_checkbox -> {
                    // A CheckBox toggles itself before its click listener runs, so isChecked here
                    // is the new state: true means the user has just ticked it.
                    if (it.writeCalendarCheckbox.isChecked) {
                        checkCalendarPermissions()
                    } else if (!it.writeCalendarCheckbox.isChecked) {
                        // Unticking hides the account details, shows the hint again, then clears
                        // stored events and records the permission as disabled.
                        it.accountInfoLayout.visibility = View.GONE
                        it.writeCalendarHintText.visibility = View.VISIBLE
                        clearDeviceCalendarEvents()
                        saveCalendarPermissionDisabled()
                    }
                }
            }
        }
    }

    fun checkCalendarPermissions() {
        // Both READ_CALENDAR and WRITE_CALENDAR must be granted; having only one takes the request
        // branch.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
        ) {
            saveWriteCalendarPreference()
            openCalendarSelection()
        } else {
            // The box is unticked before asking, so it does not show enabled while permission is
            // missing.
            resetCheckbox()
            // The view's context must be an Activity or the cast throws; the answer arrives in
            // that Activity's onRequestPermissionsResult under request code 102.
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                102
            )
        }
    }

    /**
     * Only logs a Settings analytics event with WriteCalendar set to 1; nothing is written to the
     * database here.
     */
    private fun saveWriteCalendarPreference() {
        val params = HashMap<String, Any>()
        params["WriteCalendar"] = 1
        AnalyticsEvents.logContextEvent(context, "Settings", params)
    }

    private fun saveCalendarPermissionDisabled() {
        // Passed to savePermission together with the active account and the permission name.
        val updatedValues = ContentValues().apply {
            // ActiveAccount falls back to an empty string when no account is stored.
            put("emailId", PreferenceUtils.getValue(context, "ActiveAccount", ""))
            put("PermissionName", Manifest.permission.WRITE_CALENDAR)
            put("PemissionStatus", "Disabled")
        }
        DatabaseFacade().savePermission(context, PreferenceUtils.getValue(context, "ActiveAccount", ""), Manifest.permission.WRITE_CALENDAR, updatedValues)
    }

    private fun clearDeviceCalendarEvents() {
        resetCheckbox()
        // The cast throws if the stored ActiveAccount value is not a String.
        val emailId = PreferenceUtils.getValue(context, "ActiveAccount", "") as String
        val emailRecord = ContentValues().apply {
            put("EmailID", emailId)
            put("FlagWriteToDeviceCalendar", 0)
        }
        // Stores FlagWriteToDeviceCalendar as 0 for this account before any events are removed.
        DatabaseFacade().saveReminderSettings(context, emailId, emailRecord)
        // Deletes, through the Events content URI, the event URIs that a fresh
        // CycleCalendarScheduler loads; a second instance then saves its state.
        ReminderUtils.deleteCalendarEvents(context, CalendarContract.Events.CONTENT_URI, CycleCalendarScheduler().loadEventUris(context))
        CycleCalendarScheduler().saveState(context)
    }
}
