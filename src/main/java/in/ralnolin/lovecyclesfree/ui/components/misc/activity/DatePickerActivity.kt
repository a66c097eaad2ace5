/*
 * Shows a month grid of day buttons in which the user picks one date, then passes it to the screen
 * named by the DatePickerTriggerFrom intent extra. displayedCalendar decides which month
 * refreshCalendar lays out into the 6x7 dayButtons. refreshCalendar records each cell's month,
 * year and whether it belongs to the shown month in parallel arrays, while selectedCalendar holds
 * the date that confirmation sends. The views are built in onCreate, and onResume calls
 * refreshCalendar to fill them. The prev/next buttons and horizontal swipes on day buttons move
 * displayedCalendar by one month and redraw; tapping a day moves the highlight and updates
 * selectedCalendar, and the right title button routes that date according to the trigger.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.activity

import app.ui.base.BaseActivity
import analytics.AnalyticsEvents
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.DatePickerBinding
import app.calendar.CalendarPresenter
import calendar.listeners.CalendarDialogListener
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity
import `in`.ralnolin.lovecyclesfree.ui.components.reminders.PillRemindersActivity
import `in`.ralnolin.lovecyclesfree.ui.components.reminders.VaginalRingReminderActivity
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import app.util.NavigationIntents
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click, touch and CalendarDialogListener, so every day button, both title buttons
 * and the month arrows share the one dispatcher in onClick.
 */
class DatePickerActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener, CalendarDialogListener {
    /**
     * Must be assigned before the CycleHistory confirmation path uses it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendarActionsHelper: CalendarPresenter
    /**
     * Swipe tracking in the touched button's own pixel coordinates; a touchLastX of 0 means no
     * ACTION_MOVE arrived since the last reset, which onTouch treats as a tap rather than a swipe.
     */
    private var touchStartX = 0f
    private var touchLastX = 0f
    private var touchStartY = 0f
    private var touchLastY = 0f
    private var binding: DatePickerBinding? = null
    private var weekDayLabels = arrayOfNulls<TextView>(7)
    /**
     * Grid cells are indexed [row][column], 6 rows by 7 columns; these parallel arrays are
     * rewritten on every refreshCalendar.
     */
    private var dayButtons = Array(6) { arrayOfNulls<Button>(7) }
    /**
     * Month index of each cell's date, computed from displayedCalendar, so neighbouring-month
     * cells hold month-1 or month+1, which can be -1 or 12; Calendar's lenient set rolls those
     * into the adjacent year.
     */
    private var dayMonths = Array(6) { IntArray(7) }
    private var dayYears = Array(6) { IntArray(7) }
    /**
     * Short month names in the default locale, indexed by Calendar.MONTH for the header text.
     */
    private var monthNames = DateFormatSymbols().shortMonths
    private var isCurrentMonth = Array(6) { BooleanArray(7) }
    /**
     * Only its YEAR and MONTH fields are read, so the day-of-month clamping Calendar.add does when
     * changing months never affects the grid.
     */
    private var displayedCalendar = Calendar.getInstance()
    /**
     * Date passed on by the confirmation button; initCalendars and onClick keep it at midnight,
     * and the navigation methods move it to the 1st of a newly shown month.
     */
    private var selectedCalendar: Calendar = Calendar.getInstance(Locale.US)
    /**
     * Cell currently drawn as highlighted; -1 until refreshCalendar first finds today in the shown
     * month, and never set back to -1 afterwards.
     */
    private var selectedRow = -1
    private var selectedCol = -1

