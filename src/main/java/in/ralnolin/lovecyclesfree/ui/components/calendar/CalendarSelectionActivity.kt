/*
 * Lists the device calendars that sync events, lets the user tick one, and saves that choice into
 * the active account's reminder settings. onCreate reads the account email and its
 * ReminderSettings. loadCalendars then queries CalendarContract, or first asks for calendar
 * permissions and is called again from onRequestPermissionsResult. It fills four parallel lists
 * and hands them to the inner adapter. Row taps change the shared reminderSettings object, which
 * the adapter also reads to draw the check mark. The right title button stores settings and
 * permission records through DatabaseFacade, runs the injected task and returns the settings with
 * result code 144.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.calendar

import analytics.AnalyticsEvents
import javax.inject.Inject
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.database.DatabaseFacade
import app.ui.binding.CalendarSelectionBinding
import app.util.AppLogger
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.ReminderSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceUtils
import app.account.ProgressController

class CalendarSelectionActivity : CalendarSelectionBaseActivity(),
    View.OnClickListener {
    /**
     * Created in loadCalendars and stays null until calendars are listed, which is why the click
     * handlers reach it with safe calls.
     */
    private var adapter: CalendarSelectionAdapter? = null
    /**
     * Read from the PERMISSION_NAME extra. The value "READ_CAL_PERMISSION" skips the runtime
     * permission check in loadCalendars and makes the right button record only the read
     * permission.
     */
    private var permissionName: String? = null
    /**
     * Read from the Key_Intent extra. When it equals "Value_Intent", either title button asks
     * CalendarActivity to reload.
     */
    private var intentKey: String? = null
    private var email: String? = null
    /**
     * Loaded once in onCreate and changed in place by applyDefaultCalendar and by row taps. It is
     * written to the database and returned as the result extra, so all of these see the same
     * object.
     */
    private var reminderSettings: ReminderSettings? = null
    private var binding: CalendarSelectionBinding? = null
    /**
     * These three lists are replaced on every load. Index i in each list refers to the same
     * calendar row as index i in the display-name list.
     */
    private var calendarAccountTypes = ArrayList<String>()
    private var calendarEventIds = ArrayList<String>()
    private var calendarAccountNames = ArrayList<String>()
    /**
     * Injected. Its dialog is shown on the main thread, while stopHelper runs on the IO
     * dispatcher.
     */
    @Inject lateinit var addCycleReminderTask: ProgressController
    /**
     * Runs when the caller flagged READ_CAL_PERMISSION or when both read and write calendar
     * permissions are granted. Otherwise it requests both with request code 102 and returns,
     * leaving the list empty until the permission callback calls it again.
     */
    private fun loadCalendars() {
        if ((permissionName != null && permissionName == "READ_CAL_PERMISSION") || (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CALENDAR
            ) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_CALENDAR
            ))
        ) {
            // Logs whether write permission is currently granted, as the text "true" or "false".
            AppLogger.logInfo(
                "writeCalPermission",
                (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_CALENDAR
                )).toString()
            )
            val calendars = ArrayList<String>()
            // Fresh lists stop a second load, such as the one after a permission grant, from
            // adding duplicate rows to the old ones.
            calendarEventIds = ArrayList()
            calendarAccountNames = ArrayList()
            calendarAccountTypes = ArrayList()
            // Only calendars whose SYNC_EVENTS equals 1 are returned. Below, column 0 is the
            // display name, 1 the id, 3 the account name and 4 the account type.
            val calCursor: Cursor? = contentResolver
                .query(
                    CalendarContract.Calendars.CONTENT_URI,
                    arrayOf(
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                        CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.CALENDAR_COLOR,
                        CalendarContract.Calendars.ACCOUNT_NAME,
                        CalendarContract.Calendars.ACCOUNT_TYPE
                    ),
                    "((" + CalendarContract.Calendars.SYNC_EVENTS + " = ?))", arrayOf("1"), null
                )
            // The adapter reads all four lists by the same position, so each kept row adds one
            // entry to every list, using an empty string for a missing text column.
            while (calCursor != null && calCursor.moveToNext()) {
                // A row with no id is skipped before anything is added, so all four lists keep the
                // same length.
                val calId = calCursor.getString(1) ?: continue
                calendars.add(calCursor.getString(0) ?: "")
                calendarEventIds.add(calId)
                calendarAccountNames.add(calCursor.getString(3) ?: "")
                calendarAccountTypes.add(calCursor.getString(4) ?: "")
            }
            // A null cursor skips the loop, which leaves empty lists and an empty list view.
            calCursor?.close()
            adapter = CalendarSelectionAdapter()
            adapter!!.setData(this, calendars, calendarEventIds, calendarAccountNames, calendarAccountTypes)
            binding?.calendarSelectionListView?.adapter = adapter
            // This must run after the lists are filled, because it reads their first entries.
            applyDefaultCalendar()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                102
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The list is loaded only when code 102 comes back with every permission granted. A denial
        // leaves the list empty and does not ask again.
        if (requestCode == 102 && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) loadCalendars()
    }

    // Falls back to the first synced calendar for any value not chosen yet
    private fun applyDefaultCalendar() {
        // Nothing happens when no settings row was found for the email.
        if (reminderSettings != null) {
            if (calendarEventIds.size > 0) {
                // A deviceCalId of 1 counts as not chosen yet. For example, if the settings hold 1
                // and the first synced calendar has id "5", deviceCalId becomes 5.
                if (reminderSettings?.deviceCalId == 1) reminderSettings?.deviceCalId =
                    calendarEventIds[0].toInt()
            }
            if (calendarAccountNames.size > 0) {
                // TextUtils.isEmpty is true for null or "", so only missing account names and
                // types are filled from the first calendar.
                if (TextUtils.isEmpty(reminderSettings?.deviceCalAccountName)) reminderSettings?.deviceCalAccountName =
                    calendarAccountNames[0]
            }
            if (calendarAccountTypes.size > 0) {
                if (TextUtils.isEmpty(reminderSettings?.deviceCalAccountType)) reminderSettings?.deviceCalAccountType =
                    calendarAccountTypes[0]
            }
        }
    }

    /**
     * Builds a permission row marked Enabled for the active account. Its PermissionData JSON holds
     * the selected calendar's id, account name and account type. With no reminder settings the
     * JSON is empty. A JSONException is only printed, so the row is still saved with whatever keys
     * were added before it.
     */
    private fun updatePermission(permissionName: String?) {
        val permissionValues = ContentValues()
        permissionValues.put(
            "emailId",
            PreferenceUtils.getString(
                this,
                "ActiveAccount",
                ""
            )
        )
        permissionValues.put("PermissionName", permissionName)
        permissionValues.put(
            "PemissionStatus",
            "Enabled"
        )
        val permissionData = JSONObject()
        try {
            if (reminderSettings != null) {
                permissionData.accumulate("calendar_id", reminderSettings?.deviceCalId)
                permissionData.accumulate(
                    "calendar_account_name",
                    reminderSettings?.deviceCalAccountName
                )
                permissionData.accumulate(
                    "calendar_account_type",
                    reminderSettings?.deviceCalAccountType
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.d(
            "Permission Data",
            permissionData.toString()
        )
        permissionValues.put("PermissionData", permissionData.toString())
        DatabaseFacade().savePermission(
            this,
            PreferenceUtils.getString(
                this,
                "ActiveAccount",
                ""
            ), permissionName, permissionValues
        )
    }

    /**
     * Saves a READ_CALENDAR record marked Disabled for the active account, with no PermissionData.
     */
    private fun disableCalendarPermission() {
        val permissionValues = ContentValues()
        permissionValues.put(
            "emailId",
            PreferenceUtils.getString(
                this,
                "ActiveAccount",
                ""
            )
        )
        permissionValues.put("PermissionName", Manifest.permission.READ_CALENDAR)
        permissionValues.put("PemissionStatus", "Disabled")
        DatabaseFacade().savePermission(
            this,
            PreferenceUtils.getString(
                this,
                "ActiveAccount",
                ""
            ), Manifest.permission.READ_CALENDAR, permissionValues
        )
    }

    override fun onResume() {
        isPageNavigated = true
        super.onResume()
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        themeManager.applyBackground(binding?.reminderPageImageView)

        // The !! means the layout must contain activity_header_text. The header font and text are
        // set again on every resume.
        val tv = findViewById<TextView>(R.id.activity_header_text)!!
        tv.typeface = regularFont
        tv.text = resources.getString(R.string.SelectText)
    }

    /**
     * Both result paths use code 144, so the caller tells cancel from save by whether the Intent
     * carries CalendarSelectionIntentKey.
     */
    private fun finishWithResult(data: Intent) {
        setResult(144, data)
        finishActivity()
    }

    /**
     * Back acts as a plain cancel. Unlike the left button, it writes no permission records.
     */
    override fun onBackPressed() {
        finishWithResult(Intent())
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activity_title_left_button -> {
                if (intentKey != null && intentKey == "Value_Intent") {
                    CalendarActivity.setReloadCurrentActivity(true)
                    // When opened with Value_Intent, cancel always marks READ_CALENDAR as
                    // Disabled.
                    disableCalendarPermission()
                }
                val permissionVal = DatabaseFacade().getPermission(
                    this, PreferenceUtils.getString(
                        this,
                        "ActiveAccount", ""
                    ), Manifest.permission.READ_CALENDAR
                )
                // If the account has no READ_CALENDAR record yet, cancel writes one as Disabled,
                // so a record always exists afterwards.
                if (permissionVal == null) disableCalendarPermission()
                finishWithResult(Intent())
            }
            R.id.activity_title_right_button -> {
                // A non-premium user only sees the upgrade message. Nothing is saved and the
                // activity stays open.
                if (!cycleDataStore.isPremium()) {
                    binding?.commonPassiveDialogView?.showMessage(
                        getString(R.string.DeviceCalendarSyncUpgradeText)
                    )
                    return
                }
                // Read-only path: it records READ_CALENDAR as Enabled with the current selection.
                // It then closes through finishActivity rather than finishWithResult, so no result
                // code is set here.
                if (permissionName != null && permissionName == "READ_CAL_PERMISSION") {
                    updatePermission(Manifest.permission.READ_CALENDAR)
                    if (intentKey != null && intentKey == "Value_Intent") CalendarActivity.setReloadCurrentActivity(
                        true
                    )
                    logCalendarPermission("ReadCalendar")
                    finishActivity()
                } else {
                    // Write path: it stores the selected calendar and FlagWriteToDeviceCalendar =
                    // 1 in the email's reminder-settings row. Without settings, only the email and
                    // the flag are stored.
                    val calContentValues = ContentValues()
                    if (reminderSettings != null) {
                        calContentValues.put("DeviceCalID", reminderSettings?.deviceCalId)
                        calContentValues.put(
                            "DeviceCalAccountName",
                            reminderSettings?.deviceCalAccountName
                        )
                        calContentValues.put(
                            "DeviceCalAccountType",
                            reminderSettings?.deviceCalAccountType
                        )
                    }
                    calContentValues.put("EmailID", email)
                    calContentValues.put("FlagWriteToDeviceCalendar", 1)
                    // The in-memory copy is flagged too, so the returned extra matches the stored
                    // row.
                    reminderSettings?.isFlagWriteToDeviceCalendar = 1
                    DatabaseFacade().saveReminderSettings(this, email, calContentValues)
                    adapter?.notifyDataSetChanged()
                    // Both permissions are recorded as Enabled, and each carries the selected
                    // calendar in its JSON.
                    updatePermission(Manifest.permission.WRITE_CALENDAR)
                    updatePermission(Manifest.permission.READ_CALENDAR)
                    logCalendarPermission("ReadCalendar")
                    logCalendarPermission("WriteCalendar")
                    // The dialog stays up until stopHelper returns. The activity finishes only
                    // after that, on the main thread.
                    addCycleReminderTask.showDialog()
                    // Runs the reminder task in the background, then returns the selection on the main thread
                    lifecycleScope.launch(Dispatchers.IO) {
                        addCycleReminderTask.stopHelper()
                        withContext(Dispatchers.Main) {
                            addCycleReminderTask.dismissDialog()
                            val data = Intent()
                            // Returns the shared settings, including any defaults that were filled
                            // in and the row the user tapped.
                            data.putExtra("CalendarSelectionIntentKey", reminderSettings)
                            finishWithResult(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a "Settings" analytics event with a single parameter mapping the given name to 1, for
     * example {"ReadCalendar": 1}.
     */
    private fun logCalendarPermission(permissionVal: String) {
        val calendarPermissionMap: HashMap<String, Int?> =
            HashMap()
        calendarPermissionMap[permissionVal] = 1
        AnalyticsEvents.sendEventWithParams(
            this,
            "Settings", calendarPermissionMap
        )
    }

    /**
     * The order matters here. The extras are read before loadCalendars, because permissionName
     * decides the permission check. The settings are loaded before it as well, because
     * applyDefaultCalendar and the adapter read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalendarSelectionBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        permissionName = intent.getStringExtra("PERMISSION_NAME")
        intentKey = intent.getStringExtra("Key_Intent")
        binding?.let {
            it.activityTitleLayoutView.activityTitleLeftButton.visibility = View.VISIBLE
            it.activityTitleLayoutView.activityTitleLeftButton.setOnClickListener(this)
            it.activityTitleLayoutView.activityTitleRightButton.setOnClickListener(this)
            it.activityTitleLayoutView.activityTitleRightButton.visibility = View.VISIBLE
            email = PreferenceUtils.getString(
                this,
                "ActiveAccount",
                ""
            )
            reminderSettings = DatabaseFacade().getReminderSettings(this, email)
            loadCalendars()
        }
    }

    /**
     * An inner class, so it reads the activity's reminderSettings and adapter directly. setData
     * stores the list references it is given rather than copying them.
     */
    private inner class CalendarSelectionAdapter : BaseAdapter() {
        private var inflater: LayoutInflater? = null
        private var displayNames = ArrayList<String>()
        private var eventIds = ArrayList<String>()
        private var accountNames = ArrayList<String>()
        private var accountTypes = ArrayList<String>()
        fun setData(
            context: Activity,
            calDisplayNameList: ArrayList<String>,
            calEventIDList: ArrayList<String>,
            calAccountName: ArrayList<String>,
            calAccountType: ArrayList<String>
        ) {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            displayNames = calDisplayNameList
            eventIds = calEventIDList
            accountNames = calAccountName
            accountTypes = calAccountType
        }

        /**
         * The row count comes from the display names. The other three lists are read at the same
         * positions, so they must be at least as long.
         */
        override fun getCount(): Int {
            return displayNames.size
        }

        /**
         * Rows are identified by position only: getItem returns null and getItemId returns 0 for
         * every row.
         */
        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Recycled views keep their ViewHolder in the tag, so the child views are looked up only
         * when a row is first inflated.
         */
        override fun getView(
            position: Int,
            view: View?,
            parent: ViewGroup
        ): View? {
            var view = view
            val holder: ViewHolder
            if (view == null) {
                holder = ViewHolder()
                view = inflater?.inflate(R.layout.calendar_selection_list_item, null)
                holder.rootLayout = view?.findViewById(R.id.calendar_selection_list_item_layout)
                holder.displayNameText = view?.findViewById(R.id.calendar_display_name_text)
                holder.accountNameText = view?.findViewById(R.id.account_name_text_view)
                holder.displayNameImage = view?.findViewById(R.id.calendar_display_name_image_view)
                view?.tag = holder
            } else holder = view.tag as ViewHolder
            holder.displayNameText?.text = displayNames[position]
            holder.displayNameText?.typeface =
                typefaceManager.getTypefaceByCode(this@CalendarSelectionActivity, 2)
            holder.accountNameText?.text = accountNames[position]
            holder.accountNameText?.setTextColor(Color.parseColor("#a5a5a5"))
            holder.accountNameText?.typeface =
                typefaceManager.getTypefaceByCode(this@CalendarSelectionActivity, 2)
            val settings = reminderSettings
            // The check mark shows only on the row whose id equals deviceCalId. For example, with
            // ids ["3", "7"] and deviceCalId 7, only the second row shows it.
            if (settings != null && eventIds[position].toInt() == settings.deviceCalId) {
                holder.displayNameImage?.visibility = View.VISIBLE
                holder.displayNameImage?.setBackgroundResource(R.drawable.but_date_picker_yes)
            } else holder.displayNameImage?.visibility = View.GONE
            holder.rootLayout?.isEnabled = true
            holder.displayNameText?.setTextColor(Color.parseColor("#121212"))
            holder.displayNameImage?.setBackgroundResource(R.drawable.but_date_picker_yes)
            // A tap shows the mark at once and copies the row's id, account name and account type
            // into the shared settings. notifyDataSetChanged then redraws every row, so only the
            // matching row keeps the mark. Without settings, that redraw hides the mark again.
            holder.rootLayout?.setOnClickListener {
                holder.displayNameImage?.visibility = View.VISIBLE
                if (reminderSettings != null) {
                    reminderSettings?.deviceCalId = eventIds[position].toInt()
                    reminderSettings?.deviceCalAccountName = accountNames[position]
                    reminderSettings?.deviceCalAccountType = accountTypes[position]
                }
                adapter?.notifyDataSetChanged()
            }
            return view
        }

        /**
         * Caches the row's child views. A field stays null if the layout lacks that id, and the
         * binding code tolerates this through safe calls.
         */
        internal inner class ViewHolder {
            var rootLayout: RelativeLayout? = null
            var displayNameText: TextView? = null
            var accountNameText: TextView? = null
            var displayNameImage: ImageView? = null
        }
    }
}
