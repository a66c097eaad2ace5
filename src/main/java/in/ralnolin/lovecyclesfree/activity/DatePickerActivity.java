/*
 * Shows a full-screen month calendar where the user picks a day and records it as a cycle start or
 * end. cal holds the month on display and currentTime holds the picked day. updateDayGrid fills a
 * fixed 6x7 grid of buttons with trailing days of the previous month, the month itself and leading
 * days of the next month, and records each cell's month and year in parallel arrays that onClick
 * reads back. Arrow buttons and horizontal swipes move cal by one month and refill the grid. Apply
 * classifies the picked date through getSelectionType: some results save a start at once, one asks
 * for confirmation before onConfirm writes an end date, and others show a dialog whose cancel path
 * in onCancel opens the FAQ page.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.db.DatabaseOps;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ConfirmationCallback;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerActivity extends Activity implements View.OnClickListener, View.OnTouchListener, ConfirmationCallback
{
    private Resources resources;
    private TextView[] weekDaysText;
    private Button[][] dateButtons;
    private TextView monthText;
    private TextView yearText;
    /**
     * Short month names for the default locale, indexed by the 0-based Calendar.MONTH of cal.
     */
    private String[] month;
    /**
     * Grid cell now highlighted. Both stay -1 until updateDayGrid first marks a cell, and onResume
     * uses that to fill the grid only once, so a pick survives leaving and coming back.
     */
    private int selectedRow = -1, selectedCol = -1;
    /**
     * True only for cells that hold a day of the shown month, so onClick can give a deselected
     * cell back its own-month or other-month text colour.
     */
    private boolean[][] buttonFlag;
    /**
     * The picked date at midnight. updateDayGrid sets it to today in the current month, month
     * flips set it to the 1st, and taps set it to the tapped day; apply reads it.
     */
    private Calendar currentTime;
    private DatePickerHolder dateHolder;
    /**
     * A day in the month on display; only its year and month are read to lay out the grid.
     */
    private Calendar cal;
    /**
     * Result of getSelectionType for the last apply, kept so onConfirm and onCancel know which
     * dialog they are answering.
     */
    private int resValue;
    private Date selectedDate;
    private String activeAccount;
    private List startDates;
    /**
     * Month index of each cell. Leading cells get the shown month minus one and trailing cells
     * plus one, so -1 or 12 occur at year ends.
     */
    private int[][] month1;
    /**
     * Year of each cell, always copied from cal, even for neighbour-month cells.
     */
    private int[][] year;
    private FontManager fontObj;
    private CycleCalculator obj;
    private AppHelper appObj;
    private ThemeManager imgObj;
    private SimpleDateFormat dbFormat;
    private ImageView pageImage;
    private boolean fromFaq = false;
    /**
     * Finger positions for swipe detection; all six are zeroed after each gesture ends.
     */
    private float touchDownX = 0f;
    private float touchX = 0f;
    private float deltaX = 0f;
    private float touchDownY = 0f;
    private float touchY = 0f;
    private float deltaY = 0f;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_picker_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initViews must run first because it creates the arrays and calendars that the next calls
        // read. The weekday header is added to the container before the six date rows so it sits
        // on top. Filling the grid is left to onResume.
        initViews();
        setupMonthAndYear();
        setupWeekdayHeader();
        buildDayGrid();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if ( fromFaq )
            overridePendingTransition( R.anim.stay, R.anim.slide_out_right );
        else
            overridePendingTransition( R.anim.slide_in_up, R.anim.stay );
        // US locale keeps stored date stamps independent of the device language; it is built here
        // so it exists before apply can be pressed.
        dbFormat = AppUtils.createDateFormat( "dd-MMM-yyyy", Locale.US );
        activeAccount = SharedPrefs.getString( this, "ActiveAccount", "" );
        imgObj.applyBackground( pageImage );
        if( selectedRow < 0 )
            updateDayGrid();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AnalyticsTracker.trackScreen( "DatePickerPage", this );
    }

    /**
     * this initializes the views and other members
     */
    public void initViews()
    {
        obj = CycleCalculator.getInstance( this );
        appObj = AppHelper.getInstance( this );
        fontObj = FontManager.getInstance();
        imgObj = ThemeManager.getInstance();
        resources = getResources();
        weekDaysText = new TextView[7];
        dateButtons = new Button[6][7];
        month1 = new int[6][7];
        year = new int[6][7];
        buttonFlag = new boolean[6][7];
        month = new DateFormatSymbols().getShortMonths();
        // Both calendars start at today's midnight, so the first grid shows the current month with
        // today selected.
        currentTime = Calendar.getInstance( Locale.US );
        currentTime.set( Calendar.HOUR_OF_DAY, 0 );
        currentTime.set( Calendar.MINUTE, 0 );
        currentTime.set( Calendar.SECOND, 0 );
        currentTime.set( Calendar.MILLISECOND, 0 );
        cal = Calendar.getInstance( Locale.US );
        cal.set( Calendar.HOUR_OF_DAY, 0 );
        cal.set( Calendar.MINUTE, 0 );
        cal.set( Calendar.SECOND, 0 );
        cal.set( Calendar.MILLISECOND, 0 );
        pageImage = ( ImageView ) findViewById( R.id.date_picker_page_image_view );
        TextView header = ( TextView ) findViewById( R.id.txt_date_picker_header );
        header.setTypeface( fontObj.loadTypeface( this, 1 ) );
        ImageView applyButton = ( ImageView ) findViewById( R.id.date_picker_apply_button );
        applyButton.setOnClickListener( this );
        ImageView closeButton = ( ImageView ) findViewById( R.id.date_picker_close_button );
        closeButton.setOnClickListener( this );
    }

    /**
     * this function sets the month and year text
     */
    public boolean setupMonthAndYear()
    {
        monthText = ( TextView ) findViewById( R.id.txt_month );
        // The 0-based month indexes the short-name array directly, e.g. Calendar.MARCH (2) gives
        // the third name.
        monthText.setText( month[cal.get( Calendar.MONTH )] );
        monthText.setTypeface( fontObj.loadTypeface( DatePickerActivity.this, 2 ) );
        yearText = ( TextView ) findViewById( R.id.txt_year );
        yearText.setText( Integer.toString( cal.get( Calendar.YEAR ) ) );
        yearText.setTypeface( fontObj.loadTypeface( DatePickerActivity.this, 2 ) );
        Button previousMonthButton = ( Button ) findViewById( R.id.btn_prev_month );
        previousMonthButton.setOnClickListener( DatePickerActivity.this );
        Button nextMonthButton = ( Button ) findViewById( R.id.btn_next_month );
        nextMonthButton.setOnClickListener( DatePickerActivity.this );
        return true;
    }

    /**
     * this function sets the weekdays header
     */
    public boolean setupWeekdayHeader()
    {
        // get the container
        LinearLayout inner = ( LinearLayout ) findViewById( R.id.liVLayout );
        // set width and height
        LinearLayout.LayoutParams rowContainerParms = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f );
        // create first row
        LinearLayout row = new LinearLayout( this );
        // set width
        row.setWeightSum( 7 );
        // add row to the container
        inner.addView( row, rowContainerParms );
        // Seven entries are read, one per column; their order must match the column order
        // updateDayGrid uses for the chosen week start.
        String[] weekDayShortName = AppUtils.getWeekDayNames( this );
        // create week day header and properties as per calendar week
        for( int c = 0; c < 7; c++ )
        {
            weekDaysText[c] = new TextView( this );
            weekDaysText[c].setTextSize( TypedValue.COMPLEX_UNIT_PX, ( int ) getResources().getDimension( R.dimen.calendar_week_text_size ) );
            weekDaysText[c].setTypeface( fontObj.loadTypeface( this, 2 ) );
            weekDaysText[c].setTextColor( Color.parseColor( "#121212" ) );
            weekDaysText[c].setGravity( Gravity.CENTER );
            weekDaysText[c].setText( weekDayShortName[c] );
            row.addView( weekDaysText[c], rowContainerParms );
        }
        row.setPadding( 0, ( int ) getResources().getDimension( R.dimen.date_picker_calendar_row_padding ), 0, ( int ) getResources().getDimension( R.dimen.date_picker_calendar_row_padding ) );
        return true;
    }

    /**
     * this function build the initial date matrix
     */
    public boolean buildDayGrid()
    {
        // get the container
        LinearLayout inner = ( LinearLayout ) findViewById( R.id.liVLayout );
        // set width and height
        LinearLayout.LayoutParams rowContainerParms = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f );
        LinearLayout row;
        // create date button  and properties as per calendar
        for( int count = 0; count < 6; count++ )
        {
            row = new LinearLayout( this );
            // set width
            row.setWeightSum( 7 );
            // add row to the container
            inner.addView( row, rowContainerParms );
            for( int ccount = 0; ccount < 7; ccount++ )
            {
                dateButtons[count][ccount] = new Button( this );
                dateButtons[count][ccount].setTextSize( TypedValue.COMPLEX_UNIT_PX, ( int ) getResources().getDimension( R.dimen.calendar_but_text_size ) );
                dateButtons[count][ccount].setTypeface( fontObj.loadTypeface( this, 2 ) );
                dateButtons[count][ccount].setPadding( 0, ( int ) getResources().getDimension( R.dimen.calendar_but_padding ), 0, 0 );
                row.addView( dateButtons[count][ccount], rowContainerParms );
                dateButtons[count][ccount].setOnClickListener( this );
                dateButtons[count][ccount].setOnTouchListener( this );
                // The tag carries the cell's row and column so onClick can find its entry in
                // month1 and in the selection arrays.
                dateButtons[count][ccount].setTag( new DatePickerHolder( this, count, ccount ) );
                // The row padding is set once per column with the same values; only the first row
                // also gets top padding.
                if( count == 0 )
                {
                    row.setPadding( 0, ( int ) getResources().getDimension( R.dimen.calendar_row_padding ), 0, ( int ) getResources().getDimension( R.dimen.calendar_row_padding ) );
                }
                else
                {
                    row.setPadding( 0, 0, 0, ( int ) getResources().getDimension( R.dimen.calendar_row_padding ) );
                }
            }
        }
        return true;
    }

    /**
     * this function shows the next month
     */
    public void showNextMonth()
    {
        ViewFlipper vf = ( ViewFlipper ) findViewById( R.id.flipview );
        vf.setInAnimation( AppUtils.slideInFromRight() );
        vf.setOutAnimation( AppUtils.slideOutToLeft() );
        vf.showNext();
        // Calendar.add rolls the year, e.g. December plus one month gives January of the next
        // year.
        cal.add( Calendar.MONTH, +1 );
        // Flipping months resets the picked date to the 1st of the newly shown month, or to today
        // when that is the real current month (see updateDayGrid).
        currentTime.set( cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ), 1 );
        updateDayGrid();
        // Labels are refreshed from cal after the grid is refilled.
        monthText.setText( month[cal.get( Calendar.MONTH )] );
        yearText.setText( Integer.toString( cal.get( Calendar.YEAR ) ) );
    }

    /**
     * this function shows the previous month
     */
    public void showPreviousMonth()
    {
        ViewFlipper vf = ( ViewFlipper ) findViewById( R.id.flipview );
        vf.setInAnimation( AppUtils.slideInFromLeft() );
        vf.setOutAnimation( AppUtils.slideOutToRight() );
        vf.showPrevious();
        // January minus one month gives December of the previous year.
        cal.add( Calendar.MONTH, -1 );
        currentTime.set( cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ), 1 );
        updateDayGrid();
        monthText.setText( month[cal.get( Calendar.MONTH )] );
        yearText.setText( Integer.toString( cal.get( Calendar.YEAR ) ) );
    }

    /**
     * this function fills the month matrix with dates and background
     */
    public boolean updateDayGrid()
    {
        Calendar today;
        Date d;
        int flag = 0;
        int wkdayNumber;
        int initValue = 0;
        int counter;
        int counter1 = 0;
        int counter2 = 0;
        int counter3 = 0;
        int days = 0;
        Calendar rightNow = Calendar.getInstance( Locale.US );
        // rightNow starts at the 1st of the shown month so its weekday decides how many leading
        // cells the first row needs.
        rightNow.set( cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ), 1 );
        // set calendar weekday start
        int weekStartDay = SharedPrefs.getInt( this, "IsWeekStartOnMonday", 0 );
        if( weekStartDay == 1 )
        {
            flag = 1;
        }
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7.
        wkdayNumber = rightNow.get( Calendar.DAY_OF_WEEK );
        // With a Sunday start there are wkdayNumber - 1 leading cells and with a Monday start
        // wkdayNumber - 2, hence counter 1 or 2. initValue is the weekday that needs six leading
        // cells, Saturday or Sunday; for a Monday start the subtraction would give -1 there.
        // counter1 is counter plus one, the offset that makes the last leading cell show the
        // previous month's last day.
        if( flag == 1 )
        {
            counter = 2;
            initValue = 1;
        }
        else
        {
            counter = 1;
            initValue = 7;
        }
        if( flag == 1 )
        {
            counter1 = 3;
        }
        else
        {
            counter1 = 2;
        }
        // Number of days in the shown month, e.g. 28 or 29 for February.
        int days1 = rightNow.getActualMaximum( Calendar.DATE );
        // The lenient Calendar turns month -1 into December of the previous year, so January finds
        // its previous month too.
        rightNow.set( cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ) - 1, 1 );// this sets the time to the previous month
        days = rightNow.getActualMaximum( Calendar.DATE );// this gives the max no. of days in previous month
        // Clear every cell's month and year before the fill.
        for( int ROW = 0; ROW < 6; ROW++ )
        {
            for( int COL = 0; COL < 7; COL++ )
            {
                month1[ROW][COL] = -1;
                year[ROW][COL] = -1;
            }
        }
        for( int ROW = 0; ROW < 6; ROW++ )
        {
            {
                for( int COL = 0; COL < 7; COL++ )
                {
                    int dayValue;
                    // The 1st needs six leading cells: columns 0 to 5 show days-5 up to days, e.g.
                    // 26 to 31 after a 31-day month, and column 6 falls through to the own-month
                    // branch as day 1.
                    if( wkdayNumber == initValue && ROW == 0 && COL < 6 )
                    {
                        setupFillMonth( COL, ROW, days, 5 );
                        dayValue = days + COL - 5;
                        month1[ROW][COL] = cal.get( Calendar.MONTH ) - 1;
                        year[ROW][COL] = cal.get( Calendar.YEAR );
                        buttonFlag[ROW][COL] = false;
                    }
                    else if( ROW == 0 && COL < wkdayNumber - counter )
                    {
                        setupFillMonth( COL, ROW, days, ( wkdayNumber - counter1 ) );
                        dayValue = days - wkdayNumber + COL + counter1;
                        month1[ROW][COL] = cal.get( Calendar.MONTH ) - 1;
                        year[ROW][COL] = cal.get( Calendar.YEAR );
                        buttonFlag[ROW][COL] = false;
                    }
                    else if( counter2 > days1 - 1 )
                    {
                        counter3 = counter3 + 1;
                        dateButtons[ROW][COL].setTextColor( Color.parseColor( "#D3D3D3" ) );
                        dateButtons[ROW][COL].setText( Integer.toString( counter3 ) );
                        dateButtons[ROW][COL].setEnabled( true );
                        dateButtons[ROW][COL].setVisibility( View.VISIBLE );
                        dayValue = counter3;
                        month1[ROW][COL] = cal.get( Calendar.MONTH ) + 1;
                        year[ROW][COL] = cal.get( Calendar.YEAR );
                        buttonFlag[ROW][COL] = false;
                    }
                    else
                    {
                        // Own-month days are numbered by counter2; only these cells get buttonFlag
                        // true.
                        counter2 = counter2 + 1;
                        dateButtons[ROW][COL].setTextColor( Color.parseColor( "#000000" ) );
                        dateButtons[ROW][COL].setText( Integer.toString( counter2 ) );
                        dateButtons[ROW][COL].setEnabled( true );
                        dateButtons[ROW][COL].setVisibility( View.VISIBLE );
                        dayValue = counter2;
                        month1[ROW][COL] = cal.get( Calendar.MONTH );
                        year[ROW][COL] = cal.get( Calendar.YEAR );
                        buttonFlag[ROW][COL] = true;
                    }
                    // The background is reset before deciding whether this cell is the highlighted
                    // one.
                    dateButtons[ROW][COL].setBackgroundResource( R.drawable.bitmap_blank );
                    today = Calendar.getInstance();
                    d = new Date();
                    // Today's day of the month, compared against dayValue below.
                    int currTime = d.getDate();
                    String currDate = Integer.toString( currTime );
                    boolean myDate = false;
                    // If the cell's month and year are today's, only the cell that is today and in
                    // the shown month is highlighted, and currentTime is set to it. Otherwise the
                    // 1st of the shown month is highlighted; the month flip has already set
                    // currentTime to that day. Neighbour cells never match because their month1
                    // differs from cal's month.
                    if( month1[ROW][COL] == today.get( Calendar.MONTH ) && year[ROW][COL] == today.get( Calendar.YEAR ) )
                    {
                        if( ( dayValue == Integer.parseInt( currDate ) ) && ( month1[ROW][COL] == cal.get( Calendar.MONTH ) ) )
                        {
                            myDate = true;
                            currentTime.set( year[ROW][COL], month1[ROW][COL], dayValue );
                            selectedRow = ROW;
                            selectedCol = COL;
                        }
                    }
                    else if( dayValue == 1 && month1[ROW][COL] == cal.get( Calendar.MONTH ) )
                    {
                        myDate = true;
                        selectedRow = ROW;
                        selectedCol = COL;
                    }
                    if( myDate )
                    {
                        dateButtons[ROW][COL].setBackgroundResource( R.drawable.bitmap_cycle_clicked );
                        dateButtons[ROW][COL].setTextColor( Color.WHITE );
                    }
                }
            }
        }
        return true;
    }

    // shows a greyed-out day of the previous month in the first row
    private void setupFillMonth( int col, int row, int days, int offset )
    {
        // Shows day days - offset + col, greyed to mark it as belonging to the previous month.
        dateButtons[row][col].setTextColor( Color.parseColor( "#D3D3D3" ) );
        dateButtons[row][col].setText( Integer.toString( days - offset + col ) );
        dateButtons[row][col].setEnabled( true );
        dateButtons[row][col].setVisibility( View.VISIBLE );
    }

    @Override
    public void onClick( View v )
    {
        if( v.getId() == R.id.date_picker_apply_button )
        {
            // Apply acts only when this trigger history name is set; otherwise pressing it does
            // nothing.
            if(appObj.getTriggerHistoryName().equals("DatePickerTriggerHistory"))
            {
                appObj.setFlagE(true);
                // Stored in a field because onConfirm needs it after the dialog.
                selectedDate = currentTime.getTime();
                String Language = appObj.getLocale( this );
                SimpleDateFormat dateFormat1 = AppUtils.createDateFormat( "dd-MMM-yyyy", Language );
                // dateStamp uses the app language for dialog text, while selectedDateStamp uses
                // the US format for database keys.
                String dateStamp = dateFormat1.format( selectedDate );
                String selectedDateStamp = dbFormat.format( selectedDate );
                // Kept in a field so onConfirm can search the same start dates.
                startDates = ( List ) obj.getPeriodDates( this, activeAccount ).get("StartDate");
                resValue = obj.getSelectionType( selectedDate, startDates );
                // Results 1, 2 and 4 save the date as a cycle start at once and close the page.
                if( resValue == 1 || resValue == 2 || resValue == 4 )
                {
                    AnalyticsTracker.trackEvent( "cycle_events", "button_press", "HistoryAddStart", this );
                    DatabaseOps dbObj = new DatabaseOps( DatePickerActivity.this );
                    dbObj.openDatabase();
                    // An existing row for that start is updated instead of inserting a second one.
                    boolean isStart = dbObj.hasCycleStart( activeAccount, selectedDateStamp );
                    if( isStart )
                    {
                        dbObj.updateCycleEndDate( activeAccount, selectedDateStamp, "", "Added" );
                    }
                    else
                    {
                        dbObj.insertCycleIfAbsent( activeAccount, selectedDateStamp, "", "Added", "Synced" );
                    }
                    appObj.setFlagB( true );
                    obj.updateSyncState( AppUtils.getCurrentTimeSeconds() );
                    obj.saveTimeStamps( this, activeAccount );
                    dbObj.closeDatabase();
                    // Only this branch closes the page; the other results leave it open behind a
                    // dialog.
                    finish();
                }
                else if( resValue == 5 )
                {
                    AnalyticsTracker.trackEvent( "cycle_events", "button_press", "HistoryAddEnd", this );
                    // Result 5 only asks for confirmation; onConfirm writes the end date.
                    AppUtils.showActiveDialog( this, true, false, false, false, resources.getString( R.string.calendar_monitoring_end_date_title_text ), Html.fromHtml( resources.getString( R.string.selected_date_text ) + " " + dateStamp ).toString(), "", this );
                }
                else if( resValue == 0 )
                {
                    // Results 0 and 3 show explanation dialogs; their cancel route in onCancel
                    // opens the FAQ page.
                    AppUtils.showActiveDialog( this, true, false, false, true, resources.getString( R.string.hist_incorrect_start_date_dialog_title_text ), Html.fromHtml( resources.getString( R.string.selected_date_text ) + " " + dateStamp + "<br>" + resources.getString( R.string.incorrect_start_date_dialog_desc3 ) ).toString(), "", this );
                }
                else if( resValue == 3 )
                {
                    AppUtils.showActiveDialog( this, true, false, false, true, resources.getString( R.string.addhist_dialog_title_text2 ), resources.getString( R.string.addhist_dialog_desc_text2 ), "", this );
                }
            }

        }
        else if( v.getId() == R.id.date_picker_close_button )
        {
            closeAndFinish();
        }
        else if( v.getId() == R.id.btn_next_month )// flip the view to next month
        {
            showNextMonth();
        }
        else if( v.getId() == R.id.btn_prev_month )// flip the view to previous month
        {
            showPreviousMonth();
        }
        else
        {
            // Any other click comes from a date button.
            Button but = ( Button ) v;
            dateHolder = ( DatePickerHolder ) but.getTag();
            // The month comes from month1, so greyed neighbour days keep their own month. The
            // lenient Calendar rolls -1 or 12 into the next year over, e.g. tapping a leading 30
            // in a January view gives 30 December of the year before.
            currentTime.set( cal.get( Calendar.YEAR ), month1[dateHolder.firstValue][dateHolder.secondValue], Integer.valueOf( but.getText().toString() ).intValue() );
            currentTime.set( Calendar.HOUR_OF_DAY, 0 );
            currentTime.set( Calendar.MINUTE, 0 );
            currentTime.set( Calendar.SECOND, 0 );
            currentTime.set( Calendar.MILLISECOND, 0 );
            // selectedRow and selectedCol are always valid here because every grid fill highlights
            // one cell; the old cell is restored before the new one is marked.
            dateButtons[selectedRow][selectedCol].setBackgroundResource( R.drawable.bitmap_blank );
            if( buttonFlag[selectedRow][selectedCol] == false )
            {
                dateButtons[selectedRow][selectedCol].setTextColor( Color.parseColor( "#D3D3D3" ) );
            }
            else
            {
                dateButtons[selectedRow][selectedCol].setTextColor( Color.parseColor( "#121212" ) );
            }
            dateButtons[dateHolder.firstValue][dateHolder.secondValue].setBackgroundResource( R.drawable.bitmap_cycle_clicked );
            dateButtons[dateHolder.firstValue][dateHolder.secondValue].setTextColor( Color.WHITE );
            selectedRow = dateHolder.firstValue;
            selectedCol = dateHolder.secondValue;
        }
    }

    @Override
    public void onConfirm()
    {
        // Only the end-date confirmation writes anything; other results fall through.
        if( resValue == 5 )
        {
            appObj.setFlagB( true );
            DatabaseOps dbobj = new DatabaseOps( DatePickerActivity.this );
            dbobj.openDatabase();
            // Walks startDates in list order and sets the end date on the first start earlier than
            // the picked date, then stops. If none is earlier, nothing is written, but the sync
            // state is still updated and the page closes.
            for( int index = 0; index < startDates.size(); index++ )
            {
                if( selectedDate.getTime() > ( ( Date ) startDates.get( index ) ).getTime() )
                {
                    dbobj.updateCyclePrediction( activeAccount, dbFormat.format( ( ( Date ) startDates.get( index ) ) ), dbFormat.format( selectedDate ), 0, "Added" );
                    break;
                }
            }
            appObj.setFlagB( true );
            obj.updateSyncState( AppUtils.getCurrentTimeSeconds() );
            obj.saveTimeStamps( this, activeAccount );
            dbobj.closeDatabase();
            finish();
        }
    }

    public void closeAndFinish()
    {
        // Flag E true makes onPause set flag D false.
        appObj.setFlagE(true);
        finish();
    }

    @Override
    public void onCancel()
    {
        if( resValue == 0 || resValue == 3 )
        {
            // fromFaq makes onResume use the slide-out transition when this page comes back.
            fromFaq = true;
            Intent intent5 = new Intent( this, FAQActivity.class );
            Bundle extras1 = new Bundle();
            extras1.putString( "SelectedAnimation", "slide_in_left" );
            intent5.putExtras( extras1 );
            startActivity( intent5 );
        }
    }

    @Override
    public boolean onTouch( View view, MotionEvent motion )
    {
        if( motion.getAction() == MotionEvent.ACTION_DOWN )
        {
            // A new gesture records its start point.
            touchDownX = motion.getX();
            touchDownY = motion.getY();
        }
        else if( motion.getAction() == MotionEvent.ACTION_MOVE )
        {
            touchX = motion.getX();
            touchY = motion.getY();
            deltaX = touchX - touchDownX;
            // Vertical drift is taken as an absolute value and horizontal movement keeps its sign.
            deltaY = Math.abs(touchY - touchDownY);
        }
        else if( motion.getAction() == MotionEvent.ACTION_CANCEL || motion.getAction() == MotionEvent.ACTION_UP )
        {
            deltaX = touchX - touchDownX;
            deltaY = Math.abs(touchY - touchDownY);
            // A rightward swipe goes to the previous month and a leftward one to the next. touchX
            // is set only by a move event and zeroed after each gesture, so a plain tap never
            // flips. Both distance limits come from dimension resources.
            if( deltaX > 0 )
            {
                if( ( Math.abs( touchX ) > 0 ) && ( Math.abs( deltaX ) > getResources().getDimension( R.dimen.calendar_swipe_horizontal_distance ) ) && ( deltaY < getResources().getDimension( R.dimen.calendar_swipe_vertical_distance ) ) )
                {
                    showPreviousMonth();
                }
            }
            else if( ( Math.abs( touchX ) > 0 ) && ( Math.abs( deltaX ) > getResources().getDimension( R.dimen.calendar_swipe_horizontal_distance ) ) && ( deltaY < getResources().getDimension( R.dimen.calendar_swipe_vertical_distance ) ) )
            {
                showNextMonth();
            }
            touchDownY = 0f;
            touchDownX = 0f;
            touchY = 0f;
            touchX = 0f;
            deltaY = 0f;
            deltaX = 0f;
        }
        // Returning false leaves the event to the button, so a tap still reaches onClick.
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Flag D is set to the opposite of flag E, which only apply and closeAndFinish set true in
        // this page.
        if (appObj.getFlagE())
            appObj.setFlagD(false);
        else
            appObj.setFlagD(true);
    }

    @Override
    public void onBackPressed()
    {
        // Back behaves like the close button.
        closeAndFinish();
    }
}