    override fun onDateSelected(selectedDate: String) {}
    /**
     * Closes the picker when the listener callback reports changed data; onClick registers this
     * activity as listener with calendarActionsHelper on the CycleHistory path.
     */
    override fun onDataChanged() {
        finishActivity()
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    override fun onClick(v: View) {
        // The right title button confirms: the trigger extra picks the destination, and a trigger
        // not listed here, or none at all, leaves the picker open.
        if (v.id == R.id.activity_title_right_button) {
            val triggeredFrom = triggerFrom
            if (triggeredFrom != null && triggeredFrom == "CycleHistory") {
                // On this path the picker does not finish itself; it waits for onDataChanged to be
                // called back.
                calendarActionsHelper.attach(this, this)
                calendarActionsHelper.setTriggeredFrom("DatePicker")
                calendarActionsHelper.onDateSelected(selectedCalendar)
            } else if (triggeredFrom != null && (triggeredFrom == "LoveHistory" || triggeredFrom == "MucusHistory" || triggeredFrom == "PillHistory"
                            || triggeredFrom == "FlowHistory" || triggeredFrom == "NoteHistory" || triggeredFrom == "WeightHistory" || triggeredFrom == "TempHistory")) {
                // Each history source opens the notes screen on its matching fragment and passes
                // the trigger along.
                openNotes("NotesFragment",triggeredFrom)
            } else if (triggeredFrom != null && triggeredFrom == "SymptomsHistory") {
                openNotes("SymptomsFragment",triggeredFrom)
            } else if (triggeredFrom != null && triggeredFrom == "MoodsHistory") {
                openNotes("MoodsFragment",triggeredFrom)
            } else if (triggeredFrom != null && triggeredFrom == "PillReminders") {
                openPillReminders()
            } else if (triggeredFrom != null && triggeredFrom == "VaginalRingReminders") {
                openVaginalRingReminders()
            }
        } else if (v.id == R.id.activity_title_left_button) finishActivity() else if (v.id == R.id.datePickerNextButton) showNextMonth() else if (v.id == R.id.datePickerPrevButton) showPreviousMonth() else if (selectedCol > -1 && selectedRow > -1) {
            val calendarDayButton = v as Button
            val position = calendarDayButton.tag as RowColPosition
            // The year comes from the shown month but the month is the cell's own, so a leading
            // cell tapped while January is shown stores set(year, -1, day), which Calendar rolls
            // to that day of December in the previous year; the day number is read back from the
            // button text.
            selectedCalendar[displayedCalendar[Calendar.YEAR], dayMonths[position.row][position.column]] = calendarDayButton.text.toString().toInt()
            // Clearing the time keeps the chosen date at midnight, matching initCalendars.
            selectedCalendar[Calendar.HOUR_OF_DAY] = 0
            selectedCalendar[Calendar.MINUTE] = 0
            selectedCalendar[Calendar.SECOND] = 0
            selectedCalendar[Calendar.MILLISECOND] = 0
            dayButtons[selectedRow][selectedCol]?.setBackgroundResource(R.drawable.bitmap_blank)
            // The old cell is recoloured by its month: gray for neighbouring-month days (black
            // instead for the reminder pickers) and dark for days of the shown month.
            if (!isCurrentMonth[selectedRow][selectedCol]) {
                dayButtons[selectedRow][selectedCol]?.setTextColor(Color.parseColor("#D3D3D3"))
                val triggeredFrom = triggerFrom
                if (triggeredFrom != null && (triggeredFrom == "PillReminders" || triggeredFrom == "VaginalRingReminders")) {
                    dayButtons[selectedRow][selectedCol]?.setTextColor(Color.BLACK)
                }
            } else {
                dayButtons[selectedRow][selectedCol]?.setTextColor(Color.parseColor("#121212"))
            }
            // Mark the tapped cell and remember its position so the next tap can restore it.
            dayButtons[position.row][position.column]?.setBackgroundResource(R.drawable.bitmap_cycle_clicked)
            dayButtons[position.row][position.column]?.setTextColor(Color.WHITE)
            selectedRow = position.row
            selectedCol = position.column
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.app.Activity#onCreate(android.os.Bundle)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be requested before setContentView adds the window content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DatePickerBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // initCalendars sets displayedCalendar before initViews reads it for the header, and the
        // weekday row is added to liVLayout before the six button rows so it sits on top; the
        // buttons stay blank until refreshCalendar runs.
        initCalendars()
        initViews()
        addWeekDayLabels()
        createDayButtons()
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val themeInstance = themeManager
        themeInstance.applyBackground(binding?.datePickerPageImageView)
        // Redraws the grid on every resume from displayedCalendar, which also re-highlights today
        // when the shown month contains it.
        refreshCalendar()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("DatePickerPage", this)
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning false in every case leaves the event to the button, so its own click handling
        // still runs.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // dx is signed: a rightward drag (positive) shows the previous month and a
                // leftward one the next, each only when horizontal travel exceeds
                // calendar_swipe_horizontal_distance and vertical drift stays below
                // calendar_swipe_vertical_distance.
                val dx = touchLastX - touchStartX
                val dy = Math.abs(touchLastY - touchStartY)
                if (dx > 0) {
                    // touchLastX stays 0 when no move was seen, so a plain tap never navigates
                    // even though its dx is negative or zero.
                    if (Math.abs(touchLastX) > 0) {
                        if (Math.abs(dx) > resources.getDimension(R.dimen.calendar_swipe_horizontal_distance) && dy < resources.getDimension(R.dimen.calendar_swipe_vertical_distance)) {
                            showPreviousMonth()
                        }
                    }
                } else {
                    if (Math.abs(touchLastX) > 0) {
                        if (Math.abs(dx) > resources.getDimension(R.dimen.calendar_swipe_horizontal_distance) && dy < resources.getDimension(R.dimen.calendar_swipe_vertical_distance)) {
                            showNextMonth()
                        }
                    }
                }
                // Reset so the next gesture cannot reuse this one's coordinates.
                touchStartX = 0f
                touchStartY = 0f
                touchLastX = 0f
                touchLastY = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                touchLastX = event.x
                touchLastY = event.y
                return false
            }
        }
        return false
    }

