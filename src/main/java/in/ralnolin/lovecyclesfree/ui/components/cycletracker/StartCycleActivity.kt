/*
 * Shows a month calendar where the user picks the start date of a cycle. The chosen date is saved
 * to the local database, a sync is started, and the user moves on to the duration screen. onCreate
 * builds the header, the weekday row and a fixed 6 by 7 grid of day buttons once. onResume loads
 * the stored start dates, preselects the first one and calls populateDays, which relabels the same
 * buttons for the month held in calendarDateTime. The arrow buttons and horizontal swipes change
 * calendarDateTime and repopulate the grid, while a day tap sets selectedCalendar for the next
 * button to hand to submitSelectedDate.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.cycletracker

import analytics.AnalyticsEvents
import javax.inject.Inject
import app.calendar.CalendarPresenter
import app.database.LocalDatabase
import lists.ListUtils
import app.sync2.CycleDataSyncer
import app.ui.binding.StartCycleActivityBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView
import prefs.PreferenceUtils
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click listener for every button and its own touch listener for the day buttons,
 * so onClick dispatches by view id and treats any id it does not list as a day cell.
 */
class StartCycleActivity : StartCycleActivityBase(), View.OnClickListener, View.OnTouchListener {
    /**
     * syncStartDate calls init and then start on it each time a start date has been written.
     */
    @Inject lateinit var cyclePresenter: CycleDataSyncer

    /**
     * Attached to this activity only when the next button is pressed from the home page, before
     * isDateAllowed and submitSelectedDate use it.
     */
    @Inject lateinit var calendarActionsHelper: CalendarPresenter

    /**
     * Read from preferences in onResume; as a lateinit it must be set before submitSelectedDate
     * reads it, and onResume runs before any click can reach that method.
     */
    private lateinit var activeAccount: String
    /**
     * The displayed month, created in setupTopBar with its time fields zeroed;
     * setupMonthYearHeader and populateDays read it, so setupTopBar has to run first.
     */
    private lateinit var calendarDateTime: Calendar
    private val weekdayLabels = arrayOfNulls<TextView>(7)
    /**
     * Six week rows of seven day buttons, created once in buildCalendarGrid and only relabelled
     * afterwards; the many !! uses rely on that having run.
     */
    private val dayButtons = Array<Array<Button?>>(6) { arrayOfNulls(7) }
    /**
     * Month index shown by each cell, parallel to dayButtons; adjacent-month cells hold the
     * displayed month minus or plus one, so the value can be -1 or 12.
     */
    private val dayMonths = Array(6) { IntArray(7) }
    private val dayYears = Array(6) { IntArray(7) }
    private val monthNames =
        DateFormatSymbols().shortMonths
    /**
     * True for cells of the displayed month; used to restore grey or dark text when the highlight
     * moves to another cell.
     */
    private val dayInMonth = Array(6) { BooleanArray(7) }
    /**
     * Set only in populateDays from selectedCalendar, and checked there to decide whether any cell
     * is highlighted.
     */
    private var selectedDate: Date? = null
    /**
     * The tapped or preloaded date; while it is null the next button shows the select-date error
     * instead of saving.
     */
    private var selectedCalendar: Calendar? = null
    /**
     * Start dates read in onResume; the first entry preselects the calendar and is passed to
     * deleteCycle before a new start is saved.
     */
    private var startDates: List<Date> = ListUtils.emptyList()
    /**
     * Grid cell currently highlighted, -1 while none; onClick restores that cell before marking
     * the newly tapped one.
     */
    private var selectedRow = -1
    private var selectedCol = -1
    /**
     * Together with navigatingToDuration this picks the transition in onResume; it starts true so
     * the first resume slides in from the left, and onResume resets both flags.
     */
    private var entryPending = true
    private var navigatingToDuration = false
    /**
     * Start and latest positions of a touch on a day button; all go back to zero after each up or
     * cancel, so a zero touchX means no move was recorded.
     */
    private var touchStartX = 0.0f
    private var touchX = 0.0f
    private var touchStartY = 0.0f
    private var touchY = 0.0f
    private var binding: StartCycleActivityBinding? = null

