/*
 * Shows a six-week month grid of day buttons under a weekday header, pages months by arrow buttons
 * or horizontal swipes, and reports a tapped day to a DateSelectionListener. initCalendar sets the
 * listener, mode and starting month, then builds the header, the weekday row and the button grid
 * before the first populateDays fills it. Each populateDays pass writes every cell's day number
 * and its month and year into parallel arrays. A per-mode binder then enables or disables each
 * cell from date checks made against today. onClick reads those arrays to rebuild the chosen date,
 * and populateDays redraws the highlight when the shown month holds it.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.commonview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.CalendarCommonBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import prefs.PreferenceUtils
import listeners.DateSelectionListener
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click listener for the arrows and day buttons and as the touch listener of each
 * day button, so swipes that start on a day are handled here.
 */
class PregnancyCalendarCommonView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    View.OnClickListener, View.OnTouchListener {

    /**
     * Inflated in init, so later methods can rely on it; every use still goes through a null
     * check, which would turn those calls into no-ops if it were absent.
     */
    private var binding: CalendarCommonBinding? = null
    private var weekDayViews: Array<TextView?> = arrayOfNulls(7)
    /**
     * Six rows by seven columns, indexed [row][column]; filled by buildDayGrid and null until
     * then.
     */
    private var dayButtons = Array(6) { arrayOfNulls<Button>(7) }

    /**
     * Month and year of each grid cell, parallel to dayButtons and reset to -1 on every
     * populateDays. A month can be one below or above the shown month (for example -1 or 12), and
     * onClick relies on a lenient Calendar to roll that into the neighbouring year.
     */
    private var dayMonths = Array(6) { IntArray(7) }
    private var dayYears = Array(6) { IntArray(7) }
    /**
     * Indexed by Calendar.MONTH (0 to 11) for the header; names follow the default locale while
     * displayCalendar uses Locale.US.
     */
    private var shortMonths: Array<String> = DateFormatSymbols().shortMonths

    /**
     * Date last chosen, set in onClick or initCalendar; populateDays highlights it only in modes
     * 0, 1 and 3.
     */
    private var selectedCalendar: Calendar? = null
    private var selectedDate: Date? = null
    /**
     * Month being shown; only its YEAR and MONTH fields drive the grid, and the arrow and swipe
     * handlers move it one month at a time.
     */
    private var displayCalendar: Calendar = Calendar.getInstance(Locale.US)

    private var listener: DateSelectionListener? = null
    /**
     * Grid position of the highlighted button, or -1 when none; onClick uses it to restore the old
     * button before highlighting the new one.
     */
    private var selectedRow = -1
    private var selectedCol = -1
    private var mode = -1
    private var typefaceManager: TypefaceManager? = null
    /**
     * Touch coordinates of the current gesture, relative to the day button it began on; reset to 0
     * after each up or cancel.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f

    /**
     * Filled only in onFinishInflate, so it stays null when the view is built in code rather than
     * from XML.
     */
    var mCycleManagerInstance: CycleTracker? = null

    //region Constructor
    init {
        // Runs during construction, so binding and typefaceManager exist before initCalendar or
        // any click handler runs.
        inflateLayout(context)
    }
    //endregion

