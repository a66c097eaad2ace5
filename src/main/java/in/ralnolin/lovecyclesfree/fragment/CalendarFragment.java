/*
 * Shows one month as a 6 by 7 grid of day buttons, each coloured by the cycle stage the tracker
 * predicts and marked when the local database holds a record for that day. refreshCalendar fills a
 * set of parallel [row][column] arrays from the tracker and the database, and updateDayButton and
 * updateStatusText then draw from those arrays. The selected day lives in selectedCalendar and is
 * copied to the help manager's start date, so updateCalendar can return to it later. Swipes or the
 * arrow buttons change the month, a tap selects a day, and a long press opens a dialog whose
 * answer comes back through onApply or onClose. The init methods must run in onCreateView's order
 * before any redraw.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.ralnolin.lovecyclesfree.R;
import androidx.fragment.app.FragmentActivity;
import app.calendar2.CycleCalendarScheduler;
import app.callbacks.ResumePauseListener;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import calendar.dialogs.ActiveDialogFragment;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.UserProfileData;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.ColourHelpActivity;
import in.ralnolin.lovecyclesfree.activity.CycleParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.FAQActivity;
import in.ralnolin.lovecyclesfree.activity.NotesSummaryActivity;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own touch, click, long-click and gesture listener for every day button, and as the
 * dialog listener through ResumePauseListener's onApply and onClose.
 */
