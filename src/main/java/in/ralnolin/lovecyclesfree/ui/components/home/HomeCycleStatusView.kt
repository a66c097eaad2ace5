/*
 * Renders the home screen's day card for one selected date, choosing among pregnancy,
 * overdue-pregnancy, not-tracking and regular-cycle layouts from the user data's cycle stage. The
 * host must let onFinishInflate run setupViews before calling updateCycleData. setupViews wires
 * click handling and fetches the CycleTracker and HelpManager instances. updateCycleData stores
 * the date and data, then picks one render method. The previous/next arrows and the Today link
 * change the date through setSelectedDate, which updates HelpManager and notifies the
 * DateChangeListener but only swaps in the Today label instead of redrawing the card. Taps on the
 * due date, baby-arrived button and stop-tracking text log analytics events and launch activities
 * through NavigationIntents.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.home

import listeners.DateChangeListener
import javax.inject.Inject
import analytics.AnalyticsEvents
import app.calendar.CalendarPresenter
import app.ui.binding.HomeCycleStatusBinding
import app.ui.setVisible
import extensions.unwrapContext
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import app.util.PregnancyHelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.content.ContextCompat

import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.userdata.UserData
import `in`.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.BirthDetailsActivity
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.ChangeDueDateUserModeActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Acts as its own click listener for every tappable child, so all taps are routed through onClick
 * by view id.
 */
class HomeCycleStatusView(context: Context, attrs: AttributeSet?) : HomeCycleStatusViewBase(context, attrs), View.OnClickListener {

    /**
     * Fills the regular-cycle left and status texts and must be attached to the activity, which
     * updateCycleData does before rendering; as a lateinit, reading it before injection throws.
     */
    @Inject lateinit var calendarActionsHelper: CalendarPresenter
    /**
     * Receives setFirst(3) before each pregnancy screen launch and setSecond(-1) before opening
     * the calendar.
     */
    @Inject lateinit var animationHandler: IntPair

    private lateinit var cycleManagerInstance: CycleTracker
    private lateinit var helpManagerInstance: HelpManager
    /**
     * Day currently shown; while null, the arrows, calendar tap and due-date screens do nothing
     * and each render method stops right after setting the background image.
     */
    private var selectedDate: Date?
    private var userData: UserData?
    private var dateChangeListener: DateChangeListener?
    private var binding: HomeCycleStatusBinding? = null
    /**
     * Null until an arrow is tapped, so no animation runs before the first day step; true means
     * the last step went backwards.
     */
    private var previousDayFlag: Boolean? = null
    /**
     * When true, the baby-arrived button stays hidden and tapping the due date does nothing.
     */
    private var brateVelAccount: Boolean = false

    init {
        selectedDate = null
        userData = null
        dateChangeListener = null
        // Property initializers and init blocks run in declaration order, so this block must stay
        // below the fields; placed above binding, the later null initializer would wipe the
        // inflated binding.
        inflateLayout(context)
    }

    /**
     * Leaves the right text as the underlined Today word followed by a line break and blank
     * spaces, so it keeps a second line like the other right-text contents.
     */
    private fun showTodayLabel() {
        binding?.homeCycleRightText?.text = CycleAppUtils.underlineText(context.getString(R.string.TodayText))
        val underLineString = "<font u color=#e89192>" +
                "<u>" + context.getString(R.string.TodayText) + "</u>" + "</font>" + "<br>" +
                "<font color=#000000>" + "  " + "</font>"
        binding?.homeCycleRightText?.text = CycleAppUtils.fromHtml(underLineString)
    }

