/*
 * Shows the calendar settings screen: a week-starts-on-Monday toggle stored as 1 or 0 in
 * preferences, and a read-calendar toggle whose state comes from the permission row saved for the
 * active account in the database. Turning the calendar toggle on asks for READ_CALENDAR and
 * WRITE_CALENDAR with request code 102. Once both are granted, either right away or in
 * onRequestPermissionsResult, it opens CalendarSelectionActivity. Turning it off writes a Disabled
 * row. On every resume refreshCalendarToggle reads that row back, and when it is enabled,
 * loadCalendarLabels queries the device calendars to show the chosen calendar's name and account.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import analytics.AnalyticsEvents
import app.database.DatabaseFacade
import app.ui.base.BaseActivity
import app.ui.binding.CalendarSettingsBinding
import app.util.NavigationIntents
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.calendar.CalendarSelectionActivity
import prefs.PreferenceUtils
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.View
import org.json.JSONException
import org.json.JSONObject

class CalendarSettingsActivity : BaseActivity(), View.OnClickListener {

    private var binding: CalendarSettingsBinding? = null
    /**
     * Holds the Key_Intent extra; when it is non-null, opening CalendarSelectionActivity also
     * passes Key_Intent on and finishes this screen.
     */
    private var intentKey: String? = null
    /**
     * Refilled on each loadCalendarLabels call from the device calendar query, and cleared first
     * so rows from an earlier call do not remain.
     */
    private val accountNames = ArrayList<String>()
    private val accountTypes = ArrayList<String>()
    private val calendarIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalendarSettingsBinding.inflate(layoutInflater)
        setContentView(binding?.rootView)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        intentKey = intent.getStringExtra("Key_Intent")
        binding?.let { binding ->
            binding.titleBar.activityTitleLeftButton.visibility = View.VISIBLE
            binding.titleBar.activityTitleRightButton.visibility = View.INVISIBLE
            binding.weekdaysLayout.setOnClickListener(this)
            binding.titleBar.activityTitleLeftButton.setOnClickListener(this)
            binding.readCalendarLayout.setOnClickListener(this)
            binding.deviceCalLayout.setOnClickListener(this)
            // The stored int is 1 for a Monday start and 0 otherwise, defaulting to 0; the
            // weekdays click handler writes it back.
            val isWeekStartOnMonday = PreferenceUtils.getInt(this, "IsWeekStartOnMonday", 0) == 1
            binding.pcheckWeekdays.isChecked = isWeekStartOnMonday
            binding.deviceCalType.setTypeface(boldFont)
            binding.deviceCalId.setTypeface(boldFont)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 102 is the request code used by checkCalendarPermissions, so only that request is
        // handled here.
        if (requestCode == 102) {
            if (!TextUtils.isEmpty(PreferenceUtils.getValue(this, "AppLock", ""))) PreferenceUtils.setBoolean(this, "ShowAppLock", false) // clear preference ShowAppLock.
            // Only the first result is checked, which is READ_CALENDAR because
            // checkCalendarPermissions puts it first in the array.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(this, CalendarSelectionActivity::class.java)
                intent.putExtra("PERMISSION_NAME", "READ_CAL_PERMISSION")
                if (intentKey != null) {
                    intent.putExtra("Key_Intent", "Value_Intent")
                    // Finishing before the start call means this screen is not left on the back
                    // stack when it was opened with Key_Intent.
                    finishActivity()
                }
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            } else if (permissions.isNotEmpty()) {
                val contentValues = ContentValues()
                contentValues.put("emailId", PreferenceUtils.getValue(this, "ActiveAccount", ""))
                contentValues.put("PermissionName", "android.permission.READ_CALENDAR")
                contentValues.put("PemissionStatus", "Disabled")
                DatabaseFacade().savePermission(this, PreferenceUtils.getValue(this, "ActiveAccount", ""), "android.permission.READ_CALENDAR", contentValues)
                // After a denial, a false rationale result means the system will not show the
                // prompt again, so the flag is set and the user is told through the dialog
                // instead.
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                if (!showRationale) {
                    PreferenceUtils.setBoolean(this, "Read_cal_permission_never_ask_again", true)
                    showPermissionMessage(resources.getString(R.string.CalendarPermissionGrantMessage))
                }
            }
        }
    }

    private fun checkCalendarPermissions() {
        val hasReadCalendarPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_CALENDAR")
        val hasWriteCalendarPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALENDAR")
        // checkSelfPermission returns 0 for granted; if either of the two is missing, both are
        // requested and the answer arrives in onRequestPermissionsResult.
        if (hasReadCalendarPermission != 0 || hasWriteCalendarPermission != 0) {
            val permissions = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
            ActivityCompat.requestPermissions(this, permissions, 102)
        } else {
            // Both permissions are already granted, so it goes straight to the calendar picker,
            // the same as the granted branch of onRequestPermissionsResult.
            val intent = Intent(this, CalendarSelectionActivity::class.java)
            intent.putExtra("PERMISSION_NAME", "READ_CAL_PERMISSION")
            if (intentKey != null) {
                intent.putExtra("Key_Intent", "Value_Intent")
                finishActivity()
            }
            NavigationIntents.startIntentWithAppLock(this, intent, true)
        }
    }

    private fun logReadCalendarDisabled() {
        val valuePairs = HashMap<String, Int>()
        valuePairs["ReadCalendar"] = 0
        AnalyticsEvents.sendEventWithParams(this, "Settings", valuePairs)
    }

    /**
     * Syncs the checkbox and the device-calendar row with the stored READ_CALENDAR row of the
     * active account. It is called from onResume, so changes made on other screens show on return.
     * With no stored row, the views stay as they are.
     */
    private fun refreshCalendarToggle() {
        val activeEmailID = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val permissionData = DatabaseFacade().getPermission(this, activeEmailID, "android.permission.READ_CALENDAR")
        if (permissionData != null) {
            if (permissionData.status == "Enabled") {
                binding?.readCalendarCheckBox?.isChecked = true
                binding?.deviceCalLayout?.visibility = View.VISIBLE
                try {
                    // The row's data is JSON with a calendar_id string; if that key is missing,
                    // the exception is printed and the labels stay unchanged while the checkbox
                    // remains checked.
                    val `object` = JSONObject(permissionData.data)
                    val calId = `object`.getString("calendar_id")
                    loadCalendarLabels(calId.toInt())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                binding?.readCalendarCheckBox?.isChecked = false
                binding?.deviceCalLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up calendarId among the device calendars and shows that calendar's display name and
     * account name in the two labels; it does nothing unless WRITE_CALENDAR is granted (0).
     */
    private fun loadCalendarLabels(calendarId: Int) {
        val hasCalendarAccount = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALENDAR")
        if (hasCalendarAccount == 0) {
            val calNames = ArrayList<String>()
            val calColors = ArrayList<String>()
            var calName: String?
            var color: String?
            val resolver = this.contentResolver
            val uri = CalendarContract.Calendars.CONTENT_URI
            val projection = arrayOf(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE)
            // Only calendars with SYNC_EVENTS = 1 are listed, so a stored id for any other
            // calendar matches no row and the labels are left as they were.
            val selection = "((" + CalendarContract.Calendars.SYNC_EVENTS + " = ?))"
            val selectionArgs = arrayOf("1")
            val cursor = resolver.query(uri, projection, selection, selectionArgs, null)
            calendarIds.clear()
            accountNames.clear()
            accountTypes.clear()
            // Column indexes 0 to 4 follow the order of the projection array above.
            while (cursor != null && cursor.moveToNext()) {
                calName = cursor.getString(0)
                calNames.add(calName ?: "")
                val deviceCalId = cursor.getString(1)
                if (deviceCalId != null) calendarIds.add(deviceCalId)
                color = cursor.getString(2)
                if ((color != null) && (color != "")) {
                    // Drop the first character of the colour value
                    val colorCode = color.substring(1)
                    calColors.add(colorCode)
                }
                val accName = cursor.getString(3)
                accountNames.add(accName ?: "")
                val accType = cursor.getString(4)
                if (accType != null) accountTypes.add(accType)
            }
            cursor?.close()
            val calCount = calendarIds.size
            // Example: a stored id of 3 and rows with ids "1" and "3" give i = 1, so the labels
            // show calNames[1] and accountNames[1].
            for (i in 0 until calCount) {
                val calId = calendarIds[i]
                if (calId.toInt() == calendarId) {
                    if (calNames.isNotEmpty()) {
                        // The index is bounds-checked before use.
                        if (i < calNames.size) {
                            binding?.deviceCalType?.text = calNames[i]
                        }
                    }
                    binding?.deviceCalId?.text = accountNames[i]
                }
            }
        }
    }

    override fun onClick(v: View) {
        binding?.let { binding ->
            when (v.id) {
                R.id.activity_title_left_button -> this.finishActivity()
                R.id.read_calendar_layout -> {
                    // Turning the toggle off only changes local state: it logs, hides the device
                    // calendar row and saves Disabled; no system permission is revoked.
                    if (binding.readCalendarCheckBox.isChecked) {      // Disable READ CALENDAR PERMISSION
                        logReadCalendarDisabled()
                        binding.readCalendarCheckBox.isChecked = false
                        binding.deviceCalLayout.visibility = View.GONE
                        val contentValues = ContentValues()
                        contentValues.put("emailId", PreferenceUtils.getValue(this@CalendarSettingsActivity, "ActiveAccount", ""))
                        contentValues.put("PermissionName", "android.permission.READ_CALENDAR")
                        contentValues.put("PemissionStatus", "Disabled")
                        val databaseFacade = DatabaseFacade()
                        databaseFacade.savePermission(
                            this@CalendarSettingsActivity, PreferenceUtils.getValue(
                                this@CalendarSettingsActivity, "ActiveAccount", ""
                            ), "android.permission.READ_CALENDAR", contentValues
                        )
                    } else {      // Enable READ CALENDAR PERMISSION
                        // The checkbox is not checked here; it turns on only when
                        // refreshCalendarToggle later reads an Enabled row.
                        checkCalendarPermissions()
                    }
                }
                // Opens the picker directly without checking permissions again; this row is
                // visible only while the toggle shows enabled.
                R.id.device_cal_layout -> {                             // start CalendarSelectionActivity
                    val intent = Intent(this@CalendarSettingsActivity, CalendarSelectionActivity::class.java)
                    intent.putExtra("PERMISSION_NAME", "READ_CAL_PERMISSION")
                    NavigationIntents.startIntentWithAppLock(this, intent, true)
                }
                R.id.weekdays_layout -> {
                    AnalyticsEvents.sendEvent("settings_events", "checkbox_press", "WeekStartMonday", this@CalendarSettingsActivity)
                    val valuePairs = HashMap<String, Int>()
                    // Example: a checked box becomes unchecked, 0 is stored under
                    // IsWeekStartOnMonday and WeekStartMonday = 0 is sent.
                    if (binding.pcheckWeekdays.isChecked) {
                        binding.pcheckWeekdays.isChecked = false
                        valuePairs["WeekStartMonday"] = 0
                    } else {
                        binding.pcheckWeekdays.isChecked = true
                        valuePairs["WeekStartMonday"] = 1
                    }
                    PreferenceUtils.setInt(this@CalendarSettingsActivity, "IsWeekStartOnMonday", if (binding.pcheckWeekdays.isChecked) 1 else 0)
                    AnalyticsEvents.sendEventWithParams(this, "Settings", valuePairs)
                }
                else -> {
                }
            }
        }
    }



    /**
     * Fonts, texts and the calendar state are applied on each resume rather than once, so they are
     * refreshed after returning from other screens.
     */
    override fun onResume() {
        super.onResume()
        binding?.let { binding ->
            themeManager.applyBackground(binding.settingsPageView)
            binding.titleBar.activityHeaderText.typeface = regularFont
            binding.txtCheckBox.typeface = boldFont
            binding.readCalendarText.typeface = boldFont

            binding.titleBar.activityHeaderText.text = resources.getString(R.string.CalendarText)
            binding.txtCheckBox.text = resources.getString(R.string.SettingsWeekStart)
            binding.readCalendarText.text = resources.getString(R.string.EventPermission)

            refreshCalendarToggle()
        }
    }

    fun showPermissionMessage(message: String?) {
        // A null message is shown as an empty description.
        binding?.commonPassiveDialogView?.showDefaultDialog(descText = message ?: "")
    }
}
