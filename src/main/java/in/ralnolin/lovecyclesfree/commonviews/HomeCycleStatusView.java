/*
 * A home-screen view for one selected day. It shows a status image, the date, two side labels, a
 * bottom status line and arrows that step a day back or forward. The host passes a date and a
 * UserData to bindData, which picks one of four renderers by the user's current mode (and, for
 * mode 7, by whether the pregnancy is overdue), and each renderer redraws the same bound child
 * views. Taps arrive at onClick, which either moves the selected date (persisting it and telling
 * the IDateChangeListener) or opens another activity. Views are bound in the constructor and set
 * up in onFinishInflate, so bindData must come after both.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.CalendarActivity;
import in.ralnolin.lovecyclesfree.activity.pregnancytracker.BirthDetailsActivity;
import in.ralnolin.lovecyclesfree.activity.pregnancytracker.ChangeDueDateUserModeActivity;
import in.ralnolin.lovecyclesfree.general.AppPreferences;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.PregnancyEventLogger;
import in.ralnolin.lovecyclesfree.interfaces.home.IDateChangeListener;
import in.ralnolin.lovecyclesfree.model.userdata.UserData;
import in.ralnolin.lovecyclesfree.util.Analytics;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PregnancyChecker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts as its own click listener: initViews registers it on each tappable child, and onClick
 * branches on the tapped view's id.
 */
public class HomeCycleStatusView extends RelativeLayout implements View.OnClickListener {

    /**
     * ButterKnife fills these fields from the layout inflated in the constructor; the binder fails
     * at bind time if any of these ids is missing.
     */
    @BindView(R.id.home_circle_layout)
    RelativeLayout mHomeCircleLayout;
    @BindView(R.id.home_status_image_view)
    ImageView mHomeStatusImageView;
    @BindView(R.id.home_date_text_view)
    TextView mHomeDateTextView;
    @BindView(R.id.home_cycle_left_text)
    TextView mHomeCycleLeftText;
    @BindView(R.id.home_cycle_right_text)
    TextView mHomeCycleRightText;
    @BindView(R.id.home_status_text_view)
    TextView mHomeCycleStatusTextView;
    @BindView(R.id.tv_next_day)
    TextView mTvNextDayPhaseImage;
    @BindView(R.id.tv_previous_day)
    TextView mTvPrvsDayPhaseImage;
    @BindView(R.id.baby_arrived_button)
    Button mBabyArrived;
    /**
     * The shop layout and its divider are hidden in initViews, and nothing in this class shows
     * them again.
     */
    @BindView(R.id.shop_button_layout)
    RelativeLayout mShopButtonLayout;
    @BindView(R.id.shop_cart_divider_image)
    ImageView mShopCartDividerImage;
    @BindView(R.id.weight_bodywise)
    ImageView mWeightBodyWiseIV;
    @BindView(R.id.pcos_bodywise)
    ImageView mPcosBodyWiseIV;

    private UserData userData;
    /**
     * The day currently shown, which is null until bindData runs; the click paths that read it
     * check for null first.
     */
    private Date selectedDate;
    private AppSettings appSettings;
    /**
     * Set only in initViews; every renderer reads the locale from it, so a render before initViews
     * would throw and the renderer's catch would only print the error.
     */
    private AppPreferences prefManager;
    /**
     * Created on the first bindData and reused afterwards; only updateCycleUI calls into it.
     */
    private PregnancyChecker reminderHelper = null;
    /**
     * Three states: null until the first day step, then true after a backward step and false after
     * a forward one; animateView reads it to choose the scale pivot.
     */
    private Boolean movedToPreviousDay = null;
    private IDateChangeListener dateChangeListener;