    /**
     * Runs once from onFinishInflate; it initializes the two lateinit managers, so setSelectedDate
     * or a render before it throws.
     */
    private fun setupViews() {
        cycleManagerInstance = CycleTracker.getInstance(context)
        helpManagerInstance = HelpManager.getInstance(context)
        val typefaceManager = TypefaceManager.getInstance()
        // This is only the default; setBrateVelAccount can override it later, and the last
        // value set wins.
        brateVelAccount = helpManagerInstance.isPartnerAccount(context)

        // Baseline state for every child before any data arrives: all three texts are enabled for
        // display, the baby-arrived button is hidden and the premium banner is shown.
        binding?.run {
            homeCircleLayout.setOnClickListener(this@HomeCycleStatusView)
            homeDateText.typeface = typefaceManager.getTypefaceByCode(context, 2)
            homeCycleLeftText.typeface = typefaceManager.getTypefaceByCode(context, 2)
            homeCycleLeftText.visibility = View.VISIBLE
            homeCycleRightText.setOnClickListener(this@HomeCycleStatusView)
            // A bare line break trims to an empty string in onClick, so a tap here matches neither
            // the Today nor the due-date branch.
            homeCycleRightText.text = CycleAppUtils.fromHtml("<br>")
            homeCycleRightText.typeface = typefaceManager.getTypefaceByCode(context, 2)
            homeCycleRightText.visibility = View.VISIBLE
            homeStatusText.typeface = typefaceManager.getTypefaceByCode(context, 2)
            homeStatusText.setOnClickListener(this@HomeCycleStatusView)
            // A disabled view does not fire its click listener, so the stop-tracking tap stays
            // inert until setPregnancyOverDueCycleUI enables this text.
            homeStatusText.isEnabled = false
            tvNextDay.setOnClickListener(this@HomeCycleStatusView)
            tvPreviousDay.setOnClickListener(this@HomeCycleStatusView)
            // The button and the premium banner are toggled as opposites throughout: whenever the
            // button may show, the banner is hidden.
            babyArrivedButton.visibility = GONE
            homePremiumBanner.setVisible(true)
            babyArrivedButton.setOnClickListener(this@HomeCycleStatusView)
        }
    }

    private fun inflateLayout(context: Context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view rather than
        // being returned detached.
        binding = HomeCycleStatusBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
    }

    /**
     * Sends the in-progress pregnancy data, which may be null, with a Home origin tag and launches
     * through the unwrapped context.
     */
    private fun openBirthDetails() {
        animationHandler.setFirst(3)
        val intent: Intent = Intent(context, BirthDetailsActivity::class.java)
        intent.putExtra("TriggeredFrom","Home")
        intent.putExtra("PregnancyData", userData?.inProgressPregnancyData)
        NavigationIntents.startIntentWithAppLock(context.unwrapContext(), intent, true)
    }

    /**
     * Only reachable from onClick for non-partner accounts, after the right text is found to
     * contain the due-date label.
     */
    private fun openChangeDueDate() {
        selectedDate?.let {
            animationHandler.setFirst(3)
            trackDueDateViewed("DueDate")
            val intent: Intent = Intent(context, ChangeDueDateUserModeActivity::class.java)
            intent.putExtra("date",selectedDate)
            NavigationIntents.startIntentWithAppLock(context.unwrapContext(), intent, true)
        }

    }

    private fun trackDueDateViewed(optionSelected: String) {
        val hashMap = HashMap<String, String>()
        hashMap["Option"] = optionSelected
        AnalyticsEvents.logContextEvent(context.applicationContext, "DueDateAndMode Viewed", hashMap)
    }

    /**
     * Casts the unwrapped context to Activity; a context that is not an Activity throws
     * ClassCastException, and onClick does not catch it.
     */
    private fun trackTransition(selectedDestination: String) {
        val hashmap = HashMap<String, String>()
        hashmap.put("Destination", selectedDestination)
        AnalyticsEvents.sendEventWithParams(context.unwrapContext() as Activity, "Transition", hashmap)
    }

    /**
     * Does not rerender the card; only updateCycleData redraws it from the stored date. Each call
     * pushes the date to HelpManager as its start date and then fires onDateChanged, even when the
     * date equals the previous one.
     */
    private fun setSelectedDate(selectedDate: Date?) {
        this.selectedDate = selectedDate
        helpManagerInstance.setStartDate(this.selectedDate)

        if (this.selectedDate != CycleAppUtils.getTodayCalendar().time) {
            showTodayLabel()
        }
        dateChangeListener?.onDateChanged(this.selectedDate)
    }