    private val triggerFrom: String?
        private get() = if (intent.extras != null) {
            intent.extras?.getString("DatePickerTriggerFrom")
        } else null

    private fun createDayButtons() {
        // Weight 1 inside a row of weightSum 7 gives each of the seven cells an equal width.
        val buttonParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        var rowLayout: LinearLayout
        for (i in 0 until 6) {
            rowLayout = LinearLayout(this)
            rowLayout.weightSum = 7f
            binding?.liVLayout?.addView(rowLayout, buttonParams)
            for (j in 0..6) {
                dayButtons[i][j] = Button(this)
                dayButtons[i][j]?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.calendar_but_text_size).toInt().toFloat())
                dayButtons[i][j]?.setTypeface(boldFont)
                dayButtons[i][j]?.setPadding(0, resources.getDimension(R.dimen.calendar_but_padding).toInt(), 0, 0)
                rowLayout.addView(dayButtons[i][j], buttonParams)
                dayButtons[i][j]?.setOnClickListener(this)
                dayButtons[i][j]?.setOnTouchListener(this)
                // The tag lets onClick map a tapped button back to its grid cell.
                dayButtons[i][j]?.tag = RowColPosition(i, j)
                // Only the first row gets top padding, separating the grid from the weekday
                // labels.
                if (i == 0) {
                    rowLayout.setPadding(0, resources.getDimension(R.dimen.calendar_row_padding).toInt(), 0, resources.getDimension(R.dimen.calendar_row_padding).toInt())
                } else {
                    rowLayout.setPadding(0, 0, 0, resources.getDimension(R.dimen.calendar_row_padding).toInt())
                }
            }
        }
    }

    /**
     * Grid coordinates of a day button, stored as its view tag.
     */
    private class RowColPosition(val row: Int, val column: Int)

    private fun initViews() {
        val binding = this.binding
        if (binding != null) {
            binding.txtMonth.text = monthNames[displayedCalendar[Calendar.MONTH]]
            binding.txtMonth.typeface = boldFont
            binding.txtYear.text = String.format("%s", displayedCalendar[Calendar.YEAR])
            binding.txtYear.typeface = boldFont
            binding.datePickerPrevButton.setOnClickListener(this)
            binding.datePickerNextButton.setOnClickListener(this)
        }
    }

    private fun addWeekDayLabels() {
        val labelParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        val rowLayout = LinearLayout(this)
        rowLayout.weightSum = 7f
        binding?.liVLayout?.addView(rowLayout, labelParams)
        val weekDayNames = CycleAppUtils.getWeekDayNames(this)
        for (i in 0..6) {
            weekDayLabels[i] = TextView(this)
            weekDayLabels[i]?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.calendar_week_text_size).toInt().toFloat())
            weekDayLabels[i]?.typeface = boldFont
            weekDayLabels[i]?.setTextColor(Color.parseColor("#121212"))
            weekDayLabels[i]?.gravity = Gravity.CENTER
            weekDayLabels[i]?.text = weekDayNames[i]
            rowLayout.addView(weekDayLabels[i], labelParams)
        }
        rowLayout.setPadding(0, resources.getDimension(R.dimen.date_picker_calendar_row_padding).toInt(), 0, resources.getDimension(R.dimen.date_picker_calendar_row_padding).toInt())
    }

    private fun initCalendars() {
        // Both calendars start at today's midnight in Locale.US.
        displayedCalendar = Calendar.getInstance(Locale.US).also {
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }
        selectedCalendar = Calendar.getInstance(Locale.US).also {
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }
        val binding = this.binding
        if (binding != null) {
            binding.activityTitle.activityHeaderText.let {
                it.typeface = regularFont
                it.text = resources.getString(R.string.SelectDateText)
            }
            binding.activityTitle.activityTitleRightButton.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(this)
            }
            binding.activityTitle.activityTitleLeftButton.let {
                it.visibility = View.VISIBLE
                it.setBackgroundResource(R.drawable.but_date_picker_no_selector)
                it.setOnClickListener(this)
            }
            binding.datePickerTitleText.apply {
                visibility = View.GONE
                typeface = boldFont
            }
            // Only the reminder pickers show the extra title line, and the vaginal-ring picker
            // also replaces its text.
            val triggerFrom = this.triggerFrom
            if (triggerFrom != null && (triggerFrom == "PillReminders" || triggerFrom == "VaginalRingReminders")) {
                binding.datePickerTitleText.visibility = View.VISIBLE
                if (triggerFrom == "VaginalRingReminders") {
                    binding.datePickerTitleText.text = getString(R.string.VaginalRingDatePickerHeader)
                }
            }
        }
    }

    private fun openNotes(fragment: String, triggerFrom: String?) {
        val dateToPass = selectedCalendar.time
        val notesScreenIntent = Intent(this, AddAllNotesActivity::class.java)
        notesScreenIntent.putExtra("FragmentSelected", fragment)
        // Formatting with Locale.US keeps the month abbreviation independent of the device
        // language.
        notesScreenIntent.putExtra("NotesDateSelected", CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(dateToPass))
        notesScreenIntent.putExtra("TriggeredFrom", triggerFrom)
        notesScreenIntent.putExtra("Triggerd From", "History")
        NavigationIntents.startIntentWithAppLock(this, notesScreenIntent, true)
        finishActivity()
    }

    private fun openPillReminders() {
        val dateToPass = selectedCalendar.time
        val notesScreenIntent = Intent(this, PillRemindersActivity::class.java)
        // The reminder screens receive the Date object itself under selectedDate, unlike the notes
        // screen's formatted string.
        notesScreenIntent.putExtra("selectedDate", dateToPass)
        NavigationIntents.startIntentWithAppLock(this, notesScreenIntent, true)
        finishActivity()
    }

    private fun openVaginalRingReminders() {
        val dateToPass = selectedCalendar.time
        val ringIntent = Intent(this, VaginalRingReminderActivity::class.java)
        ringIntent.putExtra("selectedDate", dateToPass)
        NavigationIntents.startIntentWithAppLock(this, ringIntent, true)
        finishActivity()
    }

    private fun refreshCalendar() {
        var i: Int
        var j: Int
        // Clear the month and year markers of all 42 cells before laying out.
        i = 0
        while (i < 6) {
            j = 0
            while (j < 7) {
                dayMonths[i][j] = -1
                dayYears[i][j] = -1
                j++
            }
            i++
        }
        val tempCalendar = Calendar.getInstance(Locale.US)
        // tempCalendar moves to the 1st of the shown month to find its weekday and length; its
        // time of day is not used.
        tempCalendar[displayedCalendar[Calendar.YEAR], displayedCalendar[Calendar.MONTH]] = 1
        // A stored 1 puts Monday in column 0; any other value, including the default 0, puts
        // Sunday there.
        val isWeekStartOnMonday = PreferenceUtils.getIntPreference(this, "IsWeekStartOnMonday", 0)
        val weekStartVal = isWeekStartOnMonday == 1
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7.
        val monthFirstWeekDayVal = tempCalendar[Calendar.DAY_OF_WEEK]
        // Weekday on which the month's first row holds six days of the previous month
        val dayWeekStart = if (weekStartVal) Calendar.SUNDAY else Calendar.SATURDAY
        // The previous month fills monthFirstWeekDayVal - dayAdd leading cells, the first showing
        // prevMonthMaxDaysVal - monthFirstWeekDayVal + addDay. Example: Monday start, a month
        // beginning on Thursday (5) after a 30-day month gives 5 - 2 = 3 cells showing 28, 29 and
        // 30. With Monday start and a Sunday first day this yields no cells, which the first
        // branch below covers.
        val dayAdd = if (weekStartVal) 2 else 1
        val addDay = if (weekStartVal) 3 else 2
        val curMonthMaxDaysVal = tempCalendar.getActualMaximum(Calendar.DATE)
        // For January, month - 1 is -1; Calendar's lenient set turns it into December of the
        // previous year, so prevMonthMaxDaysVal is still that month's length.
        tempCalendar[displayedCalendar[Calendar.YEAR], displayedCalendar[Calendar.MONTH] - 1] = 1
        val prevMonthMaxDaysVal = tempCalendar.getActualMaximum(Calendar.DATE)
        // previousMonthDate counts the shown month's days already placed; nextMonthDate numbers
        // the trailing cells from 1.
        var previousMonthDate = 0
        var nextMonthDate = 0
        i = 0
        while (i < 6) {
            j = 0
            while (j < 7) {
                val cellDate: Int
                // Six leading cells showing prevMonthMaxDaysVal - 5 through prevMonthMaxDaysVal
                // put day 1 in column 6; with Sunday start the second branch would produce the
                // same six cells.
                if (monthFirstWeekDayVal == dayWeekStart && i == 0 && j < 6) {
                    dayButtons[i][j]?.setTextColor((Color.BLACK))
                    dayButtons[i][j]?.text = String.format("%s", (prevMonthMaxDaysVal) - 5 + j)
                    dayButtons[i][j]?.isEnabled = true
                    dayButtons[i][j]?.visibility = View.VISIBLE
                    dayMonths[i][j] = displayedCalendar[Calendar.MONTH] - 1
                    dayYears[i][j] = displayedCalendar[Calendar.YEAR]
                    cellDate = prevMonthMaxDaysVal - 5 + j
                    isCurrentMonth[i][j] = false
                } else if (i == 0 && j < monthFirstWeekDayVal - dayAdd) {
                    dayButtons[i][j]?.setTextColor((Color.BLACK))
                    dayButtons[i][j]?.text = String.format("%s", (prevMonthMaxDaysVal) - (monthFirstWeekDayVal) + j + addDay)
                    dayButtons[i][j]?.isEnabled = true
                    dayButtons[i][j]?.visibility = View.VISIBLE
                    dayMonths[i][j] = displayedCalendar[Calendar.MONTH] - 1
                    dayYears[i][j] = displayedCalendar[Calendar.YEAR]
                    cellDate = prevMonthMaxDaysVal - monthFirstWeekDayVal + j + addDay
                    isCurrentMonth[i][j] = false
                } else if (previousMonthDate > curMonthMaxDaysVal - 1) {
                    dayButtons[i][j]?.setTextColor((Color.BLACK))
                    nextMonthDate++
                    dayButtons[i][j]?.text = String.format("%s", nextMonthDate)
                    dayButtons[i][j]?.isEnabled = true
                    dayButtons[i][j]?.visibility = View.VISIBLE
                    dayMonths[i][j] = displayedCalendar[Calendar.MONTH] + 1
                    dayYears[i][j] = displayedCalendar[Calendar.YEAR]
                    isCurrentMonth[i][j] = false
                    cellDate = nextMonthDate
                } else {
                    dayButtons[i][j]?.setTextColor((Color.BLACK))
                    cellDate = previousMonthDate + 1
                    dayButtons[i][j]?.text = String.format("%s", cellDate)
                    dayButtons[i][j]?.isEnabled = true
                    dayButtons[i][j]?.visibility = View.VISIBLE
                    dayMonths[i][j] = displayedCalendar[Calendar.MONTH]
                    dayYears[i][j] = displayedCalendar[Calendar.YEAR]
                    isCurrentMonth[i][j] = true
                    previousMonthDate = cellDate
                }
                // Every cell is first drawn unhighlighted before today's cell is marked.
                dayButtons[i][j]?.setBackgroundResource(R.drawable.bitmap_blank)
                val currentDate = Calendar.getInstance()
                val dateObj = Date()
                val day = currentDate[Calendar.DAY_OF_MONTH]
                // Only the shown month's cell matching today's day, month and year is highlighted
                // and becomes the cell the next tap restores; neighbouring-month indices of -1 or
                // 12 never equal Calendar.MONTH.
                if (dayMonths[i][j] == currentDate[Calendar.MONTH] && dayYears[i][j] == currentDate[Calendar.YEAR] && cellDate == day) {
                    if (displayedCalendar[Calendar.MONTH] == dayMonths[i][j]) {
                        dayButtons[i][j]?.setBackgroundResource(R.drawable.bitmap_cycle_clicked)
                        dayButtons[i][j]?.setTextColor(Color.WHITE)
                        selectedRow = i
                        selectedCol = j
                    }
                }

                val triggerFrom = this.triggerFrom
                // Every trigger except NoteHistory disables cells later than now. The cell's date
                // keeps currentDate's time of day, taken just before dateObj, so today's cell
                // stays enabled while tomorrow's, about a day ahead, is grayed out.
                if (triggerFrom != null && triggerFrom != "NoteHistory") {
                    currentDate[dayYears[i][j], dayMonths[i][j]] = dayButtons[i][j]?.text.toString().toInt()
                    if (currentDate.time.time > dateObj.time) {
                        dayButtons[i][j]?.isEnabled = false
                        dayButtons[i][j]?.setTextColor(Color.parseColor("#ababab"))
                    }
                }
                val triggeredFrom = this.triggerFrom
                // The reminder pickers then re-enable and blacken every cell, so they accept
                // future dates too.
                if (triggeredFrom != null && (triggeredFrom == "PillReminders" || triggeredFrom == "VaginalRingReminders")) {
                    currentDate[dayYears[i][j], dayMonths[i][j]] =
                            dayButtons[i][j]?.text.toString().toInt()
                    dayButtons[i][j]?.isEnabled = true
                    dayButtons[i][j]?.setTextColor((Color.BLACK))
                }
                j++
            }
            i++
        }
    }

    /*
     * Show next calendar month with animation
     */
    private fun showNextMonth() {
        val monthIndex: Int
        val binding = this.binding
        if (binding != null) {
            binding.flipview.inAnimation = CycleAppUtils.slideInFromRight()
            binding.flipview.outAnimation = CycleAppUtils.slideOutToLeft()
            binding.flipview.showNext()
            displayedCalendar.add(Calendar.MONTH, 1)
            // After a month change, confirming passes on the 1st of the new month until a day is
            // tapped, unless that day is still ahead and this picker disables future days. The
            // highlight does not move to that day.
            val triggeredFrom = triggerFrom
            // firstDay copies selectedCalendar's midnight time before its date fields change.
            // Example: with the current month shown under CycleHistory, next month's 1st is after
            // now, so selectedCalendar keeps its earlier date; under NoteHistory it becomes that
            // 1st.
            val firstDay = Calendar.getInstance(Locale.US)
            firstDay.timeInMillis = selectedCalendar.timeInMillis
            firstDay[displayedCalendar[Calendar.YEAR], displayedCalendar[Calendar.MONTH]] = 1
            if (triggeredFrom == null || triggeredFrom == "NoteHistory" || triggeredFrom == "PillReminders"
                    || triggeredFrom == "VaginalRingReminders" || firstDay.timeInMillis <= Date().time) {
                selectedCalendar = firstDay
            }
            refreshCalendar()
            monthIndex = displayedCalendar[Calendar.MONTH]
            binding.txtMonth.text = monthNames[monthIndex]
            binding.txtYear.text = String.format("%s", displayedCalendar[Calendar.YEAR])
        }
    }

    /*
     * Show previous calendar month with animation
     */
    private fun showPreviousMonth() {
        val monthIndex: Int
        val binding = this.binding
        if (binding != null) {
            binding.flipview.inAnimation = CycleAppUtils.slideInFromLeft()
            binding.flipview.outAnimation = CycleAppUtils.slideOutToRight()
            binding.flipview.showPrevious()
            displayedCalendar.add(Calendar.MONTH, -1)
            // Unlike showNextMonth, this moves the selection to the 1st of the new month with no
            // check, keeping selectedCalendar's time of day, while the highlight stays wherever
            // refreshCalendar leaves it.
            selectedCalendar[displayedCalendar[Calendar.YEAR], displayedCalendar[Calendar.MONTH]] = 1
            refreshCalendar()
            monthIndex = displayedCalendar[Calendar.MONTH]
            binding.txtMonth.text = monthNames[monthIndex]
            binding.txtYear.text = String.format("%s", displayedCalendar[Calendar.YEAR])
        }
    }
}
