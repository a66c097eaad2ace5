/*
 * Draws a cycle calendar as a six-by-seven grid of day cells, either as a whole month or collapsed
 * to a single week row with a summary or events panel below it. Navigation, tap and lifecycle
 * paths call fetchUserDataFromDB, which builds UserData on the IO dispatcher and passes it to
 * onUserDataLoaded on Main. That method calls renderMonthView or renderWeekView depending on
 * isWeekView. Each render clears the per-cell arrays, fills each cell's date, status and logged
 * notes, then calls styleDayCell to paint the cell and, for the selected cell, the summary area.
 * Touches go through onTouch, which detects swipes and records the touched cell; the gesture
 * detector's taps then use resolveTappedDate to move displayedCalendar to that cell. The events
 * panel merges device calendar events and reminders based on runtime permissions and stored
 * permission records.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.calendar

import app.account.UserDataBuilder
import javax.inject.Inject
import app.plan.ui.EventsAdapter
import analytics.AnalyticsEvents
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.billing.GraphShareDialog
import app.ui.binding.CalendarActivityBinding
import app.calendar.CalendarEventHelper
import app.calendar.CalendarPresenter
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import app.database.DatabaseFacade
import app.database.LocalDatabase
import calendar.dialogs.CalendarAddDialog
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MessageItem
import `in`.ralnolin.lovecyclesfree.model.PermissionData
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData
import `in`.ralnolin.lovecyclesfree.model.userdata.UserData
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.ColourHelpActivity
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.RateAppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import calendar.listeners.CalendarDialogListener
import listeners.EventDialogListener
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceUtils
import app.calendar2.ReminderUtils
import app.ui.setVisible
import ui.showPartnerEditDisabledToast
import app.util.AppLogger
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import app.util.PopupChecker
import app.util.PregnancyHelper
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarActivity : CalendarBaseActivity(), View.OnLongClickListener, View.OnClickListener,
    GestureDetector.OnGestureListener, View.OnTouchListener, CalendarDialogListener, EventDialogListener {

    //declare the views for layout
    private var binding: CalendarActivityBinding? = null
    private var isScreenActive = false
    /**
     * Decides which one-time prompt showStartupPrompts shows: the end-of-flow dialog, the rate
     * page or, if neither, the graph share dialog.
     */
    @Inject lateinit var showUserInteractionPopup: PopupChecker

    /**
     * Shared presenter that is re-attached to this activity through attach or prepareActionsHelper
     * before each use, so its callbacks always reach the current instance.
     */
    @Inject lateinit var calendarActionsHelper: CalendarPresenter

    //Day layout variables
    private val dayLayouts = Array(6) { arrayOfNulls<RelativeLayout>(7) }
    /**
     * These arrays run parallel to dayLayouts and are indexed [row][column]. resetDayCell sets the
     * int ones to -1 as an "unset" mark, and styleDayCell skips any cell whose type is still
     * negative.
     */
    private val dayTypes = Array(6) { IntArray(7) }
    private val dayStatus = Array(6) { IntArray(7) }
    private val dayScores = Array(6) { IntArray(7) }

    /**
     * Logged text values per cell, copied from the first notes record by applyDayDataFromNotes.
     * resetDayCell clears them to an empty string, and styleDayCell treats null and empty the same
     * way.
     */
    private val dayNotes = Array(6) { arrayOfNulls<String>(7) }
    private val dayWeights = Array(6) { arrayOfNulls<String>(7) }
    private val dayTemperatures = Array(6) { arrayOfNulls<String>(7) }
    private val daySymptoms = Array(6) { arrayOfNulls<String>(7) }
    private val dayMoods = Array(6) { arrayOfNulls<String>(7) }
    /**
     * Numeric log values per cell. Zero means "nothing logged", and styleDayCell relies on that: a
     * love value of 0 skips the love artwork, and only a pill flag of exactly 1 counts as data.
     */
    private val dayPillFlags = Array(6) { IntArray(7) }
    private val dayLoveValues = Array(6) { IntArray(7) }
    private val dayMucusValues = Array(6) { IntArray(7) }

    /**
     * Year and zero-based Calendar month of each cell. Cells from adjacent months can hold month
     * -1 or 12, which the lenient Calendar later rolls into the previous or next year.
     */
    private val dayYears = Array(6) { IntArray(7) }
    private val dayMonths = Array(6) { IntArray(7) }
    /**
     * Written during every render for each drawn cell, so resetDayCell does not clear them; the
     * predicted flag is passed to updateDayView for the selected cell.
     */
    private val dayPredicted = Array(6) { BooleanArray(7) }
    /**
     * False for cells that show days of the previous or next month; styleDayCell dims those to
     * half alpha, and single taps on them trigger a month flip.
     */
    private val dayInCurrentMonth = Array(6) { BooleanArray(7) }


    @Inject lateinit var eventsAdapter: EventsAdapter
    @Inject lateinit var calendarEventHelper: CalendarEventHelper
    @Inject lateinit var fetchUserDataTask: UserDataBuilder


    private val weekDayLabels = arrayOfNulls<TextView>(7) // For week name header
    /**
     * Indexed by Calendar.MONTH (0 to 11) and filled in initCalendarState, so any header update
     * must run after that method.
     */
    private var shortMonthNames: Array<String> = arrayOf()
    /**
     * One horizontal row per week. renderWeekView hides rows 1 to 5 and renderMonthView makes all
     * six visible again.
     */
    private val weekRows = arrayOfNulls<LinearLayout>(6)

    /**
     * The selected date that drives every render, header text and event query. Its time-of-day
     * fields are zeroed in initCalendarState, and later changes only set year, month and day.
     */
    private var displayedCalendar = Calendar.getInstance()
    /**
     * Refreshed from the "ActiveAccount" preference in updateHeaderForActiveMonth and passed as
     * the account key to notes and permission lookups.
     */
    private var activeAccount: String? = null
    private var userData: UserData? = null

    /**
     * Month shown in the header; set in initCalendarState and again on each resume by
     * updateHeaderForActiveMonth.
     */
    private var currentMonth = 0
    /**
     * Grid position of the highlighted cell. Renders set it to the cell matching
     * displayedCalendar, and tap handlers restyle it as unselected before moving it to the tapped
     * cell.
     */
    private var selectedRow = 0
    private var selectedColumn = 0
    /**
     * Chooses the render in onUserDataLoaded: true draws one week row, false draws the full month.
     * expandCalendar sets it before fetching and collapseCalendar clears it.
     */
    private var isWeekView = false
    /**
     * Set by the permission result. While true, updateMonthHeaderAndDetails no longer reloads
     * device events when the header changes.
     */
    private var permissionGranted = false

    /**
     * Formats each cell's date into the key passed to getAllNotesDataFromDatabase. It is created
     * with Locale.US, unlike the display formats, which use the user's locale.
     */
    private var dateFormat: DateFormat? = null
    /**
     * Handle of the latest data load, kept so the next fetchUserDataFromDB call can cancel it.
     */
    private var fetchJob: Job? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Swipe tracking values for onTouch. They are all reset to 0 after each gesture, so a zero
     * touchCurrentX means no move event arrived.
     */
    private var touchStartX = 0f
    private var touchCurrentX = 0f
    private var touchStartY = 0f
    private var touchCurrentY = 0f

    /**
     * Cell layout last touched, recorded in onTouch and read by resolveTappedDate to find the
     * tapped day.
     */
    private var touchedLayout: RelativeLayout? = null
    /**
     * Set as a side effect of resolveTappedDate; callers read row and column from it after that
     * call.
     */
    private var tappedPosition = RowColPosition(0, 0)
    /**
     * Its second value is set to 1 before opening some screens, read in onResume to pick the
     * return transition, then reset to -1. Its first value is set to 3 before exiting.
     */
    @Inject lateinit var mAnimationHandler: IntPair
    /**
     * When true, the next collapse or expand uses the medium slide animation. collapseCalendar
     * clears it after one use.
     */
    private var isLongAnimation = false

    /**
     * Posts the help dialog to the main looper one second later, after the screen has finished its
     * first layout pass.
     */
    private fun scheduleHelpDialog() {
        val activity = this
        Handler(Looper.getMainLooper()).postDelayed({ showCalendarHelpDialog(activity) }, 1000)
    }

    /**
     * Shows the chosen date in the passive dialog view; does nothing if the binding is gone.
     */
    private fun showSelectedDateMessage(dateText: String) {
        binding?.commonPassiveDialogView?.let { view ->
            view.showDefaultDialog(
                getString(R.string.SelectedDateColon) + " " + dateText,
                getString(R.string.EventFutureDate)
            )
        }
    }

    /**
     * Fills the events list without reading the device calendar: stored reminders for the
     * displayed date, the add-event entry, and a final permission entry. It is used when calendar
     * access is refused or disabled.
     */
    private fun refreshEventList() {
        val c = displayedCalendar.clone() as Calendar
        val otherEventsList: ArrayList<MessageItem> =
            calendarEventHelper.fetchDataFromRemindersTable(c)
        // The add-event entry goes in before sorting, so sortByDate decides where it lands; the
        // permission entry below is appended after sorting and stays last.
        otherEventsList.add(createAddEventItem())
        calendarEventHelper.sortByDate(otherEventsList)

        // Priorities -1 here and -2 for the add entry set these synthetic rows apart from real
        // events for the adapter.
        val permissionEvent = MessageItem()
        permissionEvent.setPriority(-1)
        permissionEvent.setTitle(resources.getString(R.string.EventPermission))
        permissionEvent.setFormattedText(
            CycleAppUtils.fromHtml(
                resources.getString(R.string.AddEvent)
            )
        )
        otherEventsList.add(permissionEvent)
        // The displayed date in milliseconds, as a string, is passed to the adapter with the list.
        eventsAdapter.setData(this, otherEventsList, displayedCalendar.time.time.toString() + "")
        binding?.lvOtherEvents?.adapter = eventsAdapter
    }

    /**
     * Setting the second value to 1 makes onResume play the slide-out-bottom transition when the
     * user returns from the rate page.
     */
    private fun openRateApp() {
        mAnimationHandler.setSecond(1)
        val intent = Bundle()
        intent.putString("RatePageTriggerBy", "App")
        val rateActivity = Intent(this, RateAppActivity::class.java)
        rateActivity.putExtras(intent)
        NavigationIntents.startIntentWithAppLock(
            this,
            rateActivity,
            true
        )
    }

    /**
     * Writes the selected date into the summary header in the user's locale, then refreshes
     * whichever bottom panel is open.
     */
    private fun updateMonthHeaderAndDetails() {
        binding?.let { b ->
            val displayFormat =
                CycleAppUtils.createDateFormat("dd MMM", sharedPrefs.getLocale(this))
            b.textDate.setText(displayFormat.format(displayedCalendar.time))

            // If Event layout is visible then update events on header change.
            if (b.summaryView.visibility == View.VISIBLE) {
                b.nview.refreshData(displayedCalendar.time, null, false)
            } else if (b.rlOtherEvents.visibility == View.VISIBLE && !permissionGranted) {
                // The events panel is reloaded only until a permission result has set
                // permissionGranted; after that, header changes leave the list as it is.
                loadDeviceCalendarEvents()
            }
        }
    }


    /**
     * Puts a cell back to its neutral look (blank background, grey normal text, visible and
     * enabled) and records its month and year. styleDayCell then overrides background and text
     * colour from the computed type.
     */
    private fun setDayCell(row: Int, col: Int, dayNum: Int, month: Int, year: Int) {
        dayLayouts[row][col]?.setBackgroundResource(R.drawable.bitmap_blank)
        // Every cell inflated in buildDayGrid has its Button as child 0, and this cast and the
        // others in this class depend on that.
        val cell = dayLayouts[row][col]?.getChildAt(0) as Button
        cell.setTypeface(boldFont, Typeface.NORMAL)
        cell.setTextColor(ContextCompat.getColor(this, R.color.cal_disabled_grey))
        cell.setText(String.format(Locale.US, "%d", dayNum))
        dayLayouts[row][col]?.setEnabled(true)
        dayLayouts[row][col]?.setVisibility(View.VISIBLE)

        // Month may be -1 or 12 here; later date calculations rely on lenient Calendar rollover
        // for those values.
        dayMonths[row][col] = month
        dayYears[row][col] = year

    }

    /**
     * Hands a long-pressed date to the presenter, tagged with its trigger source, after attaching
     * it to this activity.
     */
    private fun trackLongClickCalendar(date: Calendar) {
        calendarActionsHelper.attach(this, this)
        calendarActionsHelper.setTriggeredFrom("LongClick Calendar")
        calendarActionsHelper.onDateSelected(date)
    }

    /**
     * Bolds a cell only when its number, stored month and stored year all match today, so the same
     * day number from a neighbouring month is not bolded. setTypeface(null, BOLD) replaces the
     * custom bold font with the default family in bold.
     */
    private fun highlightToday(row: Int, col: Int, dayNum: Int) {
        val today = Calendar.getInstance()
        val todayDay = today.get(Calendar.DATE)
        val todayMonth = today.get(Calendar.MONTH)
        val todayYear = today.get(Calendar.YEAR)

        if (dayNum == todayDay && dayMonths[row][col] == todayMonth && dayYears[row][col] == todayYear) {
            val cell = dayLayouts[row][col]?.getChildAt(0) as Button
            cell.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Request code 102 is the value onRequestPermissionsResult matches to handle this request.
     */
    private fun requestCalendarPermissions() {
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            ),
            102
        )
    }

    /**
     * Both date callbacks from the dialogs show the same selected-date message.
     */
    override fun onDatePicked(date: String) {
        showSelectedDateMessage(date)
    }

    override fun onDateSelected(selectedDate: String) {
        showSelectedDateMessage(selectedDate)
    }

    /**
     * A refresh request and a data change both reload UserData and redraw the current view.
     */
    override fun onCalendarRefresh() {
        fetchUserDataFromDB()
    }

    override fun onDataChanged() {
        fetchUserDataFromDB()
    }


    /**
     * Returns to month view: hides the bottom panels and the week container, swaps the arrow and
     * background art, then refetches. Because isWeekView is false by then, the new data renders
     * the full month.
     */
    private fun collapseCalendar() {
        binding?.let { b ->
            isWeekView = false
            if (isLongAnimation) {
                val bottomUpAnim = CycleAppUtils.getSlideAnimationMedium(this, false)
                b.parentLayout.setAnimation(bottomUpAnim)
                AppLogger.logInfo("CAL", "Long anim")
                isLongAnimation = false
            } else {
                val bottomUpAnim = CycleAppUtils.getSlideAnimation(this, false)
                b.parentLayout.setAnimation(bottomUpAnim)
                AppLogger.logInfo("CAL", "short anim")
            }
            b.imageArrow.setBackgroundResource(R.drawable.arrow_collapse_calendar)
            b.summaryView.visibility = View.GONE
            b.rlOtherEvents.visibility = View.GONE
            b.parentLayout.visibility = View.GONE
            b.progressInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_small)
            // isWeekView was cleared above, so this fetch ends in renderMonthView.
            fetchUserDataFromDB()
            val layoutParam = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // With the panels hidden, the bottom layout pins to the parent's bottom edge and wraps
            // its content, instead of filling the space below the calendar.
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            b.bottomParentLayout.setLayoutParams(layoutParam)
        }
    }

    /**
     * Builds all 42 cells for displayedCalendar's month, with leading days from the previous month
     * and trailing days from the next. It computes each cell's status from preferences and its
     * logged data from LocalDatabase. The database stays open for the whole loop and closes at the
     * end.
     */
    private fun renderMonthView() {
        for (week in 0 until 6)
            for (day in 0..6)
                resetDayCell(week, day)
        val rowStartCal = Calendar.getInstance()
        rowStartCal.set(displayedCalendar.get(Calendar.YEAR), displayedCalendar.get(Calendar.MONTH), 1)
        val isWeekStartOnMonday =
            PreferenceUtils.getIntValue(this, "IsWeekStartOnMonday", 0) == 1
        // Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday; the branches below turn it
        // into the number of leading previous-month cells.
        val firstDayOffset = rowStartCal.get(Calendar.DAY_OF_WEEK)
        // Weekday of the last column and the offsets used to fill in the previous month's days
        val lastWeekday: Int
        val colPos: Int
        val colIncrement: Int
        // Example with Monday as the first column and a month starting on Wednesday (4): cells
        // with day < 4 - 2 get previous-month numbers max - 4 + day + 3, so a 31-day previous
        // month gives 30 and 31, and the 1st lands in column 2 under Wednesday.
        if (isWeekStartOnMonday) {
            lastWeekday = 1
            colPos = 2
            colIncrement = 3
        } else {
            lastWeekday = 7
            colPos = 1
            colIncrement = 2
        }
        var currentMonthDay = 0
        var nextMonthDay = 0
        var lastDay = 0
        var startIndexFound = false
        // Number of days in the displayed month; once currentMonthDay reaches it, the remaining
        // cells count up from 1 as next-month days.
        val days_in_month = rowStartCal.getActualMaximum(Calendar.DATE)
        // For January, month - 1 is -1, and the lenient Calendar rolls it to December of the
        // previous year, so maxDaysInPreviousMonth is 31.
        rowStartCal.set(
            displayedCalendar.get(Calendar.YEAR),
            displayedCalendar.get(Calendar.MONTH) - 1,
            1
        )
        val maxDaysInPreviousMonth = rowStartCal.getActualMaximum(Calendar.DATE)
        // One database connection serves all 42 notes lookups and is closed after the loop.
        val calendarDatabase = LocalDatabase(this)
        calendarDatabase.openDatabase()
        for (week in 0 until 6) {
            weekRows[week]?.setVisibility(View.VISIBLE)
            for (day in 0 until 7) {
                // Example: Sunday-first layout with the month starting Saturday (7). Cells 0 to 5
                // show max - 5 through max of the previous month, so a 30-day month gives 25 to
                // 30, and cell 6 holds the 1st.
                if (firstDayOffset == lastWeekday && week == 0 && day < 6) {
                    // Month starts on the last weekday: the first six cells belong to the previous month
                    lastDay = day + maxDaysInPreviousMonth - 5
                    setDayCell(week, day, lastDay, displayedCalendar.get(Calendar.MONTH) - 1, displayedCalendar.get(Calendar.YEAR))
                    dayInCurrentMonth[week][day] = false
                } else if (week == 0 && day < firstDayOffset - colPos) {
                    // Example: Sunday-first layout with the month starting Wednesday (4). Cells 0
                    // to 2 satisfy day < 3 and get max - 4 + day + 2, which for a 31-day previous
                    // month is 29, 30 and 31.
                    lastDay = maxDaysInPreviousMonth - firstDayOffset + day + colIncrement
                    setDayCell(week, day, lastDay, displayedCalendar.get(Calendar.MONTH) - 1, displayedCalendar.get(Calendar.YEAR))
                    dayInCurrentMonth[week][day] = false
                } else if (currentMonthDay > days_in_month - 1) {
                    // Every day of the displayed month is placed, so the remaining cells count up
                    // from the 1st of the next month.
                    nextMonthDay++
                    lastDay = nextMonthDay
                    setDayCell(week, day, lastDay, displayedCalendar.get(Calendar.MONTH) + 1, displayedCalendar.get(Calendar.YEAR))
                    dayInCurrentMonth[week][day] = false
                } else {
                    // The counter increases before use, so the first current-month cell shows 1.
                    currentMonthDay++
                    lastDay = currentMonthDay
                    setDayCell(week, day, lastDay, displayedCalendar.get(Calendar.MONTH), displayedCalendar.get(Calendar.YEAR))
                    dayInCurrentMonth[week][day] = true
                }
                var isCurrentDateInCalendar = false
                // Only the first cell matching displayedCalendar's day and month becomes the
                // selected cell; startIndexFound stops later matches.
                if (lastDay == displayedCalendar.get(Calendar.DAY_OF_MONTH) && dayMonths[week][day] == displayedCalendar.get(Calendar.MONTH) && !startIndexFound) {
                    selectedRow = week
                    selectedColumn = day
                    startIndexFound = true
                    isCurrentDateInCalendar = true
                }
                highlightToday(week, day, lastDay)
                val day_cal =
                    Calendar.getInstance()
                // Uses displayedCalendar's year with the cell's stored month, so a month of -1 or
                // 12 rolls into the neighbouring year. The time fields are zeroed so date
                // comparisons against stored lists match exactly.
                day_cal.set(displayedCalendar.get(Calendar.YEAR), dayMonths[week][day], lastDay)
                day_cal[Calendar.HOUR_OF_DAY] = 0
                day_cal[Calendar.MINUTE] = 0
                day_cal[Calendar.SECOND] = 0
                day_cal[Calendar.MILLISECOND] = 0
                val day_date = day_cal.time
                // Pregnancy record covering this day, or null; styleDayCell needs it for type-6
                // artwork.
                val pd = PregnancyHelper.findPregnancyAt(day_date.time, userData?.pregnancyDataList)
                val status = preferences.getDayStatusWithPregnancy(
                    day_date, userData?.startDateList, userData?.endDateList,
                    userData?.pregnancyDataList, userData?.pregnancyEndDateList
                )
                dayTypes[week][day] = status
                // These preference fields are read right after getDayStatusWithPregnancy for this
                // day, before the next day's call, so each cell stores the values present at that
                // moment.
                dayStatus[week][day] = preferences.dayInCycle
                dayScores[week][day] = preferences.currentCycleLength.toInt()
                dayPredicted[week][day] = preferences.isValidCycle
                val dateString = dateFormat?.format(day_date)
                // The next-day check runs only for type 1; styleDayCell uses it to decide whether
                // to draw the start range background.
                val nextAllowed = if (status == 1) {
                    prepareActionsHelper().isNextDayAllowed(
                        status, day_cal, userData?.startDateList, userData?.endDateList
                    )
                } else {
                    false
                }
                // True when a type-2 day equals one of the stored end dates exactly, which selects
                // the end-of-range background in styleDayCell.
                val isEndFlow = if (status == 2) {
                    val endDates = userData?.endDateList
                    endDates?.firstOrNull { it == day_date } != null
                } else false
                // The notes lookup is keyed by account and the dd-MMM-yyyy string, so a null
                // dateFormat would pass a null key.
                val notesData = calendarDatabase.getAllNotesDataFromDatabase(activeAccount, dateString)
                // The lookup result is cast to a list of UserProfileData before its first record
                // is applied to the cell.
                applyDayDataFromNotes(notesData as List<UserProfileData>, week, day)
                // isCurrentMonth is true during a full render, so range backgrounds on the cell
                // layouts are drawn here and nowhere else.
                styleDayCell(
                    day_date,
                    week,
                    day,
                    isCurrentDateInCalendar,
                    isEndFlow,
                    true,
                    nextAllowed,
                    pd
                )
            }
        }
        calendarDatabase.closeDatabase()
        // The header shows the displayed month's short name from the locale's DateFormatSymbols,
        // and the year formatted with Locale.US digits.
        binding?.calendarPanel?.txtMonth?.setText(shortMonthNames[displayedCalendar.get(Calendar.MONTH)])
        binding?.calendarPanel?.txtYear?.setText(
            String.format(Locale.US, "%d", displayedCalendar.get(Calendar.YEAR))
        )
    }

    //Animation to move to next month
    private fun showNextMonth(isActivated: Boolean) {
        // With isActivated true, displayedCalendar was already moved by a tap, so only the flip
        // animation and refetch run. Otherwise week view moves seven days and month view moves one
        // month.
        binding?.let { b ->
            b.calendarPanel.flipview.setInAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.alpha
                )
            )
            b.calendarPanel.flipview.setInAnimation(CycleAppUtils.slideInFromRight())
            b.calendarPanel.flipview.setOutAnimation(CycleAppUtils.slideOutToLeft())
            b.calendarPanel.flipview.showNext()
            if (!isActivated) {
                if (isWeekView) {
                    displayedCalendar.add(Calendar.DAY_OF_MONTH, 7)
                } else {
                    // After moving a month, the day becomes today's day of month if the new month
                    // is the current one, otherwise the 1st. For example, stepping into the
                    // current month on the 18th selects the 18th.
                    displayedCalendar.add(Calendar.MONTH, 1)
                    if (displayedCalendar.get(Calendar.MONTH) == Calendar.getInstance()
                            .get(Calendar.MONTH) && displayedCalendar.get(
                            Calendar.YEAR
                        ) == Calendar.getInstance().get(Calendar.YEAR)
                    ) displayedCalendar.set(
                        displayedCalendar.get(Calendar.YEAR),
                        displayedCalendar.get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    ) else displayedCalendar.set(
                        displayedCalendar.get(Calendar.YEAR),
                        displayedCalendar.get(Calendar.MONTH),
                        1
                    )
                }
            }
            // Redraws the grid for the new date; the header text below is set at once, without
            // waiting for the load.
            fetchUserDataFromDB()
            b.calendarPanel.txtMonth.setText(shortMonthNames[displayedCalendar.get(Calendar.MONTH)])
            b.calendarPanel.txtYear.setText(
                String.format(
                    Locale.US,
                    "%d",
                    displayedCalendar.get(Calendar.YEAR)
                )
            )
        }
    }

    //Animation to move to previous month
    private fun showPreviousMonth(isActivated: Boolean) {
        // Mirror of showNextMonth: the date moves first, then the view flips backwards with the
        // left-sliding animations.
        binding?.let { b ->
            if (!isActivated) {
                if (isWeekView) {
                    displayedCalendar.add(Calendar.DAY_OF_MONTH, -7)
                } else {
                    displayedCalendar.add(Calendar.MONTH, -1)
                }
            }
            b.calendarPanel.flipview.setInAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.alpha
                )
            )
            b.calendarPanel.flipview.setInAnimation(CycleAppUtils.slideInFromLeft())
            b.calendarPanel.flipview.setOutAnimation(CycleAppUtils.slideOutToRight())
            b.calendarPanel.flipview.showPrevious()
            // The same day rule as moving forward applies: today's day of month if the result is
            // the current month, otherwise the 1st. It is skipped in week view and for tap-driven
            // flips.
            if (!isWeekView && !isActivated) {
                if (displayedCalendar.get(Calendar.MONTH) == Calendar.getInstance()
                        .get(Calendar.MONTH) && displayedCalendar.get(
                        Calendar.YEAR
                    ) == Calendar.getInstance().get(Calendar.YEAR)
                ) displayedCalendar.set(
                    displayedCalendar.get(Calendar.YEAR),
                    displayedCalendar.get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                ) else displayedCalendar.set(
                    displayedCalendar.get(Calendar.YEAR),
                    displayedCalendar.get(Calendar.MONTH),
                    1
                )
            }
            fetchUserDataFromDB()
            b.calendarPanel.txtMonth.setText(shortMonthNames[displayedCalendar.get(Calendar.MONTH)])
            b.calendarPanel.txtYear.setText(
                String.format(
                    Locale.US,
                    "%d",
                    displayedCalendar.get(Calendar.YEAR)
                )
            )
        }
    }

    /**
     * Draws only row 0 as the seven days of the week containing displayedCalendar, starting on
     * Monday or Sunday according to the stored preference. It then rebuilds the weekday header,
     * hides rows 1 to 5 and refreshes the notes view.
     */
    private fun renderWeekView() {
        for (i in 0..6) resetDayCell(0, i)
        val weekDay: Calendar
        // Both branches use Locale.US, so only the explicit firstDayOfWeek decides where the week
        // begins, whatever the device locale.
        if (PreferenceUtils.getIntValue(this, "IsWeekStartOnMonday", 0) == 1) {
            weekDay = Calendar.getInstance(Locale.US)
            weekDay.firstDayOfWeek = Calendar.MONDAY
            weekDay.minimalDaysInFirstWeek = 4
            weekDay[displayedCalendar.get(Calendar.YEAR), displayedCalendar.get(Calendar.MONTH)] =
                displayedCalendar.get(Calendar.DAY_OF_MONTH)
            // Reading a field makes the calendar recompute before the weekday is changed
            weekDay[Calendar.DAY_OF_MONTH]
            // Setting the weekday moves to the start of the same week. For example, a Thursday the
            // 10th becomes Monday the 7th here, or Sunday the 6th in the other branch, and the
            // result can fall in the previous month.
            weekDay[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            val weekStartDay = weekDay[Calendar.DAY_OF_MONTH]
            // Sets year, month and day again from the resolved values, so weekDay holds a plain
            // date before the loop adds one day per column.
            weekDay[weekDay[Calendar.YEAR], weekDay[Calendar.MONTH]] = weekStartDay
        } else {
            weekDay = Calendar.getInstance(Locale.US)
            weekDay.firstDayOfWeek = Calendar.SUNDAY
            weekDay.minimalDaysInFirstWeek = 4
            weekDay[displayedCalendar.get(Calendar.YEAR), displayedCalendar.get(Calendar.MONTH)] =
                displayedCalendar.get(Calendar.DAY_OF_MONTH)
            // Reading a field makes the calendar recompute before the weekday is changed
            weekDay[Calendar.DAY_OF_MONTH]
            weekDay[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            val weekStartDay = weekDay[Calendar.DAY_OF_MONTH]
            weekDay[weekDay[Calendar.YEAR], weekDay[Calendar.MONTH]] = weekStartDay
        }
        val calendarDatabase = LocalDatabase(this)
        calendarDatabase.openDatabase()
        var startIndexFound = false
        for (colPos in 0..6) {
            // Pattern "d" gives the day of month without padding, which is parsed back into an int
            // for the cell number.
            val sdf = SimpleDateFormat("d", Locale.US)
            val currentDateTime = weekDay.time
            val dateString = sdf.format(currentDateTime)
            setDayCell(0, colPos, dateString.toInt(), weekDay[Calendar.MONTH], weekDay[Calendar.YEAR])
            var todaySet = false
            // The column whose day and month match displayedCalendar becomes the selected cell,
            // and startIndexFound keeps that to one column.
            if (dateString.toInt() == displayedCalendar.get(Calendar.DAY_OF_MONTH) && dayMonths[0][colPos] == displayedCalendar.get(
                    Calendar.MONTH
                ) && !startIndexFound
            ) {
                selectedRow = 0
                selectedColumn = colPos
                todaySet = true
                startIndexFound = true
            }
            highlightToday(0, colPos, dateString.toInt())
            val day_cal = Calendar.getInstance(Locale.US)
            // Month comes from the cell's stored month, so a week crossing into the next month
            // gets that month from weekDay. The time fields are zeroed before the status and notes
            // lookups.
            day_cal[weekDay[Calendar.YEAR], dayMonths[0][colPos]] = dateString.toInt()
            day_cal[Calendar.HOUR_OF_DAY] = 0
            day_cal[Calendar.MINUTE] = 0
            day_cal[Calendar.SECOND] = 0
            day_cal[Calendar.MILLISECOND] = 0
            val dayDate = day_cal.time
            val pd = PregnancyHelper.findPregnancyAt(dayDate.time, userData?.pregnancyDataList)
            val status = preferences.getDayStatusWithPregnancy(
                dayDate, userData?.startDateList, userData?.endDateList,
                userData?.pregnancyDataList, userData?.pregnancyEndDateList
            )

            // Mark the days that belong to the displayed month
            if (day_cal[Calendar.MONTH] == displayedCalendar.get(Calendar.MONTH)) {
                dayInCurrentMonth[0][colPos] = true
            } else {
                dayInCurrentMonth[0][colPos] = false
            }
            // Same per-cell storage as in renderMonthView; the preference fields are read right
            // after this day's status call.
            dayTypes[0][colPos] = status
            dayStatus[0][colPos] = preferences.dayInCycle
            dayScores[0][colPos] = preferences.currentCycleLength.toInt()
            dayPredicted[0][colPos] = preferences.isValidCycle
            val dayDateString = dateFormat?.format(dayDate)

            var nextAllowed = false
            if (status == 1) {
                nextAllowed = prepareActionsHelper().isNextDayAllowed(
                    status, day_cal, userData?.startDateList, userData?.endDateList
                )
            }
            val isEndFlow = if (status == 2) {
                val endDates = userData?.endDateList
                endDates?.firstOrNull { it == dayDate } != null
            } else false
            val notesData = calendarDatabase.getAllNotesDataFromDatabase(activeAccount, dayDateString)
            applyDayDataFromNotes(notesData as List<UserProfileData>, 0, colPos)
            styleDayCell(dayDate, 0, colPos, todaySet, isEndFlow, true, nextAllowed, pd)
            // Moves to the next column's date; Calendar.add carries over month and year ends.
            weekDay.add(Calendar.DATE, 1)
        }
        calendarDatabase.closeDatabase()
        // Rebuild the weekday header
        buildWeekHeader()
        binding?.calendarPanel?.txtMonth?.setText(shortMonthNames[displayedCalendar.get(Calendar.MONTH)])
        binding?.calendarPanel?.txtYear?.setText(
            String.format(Locale.US, "%d", displayedCalendar.get(Calendar.YEAR))
        )
        // Rows 1 to 5 and their cells are hidden; renderMonthView shows the rows again on the next
        // full render.
        var rowPos = 1
        while (rowPos < 6) {
            weekRows[rowPos]?.setVisibility(View.GONE)
            var colPos = 0
            while (colPos < 7) {
                dayLayouts[rowPos][colPos]?.setVisibility(View.GONE)
                colPos++
            }
            rowPos++
        }
        // Loads the notes panel for the selected date after the week row is drawn.
        binding?.nview?.refreshData(displayedCalendar.time, null, false)
    }

    /**
     * Switches to the one-week layout: it loads the notes panel, stretches the bottom layout below
     * the calendar, shows the summary and hides the events panel. It then refetches, and
     * onUserDataLoaded draws the week because isWeekView is now true.
     */
    private fun expandCalendar(animate: Boolean) {
        binding?.let { b ->
            b.nview.refreshData(displayedCalendar.time, null, false)
            // Must be set before fetchUserDataFromDB below, because the render choice is made when
            // the data arrives.
            isWeekView = true
            val layoutParam = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The bottom layout now fills the space under the calendar instead of hugging the
            // bottom edge as in collapseCalendar.
            layoutParam.addRule(RelativeLayout.BELOW, R.id.calendar_parent_layout)
            b.bottomParentLayout.setLayoutParams(layoutParam)
            b.summaryView.visibility = View.VISIBLE
            b.parentLayout.visibility = View.VISIBLE
            b.rlOtherEvents.visibility = View.GONE
            b.tvTodaysLog.setBackgroundColor(ContextCompat.getColor(this, R.color.flow_fill_color))
            b.tvOtherEvents.setBackgroundColor(Color.TRANSPARENT)
            b.imageArrow.setBackgroundResource(R.drawable.arrow_expand_calendar)
            b.progressInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_big)
            // The diary tab click passes false, so switching tabs changes the layout without a
            // slide.
            if (animate) {
                if (isLongAnimation) {
                    val bottomUpAnim =
                        CycleAppUtils.getSlideAnimationMedium(this, true)
                    b.bottomParentLayout.setAnimation(bottomUpAnim)
                    AppLogger.logInfo("CAL", "Long anim")
                } else {
                    val bottomUpAnim =
                        CycleAppUtils.getSlideAnimation(this, true)
                    b.bottomParentLayout.setAnimation(bottomUpAnim)
                    AppLogger.logInfo("CAL", "short anim")
                }
            }
            fetchUserDataFromDB()
        }
    }

    /**
     * Data is built on the IO dispatcher and rendered on Main. Each call starts its own job in
     * lifecycleScope, so jobs end with the activity. A new call cancels the previous job, so only
     * the latest request renders.
     */
    private fun fetchUserDataFromDB() {
        // The spinner stays up until onUserDataLoaded hides it, including when the builder returns
        // null.
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.progressBar?.bringToFront()
        // The date is captured before the coroutine starts, so a later change to displayedCalendar
        // does not change what this job loads.
        val requestedDate = displayedCalendar.time
        fetchJob?.cancel()
        fetchJob = lifecycleScope.launch(Dispatchers.IO) {
            val userData = fetchUserDataTask.buildUserData(requestedDate)
            withContext(Dispatchers.Main) {
                onUserDataLoaded(userData)
            }
        }
    }

    /**
     * Only the first record is used. Love is kept only for 1..3, and zero counts and empty strings
     * leave the cell's reset value in place. The row keeps love in periodLength, mucus in ageGroup
     * and the pill in lastPeriodDay.
     */
    private fun applyDayDataFromNotes(
        calendarLog: List<UserProfileData>,
        row: Int,
        col: Int
    ) {
        if (calendarLog.isNotEmpty()) {
            val loveValue = calendarLog[0].periodLength
            // A stored love value of 5, for example, is ignored and the cell keeps 0, so
            // styleDayCell draws no love artwork for it.
            if (loveValue == 1 || loveValue == 2 || loveValue == 3) {
                dayLoveValues[row][col] = loveValue
            }
            val mucusValue = calendarLog[0].ageGroup
            if (mucusValue != 0) {
                dayMucusValues[row][col] = mucusValue
            }
            val pillValue = calendarLog[0].lastPeriodDay
            if (pillValue != 0) {
                dayPillFlags[row][col] = pillValue
            }
            val weightValue = calendarLog[0].weightData
            // A null field also passes this check and is stored as null, which styleDayCell treats
            // as empty.
            if ("" != weightValue) {
                dayWeights[row][col] = weightValue
            }
            val bbtValue = calendarLog[0].tempData
            if ("" != bbtValue) {
                dayTemperatures[row][col] = bbtValue
            }
            val noteValue = calendarLog[0].noteData
            if ("" != noteValue) {
                dayNotes[row][col] = noteValue
            }
            val symptomsValue = calendarLog[0].symptomData
            if ("" != symptomsValue) {
                daySymptoms[row][col] = symptomsValue
            }
            val moodValue = calendarLog[0].moodData
            if ("" != moodValue) {
                dayMoods[row][col] = moodValue
            }
        }
    }

    /**
     * The add-event row is always given priority -2, with the AddEvent string as both title and
     * formatted text.
     */
    private fun createAddEventItem(): MessageItem {
        val addEvent = MessageItem()
        addEvent.setPriority(-2)
        addEvent.setTitle(resources.getString(R.string.AddEvent))
        addEvent.setFormattedText(
            CycleAppUtils.fromHtml(
                resources.getString(R.string.AddEvent)
            )
        )
        return addEvent
    }

    /**
     * Attaches the presenter to this activity before returning it, so callers can use it for
     * isNextDayAllowed right away.
     */
    private fun prepareActionsHelper(): CalendarPresenter {
        calendarActionsHelper.attach(this, this)
        return calendarActionsHelper
    }

    /**
     * Draws one cell from the arrays filled during rendering. isSelectedMonth marks the
     * highlighted selection (clicked artwork, white text). isCurrentMonth is true only during a
     * full render and allows the layout-level range backgrounds. Within each type, artwork
     * priority is love, then any other logged data, then plain.
     */
    fun styleDayCell(
        selectedDate: Date, week: Int, day: Int,
        isSelectedMonth: Boolean,
        isEndFlow: Boolean,
        isCurrentMonth: Boolean,
        nextAllowed: Boolean,
        pd: PregnancyData?
    ) {
        val dayType = dayTypes[week][day]
        // The elvis operator binds tighter than >, so this reads (length ?: 0) > 0, and a null
        // value counts as absent.
        val hasNotes = dayNotes[week][day]?.length ?: 0 > 0
        val hasWeight = dayWeights[week][day]?.length ?: 0 > 0
        val hasTemp = dayTemperatures[week][day]?.length ?: 0 > 0
        val pillFlag = dayPillFlags[week][day]
        // Only a pill flag of exactly 1 counts as logged data.
        val hasPill = pillFlag == 1
        val hasSymptoms = daySymptoms[week][day]?.length ?: 0 > 0
        val hasMoods = dayMoods[week][day]?.length ?: 0 > 0
        val loveValue = dayLoveValues[week][day]
        val mucusValue = dayMucusValues[week][day]
        // -1 is the reset mark from resetDayCell. Cells skipped by a render, such as hidden rows
        // in week view, return here before any artwork or summary change.
        if (dayType < 0) return
        val dayCell = dayLayouts[week][day]?.getChildAt(0) as Button
        // Alpha is reset first because the same cell can be dimmed by an earlier call and then
        // restyled as selected.
        dayCell.setAlpha(1.0f)
        // Any logged value other than love selects the "notes" artwork variant; love takes
        // precedence over it.
        val hasOtherMetrics =
            hasNotes || hasWeight || hasTemp || hasPill || hasSymptoms || hasMoods || mucusValue != 0
        when (dayType) {
            // Types 0 and 7 share the same "active" artwork; they differ only in the summary
            // branch below.
            0, 7 -> if (isSelectedMonth) {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_active_clicked_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_active_clicked_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_active_clicked)
                dayCell.setTextColor(Color.WHITE)
            } else {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_active_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_active_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_active)
                dayCell.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                // Days outside the displayed month are dimmed to half opacity unless selected.
                if (!dayInCurrentMonth[week][day]) {
                    dayCell.setAlpha(0.5f)
                }
            }

            1 -> {
                // The day's number shows on a start cell as on the other period days.
                dayCell.setTextColor(if (isSelectedMonth) Color.WHITE else ContextCompat.getColor(this, R.color.color_black))
                // The range background is set on the parent layout, not the button, and only
                // during a full render when isNextDayAllowed returned false.
                if (isCurrentMonth && !nextAllowed) {
                    dayLayouts[week][day]?.setBackgroundResource(R.drawable.cycle_start_red_left)
                }
                if (isSelectedMonth) {
                    if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_start_clicked_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                        R.drawable.bitmap_start_clicked_notes
                    ) else dayCell.setBackgroundResource(R.drawable.bitmap_start_clicked)
                } else {
                    if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_start_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                        R.drawable.bitmap_start_notes
                    ) else dayCell.setBackgroundResource(R.drawable.bitmap_start)
                }
                if (!dayInCurrentMonth[week][day]) {
                    dayCell.setAlpha(0.5f)
                }
            }

            2 -> {
                if (isSelectedMonth) {
                    if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_cycle_clicked_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                        R.drawable.bitmap_cycle_clicked_notes
                    ) else dayCell.setBackgroundResource(R.drawable.bitmap_cycle_clicked)
                    dayCell.setTextColor(Color.WHITE)
                } else {
                    if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_cycle_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                        R.drawable.bitmap_cycle_notes
                    ) else dayCell.setBackgroundResource(R.drawable.bitmap_cycle)
                    dayCell.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                    if (!dayInCurrentMonth[week][day]) {
                        dayCell.setAlpha(0.5f)
                    }
                }
                // Only full renders redraw the range strip behind period days; tap restyles keep
                // whatever strip the last render left.
                if (isCurrentMonth) {
                    if (isEndFlow) dayLayouts[week][day]?.setBackgroundResource(R.drawable.cycle_end_right) else dayLayouts[week][day]?.setBackgroundResource(
                        R.drawable.cycle_flow_rect
                    )
                }
            }

            3 -> if (isSelectedMonth) {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_safe_clicked_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_safe_clicked_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_safe_clicked)
                dayCell.setTextColor(Color.WHITE)
            } else {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_safe_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_safe_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_safe)
                dayCell.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                if (!dayInCurrentMonth[week][day]) {
                    dayCell.setAlpha(0.5f)
                }
            }

            4 -> if (isSelectedMonth) {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_unsafe_clicked_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_unsafe_clicked_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_unsafe_clicked)
                dayCell.setTextColor(Color.WHITE)
            } else {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_unsafe_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_unsafe_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_unsafe)
                dayCell.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                if (!dayInCurrentMonth[week][day]) {
                    dayCell.setAlpha(0.5f)
                }
            }

            5 -> if (isSelectedMonth) {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_fertile_clicked_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_fertile_clicked_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_fertile_clicked)
                dayCell.setTextColor(Color.WHITE)
            } else {
                if (loveValue != 0) dayCell.setBackgroundResource(R.drawable.bitmap_fertile_love) else if (hasOtherMetrics) dayCell.setBackgroundResource(
                    R.drawable.bitmap_fertile_notes
                ) else dayCell.setBackgroundResource(R.drawable.bitmap_fertile)
                dayCell.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                if (!dayInCurrentMonth[week][day]) {
                    dayCell.setAlpha(0.5f)
                }
            }

            6 -> {
                // Type 6 changes artwork only when a pregnancy record and its end date exist;
                // otherwise the neutral look from setDayCell stays.
                if (pd != null) {
                    val pregDueDate = pd.pregEndDateAsDate
                    val pregStatus = pd.pregStatus
                    if (pregDueDate != null) {
                        // Compares exact milliseconds, which matches because the render paths zero
                        // the time fields. A pregStatus of 0 never counts as the due date.
                        val isPregDueDate = selectedDate.time == pregDueDate.time && pregStatus != 0
                        if (isSelectedMonth) {
                            when {
                                loveValue != 0 -> dayCell.setBackgroundResource(
                                    if (isPregDueDate) R.drawable.bitmap_pregnant_due_clicked_love
                                    else R.drawable.bitmap_pregnant_clicked_love
                                )
                                hasOtherMetrics -> dayCell.setBackgroundResource(
                                    if (isPregDueDate) R.drawable.bitmap_pregnant_duedate_clicked_note
                                    else R.drawable.bitmap_pregnant_clicked_note
                                )
                                isPregDueDate -> dayCell.setBackgroundResource(R.drawable.bitmap_pregnant_duedate_clicked)
                                else -> dayCell.setBackgroundResource(R.drawable.bitmap_pregnant_clicked)
                            }
                            // On the due date the number is made transparent, so only the due-date
                            // artwork shows.
                            if (isPregDueDate) dayCell.setTextColor(Color.TRANSPARENT)
                            else dayCell.setTextColor(Color.WHITE)
                        } else {
                            when {
                                loveValue != 0 -> dayCell.setBackgroundResource(
                                    if (isPregDueDate) R.drawable.bitmap_pregnant_duedate_love
                                    else R.drawable.bitmap_pregnant_love
                                )
                                hasOtherMetrics -> dayCell.setBackgroundResource(
                                    if (isPregDueDate) R.drawable.bitmap_pregnant_duedate_note
                                    else R.drawable.bitmap_pregnant_note
                                )
                                isPregDueDate -> dayCell.setBackgroundResource(R.drawable.bitmap_pregnant_duedate)
                                else -> dayCell.setBackgroundResource(R.drawable.bitmap_pregnant)
                            }
                            if (isPregDueDate) {
                                dayCell.setTextColor(Color.TRANSPARENT)
                            } else {
                                dayCell.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                                if (!dayInCurrentMonth[week][day]) {
                                    dayCell.setAlpha(0.5f)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the highlighted cell updates the summary area under the calendar; unselected
        // restyles leave it as it is.
        if (isSelectedMonth) {
            binding?.let { b ->
                if (dayType == 6 && pd != null) {
                    // Without a start date for the pregnancy, no week or day count can be
                    // computed, so the whole summary update is skipped.
                    val pregLmp = pd.lmpAsDate ?: return@let
                    val pregStatus = pd.pregStatus

                    val weekText = getString(R.string.PregnancyWeekText) + " " +
                            PregnancyHelper.getWeekOfPregnancy(selectedDate, pregLmp)
                    val daysLeftText = getString(R.string.PregnancyDaysLeftText) + " " +
                            PregnancyHelper.getDaysRemaining(selectedDate, pregLmp)

                    b.cycleStageImage.visibility = View.GONE
                    b.textDate.text = weekText
                    b.txtProgress.text = daysLeftText
                    b.cycleStageText.text = PregnancyHelper.getTrimesterName(this, selectedDate, pregLmp)
                    b.cycleStageText.setTextColor(ContextCompat.getColor(this, R.color.pregnancy_color))

                    // On the record's last day, the progress text is hidden and the stage text
                    // shows the arrival message instead of the trimester.
                    if (PregnancyHelper.isLastDayOfType(selectedDate, pd)) {
                        b.txtProgress.visibility = View.GONE
                        b.cycleStageImage.visibility = View.VISIBLE
                        b.cycleStageImage.setBackgroundResource(R.drawable.rounded_edges_purple)
                        b.cycleStageText.text = getString(R.string.BabyArrivedWithoutQuestionMark)
                    } else {
                        // pregStatus values 0 and 2 hide the days-left line; any other value shows
                        // it.
                        if (pregStatus == 0 || pregStatus == 2) {
                            b.txtProgress.visibility = View.GONE
                        } else {
                            b.txtProgress.visibility = View.VISIBLE
                        }
                    }
                } else if (dayType == 7) {
                    // Type 7 shows the plain date and either the overdue text, when past the
                    // in-progress due date, or the not-tracking stage with a blank progress line.
                    b.textDate.text =
                        CycleAppUtils.createDateFormat(
                            "dd MMM",
                            sharedPrefs.getLocale(this)
                        )
                            .format(displayedCalendar.time)
                    val user = userData
                    if (user != null && PregnancyHelper.isPastDueDate(
                            this,
                            selectedDate,
                            user.inProgressPregnancyData
                        )
                    ) {
                        b.txtProgress.visibility = View.VISIBLE
                        b.txtProgress.setText(R.string.OverDueText)
                        b.cycleStageImage.visibility = View.GONE
                        b.cycleStageText.visibility = View.GONE
                    } else {
                        b.txtProgress.visibility = View.INVISIBLE
                        b.cycleStageImage.visibility = View.VISIBLE
                        b.cycleStageImage.setBackgroundResource(R.drawable.rounded_edges_null)
                        b.cycleStageText.setText(getString(R.string.CycleStageNotTracking))
                        b.cycleStageText.setTextColor(ContextCompat.getColor(this, R.color.page_header_color))
                    }
                } else {
                    b.cycleStageText.visibility = View.VISIBLE
                    b.cycleStageText.setTextColor(ContextCompat.getColor(this, R.color.page_header_color))
                    b.cycleStageImage.visibility = View.VISIBLE

                    // Other types hand the stored type, cycle day, cycle length and prediction
                    // flag to the presenter, which fills the three summary views.
                    calendarActionsHelper.attach(this, this)
                    calendarActionsHelper.updateDayView(
                        false, dayPredicted[week][day],
                        displayedCalendar, dayTypes[week][day], dayStatus[week][day],
                        dayScores[week][day], b.txtProgress,
                        b.cycleStageText, b.cycleStageImage
                    )
                    // The header and open panel are refreshed after every selection of a
                    // non-pregnancy cell, which can also reload device events.
                    updateMonthHeaderAndDetails()
                }
            }
        }
    }

    /**
     * Clears one cell's data before a render. -1 marks type, status, score and date as unset, and
     * zeros and empty strings mark nothing logged.
     */
    private fun resetDayCell(r: Int, c: Int) {
        dayStatus[r][c] = -1
        dayTypes[r][c] = -1
        dayScores[r][c] = -1
        dayLoveValues[r][c] = 0
        dayMucusValues[r][c] = 0
        dayPillFlags[r][c] = 0
        dayWeights[r][c] = ""
        dayTemperatures[r][c] = ""
        dayNotes[r][c] = ""
        daySymptoms[r][c] = ""
        dayMoods[r][c] = ""
        dayMonths[r][c] = -1
        dayYears[r][c] = -1
    }

    /**
     * Creates the 42 cell views once in onCreate and stores them in weekRows and dayLayouts; all
     * renders only restyle these existing views.
     */
    private fun buildDayGrid() {
        val intentsLayParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1f
        )
        for (row in 0 until 6) {
            weekRows[row] = LinearLayout(this)
            // With a weight sum of 7 and each child weighted 1, the seven cells share the row
            // width equally.
            weekRows[row]?.weightSum = 7f
            binding?.calendarPanel?.calendarButtonLayout?.addView(weekRows[row], intentsLayParam)

            for (col in 0 until 7) {
                dayLayouts[row][col] = RelativeLayout(this)
                val inflater = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater?) ?: continue

                // Each cell is inflated from cal_button, whose Button is child 0, the one the rest
                // of the class reads through getChildAt(0).
                dayLayouts[row][col] = inflater.inflate(
                    R.layout.cal_button, weekRows[row], false
                ) as RelativeLayout
                val myBut = dayLayouts[row][col]?.findViewById<Button>(R.id.btn_cal)
                myBut?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.calendar_but_text_size).toInt().toFloat()
                )
                myBut?.typeface = boldFont
                weekRows[row]?.addView(dayLayouts[row][col], intentsLayParam)

                // Button and layout both get the listeners, so a touch on either reaches onTouch
                // and onLongClick, and onTouch records the layout in both cases.
                myBut?.setOnLongClickListener(this)
                myBut?.setOnClickListener(this)
                myBut?.setOnTouchListener(this)

                dayLayouts[row][col]?.setOnLongClickListener(this)
                dayLayouts[row][col]?.setOnClickListener(this)
                dayLayouts[row][col]?.setOnTouchListener(this)

                // The tag tells resolveTappedDate which array slot belongs to the touched layout.
                dayLayouts[row][col]?.tag = RowColPosition(row, col)
            }
        }
    }

    /**
     * Shows the starting month and year before the first data load finishes; it needs
     * shortMonthNames and currentMonth from initCalendarState.
     */
    private fun setupMonthHeader() {
        binding?.let { b ->
            b.calendarPanel.txtMonth.typeface = boldFont
            b.calendarPanel.txtMonth.text = shortMonthNames[currentMonth]

            b.calendarPanel.txtYear.text =
                String.format(Locale.US, "%d", displayedCalendar.get(Calendar.YEAR))
            b.calendarPanel.txtYear.typeface = boldFont
        }
    }

    /**
     * Builds the weekday name row. It removes the previous row first, because renderWeekView calls
     * this on every week render.
     */
    private fun buildWeekHeader() {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1f
        )
        val weekHeaderList = LinearLayout(this)
        weekHeaderList.weightSum = 7f

        binding?.calendarPanel?.weekDaysLayout?.removeAllViews()
        binding?.calendarPanel?.weekDaysLayout?.addView(weekHeaderList, layoutParams)
        val weekdayNames = CycleAppUtils.getWeekDayNames(this)
        // Expects at most seven names, one for each label slot in weekDayLabels, in the order
        // getWeekDayNames returns them.
        weekdayNames.forEachIndexed { index, s ->
            weekDayLabels[index] = TextView(this)
            weekDayLabels[index]?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.calendar_week_text_size).toInt().toFloat()
            )
            weekDayLabels[index]?.typeface = boldFont
            weekDayLabels[index]?.gravity = Gravity.CENTER
            weekDayLabels[index]?.setTextColor(ContextCompat.getColor(this, R.color.cal_dark_grey))
            weekDayLabels[index]?.text = s
            weekHeaderList.addView(weekDayLabels[index], layoutParams)
        }

    }

    /**
     * Marks the exit transition with first value 3 before leaving through exitApplication, the
     * same as the back button in the panel.
     */
    override fun onBackPressed() {
        mAnimationHandler.setFirst(3)
        exitApplication()
    }

    /**
     * Opens the calendar chooser after read access is granted, tagging the intent with the
     * permission name.
     */
    private fun openCalendarSelection() {
        val intentExtra = Intent(this, CalendarSelectionActivity::class.java)
        intentExtra.putExtra(
            "PERMISSION_NAME",
            "READ_CAL_PERMISSION"
        )
        intentExtra.putExtra(
            "Key_Intent",
            "Value_Intent"
        )
        NavigationIntents.startIntentWithAppLock(
            this,
            intentExtra,
            true
        )
    }

    /**
     * Adds double-tap and confirmed single-tap handling to the detector created in
     * initCalendarState, so this must run after that method.
     */
    private fun setupGestureListener() {
        gestureDetector?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            // A double tap selects the touched day and opens the week view with animation; the
            // renders that follow highlight it.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                resolveTappedDate()
                expandCalendar(true)
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return false
            }

            // Moves the highlight: restyle the old selection as unselected, resolve the tapped
            // cell, style it as selected, then store its position.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (userData != null) {
                    // This first restyle uses displayedCalendar before resolveTappedDate changes
                    // it, so the old cell is drawn with its own date.
                    val displayedStatus =
                        prepareActionsHelper().isNextDayAllowed(
                            dayTypes[selectedRow][selectedColumn], displayedCalendar,
                            userData?.startDateList,
                            userData?.endDateList
                        )
                    val selectedDate = displayedCalendar.time.time
                    val pd = PregnancyHelper.findPregnancyAt(selectedDate, userData?.pregnancyDataList)
                    styleDayCell(
                        displayedCalendar.time,
                        selectedRow,
                        selectedColumn,
                        false,
                        false,
                        false,
                        displayedStatus,
                        pd
                    )

                    // Changes displayedCalendar to the tapped date and sets tappedPosition, which
                    // the next lines read.
                    resolveTappedDate()
                    val tappedRow = tappedPosition.row
                    val tappedCol = tappedPosition.column

                    val tappedStatus =
                        prepareActionsHelper().isNextDayAllowed(
                            dayTypes[tappedRow][tappedCol], displayedCalendar,
                            userData?.startDateList,
                            userData?.endDateList
                        )
                    // isCurrentMonth is false, so only the button artwork and summary change;
                    // range strips stay as the last render drew them.
                    styleDayCell(
                        displayedCalendar.time,
                        tappedRow,
                        tappedCol,
                        true,
                        false,
                        false,
                        tappedStatus,
                        PregnancyHelper.findPregnancyAt(displayedCalendar.time.time, userData?.pregnancyDataList)
                    )
                    selectedRow = tappedRow
                    selectedColumn = tappedCol

                    // Tapping a dimmed day flips the view. The direction depends on whether the
                    // tapped date is before or after today, and isActivated true keeps the date
                    // already set.
                    if (!dayInCurrentMonth[tappedRow][tappedCol]) {
                        val cal = CycleAppUtils.getTodayCalendar()
                        //To show previous month
                        if (displayedCalendar.time.compareTo(cal.time) < 0) {
                            showPreviousMonth(true)
                        } else if (displayedCalendar.time.compareTo(cal.time) > 0) {
                            showNextMonth(true)
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Sets up date state, formats, fonts, month names, the gesture detector and click listeners,
     * which all later setup steps depend on.
     */
    private fun initCalendarState() {
        sharedPrefs.setDataLoaded(false)
        dateFormat = CycleAppUtils.createDateFormat(
            "dd-MMM-yyyy",
            Locale.US
        )

        // Use the date passed in the intent, if any
        val date = Date()
        // -1 means no date was passed, and the current date is kept.
        val dateValue = intent.getLongExtra("SelectedDate", -1)
        if (dateValue != -1L) {
            date.time = dateValue
        }

        displayedCalendar = Calendar.getInstance()
        displayedCalendar.time = date
        // Zeroing the time makes displayedCalendar equal the midnight dates the renders and
        // pregnancy checks compare against.
        displayedCalendar[Calendar.HOUR_OF_DAY] = 0
        displayedCalendar[Calendar.MINUTE] = 0
        displayedCalendar[Calendar.SECOND] = 0
        displayedCalendar[Calendar.MILLISECOND] = 0

        currentMonth = displayedCalendar.get(Calendar.MONTH)

        binding?.let { b ->
            b.cycleStageText.setTypeface(boldFont)
            b.cycleStageImage.setVisibility(View.VISIBLE)
        }

        // Fetch month names
        shortMonthNames = DateFormatSymbols(sharedPrefs.getLocale(this)).shortMonths
        // This activity is the gesture listener, and setupGestureListener adds the tap callbacks
        // afterwards.
        gestureDetector = GestureDetector(this, this)

        binding?.let { b ->
            // The notes view sets itself up when it is inflated.
            setVisible(b.calendarFloatingActionButton, !sharedPrefs.isPartnerAccount(this))

            b.textDate.typeface = boldFont
            b.tvTodaysLog.typeface = boldFont
            b.tvOtherEvents.typeface = boldFont
            b.txtProgress.typeface = boldFont
            // All these views send their clicks to onClick, which tells them apart by view id.
            b.calendarFloatingActionButton.setOnClickListener(this)
            b.cycleStageText.setOnClickListener(this)
            b.imageArrow.setOnClickListener(this)
            b.tvTodaysLog.setOnClickListener(this)
            b.tvOtherEvents.setOnClickListener(this)
            b.calendarPanel.btnBack.setOnClickListener(this)
            b.bottomClickableLayout.setOnClickListener(this)
            b.calendarPanel.btnPrevMonth.setOnClickListener(this)
            b.calendarPanel.btnNextMonth.setOnClickListener(this)
        }
    }

    /**
     * Builds the help overlay from the current summary: the date, progress text, stage text and
     * its left drawable are copied into the dialog.
     */
    private fun showCalendarHelpDialog(act: Activity) {
        val calHelpInfo = Dialog(act)
        if (calHelpInfo.getWindow() != null) {
            // A window feature has to be requested before setContentView, which is called further
            // down.
            calHelpInfo.requestWindowFeature(Window.FEATURE_NO_TITLE)
            calHelpInfo.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val inflater: LayoutInflater
            val dialogLayout: View

            inflater = act.applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            dialogLayout = inflater.inflate(R.layout.calenda_help_info, findViewById<ViewGroup>(R.id.calendar_help))
            val header = dialogLayout.findViewById<TextView>(R.id.activity_header_text)!!
            header.typeface = regularFont
            header.text = resources.getString(R.string.HelpText)

            val closeDialogButton = dialogLayout.findViewById<ImageView>(R.id.activity_title_right_button)!!
            closeDialogButton.visibility = View.VISIBLE
            closeDialogButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
            closeDialogButton.setOnClickListener { v -> dismissHelpDialog(calHelpInfo, v) }

            val date = dialogLayout.findViewById<TextView>(R.id.text_date)!!
            date.typeface = boldFont
            val dateFormat = SimpleDateFormat("dd MMM ", Locale.US)
            date.text = dateFormat.format(displayedCalendar.time)

            val procress = dialogLayout.findViewById<TextView>(R.id.txt_progress)!!
            procress.typeface = boldFont
            // Copies the summary progress text so the help overlay describes what the user sees on
            // screen.
            if (binding?.txtProgress?.getText() != null)
                procress.text = binding?.txtProgress?.getText()

            val status = dialogLayout.findViewById<TextView>(R.id.txt_status)!!
            status.typeface = boldFont
            if (binding?.cycleStageText?.getText() != null) {
                status.text = binding?.cycleStageText?.getText()

                // Index 0 of getCompoundDrawables is the left drawable, reused as the left icon of
                // the dialog's status line.
                val compundDrawble = binding?.cycleStageText?.getCompoundDrawables()
                if (compundDrawble != null && compundDrawble.size > 0)
                    status.setCompoundDrawablesWithIntrinsicBounds(compundDrawble[0], null, null, null)
            }

            val infoText = dialogLayout.findViewById<TextView>(R.id.cal_info_text)!!
            infoText.typeface = boldFont

            calHelpInfo.setContentView(dialogLayout)
            calHelpInfo.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            calHelpInfo.setCanceledOnTouchOutside(false)
            calHelpInfo.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation
            // The flag is cleared only when the dialog really shows, so a finishing activity gets
            // the help again on a later launch.
            if (!act.isFinishing()) {
                calHelpInfo.show()
                PreferenceUtils.setBooleanValue(act, "ShowCalendarHelp", false)
            }
        }
    }
    /**
     * Runs on Main after each load. It always hides the spinner, and a null result keeps the
     * previous data and skips the redraw.
     */
    internal fun onUserDataLoaded(userData: UserData?) {
        binding?.let { b ->
            b.progressBar.visibility = View.GONE
        }
        userData?.let { user ->
            this.userData = user
            if (isWeekView) {
                renderWeekView()
            } else {
                renderMonthView()
            }
        }
    }

    /**
     * Records which tab opened the bottom panel, "Diary" or "Events", as an analytics event.
     */
    private fun trackCalendarViewed(viewType: String) {
        val eventParams = HashMap<String, String>()
        eventParams["Type"] = viewType
        AnalyticsEvents.sendEventWithParams(this, "DailyCalendarViewed", eventParams)
    }

    // Display device calendar events
    private fun loadDeviceCalendarEvents() {
        // Opens the events tab, then picks a source. With both permissions and an enabled stored
        // read record, it loads device events; with a disabled record, only reminders. It asks for
        // permission when the OS grant or the stored record is missing.
        binding?.let { b ->
            b.rlOtherEvents.visibility = View.VISIBLE
            b.summaryView.visibility = View.GONE
            b.tvOtherEvents.setBackgroundColor(ContextCompat.getColor(this, R.color.flow_fill_color))
            b.tvTodaysLog.setBackgroundColor(Color.TRANSPARENT)
        }
        // Both read and write must be granted; otherwise the runtime request is shown again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
        ) {
            // With both permissions granted, the never-ask-again flag set by an earlier denial is
            // cleared.
            PreferenceUtils.setBooleanValue(
                this,
                "Read_cal_permission_never_ask_again",
                false
            )
            val permissionData = DatabaseFacade().getPermission(
                this,
                activeAccount,
                Manifest.permission.READ_CALENDAR
            )
            if (permissionData != null) {
                if (permissionData.status == "Enabled") {
                    val permissionDataWrite = DatabaseFacade().getPermission(
                        this,
                        activeAccount,
                        Manifest.permission.WRITE_CALENDAR
                    )
                    if (permissionDataWrite != null && permissionDataWrite.status == "Enabled") {
                        // When the stored read and write records hold the same data, only the
                        // device events are loaded; otherwise stored reminders are merged in as
                        // well.
                        if (permissionData.data == permissionDataWrite.data) {
                            loadEventsFromCalendar(permissionData)
                        } else {
                            loadEventsFromAllCalendars(permissionData)
                        }
                    } else {
                        loadEventsFromAllCalendars(permissionData)
                    }
                } else {
                    // The user turned reading off in the app's own setting, so only reminders and
                    // the permission entry are listed.
                    refreshEventList()
                }
            } else {
                // No stored record yet, so the system permission request is shown again.
                requestCalendarPermissions()
            }
        } else {
            requestCalendarPermissions()
        }
    }

    /**
     * Called on every resume: reloads the active account, updates the header for displayedCalendar
     * and starts a fresh data load.
     */
    private fun updateHeaderForActiveMonth() {
        activeAccount =
            PreferenceUtils.getValue(this, "ActiveAccount", "")
        currentMonth = displayedCalendar.get(Calendar.MONTH)
        val monthIndex = currentMonth
        binding?.calendarPanel?.txtMonth?.text = shortMonthNames[monthIndex]
        binding?.calendarPanel?.txtYear?.text =
            String.format(Locale.US, "%d", displayedCalendar.get(Calendar.YEAR))
        fetchUserDataFromDB()
    }

    private fun highlightDiaryTab() {
        binding?.let { b ->
            b.tvTodaysLog.setTextColor(ContextCompat.getColor(this, R.color.color_black))
            b.tvTodaysLog.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.img_pink_divider,
                R.drawable.pink_verticaldots,
                R.drawable.img_pink_divider
            )
            b.tvOtherEvents.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.img_header_divider,
                0,
                R.drawable.img_header_divider
            )
            b.tvOtherEvents.setTextColor(ContextCompat.getColor(this, R.color.pink_color_highlight))
        }
    }

    /**
     * Row and column stored as a cell's view tag and returned through tappedPosition.
     */
    private class RowColPosition(val row: Int = 0, val column: Int = 0)

    /**
     * The order matters: state and formats first, then the header, weekday labels, the 42 cells
     * and gestures. The first data load starts in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val trace: Trace = FirebasePerformance.startTrace("onCreateCalendarActivityTrace")
        super.onCreate(savedInstanceState)
        binding = CalendarActivityBinding.inflate(layoutInflater)
        /**
         * Requested after the binding is inflated but before setContentView, since the feature
         * must be set before content is added.
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        initCalendarState()
        setupMonthHeader()
        buildWeekHeader()
        buildDayGrid()
        setupGestureListener()

        val activeAccount =
            PreferenceUtils.getValue(this, "ActiveAccount", "")
        /**
         * Loads the tier for the active account before the startup prompts, which read
         * preferences.userMode.
         */
        preferences.loadUserTier(this, activeAccount)

        showStartupPrompts()
        trace.stop()
    }

    /**
     * The first launch only schedules the help overlay. Later launches show at most one of the
     * end-of-flow dialog, the rate page or the graph share dialog, in that order.
     */
    private fun showStartupPrompts() {
        if (!PreferenceUtils.getBooleanValue(
                this,
                "ShowCalendarHelp", true
            )
        ) {
            // tryShowEndFlowDialog is called before the user-mode check. If it returns true for
            // mode 3, the rate check runs next.
            if (showUserInteractionPopup.tryShowEndFlowDialog(this) && preferences.userMode != 3) {
                val dialogMsg = String.format(
                    "%s%s%s",
                    resources.getString(R.string.MissedEndOfFlowInfo),
                    CycleAppUtils.fromHtml("<br><br>"),
                    resources.getString(R.string.FaqAnswerEnterEndFlow)
                )

                binding?.commonPassiveDialogView?.showDefaultDialogWithOptOut(
                    resources.getString(R.string.EndOfFlowText),
                    dialogMsg
                )
            } else if (showUserInteractionPopup.tryShowRatePopup(this)) {
                openRateApp()
            } else {
                GraphShareDialog().showIfNeeded(this, preferences.userMode)
            }
        } else {
            scheduleHelpDialog()
        }
    }

    /**
     * Partner accounts only get a toast. Otherwise the long-pressed cell becomes the selection, as
     * with a single tap, and its date goes to the presenter.
     */
    override fun onLongClick(v: View): Boolean {
        if (sharedPrefs.isPartnerAccount(this)) {
            showPartnerEditDisabledToast(this)
            return true
        }
        // Gives a 100 ms vibration when the vibrator service exists.
        val vibe = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibe != null) {
            vibe.vibrate(100)
        }
        if (userData != null) {
            // The old selection is restyled as unselected before resolveTappedDate moves
            // displayedCalendar.
            val displayedStatus = prepareActionsHelper().isNextDayAllowed(
                dayTypes[selectedRow][selectedColumn], displayedCalendar,
                userData?.startDateList, userData?.endDateList
            )
            val selectedDate = displayedCalendar.time.time
            val pd = PregnancyHelper.findPregnancyAt(selectedDate, userData?.pregnancyDataList)
            styleDayCell(
                displayedCalendar.time, selectedRow, selectedColumn,
                false, false, false, displayedStatus, pd
            )

            // The returned calendar is the tapped day at midnight, used for the next-day check,
            // the pregnancy lookup and the presenter call.
            val tappedCalendar = resolveTappedDate()
            val tappedRow = tappedPosition.row
            val tappedCol = tappedPosition.column

            val newStatus = prepareActionsHelper().isNextDayAllowed(
                dayTypes[tappedRow][tappedCol], tappedCalendar,
                userData?.startDateList, userData?.endDateList
            )
            val tappedDate = tappedCalendar.time.time
            val tappedPregnancy = PregnancyHelper.findPregnancyAt(tappedDate, userData?.pregnancyDataList)
            styleDayCell(
                tappedCalendar.time, tappedPosition.row, tappedPosition.column,
                true, false, false, newStatus, tappedPregnancy
            )

            selectedRow = tappedPosition.row
            selectedColumn = tappedPosition.column

            trackLongClickCalendar(tappedCalendar)
        }
        // Returning true consumes the long click, so the view does not also send a normal click.
        return true
    }


    /**
     * Handles the calendar permission request. A grant opens calendar selection. A denial stores a
     * disabled read record, lists reminders only, and may record never-ask-again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 102) {
            // When an app lock is configured, ShowAppLock is set to false so the return from the
            // system permission dialog does not bring up the lock.
            if (!TextUtils.isEmpty(
                    PreferenceUtils.getValue(
                        this, "AppLock", ""
                    )
                )
            ) {
                PreferenceUtils.setBooleanValue(
                    this,
                    "ShowAppLock",
                    false
                )
            }
            // Only the first result is checked, which is READ_CALENDAR, the first permission in
            // the request.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true
                openCalendarSelection()
            } else if (permissions.isNotEmpty()) {
                // Both branches set permissionGranted, which stops updateMonthHeaderAndDetails
                // from reloading device events afterwards.
                permissionGranted = true
                val permissionData = ContentValues()
                permissionData.put(
                    "emailId",
                    PreferenceUtils.getValue(
                        this, "ActiveAccount", ""
                    )
                )
                permissionData.put(
                    "PermissionName",
                    Manifest.permission.READ_CALENDAR
                )
                permissionData.put(
                    "PemissionStatus",
                    "Disabled"
                )
                val facade = DatabaseFacade()
                facade.savePermission(
                    this,
                    PreferenceUtils.getValue(
                        this, "ActiveAccount", ""
                    ),
                    Manifest.permission.READ_CALENDAR,
                    permissionData
                )
                refreshEventList()
                // When the system no longer offers a rationale after a denial, the never-ask-again
                // flag is stored; loadDeviceCalendarEvents clears it once access is granted.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permissions[0]
                    )
                ) {
                    PreferenceUtils.setBooleanValue(
                        this,
                        "Read_cal_permission_never_ask_again",
                        true
                    )
                }
            }
        }
    }

    /**
     * Plays the return transition chosen by the screen that was opened, then reloads account,
     * header, data, notes view and cycle preferences.
     */
    public override fun onResume() {
        isScreenActive = true
        super.onResume()
        // A second value of 1 (set before opening the rate or colour help screen) slides out to
        // the bottom, 3 slides out to the right, and anything else slides in from the left.
        when (mAnimationHandler.getSecond()) {
            1 -> overridePendingTransition(
                R.anim.stay,
                R.anim.slide_out_bottom
            )
            3 -> overridePendingTransition(
                R.anim.stay,
                R.anim.slide_out_right
            )
            else -> overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.stay
            )
        }
        // Reset so a later resume from another path uses the default transition.
        mAnimationHandler.setSecond(-1)
        // Starts the data load that produces the first render after onCreate.
        updateHeaderForActiveMonth()
        binding?.nview?.refreshData(displayedCalendar.time, null, false)
        // A pending request from the companion setter reloads the events list once, then clears
        // itself.
        if (refreshPending) {
            loadDeviceCalendarEvents()
            refreshPending = false
        }
        val activeAccount =
            PreferenceUtils.getValue(this, "ActiveAccount", "")
        // Settings and cycle statistics are reloaded for the account on every resume.
        preferences.loadSettings(this, activeAccount)

        preferences.calculateCycleStats(this, activeAccount)

        networkUtils.applyBackground(binding?.calendarPageImageView)
        binding?.calendarPremiumBanner?.setPremiumBannerUI("premium_banner_clicked_calender")
    }

    /**
     * Tracks swipes by hand and records which cell was touched, then passes the event to the
     * gesture detector for taps.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        //Handling Touch Event manually
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                touchCurrentX = event.x
                touchCurrentY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A positive horizontal distance means the finger moved right, which shows the
                // previous period; a negative one shows the next.
                val horizontalSwipe: Float = touchCurrentX - touchStartX
                val verticalSwipe: Float = Math.abs(touchCurrentY - touchStartY)
                if (horizontalSwipe > 0f) {
                    // A swipe counts only if it covers more than the horizontal threshold while
                    // staying under the vertical one. Example: start x 300, last move x 100 gives
                    // -200, which flips forward if 200 exceeds the horizontal dimension.
                    if (Math.abs(touchCurrentX) > 0 && Math.abs(horizontalSwipe) > resources
                            .getDimension(R.dimen.calendar_swipe_horizontal_distance)
                        && verticalSwipe < resources.getDimension(R.dimen.calendar_swipe_vertical_distance)
                    ) {
                        showPreviousMonth(false)
                    }
                } else {
                    // touchCurrentX is still 0 after a plain tap, which makes the distance
                    // negative. This check keeps a tap from flipping to the next month.
                    if (Math.abs(touchCurrentX) > 0 && Math.abs(horizontalSwipe) > resources
                            .getDimension(R.dimen.calendar_swipe_horizontal_distance)
                        && verticalSwipe < resources.getDimension(R.dimen.calendar_swipe_vertical_distance)
                    ) {
                        showNextMonth(false)
                    }
                }
                // All four values go back to 0 so the next gesture starts clean and the no-move
                // check above works.
                touchCurrentX = 0f
                touchCurrentY = touchCurrentX
                touchStartY = touchCurrentY
                touchStartX = touchStartY
            }
        }
        // resolveTappedDate needs the cell layout, so a touch on the inner Button records its
        // parent.
        if (v is RelativeLayout) {
            touchedLayout = v
        } else if (v is Button) {
            touchedLayout = v.parent as RelativeLayout
        }
        // When the detector returns false, the view's own handling still runs, so long presses
        // reach onLongClick.
        return gestureDetector?.onTouchEvent(event) ?: false
    }

    /**
     * The remaining gesture callbacks do nothing and return false; only the double-tap listener
     * from setupGestureListener acts.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Turns the last touched cell into a date: day from the button text, year and month from the
     * cell's arrays. It sets tappedPosition and moves displayedCalendar to that day. It needs
     * onTouch to have recorded a cell first.
     */
    fun resolveTappedDate(): Calendar {
        val touchedButton = touchedLayout?.getChildAt(0) as Button
        val d = touchedButton.text.toString()

        tappedPosition = touchedLayout?.tag as RowColPosition
        val calendarTemp = Calendar.getInstance()
        // With empty text the calendar stays at the current date. Otherwise a month of -1 or 12
        // rolls into the neighbouring year; for example day 30 with month -1 becomes 30 December
        // of the year before.
        if (!TextUtils.isEmpty(d)) {
            calendarTemp[dayYears[tappedPosition.row][tappedPosition.column],
                    dayMonths[tappedPosition.row][tappedPosition.column]] = d.toInt()
        }
        calendarTemp[Calendar.HOUR_OF_DAY] = 0
        calendarTemp[Calendar.MINUTE] = 0
        calendarTemp[Calendar.SECOND] = 0
        calendarTemp[Calendar.MILLISECOND] = 0
        // Only year, month and day are copied, so displayedCalendar keeps its zeroed time fields.
        displayedCalendar.set(calendarTemp[Calendar.YEAR], calendarTemp[Calendar.MONTH], calendarTemp[Calendar.DATE])
        return calendarTemp
    }

    /**
     * Handles every click listener set in initCalendarState, matched by view id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_prev_month -> {
                showPreviousMonth(false)
            }
            R.id.btn_next_month -> {
                showNextMonth(false)
            }
            // Opens the colour help screen unless userMode is 3 and the selected date lies within
            // the found pregnancy's range.
            R.id.cycle_stage_text -> if (userData != null) {
                val selectedDate = displayedCalendar.time
                val pd = PregnancyHelper.findPregnancyAt(
                    selectedDate.time,
                    userData?.pregnancyDataList
                )
                val isNotPregnancyPeriod = (pd == null || !CycleAppUtils
                    .isDateInRange(
                        displayedCalendar.time,
                        pd.lmpAsDate, pd.pregEndDateAsDate
                    ))

                // In default mode, allow navigation
                // In partner mode, only allow navigation if NOT during pregnancy
                if (!(preferences.userMode == 3 && !isNotPregnancyPeriod)) {
                    // The return from the colour help screen will use the slide-out-bottom
                    // transition in onResume.
                    mAnimationHandler.setSecond(1)
                    NavigationIntents.startIntentWithAppLock(
                        this, Intent(this, ColourHelpActivity::class.java),
                        true
                    )
                }
            }
            R.id.tv_todays_log -> {
                trackCalendarViewed("Diary")
                highlightDiaryTab()
                // The diary tab switches to week view without the slide animation.
                expandCalendar(false)
            }
            R.id.tv_other_events -> {
                trackCalendarViewed("Events")
                binding?.tvOtherEvents?.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                binding?.tvOtherEvents?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.pink_verticaldots,
                    R.drawable.img_pink_divider,
                    0,
                    R.drawable.img_pink_divider
                )
                binding?.tvTodaysLog?.setTextColor(ContextCompat.getColor(this, R.color.pink_color_highlight))
                binding?.tvTodaysLog?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.img_header_divider,
                    0,
                    R.drawable.img_header_divider
                )
                // Tab highlighting is done inline here, then the device events are loaded.
                showOtherEvents()
            }
            // The arrow and the bottom strip toggle the same way between month view and week view.
            R.id.image_arrow -> {
                if (isWeekView) {
                    collapseCalendar()
                } else {
                    highlightDiaryTab()
                    expandCalendar(true)
                }
            }
            // Same exit path as onBackPressed.
            R.id.btn_back -> {
                mAnimationHandler.setFirst(3)
                exitApplication()
            }
            R.id.bottom_clickable_layout -> {
                if (!isWeekView) {
                    highlightDiaryTab()
                    expandCalendar(true)
                } else {
                    collapseCalendar()
                }
            }
            // Opens the add dialog for the displayed date and registers this activity as its
            // callback, which then receives onDatePicked or onDataChanged.
            R.id.calendar_floating_action_button -> {
                val addEventDialog = CalendarAddDialog()
                val bundle = Bundle()
                bundle.putSerializable("selectedDate", displayedCalendar.time)
                bundle.putString("Triggerd From", "Floating Icon Calendar")
                addEventDialog.setArguments(bundle)
                addEventDialog.show(supportFragmentManager, "dialog")
                addEventDialog.setCallback(this)
            }
        }
    }

    /**
     * Loads device events through loadDeviceCalendarEvents.
     */
    private fun showOtherEvents() {
        loadDeviceCalendarEvents()
    }

    /**
     * The flag is held in the companion, so it is shared by all instances and survives this
     * activity being recreated within the same process.
     */
    companion object {
        // When set, the calendar events list is reloaded on the next resume
        private var refreshPending = false

        /**
         * Sets the flag that makes the next onResume reload the events list.
         */
        fun setReloadCurrentActivity(pending: Boolean) {
            refreshPending = pending
        }

        /**
         * Dismisses the help dialog; the clicked view is not used.
         */
        private fun dismissHelpDialog(
            helpDialog: Dialog,
            v: View?
        ) {
            helpDialog.dismiss()
        }
    }

    /**
     * Each time the screen is paused, ReminderUtils.runCalendarSync is called.
     */
    override fun onPause() {
        super.onPause()
        ReminderUtils.runCalendarSync(this)
    }

    /**
     * Lists device events for the stored calendar id merged with stored reminders, sorted by date,
     * with the add-event row appended last.
     */
    private fun loadEventsFromAllCalendars(permissionData: PermissionData) {
        var calendarId = 0
        try {
            val json = JSONObject(permissionData.data)
            // The id is read from the JSON in the stored record's data; if parsing throws
            // JSONException, the id stays 0.
            calendarId = json.getString("calendar_id").toInt()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calendarTemp = displayedCalendar.clone() as Calendar
        val calendarEventsList: ArrayList<MessageItem> =
            calendarEventHelper.readCalendarEvent(this, calendarId, calendarTemp)
        val calendarTemp2 = displayedCalendar.clone() as Calendar
        val userRemindersList: ArrayList<MessageItem> =
            calendarEventHelper.fetchDataFromRemindersTable(calendarTemp2)
        calendarEventsList.addAll(userRemindersList)
        calendarEventHelper.sortByDate(calendarEventsList)
        // Appended after sorting, so the add-event row always ends the list.
        calendarEventsList.add(createAddEventItem())

        eventsAdapter.setData(this, calendarEventsList, displayedCalendar.time.time.toString() + "")
        binding?.lvOtherEvents?.adapter = eventsAdapter
        eventsAdapter.notifyDataSetChanged()
    }

    /**
     * Like loadEventsFromAllCalendars but lists only the device calendar's events, again with the
     * add-event row appended after sorting.
     */
    private fun loadEventsFromCalendar(permissionData: PermissionData) {
        var calendarId = 0
        try {
            val json = JSONObject(permissionData.data)
            calendarId = json.getString("calendar_id").toInt()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calendarTemp = displayedCalendar.clone() as Calendar
        val calendarEventsList: ArrayList<MessageItem> =
            calendarEventHelper.readCalendarEvent(this, calendarId, calendarTemp)
        calendarEventHelper.sortByDate(calendarEventsList)
        calendarEventsList.add(createAddEventItem())
        eventsAdapter.setData(this, calendarEventsList, displayedCalendar.time.time.toString() + "")
        binding?.lvOtherEvents?.adapter = eventsAdapter
    }
}
