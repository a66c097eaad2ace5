/*
 * Draws a calendar that colours each day by the type cycleRepository reports, as either a six-row
 * month grid or a one-week strip, with a bottom panel for the chosen day's diary or its events.
 * refreshCalendarData starts a CycleDataLoader on the thread pool and passes this activity as its
 * callback, and onUserDataLoaded then runs populateMonthView or populateWeekView depending on
 * isWeekView. Those methods fill parallel 6x7 cell arrays from cycleRepository and AccountStore,
 * and styleCell turns each cell's values into drawables and header text. Taps, long presses and
 * swipes resolve the touched cell through touchedView and getSelectedDateFromCell, which move
 * currentCalendar, the one date the rest of the screen reads. Stored calendar permission status
 * and runtime grants decide which event list loadEvents shows.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.EventListAdapter;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.NotesMoodsSymptomsView;
import in.ralnolin.lovecyclesfree.database.AccountStore;
import in.ralnolin.lovecyclesfree.fragment.DateSelectionDialogFragment;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.PregnancyEventLogger;
import in.ralnolin.lovecyclesfree.listener.data.ActivityCallback;
import in.ralnolin.lovecyclesfree.listener.data.UserDataListener;
import in.ralnolin.lovecyclesfree.listener.dialog.DateSelectionListener;
import in.ralnolin.lovecyclesfree.listener.dialog.DialogActionListener;
import in.ralnolin.lovecyclesfree.listener.popup.PassivePopupListener;
import in.ralnolin.lovecyclesfree.model.CalendarEvent;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.model.PermissionStatus;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.model.userdata.UserData;
import in.ralnolin.lovecyclesfree.task.cycle.CycleDataLoader;
import in.ralnolin.lovecyclesfree.util.Analytics;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.CalendarEventReader;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.PregnancyChecker;
import in.ralnolin.lovecyclesfree.util.ShowUserInteractionPopup;
import in.ralnolin.lovecyclesfree.util.content.ContentInserter;
import in.ralnolin.lovecyclesfree.util.tracking.AdTracker;

import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivity extends BaseActivity implements View.OnLongClickListener, View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener, ActivityCallback, DialogActionListener, DateSelectionListener, UserDataListener, PassivePopupListener {

    /**
     * Static flag read in onResume; when another screen sets it, the next resume opens the events
     * list and clears the flag, so it acts once per setting.
     */
    public static boolean shouldLoadEvents;
    @BindView(R.id.layout_vertical)
    LinearLayout layoutVertical;
    @BindView(R.id.monthFlipper)
    ViewFlipper monthFlipper;
    @BindView(R.id.btn_back)
    ImageView ivBackButton;
    @BindView(R.id.m_txt_year)
    TextView m_txtYear;
    @BindView(R.id.m_txt_month)
    TextView m_txtMonth;
    @BindView(R.id.btn_next_month)
    ImageView btnNextMonth;
    @BindView(R.id.btn_prev_month)
    ImageView btnPrevMonth;
    @BindView(R.id.calendar_button_layout)
    LinearLayout calendarButtonLayout;
    @BindView(R.id.text_date)
    TextView mTvDate;
    @BindView(R.id.cycle_stage_text)
    TextView mTVCycleStage;
    @BindView(R.id.txt_status_image)
    TextView mTVCycleStageImage;
    @BindView(R.id.text_title_right)
    TextView mTvProgressText;
    @BindView(R.id.home_notes_image_view)
    ImageView homeNotesImageView;
    @BindView(R.id.home_symptoms_image_view)
    ImageView mHomeSymptomsImageView;
    @BindView(R.id.home_mood_image_view)
    ImageView mHomeMoodsImageView;
    @BindView(R.id.common_passive_dialog_holder)
    CommonPassiveDialogView mCommonPassiveDialogView;
    @BindView(R.id.ll_summary_view)
    ScrollView mLlSummaryView;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.rl_parent_layout)
    RelativeLayout mRlParentLayout;
    @BindView(R.id.rl_other_events)
    RelativeLayout mRlOtherEvents;
    @BindView(R.id.bottom_clickable_layout)
    RelativeLayout mRlBottomClickableLayout;
    @BindView(R.id.calendar_floating_action_button)
    FloatingActionButton calendarFloatingActionButton;
    @BindView(R.id.tv_other_events)
    TextView mTvOtherEvents;
    @BindView(R.id.tv_todays_log)
    TextView mTvTodaysLogText;
    @BindView(R.id.image_arrow)
    ImageView mIvArrow;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.lv_events)
    ListView mLvEvents;
    @BindView(R.id.summary_notes_symptoms_mood_view)
    NotesMoodsSymptomsView mNotesMoodsSymptomsView;
    @BindView(R.id.image_calendar_page)
    ImageView mCalendarPageImageView;

    /**
     * Month index each cell was drawn with, as passed to setCellDay; in month view the leading and
     * trailing cells hold the displayed month minus or plus one, so January's leading cells hold
     * -1 and December's trailing cells hold 12, and resetCell writes -1.
     */
    private int[][] cellMonths;
    // holds the year of each cell
    private int[][] cellDayOfMonth;
    /**
     * True while the bottom panel is expanded; it decides which populate method onUserDataLoaded
     * runs and whether next/previous step seven days or one month.
     */
    private boolean isWeekView = false;
    private GestureDetector gestureDetector;
    /**
     * Month shown in the header at start-up and on each resume; set from currentCalendar in
     * initViews and loadAccountAndPopups.
     */
    private int selectedMonth;
    /**
     * Grid coordinates of the cell currently drawn as selected; kept so tap and long-press
     * handlers can first redraw this cell as unselected before selecting the new one.
     */
    private int selectedRow;
    private int selectedColumn;
    /**
     * Fixed US-locale "dd-MMM-yyyy" formatter built in initViews; it makes the AccountStore lookup
     * keys, so keys keep the same month abbreviations whatever language the app shows.
     */
    private SimpleDateFormat cellDateFormat;
    /**
     * Cell layout under the most recent touch, recorded in onTouch; click, long-press and gesture
     * callbacks read it through getSelectedDateFromCell, so onTouch must run before them.
     */
    private RelativeLayout touchedView;
    private String[] monthNames;
    private Calendar currentCalendar;
    /**
     * Whether each cell belongs to the displayed month; styleCell uses false to draw the day
     * number in the disabled grey.
     */
    private boolean[][] cellInMonth;
    /**
     * Day type code from cycleRepository.getDayType for each cell; resetCell writes -1, which
     * makes styleCell leave the cell as setCellDay drew it.
     */
    private int[][] cellDayTypes;
    /**
     * Swipe coordinates: the down point is taken on ACTION_DOWN, the end point on each
     * ACTION_MOVE, and all four go back to zero when the gesture ends.
     */
    private float downX = 0, upX = 0, downY = 0, upY = 0;
    private LinearLayout[] weekRows;
    private RelativeLayout[][] cellLayouts;
    private TextView[] weekDayLabels;
    private PregnancyChecker pregnancyChecker;
    private Analytics navigationState;
    private String activeAccount;
    /**
     * Grid position of the cell last resolved by getSelectedDateFromCell; single taps and double
     * taps set it too, not only long presses.
     */
    private CellPosition longPressedCell;
    /**
     * Last non-null data delivered to onUserDataLoaded; it stays null until the first load
     * finishes, and the tap and long-press handlers do nothing while it is null.
     */
    private UserData userData;
    /**
     * Cycle day, pregnancy week and pregnancy-data flag for each cell, read from cycleRepository
     * right after getDayType and later passed to showCycleStage for the selected cell.
     */
    private int[][] cellCycleDays;
    private int[][] cellPregnancyWeeks;
    private String[][] cellSymptoms;
    private String[][] cellMoods;
    private String[][] cellNotes;
    private String[][] cellEvents;
    private String[][] cellDetails;
    /**
     * Per-cell values copied from the first DayRecord by applyDayData; styleCell uses love and sex
     * ranks, the flag and the text fields to pick the love or notes drawable variants.
     */
    private int[][] cellLoveFlags;
    private int[][] cellSexFlags;
    private int[][] cellFlags;
    private int[][] cellFlowFlags;
    /**
     * Reads device calendar and app events for the events list; created in initViews.
     */
    private CalendarEventReader calendarEventHelper = null;
    /**
     * Chooses the long slide animation instead of the short one; collapseBottomLayout sets it back
     * to false after using it.
     */
    private boolean isLongAnimation = false;
    private boolean[][] cellHasPregnancyData;
    /**
     * Set once the user answers the calendar permission dialog; from then on, changing the date in
     * updateSelectedDateText no longer reloads the events list.
     */
    private boolean eventsPermissionHandled = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The performance trace spans the whole set-up and is stopped as the last step of
        // onCreate.
        Trace myTrace = FirebasePerformance.startTrace("onCreateCalendarActivityTrace");
        super.onCreate(savedInstanceState);

        // The no-title window feature has to be requested before setContentView, or Android
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_activity);
        // Binding has to come first because initViews and the header set-up read the bound views.
        ButterKnife.bind(this);
        navigationState = Analytics.getInstance();
        // The order matters: initViews allocates the cell arrays, currentCalendar, monthNames and
        // gestureDetector; the header and createCellViews use those, and setupDoubleTapListener
        // needs gestureDetector to exist.
        initViews();
        setupMonthHeader();
        setupWeekHeader();
        createCellViews();
        setupDoubleTapListener();
        showHelpIfFirstTime();
        // This local variable hides the field of the same name; the field itself is filled in
        // loadAccountAndPopups during onResume.
        String activeAccount = PreferenceHelper.getString(CalendarActivity.this, "ActiveAccount", "");
        cycleRepository.loadUserData(this, activeAccount);
        new AdTracker().track(CalendarActivity.this, cycleRepository.getCurrentMode());
        myTrace.stop();
    }

    /**
     * Builds the events list for currentCalendar's day: device calendar events from the calendar
     * id stored in the permission status, merged with the app's own events, sorted, and ending
     * with the add-event row.
     */
    private void loadEventsWithCalendar(PermissionStatus status) {
        int selectedCalendarId = 0;
        JSONObject jsonObject;
        try {
            // The status data is expected to be JSON holding "calendar_id" as a string; if the
            // JSON cannot be parsed, the id stays 0 and that id is queried.
            jsonObject = new JSONObject(status.getData());
            selectedCalendarId = Integer.parseInt(jsonObject.getString("calendar_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Clones are passed so the helper cannot move currentCalendar, which the rest of the
        // screen treats as the selected date.
        ArrayList<CalendarEvent> eventArrayList = calendarEventHelper.getCalendarEvents(CalendarActivity.this, selectedCalendarId, (Calendar) currentCalendar.clone());

        ArrayList<CalendarEvent> appEventList = calendarEventHelper.getAppEvents((Calendar) currentCalendar.clone());
        eventArrayList.addAll(appEventList);
        calendarEventHelper.sortEvents(eventArrayList);

        // The add row is appended after sorting, so it is always the last item in the list.
        CalendarEvent addEvent = createAddEventItem();
        eventArrayList.add(addEvent);

        // The adapter receives the selected day as epoch milliseconds written as a string.
        String date = currentCalendar.getTime().getTime() + "";
        EventListAdapter eventListAdapter = new EventListAdapter(CalendarActivity.this, eventArrayList, date, this);
        mLvEvents.setAdapter(eventListAdapter);
        eventListAdapter.notifyDataSetChanged();
    }

    /**
     * Same as loadEventsWithCalendar, except only device calendar events for the stored calendar
     * id are listed, with no app events merged in, and the add row is still appended after
     * sorting.
     */
    private void loadEventsWithoutCalendar(PermissionStatus status) {
        int selectedCalendarId = 0;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(status.getData());
            selectedCalendarId = Integer.parseInt(jsonObject.getString("calendar_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<CalendarEvent> eventArrayList = calendarEventHelper.getCalendarEvents(CalendarActivity.this, selectedCalendarId, (Calendar) currentCalendar.clone());
        calendarEventHelper.sortEvents(eventArrayList);
        CalendarEvent addEvent = createAddEventItem();
        eventArrayList.add(addEvent);
        String date = currentCalendar.getTime().getTime() + "";
        EventListAdapter eventListAdapter = new EventListAdapter(CalendarActivity.this, eventArrayList, date, this);
        mLvEvents.setAdapter(eventListAdapter);
    }

    /**
     * The preference defaults to true, so the help shows on the first visit; the flag is cleared
     * at once instead of after the dialog appears, so help is offered only once even if the screen
     * closes during the one-second delay.
     */
    private void showHelpIfFirstTime() {
        if (PreferenceHelper.getBoolean(CalendarActivity.this, "ShowCalendarHelp", true)) {
            // Runs on this thread's looper after 1000 ms; showHelpDialog checks isFinishing
            // itself, so a screen closed in the meantime gets no dialog.
            new Handler().postDelayed(this::showHelpDialog, 1000);
            PreferenceHelper.putBoolean(CalendarActivity.this, "ShowCalendarHelp", false);
        }
    }

    /**
     * Shows the chosen date string and the EventFutureDate text in the passive dialog; both
     * date-selection callbacks end here.
     */
    private void showFutureDateMessage(String dateString) {
        String mssgString = this.getString(R.string.selected_date_text) + " " + dateString + "\n \n" + this.getString(R.string.EventFutureDate);
        mCommonPassiveDialogView.showMessage(mssgString);
   }

    /**
     * Events list used when device calendars cannot be read: app events plus the add row, sorted
     * together, followed by a type -1 row carrying the EventPermission text that always ends up
     * last.
     */
    private void showAddEventOnly() {
        ArrayList<CalendarEvent> appEventList = calendarEventHelper.getAppEvents((Calendar) currentCalendar.clone());
        CalendarEvent addEvent = createAddEventItem();
        appEventList.add(addEvent);
        calendarEventHelper.sortEvents(appEventList);

        CalendarEvent permissionEvent = new CalendarEvent();
        permissionEvent.setEventType(-1);
        permissionEvent.setTitle(getResources().getString(R.string.EventPermission));
        permissionEvent.setFormattedTitle(AppUtils.formatText(getResources().getString(R.string.AddEvent)));
        appEventList.add(permissionEvent);

        String date = currentCalendar.getTime().getTime() + "";
        EventListAdapter eventListAdapter = new EventListAdapter(CalendarActivity.this, appEventList, date, this);
        mLvEvents.setAdapter(eventListAdapter);
    }


    /**
     * Writes the selected date as "dd MMM" in the app's language, then refreshes whichever panel
     * is open: the diary view, or the events list while the permission dialog has not yet been
     * answered.
     */
    private void updateSelectedDateText() {
        String dateFormat = "dd MMM";
        SimpleDateFormat sdf = AppUtils.getDateFormat(dateFormat, languageHelper.getLocale(CalendarActivity.this));
        mTvDate.setText(sdf.format(currentCalendar.getTime()));
        if (mLlSummaryView.getVisibility() == View.VISIBLE) {
            mNotesMoodsSymptomsView.updateView(currentCalendar.getTime(), null, false);
        } else if (mRlOtherEvents.getVisibility() == View.VISIBLE && !eventsPermissionHandled) {
            loadEvents();
        }
    }

    /**
     * Returns a cell to its neutral look (blank background, grey day number, visible and enabled)
     * before styleCell decorates it, and records its month and the passed year; the number is
     * formatted in US locale so getSelectedDateFromCell can parse it back with Integer.parseInt.
     */
    private void setCellDay(int row, int col, int dayIndex, int monthIndex, int selectedYear) {

        cellLayouts[row][col].setBackgroundResource(R.drawable.bitmap_blank);
        Button btn = (Button) cellLayouts[row][col].getChildAt(0);
        btn.setTypeface(textTypeface, Typeface.NORMAL);
        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_disabled_grey));
        btn.setText(String.format(Locale.US, "%d", dayIndex));

        cellLayouts[row][col].setEnabled(true);
        cellLayouts[row][col].setVisibility(View.VISIBLE);

        cellMonths[row][col] = monthIndex;
        cellDayOfMonth[row][col] = selectedYear;
    }

    /**
     * Opens the date options for the chosen day through a fresh PregnancyChecker tagged with the
     * source string for tracking.
     */
    private void showLongClickDialog(Calendar dateSelected, String source) {
        PregnancyChecker pregnancyChecker = new PregnancyChecker(CalendarActivity.this, this);
        pregnancyChecker.setSource(source);
        pregnancyChecker.openDateOptions(dateSelected);
    }

    /**
     * Bolds the day number when the cell's day, stored month and stored year all equal the
     * device's current date; a neighbouring-month cell stored with -1 or 12 never matches.
     */
    private void highlightToday(int row, int col, int dayIndex) {
        if (dayIndex == Calendar.getInstance().get(Calendar.DATE) && cellMonths[row][col] == Calendar.getInstance().get(Calendar.MONTH)) {
            if (cellDayOfMonth[row][col] == Calendar.getInstance().get(Calendar.YEAR)) {
                Button btn = (Button) cellLayouts[row][col].getChildAt(0);
                btn.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    private void requestCalendarPermission() {
        // Before API 23 permissions are granted at install time and requestPermissions does not
        // exist, so the fallback list is shown straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showAddEventOnly();
            return;
        }
        String[] permissionArray = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // Request code 102 is the one onRequestPermissionsResult handles; READ_CALENDAR comes
        // first, and only the first grant result is checked there.
        requestPermissions(permissionArray, 102);
    }

    /**
     * Goes back to the month grid: isWeekView is cleared before refreshCalendarData so the reload
     * runs populateMonthView, both panels are hidden, and the bottom bar is pinned to the bottom
     * of its parent at its wrapped height.
     */
    private void collapseBottomLayout() {

        RelativeLayout.LayoutParams layoutParams;
        isWeekView = false;
        Animation animation;
        if (isLongAnimation) {
            animation = AppUtils.getLongSlideAnimation(CalendarActivity.this, false);
            mRlParentLayout.setAnimation(animation);
            Logger.log("CAL", "Long anim");
            isLongAnimation = false;
        } else {
            animation = AppUtils.getShortSlideAnimation(CalendarActivity.this, false);
            mRlParentLayout.setAnimation(animation);
            Logger.log("CAL", "short anim");
        }
        mIvArrow.setBackgroundResource(R.drawable.arrow_collapse_calendar);
        mLlSummaryView.setVisibility(View.GONE);
        mRlOtherEvents.setVisibility(View.GONE);
        mRlParentLayout.setVisibility(View.GONE);
        mRlBottomLayout.setBackgroundResource(R.drawable.rounded_rectangle_small);
        refreshCalendarData();
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mRlBottomLayout.setLayoutParams(layoutParams);


    }

    /**
     * Fills all 42 cells with the month of currentCalendar, using earlier days of the previous
     * month to fill the first row and days 1, 2, ... of the next month after the last day. Each
     * cell gets its day type, its records from the store and its styling, and the first cell
     * matching currentCalendar's day and month becomes the selection.
     */
    private void populateMonthView() {
        // All 42 cells are reset so values from the previous month or from week view cannot carry
        // over into cells that this pass does not overwrite.
        for (int row = 0; row < 6; ++row) {
            for (int col = 0; col < 7; ++col) {
                resetCell(row, col);
            }
        }


        // Calendar set to the first of the displayed month, so DAY_OF_WEEK gives the weekday of
        // the first.
        Calendar cal = Calendar.getInstance();
        cal.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), 1);

        boolean isWeekStartOnMonday;
        // A stored 1 means weeks start on Monday; any other value, including the default 0, means
        // Sunday.
        int isOnMonday = PreferenceHelper.getInt(CalendarActivity.this, "IsWeekStartOnMonday", 0);
        if (isOnMonday == 1)
            isWeekStartOnMonday = true;
        else
            isWeekStartOnMonday = false;
        // Calendar numbers weekdays from SUNDAY = 1 to SATURDAY = 7.
        int calendarDay = cal.get(Calendar.DAY_OF_WEEK);
        // offsets used to fill the first row with the previous month's days
        int vMinDay1;
        // min_weekDay is the weekday value of column 0 and max_weekDay is one more; vMinDay1 is
        // the weekday of the first that lands in the last column and so needs six leading days
        // (Sunday when Monday-first, Saturday when Sunday-first).
        int min_weekDay;
        int max_weekDay;
        if (isWeekStartOnMonday) {
            vMinDay1 = 1;
            min_weekDay = 2;
            max_weekDay = 3;
        } else {
            vMinDay1 = 7;
            min_weekDay = 1;
            max_weekDay = 2;
        }


        // Setting month minus one is lenient, so for January it rolls back to December of the
        // previous year before the previous month's length is read.
        int totalDaysinMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH) - 1, 1);
        int totalDaysInprevious = cal.getActualMaximum(Calendar.DAY_OF_MONTH);


        // One store connection serves the whole grid and is closed after the loop.
        AccountStore accountStore = new AccountStore(CalendarActivity.this);
        accountStore.open();

        // count is how many days of the displayed month have been placed; nextcount numbers the
        // trailing days of the following month.
        int count = 0;

        int nextcount = 0;
        boolean selectionFound = false;

        for (int week = 0; week < 6; ++week) {
            weekRows[week].setVisibility(View.VISIBLE);
            for (int day = 0; day < 7; ++day) {

                boolean isSelected;
                int currentdayOfMonth;
                // The first falls in the last column, so columns 0 to 5 get the previous month's
                // last six days; with a 30-day previous month, day 0 gives 30 + 0 - 5 = 25 and day
                // 5 gives 30.
                if (calendarDay == vMinDay1 && week == 0 && day < 6) {
                    currentdayOfMonth = totalDaysInprevious + day - 5;

                    setCellDay(week, day, currentdayOfMonth, currentCalendar.get(Calendar.MONTH) - 1, currentCalendar.get(Calendar.YEAR));
                    cellInMonth[week][day] = false;
                } else if (week == 0 && day < calendarDay - min_weekDay) {
                    currentdayOfMonth = (totalDaysInprevious - calendarDay) + day + max_weekDay;
                    setCellDay(week, day, currentdayOfMonth, currentCalendar.get(Calendar.MONTH) - 1, currentCalendar.get(Calendar.YEAR));
                    cellInMonth[week][day] = false;
                } else {
                    // Once every day of the month is placed, remaining cells count on from 1 as
                    // the following month.
                    if (count > totalDaysinMonth - 1) {
                        nextcount += 1;
                        currentdayOfMonth = nextcount;
                        int vMonthToDiff = currentCalendar.get(Calendar.MONTH);
                        setCellDay(week, day, currentdayOfMonth, vMonthToDiff + 1, currentCalendar.get(Calendar.YEAR));
                        cellInMonth[week][day] = false;
                    } else {
                        count += 1;
                        currentdayOfMonth = count;
                        setCellDay(week, day, currentdayOfMonth, currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.YEAR));
                        cellInMonth[week][day] = true;
                    }
                }

                // Only the first cell whose day number and stored month match currentCalendar is
                // selected; the month check stops a neighbouring-month cell with the same number
                // from taking the selection.
                if (currentdayOfMonth == currentCalendar.get(Calendar.DATE) && cellMonths[week][day] == currentCalendar.get(Calendar.MONTH) && !selectionFound) {
                    selectedRow = week;
                    selectedColumn = day;
                    isSelected = true;
                    selectionFound = true;
                } else {
                    isSelected = false;
                }

                highlightToday(week, day, currentdayOfMonth);



                // Midnight date for this cell; with the lenient Calendar, a stored month of -1 or
                // 12 rolls into the neighbouring year.
                Calendar sampleDate = Calendar.getInstance();

                sampleDate.set(currentCalendar.get(Calendar.YEAR), cellMonths[week][day], currentdayOfMonth);
                sampleDate.set(Calendar.HOUR_OF_DAY, 0);
                sampleDate.set(Calendar.MINUTE, 0);
                sampleDate.set(Calendar.SECOND, 0);
                sampleDate.set(Calendar.MILLISECOND, 0);
                Date d = sampleDate.getTime();
                PregnancyData pregnancyData = PregnancyEventLogger.getPregnancyData(d.getTime(), userData.getPregnancyList());

                // getDayType also leaves the cycle day, pregnancy week and pregnancy flag in
                // cycleRepository for the getters that follow, so those reads must stay right
                // after this call.
                int dayType = cycleRepository.getDayType(d, userData.getCycleList(), userData.getFlowEndDates(), userData.getPregnancyList(), userData.getUserSettings());
                cellDayTypes[week][day] = dayType;
                cellCycleDays[week][day] = cycleRepository.getCycleDay();
                cellPregnancyWeeks[week][day] = (int) cycleRepository.getPregnancyWeek();
                cellHasPregnancyData[week][day] = cycleRepository.hasPregnancyData();

                String dateKey = cellDateFormat.format(d);

                // Passed to styleCell so a type 1 cell that isPredictedDay reports as predicted
                // gets no red start strip.
                boolean isPredicted = getCalendarHelper().isPredictedDay(dayType, sampleDate, userData.getCycleList(), userData.getFlowEndDates());
                boolean isFlowStartDate = false;
                // For type 2 cells, isFlowStartDate becomes true when the date equals any entry of
                // getFlowEndDates; styleCell then uses the cycle_end_right strip instead of the
                // plain flow strip.
                if (dayType == 2) {
                    for (Date startDate : userData.getFlowEndDates()) {
                        if (d.equals(startDate)) {
                            isFlowStartDate = true;
                            break;
                        }
                    }
                }

                // Records for the active account keyed by the US-format date; applyDayData reads
                // only the first one.
                List<DayRecord> dayRecord = accountStore.getDayRecords(this.activeAccount, dateKey);
                applyDayData(dayRecord, week, day);
                // isPeriod is passed as true here, so styleCell draws the cell-wide strip
                // backgrounds during a full redraw.
                styleCell(d, week, day, isSelected, isFlowStartDate, true, isPredicted, pregnancyData);
            }
        }

        accountStore.close();
        // The header follows currentCalendar, so it also matches after week-view navigation
        // crosses into another month.
        m_txtMonth.setText(monthNames[currentCalendar.get(Calendar.MONTH)]);
        m_txtYear.setText(String.format(Locale.US, "%d", currentCalendar.get(Calendar.YEAR)));
    }

    /**
     * Fills row 0 with the seven days of the week that contains currentCalendar, then hides rows 1
     * to 5; the week start follows the same preference as populateMonthView.
     */
    private void populateWeekView() {

        // Only row 0 is reset because rows 1 to 5 are hidden at the end of this method.
        for (int day = 0; day < 7; ++day) {
            resetCell(0, day);
        }


        boolean isWeekStartOnMonday;
        int isOnMonday = PreferenceHelper.getInt(CalendarActivity.this, "IsWeekStartOnMonday", 0);
        if (isOnMonday == 1)
            isWeekStartOnMonday = true;
        else
            isWeekStartOnMonday = false;

        Calendar calendarDate;
        if (isWeekStartOnMonday) {
            calendarDate = Calendar.getInstance(Locale.US);
            calendarDate.setFirstDayOfWeek(Calendar.MONDAY);
            calendarDate.setMinimalDaysInFirstWeek(4);
            calendarDate.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DATE));
            // The get forces the date just set to be computed, so setting DAY_OF_WEEK next moves
            // within that date's week; a Wednesday the 15th moves to Monday the 13th here, or to
            // Sunday the 12th in the Sunday branch.
            calendarDate.get(Calendar.DAY_OF_MONTH);
            calendarDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            int dayNum = calendarDate.get(Calendar.DAY_OF_MONTH);
            // Setting year, month and day again pins the found week start as a plain date, so the
            // later add calls step from it.
            calendarDate.set(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), dayNum);
        } else {
            calendarDate = Calendar.getInstance(Locale.US);
            calendarDate.setFirstDayOfWeek(Calendar.SUNDAY);
            calendarDate.setMinimalDaysInFirstWeek(4);
            calendarDate.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DATE));
            calendarDate.get(Calendar.DAY_OF_MONTH);
            calendarDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            int dayNum = calendarDate.get(Calendar.DAY_OF_MONTH);
            calendarDate.set(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), dayNum);
        }

        boolean isSelected = false;
        Calendar todaysDate = Calendar.getInstance(Locale.US);
        todaysDate.add(Calendar.HOUR_OF_DAY, 1);
        todaysDate.add(Calendar.MINUTE, -todaysDate.get(Calendar.MINUTE));


        AccountStore accountStore = new AccountStore(CalendarActivity.this);
        accountStore.open();

        // Each column advances calendarDate by one day, so weeks that cross a month or year
        // boundary get the right month and year for every cell.
        for (int day = 0; day < 7; ++day) {

            // US-locale "d" gives plain digits that Integer.parseInt can read back.
            SimpleDateFormat sdfDate = new SimpleDateFormat("d", Locale.US);
            Date weekDate = calendarDate.getTime();
            String StrDate = sdfDate.format(weekDate);
            setCellDay(0, day, Integer.parseInt(StrDate), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.YEAR));
            // Only the first cell matching currentCalendar's day and month is selected; isSelected
            // is also set back to false after each cell is styled.
            if (Integer.parseInt(StrDate) == currentCalendar.get(Calendar.DATE) && cellMonths[0][day] == currentCalendar.get(Calendar.MONTH) && !isSelected) {
                isSelected = true;
                selectedRow = 0;
                selectedColumn = day;
            } else {
                isSelected = false;
            }
            highlightToday(0, day,Integer.parseInt(StrDate));

            Calendar sampleDate = Calendar.getInstance(Locale.US);
            // The year comes from calendarDate rather than currentCalendar, so a week spanning the
            // new year dates its cells correctly.
            sampleDate.set(calendarDate.get(Calendar.YEAR), cellMonths[0][day], Integer.parseInt(StrDate));

            sampleDate.set(Calendar.HOUR_OF_DAY, 0);
            sampleDate.set(Calendar.MINUTE, 0);
            sampleDate.set(Calendar.SECOND, 0);
            sampleDate.set(Calendar.MILLISECOND, 0);
            Date d = sampleDate.getTime();
            PregnancyData pregnancyData = PregnancyEventLogger.getPregnancyData(d.getTime(), userData.getPregnancyList());

            int dayType = cycleRepository.getDayType(d, userData.getCycleList(), userData.getFlowEndDates(), userData.getPregnancyList(), userData.getUserSettings());
            // Unlike month view, cellInMonth is worked out per day here, by comparing each day's
            // month with the displayed month.
            cellInMonth[0][day] = sampleDate.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH);
            cellDayTypes[0][day] = dayType;
            cellCycleDays[0][day] = cycleRepository.getCycleDay();
            cellPregnancyWeeks[0][day] = (int) cycleRepository.getPregnancyWeek();
            cellHasPregnancyData[0][day] = cycleRepository.hasPregnancyData();

            String dateKey = cellDateFormat.format(d);

            boolean isPredicted = getCalendarHelper().isPredictedDay(dayType, sampleDate, userData.getCycleList(), userData.getFlowEndDates());
            boolean isFlowStartDate = false;
            if (dayType == 2) {
                for (Date startDate : userData.getFlowEndDates()) {
                    if (d.equals(startDate)) {
                        isFlowStartDate = true;
                        break;
                    }
                }
            }
            List<DayRecord> dayRecord = accountStore.getDayRecords(this.activeAccount, dateKey);
            applyDayData(dayRecord, 0, day);
            styleCell(d, 0, day, isSelected, isFlowStartDate, true, isPredicted, pregnancyData );
            isSelected = false;
            calendarDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        accountStore.close();

        // Rebuilds the weekday labels; setupWeekHeader clears the old row first, so repeated calls
        // do not stack labels.
        setupWeekHeader();
        m_txtMonth.setText(monthNames[currentCalendar.get(Calendar.MONTH)]);
        m_txtYear.setText(String.format(Locale.US, "%d", currentCalendar.get(Calendar.YEAR)));


        // Rows 1 to 5 and their cells are hidden; populateMonthView makes the rows visible again,
        // and setCellDay does the same for the cells.
        for (int week = 1; week < 6; ++week) {
            weekRows[week].setVisibility(View.GONE);
            for (int day = 0; day < 7; ++day) {
                cellLayouts[week][day].setVisibility(View.GONE);
            }
        }
        // Keeps the diary panel in step with the selected date after each week redraw.
        mNotesMoodsSymptomsView.updateView(currentCalendar.getTime(), null, false);
    }

    /**
     * Switches to the week strip with the diary panel: isWeekView is set before
     * refreshCalendarData so the reload runs populateWeekView, and the panel fills the space below
     * calendar_parent_layout. The slide animation plays only when isClicked is true.
     */
    private void expandBottomLayout(boolean isClicked) {
        mNotesMoodsSymptomsView.updateView(currentCalendar.getTime(), null, false);
        Animation animation;
        isWeekView = true;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.calendar_parent_layout);

        mRlBottomLayout.setLayoutParams(layoutParams);

        mLlSummaryView.setVisibility(View.VISIBLE);
        mRlParentLayout.setVisibility(View.VISIBLE);
        mRlOtherEvents.setVisibility(View.GONE);
        mTvTodaysLogText.setBackgroundColor(ContextCompat.getColor(CalendarActivity.this, R.color.flow_fill_color));
        mTvOtherEvents.setBackgroundColor(0);
        mIvArrow.setBackgroundResource(R.drawable.arrow_expand_calendar);
        mRlBottomLayout.setBackgroundResource(R.drawable.rounded_rectangle_big);
        if (isClicked) {
            if (isLongAnimation) {
                animation = AppUtils.getLongSlideAnimation(CalendarActivity.this, true);
                mRlBottomLayout.setAnimation(animation);
                Logger.log("CAL", "Long anim");
            } else {
                animation = AppUtils.getShortSlideAnimation(CalendarActivity.this, true);
                mRlBottomLayout.setAnimation(animation);
                Logger.log("CAL", "short anim");
            }
        }
        refreshCalendarData();
    }

    /**
     * Copies the first DayRecord of a day into that cell's arrays; an empty list leaves the values
     * resetCell wrote. Each field is copied only when it holds a value: a love rank of 1 to 3, a
     * nonzero sex rank, flag or source, and non-empty text.
     */
    private void applyDayData(List<DayRecord> dayRecord, int week, int day) {
        if (dayRecord.size() > 0) {

            int loveRank = dayRecord.get(0).getLoveRank();

            // Any other love rank is ignored, so the cell keeps 0 and styleCell does not choose
            // the love drawables.
            if (loveRank == 1 || loveRank == 3 || loveRank == 2) {
                cellLoveFlags[week][day] = loveRank;
            }
            int sexRank = dayRecord.get(0).getSexRank();

            if (sexRank != 0) {
                cellSexFlags[week][day] = sexRank;
            }

            int flag = dayRecord.get(0).getFlag();

            if (flag != 0) {
                cellFlags[week][day] = flag;
            }

            String moodText = dayRecord.get(0).getMood();
            if (!"".equals(moodText)) {
                cellMoods[week][day] = moodText;
            }

            String noteText = dayRecord.get(0).getNote();
            if (!"".equals(noteText)) {
                cellNotes[week][day] = noteText;
            }

            String symText = dayRecord.get(0).getSymptom();
            if (!"".equals(symText)) {
                cellSymptoms[week][day] = symText;
            }

            String eventText = dayRecord.get(0).getEvent();
            if (!"".equals(eventText)) {
                cellEvents[week][day] = eventText;
            }

            String detailsText = dayRecord.get(0).getDetails();
            if (!"".equals(detailsText)) {
                cellDetails[week][day] = detailsText;
            }

            int soure = dayRecord.get(0).getSource();
            if (soure != 0) {
                cellFlowFlags[week][day] = soure;
            }

        }

    }

    /**
     * Builds the trailing "add event" row of the list, marked by event type -2 and titled with the
     * AddEvent text.
     */
    private CalendarEvent createAddEventItem() {
        CalendarEvent addEvent = new CalendarEvent();
        addEvent.setEventType(-2);
        addEvent.setTitle(getResources().getString(R.string.AddEvent));
        addEvent.setFormattedTitle(AppUtils.formatText(getResources().getString(R.string.AddEvent)));
        return addEvent;
    }

    /**
     * One PregnancyChecker is created on first use and kept for the isPredictedDay calls made
     * while drawing and tapping.
     */
    private PregnancyChecker getCalendarHelper() {
        if (pregnancyChecker == null) {
            pregnancyChecker = new PregnancyChecker(CalendarActivity.this, this);
        }
        return pregnancyChecker;
    }

    private void showOtherEvents() {
        loadEvents();
    }

    /**
     * Puts a cell back to its empty values: -1 codes, which make styleCell skip the cell, and
     * empty strings, which keep styleCell's length checks working.
     */
    private void resetCell(int row, int col) {
        cellCycleDays[row][col] = -1;
        cellDayTypes[row][col] = -1;
        cellPregnancyWeeks[row][col] = -1;
        cellLoveFlags[row][col] = 0;
        cellSexFlags[row][col] = 0;
        cellFlags[row][col] = 0;
        cellMoods[row][col] = "";
        cellNotes[row][col] = "";
        cellSymptoms[row][col] = "";
        cellEvents[row][col] = "";
        cellDetails[row][col] = "";
        cellFlowFlags[row][col] = -1;
        cellMonths[row][col] = -1;
        cellDayOfMonth[row][col] = -1;
    }

    /**
     * Opens calendar selection with the extras that name the read-calendar flow.
     */
    private void openCalendarSelection() {
        Intent calendarSelectionActivity = new Intent(CalendarActivity.this, CalendarSelectionActivity.class);
        String selectionType = "READ_CAL_PERMISSION";
        calendarSelectionActivity.putExtra("PERMISSION_NAME", selectionType);
        String value = "Value_Intent";
        calendarSelectionActivity.putExtra("Key_Intent", value);
        ActivityNavigator.startActivity(CalendarActivity.this, calendarSelectionActivity, true);
    }

    /**
     * Records which bottom tab was opened, "Diary" or "Events", as the Type property of
     * DailyCalendarViewed.
     */
    private void trackCalendarView(String source) {
        HashMap<String, Object> propsMap = new HashMap<>();
        propsMap.put("Type", source);
        AnalyticsTracker.trackEvent(CalendarActivity.this, "DailyCalendarViewed", propsMap);
    }

    /**
     * Switches the panel to the events tab, then picks a list from the runtime grants and the
     * stored per-account status. Without both grants, or with no stored read status, it asks for
     * permission; a read status other than "Enabled" gives the fallback list. When both statuses
     * are "Enabled" with identical data, only device events are listed; otherwise app events are
     * merged in.
     */
    private void loadEvents() {
        mRlOtherEvents.setVisibility(View.VISIBLE);
        mLlSummaryView.setVisibility(View.GONE);
        mTvOtherEvents.setBackgroundColor(ContextCompat.getColor(CalendarActivity.this, R.color.flow_fill_color));
        mTvTodaysLogText.setBackgroundColor(0);

        int permissionReadCalendarStatus = ContextCompat.checkSelfPermission(CalendarActivity.this, Manifest.permission.READ_CALENDAR);
        int permissionWriteCalendarStatus = ContextCompat.checkSelfPermission(CalendarActivity.this, Manifest.permission.WRITE_CALENDAR);

        if (permissionReadCalendarStatus == PackageManager.PERMISSION_GRANTED && permissionWriteCalendarStatus == PackageManager.PERMISSION_GRANTED) {
            // Both permissions are granted, so any earlier "never ask again" mark is cleared.
            PreferenceHelper.putBoolean(CalendarActivity.this, "Read_cal_permission_never_ask_again", false);
            PermissionStatus readStatus = new DatabaseHelper().getPermissionStatus(CalendarActivity.this, activeAccount, Manifest.permission.READ_CALENDAR);
            if (readStatus != null) {
                if (readStatus.getStatus().equals("Enabled")) {
                    PermissionStatus writeStatus = new DatabaseHelper().getPermissionStatus(CalendarActivity.this, activeAccount, Manifest.permission.WRITE_CALENDAR);
                    if (writeStatus != null && writeStatus.getStatus().equals("Enabled")) {
                        if (readStatus.getData().equals(writeStatus.getData())) {
                            loadEventsWithoutCalendar(readStatus);
                        } else {
                            loadEventsWithCalendar(readStatus);
                        }
                    } else {
                        loadEventsWithCalendar(readStatus);
                    }
                } else {
                    showAddEventOnly();
                }
            } else {
                // Runtime grant exists but no stored choice for this account, so the request flow
                // runs to record one.
                requestCalendarPermission();
            }
        } else {
            requestCalendarPermission();
        }

    }

    /**
     * Styles the diary tab as active and the events tab as inactive; the tv_other_events branch of
     * onClick does the reverse.
     */
    private void selectDiaryTab() {
        mTvTodaysLogText.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
        mTvTodaysLogText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_pink_divider, R.drawable.pink_verticaldots, R.drawable.img_pink_divider);
        mTvOtherEvents.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_header_divider, 0, R.drawable.img_header_divider);
        mTvOtherEvents.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.pink_color_highlight));
    }

    /**
     * Draws one cell from its type, its day data and whether it is selected, and for the selected
     * cell also fills the header with its stage text. The love variant wins over the notes
     * variant, which wins over the plain drawable. isPeriod lets the full redraw paint cell-wide
     * strips and keeps tap restyles from changing them.
     */
    public void styleCell(Date date, int row, int col, boolean isSelected, boolean flowStart, boolean isPeriod, boolean isPredicted, PregnancyData pregnancyData) {
        int type = cellDayTypes[row][col];
        int symptomsLength= cellSymptoms[row][col].length() ;
        int moodsLength = cellMoods[row][col].length() ;
        int notesLength = cellNotes[row][col].length() ;
        int pregnancyLength = cellFlags[row][col] ;
        int eventsLength = cellEvents[row][col].length() ;
        int detailsLength = cellDetails[row][col].length() ;
        int loveLength = cellLoveFlags[row][col] ;
        int sexLength = cellSexFlags[row][col] ;

        // A cell counts as having notes when any text field is non-empty, the flag is exactly 1,
        // or a sex rank is set; love is left out because it has its own drawables.
        boolean hasText = symptomsLength > 0 || moodsLength > 0
                || notesLength > 0
                || pregnancyLength == 1
                ||  eventsLength > 0 || detailsLength > 0 || sexLength != 0;

        boolean hasLoved = loveLength != 0;
        // Reset cells and cells with no computed type keep the neutral look that setCellDay gave
        // them.
        if (type < 0) {
            return;
        }

        Button btn = (Button) cellLayouts[row][col].getChildAt(0);
        switch (type) {
            case 1: {
                // Text colour 0 is fully transparent, so only the drawable shows on type 1 cells.
                btn.setTextColor(0);
                // The red start strip is drawn only during a full redraw and only for days that
                // are not predicted.
                if (isPeriod && !isPredicted) {
                    cellLayouts[row][col].setBackgroundResource(R.drawable.cycle_start_red_left);
                }
                if (isSelected) {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_start_clicked_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_start_clicked_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_start_clicked);
                        }
                    }

                } else {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_start_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_start_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_start);
                        }

                    }
                }
            }
            break;
            // Types 0 and 7 share the active drawables; type 7 differs only in the header text
            // chosen after the switch.
            case 0:
            case 7: {
                if (isSelected) {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_active_clicked_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_active_clicked_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_active_clicked);
                        }

                    }
                    btn.setTextColor(Color.WHITE);
                } else {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_active_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_active_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_active);
                        }

                    }

                    if (!cellInMonth[row][col])
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_disabled_grey));
                    else
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
                }
            }
            break;
            case 2: {

                // The strip is painted only during a full redraw; tap restyles pass isPeriod false
                // and leave the existing strip in place.
                if (isPeriod) {
                    if (flowStart) {
                        cellLayouts[row][col].setBackgroundResource(R.drawable.cycle_end_right);
                    } else {
                        cellLayouts[row][col].setBackgroundResource(R.drawable.cycle_flow_rect);
                    }
                }
                if (isSelected) {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_cycle_clicked_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_cycle_clicked_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_cycle_clicked);
                        }
                    }
                    btn.setTextColor(Color.WHITE);
                } else {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_cycle_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_cycle_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_cycle);
                        }
                    }

                    if (!cellInMonth[row][col])
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_disabled_grey));
                    else
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
                }
            }
            break;
            case 3: {
                if (isSelected) {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_safe_clicked_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_safe_clicked_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_safe_clicked);
                        }
                    }
                    btn.setTextColor(Color.WHITE);
                } else {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_safe_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_safe_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_safe);
                        }
                    }
                    if (!cellInMonth[row][col])
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_disabled_grey));
                    else
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
                }
            }
            break;
            case 4: {

                if (isSelected) {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_unsafe_clicked_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_unsafe_clicked_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_unsafe_clicked);
                        }
                    }
                    btn.setTextColor(Color.WHITE);
                } else {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_unsafe_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_unsafe_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_unsafe);
                        }
                    }
                    if (!cellInMonth[row][col])
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_disabled_grey));
                    else
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
                }
            }
            break;
            case 5: {
                if (isSelected) {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_fertile_clicked_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_fertile_clicked_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_fertile_clicked);
                        }

                    }
                    btn.setTextColor(Color.WHITE);
                } else {
                    if (hasLoved) {
                        btn.setBackgroundResource(R.drawable.bitmap_fertile_love);
                    } else {
                        if (hasText) {
                            btn.setBackgroundResource(R.drawable.bitmap_fertile_notes);
                        } else {
                            btn.setBackgroundResource(R.drawable.bitmap_fertile);
                        }

                    }

                    if (!cellInMonth[row][col])
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_disabled_grey));
                    else
                        btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
                }
            }
            break;
            case 6: {

                // Without pregnancy data or a due date, the type 6 cell keeps setCellDay's look.
                if (pregnancyData != null) {
                    Date dueDate = pregnancyData.getDueDate();
                    int markAsDueDate = pregnancyData.getMarkAsDueDate();

                    if (dueDate != null) {
                        if (isSelected) {
                            if (hasLoved) {
                                // The due-date drawables need an exact millisecond match of this
                                // date and the due date, which both callers build at midnight, and
                                // a nonzero markAsDueDate.
                                if (date.getTime() == dueDate.getTime() && markAsDueDate != 0)
                                    btn.setBackgroundResource(R.drawable.bitmap_pregnant_due_clicked_love);
                                else
                                    btn.setBackgroundResource(R.drawable.bitmap_pregnant_clicked_love);
                            } else {
                                if (hasText) {
                                    if (date.getTime() == dueDate.getTime() && markAsDueDate != 0) {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant_duedate_clicked_note);
                                    } else {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant_clicked_note);
                                    }
                                } else {
                                    if (date.getTime() == dueDate.getTime() && markAsDueDate != 0) {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant_duedate_clicked);
                                    } else {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant_clicked);
                                    }
                                }
                            }

                            // On a marked due date the day number is hidden so only the due-date
                            // drawable shows.
                            if (date.getTime() == dueDate.getTime() && markAsDueDate != 0) {
                                btn.setTextColor(0);

                            } else {
                                btn.setTextColor(Color.WHITE);
                            }
                        } else {
                            if (hasLoved) {
                                if (date.getTime() == dueDate.getTime() && markAsDueDate != 0) {
                                    btn.setBackgroundResource(R.drawable.bitmap_pregnant_duedate_love);
                                } else {
                                    btn.setBackgroundResource(R.drawable.bitmap_pregnant_love);
                                }
                            } else {
                                if (hasText) {
                                    if (date.getTime() == dueDate.getTime() && markAsDueDate != 0) {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant_duedate_note);
                                    } else {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant_note);
                                    }
                                } else {
                                    if (date.getTime() == dueDate.getTime() && markAsDueDate != 0) {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant_duedate);
                                    } else {
                                        btn.setBackgroundResource(R.drawable.bitmap_pregnant);
                                    }
                                }
                            }

                            if (date.getTime() == dueDate.getTime() && markAsDueDate != 0) {
                                btn.setTextColor(0);
                            } else {
                                if (!cellInMonth[row][col])
                                    btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_disabled_grey));
                                else
                                    btn.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
                            }
                        }
                    }

                }

            }
            break;
            default:
                break;
        }
        // Only the selected cell updates the header texts, so redraws and tap restyles change the
        // header once, for the chosen day.
        if (isSelected) {

            // Pregnancy header: the week and days-left texts are counted from
            // getMostRecentDueDate, and the stage text takes the pregnancy colour.
            if (type == 6 && pregnancyData != null) {
                Date mostRecentDueDate = pregnancyData.getMostRecentDueDate();
                int markAsDueDate = pregnancyData.getMarkAsDueDate();
                if (mostRecentDueDate != null) {
                    String weekString = this.getString(R.string.PregnancyWeekText) + " " + PregnancyEventLogger.getPregnancyWeek(date, mostRecentDueDate);
                    String daysLeftString = this.getString(R.string.PregnancyDaysLeftText) + " " + PregnancyEventLogger.getDaysLeft(date, mostRecentDueDate);

                    mTVCycleStageImage.setVisibility(View.GONE);
                    mTvDate.setText(weekString);
                    mTvProgressText.setText(daysLeftString);
                    mTVCycleStage.setText(PregnancyEventLogger.getPregnancyStageText(CalendarActivity.this, date, mostRecentDueDate));
                    mTVCycleStage.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.pregnancy_color));
                    // On and after the arrival date the baby-arrived text replaces the stage text
                    // and the days-left text is hidden.
                    if (PregnancyEventLogger.isBabyArrived(date, pregnancyData)) {
                        mTvProgressText.setVisibility(View.GONE);
                        mTVCycleStageImage.setVisibility(View.VISIBLE);
                        mTVCycleStageImage.setBackgroundResource(R.drawable.rounded_edges_purple);
                        mTVCycleStage.setText(getString(R.string.BabyArrivedWithoutQuestionMark));
                    } else if (markAsDueDate != 2 && markAsDueDate != 0) {
                        mTvProgressText.setVisibility(View.VISIBLE);
                    } else {
                        mTvProgressText.setVisibility(View.GONE);
                    }
                }
            } else if (type == 7) {
                String dateString = "dd MMM";
                SimpleDateFormat sdf = AppUtils.getDateFormat(dateString, languageHelper.getLocale(CalendarActivity.this));
                mTvDate.setText(sdf.format(currentCalendar.getTime()));
                // For type 7 days, isOverdue against the cycle history chooses between the overdue
                // text and the plain "none" stage text.
                if (userData != null && PregnancyEventLogger.isOverdue(CalendarActivity.this, date, userData.getCycleHistory())) {
                    mTvProgressText.setVisibility(View.VISIBLE);
                    mTvProgressText.setText(R.string.OverDueText);
                    mTVCycleStageImage.setVisibility(View.GONE);
                    mTVCycleStage.setVisibility(View.GONE);
                } else {
                    mTvProgressText.setVisibility(View.INVISIBLE);
                    mTVCycleStageImage.setVisibility(View.VISIBLE);
                    mTVCycleStageImage.setBackgroundResource(R.drawable.rounded_edges_null);
                    mTVCycleStage.setVisibility(View.VISIBLE);
                    mTVCycleStage.setText(getString(R.string.calendar_enstage_none_text2));
                    mTVCycleStage.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.page_header_color));
                }
            } else {
                mTVCycleStage.setVisibility(View.VISIBLE);
                mTVCycleStage.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.page_header_color));
                mTVCycleStageImage.setVisibility(View.VISIBLE);
                // A new PregnancyChecker writes the cycle stage into the three header views from
                // this cell's stored type, cycle day and pregnancy values.
                PregnancyChecker pregnancyChecker = new PregnancyChecker(CalendarActivity.this, this);
                boolean isSameMonth = false;
                pregnancyChecker.showCycleStage(isSameMonth, cellHasPregnancyData[row][col], currentCalendar, cellDayTypes[row][col], cellCycleDays[row][col], cellPregnancyWeeks[row][col],
                        mTvProgressText, mTVCycleStage, mTVCycleStageImage);
                // Called after showCycleStage, so mTvDate ends up showing the selected date and
                // the open panel is refreshed.
                updateSelectedDateText();
            }
        }
    }

    /**
     * One-time help overlay that copies the screen's current date, progress and stage texts into a
     * full-screen dialog; its header icon closes it and touches outside do not.
     */
    public void showHelpDialog() {
        final Dialog dialog = new Dialog(CalendarActivity.this);
        if (dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View dialogView = inflater.inflate(R.layout.calenda_help_info, (ViewGroup) findViewById(R.id.calendar_help));

                TextView headerText = dialogView.findViewById(R.id.activity_header_text);
                headerText.setTypeface(headerTypeface);
                headerText.setText(getResources().getString(R.string.help_header_text));

                ImageView headerIcon = dialogView.findViewById(R.id.activity_title_right_button);
                headerIcon.setVisibility(View.VISIBLE);
                headerIcon.setBackgroundResource(R.drawable.but_date_picker_no_selector);
                headerIcon.setOnClickListener(v -> dialog.dismiss());

                TextView txtDate = dialogView.findViewById(R.id.text_date);
                txtDate.setTypeface(textTypeface);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM ", Locale.US);
                txtDate.setText(sdf.format(currentCalendar.getTime()));

                TextView txtProgress = dialogView.findViewById(R.id.txt_progress);
                txtProgress.setTypeface(textTypeface);
                // The progress and stage texts are copied as they are at this moment, so the help
                // shows whatever the header held when the delay ended.
                if (mTvProgressText.getText() != null) {
                    txtProgress.setText(mTvProgressText.getText());
                }

                TextView txtStatus = dialogView.findViewById(R.id.txt_status);
                txtStatus.setTypeface(textTypeface);
                if (mTVCycleStage.getText() != null) {
                    txtStatus.setText(mTVCycleStage.getText());
                    txtStatus.setCompoundDrawablesWithIntrinsicBounds(mTVCycleStage.getCompoundDrawables()[0], null, null, null);
                }

                TextView txtInfo = dialogView.findViewById(R.id.cal_info_text);
                txtInfo.setTypeface(textTypeface);

                dialog.setContentView(dialogView);
                dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                // A dialog shown while the activity is finishing would have no window, so it is
                // skipped.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onEmptyEvent() {

    }

    /**
     * The data-change callbacks all redraw through refreshCalendarData, so the current view mode
     * is kept.
     */
    @Override
    public void onCalendarRefresh() {
        refreshCalendarData();
    }

    /**
     * Both date-selection callbacks show the same future-date message.
     */
    @Override
    public void onDateSelected(String dateString) {
        showFutureDateMessage(dateString);
    }

    @Override
    public void onDataRefresh() {
        refreshCalendarData();
    }

    @Override
    public void onFutureDateSelected(String dateString) {
        showFutureDateMessage(dateString);
    }

    /**
     * The plain gesture callbacks do nothing; taps are handled by the double-tap listener set in
     * setupDoubleTapListener, and swipes by onTouch.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Moves forward seven days in week view, or one month in month view. In month view the day
     * becomes today's day when the new month is the current month of the current year, and the 1st
     * otherwise; viewing the 20th of some other month, this lands on the 1st of the next one.
     */
    public void showNextMonth() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        monthFlipper.setInAnimation(animation);
        monthFlipper.setInAnimation(AppUtils.inFromRightAnimation());
        monthFlipper.setOutAnimation(AppUtils.outToLeftAnimation());
        monthFlipper.showNext();
        if (isWeekView) {
            currentCalendar.add(Calendar.DAY_OF_MONTH, +7);
        } else {
            currentCalendar.add(Calendar.MONTH, +1);
            if (currentCalendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && currentCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                currentCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            } else {
                currentCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), 1);
            }
        }
        // The grid redraws when the loader's callback arrives; the header below updates straight
        // away.
        refreshCalendarData();

        m_txtMonth.setText(monthNames[currentCalendar.get(Calendar.MONTH)]);
        m_txtYear.setText(String.format(Locale.US, "%d", currentCalendar.get(Calendar.YEAR)));

    }

    /**
     * Mirror of showNextMonth: back seven days in week view, or back one month landing on today's
     * day in the current month and on the 1st otherwise.
     */
    public void showPreviousMonth() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        monthFlipper.setInAnimation(animation);
        monthFlipper.setInAnimation(AppUtils.inFromLeftAnimation());
        monthFlipper.setOutAnimation(AppUtils.outToRightAnimation());
        monthFlipper.showPrevious();
        if (isWeekView) {
            currentCalendar.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            currentCalendar.add(Calendar.MONTH, -1);
            if (currentCalendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && currentCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                currentCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            } else {
                currentCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), 1);
            }

        }
        refreshCalendarData();

        m_txtMonth.setText(monthNames[currentCalendar.get(Calendar.MONTH)]);
        m_txtYear.setText(String.format(Locale.US, "%d", currentCalendar.get(Calendar.YEAR)));
    }

    /**
     * Shows the progress bar above everything and loads data for currentCalendar on the thread
     * pool, so it does not wait behind other tasks on the serial executor; onUserDataLoaded hides
     * the bar and redraws.
     */
    public void refreshCalendarData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.bringToFront();
        new CycleDataLoader(CalendarActivity.this, currentCalendar.getTime(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
    }

    @Override
    public void hidePassiveDialog() {
        // In mode 3 the passive message stays up.
        if (cycleRepository.getCurrentMode() != 3)
            mCommonPassiveDialogView.hide();
    }

    /**
     * Turns touchedView into a date: the day comes from the button text, the month from cellMonths
     * and the year from cellDayOfMonth, at midnight. It also moves currentCalendar to that date,
     * so callers that read currentCalendar afterwards see the new day.
     */
    public Calendar getSelectedDateFromCell() {
        Button btn = (Button) touchedView.getChildAt(0);
        String s = btn.getText().toString();
        longPressedCell = (CellPosition) touchedView.getTag();
        Calendar dateSelected = Calendar.getInstance();
        // With an empty button text the date stays today's, with the time cleared.
        if (!TextUtils.isEmpty(s))
            dateSelected.set(cellDayOfMonth[longPressedCell.row][longPressedCell.column], cellMonths[longPressedCell.row][longPressedCell.column], Integer.parseInt(s));
        dateSelected.set(Calendar.HOUR_OF_DAY, 0);
        dateSelected.set(Calendar.MINUTE, 0);
        dateSelected.set(Calendar.SECOND, 0);
        dateSelected.set(Calendar.MILLISECOND, 0);
        currentCalendar.set(dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH), dateSelected.get(Calendar.DAY_OF_MONTH));
        return dateSelected;
    }

    @Override
    public void onClick(View view) {
        // Clicks on grid cells match no case here and fall to default; their selection is handled
        // by the gesture and long-click listeners.
        switch (view.getId()) {
            case R.id.btn_next_month:
                showNextMonth();
                break;
            case R.id.btn_prev_month:
                showPreviousMonth();
                break;
            case R.id.btn_back:
                navigateBack();
                break;
            case R.id.calendar_floating_action_button: {
                // The picker opens on the current date, and this activity listens for the chosen
                // date.
                DateSelectionDialogFragment dateSelectionDialogFragment = new DateSelectionDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("selectedDate", currentCalendar.getTime());
                String eos = "Floating Icon Calendar";
                args.putString("Triggerd From", eos);

                dateSelectionDialogFragment.setArguments(args);
                dateSelectionDialogFragment.show(getFragmentManager(), "dialog");
                dateSelectionDialogFragment.setListener(this);
                break;
            }
            case R.id.cycle_stage_text:
                if (userData != null) {
                    PregnancyData pregnancyData = PregnancyEventLogger.getPregnancyData(currentCalendar.getTime().getTime(), userData.getPregnancyList());
                    // Checks whether the current date lies inside the pregnancy's range; color
                    // help opens unless the app is in mode 3 and the date is within that range.
                    boolean isWithinPregnancy = true;
                    if (pregnancyData == null)
                        isWithinPregnancy = false;
                    else {
                        Date date = currentCalendar.getTime();
                        Date dayAfterDueDate = pregnancyData.getMostRecentDueDate();
                        if (!AppUtils.isDateInRange(date, dayAfterDueDate, pregnancyData.getDueDate()))
                            isWithinPregnancy = false;
                    }
                    if (cycleRepository.getCurrentMode() != 3 || !isWithinPregnancy) {
                        navigationState.setNavigationFlag(1);
                        Intent colorHelpActivity = new Intent(CalendarActivity.this, ColourHelpActivity.class);
                        ActivityNavigator.startActivity(CalendarActivity.this, colorHelpActivity, true);
                    }
                }
                break;
            // The bottom bar toggles: collapsed it opens the diary in week view with animation,
            // expanded it returns to the month grid.
            case R.id.bottom_clickable_layout:
                if (!isWeekView) {
                    selectDiaryTab();
                    expandBottomLayout(true);
                } else {
                    collapseBottomLayout();
                }

                break;
            // Opening the diary from its tab expands without the slide animation.
            case R.id.tv_todays_log:
                trackCalendarView("Diary");
                selectDiaryTab();
                expandBottomLayout(false);
                break;
            case R.id.image_arrow:
                if (isWeekView) {
                    collapseBottomLayout();
                } else {
                    selectDiaryTab();
                    expandBottomLayout(true);
                }
                break;
            // Marks the events tab as active and the diary tab as inactive, then loads the events
            // list.
            case R.id.tv_other_events:
                trackCalendarView("Events");
                mTvOtherEvents.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.color_black));
                mTvOtherEvents.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pink_verticaldots, R.drawable.img_pink_divider, 0, R.drawable.img_pink_divider);
                mTvTodaysLogText.setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.pink_color_highlight));
                mTvTodaysLogText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_header_divider, 0, R.drawable.img_header_divider);
                showOtherEvents();
                break;

            default:
                break;
        }

    }

    /**
     * Long press: a short vibration, then the previous selection is redrawn unselected, the
     * pressed cell is resolved and redrawn selected, and the date options open for it.
     */
    @Override
    public boolean onLongClick(View v) {

        Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (vb != null) {
            vb.vibrate(100);
        }
        Calendar sampleDate;
        if (userData != null) {
            // This restyle uses currentCalendar before getSelectedDateFromCell moves it, so the
            // old cell is drawn with its own date.
            styleCell(currentCalendar.getTime(), selectedRow, selectedColumn, false, false, false, getCalendarHelper().isPredictedDay(cellDayTypes[selectedRow][selectedColumn], currentCalendar, userData.getCycleList(), userData.getFlowEndDates()), PregnancyEventLogger.getPregnancyData(currentCalendar.getTime().getTime(), userData.getPregnancyList()));
            sampleDate = getSelectedDateFromCell();
            styleCell(sampleDate.getTime(), longPressedCell.row, longPressedCell.column, true, false, false, getCalendarHelper().isPredictedDay(cellDayTypes[longPressedCell.row][longPressedCell.column], sampleDate, userData.getCycleList(), userData.getFlowEndDates()), PregnancyEventLogger.getPregnancyData(sampleDate.getTime().getTime(), userData.getPregnancyList()));
            selectedRow = longPressedCell.row;
            selectedColumn = longPressedCell.column;
            showLongClickDialog(sampleDate, "LongClick Calendar");
        }
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ContentInserter.onActivityPaused(CalendarActivity.this);

    }

    /**
     * Handles the answer to request 102. A grant of READ_CALENDAR opens calendar selection; a
     * denial stores READ_CALENDAR as "Disabled" for the active account and shows the fallback
     * list. Either answer sets eventsPermissionHandled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            String passMode = PreferenceHelper.getString(this, "AppLock", "");
            // When an app lock is configured, ShowAppLock is set to false.
            if (!TextUtils.isEmpty(passMode))
                PreferenceHelper.putBoolean(CalendarActivity.this, "ShowAppLock", false);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                eventsPermissionHandled = true;
                openCalendarSelection();
            } else if (permissions.length > 0) {
                eventsPermissionHandled = true;
                ContentValues cPermissionValues = new ContentValues();
                cPermissionValues.put("emailId", PreferenceHelper.getString(CalendarActivity.this, "ActiveAccount", ""));
                cPermissionValues.put("PermissionName", Manifest.permission.READ_CALENDAR);
                cPermissionValues.put("PemissionStatus", "Disabled");
                DatabaseHelper mDb1 = new DatabaseHelper();
                mDb1.updatePermissionStatus(CalendarActivity.this, PreferenceHelper.getString(CalendarActivity.this, "ActiveAccount", ""), Manifest.permission.READ_CALENDAR, cPermissionValues);
                showAddEventOnly();
                // After a denial, a false rationale means the user chose not to be asked again,
                // and that is stored.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(CalendarActivity.this, permissions[0])) {
                    PreferenceHelper.putBoolean(CalendarActivity.this, "Read_cal_permission_never_ask_again", true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // activityVisible is set before super.onResume.
        activityVisible = true;
        super.onResume();
        // The navigation flag picks the return transition and is then reset to -1, so a later
        // resume without a new flag gets the default slide.
        if (navigationState.getNavigationFlag() == 1) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        } else if (navigationState.getNavigationFlag() == 3) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        }
        navigationState.setNavigationFlag(-1);
        // Also starts a data reload and the calendar page popups on every resume.
        loadAccountAndPopups();
        mNotesMoodsSymptomsView.updateView(currentCalendar.getTime(), null, false);
        if (shouldLoadEvents) {
            loadEvents();
            shouldLoadEvents = false;
        }
        String activeAccount = PreferenceHelper.getString(CalendarActivity.this, "ActiveAccount", "");
        cycleRepository.reloadUserData(CalendarActivity.this, activeAccount);
        cycleRepository.updateAccount(this, activeAccount);
        viewUtils.loadPageBackground(mCalendarPageImageView);

    }

    /**
     * Detects horizontal swipes by hand, remembers the touched cell for the later callbacks, and
     * passes every event on to gestureDetector for tap handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent m) {
        if (m.getAction() == MotionEvent.ACTION_DOWN) {
            downX = m.getX();
            downY = m.getY();
        } else if (m.getAction() == MotionEvent.ACTION_MOVE) {
            upX = m.getX();
            upY = m.getY();
        } else if (m.getAction() == MotionEvent.ACTION_CANCEL || m.getAction() == MotionEvent.ACTION_UP) {
            // A swipe counts only if the end point moved, the horizontal distance passes the
            // horizontal dimension and the vertical drift stays under the vertical one; from x 100
            // to 400 the distance is +300, a rightward swipe that shows the previous month.
            float vHorizontalDistance = upX - downX;
            float vVerticalDistance = upY - downY;
            vVerticalDistance = Math.abs(vVerticalDistance);
            if (vHorizontalDistance > 0) {
                // A plain tap with no ACTION_MOVE leaves upX at 0, so this check turns it into no
                // swipe.
                if (Math.abs(upX) > 0.0f && Math.abs(vHorizontalDistance) > getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance) && vVerticalDistance < getResources().getDimension(R.dimen.calendar_swipe_vertical_distance)) {
                    showPreviousMonth();
                }
            } else {
                if (Math.abs(upX) > 0.0f && Math.abs(vHorizontalDistance) > getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance) && vVerticalDistance < getResources().getDimension(R.dimen.calendar_swipe_vertical_distance)) {
                    showNextMonth();
                }
            }
            // Clearing the points keeps one gesture's end point from being used by the next.
            downX = downY = upX = upY = 0;
        }
        // Both the cell layout and its button have this listener, so a touch on either resolves to
        // the cell layout that carries the CellPosition tag.
        if (v instanceof RelativeLayout) {
            touchedView = (RelativeLayout) v;
        } else if (v instanceof Button) {
            touchedView = (RelativeLayout) v.getParent();
        }
        return gestureDetector.onTouchEvent(m);
    }

    /**
     * Builds the six week rows of seven equal-weight cells inflated from cal_button. The button
     * and its layout both get click, long-click and touch listeners, and each layout is tagged
     * with its CellPosition for getSelectedDateFromCell.
     */
    public void createCellViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        for (int week = 0; week < 6; ++week) {

            weekRows[week] = new LinearLayout(this);
            weekRows[week].setWeightSum(7);
            calendarButtonLayout.addView(weekRows[week], params);
            for (int day = 0; day < 7; ++day) {

                cellLayouts[week][day] = new RelativeLayout(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    // Replaces the plain layout created above; if the inflater is null, the cell
                    // gets no listeners, tag or parent.
                    cellLayouts[week][day] = (RelativeLayout) inflater.inflate(R.layout.cal_button, weekRows[week], false);
                    Button tempButton = cellLayouts[week][day].findViewById(R.id.btn_cal);
                    tempButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.calendar_but_text_size));
                    tempButton.setTypeface(textTypeface);
                    weekRows[week].addView(cellLayouts[week][day], params);
                    tempButton.setOnLongClickListener(this);
                    tempButton.setOnClickListener(this);
                    tempButton.setOnTouchListener(this);
                    cellLayouts[week][day].setOnLongClickListener(this);
                    cellLayouts[week][day].setOnClickListener(this);
                    cellLayouts[week][day].setOnTouchListener(this);
                    cellLayouts[week][day].setTag(new CellPosition(week, day));
                }
            }
        }
    }

    /**
     * Callback from the loader: the progress bar is always hidden, but a null result leaves the
     * grid and userData as they were.
     */
    @Override
    public void onUserDataLoaded(UserData userData) {
        mProgressBar.setVisibility(View.GONE);
        if (userData == null) {
            return;
        }
        this.userData = userData;
        if (isWeekView) {
            populateWeekView();
        } else {
            populateMonthView();
        }
    }

    /**
     * Sets the header typeface and shows the month and year picked in initViews.
     */
    public void setupMonthHeader() {
        m_txtMonth.setTypeface(textTypeface);
        m_txtMonth.setText(monthNames[selectedMonth]);
        m_txtYear.setText(String.format(Locale.US, "%d", currentCalendar.get(Calendar.YEAR)));
        m_txtYear.setTypeface(textTypeface);
    }

    /**
     * Rebuilds the weekday label row from AppUtils.getWeekDayNames; removeAllViews first keeps
     * repeated calls from stacking rows.
     */
    public void setupWeekHeader() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, 1);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setWeightSum(7);
        layoutVertical.removeAllViews();
        layoutVertical.addView(linearLayout, params);

        String[] weekDaysArray = AppUtils.getWeekDayNames(CalendarActivity.this);
        for (int j = 0; j < weekDaysArray.length; ++j) {
            weekDayLabels[j] = new TextView(this);
            weekDayLabels[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.calendar_week_text_size));
            weekDayLabels[j].setTypeface(textTypeface);
            weekDayLabels[j].setGravity(Gravity.CENTER);
            weekDayLabels[j].setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.cal_dark_grey));
            weekDayLabels[j].setText(weekDaysArray[j]);
            linearLayout.addView(weekDayLabels[j], params);
        }
    }

    /**
     * Tap handling: a confirmed single tap moves the selection to the touched cell, and a double
     * tap selects it and opens the diary in week view.
     */
    public void setupDoubleTapListener() {

        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                if (userData != null) {
                    // Same two restyles as onLongClick: the old cell with the old date, then the
                    // new cell after getSelectedDateFromCell has moved currentCalendar.
                    styleCell(currentCalendar.getTime(), selectedRow, selectedColumn, false, false, false, getCalendarHelper().isPredictedDay(cellDayTypes[selectedRow][selectedColumn], currentCalendar, userData.getCycleList(), userData.getFlowEndDates()), PregnancyEventLogger.getPregnancyData(currentCalendar.getTime().getTime(), userData.getPregnancyList()));
                    getSelectedDateFromCell();
                    styleCell(currentCalendar.getTime(), longPressedCell.row, longPressedCell.column, true, false, false, getCalendarHelper().isPredictedDay(cellDayTypes[longPressedCell.row][longPressedCell.column], currentCalendar, userData.getCycleList(), userData.getFlowEndDates()), PregnancyEventLogger.getPregnancyData(currentCalendar.getTime().getTime(), userData.getPregnancyList()));
                    selectedRow = longPressedCell.row;
                    selectedColumn = longPressedCell.column;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                // onDoubleTapEvent runs for each event of the second tap, down, move and up; the
                // date is resolved and the panel expanded each time.
                getSelectedDateFromCell();
                expandBottomLayout(true);

                return false;
            }
        });
    }

    /**
     * Sets up the shared state: the selected date from the "SelectedDate" extra or now, cleared to
     * midnight; the 6x7 cell arrays; month names; gestureDetector; typefaces and click listeners.
     * onCreate calls it before the header and grid are built.
     */
    public void initViews() {
        languageHelper.setLocaleChanged(false);
        cellDateFormat = AppUtils.getDateFormat("dd-MMM-yyyy", Locale.US);
        calendarEventHelper = new CalendarEventReader(CalendarActivity.this);
        Date selectedDate = new Date();
        Intent intent = getIntent();
        // -1 means the extra is absent, so the date stays at the current time.
        long mDateTime = intent.getLongExtra("SelectedDate", -1);
        if (mDateTime != -1) {
            selectedDate.setTime(mDateTime);
        }
        currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(selectedDate);
        // currentCalendar is kept at midnight, the same time the cell dates are built with.
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);

        weekRows = new LinearLayout[6];
        weekDayLabels = new TextView[7];

        cellLayouts = new RelativeLayout[6][7];
        cellDayTypes = new int[6][7];
        cellCycleDays = new int[6][7];
        cellPregnancyWeeks = new int[6][7];
        cellSymptoms = new String[6][7];
        cellMoods = new String[6][7];
        cellNotes = new String[6][7];
        cellEvents = new String[6][7];
        cellDetails = new String[6][7];
        cellHasPregnancyData = new boolean[6][7];
        cellLoveFlags = new int[6][7];
        cellSexFlags = new int[6][7];
        cellFlags = new int[6][7];
        cellFlowFlags = new int[6][7];
        cellInMonth = new boolean[6][7];
        cellMonths = new int[6][7];
        cellDayOfMonth = new int[6][7];

        selectedMonth = currentCalendar.get(Calendar.MONTH);
        mTVCycleStage.setTypeface(textTypeface);
        mTVCycleStageImage.setVisibility(View.VISIBLE);
        // Short month names in the app's chosen language index the header by month value 0 to 11.
        monthNames = (new DateFormatSymbols(languageHelper.getLocale(CalendarActivity.this))).getShortMonths();
        // The activity is the gesture listener; setupDoubleTapListener attaches the tap callbacks
        // later.
        gestureDetector = new GestureDetector(this, this);
        homeNotesImageView.setBackgroundResource(R.drawable.icon_notes_selector);
        mHomeSymptomsImageView.setBackgroundResource(R.drawable.icon_symptom_selector);
        mHomeMoodsImageView.setBackgroundResource(R.drawable.icon_mood_selector);
        mTvDate.setTypeface(textTypeface);
        mTvTodaysLogText.setTypeface(textTypeface);
        mTvOtherEvents.setTypeface(textTypeface);
        mTvProgressText.setTypeface(textTypeface);
        calendarFloatingActionButton.setOnClickListener(this);
        mTVCycleStage.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mTvTodaysLogText.setOnClickListener(this);
        mTvOtherEvents.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        mRlBottomClickableLayout.setOnClickListener(this);
        btnPrevMonth.setOnClickListener(this);
        btnNextMonth.setOnClickListener(this);
    }

    /**
     * Runs on each resume: reads the active account into the field used for store lookups, resets
     * the header to currentCalendar, starts a data reload, and asks for the end-flow and rating
     * popups on the calendar page.
     */
    public void loadAccountAndPopups() {
        activeAccount = PreferenceHelper.getString(CalendarActivity.this, "ActiveAccount", "");
        selectedMonth = currentCalendar.get(Calendar.MONTH);
        m_txtMonth.setText(monthNames[selectedMonth]);
        m_txtYear.setText(String.format(Locale.US, "%d", currentCalendar.get(Calendar.YEAR)));
        refreshCalendarData();
        ShowUserInteractionPopup.PopupType[] popupTypes = {ShowUserInteractionPopup.PopupType.END_FLOW_DIALOG, ShowUserInteractionPopup.PopupType.RATE};
        ShowUserInteractionPopup userInteractionPopup = new ShowUserInteractionPopup(this, this);
        userInteractionPopup.showPopups(ShowUserInteractionPopup.PageName.CALENDAR, popupTypes);
    }

    /**
     * Row and column of a grid cell, stored as each cell layout's tag so a touched view can be
     * mapped back to its place in the arrays.
     */
    private static class CellPosition {
        private int row;
        private int column;

        CellPosition(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }
}