    /**
     * Adds six weighted rows of seven buttons to the calendar layout, each tagged with its
     * RowColPosition; labels, colours and backgrounds are left to populateDays.
     */
    private fun buildCalendarGrid() {
        val rowParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        for (row in 0..5) {
            val weekLayout = LinearLayout(this)
            // weightSum 7 with weight 1 per button gives each day an equal seventh of the row
            // width.
            weekLayout.weightSum = 7.0f
            binding?.let { binding ->
                binding.startCycleCalendarButtonLayout?.addView(weekLayout, rowParams)
            }
            for (col in 0..6) {
                dayButtons[row][col] = Button(this)
                dayButtons[row][col]!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.calendar_but_text_size).toInt().toFloat()
                )
                dayButtons[row][col]!!.setTypeface(
                    fontUtils.getTypeface(
                        this, 2
                    )
                )
                dayButtons[row][col]!!.setPadding(
                    0, resources.getDimension(
                        R.dimen.calendar_but_padding
                    ).toInt(), 0, 0
                )
                weekLayout.addView(dayButtons[row][col], rowParams)
                dayButtons[row][col]!!.setOnClickListener(this)
                dayButtons[row][col]!!.setOnTouchListener(this)
                // Read back in onClick to recover the row and column of the tapped button.
                dayButtons[row][col]!!.tag = RowColPosition(row, col)
                // The first row gets padding above and below, later rows only below; the padding
                // is reapplied for every button, always with the same values.
                if (row == 0) {
                    weekLayout.setPadding(
                        0, resources.getDimension(
                            R.dimen.calendar_row_padding_start_cycle
                        ).toInt(), 0,
                        resources.getDimension(
                            R.dimen.calendar_row_padding_start_cycle
                        ).toInt()
                    )
                } else {
                    weekLayout.setPadding(
                        0, 0, 0, resources.getDimension(
                            R.dimen.calendar_row_padding_start_cycle
                        ).toInt()
                    )
                }
            }
        }
    }

    /**
     * Shows the month name and year of calendarDateTime and routes both arrow buttons to onClick.
     */
    private fun setupMonthYearHeader() {
        binding?.let {
            it.startCycleDatePickerTitle.typeface = fontUtils.getTypeface(
                this@StartCycleActivity, 2
            )
            // MONTH (0 to 11) indexes monthNames.
            it.startCycleTxtMonth.text = monthNames[calendarDateTime.get(Calendar.MONTH)]
            it.startCycleTxtMonth.setTypeface(
                fontUtils.getTypeface(
                    this@StartCycleActivity, 2
                )
            )
            it.startCycleTxtYear.text =
                java.lang.String.format("%s", *arrayOf(calendarDateTime.get(Calendar.YEAR)))
            it.startCycleTxtYear.setTypeface(
                fontUtils.getTypeface(
                    this@StartCycleActivity, 2
                )
            )
            it.startCycleBtnPrevMonth.setOnClickListener(this@StartCycleActivity)
            it.startCycleBtnNextMonth.setOnClickListener(this@StartCycleActivity)
        }
    }

    /**
     * Builds one row of seven centred weekday labels; onCreate calls it before buildCalendarGrid,
     * so this row comes first in the layout.
     */
    private fun buildWeekdayHeader() {
        val labelParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1.0f
        )
        val weekRow = LinearLayout(this)
        weekRow.weightSum = 7.0f
        binding?.let { binding ->
            binding.startCycleCalendarButtonLayout?.addView(weekRow, labelParams)
        }
        // Indexes 0 to 6 are read below, so the returned names must hold at least seven entries.
        val weekDays = CycleAppUtils.getWeekDayNames(this)
        for (i in 0..6) {
            weekdayLabels[i] = TextView(this)
            weekdayLabels[i]!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.calendar_week_text_size).toInt().toFloat()
            )
            weekdayLabels[i]!!.setTypeface(
                fontUtils.getTypeface(
                    this, 2
                )
            )
            weekdayLabels[i]!!.setTextColor(Color.parseColor("#121212"))
            weekdayLabels[i]!!.gravity = Gravity.CENTER
            weekdayLabels[i]!!.text = weekDays[i]
            weekRow.addView(weekdayLabels[i], labelParams)
        }
        weekRow.setPadding(
            0, resources.getDimension(R.dimen.date_picker_calendar_row_padding).toInt(), 0,
            resources.getDimension(R.dimen.date_picker_calendar_row_padding).toInt()
        )
    }

    /**
     * Clears pregnancy data before the chosen date through the presenter, then lets the day status
     * decide the outcome. Statuses 1, 2 and 4 write the start, sync and navigate, and any other
     * non-zero status does nothing. Returns at once if selectedCalendar is null.
     */
    private fun submitSelectedDate(presenter: CalendarPresenter) {
        presenter.trimPregnancyBefore(selectedCalendar?.time)
        selectedCalendar?.time?.let {
            // The date is stored and passed on as text with day, short month name and year in US
            // locale, so the text does not change with the device language.
            val sendDateFormat =
                CycleAppUtils.createDateFormat(
                    "dd-MMM-yyyy",
                    Locale.US
                )
            val selectedDate = sendDateFormat.format(it)
            val dayStatus = cycleDataStore.getDayStatus(it, ArrayList<Date>())
            // Status 0 means the date lies in the future
            if (dayStatus != 0) {
                if (dayStatus == 1 || dayStatus == 2 || dayStatus == 4) {
                    val localDatabase = LocalDatabase(this)
                    localDatabase.openDatabase()
                    // Runs only when onResume found a stored start; that first start, formatted
                    // the same way, is passed to deleteCycle before the new start is written.
                    if (!startDates.isEmpty()) {
                        localDatabase.deleteCycle(
                            activeAccount,
                            sendDateFormat.format(startDates[0])
                        )
                    }
                    // An existing cycle with this start gets its end date set to an empty value;
                    // otherwise a new cycle row is saved.
                    if (localDatabase.hasCycleStart(activeAccount, selectedDate)) {
                        localDatabase.updateCycleEndDate(activeAccount, selectedDate, "", "Added")
                    } else {
                        localDatabase.saveCycle(activeAccount, selectedDate, "", "Added", "Synced")
                    }
                    // The database is closed before the sync starts and before navigation.
                    localDatabase.close()
                    syncStartDate()
                    openStartDuration(selectedDate)
                }
            } else {
                showFutureDateError(selectedDate)
            }
        }
    }

    /**
     * Logs the signup analytics events, then opens StartDurationActivity with the chosen start
     * text and the source page in its extras.
     */
    private fun openStartDuration(startDate: String) {
        val eventAttributes = HashMap<String, String>()
        eventAttributes["Type"] = "StartCycle"
        AnalyticsEvents.logActivityEvent(this, "Signup", eventAttributes)
        AnalyticsEvents.sendEventBundle(this, "Signup_StartCycle_Entered", null)
        // Makes the next onResume use the slide-out-right transition.
        navigatingToDuration = true
        entryPending = true
        val nextBundle = Bundle()
        nextBundle.putString("TriggeredFrom", "StartCyclePage")
        nextBundle.putString("StartDate", startDate)
        val selectIntent = Intent(
            this,
            StartDurationActivity::class.java
        )
        selectIntent.putExtras(nextBundle)
        NavigationIntents.startIntentWithAppLock(this, selectIntent, true)
    }

    /**
     * Sets calendarDateTime to today at midnight in US locale, then styles the title bar and wires
     * the back button, next button and don't-remember link to onClick.
     */
    private fun setupTopBar() {
        calendarDateTime = Calendar.getInstance(Locale.US)
        calendarDateTime[Calendar.HOUR_OF_DAY] = 0
        calendarDateTime[Calendar.MINUTE] = 0
        calendarDateTime[Calendar.SECOND] = 0
        calendarDateTime[Calendar.MILLISECOND] = 0
        binding?.let { binding ->
            binding.activityTitleLayout.activityHeaderText.typeface = regularFont
            binding.activityTitleLayout.activityHeaderText.setTextColor(Color.WHITE)
            binding.activityTitleLayout.activityHeaderText.text =
                CycleAppUtils.getStepLabel(this, 3)
            binding.activityTitleLayout.activityTitleLeftButton.setVisibility(View.VISIBLE)
            binding.activityTitleLayout.activityTitleLeftButton.setOnClickListener(this)
            CycleAppUtils.setTintedBackground(
                this,
                binding.activityTitleLayout.activityTitleLeftButton,
                R.drawable.but_previous_month,
                Color.WHITE
            )
            binding.startCycleNextButton.setOnClickListener(this)
            binding.activityTitleLayout.activityImageDivider.setVisibility(View.GONE)
            binding.textDoNotRemember.setTypeface(fontUtils.getTypeface(this, 2))
            binding.textDoNotRemember.text =
                CycleAppUtils.underlineText(getString(R.string.DontRememberButton))
            binding.textDoNotRemember.setOnClickListener(this)
            // Raised above its sibling views so the dialog is drawn over the calendar.
            binding.commonPassiveDialogView.bringToFront()
        }
    }

    /**
     * Shown by the next button when no date has been picked; the dialog gets only a message.
     */
    private fun showSelectDateError() {
        binding?.let {
            val dialogView: CommonPassiveDialogView? = it.commonPassiveDialogView
            val errorMsg = resources.getString(R.string.PleaseSelectDate)
            dialogView?.showDialog(message = errorMsg)
        }
    }

    /**
     * Shows the picked date's text as the subtitle, followed by the future date message.
     */
    private fun showFutureDateError(selectedDate: String) {
        binding?.let {
            val dialogView: CommonPassiveDialogView? = it.commonPassiveDialogView
            val subTitle = resources.getString(R.string.SelectedDateColon) + " " + selectedDate
            val errorMsg = resources.getString(R.string.EventFutureDate)
            dialogView?.showDefaultDialog(subTitle, errorMsg)
        }
    }

    /**
     * Marks data as loaded and starts a sync for the account read afresh from preferences.
     */
    private fun syncStartDate() {
        appConfig.setDataLoaded(true)
        val account = PreferenceUtils.getValue(this, "ActiveAccount", "")
        cyclePresenter.init(this, account, 2)
        cyclePresenter.start()
    }

    /**
     * Fills all 42 cells for the displayed month: leading cells from the previous month, then days
     * 1 to the month length, then trailing cells counting up from 1. Each cell's month, year and
     * membership is recorded, and the cell matching selectedCalendar is marked.
     */
    private fun populateDays() {
        for (week in 0..5) {
            for (day in 0..6) {
                dayMonths[week][day] = -1
                dayYears[week][day] = -1
            }
        }
        val monthStart = Calendar.getInstance(Locale.US)
        // monthStart is moved to the 1st of the displayed month to read its weekday and its
        // length.
        monthStart[calendarDateTime.get(Calendar.YEAR), calendarDateTime.get(Calendar.MONTH)] = 1
        // A stored 1 puts Monday in the first column; any other value puts Sunday there.
        val weekStartPreference = PreferenceUtils.getIntValue(this, "IsWeekStartOnMonday", 0)
        val isMondayFirst = weekStartPreference == 1
        // Calendar numbers Sunday as 1 and Saturday as 7.
        val firstDayOfWeek = monthStart.get(Calendar.DAY_OF_WEEK)
        // Weekday that falls into the last column of a row
        val lastWeekday = if (isMondayFirst) 1 else 7
        // Example with Sunday first and a month starting on Wednesday (4): cells with day < 4 - 1
        // = 3 are leading days. After a 31-day month they read 31 - 4 + 0 + 2 = 29, then 30 and
        // 31. With Monday first the same month gives day < 2, reading 30 and 31.
        val weekStartOffset = if (isMondayFirst) 2 else 1
        val leadingDays = if (isMondayFirst) 3 else 2
        val daysInMonth = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH)
        // For January the month becomes -1, and the lenient Calendar rolls that into December of
        // the year before, so the previous month's length is still right.
        monthStart[calendarDateTime.get(
            Calendar.YEAR
        ), calendarDateTime.get(Calendar.MONTH) - 1] = 1
        val daysInPreviousMonth = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH)
        val dateCursor: Calendar
        // With no selection the cursor is today, but no cell is marked, because the highlight
        // below also needs selectedDate, which is set only here.
        val selected = selectedCalendar
        if (selected != null) {
            selectedDate = selected.time
            dateCursor = selected
        } else {
            dateCursor = Calendar.getInstance()
        }
        // monthDay counts days of the displayed month already placed; nextMonthDay counts trailing
        // cells.
        var monthDay = 0
        var nextMonthDay = 0
        for (week in 0..5) {
            for (day in 0..6) {
                val cellDay: Int
                // With Monday first and a month starting on Sunday, firstDayOfWeek -
                // weekStartOffset is 1 - 2 = -1, so the next branch would fill no leading cells.
                // This branch fills six instead, reading 31 + 0 - 5 = 26 up to 31 after a 31-day
                // month, which puts the 1st in the last column.
                if (firstDayOfWeek == lastWeekday && week == 0 && day < 6) {
                    // The month starts in the last column, so the first row shows the previous month
                    dayButtons[week][day]!!.setTextColor(Color.parseColor("#D3D3D3"))
                    cellDay = daysInPreviousMonth + day - 5
                    dayButtons[week][day]!!.text = String.format("%s", *arrayOf(cellDay))
                    dayButtons[week][day]!!.isEnabled = true
                    dayButtons[week][day]!!.visibility = View.VISIBLE
                    dayMonths[week][day] = calendarDateTime.get(Calendar.MONTH) - 1
                    dayYears[week][day] = calendarDateTime.get(Calendar.YEAR)
                    dayInMonth[week][day] = false
                } else if (week == 0 && day < firstDayOfWeek - weekStartOffset) {
                    dayButtons[week][day]!!.setTextColor(Color.parseColor("#D3D3D3"))
                    cellDay = daysInPreviousMonth - firstDayOfWeek + day + leadingDays
                    dayButtons[week][day]!!.text = String.format("%s", *arrayOf(cellDay))
                    dayButtons[week][day]!!.isEnabled = true
                    dayButtons[week][day]!!.visibility = View.VISIBLE
                    dayMonths[week][day] = calendarDateTime.get(Calendar.MONTH) - 1
                    dayYears[week][day] = calendarDateTime.get(Calendar.YEAR)
                    dayInMonth[week][day] = false
                } else if (monthDay > daysInMonth - 1) {
                    dayButtons[week][day]!!.setTextColor(Color.parseColor("#D3D3D3"))
                    nextMonthDay++
                    cellDay = nextMonthDay
                    dayButtons[week][day]!!.text = String.format("%s", *arrayOf(cellDay))
                    dayButtons[week][day]!!.isEnabled = true
                    dayButtons[week][day]!!.visibility = View.VISIBLE
                    dayMonths[week][day] = calendarDateTime.get(Calendar.MONTH) + 1
                    dayYears[week][day] = calendarDateTime.get(Calendar.YEAR)
                    dayInMonth[week][day] = false
                } else {
                    dayButtons[week][day]!!.setTextColor(Color.parseColor("#000000"))
                    monthDay++
                    cellDay = monthDay
                    dayButtons[week][day]!!.text = String.format("%s", *arrayOf(cellDay))
                    dayButtons[week][day]!!.isEnabled = true
                    dayButtons[week][day]!!.visibility = View.VISIBLE
                    dayMonths[week][day] = calendarDateTime.get(Calendar.MONTH)
                    dayYears[week][day] = calendarDateTime.get(Calendar.YEAR)
                    dayInMonth[week][day] = true
                }
                // Each cell is reset to the blank background before the selection check, which
                // clears the previous highlight.
                dayButtons[week][day]!!.setBackgroundResource(R.drawable.bitmap_blank)
                if (selectedDate != null) {
                    val selectedDay = dateCursor[Calendar.DATE]
                    // The last condition keeps a leading or trailing copy of the same day number
                    // from being marked; only the cell in the displayed month gets the highlight,
                    // and selectedRow and selectedCol follow it.
                    if (dayMonths[week][day] == dateCursor[Calendar.MONTH] && dayYears[week][day] == dateCursor[Calendar.YEAR] && cellDay == selectedDay && dayMonths[week][day] == calendarDateTime.get(
                            Calendar.MONTH
                        )
                    ) {
                        selectedRow = week
                        selectedCol = day
                        dayButtons[week][day]!!.setBackgroundResource(R.drawable.bitmap_cycle_clicked)
                        dayButtons[week][day]!!.setTextColor(Color.WHITE)
                    }
                }
            }
        }
    }

    /**
     * Animates the flipper, advances one month and refills the same buttons and the title;
     * Calendar.add carries December into January of the next year, so the year text changes too.
     */
    private fun showNextMonth() {
        binding?.let { binding ->
            binding.startCycleFlipView.inAnimation = slideInFromRight()
            binding.startCycleFlipView.outAnimation = slideOutToLeft()
            binding.startCycleFlipView.showNext()
            calendarDateTime.add(Calendar.MONTH, 1)
            populateDays()
            binding.startCycleTxtMonth.text = monthNames[calendarDateTime.get(Calendar.MONTH)]
            binding.startCycleTxtYear.text =
                java.lang.String.format("%s", *arrayOf(calendarDateTime.get(Calendar.YEAR)))
        }
    }

    /**
     * Same steps as showNextMonth with the slides reversed, going back one month.
     */
    private fun showPreviousMonth() {
        binding?.let { binding ->
            binding.startCycleFlipView.inAnimation = slideInFromLeft()
            binding.startCycleFlipView.outAnimation = slideOutToRight()
            binding.startCycleFlipView.showPrevious()
            calendarDateTime.add(Calendar.MONTH, -1)
            populateDays()
            binding.startCycleTxtMonth.text = monthNames[calendarDateTime.get(Calendar.MONTH)]
            binding.startCycleTxtYear.text =
                java.lang.String.format("%s", *arrayOf(calendarDateTime.get(Calendar.YEAR)))
        }
    }

    /**
     * Any id not listed falls to the day-button branch, which casts the view to Button and its tag
     * to RowColPosition.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> {
                CycleAppUtils.setTintedBackground(
                    this,
                    binding?.let { binding -> binding.activityTitleLayout?.activityTitleLeftButton },
                    R.drawable.but_previous_month,
                    ContextCompat.getColor(this, R.color.page_text_color)
                )
                finishActivity()
            }

            R.id.start_cycle_btn_prev_month -> showPreviousMonth()
            R.id.start_cycle_btn_next_month -> showNextMonth()
            // Without a selection only the error dialog appears. With one, the date is saved only
            // when the activity was opened from the home page; from any other source the activity
            // just finishes.
            R.id.start_cycle_next_button -> if (selectedCalendar != null) {
                var triggeredFrom = ""
                intent.extras?.let { extras ->
                    extras.getString("TriggeredFrom")?.let { triggeredFrom = it }
                }
                if (triggeredFrom == "HomePage") {
                    // attach runs before isDateAllowed and submitSelectedDate, so the presenter is
                    // bound to this activity when they use it.
                    calendarActionsHelper.attach(
                        this,
                        null
                    )
                    if (calendarActionsHelper.isDateAllowed(selectedCalendar?.time)) {
                        submitSelectedDate(calendarActionsHelper)
                    } else {
                        Toast.makeText(this, "You are in pregnancy mode", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    finishActivity()
                }
            } else {
                showSelectDateError()
            }

            R.id.text_do_not_remember -> binding?.let { binding -> binding.commonPassiveDialogView?.showDontRememberDialog("StartCyclePage") }
            else -> {
                // The day number comes from the button text and the month from dayMonths, so a tap
                // on a previous-month cell in January sets month -1, which the lenient Calendar
                // turns into December of the year before.
                val pressedButton = v as Button
                val position = pressedButton.tag as RowColPosition
                selectedCalendar = Calendar.getInstance()
                selectedCalendar?.set(
                    calendarDateTime.get(Calendar.YEAR),
                    dayMonths[position.getRow()][position.getColumn()],
                    pressedButton.text.toString().toInt()
                )
                // The time fields are zeroed to match the date-only values compared elsewhere.
                selectedCalendar?.set(Calendar.HOUR_OF_DAY, 0)
                selectedCalendar?.set(Calendar.MINUTE, 0)
                selectedCalendar?.set(Calendar.SECOND, 0)
                selectedCalendar?.set(Calendar.MILLISECOND, 0)
                // The previously highlighted cell gets its blank background back, with grey or
                // dark text chosen from dayInMonth.
                if (selectedRow != -1 && selectedCol != -1) {
                    dayButtons[selectedRow][selectedCol]!!.setBackgroundResource(R.drawable.bitmap_blank)
                    if (!dayInMonth[selectedRow][selectedCol]) {
                        dayButtons[selectedRow][selectedCol]!!.setTextColor(
                            Color.parseColor(
                                "#D3D3D3"
                            )
                        )
                    } else {
                        dayButtons[selectedRow][selectedCol]!!.setTextColor(
                            Color.parseColor(
                                "#121212"
                            )
                        )
                    }
                }
                dayButtons[position.getRow()][position.getColumn()]!!.setBackgroundResource(R.drawable.bitmap_cycle_clicked)
                dayButtons[position.getRow()][position.getColumn()]!!.setTextColor(Color.WHITE)
                selectedRow = position.getRow()
                selectedCol = position.getColumn()
            }
        }
    }

    /**
     * Builds the static views once; the grid must exist before onResume calls populateDays.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StartCycleActivityBinding.inflate(layoutInflater)
        // Window features must be requested before setContentView, which follows on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setupTopBar()
        setupMonthYearHeader()
        buildWeekdayHeader()
        buildCalendarGrid()
    }

    /**
     * Picks the transition from the flags, reloads the account and the stored start dates,
     * preselects the first start and redraws the grid. Because this runs on every resume, changes
     * made on another screen show when the user returns.
     */
    public override fun onResume() {
        super.onResume()
        if (navigatingToDuration) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        } else if (entryPending) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
        }
        entryPending = false
        navigatingToDuration = false
        activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val startAndEndDate =
            cycleDataStore.getStartAndEndDates(this, activeAccount)
        // A missing StartDate entry becomes an empty list, which leaves any earlier selection in
        // place.
        var cycleStarts = startAndEndDate["StartDate"] as List<Date>?
        if (cycleStarts == null) {
            cycleStarts = ListUtils.emptyList()
        }
        startDates = cycleStarts!!
        if (!startDates.isEmpty()) {
            selectedCalendar = Calendar.getInstance()
            selectedCalendar?.setTime(startDates[0])
        }
        populateDays()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("StartCyclePage", this)
    }

    /**
     * Tracks a swipe across the day buttons and changes month on up or cancel; it returns false
     * for every event, so the button still receives the touch and its click.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                touchX = event.x
                touchY = event.y
                return false
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A positive distance is a swipe to the right, which shows the previous month; any
                // other distance is checked for a swipe to the next month.
                val horizontalDistance = touchX - touchStartX
                val verticalDistance = Math.abs(touchY - touchStartY)
                if (horizontalDistance > 0.0f) {
                    // A swipe counts only if a move was recorded (touchX not zero), the horizontal
                    // travel exceeds its dimension threshold and the vertical drift stays under
                    // its own.
                    if (Math.abs(touchX) > 0.0f && Math.abs(horizontalDistance) > resources.getDimension(R.dimen.calendar_swipe_horizontal_distance) && verticalDistance < resources.getDimension(
                            R.dimen.calendar_swipe_vertical_distance
                        )
                    ) {
                        showPreviousMonth()
                    }
                } else if (Math.abs(touchX) > 0.0f && Math.abs(horizontalDistance) > resources.getDimension(R.dimen.calendar_swipe_horizontal_distance) && verticalDistance < resources.getDimension(
                        R.dimen.calendar_swipe_vertical_distance
                    )
                ) {
                    showNextMonth()
                }
                // The chained assignments zero all four positions for the next gesture.
                touchY = 0.0f
                touchX = touchY
                touchStartY = touchX
                touchStartX = touchStartY
            }
            else -> return false
        }
        return false
    }

    /**
     * Grid coordinates stored as a day button's tag.
     */
    class RowColPosition(
        private val row: Int,
        private val column: Int,
    ) {
        fun getColumn(): Int {
            return column
        }

        fun getRow(): Int {
            return row
        }
    }

    /**
     * Each factory returns a new 300 ms horizontal slide with an accelerating interpolator for the
     * month flipper; only the X start and end values differ, and Y stays at zero.
     */
    companion object {
        /**
         * X runs from -1.0 to 0.0, so the new month enters from the left.
         */
        fun slideInFromLeft(): Animation {
            val inFromLeft = TranslateAnimation(
                2,
                -1.0f,
                2,
                0.0f,
                2,
                0.0f,
                2,
                0.0f
            )
            inFromLeft.duration = 300L
            inFromLeft.setInterpolator(AccelerateInterpolator())
            return inFromLeft
        }

        /**
         * X runs from 1.0 to 0.0, so the new month enters from the right.
         */
        fun slideInFromRight(): Animation {
            val inFromRight = TranslateAnimation(
                2,
                1.0f,
                2,
                0.0f,
                2,
                0.0f,
                2,
                0.0f
            )
            inFromRight.duration = 300L
            inFromRight.setInterpolator(AccelerateInterpolator())
            return inFromRight
        }

        /**
         * X runs from 0.0 to -1.0, moving the old month out to the left.
         */
        fun slideOutToLeft(): Animation {
            val outToLeft = TranslateAnimation(
                2,
                0.0f,
                2,
                -1.0f,
                2,
                0.0f,
                2,
                0.0f
            )
            outToLeft.duration = 300L
            outToLeft.setInterpolator(AccelerateInterpolator())
            return outToLeft
        }

        /**
         * X runs from 0.0 to 1.0, moving the old month out to the right.
         */
        fun slideOutToRight(): Animation {
            val outToRight = TranslateAnimation(
                2,
                0.0f,
                2,
                1.0f,
                2,
                0.0f,
                2,
                0.0f
            )
            outToRight.duration = 300L
            outToRight.setInterpolator(AccelerateInterpolator())
            return outToRight
        }
    }
}