public class CalendarFragment extends Fragment implements OnGestureListener, OnClickListener, OnLongClickListener,
        OnTouchListener, ResumePauseListener {

    /**
     * Created in initVariables with this fragment as its listener. initGestures later adds the
     * double-tap handler, and onTouch feeds it every touch event on a day button.
     */
    private GestureDetector gestureDetector;
    private TextView monthText;
    private TextView yearText;
    private TextView statusText;
    private TextView colorCodeText;
    /**
     * Short month names of the default locale, indexed by Calendar.MONTH from 0 to 11, so the
     * header can use a month value directly as the index.
     */
    private String[] monthNames;
    private ImageView infoButton;
    private Resources resources;
    /**
     * Holds the selected day as its start date. Each method that changes the selection writes it
     * here, and updateCalendar reads it back to choose the month and day to show.
     */
    private HelpManager calendarSettings;
    private CycleTracker cycleStore;
    /**
     * Uses dd-MMM-yyyy in the US locale. Every date string sent to the database or to the notes
     * screen goes through it, so stored keys do not depend on the user's language.
     */
    private SimpleDateFormat dateFormat;

    private View rootView;
    private TypefaceManager fontProvider;
    /**
     * Only its year and month are read when drawing. updateCalendar pins it to the 1st, while
     * initVariables leaves it on today.
     */
    private Calendar displayedMonth; // Instance of Calendar showing current
                                     // displayedMonth.
    private Calendar selectedCalendar; // Instance of Calendar storing current
                                       // selected day.
    String selectedDay; // Store current selected Day as String.
    /**
     * Together with selectedColumn, this is the grid cell last drawn as selected. refreshCalendar
     * and onClick set it, and onClick redraws that cell unselected before it moves the selection.
     */
    private int selectedRow; // Store the current selected row number.
    private int selectedColumn; // Store the current selected column number.
    /**
     * Read only by initHeader, for the first month name shown before any refresh.
     */
    private int currentMonth; // Value of current month in System.

    /**
     * Value of the ActiveAccount preference, read in updateCalendar. Every database call here is
     * scoped by it, and it is null until updateCalendar first runs.
     */
    private String activeAccount;

    /**
     * Together with endDates, these are the tracker's StartDate and EndDate lists, reloaded on
     * each refreshCalendar. showCycleDialog and onApply reuse them for the dialog that follows.
     */
    private List startDates;
    private List endDates;

    private TextView[] weekDayLabels; // An array of TextView for lable text
    // boxes.
    private Button[][] dayButtons; // Array of buttons, one per day.
    /**
     * Each per-day array has 6 rows and 7 columns and is indexed [row][column] like dayButtons.
     * refreshCalendar resets and fills the arrays, and the draw methods only read them. A stage
     * from 0 to 5 is drawn; a stage below 0 means no prediction, and that cell is skipped.
     */
    private int[][] dayStages;
    /**
     * Cycle day and cycle length that the status line shows as "day / length". When dayValid is
     * false, the invalid text replaces that line.
     */
    private int[][] dayProgress;
    private int[][] dayCycleLength;
    private boolean[][] dayValid;
    /**
     * Love value of the day's record; 1 or 2 selects the love drawables. It is -1 when the day has
     * no record or the value is zero.
     */
    private int[][] dayType;
    /**
     * Pill value of the record. updateDayButton counts only exactly 1 as recorded data.
     */
    private int[][] dayFlags;
    private String[][] daySymptoms; // Array of string, Symptoms for day.
    /**
     * dayEvents holds the record's weight text and dayActivities its temperature text. Like
     * symptoms, moods and notes, any non-empty value switches the cell to a notes drawable.
     */
    private String[][] dayActivities;
    private String[][] dayMoods;
    private String[][] dayEvents; // Array of string, Events for day.
    private String[][] dayNotes;
    /**
     * Flow strength of the record, or -1 when it is absent or zero.
     */
    private int[][] dayIntensity;
    /**
     * Year and month of each cell's date. Cells spilling over from a neighbouring month keep the
     * displayed year and store the month minus or plus one, so -1 or 12 can occur. Calendar's
     * lenient set turns these into December of the year before or January of the year after.
     */
    private int[][] dayYears;
    private int[][] dayMonths;
    /**
     * True for days of the displayed month. On unselected cells it chooses between black text and
     * light grey text.
     */
    private boolean[][] dayInMonth;

    /**
     * Date, US-format string and tracker status of the long-pressed day. showCycleDialog saves
     * them so that onApply and onClose, which run later from the dialog, act on the same day.
     */
    private Date selectedDate;
    private String selectedDateString;
    private int selectedDateType;

    /**
     * Last day button touched or clicked, set by onTouch and onClick. openNotesSummary reads its
     * text and tag.
     */
    Button selectedButton;
    /**
     * Row and column of the last clicked or long-pressed day, set by onClick and onLongClick.
     */
    private DayTag selectedTag;
    /**
     * Set to true before opening the help, colour help or notes screens. In this class it only
     * goes back to false through setSkipRefresh, and others read it through isSkipRefresh.
     */
    private boolean skipRefresh = false;

    /**
     * Swipe tracking for the day buttons. The down position comes from ACTION_DOWN and the last
     * position from ACTION_MOVE, and all six values reset to 0 after each up or cancel, so a
     * touchLastX of 0 means no move was seen.
     */
    private float touchDownX = 0, touchLastX = 0, deltaX = 0;
    private float touchDownY = 0, touchLastY = 0, deltaY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.calendar_fragment, container,
                false);
        // The order matters. initVariables finds the views and creates the arrays, month names and
        // gesture detector that the later steps use. No month is filled in here: buttons get their
        // day numbers and colours only when refreshCalendar runs.
        initVariables();// Initialize variables.
        initHeader(); // Initialize Month, Year Header Bar.
        initWeekDayLabels(); // Initialize Static Weekday Label Bar.
        initDayButtons(); // Initialize Buttons for all MonthDays.
        initGestures(); // Initialise gestures and their Handlers.
        return rootView;
    }

    /**
     * Must run before the other init methods, because it creates every grid array and the gesture
     * detector and looks up the status and colour-code views.
     */
    public void initVariables() {

        // The field format is always US English, so the strings it produces match the database
        // keys whatever the device language is.
        dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);

        cycleStore = CycleTracker.getInstance(getActivity());
        calendarSettings = HelpManager.getInstance(getActivity());
        fontProvider = TypefaceManager.getInstance();
        // Both calendars are cut to 00:00:00.000. Later set(year, month, day) calls leave these
        // time fields alone, so dates built from them compare as whole days.
        displayedMonth = Calendar.getInstance(); // Get a Calendar instance for
                                                 // display calendar.
        displayedMonth.set(Calendar.HOUR_OF_DAY, 0); // Set the time to 00:00
        // hours for equality
        // check.
        displayedMonth.set(Calendar.MINUTE, 0);
        displayedMonth.set(Calendar.SECOND, 0);
        displayedMonth.set(Calendar.MILLISECOND, 0);
        selectedCalendar = Calendar.getInstance(); // Get a Calendar instance
                                                   // for to store selected calendar.
        selectedCalendar.set(Calendar.HOUR_OF_DAY, 0); // Set the time to 00:00
        // hours for equality
        // check.
        selectedCalendar.set(Calendar.MINUTE, 0);
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);

        // Resets the helper's start date to today at midnight each time the view is created, so
        // the next updateCalendar opens on the current month and day.
        calendarSettings.setStartDate(selectedCalendar.getTime());

        // Six rows of seven cells hold any month. The worst case, a 31-day month starting in the
        // last column, needs 6 + 31 = 37 of the 42 cells.
        weekDayLabels = new TextView[7];
        dayButtons = new Button[6][7];
        dayStages = new int[6][7];
        dayProgress = new int[6][7];
        dayCycleLength = new int[6][7];
        daySymptoms = new String[6][7];
        dayEvents = new String[6][7];
        dayActivities = new String[6][7];
        dayMoods = new String[6][7];
        dayNotes = new String[6][7];
        dayValid = new boolean[6][7];
        dayType = new int[6][7];
        dayFlags = new int[6][7];
        dayIntensity = new int[6][7];
        dayInMonth = new boolean[6][7];
        dayMonths = new int[6][7];
        dayYears = new int[6][7];

        // Today's month, because displayedMonth still holds today here.
        currentMonth = displayedMonth.get(Calendar.MONTH); // Value for current
                                                           // month.
        selectedDay = "";

        statusText = (TextView) rootView.findViewById(R.id.txt_status);
        infoButton = (ImageView) rootView.findViewById(R.id.info_button);
        infoButton.setOnClickListener(this);

        colorCodeText = (TextView) rootView.findViewById(R.id.color_code_text);
        // The string resource holds markup, so it goes through fromHtml to be shown with its
        // formatting.
        colorCodeText.setText(CycleAppUtils.fromHtml(getResources().getString(
                R.string.color_code_text1)));
        colorCodeText.setTypeface(fontProvider
                .getTypeface(getActivity(), 2));
        // Taps on this text reach onClick, which opens the colour help screen.
        colorCodeText.setOnClickListener(this);

        resources = getResources();
        // Built from the default locale when the view is created, so the header follows the device
        // language, unlike the stored date strings.
        monthNames = new DateFormatSymbols().getShortMonths();
        gestureDetector = new GestureDetector(this);
    }

    /**
     * Shows the month and year of displayedMonth, which is today at this point, and routes both
     * arrow buttons to onClick. It always returns true.
     */
    public boolean initHeader() {
        monthText = (TextView) rootView.findViewById(R.id.txt_month);
        monthText.setTypeface(fontProvider.getTypeface(getActivity(),
                2));
        monthText.setText(monthNames[currentMonth]);

        yearText = (TextView) rootView.findViewById(R.id.txt_year);
        yearText.setText(Integer.toString(displayedMonth.get(Calendar.YEAR)));
        yearText
                .setTypeface(fontProvider.getTypeface(getActivity(), 2));

        Button prevButton = (Button) rootView.findViewById(R.id.btn_prev_month);
        prevButton.setOnClickListener(this);

        Button nextButton = (Button) rootView.findViewById(R.id.btn_next_month);
        nextButton.setOnClickListener(this);

        return true;

    }

    /**
     * Adds one weighted row of weekday labels above the grid. It always returns true.
     */
    public boolean initWeekDayLabels() {

        // Now create the LinearLayout for each weeks days labels.
        LinearLayout weekDaysLayout = (LinearLayout) rootView
                .findViewById(R.id.week_days_layout);
        // Create layout params that'll be used to setup the day LinearLayouts
        // (and any textviews)
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        // With a weight sum of 7 and each label at weight 1, every label takes a seventh of the
        // row, lining up with the seven button columns below.
        LinearLayout dayLayout = new LinearLayout(getActivity());
        dayLayout.setWeightSum(7);
        weekDaysLayout.addView(dayLayout, params);

        // weekDayLabels has 7 slots, so this array must hold at most seven names; an eighth would
        // throw ArrayIndexOutOfBoundsException.
        String dayLabels[] = CycleAppUtils.getWeekDayNames(getActivity());

        for (int i = 0; i < dayLabels.length; i++) {
            weekDayLabels[i] = new TextView(getActivity());
            // getDimension returns pixels, so the size is given in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            weekDayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) getResources().getDimension(
                            R.dimen.calendar_week_text_size));
            weekDayLabels[i].setTypeface(fontProvider.getTypeface(getActivity(),
                    2));
            weekDayLabels[i].setGravity(Gravity.CENTER);
            weekDayLabels[i].setTextColor(Color.parseColor("#404040"));
            weekDayLabels[i].setText(dayLabels[i]);
            dayLayout.addView(weekDayLabels[i], params);
        }

        dayLayout.setPadding(
                0,
                (int) getResources()
                        .getDimension(R.dimen.calendar_row_padding), 0,
                (int) getResources()
                        .getDimension(R.dimen.calendar_row_padding));
        return true;
    }

    /**
     * Builds six weighted rows of seven buttons and gives every button all three listeners and a
     * tag with its position. The buttons have no text until refreshCalendar runs, and the method
     * always returns true.
     */
    public boolean initDayButtons() {
        LinearLayout buttonLayout = (LinearLayout) rootView
                .findViewById(R.id.calendar_button_layout);
        // The same weight-1 params serve both rows and buttons: rows share the layout's height,
        // and each button takes a seventh of its row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < 6; i++) {
            LinearLayout lilo = new LinearLayout(getActivity());
            lilo.setWeightSum(7);
            buttonLayout.addView(lilo, params);
            for (int j = 0; j < 7; j++) {
                dayButtons[i][j] = new Button(getActivity());
                dayButtons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (int) getResources().getDimension(
                                R.dimen.calendar_but_text_size));
                dayButtons[i][j].setTypeface(fontProvider.getTypeface(getActivity(),
                        2));
                dayButtons[i][j].setPadding(0, (int) getResources()
                        .getDimension(R.dimen.calendar_but_padding), 0, 0);
                lilo.addView(dayButtons[i][j], params);
                // onTouch sees the raw events for swipes and double taps, onClick selects the day,
                // and onLongClick opens the cycle dialog.
                dayButtons[i][j].setOnLongClickListener(this);
                dayButtons[i][j].setOnClickListener(this);
                dayButtons[i][j].setOnTouchListener(this);

                // The tag carries the cell's row and column. The click handlers cast it back to
                // DayTag and use it to index dayYears and dayMonths, so it must stay a DayTag.
                dayButtons[i][j].setTag(new DayTag(this, i, j));

                lilo.setPadding(
                        0,
                        0,
                        0,
                        (int) getResources().getDimension(
                                R.dimen.calendar_row_padding));
            }
        }
        return true;
    }

    /**
     * Redraws from saved state: it shows the month of the saved date (today until a day is
     * selected) and selects that date. The displayed month is always pinned to the 1st.
     */
    public void updateCalendar() {
        // The account is read again on every call, so a change of account made elsewhere shows up
        // on the next redraw.
        activeAccount = PreferenceUtils.getString(getActivity(),
                "ActiveAccount", "");
        // onApply sets this back to true after it writes cycle data.
        calendarSettings.setDataLoaded(false);

        // The helper's start date is today until a day is selected, so the month of the selected
        // day is shown.
        Calendar tmpCalendar = CycleAppUtils.toCalendar(calendarSettings.getStartDate());
        displayedMonth.set(tmpCalendar.get(Calendar.YEAR),
                tmpCalendar.get(Calendar.MONTH), 1);
        // set(year, month, day) leaves the time fields untouched, so selectedCalendar keeps the
        // midnight time set in initVariables.
        selectedCalendar.set(tmpCalendar.get(Calendar.YEAR),
                tmpCalendar.get(Calendar.MONTH),
                tmpCalendar.get(Calendar.DAY_OF_MONTH));
        refreshCalendar();
    }

    /**
     * Lets the owner clear the flag set before another screen opens.
     */
    public void setSkipRefresh(boolean skip) {
        skipRefresh = skip;
    }

    public boolean isSkipRefresh() {
        return skipRefresh;
    }

    /**
     * Moves forward one month and selects today's day number if the new month is the current
     * month, otherwise the 1st. It stores the selection as the helper's start date and redraws.
     * For example, if today is 10 April and March is shown, the next call shows April with the
     * 10th selected, and the call after that selects 1 May.
     */
    public void showNextMonth() {
        // Calendar.add carries into the year, so December plus one month becomes January of the
        // next year.
        displayedMonth.add(Calendar.MONTH, 1);
        monthText.setText(monthNames[displayedMonth.get(Calendar.MONTH)]);
        yearText.setText(Integer.toString(displayedMonth.get(Calendar.YEAR)));
        // Both month and year are compared, so the same month in another year selects the 1st, not
        // today's day.
        if ((displayedMonth.get(Calendar.MONTH) == Calendar.getInstance().get(
                Calendar.MONTH))
                && (displayedMonth.get(Calendar.YEAR) == Calendar.getInstance()
                        .get(Calendar.YEAR))) {
            selectedCalendar
                    .set(displayedMonth.get(Calendar.YEAR),
                            displayedMonth.get(Calendar.MONTH), Calendar
                                    .getInstance().get(Calendar.DAY_OF_MONTH));
        } else {
            selectedCalendar.set(displayedMonth.get(Calendar.YEAR),
                    displayedMonth.get(Calendar.MONTH), 1);
        }
        // Stored so that a later updateCalendar returns to this month instead of today.
        calendarSettings.setStartDate(selectedCalendar.getTime());
        refreshCalendar();
    }

    /**
     * Mirror of showNextMonth going back one month. January minus one month becomes December of
     * the previous year.
     */
    public void showPreviousMonth() {
        displayedMonth.add(Calendar.MONTH, -1);
        monthText.setText(monthNames[displayedMonth.get(Calendar.MONTH)]);
        yearText.setText(Integer.toString(displayedMonth.get(Calendar.YEAR)));
        if ((displayedMonth.get(Calendar.MONTH) == Calendar.getInstance().get(
                Calendar.MONTH))
                && (displayedMonth.get(Calendar.YEAR) == Calendar.getInstance()
                        .get(Calendar.YEAR))) {
            selectedCalendar
                    .set(displayedMonth.get(Calendar.YEAR),
                            displayedMonth.get(Calendar.MONTH), Calendar
                                    .getInstance().get(Calendar.DAY_OF_MONTH));
        } else {
            selectedCalendar.set(displayedMonth.get(Calendar.YEAR),
                    displayedMonth.get(Calendar.MONTH), 1);
        }
        calendarSettings.setStartDate(selectedCalendar.getTime());
        refreshCalendar();
    }

    /**
     * Rebuilds the whole grid for displayedMonth. It clears the per-cell arrays, numbers the cells
     * with trailing days of the previous month, the month itself and leading days of the next
     * month, then loads each cell's stage from the tracker and its record from the database before
     * drawing it. It always returns true.
     */
    public boolean refreshCalendar() {
        // Resets the per-cell data to its "none" values (-1 or empty), so nothing from the
        // previous month survives and fields missing from a day's record keep these defaults.
        for (int i = 0; i < 6; i++) {

            for (int j = 0; j < 7; j++) {
                dayStages[i][j] = -1;
                dayCycleLength[i][j] = -1;
                dayType[i][j] = -1;
                dayFlags[i][j] = -1;
                dayEvents[i][j] = "";
                dayActivities[i][j] = "";
                daySymptoms[i][j] = "";
                dayMoods[i][j] = "";
                dayNotes[i][j] = "";
                dayIntensity[i][j] = -1;
                dayMonths[i][j] = -1;
                dayYears[i][j] = -1;
            }
        }
        selectedDay = "";
        // Set to the 1st of the displayed month so that DAY_OF_WEEK gives the weekday of the 1st.
        // The time of day carried from now does not affect it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(displayedMonth.get(Calendar.YEAR),
                displayedMonth.get(Calendar.MONTH), 1);
        boolean weekStartsOnMonday = false;
        // Only a stored value of exactly 1 starts weeks on Monday; any other value, including the
        // default 0, starts them on Sunday.
        int weekStartSetting = PreferenceUtils.getInt(getActivity(),
                "IsWeekStartOnMonday", 0);
        if (weekStartSetting == 1) {
            weekStartsOnMonday = true;
        }

        // Calendar numbers weekdays from SUNDAY = 1 to SATURDAY = 7.
        int firstDayOfMonth = calendar.get(Calendar.DAY_OF_WEEK);
        // Weekday on which the 1st falls into the last column of the first row.
        int startPosition = weekStartsOnMonday ? 1 : 7;
        // Row-0 cells whose column is below firstDayOfMonth minus daysCounter belong to the
        // previous month, and dayOffset turns such a column into that month's day number. Example
        // with a Sunday start and the 1st on a Wednesday (4): columns 0 to 2 show back - 4 + j +
        // 2, that is 28, 29 and 30 after a 30-day month. With a Monday start the same month fills
        // columns 0 and 1 with 29 and 30.
        int daysCounter = weekStartsOnMonday ? 2 : 1;
        int dayOffset = weekStartsOnMonday ? 3 : 2;
        int numberOfDaysInMonth = calendar
                .getActualMaximum(Calendar.DAY_OF_MONTH);

        // Month minus one is normalised by the lenient calendar: for January this becomes December
        // of the previous year, which has 31 days.
        calendar.set(displayedMonth.get(Calendar.YEAR),
                displayedMonth.get(Calendar.MONTH) - 1, 1);
        int numberOfDaysInMonthBack = calendar
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        // actualCounter is the day number of the cell being drawn, nextCounter counts the next
        // month's days already placed, and dayCounter counts the displayed month's days already
        // placed.
        int actualCounter = 0;
        int nextCounter = 0;
        int dayCounter = 0;
        // Keeps the selection to the first matching cell only.
        boolean isSelectedFlagged = false;

        // The start and end lists are saved in fields so that showCycleDialog and onApply can use
        // the same lists as this drawing.
        Map cycleDates = cycleStore.getStartAndEndDates(getActivity(), activeAccount);
        startDates = (List) cycleDates.get("StartDate");
        endDates = (List) cycleDates.get("EndDate");

        // One database connection serves all 42 cells and is closed after the loop.
        LocalDatabase db = new LocalDatabase(getActivity());
        db.open();

        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                // When the 1st falls in the last column (Saturday for a Sunday start, Sunday for a
                // Monday start), columns 0 to 5 of row 0 show the previous month's last six days,
                // back - 5 to back, for example 25 to 30.
                if ((firstDayOfMonth == startPosition) && (i == 0) && (j < 6)) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                    dayButtons[i][j].setText(Integer.toString(numberOfDaysInMonthBack
                            + j - 5));
                    actualCounter = numberOfDaysInMonthBack + j - 5;
                    dayButtons[i][j].setEnabled(true);
                    dayMonths[i][j] = displayedMonth.get(Calendar.MONTH) - 1;
                    dayYears[i][j] = displayedMonth.get(Calendar.YEAR);
                    dayInMonth[i][j] = false;
                } else if ((i == 0) && (j < (firstDayOfMonth - daysCounter))) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                    dayButtons[i][j].setText(Integer.toString(
                            (numberOfDaysInMonthBack - firstDayOfMonth) + j
                                    + dayOffset));
                    actualCounter = (numberOfDaysInMonthBack - firstDayOfMonth)
                            + j + dayOffset;
                    dayButtons[i][j].setEnabled(true);
                    dayMonths[i][j] = displayedMonth.get(Calendar.MONTH) - 1;
                    dayYears[i][j] = displayedMonth.get(Calendar.YEAR);
                    dayInMonth[i][j] = false;
                } else if (!(dayCounter > (numberOfDaysInMonth - 1))) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#000000"));
                    dayButtons[i][j].setText(Integer.toString(dayCounter + 1));
                    actualCounter = dayCounter + 1;
                    dayButtons[i][j].setEnabled(true);
                    dayMonths[i][j] = displayedMonth.get(Calendar.MONTH);
                    dayYears[i][j] = displayedMonth.get(Calendar.YEAR);
                    dayInMonth[i][j] = true;

                    dayCounter++;
                } else {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                    dayButtons[i][j]
                            .setText(Integer.toString(nextCounter + 1));
                    actualCounter = nextCounter + 1;
                    dayButtons[i][j].setEnabled(true);
                    dayMonths[i][j] = displayedMonth.get(Calendar.MONTH) + 1;
                    dayYears[i][j] = displayedMonth.get(Calendar.YEAR);
                    dayInMonth[i][j] = false;
                    nextCounter++;
                }
                // A cell is selected when both its day number and its stored month value equal the
                // selected date's; the year is not compared.
                boolean isSelected = false;
                if ((actualCounter == selectedCalendar
                        .get(Calendar.DAY_OF_MONTH))
                        && (dayMonths[i][j] == selectedCalendar
                                .get(Calendar.MONTH)) && !isSelectedFlagged) {
                    isSelected = true;
                    isSelectedFlagged = true;
                    selectedRow = i;
                    selectedColumn = j;
                }

                // Built from the displayed year and the cell's stored month, so -1 or 12 roll into
                // the neighbouring year. The time is zeroed so that the date is the start of that
                // day both for the tracker and for the formatted key.
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.set(displayedMonth.get(Calendar.YEAR),
                        dayMonths[i][j], actualCounter);
                tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
                tempCalendar.set(Calendar.MINUTE, 0);
                tempCalendar.set(Calendar.SECOND, 0);
                tempCalendar.set(Calendar.MILLISECOND, 0);
                Date tempDate = tempCalendar.getTime();

                // The tracker's getters are read straight after getPredictionStatus for this date,
                // and their results are stored in this cell next to the stage.
                dayStages[i][j] = cycleStore.getPredictionStatus(tempDate, startDates, endDates);
                dayProgress[i][j] = cycleStore.getCycleDay();
                dayCycleLength[i][j] = cycleStore.getUserCycleLength();
                dayValid[i][j] = cycleStore.isValidCycle();
                // US-format key, in the same format onApply uses when it writes cycle rows.
                String tempDateInString = dateFormat.format(tempDate);

                // Only the first record returned for the date is used.
                List tempRecord = db.getNotesForDate(activeAccount, tempDateInString);
                if (tempRecord.size() > 0) {
                    // A zero number or an empty string counts as not recorded and leaves the
                    // default in place. The record's love value goes to dayType, pill to dayFlags,
                    // weight to dayEvents, temperature to dayActivities, then symptoms, moods and
                    // notes, and flow strength to dayIntensity.
                    int temp2 = new DayRecord((UserProfileData) tempRecord.get(0)).getLove();
                    if (temp2 != 0) {
                        dayType[i][j] = temp2;
                    }

                    temp2 = new DayRecord((UserProfileData) tempRecord.get(0)).getPill();
                    if (temp2 != 0) {
                        dayFlags[i][j] = temp2;
                    }
                    String temp = new DayRecord((UserProfileData) tempRecord.get(0)).getWeight();
                    if (!"".equals(temp)) {
                        dayEvents[i][j] = temp;
                    }
                    temp = new DayRecord((UserProfileData) tempRecord.get(0)).getTemperature();
                    if (!"".equals(temp)) {
                        dayActivities[i][j] = temp;
                    }
                    temp = new DayRecord((UserProfileData) tempRecord.get(0)).getSymptoms();
                    if (!"".equals(temp)) {
                        daySymptoms[i][j] = temp;
                    }
                    temp = new DayRecord((UserProfileData) tempRecord.get(0)).getMoods();
                    if (!"".equals(temp)) {
                        dayMoods[i][j] = temp;
                    }
                    temp = new DayRecord((UserProfileData) tempRecord.get(0)).getNote();
                    if (!"".equals(temp)) {
                        dayNotes[i][j] = temp;
                    }
                    temp2 = new DayRecord((UserProfileData) tempRecord.get(0)).getFlowStrength();
                    if (temp2 != 0) {
                        dayIntensity[i][j] = temp2;
                    }
                }
                // Each cell is drawn as soon as its data is loaded. For the selected cell this
                // also writes the status text.
                updateDayButton(i, j, isSelected);
            }
        }

        db.close();

        // The header is set here too, so updateCalendar, which does not touch it, still shows the
        // right month and year.
        monthText.setText(monthNames[displayedMonth.get(Calendar.MONTH)]);
        yearText.setText(Integer.toString(displayedMonth.get(Calendar.YEAR)));
        return true;
    }

    /**
     * Picks the background from the stage (0 to 5) and one of three record states, with love
     * tested first. The love drawable is used when dayType is 1 or 2. The plain drawable is used
     * when there are no symptoms, events, activities, moods or notes and the flag is not 1.
     * Otherwise the notes drawable is used. Selected cells get the _clicked drawables. It returns
     * false and changes nothing when the stage is below 0.
     */
    public boolean updateDayButton(int i, int j, boolean isSelected) {
        int dayStage = dayStages[i][j];
        int daySymptomLength = daySymptoms[i][j].length();
        int dayActivityLength = dayActivities[i][j].length();
        int dayEventLength = dayEvents[i][j].length();
        int dayMoodLength = dayMoods[i][j].length();
        // Holds the flag value itself, not a length. Only exactly 1 counts as data, so the default
        // -1 leaves the cell plain.
        int dayFlagLength = dayFlags[i][j];
        int dayNotesLength = dayNotes[i][j].length();
        int dayRecordType = dayType[i][j];
        int dayRecordIntensity = dayIntensity[i][j];

        if (dayStage < 0) {
            return false;
        }
        switch (dayStage) {
        case 0:
            // Selected cells get white text on the clicked drawable. Unselected cells get black
            // text inside the month and light grey outside it.
            if (isSelected) {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_active_clicked_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_active_clicked);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_active_clicked_notes);
                }
                dayButtons[i][j].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_active_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_active);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_active_notes);
                }
                if (!dayInMonth[i][j]) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                } else {
                    dayButtons[i][j].setTextColor(Color.parseColor("#000000"));
                }
            }
            break;
        // Stage 1 sets a fully transparent text colour (alpha 00) and never changes it afterwards,
        // so the day number is hidden whether or not the cell is selected.
        case 1:
            dayButtons[i][j].setTextColor(Color.parseColor("#00000000"));
            if (isSelected) {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_start_clicked_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_start_clicked);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_start_clicked_notes);
                }
            } else {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_start_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_start);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_start_notes);
                }
            }
            break;
        case 2:
            if (isSelected) {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_cycle_clicked_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_cycle_clicked);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_cycle_clicked_notes);
                }
                dayButtons[i][j].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_cycle_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_cycle);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_cycle_notes);
                }
                if (!dayInMonth[i][j]) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                } else {
                    dayButtons[i][j].setTextColor(Color.parseColor("#000000"));
                }
            }
            break;
        case 3:
            if (isSelected) {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_safe_clicked_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_safe_clicked);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_safe_clicked_notes);
                }
                dayButtons[i][j].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_safe_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_safe);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_safe_notes);
                }
                if (!dayInMonth[i][j]) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                } else {
                    dayButtons[i][j].setTextColor(Color.parseColor("#000000"));
                }
            }
            break;
        case 4:
            if (isSelected) {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_unsafe_clicked_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_unsafe_clicked);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_unsafe_clicked_notes);
                }
                dayButtons[i][j].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_unsafe_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_unsafe);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_unsafe_notes);
                }
                if (!dayInMonth[i][j]) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                } else {
                    dayButtons[i][j].setTextColor(Color.parseColor("#000000"));
                }
            }
            break;
        case 5:
            if (isSelected) {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_fertile_clicked_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_fertile_clicked);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_fertile_clicked_notes);
                }
                dayButtons[i][j].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if ((dayRecordType == 2) || (dayRecordType == 1)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_fertile_love);
                } else if ((daySymptomLength <= 0) && (dayEventLength <= 0)
                        && (dayActivityLength <= 0) && (dayFlagLength != 1)
                        && (dayMoodLength <= 0) && (dayNotesLength <= 0)) {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_fertile);
                } else {
                    dayButtons[i][j]
                            .setBackgroundResource(R.drawable.bitmap_fertile_notes);
                }
                if (!dayInMonth[i][j]) {
                    dayButtons[i][j].setTextColor(Color.parseColor("#D3D3D3"));
                } else {
                    dayButtons[i][j].setTextColor(Color.parseColor("#000000"));
                }
            }
            break;
        // A stage above 5 leaves the button as it was but still returns true and still updates the
        // status when the cell is selected.
        default:
            break;
        }
        // Only the selected cell drives the status line, so redrawing a cell unselected leaves the
        // status text alone.
        if (isSelected) {
            updateStatusText(i, j);
        }
        return true;
    }

    /**
     * Writes the status text for one cell: a stage label, then for stages above 0 either the
     * invalid text alone or a line break followed by the cycle progress. It returns false and
     * leaves the text as it was when the stage is below 0.
     */
    public boolean updateStatusText(int i, int j) {
        String statusString = null;
        int dayStage = dayStages[i][j];
        if (dayStage < 0) {
            return false;
        }
        // A tracking mode of 1 chooses the conception variants of the stage 3 and 4 texts.
        int cycleStatus = cycleStore.getTrackingMode();
        String resultString = "";

        switch (dayStage) {
        case 0:
            statusString = resources
                    .getString(R.string.calendar_enstage_none_text);
            break;
        // Stages 1 and 2 share the same flow text and differ only in their drawables.
        case 1:
            statusString = resources
                    .getString(R.string.calendar_enstage_flow_text);
            break;
        case 2:
            statusString = resources
                    .getString(R.string.calendar_enstage_flow_text);
            break;
        case 3:
            if (cycleStatus == 1) {
                statusString = resources
                        .getString(R.string.calendar_enstage_conception_safe_text);
            } else {
                statusString = resources
                        .getString(R.string.calendar_enstage_safe_text);
            }
            break;
        case 4:
            if (cycleStatus == 1) {
                statusString = resources
                        .getString(R.string.calendar_enstage_conception_unsafe_text);
            } else {
                statusString = resources
                        .getString(R.string.calendar_enstage_unsafe_text);
            }
            break;
        case 5:
            statusString = resources
                    .getString(R.string.calendar_enstage_fertile_text);
            break;

        default:
            break;
        }
        // Stage 0 shows its label with no progress line.
        if (dayStage > 0) {
            if (!dayValid[i][j]) {

                // When the cycle is not valid, the stage label is dropped and only the invalid
                // text remains.
                statusString = resources.getString(R.string.invalid_text);

            } else {
                // Day 1 shows the text3 resource. Any other day shows the progress label with the
                // day and length, for example ": 5 / 28" for day 5 of a 28-day cycle.
                if (dayProgress[i][j] == 1) {
                    resultString = resources
                            .getString(R.string.calendar_status_text3);
                } else {
                    resultString = resources
                            .getString(R.string.progress_text)
                            + ": "
                            + dayProgress[i][j]
                            + " / "
                            + dayCycleLength[i][j];
                }
                // The Spanned parsed from "<br>" turns into a line break when it is joined to the
                // string, so the progress appears on a second line.
                statusString = statusString + Html.fromHtml("<br>")
                        + resultString;
            }
        }
        statusText.setTypeface(fontProvider.getTypeface(getActivity(),
                2));
        statusText.setText(statusString);

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches that arrive after the fragment is detached are ignored and left to the button
        // itself.
        if ((getActivity() == null) || !isAdded()) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchLastX = event.getX();
            touchLastY = event.getY();
            deltaX = touchLastX - touchDownX;
            deltaY = Math.abs(touchLastY - touchDownY);
        } else if ((event.getAction() == MotionEvent.ACTION_CANCEL)
                || (event.getAction() == MotionEvent.ACTION_UP)) {
            deltaX = touchLastX - touchDownX;
            deltaY = Math.abs(touchLastY - touchDownY);
            // A positive deltaX means the finger moved right, which shows the previous month;
            // movement to the left shows the next month.
            if (deltaX > 0) {
                // A swipe needs a recorded move, a horizontal travel above
                // calendar_swipe_horizontal_distance, and a vertical drift below
                // calendar_swipe_vertical_distance. Otherwise the gesture is left to clicks and
                // long presses.
                if ((Math.abs(touchLastX) > 0)
                        && (Math.abs(deltaX) > getResources().getDimension(
                                R.dimen.calendar_swipe_horizontal_distance))
                        && (deltaY < getResources()
                                .getDimension(
                                        R.dimen.calendar_swipe_vertical_distance))) {
                    ViewFlipper tempFlipView = (ViewFlipper) rootView
                            .findViewById(R.id.flipview);

                    tempFlipView.setInAnimation(AnimationUtils.loadAnimation(
                            getActivity(), R.anim.alpha));
                    tempFlipView.setInAnimation(CycleAppUtils.slideInFromLeft());
                    tempFlipView.setOutAnimation(CycleAppUtils.slideOutToRight());
                    // The flipper animates the page change, and showPreviousMonth then redraws the
                    // same button grid for the new month.
                    tempFlipView.showPrevious();
                    showPreviousMonth();
                }
            } else {
                if ((Math.abs(touchLastX) > 0)
                        && (Math.abs(deltaX) > getResources().getDimension(
                                R.dimen.calendar_swipe_horizontal_distance))
                        && (deltaY < getResources()
                                .getDimension(
                                        R.dimen.calendar_swipe_vertical_distance))) {
                    ViewFlipper tempFlipView = (ViewFlipper) rootView
                            .findViewById(R.id.flipview);
                    tempFlipView.setInAnimation(AnimationUtils.loadAnimation(
                            getActivity(), R.anim.alpha));
                    tempFlipView.setInAnimation(CycleAppUtils.slideInFromRight());
                    tempFlipView.setOutAnimation(CycleAppUtils.slideOutToLeft());
                    tempFlipView.showNext();
                    showNextMonth();
                }
            }
            // Cleared so the next gesture cannot reuse this gesture's positions.
            touchDownX = touchDownY = touchLastX = touchLastY = deltaX = deltaY = 0;
        }
        // Recorded for every event, so handlers that run after a tap know which day button was
        // touched.
        selectedButton = (Button) v;

        // Every event, swipe or not, goes on to the detector for double taps. Because onDown
        // returns false, the result is usually false, and the button's own click and long-click
        // handling still runs.
        boolean result = gestureDetector.onTouchEvent(event);
        return result;
    }

    /**
     * Must run after initVariables has created the detector. The handler receives this fragment.
     */
    public void initGestures() {
        gestureDetector.setOnDoubleTapListener(new DoubleTapHandler(this));
    }

    @Override

    public void onClick(View v) {
        // The arrow buttons do the same flip and month change as a swipe in the matching
        // direction.
        if (v.getId() == R.id.btn_next_month) {
            ViewFlipper tempFlipView = (ViewFlipper) rootView
                    .findViewById(R.id.flipview);
            tempFlipView.setInAnimation(AnimationUtils.loadAnimation(
                    getActivity(), R.anim.alpha));
            tempFlipView.setInAnimation(CycleAppUtils.slideInFromRight());
            tempFlipView.setOutAnimation(CycleAppUtils.slideOutToLeft());
            tempFlipView.showNext();
            showNextMonth();
        } else if (v.getId() == R.id.btn_prev_month) {
            ViewFlipper tempFlipView = (ViewFlipper) rootView
                    .findViewById(R.id.flipview);
            tempFlipView.setInAnimation(AnimationUtils.loadAnimation(
                    getActivity(), R.anim.alpha));
            tempFlipView.setInAnimation(CycleAppUtils.slideInFromLeft());
            tempFlipView.setOutAnimation(CycleAppUtils.slideOutToRight());
            tempFlipView.showPrevious();
            showPreviousMonth();
        } else if (v.getId() == R.id.info_button) {

            // skipRefresh is set before leaving for help. The host activity must be a
            // CycleParentActivity, or the cast throws.
            skipRefresh = true;
            CycleParentActivity parentActivity = (CycleParentActivity) getActivity();
            parentActivity.showHelpDialog();
        } else if (v.getId() == R.id.color_code_text) {

            skipRefresh = true;
            Intent intent = new Intent(getActivity(), ColourHelpActivity.class);
            startActivity(intent);
        } else {

            // Any other view here is a day button from initDayButtons, because only those and the
            // views above use this listener.
            selectedButton = (Button) v;
            selectedTag = (DayTag) selectedButton.getTag();
            // The button text is the day number written by refreshCalendar, and the tag gives the
            // stored year and month. For a leading 31 in a January grid the month is -1, which set
            // turns into 31 December of the year before.
            int day = Integer.valueOf(selectedButton.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.set(dayYears[selectedTag.row][selectedTag.column],
                    dayMonths[selectedTag.row][selectedTag.column], day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // The displayed month does not change here, even when the clicked day belongs to a
            // neighbouring month.
            selectedCalendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            calendarSettings.setStartDate(selectedCalendar.getTime());
            selectedDay = selectedButton.getText().toString();
            // The old cell must be redrawn unselected before selectedRow and selectedColumn move.
            // Clicking the already selected cell unselects it and selects it again, which also
            // rewrites the status.
            updateDayButton(selectedRow, selectedColumn, false);
            updateDayButton(selectedTag.row, selectedTag.column, true);
            selectedRow = selectedTag.row;
            selectedColumn = selectedTag.column;
        }
    }

    /**
     * Opens the notes screen for the button that onTouch last recorded and makes that day the
     * selection. selectedButton and selectedTag must both have been set by an earlier touch, click
     * or long press. The date travels as the Date extra in the US dd-MMM-yyyy format.
     */
    public void openNotesSummary() {
        DayTag tag = (DayTag) selectedButton.getTag();
        int day = Integer.valueOf(selectedButton.getText().toString());
        Calendar calendar = Calendar.getInstance();
        calendar.set(dayYears[selectedTag.row][selectedTag.column], dayMonths[tag.row][tag.column], day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        selectedCalendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        calendarSettings.setStartDate(selectedCalendar.getTime());

        String date = dateFormat.format(calendar.getTime());
        Intent intent = new Intent(getActivity(), NotesSummaryActivity.class);
        intent.putExtra("Date", date);

        startActivity(intent);
        // Set after the launch call, so it is true by the time this fragment resumes.
        skipRefresh = true;
    }

    @Override
    public boolean onLongClick(View v) {
        Button temp = (Button) v;
        selectedTag = (DayTag) temp.getTag();
        // A short 100 ms vibration confirms the long press before the dialog appears.
        Vibrator vb = (Vibrator) getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
        vb.vibrate(100);
        int day = Integer.valueOf(temp.getText().toString());
        Calendar calendar = Calendar.getInstance();
        calendar.set(dayYears[selectedTag.row][selectedTag.column], dayMonths[selectedTag.row][selectedTag.column], day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        selectedCalendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        calendarSettings.setStartDate(selectedCalendar.getTime());
        // The grid is not redrawn here; the selection outline stays on the previous cell until a
        // refresh or a click.
        showCycleDialog(calendar);

        // Returning true consumes the long press, so no click is delivered for the same press.
        return true;
    }

    /**
     * Saves the day's date, key and tracker status for the dialog callbacks, then chooses one of
     * six dialogs by status. Any other status saves the fields but shows nothing.
     */
    public void showCycleDialog(Calendar calendar) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        selectedDate = calendar.getTime();
        // The description shows the date in the helper's locale, while selectedDateString keeps
        // the US form used as the database key.
        String dateFormat1 = CycleAppUtils.createDateFormat("dd-MMM-yyyy", calendarSettings.getLocale(getActivity())).format(selectedDate);
        selectedDateString = dateFormat.format(selectedDate);
        // Uses the start dates loaded by the last refreshCalendar, so the status matches the grid
        // on screen.
        selectedDateType = cycleStore.getDayStatus(selectedDate, startDates);
        String dialogTitle = null;
        String dialogDesc1 = null;
        switch (selectedDateType) {
        // Status 0 is the only case with the FAQ flag set and a second description resource
        // appended. Closing this dialog opens the FAQ through onClose.
        case 0:
            String tmp = dateFormat1;
            dialogTitle = resources
                    .getString(R.string.incorrect_start_date_dialog_title_text);
            dialogDesc1 = resources.getString(R.string.selected_date_text) + " "
                    + tmp
                    + resources.getString(R.string.incorrect_start_date_dialog_desc2);
            showActiveDialog(true, false, false, true, dialogTitle, dialogDesc1, "");
            break;

        case 1:
            dialogTitle = resources
                    .getString(R.string.calendar_monitoring_dialog_title_text);
            dialogDesc1 = resources.getString(R.string.selected_date_text) + " " + dateFormat1;
            // Passing the text through fromHtml and toString turns markup and entities from the
            // resources into plain text.
            dialogDesc1 = Html.fromHtml(dialogDesc1).toString();
            showActiveDialog(true, false, false, false, dialogTitle, dialogDesc1, "");
            break;
        case 2:
            dialogTitle = resources.getString(R.string.calendar_confirm_dialog_title);
            dialogDesc1 = resources.getString(R.string.selected_date_text) + " " + dateFormat1;
            dialogDesc1 = Html.fromHtml(dialogDesc1).toString();
            showActiveDialog(true, false, false, false, dialogTitle,
                    dialogDesc1, "");
            break;
        case 3:
            dialogTitle = resources.getString(R.string.calendar_delete_dialog_title_text);
            dialogDesc1 = resources.getString(R.string.selected_date_text) + " " + dateFormat1;
            dialogDesc1 = Html.fromHtml(dialogDesc1).toString();
            showActiveDialog(true, false, false, false, dialogTitle, dialogDesc1, "");
            break;
        case 4:
            dialogTitle = resources.getString(R.string.calenadr_addhist_dialog_title_text);
            dialogDesc1 = resources.getString(R.string.selected_date_text) + " " +dateFormat1;
            dialogDesc1 = Html.fromHtml(dialogDesc1).toString();
            showActiveDialog(true, false, false, false, dialogTitle, dialogDesc1, "");
            break;
        case 5:
            dialogTitle = resources.getString(R.string.calendar_monitoring_end_date_title_text);
            dialogDesc1 = resources.getString(R.string.selected_date_text) + " " + dateFormat1;
            dialogDesc1 = Html.fromHtml(dialogDesc1).toString();
            showActiveDialog(true, false, false, false, dialogTitle, dialogDesc1, "");
            break;
        default:
            break;
        }

    }

    /**
     * Runs the action that matches the saved status: start, delete or end of a cycle. Each branch
     * then redraws, sets the loaded flag, saves the CycleTS time stamp and reschedules the
     * calendar scheduler. Statuses 0 and any others do nothing here.
     */
    @Override
    public void onApply() {
        // Statuses 1, 2 and 4 all add a cycle start on the selected date.
        if (selectedDateType == 1 || selectedDateType == 2 || selectedDateType == 4) {
            AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarAddStart", getActivity());
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Type", "Start");
            AnalyticsEvents.sendEventWithParams(getActivity(), "Cycle", properties);
            LocalDatabase db = new LocalDatabase(getActivity());
            db.open();
            // An existing start row on that date is reused with its end date cleared and marked
            // Added; otherwise a new row is saved with an empty end date and the Added and Synced
            // states.
            if (db.hasCycleStart(activeAccount, selectedDateString)) {
                db.updateCycleEndDate(activeAccount, selectedDateString, "", "Added");
            } else {
                db.saveCycle(activeAccount, selectedDateString, "", "Added", "Synced");
            }
            db.close();
            // Redrawing before setting the flag means the grid already reflects the new cycle when
            // the flag becomes true.
            refreshCalendar();
            calendarSettings.setDataLoaded(true);
            new DatabaseFacade().saveTimeStamp(getActivity(), activeAccount, "CycleTS", CycleAppUtils.todayEpochSeconds());
            new CycleCalendarScheduler().rescheduleAll(getActivity());
        } else if (selectedDateType == 3) {
            AnalyticsEvents.sendEvent("cycle_events", "button_press",
                    "CalendarDeleteStart", getActivity());
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Type", "Delete");
            AnalyticsEvents.sendEventWithParams(getActivity(), "Cycle", properties);
            LocalDatabase db = new LocalDatabase(getActivity());
            db.open();
            // The start row is only marked Deleted here; the flow of its days is cleared below.
            db.updateCycleSyncStatus(activeAccount, selectedDateString, "Deleted");
            long start = 0;
            try {
                // The period length is the number of days cleared when no stored end date is
                // found.
                start = cycleStore.getPeriodLength();
                Date selectedday = selectedCalendar.getTime();

                String endDateText = db.getCycleEndDate(activeAccount, selectedDateString);
                // A null or empty end-date text counts as no end date.
                Date second = (endDateText == null || endDateText.isEmpty()) ? null : dateFormat.parse(endDateText);
                // When a stored date exists, clear every day up to it.
                if (second != null && second.getTime() != CycleAppUtils.farFutureDate().getTime()) {
                    // Whole days from the selected start to the stored date, plus one. The hours
                    // are taken first and one hour is added, so a span one hour short across a
                    // clock change still rounds to full days. For example, 95 hours gives (95 + 1)
                    // / 24 = 4, and 4 + 1 = 5 days cleared; 96 hours gives the same 5.
                    start = ((second.getTime() - selectedday.getTime()) / 3600000 + 1) / 24 + 1;

                }
                // Each pass moves a copy of selectedCalendar forward by one day, so after the loop
                // selectedCalendar still holds the selected start date.
                Calendar dayCursor = (Calendar) selectedCalendar.clone();
                for (int i = 0; i < start; i++) {
                    Date date = dayCursor.getTime();
                    String dateString = dateFormat.format(date);

                    // Each day in the range gets flow strength 0 and the Deleted state.
                    db.updateFlowStrength(activeAccount, dateString, 0, "Deleted");
                    dayCursor.add(Calendar.DAY_OF_MONTH, 1);
                }
                new DatabaseFacade().saveTimeStamp(getActivity(), activeAccount, "CycleTS", CycleAppUtils.todayEpochSeconds());
            } catch (Exception e) {
                Log.e("Parse Exception", "Parse Exception");
            }
            db.close();
            refreshCalendar();
            calendarSettings.setDataLoaded(true);
            new DatabaseFacade().saveTimeStamp(getActivity(), activeAccount, "CycleTS", CycleAppUtils.todayEpochSeconds());
            new CycleCalendarScheduler().rescheduleAll(getActivity());

        } else if (selectedDateType == 5) {
            AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarAddEnd", getActivity());
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Type", "End");
            AnalyticsEvents.sendEventWithParams(getActivity(), "Cycle", properties);
            // Stops at the first start date, in list order, that is earlier than the selected
            // date, and writes the selected date as that cycle's end. If there is no earlier
            // start, nothing is written, but the redraw and rescheduling still run.
            for (int i = 0; i < startDates.size(); i++) {
                if (selectedDate.getTime() > ((Date) startDates.get(i)).getTime()) {
                    LocalDatabase db = new LocalDatabase(getActivity());
                    db.open();
                    db.updateCycleEnd(activeAccount, dateFormat.format(((Date) startDates.get(i))),
                            dateFormat.format(selectedDate), 0, "Added");
                    db.close();
                    break;
                }
            }
            refreshCalendar();
            calendarSettings.setDataLoaded(true);
            new DatabaseFacade().saveTimeStamp(getActivity(), activeAccount, "CycleTS", CycleAppUtils.todayEpochSeconds());
            new CycleCalendarScheduler().rescheduleAll(getActivity());
        }

    }

    /**
     * Only status 0, the incorrect start-date dialog, leads anywhere on close: it opens the FAQ
     * screen and asks it for the slide_in_up animation.
     */
    @Override
    public void onClose() {
        if (selectedDateType == 0) {
            Intent fragmentIntent = new Intent(getActivity(), FAQActivity.class);
            Bundle animationBundle = new Bundle();
            animationBundle.putString("SelectedAnimation", "slide_in_up");
            fragmentIntent.putExtras(animationBundle);
            startActivity(fragmentIntent);
        }

    }

    /**
     * Long presses come through onLongClick on the button, not through the detector.
     */
    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Returning false keeps the detector from claiming the down event, so onTouch usually returns
     * false and the button still handles clicks.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Flings are ignored because swipes are measured directly in onTouch.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Single taps reach onClick through the button's own handling.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Scrolling is not used; onTouch tracks the movement itself.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    /**
     * The cycle dialog of the long-pressed day: its apply button runs onApply, its other button
     * onClose.
     */
    private void showActiveDialog(boolean themeBackground, boolean showDesc2, boolean hideClose, boolean showFaq,
                                  String title, String desc1, String desc2) {
        // The parameters travel as one serialized ActiveDialogParams under ActiveDialogParamKey in
        // the arguments bundle.
        ActiveDialogFragment dialogFragment = new ActiveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ActiveDialogParamKey",
                new ActiveDialogParams(themeBackground, showDesc2, hideClose, showFaq, title, desc1, desc2));
        dialogFragment.setArguments(bundle);
        // The host must be a FragmentActivity, or the cast throws. show only commits the fragment
        // transaction, so the listener is set before the dialog can receive a button press.
        dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "dialog");
        dialogFragment.setListener(this);
    }
}