    override fun onFinishInflate() {
        super.onFinishInflate()
        mCycleManagerInstance = CycleTracker.getInstance(context)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.next_month -> showNextMonth()
            R.id.prev_month -> showPreviousMonth()
            else -> {
                // Any other clicked view is taken to be a day button from buildDayGrid, whose tag
                // carries its grid position.
                val calButton = v as Button
                val rowColPair = calButton.tag as RowColPosition
                selectedCalendar = Calendar.getInstance()
                // Year comes from the shown month while the month comes from the cell, so a
                // leading or trailing cell yields month -1 or 12. A lenient Calendar rolls that
                // over, so month -1 becomes December of the year before. The day is parsed back
                // from the button text.
                selectedCalendar?.set(
                    displayCalendar[Calendar.YEAR],
                    dayMonths[rowColPair.row][rowColPair.col],
                    calButton.text.toString().toInt()
                )
                // Clearing the time gives the listener a calendar set to the start of the chosen
                // day.
                selectedCalendar?.set(Calendar.HOUR_OF_DAY, 0)
                selectedCalendar?.set(Calendar.MINUTE, 0)
                selectedCalendar?.set(Calendar.SECOND, 0)
                selectedCalendar?.set(Calendar.MILLISECOND, 0)
                // Un-highlights the previous pick only when it lies on the current grid;
                // populateDays resets the position to -1 on every month change.
                if (selectedRow != -1 && selectedCol != -1) {
                    dayButtons[selectedRow][selectedCol]?.setBackgroundResource(R.drawable.bitmap_blank)
                    dayButtons[selectedRow][selectedCol]?.setTextColor(Color.parseColor("#121212"))
                }
                dayButtons[rowColPair.row][rowColPair.col]?.setBackgroundResource(R.drawable.bitmap_cycle_clicked)
                dayButtons[rowColPair.row][rowColPair.col]?.setTextColor(Color.WHITE)
                selectedRow = rowColPair.row
                selectedCol = rowColPair.col
                // Fired after the highlight moves, so the listener sees the new date with the grid
                // already updated.
                listener?.onDateSelected(selectedCalendar)
            }
        }
    }

    /**
     * Detects a horizontal swipe from the down point and the last move point; returning false lets
     * the button still handle the event, so a tap still reaches onClick.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A positive distance means the finger moved right, which pages back a month; a
                // negative or zero distance pages forward.
                var horizontalDistance = lastX - downX
                val verticalDistance = Math.abs(lastY - downY)
                if (horizontalDistance > 0) {
                    // lastX stays 0 when no move arrived, so a plain tap fails this test. A swipe
                    // must travel more than the horizontal threshold and stray less than the
                    // vertical one. For example, a 200 px drag to the right with 20 px of drift
                    // pages back when the thresholds lie below 200 and above 20.
                    if (Math.abs(lastX) > 0 && Math.abs(horizontalDistance) > resources.getDimension(R.dimen.calendar_swipe_horizontal_distance)
                        && verticalDistance < resources.getDimension(R.dimen.calendar_swipe_vertical_distance)
                    ) {
                        showPreviousMonth()
                    }
                }
                else {
                    horizontalDistance = Math.abs(horizontalDistance)
                    if (Math.abs(lastX) > 0 && Math.abs(horizontalDistance) > resources.getDimension(R.dimen.calendar_swipe_horizontal_distance)
                        && verticalDistance < resources.getDimension(R.dimen.calendar_swipe_vertical_distance)
                    ) {
                        showNextMonth()
                    }
                }
                // Clearing the points keeps the next gesture from reusing this one's coordinates.
                downX = 0f
                downY = 0f
                lastX = 0f
                lastY = 0f
            }
            else -> {}
        }
        return false
    }

    //region Public Methods
    fun initCalendar(listener: DateSelectionListener?, mode: Int, date: Date?) {
        // Mode must be set before initCalendar(date), which picks the starting month and selection
        // by mode.
        this.listener = listener
        this.mode = mode
        // The order matters. The weekday row must be added to calendarButtonLayout before the six
        // button rows so it sits on top. populateDays needs the buttons built, since earlier every
        // cell would be skipped while dayButtons are still null.
        initCalendar(date)
        updateHeader()
        buildWeekDayHeader()
        buildDayGrid()
        this.populateDays()
    }
    //endregion

    //region Private Methods
    private fun showNextMonth() {
        // The whole step is skipped if binding is null, leaving the month unchanged. Animations
        // are set before showNext so the flip uses them. The month advances before populateDays so
        // the grid shows the new month, and Calendar.add rolls December into January of the next
        // year.
        binding?.let { binding ->
            binding.calendarFlipView.inAnimation = CycleAppUtils.slideInFromRight()
            binding.calendarFlipView.outAnimation = CycleAppUtils.slideOutToLeft()
            binding.calendarFlipView.showNext()
            displayCalendar.add(Calendar.MONTH, 1)
            populateDays()
            binding.txtMonth.text = shortMonths[displayCalendar[Calendar.MONTH]]
            binding.txtYear.text = String.format(
                "%s", displayCalendar[Calendar.YEAR]
            )
        }
    }

    private fun showPreviousMonth() {
        binding?.let { binding ->
            binding.calendarFlipView.inAnimation = CycleAppUtils.slideInFromLeft()
            binding.calendarFlipView.outAnimation = CycleAppUtils.slideOutToRight()
            binding.calendarFlipView.showPrevious()
            displayCalendar.add(Calendar.MONTH, -1)
            populateDays()
            binding.txtMonth.text = shortMonths[displayCalendar[Calendar.MONTH]]
            binding.txtYear.text = String.format(
                "%s", displayCalendar[Calendar.YEAR]
            )
        }
    }

    /**
     * Fills all 42 cells for displayCalendar's month: leading days of the previous month in row 0,
     * this month's days in order, then trailing days numbered from 1. It clears the selection
     * position first and sets it again only if the stored selection falls in this month.
     */
    private fun populateDays() {
        selectedCol = -1
        selectedRow = -1
        for (i in 0..5) {
            for (j in 0..6) {
                dayMonths[i][j] = -1
                dayYears[i][j] = -1
            }
        }
        val cal = Calendar.getInstance(Locale.US)
        // Moves the scratch calendar to day 1 of the shown month to read its weekday and length.
        cal[displayCalendar[Calendar.YEAR], displayCalendar[Calendar.MONTH]] = 1
        val isWeekStartOnMonday = PreferenceUtils.getInt(context, "IsWeekStartOnMonday", 0) == 1
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        val firstDayWeekPos = cal[Calendar.DAY_OF_WEEK]
        // Weekday shown in the last column of a row
        val lastColumnWeekDay = if (isWeekStartOnMonday) Calendar.SUNDAY else Calendar.SATURDAY
        // The number of cells before day 1 is firstDayWeekPos minus this value: a Sunday start
        // puts Sunday (1) in column 0, and a Monday start puts Monday (2) there.
        val maxOffset = if (isWeekStartOnMonday) 2 else 1
        val maxLength = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        // For January, month minus one is rolled by the lenient calendar into December of the
        // prior year, which gives the previous month's length.
        cal[displayCalendar[Calendar.YEAR], displayCalendar[Calendar.MONTH] - 1] = 1
        val maxLengthPrevMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val selectedCal = selectedCalendar
        // Only modes 0, 1 and 3 show the selected day
        var markedCal: Calendar? = null
        // markedCal stays null in other modes, which keeps the highlight test below false.
        if (selectedCal != null && (mode == 0 || mode == 1 || mode == 3)) {
            selectedDate = selectedCal.time
            markedCal = selectedCal
        }
        var dayCounter = 0
        var totalTrailDays = 0
        for (i in 0..5) {
            for (j in 0..6) {
                var decentDay = -1
                // With a Monday start and day 1 on a Sunday, the else-if limit would be -1, so
                // this branch fills the first six cells with the previous month's last six days
                // (25 to 30 for a 30-day month), leaving day 1 in column 6. With a Sunday start
                // and day 1 on a Saturday, it yields the same numbers as the next branch.
                if (firstDayWeekPos == lastColumnWeekDay && i == 0 && j < 6) {
                    dayButtons[i][j]?.text = String.format("%s", maxLengthPrevMonth + j - 5)
                    dayMonths[i][j] = displayCalendar[Calendar.MONTH] - 1
                    dayYears[i][j] = displayCalendar[Calendar.YEAR]
                    decentDay = bindDay(mode, i, j, maxLengthPrevMonth + j - 5)
                } else if (i == 0 && j < firstDayWeekPos - maxOffset) {
                    dayButtons[i][j]?.text = String.format(
                        "%s",
                        maxLengthPrevMonth - firstDayWeekPos + j + maxOffset + 1
                    )
                    dayMonths[i][j] = displayCalendar[Calendar.MONTH] - 1
                    dayYears[i][j] = displayCalendar[Calendar.YEAR]
                    decentDay = bindDay(mode, i, j, maxLengthPrevMonth - firstDayWeekPos + j + maxOffset + 1)
                } else if (dayCounter > maxLength - 1) {
                    totalTrailDays++
                    dayButtons[i][j]?.text = String.format("%s", totalTrailDays)
                    dayMonths[i][j] = displayCalendar[Calendar.MONTH] + 1
                    dayYears[i][j] = displayCalendar[Calendar.YEAR]
                    decentDay = bindDay(mode, i, j, totalTrailDays)
                } else {
                    dayMonths[i][j] = displayCalendar[Calendar.MONTH]
                    dayYears[i][j] = displayCalendar[Calendar.YEAR]
                    // dayCounter holds the last current-month day written, so it also counts the
                    // days already placed.
                    dayCounter = dayCounter + 1
                    decentDay = bindDay(mode, i, j, dayCounter)
                }

                // Now, set default bg for Textview after date changed
                dayButtons[i][j]?.setBackgroundResource(R.drawable.bitmap_blank)
                // Only a cell of the shown month whose month, year and returned day number match
                // the selection is highlighted. The same date shown as a leading or trailing cell
                // of a neighbouring month's grid stays plain.
                if (selectedDate != null && selectedCalendar != null && markedCal != null
                    && dayMonths[i][j] == markedCal.get(Calendar.MONTH) && dayYears[i][j] == markedCal.get(
                        Calendar.YEAR
                    ) && decentDay == selectedCalendar!!.get(Calendar.DAY_OF_MONTH) && dayMonths[i][j] == displayCalendar[Calendar.MONTH]
                ) {
                    selectedRow = i
                    selectedCol = j
                    dayButtons[i][j]?.setBackgroundResource(R.drawable.bitmap_cycle_clicked)
                    dayButtons[i][j]?.setTextColor(Color.WHITE)
                }
            }
        }
    }

    /**
     * Chooses the binder by mode and returns the day number it displayed, which populateDays uses
     * for its selection match; modes outside 0 to 4 show every day enabled.
     */
    private fun bindDay(mode: Int, i: Int, j: Int, decentDay: Int): Int {
        return when (mode) {
            0 -> bindFertileDay(decentDay, i, j)
            1 -> bindFertileDay(decentDay, i, j)
            2 -> bindPeriodDay(decentDay, i, j)
            3 -> bindPeriodDay(decentDay, i, j)
            4 -> bindSimpleDay(decentDay, i, j)
            else -> {
                dayButtons[i][j]?.setTextColor(Color.parseColor("#000000"))
                dayButtons[i][j]?.text = String.format("%s", decentDay)
                dayButtons[i][j]?.isEnabled = true
                dayButtons[i][j]?.visibility = VISIBLE
                decentDay
            }
        }
    }

    /**
     * In mode 4, a day is enabled when it is not after today and isWithinGestation holds; any
     * other day gets the disabled color and cannot be clicked.
     */
    private fun bindSimpleDay(decentDay: Int, i: Int, j: Int): Int {
        dayButtons[i][j]?.text = String.format("%s", decentDay)
        dayButtons[i][j]?.isEnabled = true
        dayButtons[i][j]?.visibility = VISIBLE
        if (!isFutureDate(dayYears[i][j], dayMonths[i][j], decentDay)
            && isWithinGestation(dayYears[i][j], dayMonths[i][j], decentDay)
        ) {
            dayButtons[i][j]?.setTextColor(Color.parseColor("#000000"))
            dayButtons[i][j]?.isEnabled = true
        }
        else {
            dayButtons[i][j]?.setTextColor(Color.parseColor("#D3D3D3"))
            dayButtons[i][j]?.isEnabled = false
        }
        return decentDay
    }

    /**
     * In modes 2 and 3, a day is enabled when it is neither before today nor more than 280 days
     * after it; all other days are disabled.
     */
    private fun bindPeriodDay(decentDay: Int, i: Int, j: Int): Int {
        dayButtons[i][j]?.text = String.format("%s", decentDay)
        dayButtons[i][j]?.isEnabled = true
        dayButtons[i][j]?.visibility = VISIBLE
        if (!isPastDate(dayYears[i][j], dayMonths[i][j], decentDay)
            && !isBeyondDueDate(dayYears[i][j], dayMonths[i][j], decentDay)
        ) {
            dayButtons[i][j]?.setTextColor(Color.parseColor("#000000"))
            dayButtons[i][j]?.isEnabled = true
        }
        else {
            dayButtons[i][j]?.setTextColor(Color.parseColor("#D3D3D3"))
            dayButtons[i][j]?.isEnabled = false
        }
        return decentDay
    }

    /**
     * In modes 0 and 1, a day is enabled only if it is outside the isRecentPastDate window, not
     * after today, and later than 288 days before today. That leaves roughly the span from 288
     * days ago to 7 days ago.
     */
    private fun bindFertileDay(decentDay: Int, i: Int, j: Int): Int {
        dayButtons[i][j]?.text = String.format("%s", decentDay)
        dayButtons[i][j]?.isEnabled = true
        dayButtons[i][j]?.visibility = VISIBLE
        if (!isRecentPastDate(dayYears[i][j], dayMonths[i][j], decentDay)
            && !isFutureDate(dayYears[i][j], dayMonths[i][j], decentDay)
            && isAfterMinimumDate(dayYears[i][j], dayMonths[i][j], decentDay)
        ) {
            dayButtons[i][j]?.setTextColor(Color.parseColor("#000000"))
            dayButtons[i][j]?.isEnabled = true
        }
        else {
            dayButtons[i][j]?.setTextColor(Color.parseColor("#D3D3D3"))
            dayButtons[i][j]?.isEnabled = false
        }
        return decentDay
    }

    /**
     * Builds six weighted LinearLayout rows of seven Buttons in calendarButtonLayout; the shared
     * params give each button weight 1 out of a weight sum of 7, so the columns share the width
     * equally.
     */
    private fun buildDayGrid() {
        var buttonContainer: LinearLayout
        val buttonLp = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f
        )
        for (i in 0..5) {
            buttonContainer = LinearLayout(context)
            buttonContainer.weightSum = 7f
            binding?.let { binding -> binding.calendarButtonLayout?.addView(buttonContainer, buttonLp) }
            for (j in 0..6) {
                dayButtons[i][j] = Button(context)
                // Text size is read in pixels and truncated to a whole pixel before use.
                dayButtons[i][j]!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.calendar_but_text_size).toInt().toFloat()
                )
                dayButtons[i][j]!!.typeface = typefaceManager?.getTypefaceByCode(context, 2)
                dayButtons[i][j]!!.setPadding(0, resources.getDimension(R.dimen.calendar_but_padding).toInt(), 0, 0)
                buttonContainer.addView(dayButtons[i][j], buttonLp)
                dayButtons[i][j]!!.setOnClickListener(this)
                dayButtons[i][j]!!.setOnTouchListener(this)
                // The tag carries the grid position that onClick reads back.
                dayButtons[i][j]!!.tag = RowColPosition(i, j)
                // Row 0 gets padding above and below, and later rows only below; the same padding
                // is reapplied for each button of the row.
                if (i == 0) {
                    buttonContainer.setPadding(
                        0, resources.getDimension(R.dimen.calendar_row_padding_start_cycle).toInt(), 0, resources.getDimension(R.dimen.calendar_row_padding_start_cycle).toInt()
                    )
                }
                else {
                    buttonContainer.setPadding(0, 0, 0, resources.getDimension(R.dimen.calendar_row_padding_start_cycle).toInt())
                }
            }
        }
    }

    /**
     * Shows the current month and year and wires both arrows to onClick; with a null binding the
     * arrows would never respond.
     */
    private fun updateHeader() {
        binding?.let { binding ->
            binding.txtMonth.text = shortMonths[displayCalendar[Calendar.MONTH]]
            binding.txtMonth.typeface = typefaceManager?.getTypefaceByCode(context, 2)
            binding.txtYear.text = String.format(
                "%s", displayCalendar[Calendar.YEAR]
            )
            binding.txtYear.typeface = typefaceManager?.getTypefaceByCode(context, 2)
            binding.prevMonth.setOnClickListener(this)
            binding.nextMonth.setOnClickListener(this)
        }
    }

    /**
     * Resets displayCalendar to now. In modes 0, 1 and 3, a given date becomes the starting month
     * and the selection, and is reported to the listener at once. Other modes ignore date and
     * start at the current month.
     */
    private fun initCalendar(date: Date?) {
        displayCalendar = Calendar.getInstance(Locale.US)
        // Modes 0, 1 and 3 start at the given date
        if (mode == 0 || mode == 1 || mode == 3) {
            if (date != null) {
                displayCalendar.setTime(date)
                selectedCalendar = Calendar.getInstance()
                selectedCalendar?.setTime(date)
                listener?.onDateSelected(selectedCalendar)
            }
            else if (mode == 0 && CycleAppUtils.getTodayCalendar()[Calendar.DAY_OF_MONTH] <= 7) {
                displayCalendar.add(Calendar.MONTH, -1)
            }
        }
        // The time fields are cleared even though only YEAR and MONTH are read afterwards.
        displayCalendar[Calendar.HOUR_OF_DAY] = 0
        displayCalendar[Calendar.MINUTE] = 0
        displayCalendar[Calendar.SECOND] = 0
        displayCalendar[Calendar.MILLISECOND] = 0
    }

    private fun buildWeekDayHeader() {
        var weekdayContainer: LinearLayout
        val weekdayLp = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f
        )
        weekdayContainer = LinearLayout(context)
        weekdayContainer.weightSum = 7f
        binding?.let { binding -> binding.calendarButtonLayout?.addView(weekdayContainer, weekdayLp) }
        // Labels are taken in list order for indexes 0 to 6, so the list needs at least seven
        // entries.
        val allWeekDays = CycleAppUtils.getWeekDayNames(context)
        for (i in 0..6) {
            weekDayViews[i] = TextView(context)
            weekDayViews[i]!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.calendar_week_text_size).toInt().toFloat()
            )
            weekDayViews[i]!!.typeface = typefaceManager?.getTypefaceByCode(context, 2)
            weekDayViews[i]!!.setTextColor(Color.parseColor("#121212"))
            weekDayViews[i]!!.gravity = Gravity.CENTER
            weekDayViews[i]!!.text = allWeekDays[i]
            weekdayContainer.addView(weekDayViews[i], weekdayLp)
        }
        weekdayContainer.setPadding(
            0,
            resources.getDimension(R.dimen.date_picker_calendar_row_padding).toInt(), 0, resources.getDimension(R.dimen.date_picker_calendar_row_padding).toInt()
        )
    }

    /**
     * True when the day, set onto the calendar from getTodayCalendar, is on or after the point 280
     * days before today.
     */
    private fun isWithinGestation(year: Int, month: Int, day: Int): Boolean {
        val checkCal = CycleAppUtils.getTodayCalendar()
        checkCal[year, month] = day
        val maximumGestationDate = CycleAppUtils.getTodayCalendar()
        maximumGestationDate.add(Calendar.DAY_OF_MONTH, -280)
        val maximumDueDate = maximumGestationDate.time
        return if (checkCal.time.after(maximumDueDate) || checkCal.time == maximumDueDate) {
            true
        }
        else false
    }

    /**
     * Date.compareTo yields -1, 0 or 1, so the product is positive only when the day lies strictly
     * between the point 7 days back and today; today itself is caught by the equality. For
     * example, 3 days ago gives (-1)(-1) = 1, while 10 days ago gives (1)(-1) = -1.
     */
    private fun isRecentPastDate(year: Int, month: Int, day: Int): Boolean {
        val checkCal = CycleAppUtils.getTodayCalendar()
        checkCal[year, month] = day
        val today = CycleAppUtils.todayMidnight()
        val maximumPeriodLength = CycleAppUtils.getTodayCalendar()
        maximumPeriodLength.add(Calendar.DAY_OF_MONTH, -7)
        return maximumPeriodLength.time.compareTo(checkCal.time) * checkCal.time.compareTo(today) > 0 || checkCal.time == today
    }

    /**
     * True only when the day is later than 280 days after today; that day itself counts as not
     * beyond.
     */
    private fun isBeyondDueDate(year: Int, month: Int, day: Int): Boolean {
        val checkCal = CycleAppUtils.getTodayCalendar()
        checkCal[year, month] = day
        val maximumGestationDate = CycleAppUtils.getTodayCalendar()
        maximumGestationDate.add(Calendar.DAY_OF_MONTH, 280)
        val maximumDueDate = maximumGestationDate.time
        return if (checkCal.time.after(maximumDueDate)) {
            true
        }
        else false
    }

    /**
     * Compared with todayMidnight, so whether today counts as future depends on the time fields
     * getTodayCalendar leaves on checkCal.
     */
    private fun isFutureDate(year: Int, month: Int, day: Int): Boolean {
        val checkCal = CycleAppUtils.getTodayCalendar()
        checkCal[year, month] = day
        val today = CycleAppUtils.todayMidnight()
        return checkCal.time.after(today)
    }

    /**
     * Requires a day strictly after the point 288 days before today; that day itself fails.
     */
    private fun isAfterMinimumDate(year: Int, month: Int, day: Int): Boolean {
        val checkCal = CycleAppUtils.getTodayCalendar()
        checkCal[year, month] = day
        val minimumSafePregnancyDate = CycleAppUtils.getTodayCalendar()
        minimumSafePregnancyDate.add(Calendar.DAY_OF_MONTH, -288)
        val checkDate = minimumSafePregnancyDate.time
        return if (checkCal.time.after(checkDate)) {
            true
        }
        else false
    }

    /**
     * Compared with todayMidnight, with the same dependence on checkCal's time fields as
     * isFutureDate.
     */
    private fun isPastDate(year: Int, month: Int, day: Int): Boolean {
        val checkCal = CycleAppUtils.getTodayCalendar()
        checkCal[year, month] = day
        val today = CycleAppUtils.todayMidnight()
        return checkCal.time.before(today)
    }

    /**
     * Fetches the shared TypefaceManager before inflating; inflate attaches the layout to this
     * view as its child.
     */
    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        typefaceManager = TypefaceManager.getInstance()
        binding = CalendarCommonBinding.inflate(inflater, this, true)
    }

    //endregion

    private class RowColPosition(val row: Int, val col: Int)

}
