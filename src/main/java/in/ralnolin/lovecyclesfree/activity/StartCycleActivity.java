/*
 * Lets the user pick the first day of a cycle on a six-by-seven month grid built in code, then
 * saves that date and moves on. onCreate builds the header, the weekday labels and 42 day buttons
 * once. onResume loads the account's stored start dates, preselects the first one, and
 * renderCalendar fills every cell from displayCalendar. The header arrows and horizontal swipes on
 * the day buttons both shift displayCalendar by a month and redraw the grid. A tap on a day
 * records selectedCalendar and moves the highlight; the Next button, when reached from the home
 * page, checks the date, writes it through AccountStore, starts a sync and opens the duration
 * screen.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.CustomButtonView;
import in.ralnolin.lovecyclesfree.f.AccountStore;
import in.ralnolin.lovecyclesfree.g.ActivityNavigator;
import in.ralnolin.lovecyclesfree.k.b.CycleSyncTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PregnancyChecker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as click listener for the header arrows, the Next button and every day button, and as
 * touch listener for the day buttons so that swipes can be detected on them.
 */
public class StartCycleActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Grid cell of the highlighted day, or -1 for none; onClick uses it to restore the old cell's
     * look before highlighting the new one.
     */
    private int selectedRow = -1;
    private int selectedColumn = -1;
    private TextView monthText;
    private TextView yearText;
    /**
     * Short month names from the default locale, indexed directly by Calendar.MONTH (0 for
     * January).
     */
    private String[] monthNames;

    /**
     * Six rows of seven buttons; the three arrays below run parallel to it and describe what each
     * cell currently shows.
     */
    private Button[][] dayButtons;
    /**
     * Month of each cell as the displayCalendar month minus one, itself, or plus one, so values of
     * -1 or 12 occur at the edges of the year.
     */
    private int[][] dayMonths;
    private int[][] dayYears;
    /**
     * True only for cells of the displayed month; decides between grey and dark text when a
     * highlight is removed.
     */
    private boolean[][] dayInMonth;
    /**
     * Month being shown, kept at midnight; only its year and month are read.
     */
    private Calendar displayCalendar;
    /**
     * Chosen start day, or null until a day is tapped or a stored start date is loaded in
     * onResume.
     */
    private Calendar selectedCalendar;

    /**
     * Copy of selectedCalendar's time taken by renderCalendar; highlighting only runs when it is
     * non-null.
     */
    private Date selectedDate;
    /**
     * Account key read from preferences in onResume and used for every AccountStore write.
     */
    private String activeAccount;

    // Declare a view to inflate passive dialog view
    private CommonPassiveDialogView passiveDialog;

    // Arrays for the Views of the Week Days Header
    private TextView[] weekDayLabels;

    // Declare resources instance to get the all resources
    private Resources resources;

    // Next screen animation flags
    private boolean useDefaultTransition = true;
    /**
     * Set just before leaving for the duration screen so the next onResume plays the
     * slide-out-right transition; both flags are reset after every resume.
     */
    private boolean navigatedForward = false;

    // Start and End Position of touch
    private float yStart = 0, xStart = 0;
    /**
     * Zero doubles as "no move seen": a tap without ACTION_MOVE leaves xEnd at 0, and onTouch then
     * does not treat it as a swipe.
     */
    private float xEnd = 0, yEnd = 0;

    // Start dates of the active account; only the first one is used
    private List<Date> startDates;

    /**
     * Custom Calendar Date tag class to use as the view tag
     */
    class  CalendarDayTag
    {
        /**
         * Grid coordinates stored as the button tag, so onClick can find the cell in the parallel
         * arrays.
         */
        private int row;
        private int column;

        CalendarDayTag(int row, int column)
        {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Detects a horizontal swipe over the day buttons. DOWN stores the start and each MOVE
     * overwrites the end. UP or CANCEL compares the two: a rightward drag shows the previous month
     * and a leftward one the next, provided the horizontal distance exceeds one dimension and the
     * vertical drift stays under another. Returning false lets the button still receive its click.
     */
    @Override
    public boolean onTouch(View view , MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            xStart = event.getX();
            yStart = event.getY();
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            xEnd = event.getX();
            yEnd = event.getY();
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
        {
            float xDiff = xEnd - xStart;
            // Direction is taken from the signed horizontal difference; vertical drift is only
            // compared as an absolute value.
            float yDiff = Math.abs(yEnd - yStart);
            if (xDiff > 0)
            {
                // Guards against gestures with no MOVE, whose xEnd is still 0.
                if (Math.abs(xEnd) > 0)
                {
                    if(Math.abs(xDiff) > getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance)
                            && yDiff < getResources().getDimension(R.dimen.calendar_swipe_vertical_distance))
                    {
                        showPreviousMonth();
                    }
                }
            }
            else
            {
                // Example: DOWN at x=200 followed by UP without moving gives xDiff of -200 and
                // lands in this branch, but xEnd is 0, so no month change happens.
                if (Math.abs(xEnd) > 0)
                {
                    if(Math.abs(xDiff) > getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance)
                            && yDiff < getResources().getDimension(R.dimen.calendar_swipe_vertical_distance))
                    {
                        showNextMonth();
                    }
                }

            }
            // Cleared so the next gesture starts from zero and a later tap without MOVE cannot
            // reuse stale end coordinates.
            xStart = 0;
            yStart = 0;
            yEnd = 0;
            xEnd = 0;
        }
        return false;
    }

    /**
     * Slides a view in from one full parent width to the left over 300 ms with acceleration; the
     * four factories differ only in start and end x, and each month change pairs one "in" with the
     * opposite "out".
     */
    public static Animation slideInFromLeft()
    {
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(300);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation slideInFromRight()
    {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(300);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation slideOutToLeft()
    {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation slideOutToRight()
    {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f , Animation.RELATIVE_TO_PARENT,
                +1.0f,Animation.RELATIVE_TO_PARENT, 0.0f ,Animation.RELATIVE_TO_PARENT,0.0f);
        outtoRight.setDuration(300);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Shows the passive dialog message with "Please select startDate"
     */
    private void showSelectDateMessage()
    {
        passiveDialog.showMessage(getResources().getString(R.string.select_date_message));
    }

    private void showFutureDateMessage(String date)
    {
        // Builds the label and the date, a blank line, then the future-date text; saveStartDate
        // shows it when getDateStatus returns 0.
        String messageToDisplay =  resources.getString(R.string.selected_date_text)
                + " " + date + "\n \n" + resources.getString(R.string.EventFutureDate);
        passiveDialog.showMessage(messageToDisplay);
    }

    /**
     * Initiates cycleSyncTask
     * @see CycleSyncTask
     */
    private void syncCycleData()
    {
        // Marks a sync as pending before starting the task, then launches CycleSyncTask for the
        // account stored in preferences, with the fixed argument 2.
        languageHelper.setSyncPending(true);
        String syncAccount = PreferenceHelper.getString(this, "ActiveAccount", "");
        CycleSyncTask mCycleDeletedSyncTask = new CycleSyncTask(StartCycleActivity.this,
                syncAccount, 2);
        mCycleDeletedSyncTask.execute();
    }

    /**
     * Updates the calendar dates and also highlights the selected date.
     */
    public void renderCalendar() {

        // Sets every cell's month and year to -1 before the grid is refilled. Each cell then falls
        // into one of four cases: previous-month days in row 0 (two variants), next-month days
        // after the last day, or days of the displayed month. Each case sets the text, the color,
        // the parallel arrays and dayInMonth. A final check per cell highlights the one matching
        // the selection.
        for (int row = 0; row < 6; ++row) {
            for (int column = 0; column < 7; ++column) {
                this.dayMonths[row][column] = -1;
                this.dayYears[row][column] = -1;
            }
        }

        Calendar temporaryCalendar = Calendar.getInstance(Locale.US);
        // Set date to 1 of the current month
        temporaryCalendar.set(this.displayCalendar.get(Calendar.YEAR),
                this.displayCalendar.get(Calendar.MONTH), 1);

        // Determine amount of empty cells we need to print at the beginning of the month
        int isWeekStartOnMonday = PreferenceHelper.getInt(this, "IsWeekStartOnMonday", 0);
        // A preference value of 1 means weeks start on Monday; any other value, including the
        // default 0, means Sunday.
        boolean isStartDayMonday = isWeekStartOnMonday == 1;
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday in every locale, and the offsets
        // below depend on that numbering.
        int firstDayOf1stDate = temporaryCalendar.get(Calendar.DAY_OF_WEEK);
        // Offsets that shift the grid for the chosen week start. limitOfSundayColumn is the
        // weekday of a 1st that leaves six leading cells in row 0 (Saturday for Sunday weeks,
        // Sunday for Monday weeks). The other two offsets set how many leading cells there are and
        // which previous-month day fills them.
        int limitOfSundayColumn = (isStartDayMonday ? 1 : 7);
        int limitOfMonthStart = (isStartDayMonday ? 2 : 1);
        int firstSkipDayDate = (isStartDayMonday ? 3 : 2);
        // Read while the calendar still points at the displayed month; the following set with
        // month - 1 relies on Calendar leniency, so in January it reads December of the previous
        // year.
        int maximumDayOfMonth = temporaryCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Set date to 1 of the previous month
        temporaryCalendar.set(this.displayCalendar.get(Calendar.YEAR),
                this.displayCalendar.get(Calendar.MONTH) - 1, 1);
        // Number of days in the previous month
        int givingPreviousMonthDays = temporaryCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Using selected calendar instance, if null calculate today date
        if (this.selectedCalendar != null) {
            // selectedCalendar is assigned by reference here, not copied; the loop only reads it.
            this.selectedDate = this.selectedCalendar.getTime();
            temporaryCalendar = this.selectedCalendar;
        } else
            temporaryCalendar = Calendar.getInstance();

        // Build days calendar
        for (int row = 0, day = 0, monthDay = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                int dayNumber;
                // Case one: the 1st falls on the weekday that pushes it into the last column of
                // row 0, so columns 0 to 5 get the last six days of the previous month. With
                // Monday weeks, a 1st on Sunday and a 31-day previous month, columns 0 to 5 show
                // 26 to 31. The general case below cannot produce this, because its column limit
                // becomes 1 - 2 = -1.
                if (firstDayOf1stDate == limitOfSundayColumn && row == 0 && column < 6)  // starts on sunday
                {
                    this.dayButtons[row][column].setTextColor(Color.parseColor("#D3D3D3"));
                    dayNumber = givingPreviousMonthDays - 5 + column;
                    this.dayButtons[row][column].setText(String.format("%s", Integer
                            .toString(dayNumber)));
                    this.dayButtons[row][column].setEnabled(true);
                    this.dayButtons[row][column].setVisibility(View.VISIBLE);
                    this.dayMonths[row][column] = (this.displayCalendar
                            .get(Calendar.MONTH) - 1);
                    this.dayYears[row][column] = (this.displayCalendar
                            .get(Calendar.YEAR));
                    this.dayInMonth[row][column] = false;
                }
                else if (row == 0 && column < (firstDayOf1stDate - limitOfMonthStart))    //row zero have dates of previous month
                {
                    // Case two: leading cells before the 1st. Sunday weeks with a 1st on Wednesday
                    // (4) fill columns 0 to 2 with prev - 4 + column + 2, that is 29, 30 and 31
                    // after a 31-day month; Monday weeks fill only columns 0 and 1, with 30 and
                    // 31.
                    this.dayButtons[row][column].setTextColor(Color.parseColor("#D3D3D3"));
                    dayNumber = givingPreviousMonthDays - firstDayOf1stDate
                            + column + firstSkipDayDate;
                    this.dayButtons[row][column].setText(String.format("%s", Integer
                            .toString(dayNumber)));
                    this.dayButtons[row][column].setEnabled(true);
                    this.dayButtons[row][column].setVisibility(View.VISIBLE);
                    this.dayMonths[row][column] = (this.displayCalendar
                            .get(Calendar.MONTH) - 1);
                    this.dayYears[row][column] = (this.displayCalendar
                            .get(Calendar.YEAR));
                    this.dayInMonth[row][column] = false;
                } else if (day > (maximumDayOfMonth - 1))   // If dates are in a row of next month
                {
                    // Case three: once day has reached the month's length, the remaining cells
                    // count up from 1 in monthDay as days of the following month.
                    this.dayButtons[row][column].setTextColor(Color.parseColor("#D3D3D3"));
                    dayNumber = ++monthDay;
                    this.dayButtons[row][column].setText(String.format("%s",
                            Integer.toString(dayNumber)));
                    this.dayButtons[row][column].setEnabled(true);
                    this.dayButtons[row][column].setVisibility(View.VISIBLE);
                    this.dayMonths[row][column] = (this.displayCalendar
                            .get(Calendar.MONTH) + 1);
                    this.dayYears[row][column] = (this.displayCalendar
                            .get(Calendar.YEAR));
                    this.dayInMonth[row][column] = false;
                } else    // Set dates that belong to current month
                {
                    // Case four: the next day of the displayed month; day is shared across rows,
                    // so numbering continues from one row to the next.
                    this.dayButtons[row][column].setTextColor(Color.parseColor("#000000"));
                    dayNumber = ++day;
                    this.dayButtons[row][column].setText(String.format("%s",
                            Integer.toString(dayNumber)));
                    this.dayButtons[row][column].setEnabled(true);
                    this.dayButtons[row][column].setVisibility(View.VISIBLE);
                    this.dayMonths[row][column] = (this.displayCalendar
                            .get(Calendar.MONTH));
                    this.dayYears[row][column] = (this.displayCalendar
                            .get(Calendar.YEAR));
                    this.dayInMonth[row][column] = true;
                }

                // Reset the background, then highlight the selected date
                this.dayButtons[row][column].setBackgroundResource(R.drawable.bitmap_blank);

                // Every cell's background was just reset, so after a render only a matching cell
                // carries the highlight.
                boolean isDateSelected = false;
                if(this.selectedDate != null)
                {
                    int tempCalendarDate = temporaryCalendar.get(Calendar.DAY_OF_MONTH);
                    // A cell is highlighted only when its month, year and number match the
                    // selection and it belongs to the displayed month, so a selected date shown as
                    // a grey spill-over cell stays unmarked. A match also updates selectedRow and
                    // selectedColumn for onClick.
                    if(this.dayMonths[row][column] == temporaryCalendar.get(Calendar.MONTH)
                            && this.dayYears[row][column] == temporaryCalendar.get(Calendar.YEAR)
                            && dayNumber == tempCalendarDate
                            &&(this.dayMonths[row][column] == this.displayCalendar.get(Calendar.MONTH)))
                    {
                        selectedRow = row;
                        selectedColumn = column;
                        isDateSelected = true;
                    }
                }

                if( isDateSelected)
                {
                    this.dayButtons[row][column].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
                    // A color int of -1 is opaque white, set against the highlight background.
                    this.dayButtons[row][column].setTextColor(-1);
                }
            }
        }
    }

    /**
     * Show next month calendar view and render the dates
     */
    public void showNextMonth()
    {
        // Animates the flipper forward, then advances displayCalendar by one month, redraws the
        // grid and updates the month and year labels; add() rolls December into January of the
        // next year.
        ViewFlipper calendarViewFlipper = (ViewFlipper) findViewById(R.id.start_cycle_flipview);
        calendarViewFlipper.setInAnimation(slideInFromRight());
        calendarViewFlipper.setOutAnimation(slideOutToLeft());
        calendarViewFlipper.showNext();
        this.displayCalendar.add(Calendar.MONTH, 1);
        renderCalendar();
        this.monthText.setText(this.monthNames[this.displayCalendar.get(Calendar.MONTH)]);
        this.yearText.setText(String.format("%s", Integer
                .toString(this.displayCalendar.get(Calendar.YEAR))));
    }

    /**
     * Show previous month calendar view and render the dates
     */
    public void showPreviousMonth()
    {
        // Mirror of showNextMonth: reversed slide direction and one month back, with January
        // rolling into December of the previous year.
        ViewFlipper calendarViewFlipper = (ViewFlipper) findViewById(R.id.start_cycle_flipview);
        calendarViewFlipper.setInAnimation(slideInFromLeft());
        calendarViewFlipper.setOutAnimation(slideOutToRight());
        calendarViewFlipper.showPrevious();
        this.displayCalendar.add(Calendar.MONTH, -1);
        renderCalendar();
        this.monthText.setText(this.monthNames[this.displayCalendar.get(Calendar.MONTH)]);
        this.yearText.setText(String.format("%s",
                Integer.toString(this.displayCalendar.get(Calendar.YEAR))));
    }

    /**
     * Grab the linear layout and add the buttons to buildup the calendar day view
     */
    public void buildDayButtons() {

        // Builds the grid once from onCreate: six horizontal rows with a weight sum of 7 inside
        // the button layout, each holding seven buttons of weight 1, so every button takes a
        // seventh of its row. It must run after initViews, which allocates dayButtons, and after
        // buildWeekDayHeader so the weekday row is added above the day rows.
        int margin = (int) getResources().getDimension(R.dimen.calendar_row_padding_start_cycle);
        int textSize = (int) getResources().getDimension(R.dimen.calendar_but_text_size);
        int padding = (int) getResources().getDimension(R.dimen.calendar_but_padding);
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.start_cycle_calendar_button_layout);
        // One LayoutParams object is shared by every row and button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        // This sets the text size of day buttons
        for (int row = 0; row < 6; ++row)
        {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setWeightSum(7.0f);
            buttonLayout.addView(rowLayout, params);

            for (int column = 0; column < 7; ++column)
            {
                this.dayButtons[row][column] = new Button(this);
                this.dayButtons[row][column].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                this.dayButtons[row][column].setTypeface(fontManager.getTypeface(this, 2));
                this.dayButtons[row][column].setPadding(0, padding, 0, 0);
                rowLayout.addView(this.dayButtons[row][column], params);
                this.dayButtons[row][column].setOnClickListener(this);
                this.dayButtons[row][column].setOnTouchListener(this);
                // The tag carries the cell position that onClick reads to look up the month and to
                // move the highlight.
                this.dayButtons[row][column].setTag(new CalendarDayTag(row, column));

                // Row 0 gets top and bottom padding and later rows bottom padding only, giving one
                // gap between each pair of rows.
                if(row == 0)
                {
                    rowLayout.setPadding(0, margin, 0, margin);
                }
                else
                    rowLayout.setPadding(0, 0, 0, margin);
            }
        }
    }

    /**
     * Initialize the views in the header for the calendar
     */
    public void initHeaderViews() {

        // This sets the font of the date picker title
        TextView monthTextView = (TextView) findViewById(R.id.start_cycle_date_picker_title);
        monthTextView.setTypeface(fontManager.getTypeface(this, 2));

        // This sets the text and font of month text
        this.monthText = (TextView) findViewById(R.id.start_cycle_txt_month);
        // Month and year labels read displayCalendar, which initViews must already have created;
        // the two arrows share onClick with the day buttons.
        this.monthText.setText(this.monthNames[this.displayCalendar
                .get(Calendar.MONTH)]);
        this.monthText.setTypeface(fontManager.getTypeface(this, 2));

        // This sets the text and font of year text
        this.yearText = (TextView) findViewById(R.id.start_cycle_txt_year);
        this.yearText.setText(String.format("%s", Integer
                .toString(this.displayCalendar.get(Calendar.YEAR))));
        this.yearText.setTypeface(fontManager.getTypeface(this, 2));


        ((Button) findViewById(R.id.start_cycle_btn_prev_month)).setOnClickListener(this);
        ((Button) findViewById(R.id.start_cycle_btn_next_month)).setOnClickListener(this);
    }

    /**
     * Adds the week day name text labels to the calendar view
     */
    public void buildWeekDayHeader() {
        // Adds one row of seven centered labels to the same layout that receives the day buttons,
        // so calling this first puts the weekday names on top.
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.start_cycle_calendar_button_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setWeightSum(7.0f);
        buttonLayout.addView(rowLayout, params);

        // The label in each column comes straight from the same index of this array; the Monday or
        // Sunday preference used by renderCalendar is not applied here.
        String[] localWeekName = AppUtils.getWeekDayNames(this);
        for (int column = 0; column < 7; ++column) {
            this.weekDayLabels[column] = new TextView(this);
            this.weekDayLabels[column].setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) this.getResources().getDimension(R.dimen.calendar_week_text_size)));
            this.weekDayLabels[column].setTypeface(fontManager.getTypeface(this, 2));
            this.weekDayLabels[column].setTextColor(Color.parseColor("#121212"));
            this.weekDayLabels[column].setGravity(Gravity.CENTER);
            this.weekDayLabels[column].setText(localWeekName[column]);
            rowLayout.addView(this.weekDayLabels[column], params);
        }

        int margin = ((int) getResources().getDimension(R.dimen.date_picker_calendar_row_padding));
        rowLayout.setPadding(0, margin, 0, margin);
    }

    /**
     * Initiates only the views that are constant and never change through out the activity life span
     * Example - Title header and header buttons
     */
    public void initViews() {
        // Allocates the grid arrays and the display calendar that the other build steps read, so
        // onCreate calls it first.
        this.resources = getResources();
        this.weekDayLabels = new TextView[7];
        this.dayButtons = new Button[6][7];
        this.dayMonths = new int[6][7];
        this.dayYears = new int[6][7];
        this.dayInMonth = new boolean[6][7];

        DateFormatSymbols symbols = new DateFormatSymbols();
        // getShortMonths uses the default locale, while displayCalendar uses Locale.US.
        this.monthNames = symbols.getShortMonths();
        this.displayCalendar = Calendar.getInstance(Locale.US);
        // Time fields are zeroed so the calendar represents midnight of today.
        this.displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        this.displayCalendar.set(Calendar.MINUTE, 0);
        this.displayCalendar.set(Calendar.SECOND, 0);
        this.displayCalendar.set(Calendar.MILLISECOND, 0);

        TextView mHeaderTextView = (TextView) findViewById(R.id.activity_header_text);
        mHeaderTextView.setTypeface(headerTypeface);
        mHeaderTextView.setTextColor(Color.WHITE);
        mHeaderTextView.setText(AppUtils.getHeaderTitle(this, 2));

        // Next button
        ((CustomButtonView) findViewById(R.id.start_cycle_next_button)).setOnClickListener(this);

        // Hide the image divider
        ImageView imageDivider = (ImageView) findViewById(R.id.activity_image_divider);
        imageDivider.setVisibility(View.GONE);

        // Get the learning text view and and also set the font
        TextView learningTextView = (TextView) findViewById(R.id.text_do_not_remember);
        learningTextView.setTypeface(fontManager.getTypeface(this, 2));

        // Initiate Passive Dialog View to show passive dialog
        this.passiveDialog = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);
        // Raised above its sibling views so messages draw over the calendar.
        this.passiveDialog.bringToFront();
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches by view id: the two arrows change the month, the Next button continues, and
        // any other view is treated as a day button carrying a CalendarDayTag.
        Bundle bundle = null;
        String triggeredFrom = "";
        switch(view.getId())
        {
            case R.id.start_cycle_btn_next_month:
                this.showNextMonth();
                break;

            case R.id.start_cycle_btn_prev_month:
                this.showPreviousMonth();
                break;

            case R.id.start_cycle_next_button:
                // Without a selection, the passive dialog asks for a date instead of continuing.
                if(selectedCalendar != null)
                {
                    bundle = getIntent().getExtras();
                    if(bundle != null)
                    {
                        // getString returns null for a missing key, hence the null check below;
                        // with no extras, triggeredFrom stays empty and the flow goes to
                        // openNextScreen.
                        triggeredFrom = bundle.getString("TriggeredFrom");
                    }

                    if(triggeredFrom != null && triggeredFrom.equals("HomePage"))
                    {
                        PregnancyChecker pregnancyChecker = new PregnancyChecker(this);

                        // From the home page the date is first checked by PregnancyChecker; a
                        // rejected date only shows a toast and nothing is saved.
                        if(pregnancyChecker.isValidStartDate(selectedCalendar.getTime()))
                        {
                                saveStartDate(pregnancyChecker);
                        }
                        else
                        {
                            Toast.makeText(this,
                                    "You are in pregnancy mode",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                        openNextScreen();
                }
                else
                    showSelectDateMessage();
                break;

            default:
                // The chosen day is built from displayCalendar's year, the cell's month from
                // dayMonths and the button's label as the day of month. Calendar is lenient by
                // default, so a month of -1 or 12 from a spill-over cell rolls into December of
                // the previous year or January of the next.
                Button calendarButton = (Button) view;
                CalendarDayTag calendarTag = (CalendarDayTag) calendarButton.getTag();

                this.selectedCalendar = Calendar.getInstance();
                this.selectedCalendar.set(this.displayCalendar.get(Calendar.YEAR),
                        this.dayMonths[calendarTag.row][calendarTag.column],
                        Integer.valueOf(calendarButton.getText().toString()));

                // Time cleared so the stored Date is midnight.
                selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
                selectedCalendar.set(Calendar.MINUTE, 0);
                selectedCalendar.set(Calendar.SECOND, 0);
                selectedCalendar.set(Calendar.MILLISECOND, 0);
                // Restores the previously highlighted cell: grey text outside the displayed month,
                // dark text inside it.
                if(selectedRow != -1 && selectedColumn != -1)
                {
                    this.dayButtons[selectedRow][selectedColumn].setBackgroundResource(R.drawable.bitmap_blank);
                    if(!dayInMonth[selectedRow][selectedColumn])
                    {
                        this.dayButtons[selectedRow][selectedColumn].setTextColor(Color.parseColor("#D3D3D3"));
                    }
                    else
                    {
                        this.dayButtons[selectedRow][selectedColumn].setTextColor(Color.parseColor("#121212"));
                    }
                }

                this.dayButtons[calendarTag.row][calendarTag.column].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
                this.dayButtons[calendarTag.row][calendarTag.column].setTextColor(-1);
                // Recorded so the next tap can un-highlight this cell; selectedDate is not changed
                // here and is only refreshed by the next renderCalendar.
                selectedRow = calendarTag.row;
                selectedColumn = calendarTag.column;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: the window feature is requested before setContentView, then initViews
        // allocates the arrays and calendar before the header and grid are built. The grid is
        // filled later by renderCalendar in onResume.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.start_cycle_activity);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        this.initViews();
        this.initHeaderViews();
        this.buildWeekDayHeader();
        this.buildDayButtons();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Choose the transition based on how this screen was reached
        if (navigatedForward) {
            // Returning after a forward navigation plays stay with slide-out-right; otherwise the
            // default flag picks slide-in-left, or stay with slide-out-bottom when it is false.
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        } else {
            if (useDefaultTransition)
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
            else
                overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        }

        // Flags are reset so only the resume right after a navigation uses the special transition.
        useDefaultTransition = true;
        navigatedForward = false;

        activeAccount = PreferenceHelper.getString(this, "ActiveAccount", "");

        // The map value under StartDate is cast to a list of dates. An empty list leaves any
        // tapped selection untouched, while a non-empty one replaces the selection with the first
        // stored date on every resume.
        startDates = (List<Date>) cycleRepository.loadCycleData(this, activeAccount).get("StartDate");

        if (startDates.size() > 0) {
            selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTime(startDates.get(0));
        }
        // Redraws with the reloaded selection, which is also highlighted if it lies in the
        // displayed month.
        this.renderCalendar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the screen view each time the activity becomes visible.
        AnalyticsTracker.trackScreen("StartCyclePage", this);
    }

    private void saveStartDate(PregnancyChecker pregnancyChecker){
        // The chosen date goes to PregnancyChecker before any status check, so it is passed on
        // even when the date is then rejected as a future date.
        pregnancyChecker.setStartDate(selectedCalendar.getTime());

        Date startDate = selectedCalendar.getTime();
        // The same dd-MMM-yyyy Locale.US formatter renders both the new start date and the old one
        // below.
        SimpleDateFormat simpleDateFormat = AppUtils.getDateFormat("dd-MMM-yyyy", Locale.US);
        String strStartDate = simpleDateFormat.format(startDate);
        // getDateStatus is called with an empty list; codes 1, 2 and 4 accept the date, 0 shows
        // the future-date message, and any other code does nothing.
        int messageType = cycleRepository.getDateStatus(startDate, new ArrayList<Date>());
        if(messageType == 1
                || messageType == 2
                || messageType == 4)
        {
            AccountStore accountStore = new AccountStore(this);
            accountStore.open();
            // When a start date was loaded on resume, its entry is first passed to
            // updateStartDate, and only then is the new date added.
            if(startDates.size() > 0)
            {
                String strOldStartDate = simpleDateFormat.format(startDates.get(0));
                accountStore.updateStartDate(activeAccount, strOldStartDate);
            }

            // hasEntry chooses between addEntry and addEntrySynced, which takes the extra Synced
            // value.
            if (accountStore.hasEntry(activeAccount, strStartDate))
                accountStore.addEntry(activeAccount, strStartDate, "", "Added");
            else
                accountStore.addEntrySynced(activeAccount, strStartDate, "", "Added", "Synced");

            // The store is closed before the sync task starts and before navigation.
            accountStore.close();

            syncCycleData();

            navigateToStartDuration(strStartDate);

        }else if(messageType == 0)
        {
            showFutureDateMessage(strStartDate);
        }
    }

    private void navigateToStartDuration(String startDate){
        // Logs the signup step, then sets navigatedForward so this screen's next onResume plays
        // the exit transition. It then opens StartDurationActivity with the formatted date and
        // StartCyclePage as the origin, passing true as the last argument of navigateTo.
        HashMap<String,Object> eventMap = new HashMap<String,Object>();
        eventMap.put("Type", "StartCycle");
        AnalyticsTracker.trackEvent(this, "Signup", eventMap);
        AnalyticsTracker.logEvent(this, "Signup_StartCycle_Entered", null);
        navigatedForward = true;
        useDefaultTransition = true;

        Bundle labelBundle = new Bundle();
        labelBundle.putString("TriggeredFrom", "StartCyclePage");
        labelBundle.putString("StartDate", startDate);
        Intent timerViewIntent = new Intent(this, StartDurationActivity.class);
        timerViewIntent.putExtras(labelBundle);
        ActivityNavigator.navigateTo(StartCycleActivity.this, timerViewIntent, true);
    }
}