    public HomeCycleStatusView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // ButterKnife can bind them before onFinishInflate calls initViews.
        inflateLayout(context);
    }

    private void setTodayLabel()
    {
        mHomeCycleRightText.setText(AppUtils.toStyledText(getContext().getString(R.string.Today)));
        // An underlined Today line, then a line break and a whitespace-only second line; onClick
        // recognises this label by comparing its trimmed text to the Today string, so the second
        // line must stay blank.
        String formattedText = "<font u color=#e89192><u>" + getContext().getString(R.string.Today) + "</u></font>" + "<br>"
                + "<font color=#000000>  </font>";
        mHomeCycleRightText.setText(AppUtils.fromHtml(formattedText));

    }

    private void initViews()
    {
        // Every renderer and setSelectedDate depend on these two singletons.
        appSettings = AppSettings.getInstance(getContext());
        prefManager = AppPreferences.getInstance(getContext());
        FontManager fontManager = FontManager.getInstance();
        mHomeCircleLayout.setOnClickListener(this);
        mHomeDateTextView.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeCycleLeftText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeCycleLeftText.setVisibility(View.VISIBLE);
        mHomeCycleRightText.setOnClickListener(this);
        // A lone line break leaves the right label empty until a renderer or setTodayLabel fills
        // it.
        mHomeCycleRightText.setText(AppUtils.fromHtml("<br>"));
        mHomeCycleRightText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeCycleRightText.setVisibility(View.VISIBLE);
        mHomeCycleStatusTextView.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeCycleStatusTextView.setOnClickListener(this);
        // A disabled view does not deliver clicks, so the status line ignores taps until the
        // overdue renderer enables it as the stop-tracking link.
        mHomeCycleStatusTextView.setEnabled(false);
        mTvNextDayPhaseImage.setOnClickListener(this);
        mTvPrvsDayPhaseImage.setOnClickListener(this);
        mBabyArrived.setVisibility(View.GONE);
        mBabyArrived.setOnClickListener(this);
        mShopButtonLayout.setVisibility(View.GONE);
        mShopCartDividerImage.setVisibility(View.GONE);
        mWeightBodyWiseIV.setOnClickListener(this);
        mPcosBodyWiseIV.setOnClickListener(this);
    }

    private void inflateLayout(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the lookup returns null nothing is inflated or bound, and every view field stays
        // null.
        if (inflater != null)
        {
            inflater.inflate(R.layout.home_cycle_status_view, this, true);
            ButterKnife.bind(this);
        }
    }

    private void openBirthDetails()
    {
        // Uses the same navigation source value as the calendar, due-date and stop-tracking paths.
        Analytics.getInstance().setNavigationSource(3);
        Intent intent = new Intent(getContext(), BirthDetailsActivity.class);
        intent.putExtra("TriggeredFrom", "Home");
        // The extras carry the trigger label and the pregnancy data as they are when the button is
        // tapped.
        intent.putExtra("PregnancyData", userData.getPregnancyData());
        ActivityNavigator.startActivity(getContext(), intent, true);
    }

    private void openChangeDueDate()
    {
        // With no selected date nothing happens, so no analytics event is sent either.
        if (selectedDate != null)
        {
            Analytics.getInstance().setNavigationSource(3);
            trackDueDateOption("DueDate");
            Intent intent = new Intent(getContext(), ChangeDueDateUserModeActivity.class);
            intent.putExtra("date", selectedDate);
            ActivityNavigator.startActivity(getContext(), intent, true);
        }

    }

    private void trackDueDateOption(String message)
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Option", message);
        // Logged against the application context under a fixed event name, with the chosen option
        // as the only property.
        AnalyticsTracker.trackEvent(getContext().getApplicationContext(), "DueDateAndMode Viewed", map);
    }

    private void trackTransition(String message)
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Destination", message);
        // This cast requires the view to live in an Activity context.
        AnalyticsTracker.trackActivityEvent((Activity) getContext(), "Transition", map);
    }

    /**
     * Persists the new date and notifies the listener, but apart from the Today label nothing is
     * redrawn here; the other views change only when bindData runs again.
     */
    private void setSelectedDate(Date date)
    {
        selectedDate = date;
        prefManager.setSelectedDate(selectedDate);
        // This is an exact millisecond comparison with getTodayCalendar's time, and it only ever
        // adds the Today label; the right-text click clears the label itself before returning to
        // today.
        if (!selectedDate.equals(AppUtils.getTodayCalendar().getTime()))
        {
            setTodayLabel();
        }
        if (dateChangeListener != null)
        {
            dateChangeListener.onDateChanged(selectedDate);
        }
    }


    private void animateView(View view)
    {
        // Before the first day step there is nothing to animate.
        if (movedToPreviousDay == null)
        {
            return;
        }
        // The pivot sits on the left edge for a backward step and on the right edge for a forward
        // one, and is centred vertically.
        float point = movedToPreviousDay ? 0.0f : 1.0f;
        // Grows from half to full size on both axes over 500 ms, and fillAfter keeps the full-size
        // end state.
        Animation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, point, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Resets the button to its tappable look on every pregnancy or overdue render, because the
     * status-0/2 branch can turn it into a disabled label.
     */
    private void styleBabyArrivedButton()
    {
        mBabyArrived.setEnabled(true);
        mBabyArrived.setText(getContext().getString(R.string.BabyArrivedText));
        mBabyArrived.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
        mBabyArrived.setBackgroundResource(R.drawable.but_baby_arrived);
    }

    private void updatePregnancyUI()
    {
        try
        {
            // Drawing happens only when an active pregnancy has both a last-period date and a due
            // date; otherwise the views keep whatever the previous render left.
            if (userData.getActivePregnancyData() != null)
            {
                Date dueDate = userData.getActivePregnancyData().getDueDate();
                Date lastPeriod = userData.getActivePregnancyData().getLastPeriodDate();
                if (lastPeriod != null && dueDate != null)
                {
                    mHomeStatusImageView.setImageResource(AppUtils.getStatusImageResource(userData.getCurrentMode()));
                    mHomeDateTextView.setText(AppUtils.getDateFormat("dd MMM", prefManager.getLocale(getContext())).format(selectedDate));
                    mHomeCycleLeftText.setVisibility(View.VISIBLE);
                    mHomeCycleRightText.setVisibility(View.VISIBLE);
                    mHomeCycleStatusTextView.setVisibility(View.VISIBLE);
                    mHomeCycleStatusTextView.setEnabled(false);
                    //Left Side Days To Go
                    long daysToGo = PregnancyEventLogger.getDaysToGo(selectedDate, lastPeriod);
                    // The left label holds a heading, then the count of days to go from the
                    // selected date and the last period on a second line.
                    String aboveTxt = getContext().getResources().getString(R.string.PregnancyDaysToGo) + ":" + "<br>" + "<font color='#121212'>" + daysToGo + "</font>";
                    mHomeCycleLeftText.setText(AppUtils.fromHtml(aboveTxt));
                    //Right Side Due Date
                    String formattedDate = AppUtils.getDateFormat("dd MMM", prefManager.getLocale(getContext())).format(dueDate);
                    String rightTxt = getContext().getResources().getString(R.string.PregnacyDueDate) + ":" + "<br>" + "<font color='#e89192'>" + "<u>" + formattedDate + "</u>" + "</font>" + ".";
                    mHomeCycleRightText.setText(AppUtils.fromHtml(rightTxt));
                    if (!selectedDate.equals(AppUtils.getTodayCalendar().getTime()))
                    {
                        setTodayLabel();
                    }
                    // The bottom line holds the stage label for the selected day, then the
                    // pregnancy week number.
                    String bottomText = PregnancyEventLogger.getStageLabel(getContext(), selectedDate, lastPeriod);
                    long weekCount = PregnancyEventLogger.getPregnancyWeek(selectedDate, lastPeriod);
                    String bottomTxt = bottomText + ":" + "<br>" + "<font color='#121212'>" + "Week " + weekCount + "</font>";
                    mHomeCycleStatusTextView.setText(AppUtils.fromHtml(bottomTxt));
                    styleBabyArrivedButton();
                    //Show Baby Arrived from 15 days before the due date
                    Calendar calendar = AppUtils.getTodayCalendar();
                    calendar.setTime(dueDate);
                    calendar.add(Calendar.DAY_OF_MONTH, -15);
                    Date startDate = calendar.getTime();
                    if ((selectedDate.before(dueDate) && selectedDate.after(startDate)) || selectedDate.getTime() == dueDate.getTime())
                    {
                        mBabyArrived.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mBabyArrived.setVisibility(View.GONE);
                    }
                    // For status 0 or 2 the countdown and the button are hidden. On the due date,
                    // if isPregnancyEndDate holds, the button comes back as a disabled label
                    // without the question mark.
                    if (userData.getActivePregnancyData() != null && (userData.getActivePregnancyData().getStatus() == 0 || userData.getActivePregnancyData().getStatus() == 2))
                    {
                        mBabyArrived.setVisibility(View.GONE);
                        mHomeCycleLeftText.setVisibility(INVISIBLE);
                        if (selectedDate.getTime() == dueDate.getTime() && PregnancyEventLogger.isPregnancyEndDate(selectedDate, userData.getActivePregnancyData()))
                        {
                            mHomeCycleRightText.setVisibility(INVISIBLE);
                            weekCount = PregnancyEventLogger.getPregnancyWeek(selectedDate, lastPeriod);
                            bottomTxt = "<font color='#515151'>" + "Week " + weekCount + "</font>";
                            mHomeCycleStatusTextView.setText(AppUtils.fromHtml(bottomTxt));
                            mBabyArrived.setVisibility(View.VISIBLE);
                            mBabyArrived.setEnabled(false);
                            mBabyArrived.setText(getContext().getString(R.string.BabyArrivedWithoutQuestionMark));
                            mBabyArrived.setTextColor(ContextCompat.getColor(getContext(), R.color.baby_arrived_text_color));
                            // Resource 0 removes the button background.
                            mBabyArrived.setBackgroundResource(0);

                        }
                    }
                    // The arrow icons follow the next and previous days' modes, with the next icon
                    // drawn left of its text and the previous icon drawn right of it.
                    mTvNextDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getNextDayImageResource(userData.getNextDayMode()), 0, 0, 0);
                    mTvPrvsDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getPreviousDayImageResource(userData.getPreviousDayMode()), 0);
                }
            }
        }
        catch (Exception ex)
        {
            // Errors are only printed; views changed before the throw keep their new values.
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the pregnancy renderer this one has no data guards, and it relies on reminderHelper,
     * which only bindData creates.
     */
    private void updateCycleUI()
    {
        try
        {
            mHomeCycleLeftText.setVisibility(View.VISIBLE);
            mHomeCycleRightText.setVisibility(View.VISIBLE);
            mHomeCycleStatusTextView.setVisibility(View.VISIBLE);
            mHomeCycleStatusTextView.setEnabled(false);
            mBabyArrived.setVisibility(View.GONE);
            mHomeStatusImageView.setImageResource(AppUtils.getStatusImageResource(userData.getCurrentMode()));
            mHomeDateTextView.setText(AppUtils.getDateFormat("dd MMM", prefManager.getLocale(getContext())).format(selectedDate));
            // Next period is the first cycle start date plus the cycle length; with no start dates
            // it counts from today. For example, a start of 1 March with length 28 gives 29 March.
            Calendar nextperioddate = AppUtils.getTodayCalendar();
            if (userData.getCycleStartDates().size() > 0)
            {
                Date date = userData.getCycleStartDates().get(0);
                nextperioddate.setTime(date);
            }
            nextperioddate.add(Calendar.DAY_OF_MONTH, (int) appSettings.getCycleLength());
            Date npd = nextperioddate.getTime();
            // Formats with a dd-MMM pattern directly, unlike the dd MMM pattern used for the
            // header date.
            String formattedDate = "<br>" + new SimpleDateFormat("dd-MMM", prefManager.getLocale(getContext())).format(npd.getTime());
            String rightTxt = getContext().getResources().getString(R.string.txt_reminder_view1) + ":" + formattedDate;
            mHomeCycleRightText.setText(AppUtils.fromHtml(rightTxt));
            if (!selectedDate.equals(AppUtils.getTodayCalendar().getTime()))
            {
                setTodayLabel();
            }
            Calendar calendar = AppUtils.getTodayCalendar();
            calendar.setTime(selectedDate);
            // Hands the history, settings, mode and length to the helper, together with the left
            // and status text views; the last argument is null.
            reminderHelper.updateCycleStatus(true, appSettings.getCycleHistory(), calendar, userData.getCurrentMode(), appSettings.getCycleSettings(), (int) appSettings.getCycleLength(), mHomeCycleLeftText, mHomeCycleStatusTextView, null);
            mTvNextDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getNextDayImageResource(userData.getNextDayMode()), 0, 0, 0);
            mTvPrvsDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getPreviousDayImageResource(userData.getPreviousDayMode()), 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void openStopTracking()
    {
        if (selectedDate != null)
        {
            Analytics.getInstance().setNavigationSource(3);
            trackDueDateOption("Stop Tracking");
            Intent intent = new Intent(getContext(), ChangeDueDateUserModeActivity.class);
            intent.putExtra("date", selectedDate);
            intent.putExtra("StopPregnancyKey", "StopPregnancyValue");
            ActivityNavigator.startActivity(getContext(), intent, true);
        }
    }

    /**
     * A null due date skips all drawing and leaves the previous render in place.
     */
    private void setPregnancyOverDueCycleUI(Date dueDate)
    {
        if (dueDate != null)
        {
            try
            {
                mHomeCycleLeftText.setVisibility(View.VISIBLE);
                mHomeCycleRightText.setVisibility(View.VISIBLE);
                mHomeCycleStatusTextView.setVisibility(View.GONE);
                mHomeStatusImageView.setImageResource(AppUtils.getStatusImageResource(userData.getCurrentMode()));
                mHomeDateTextView.setText(AppUtils.getDateFormat("dd MMM", prefManager.getLocale(getContext())).format(selectedDate));
                // On today the right label is hidden; on other days it becomes the Today shortcut.
                if (!selectedDate.equals(AppUtils.getTodayCalendar().getTime()))
                {
                    setTodayLabel();
                }
                else
                {
                    mHomeCycleRightText.setVisibility(View.INVISIBLE);
                }
                String above = getContext().getResources().getString(R.string.OverDueText);
                mHomeCycleLeftText.setText(AppUtils.fromHtml(above));
                styleBabyArrivedButton();
                //Show Baby Arrived for one month after the due date
                Calendar calendar = AppUtils.getTodayCalendar();
                calendar.setTime(dueDate);
                calendar.add(Calendar.MONTH, 1);
                Date endDate = calendar.getTime();
                if ((selectedDate.after(dueDate) && selectedDate.before(endDate)) || selectedDate.getTime() == dueDate.getTime())
                {
                    mBabyArrived.setVisibility(View.VISIBLE);
                }
                else
                {
                    mBabyArrived.setVisibility(View.GONE);
                }

                // From the end date onward the status line becomes an underlined link and is
                // enabled, which is what lets its tap reach openStopTracking.
                if (selectedDate.after(endDate) || selectedDate.getTime() == endDate.getTime())
                {
                    mHomeCycleStatusTextView.setVisibility(View.VISIBLE);
                    String bottomTxt = "<font color='#e89192'>" + "<u>" + getContext().getResources().getString(R.string.StopPregnancyTracking) + "</u>" + "</font>" + ".";
                    mHomeCycleStatusTextView.setText(AppUtils.fromHtml(bottomTxt));
                    mHomeCycleStatusTextView.setEnabled(true);
                }
                else
                {
                    mHomeCycleStatusTextView.setVisibility(View.GONE);
                    mHomeCycleStatusTextView.setEnabled(false);

                }
                mTvNextDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getNextDayImageResource(userData.getNextDayMode()), 0, 0, 0);
                mTvPrvsDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getPreviousDayImageResource(userData.getPreviousDayMode()), 0);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void updateNoCycleUI()
    {
        try
        {
            // Used for mode 7 when there is no pregnancy data or it is not overdue: there is no
            // countdown, and the status line shows a fixed message.
            mHomeCycleLeftText.setVisibility(View.INVISIBLE);
            mHomeCycleRightText.setVisibility(View.VISIBLE);
            mBabyArrived.setVisibility(View.GONE);
            mHomeStatusImageView.setImageResource(AppUtils.getStatusImageResource(userData.getCurrentMode()));
            mHomeDateTextView.setText(AppUtils.getDateFormat("dd MMM", prefManager.getLocale(getContext())).format(selectedDate));
            if (!selectedDate.equals(AppUtils.getTodayCalendar().getTime()))
            {
                setTodayLabel();
            }
            else
            {
                mHomeCycleRightText.setVisibility(View.INVISIBLE);
            }
            mHomeCycleStatusTextView.setVisibility(View.VISIBLE);
            mHomeCycleStatusTextView.setText(getContext().getString(R.string.calendar_enstage_none_text2));
            mHomeCycleStatusTextView.setEnabled(false);
            mTvNextDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getNextDayImageResource(userData.getNextDayMode()), 0, 0, 0);
            mTvPrvsDayPhaseImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getPreviousDayImageResource(userData.getPreviousDayMode()), 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the date and data, creates the helper once, then dispatches to a renderer; it must
     * run after inflation, because the renderers use the bound views and prefManager.
     */
    public void bindData(Date date, UserData oUserData)
    {
        this.userData = oUserData;
        this.selectedDate = date;
        if (reminderHelper == null)
        {
            // This cast requires the host context to be an Activity.
            reminderHelper = new PregnancyChecker((Activity) getContext());
        }
        // Mode 6 draws the pregnancy view. Mode 7 draws the overdue view only when isOverDue
        // accepts the pregnancy data for the selected date, and the no-cycle view otherwise. Any
        // other mode draws the cycle view.
        if (userData.getCurrentMode() == 6)
        {
            updatePregnancyUI();
        }
        else if (userData.getCurrentMode() == 7)
        {
            if (userData.getPregnancyData() != null && PregnancyEventLogger.isOverDue(getContext(), selectedDate, userData.getPregnancyData()))
            {
                setPregnancyOverDueCycleUI(userData.getPregnancyData().getDueDate());
            }
            else
            {
                updateNoCycleUI();
            }
        }
        else
        {
            updateCycleUI();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.home_circle_layout)
        {
            if (selectedDate != null)
            {
                Analytics.getInstance().setNavigationSource(3);
                trackTransition("Calendar");
                Intent intent = new Intent(getContext(), CalendarActivity.class);
                // The date travels as epoch milliseconds in a long extra.
                intent.putExtra("SelectedDate", selectedDate.getTime());
                ActivityNavigator.startActivity(getContext(), intent, true);
            }
        }
        else if (v.getId() == R.id.tv_previous_day)
        {
            if (selectedDate != null)
            {
                // Stepping by DAY_OF_MONTH in the default time zone keeps the time of day and
                // rolls across month ends; for example, 1 March steps back to 28 or 29 February.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                trackTransition("Prev Day");
                movedToPreviousDay = true;
                if (dateChangeListener != null)
                {
                    // onPreviousDay fires before the new date is stored and onDateChanged is sent;
                    // the forward path makes no matching extra call.
                    dateChangeListener.onPreviousDay();
                }
                setSelectedDate(calendar.getTime());
                // The animation runs after movedToPreviousDay is set, so it picks the pivot for
                // this step.
                animateView(mHomeCircleLayout);
            }
        }
        else if (v.getId() == R.id.tv_next_day)
        {
            if (selectedDate != null)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                trackTransition("Next Day");
                movedToPreviousDay = false;
                setSelectedDate(calendar.getTime());
                animateView(mHomeCircleLayout);
            }
        }
        else if (v.getId() == R.id.home_cycle_right_text)
        {
            // The Today label is recognised by its trimmed text equalling the Today string, and
            // the due-date label by containing the due-date heading, so these two strings must
            // stay distinct.
            if (mHomeCycleRightText.getText().toString().trim().equals(getContext().getString(R.string.Today)))
            {
                // The label is cleared first, because setSelectedDate can add the Today label but
                // never removes it.
                mHomeCycleRightText.setText(AppUtils.fromHtml("<br>"));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(AppUtils.getTodayCalendar().getTime());
                setSelectedDate(calendar.getTime());
            }
            else if (mHomeCycleRightText.getText().toString().trim().contains(getContext().getString(R.string.PregnacyDueDate)))
            {
                openChangeDueDate();
            }
        }
        else if (v.getId() == R.id.baby_arrived_button)
        {
            openBirthDetails();
        }
        else if (v.getId() == R.id.home_status_text_view)
        {
            openStopTracking();
        }
        else if (v.getId() == R.id.weight_bodywise || v.getId() == R.id.pcos_bodywise)
        {
            String bodyWiseUrl;
            // The tapped image decides which product page opens; both pages open through the same
            // web helper, titled with the shop text, after the shop click is recorded.
            if (v.getId() == R.id.pcos_bodywise)
            {
                bodyWiseUrl = "https://store.example/product/pcos-capsule?utm_source=app&utm_medium=weight";
            }
            else
            {
                bodyWiseUrl = "https://store.example/product/weight-tea?utm_source=app&utm_medium=weight";
            }
            AnalyticsTracker.trackShopClick(getContext());
            ActivityNavigator.openWebPage(getContext(), getResources().getString(R.string.ShopButtonText), bodyWiseUrl, "ShopCartButton", false);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        // Runs after inflation from XML is finished, by which point the constructor has already
        // bound the children that initViews configures.
        super.onFinishInflate();
        initViews();
    }

    public void setIDateChangeListener(IDateChangeListener listener)
    {
        // Only one listener is held: a new call replaces the old one, and null stops all
        // notifications.
        this.dateChangeListener = listener;
    }
}