    /**
     * Grows the card from half to full size over 500 ms. The pivot is vertically centred, and
     * horizontally it sits on the left edge after a previous-day step and on the right edge after
     * a next-day step. fillAfter holds the final full-size frame.
     */
    private fun animateSelectedView(view: View) {
        val flip: Animation
        if(previousDayFlag == null) {
            return
        }else if (previousDayFlag == true)
            flip = ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,  0.5f)
        else
          flip = ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,  0.5f)
        flip.fillAfter = true
        flip.duration = 500
        view.startAnimation(flip)
    }

    private fun enableBabyArrivedButton() {
      binding?.run {
          babyArrivedButton.isEnabled = true
          babyArrivedButton.text = context.getString(R.string.BabyArrivedText)
          babyArrivedButton.setTextColor(ContextCompat.getColor(context, R.color.white_color))
          babyArrivedButton.setBackgroundResource(R.drawable.but_email_blue)
      }
    }

    /**
     * Requires pregnancyDataBasedOnDate with both an LMP date and an end date; if any is missing,
     * it returns before touching any view.
     */
    private fun showPregnancyUI() {

        binding?.let {
            try {
                if (userData?.pregnancyDataBasedOnDate == null) return
                val pregEndDate = userData?.pregnancyDataBasedOnDate?.pregEndDateAsDate
                val lmpDate = userData?.pregnancyDataBasedOnDate?.lmpAsDate
                if(lmpDate == null || pregEndDate == null) return

                it.homeStatusImageView.setImageResource(CycleAppUtils.getHomepageBackground(userData?.cycleStage?: 0))
                // A null selected date returns here, after the background image has already been
                // set and before any text is updated.
                it.homeDateText.text = CycleAppUtils.createDateFormat("dd MMM", helpManagerInstance.getLocale(context)).format(selectedDate?: return)

                it.homeCycleLeftText.visibility = View.VISIBLE
                it.homeCycleRightText.visibility = View.VISIBLE
                it.homeStatusText.visibility = View.VISIBLE
                it.homeStatusText.isEnabled = false
                // Left text reads the days-to-go label, then on a new line the count that
                // PregnancyHelper derives from the selected date and the LMP date.
                val homeStatus = context.resources.getString(R.string.PregnancyDaysToGo) + ":" + "<br>" + "<font color='#121212'>" +
                        PregnancyHelper.getDaysRemaining(selectedDate, lmpDate) + "</font>"
                it.homeCycleLeftText.text = CycleAppUtils.fromHtml(homeStatus)

                // Partner accounts see the due date as plain text, others as an underlined link
                val dueDateUnderLine = if (brateVelAccount) ":" +"<br>" +"<font color='#121212'>"
                else  ":" +"<br>" + "<font color='#e89192'>"+"<u>"

                // The due date is formatted as day and short month in HelpManager's locale, and
                // onClick later finds this text by searching for the due-date label.
                val strnStatus = context.resources.getString(R.string.PregnancyDueDate) + dueDateUnderLine + CycleAppUtils.createDateFormat("dd MMM", helpManagerInstance.getLocale(context)).format(pregEndDate) + "</u>" + "</font>.";
                it.homeCycleRightText.text = CycleAppUtils.fromHtml(strnStatus)


                if (selectedDate != CycleAppUtils.getTodayCalendar().time) {
                    showTodayLabel()
                }

                val trimester = PregnancyHelper.getTrimesterName(context, selectedDate, lmpDate)
                val week = PregnancyHelper.getWeekOfPregnancy(selectedDate, lmpDate)

                // Status text shows the trimester name and, below it, the pregnancy week computed
                // from the same two dates.
                it.homeStatusText.text = CycleAppUtils.fromHtml(trimester + ":" + "<br>" + "<font color='#121212'>" + "Week " + week + "</font>")

                // Restores the enabled, coloured look, since a previous render may have left the
                // button in its disabled arrived state.
                enableBabyArrivedButton()

                // The baby arrived button is offered from 15 days before the due date up to the due date
                val babyArrivedVisibleCalendar = CycleAppUtils.getTodayCalendar()
                babyArrivedVisibleCalendar.time = pregEndDate
                babyArrivedVisibleCalendar.add(Calendar.DAY_OF_MONTH, -15)
                val babyArrivedVisibleDate = babyArrivedVisibleCalendar.time
                // Before and after are strict, so with the due date on day 100 the button shows on
                // days 86 through 100; day 85 is exactly 15 days earlier and fails after(). The
                // separate equality test is what admits day 100 itself.
                if ((selectedDate != null && selectedDate!!.before(pregEndDate) && selectedDate!!.after(babyArrivedVisibleDate)) || (selectedDate != null && selectedDate!!.time == pregEndDate.time)) {
                    it.babyArrivedButton.setVisible(true && !brateVelAccount)
                   it.homePremiumBanner.setVisible(false)
                } else {
                    it.babyArrivedButton.visibility = GONE
                    it.homePremiumBanner.setVisible(true)
                }

                // A pregStatus of 0 or 2 overrides the window above: the button is hidden again
                // and the left days-to-go text is made invisible.
                if (userData?.pregnancyDataBasedOnDate != null && (userData?.pregnancyDataBasedOnDate?.pregStatus == 0 ||
                                userData?.pregnancyDataBasedOnDate?.pregStatus == 2)) {
                    it.babyArrivedButton.visibility = GONE
                    it.homePremiumBanner.setVisible(true)
                    it.homeCycleLeftText.visibility = View.INVISIBLE
                    // Only on the due date itself, and when PregnancyHelper reports the last day
                    // of this type, the card switches to a week-only status. The button is then
                    // shown to non-partners as a disabled, background-less label.
                    if (selectedDate != null && selectedDate!!.time == pregEndDate.time && PregnancyHelper.isLastDayOfType(selectedDate, userData?.pregnancyDataBasedOnDate)) {
                        it.homeCycleRightText.visibility = View.INVISIBLE
                        val week1 = PregnancyHelper.getWeekOfPregnancy(selectedDate, lmpDate)
                        it.homeStatusText.text = CycleAppUtils.fromHtml("<font color='#515151'>" + "Week " + week1 + "</font>")
                        it.babyArrivedButton.setVisible(!brateVelAccount)
                        it.homePremiumBanner.setVisible(false)
                        it.babyArrivedButton.isEnabled = false
                        it.babyArrivedButton.text = context.getString(R.string.BabyArrivedWithoutQuestionMark)
                        it.babyArrivedButton.setTextColor(ContextCompat.getColor(context, R.color.baby_arrived_text_color))
                        it.babyArrivedButton.setBackgroundResource(0)
                    }
                }

                // The arrow icons are chosen from the next and previous days' cycle stages, with 0
                // used when userData is null.
                it.tvNextDay.setCompoundDrawablesWithIntrinsicBounds(CycleAppUtils.getRightArrowDrawable(userData?.nextCycleStage ?: 0), 0, 0, 0)
                it.tvPreviousDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, CycleAppUtils.getLeftArrowDrawable(userData?.prvsCycleStage ?: 0), 0)
            } catch (e: Exception) {
                // Any exception is only printed, so the card keeps whatever views were already
                // updated before the failure.
                e.printStackTrace()
            }

        }
    }

    /**
     * Resets visibility, the button and the banner first, so switching from a pregnancy render
     * leaves no stale baby-arrived button.
     */
    private fun showRegularCycleUI() {
        binding?.let {
            try {
                it.homeCycleLeftText.visibility = View.VISIBLE
                it.homeCycleRightText.visibility = View.VISIBLE
                it.homeStatusText.visibility = View.VISIBLE
                it.homeStatusText.isEnabled = false
                it.babyArrivedButton.visibility = GONE
                it.homePremiumBanner.setVisible(true)

                it.homeStatusImageView.setImageResource(CycleAppUtils.getHomepageBackground(userData?.cycleStage ?: 0))
                it.homeDateText.text = CycleAppUtils.createDateFormat("dd MMM", helpManagerInstance.getLocale(context)).format(selectedDate ?: return)

                val today = CycleAppUtils.getTodayCalendar()
                // The next-cycle estimate starts from the first entry of startDateList, or from
                // today when the list is null or empty. It adds currentCycleLength days, so a
                // start 3 days ago with length 28 gives a date 25 days from today. A list element
                // that is not a Date throws here and is caught below.
                if (!userData?.startDateList.isNullOrEmpty())
                    userData?.startDateList?.get(0)?.let {
                        today.time = it as Date
                    }
                today.add(Calendar.DAY_OF_MONTH, cycleManagerInstance.currentCycleLength.toInt())
                // Formatted as day-dash-short-month in HelpManager's locale, unlike the
                // space-separated date on the card.
                val nextCycleInfo = context.resources.getString(R.string.ReminderNextCycle) + ":" + "<br>" + SimpleDateFormat("dd-MMM", helpManagerInstance.getLocale(context
                )).format(today.time.time)
                it.homeCycleRightText.text = CycleAppUtils.fromHtml(nextCycleInfo)
                if (selectedDate != CycleAppUtils.getTodayCalendar().time) {
                    showTodayLabel()
                }

                val cal = CycleAppUtils.getTodayCalendar()
                cal.time = selectedDate ?: return

                // The left and status text views are handed to calendarActionsHelper, so their
                // content for regular cycles is written there, from cycle validity, stage, day in
                // cycle and cycle length.
                calendarActionsHelper.updateDayView(true, cycleManagerInstance.isValidCycle,
                        cal, userData?.cycleStage ?: 0, cycleManagerInstance.dayInCycle, cycleManagerInstance.currentCycleLength.toInt(),
                        it.homeCycleLeftText, it.homeStatusText, null)

                it.tvNextDay.setCompoundDrawablesWithIntrinsicBounds(CycleAppUtils.getRightArrowDrawable(userData?.nextCycleStage ?: 0), 0, 0, 0)
                it.tvPreviousDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, CycleAppUtils.getLeftArrowDrawable(userData?.prvsCycleStage ?: 0), 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * No cycle details are shown: the left text is hidden and the status text shows only the
     * not-tracking message.
     */
    private fun showNotTrackingUI() {
        binding?.let {
            try {
                it.homeCycleLeftText.visibility = View.INVISIBLE
                it.homeCycleRightText.visibility = View.VISIBLE
                it.babyArrivedButton.visibility = GONE
                it.homePremiumBanner.setVisible(true)

                it.homeStatusImageView.setImageResource(CycleAppUtils.getHomepageBackground(userData?.cycleStage ?: 0))
                it.homeDateText.text = CycleAppUtils.createDateFormat("dd MMM", helpManagerInstance.getLocale(context)).format(selectedDate ?: return)

                // The right text holds the Today link when the date differs from today's calendar
                // time, and is hidden otherwise.
                if (selectedDate != CycleAppUtils.getTodayCalendar().time) {
                    showTodayLabel()
                } else {
                    it.homeCycleRightText.setVisibility(View.INVISIBLE)
                }

                it.homeStatusText.visibility = View.VISIBLE
                it.homeStatusText.text = context.getString(R.string.CycleStageNotTracking)
                it.homeStatusText.isEnabled = false

                it.tvNextDay.setCompoundDrawablesWithIntrinsicBounds(CycleAppUtils.getRightArrowDrawable(userData?.nextCycleStage ?: 0), 0, 0, 0)
                it.tvPreviousDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, CycleAppUtils.getLeftArrowDrawable(userData?.prvsCycleStage
                        ?: 0), 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns before any change when the end date is null; the status text starts hidden and only
     * reappears once the one-month window has passed.
     */
    private fun setPregnancyOverDueCycleUI(pregEndDate: Date?) {
        binding?.let {binding->
            try {
                if (pregEndDate == null) return
                binding.homeCycleLeftText.setVisibility(VISIBLE)
                binding.homeCycleRightText.setVisibility(VISIBLE)
                binding.homeStatusText.setVisibility(View.GONE)

                binding.homeStatusImageView.setImageResource(CycleAppUtils.getHomepageBackground(userData?.cycleStage?: 0))
                binding.homeDateText.text = CycleAppUtils.createDateFormat("dd MMM", helpManagerInstance.getLocale(context)).format(selectedDate?: return)

                if (selectedDate != CycleAppUtils.getTodayCalendar().time) {
                    showTodayLabel()
                } else {
                    binding.homeCycleRightText.visibility = View.INVISIBLE
                }
                binding.homeCycleLeftText.text = CycleAppUtils.fromHtml(context.resources.getString(R.string.OverDueText))

                enableBabyArrivedButton()

                // The baby arrived button stays available for one month after the due date
                val babyVisibleCal = CycleAppUtils.getTodayCalendar()
                babyVisibleCal.time = pregEndDate
                // Calendar.MONTH keeps the day of month where possible, so a due date on the 10th
                // gives a limit on the 10th of the next month.
                babyVisibleCal.add(Calendar.MONTH, 1)
                val babyVisibleDate = babyVisibleCal.time

                // Shows the button from the due date through the day before that limit, and only
                // to non-partner accounts.
                if ((selectedDate != null && selectedDate!!.after(pregEndDate) && selectedDate!!.before(babyVisibleDate)) ||
                        (selectedDate != null && selectedDate!!.time == pregEndDate.time)) {
                    binding.babyArrivedButton.setVisible(!brateVelAccount)
                    binding.homePremiumBanner.setVisible(false)
                } else {
                    binding.babyArrivedButton.visibility = View.GONE
                    binding.homePremiumBanner.setVisible(true)
                }

                // Evaluates as (date non-null and after the limit) or (date equals the limit).
                // From the limit day onward, the status text becomes an underlined stop-tracking
                // link and is enabled so its tap reaches openStopTracking.
                if (selectedDate != null && (selectedDate!!.after(babyVisibleDate)) ||
                        (selectedDate != null && selectedDate!!.time == babyVisibleDate.time)) {
                    binding.homeStatusText.setVisibility(VISIBLE)
                    binding.homeStatusText.text = CycleAppUtils.fromHtml("<font color='#e89192'>" + "<u>" +
                            context.resources.getString(R.string.StopPregnancyTracking) + "</u>" + "</font>" + ".")
                    binding.homeStatusText.isEnabled = true
                } else {
                    binding.homeStatusText.visibility = View.GONE
                    binding.homeStatusText.isEnabled = false
                }

                binding.tvNextDay.setCompoundDrawablesWithIntrinsicBounds(CycleAppUtils.getRightArrowDrawable(userData?.nextCycleStage ?: 0), 0, 0, 0)
                binding.tvPreviousDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, CycleAppUtils.getLeftArrowDrawable(userData?.prvsCycleStage ?: 0), 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Opens the same due-date screen as openChangeDueDate, with an extra flag, and logs a
     * different option name.
     */
    private fun openStopTracking() {
        selectedDate?.let {
            animationHandler.setFirst(3)
            trackDueDateViewed("Stop Tracking")
            val intent: Intent = Intent(context, ChangeDueDateUserModeActivity::class.java)
            intent.putExtra("date", selectedDate)
            intent.putExtra("StopPregnancyKey","StopPregnancyValue")
            NavigationIntents.startIntentWithAppLock(context.unwrapContext(), intent, true)

        }
    }

    /**
     * Public hook that forwards the homepage banner-click tag to the premium banner.
     */
    fun onPremiumBannerClicked() {
        binding?.let {binding->
            binding.homePremiumBanner?.setPremiumBannerUI("premium_banner_clicked_homepage")
        }
    }

    override fun onClick(view: View) {
        binding?.let {binding->
            when (view.id) {
                R.id.home_circle_layout -> {
                    selectedDate?.let {
                        animationHandler.setSecond(-1)
                        trackTransition("Calendar")
                        val intent = Intent(context, CalendarActivity::class.java)
                        intent.putExtra("SelectedDate", selectedDate?.time)
                        NavigationIntents.startIntentWithAppLock(context.unwrapContext(), intent, true)

                    }
                }
                // Notifies onDayChangeStarted before the date moves, then setSelectedDate fires
                // onDateChanged. DAY_OF_MONTH arithmetic rolls across months, so stepping back
                // from the 1st lands on the last day of the previous month.
                R.id.tv_previous_day -> if (selectedDate != null && this.selectedDate !=null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = this.selectedDate?: return
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                    trackTransition("Prev Day")
                    previousDayFlag = true
                    dateChangeListener?.onDayChangeStarted()
                    setSelectedDate(calendar.time)
                    animateSelectedView(binding.homeCircleLayout)
                }
                R.id.tv_next_day -> if (selectedDate != null && this.selectedDate!= null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = this.selectedDate?: return
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    trackTransition("Next Day")
                    // False makes animateSelectedView pivot on the right edge.
                    previousDayFlag = false
                    setSelectedDate(calendar.time)
                    animateSelectedView(binding.homeCircleLayout)
                }
                R.id.home_cycle_right_text -> {
                    // trim with it <= ' ' strips the line break and spaces that showTodayLabel
                    // appends, so the Today label trims to exactly the Today string. Tapping it
                    // clears the label and jumps back to today.
                    if (binding.homeCycleRightText.text.toString().trim { it <= ' ' } == context.getString(R.string.TodayText)) {
                        binding.homeCycleRightText.text =CycleAppUtils.fromHtml("<br>")
                        val calendar = Calendar.getInstance()
                        calendar.time = CycleAppUtils.getTodayCalendar().time
                        setSelectedDate(calendar.time)
                        return
                    } else {
                        // Any other text only acts when it contains the due-date label, which
                        // showPregnancyUI writes.
                        if (binding.homeCycleRightText.text.toString().trim { it <= ' ' }.contains(context.getString(R.string.PregnancyDueDate))) {
                            if (brateVelAccount)
                                return
                            openChangeDueDate()
                        }
                        return
                    }
                }
                R.id.baby_arrived_button -> openBirthDetails()
                // Fires only while setPregnancyOverDueCycleUI has enabled this text; elsewhere it
                // is disabled.
                R.id.home_status_text_view -> openStopTracking()
                else -> {
                }
            }
        }
    }


    /**
     * setupViews must run here, after the children exist, and before any updateCycleData call.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupViews()
    }

    /**
     * Cycle stage 6 selects the pregnancy layout. Stage 7 selects the overdue layout when
     * in-progress pregnancy data exists and PregnancyHelper reports the date past due, and the
     * not-tracking layout otherwise. Every other stage, and null user data, selects the regular
     * layout.
     */
    fun updateCycleData(date: Date?, userData: UserData?) {
        this.userData = userData
        this.selectedDate = date

        // Attaches the helper to the hosting activity before a render can call updateDayView; the
        // cast throws if the context is not an Activity.
        calendarActionsHelper.attach(context.unwrapContext() as Activity , null)
        if (this.userData != null && this.userData!!.cycleStage == 6) {
            showPregnancyUI()
        } else if (this.userData != null && this.userData!!.cycleStage == 7) {
            // The overdue view takes its end date from inProgressPregnancyData, while
            // showPregnancyUI reads pregnancyDataBasedOnDate.
            if (this.userData!!.inProgressPregnancyData != null && PregnancyHelper.isPastDueDate(context, selectedDate, userData?.inProgressPregnancyData)){
                setPregnancyOverDueCycleUI(userData?.inProgressPregnancyData?.pregEndDateAsDate)
            }
            else{
                showNotTrackingUI()
            }
        }else
            showRegularCycleUI()
    }

    /**
     * Passing null stops all date-change callbacks.
     */
    fun setIDateChangeListener(listener: DateChangeListener?) {
        dateChangeListener = listener
    }

    /**
     * Only stores the flag; the card changes on the next updateCycleData call.
     */
    fun setBrateVelAccount(brateVelAccount: Boolean) {
        this.brateVelAccount = brateVelAccount
    }


}
