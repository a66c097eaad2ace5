/*
 * Lets the user pick a day on a grid of six rows by seven columns and, on Apply, hands it to the
 * shared CycleManager as a history start date or, after a confirmation, as an end date. onCreate
 * builds the weekday row and the 42 day buttons once. displayCalMonthView then refills their text,
 * colours and per-cell month and year buffers for the month held in m_CalendarDateTime. The arrow
 * buttons or a horizontal swipe on a day button move that month and reset m_SelectedDate to its
 * day 1, while a tap on a cell moves the highlight. Cancel, Back, and Apply in history mode set
 * CycleManager's back-pressed flag, which onPause reads to choose the setShowPassword value.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerActivity extends Activity implements View.OnClickListener,View.OnTouchListener,Utilities 
{
	private TextView m_txtMonth;
	private TextView m_txtYear;
	/**
	 * Weekday labels; their text is set on every redraw from name_of_week1 or name_of_week2,
	 * depending on CycleManager's week-start flag.
	 */
	private TextView[] m_txtWeek; //[7]
	/**
	 * Day cells indexed [row][column]. Each carries a RowColPosition tag so onClick can find its
	 * entries in the parallel buffers below.
	 */
	private Button[][] m_pBtnDay; //[6][7]
	/**
	 * Calendar month shown by each cell, reset to -1 at each redraw. Padding cells hold the
	 * displayed month minus or plus one, so -1 in January and 12 in December occur, and Calendar
	 * leniency turns them into the adjacent year.
	 */
	private int[][] m_monthBuffer; //[6][7]
	/**
	 * Year for each cell. It is always the displayed year, even for padding cells of the adjacent
	 * year, whose rollover comes from the month value.
	 */
	private int[][] m_YearBuffer; //[6][7]
	private String[] m_monthName;
	private Calendar m_CalendarDateTime; //Displayed month, starts at the system current date
	private CycleManager m_CycleManagerInstance;
	/**
	 * Date to highlight and to pass on at Apply. It is today at midnight at start, day 1 after
	 * each month change, and the tapped cell's date after a tap.
	 */
	private Calendar m_SelectedDate;
	private FontManager m_FontManagerInstance;
	private Resources m_res;
	private ImageView m_ButtonApply;
	private ImageView m_ButtonCancel;
	/**
	 * Row and column of the highlighted cell, set by displayCalMonthView and onClick. onClick
	 * indexes the grid with them, so a redraw must have matched a cell and replaced the -1 start
	 * values before the first tap.
	 */
	private int m_iPrevSelectedDayRow=-1;
	private int m_iPrevSelectedDayCol=-1;
	/**
	 * Set when the FAQ page is opened from a dialog and never cleared here, so every later
	 * onResume uses the return transition.
	 */
	private boolean m_DatePickerNavigated=false;
	/**
	 * True for cells of the displayed month. onClick uses it to restore grey or dark text on the
	 * cell that loses the highlight.
	 */
	private boolean[][]m_CurrentMonthDateBuffer;//[6][7]
	/**
	 * Coordinates of the current touch gesture, relative to the touched button; all six are set
	 * back to 0 when the gesture ends.
	 */
	private float X1=0, X2=0,XDiff=0,Y1=0,Y2=0,YDiff=0;
	/**
	 * Position of the most recently tapped cell, read from its tag.
	 */
	private RowColPosition m_pRowCol;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The no-title feature has to be requested before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_picker_activity);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.FILL_PARENT);
		
		// onInitialization must run first because it allocates the arrays and calendars that the
		// other init methods fill or read. initWeekDay has to precede initDay so the weekday row
		// is added to liVLayout above the six day rows.
		onInitialization();
    	initMonthYear();
    	initWeekDay();
    	initDay();
    }
    
    @Override
	public void onResume()
    {
    	super.onResume();
    	// On the first resume the flag is false and the window slides up. After a FAQ visit it
    	// stays true, so resumes use the stay and slide-out-right pair.
    	if(!this.m_DatePickerNavigated)
    	{
    		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    	}
    	else
    	{
    		overridePendingTransition(R.anim.stay , R.anim.slide_out_right);
    	}
    	
    	// The grid is filled here rather than in onCreate, so every resume redraws the displayed
    	// month and highlights the cell of m_SelectedDate.
    	displayCalMonthView();
    }
    /**
     * Reports a "DatePicker" screen view to the application's analytics tracker each time the
     * activity starts.
     */
    @Override
	public void onStart() 
	{
	    super.onStart();  // Call the superclass method first
	   
	   // Get tracker.
	    Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
	    // Set screen name.
	    t.setScreenName("DatePicker");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
	}

	@Override
	public void onStop()
	{
	    super.onStop();  // Call the superclass method first
	}
    
    /**
     * Resolves the shared managers, allocates the 7 weekday labels and the 6 by 7 cell buffers,
     * sets both calendars to today at midnight, and wires Apply and Cancel to
     * buttonOnClickListener.
     */
    public void onInitialization()
    {
		//Get a reference of the CycleManager class
    	m_CycleManagerInstance =  CycleManager.getSingletonObject();
    	//Get a reference of the FontManager class
    	m_FontManagerInstance = FontManager.getSingletonObject();
    	//Get a reference of resource
		m_res = getResources();
		
		//Memory will be allocated
    	m_txtWeek = new TextView[7];
    	m_pBtnDay = new Button[6][7];
    	m_monthBuffer = new int[6][7];
    	m_YearBuffer = new int[6][7];
    	m_CurrentMonthDateBuffer = new boolean[6][7];
    	// Calendar MONTH values 0 to 11 index this array directly.
    	m_monthName = new DateFormatSymbols().getShortMonths(); //Returns array of names of the abbreviated months of the year
    	// Locale.US fixes the calendar's own first day of week, but the grid does not read it.
    	// Column order comes from CycleManager's getWeekStartMonday instead.
    	m_CalendarDateTime = Calendar.getInstance(Locale.US); //get system current date and the locale should be US
    	m_CalendarDateTime.set(Calendar.HOUR_OF_DAY, 0); //Set hour of the day to 0
    	m_CalendarDateTime.set(Calendar.MINUTE, 0); //Set minute to 0
    	m_CalendarDateTime.set(Calendar.SECOND, 0); //Set second to 0
    	m_CalendarDateTime.set(Calendar.MILLISECOND, 0); //Set milli second to 0
    	
    	// A separate instance from the displayed month, so changing the month moves the selection
    	// only where displayNextMonth and displayPreviousMonth set it explicitly.
    	m_SelectedDate = Calendar.getInstance(Locale.US); //get system current date and the locale should be US
    	m_SelectedDate.set(Calendar.HOUR_OF_DAY, 0); //Set hour of the day to 0
    	m_SelectedDate.set(Calendar.MINUTE, 0); //Set minute to 0
    	m_SelectedDate.set(Calendar.SECOND, 0); //Set second to 0
    	m_SelectedDate.set(Calendar.MILLISECOND, 0); //Set milli second to 0
    	
    	//Adding custom fonts
    	TextView textViewHeader = (TextView)findViewById(R.id.txt_date_picker_header);
    	textViewHeader.setTypeface(m_FontManagerInstance.getCustomFont(this, 1));
    
    	m_ButtonApply =(ImageView)findViewById(R.id.but_yes);
    	m_ButtonApply.setOnClickListener(buttonOnClickListener);
    	
    	m_ButtonCancel = (ImageView)findViewById(R.id.but_no);
    	m_ButtonCancel.setOnClickListener(buttonOnClickListener);
    }
    
    /**
     * Shows the displayed month's short name and year in the header and wires the arrow buttons to
     * the month-change methods; always returns true.
     */
    public boolean initMonthYear()
    {
    	
    	m_txtMonth = (TextView)findViewById(R.id.txt_month);
    	m_txtMonth.setText(m_monthName[m_CalendarDateTime.get(Calendar.MONTH)]);
    	
    	//Adding custom fonts
    	m_txtMonth.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
    	
        m_txtYear = (TextView)findViewById(R.id.txt_year);
        m_txtYear.setText(Integer.toString(m_CalendarDateTime.get(Calendar.YEAR)));
        
      //Adding custom fonts
    	m_txtYear.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
    	
    	Button btnPrevMonth = (Button)findViewById(R.id.btn_prev_month);

    	Button btnNextMonth = (Button)findViewById(R.id.btn_next_month);
    	btnNextMonth.setOnClickListener(btnNextMonthOnClickListener);
    	btnPrevMonth.setOnClickListener(btnPrevMonthOnClickListener);
    	return true;
    }
    
    /**
     * Adds one row to liVLayout with seven centred labels. A weight sum of 7 with weight 1.0 per
     * label gives each label a seventh of the width. displayCalMonthView sets the label text.
     */
    public boolean initWeekDay()
    {
    	LinearLayout layoutVertical = (LinearLayout)findViewById(R.id.liVLayout);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1.0f);
		LinearLayout rowLayout=new LinearLayout(this);
		rowLayout.setWeightSum(7);
		layoutVertical.addView(rowLayout, param);

    	//Week day initialisation
    	for(int i =0; i < 7 ; i++)
		{
    		m_txtWeek[i] = new TextView(this);
    		m_txtWeek[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.calendar_week_text_size));
    		
  	    	m_txtWeek[i].setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
    		
    		m_txtWeek[i].setTextColor(Color.parseColor("#121212"));
			m_txtWeek[i].setGravity(Gravity.CENTER); 
			rowLayout.addView(m_txtWeek[i], param);

		}
 	    rowLayout.setPadding(0,(int)getResources().getDimension(R.dimen.date_picker_calendar_row_padding), 0, (int)getResources().getDimension(R.dimen.date_picker_calendar_row_padding));
    	return true;
    }
    
    /**
     * Builds six rows of seven buttons below the weekday row. The 42 cells fit the widest month:
     * at most 6 padding days plus 31 days is 37. Each button uses this activity as its click and
     * touch listener, so a tap selects a date and a swipe changes the month.
     */
    public boolean initDay()
    {
    	LinearLayout layoutVertical = (LinearLayout)findViewById(R.id.liVLayout);
    	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1.0f);
    	
    	for(int i =0; i < 6 ; i++)
    	{
    		LinearLayout rowLayout=new LinearLayout(this);
    		rowLayout.setWeightSum(7);
    		layoutVertical.addView(rowLayout, param);

    		//Day button initialisation
	    	for(int j =0; j < 7 ; j++)
			{
	    		m_pBtnDay[i][j] = new Button(this);
	    		m_pBtnDay[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.calendar_but_text_size));
	    		m_pBtnDay[i][j].setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
				m_pBtnDay[i][j].setPadding(0, (int)getResources().getDimension(R.dimen.calendar_but_padding), 0,0);
				rowLayout.addView(m_pBtnDay[i][j], param);
				m_pBtnDay[i][j].setOnClickListener(this);
				m_pBtnDay[i][j].setOnTouchListener(this);
				// The tag is the only link from a clicked button back to its buffer indices.
				m_pBtnDay[i][j].setTag(new RowColPosition(i, j));
				if(i==0)
					rowLayout.setPadding(0,(int)getResources().getDimension(R.dimen.calendar_row_padding), 0, (int)getResources().getDimension(R.dimen.calendar_row_padding));
				else				
					rowLayout.setPadding(0,0, 0, (int)getResources().getDimension(R.dimen.calendar_row_padding));
			}
    	}
    	return true;
    }

    /**
     * The arrow buttons share the swipe paths: the next arrow and a right-to-left swipe both end
     * in displayNextMonth.
     */
    View.OnClickListener btnNextMonthOnClickListener = new View.OnClickListener() 
    {
    	@Override
        public void onClick(View v)
        {
            displayNextMonth();
        }
    };
    
    View.OnClickListener btnPrevMonthOnClickListener = new View.OnClickListener() 
    {
		@Override
    	public void onClick(View v)
    	{
			displayPreviousMonth();
    	}
    };
        
    /**
     * Starts the flip, then advances m_CalendarDateTime one month and moves the selection to day 1
     * before redrawing, so the highlight lands on the new month's first cell. Calendar.add clamps
     * the day, for example 31 January 2020 becomes 29 February, but only year and month are read
     * afterwards. December plus one gives January of the next year.
     */
    public void displayNextMonth()
    {
    	ViewFlipper vf = (ViewFlipper)findViewById(R.id.flipview);
    	// The animations have to be set before showNext for this flip to use them.
    	vf.setInAnimation(inFromRightAnimation());
        vf.setOutAnimation(outToLeftAnimation());
    	vf.showNext(); //Flip to next month
    	
    	m_CalendarDateTime.add(Calendar.MONTH, 1); //Add one month to the current date
    	// set keeps the zeroed time fields from onInitialization, so only the date part changes.
    	m_SelectedDate.set(m_CalendarDateTime.get(Calendar.YEAR), m_CalendarDateTime.get(Calendar.MONTH), 1);
    	displayCalMonthView(); //Display current calendar month
    	m_txtMonth.setText(m_monthName[m_CalendarDateTime.get(Calendar.MONTH)]);
        m_txtYear.setText(Integer.toString(m_CalendarDateTime.get(Calendar.YEAR)));
    }
    
   
    /**
     * Mirror of displayNextMonth: the view slides in from the left and the month steps back one,
     * with January going to December of the previous year.
     */
    public void displayPreviousMonth()
    {
    	ViewFlipper vf = (ViewFlipper)findViewById(R.id.flipview);
    	vf.setInAnimation(inFromLeftAnimation());
        vf.setOutAnimation(outToRightAnimation());
     	vf.showPrevious(); //Flip to previous calendar month 
    	
    	
    	m_CalendarDateTime.add(Calendar.MONTH, -1); //Remove one month from the current date
    	m_SelectedDate.set(m_CalendarDateTime.get(Calendar.YEAR), m_CalendarDateTime.get(Calendar.MONTH), 1);
    	displayCalMonthView();
    	m_txtMonth.setText(m_monthName[m_CalendarDateTime.get(Calendar.MONTH)]);
        m_txtYear.setText(Integer.toString(m_CalendarDateTime.get(Calendar.YEAR)));
    }
	
    /**
     * Fills every cell: leading padding from the previous month, then days 1 to nMaxDay, then next
     * month days counting from 1. Highlights the cell of m_SelectedDate, which is today at start
     * and day 1 after a month change.
     */
    public boolean displayCalMonthView() //display current calendar month
    {
    	
    	// Clear both buffers so no value from the previous month survives; every cell is refilled
    	// below.
    	for(int i =0; i < 6 ; i++)
    	{
    		for(int j =0; j < 7 ; j++)
			{
    			m_monthBuffer[i][j] = -1;
    			m_YearBuffer[i][j] = -1;
			}
    	}
    	
    	// The labels follow the same week-start flag as the cell layout below, so the headers and
    	// columns stay aligned.
    	for(int i =0; i < 7 ; i++)
		{
    		String []name_of_week;
    		if(CycleManager.getSingletonObject().getWeekStartMonday())
    			name_of_week=getResources().getStringArray(R.array.name_of_week1);
    		else
    			name_of_week=getResources().getStringArray(R.array.name_of_week2);
    			
    		m_txtWeek[i].setText(name_of_week[i]);	
		}
    	
    	Calendar calendarFirstDay = Calendar.getInstance(Locale.US); //get system current date and the locale should be US
    	// Day 1 of the displayed month. Its DAY_OF_WEEK (Sunday 1 to Saturday 7) decides how many
    	// previous-month cells lead row 0.
    	calendarFirstDay.set(m_CalendarDateTime.get(Calendar.YEAR), m_CalendarDateTime.get(Calendar.MONTH), 1); //set first date of the month
    	
    	boolean weekStartMonday =  CycleManager.getSingletonObject().getWeekStartMonday();

        int firstDayWeekDay = calendarFirstDay.get(Calendar.DAY_OF_WEEK);
        // nWeekDay is the weekday of the last column. The offsets turn DAY_OF_WEEK into a padding
        // count: with a Monday start, day 1 on Wednesday (4) gives 4 - 2 = 2 padding cells; with a
        // Sunday start it gives 4 - 1 = 3.
        final int nWeekDay = (weekStartMonday ? Calendar.SUNDAY : Calendar.SATURDAY);
        final int weekdayoffset1 = (weekStartMonday ? 2 : 1);
        final int weekdayoffset2 = (weekStartMonday ? 3 : 2);
    	
    	int nMaxDay =calendarFirstDay.getActualMaximum(Calendar.DAY_OF_MONTH); //get currentMonth's maximum date(eg 30,28,29)
    	
    	// Month minus one is -1 in January; the lenient Calendar resolves it to December of the
    	// previous year, whose maximum is 31.
    	calendarFirstDay.set(m_CalendarDateTime.get(Calendar.YEAR), m_CalendarDateTime.get(Calendar.MONTH)-1,1); //last month
    	int nLastMonthMaxDay = calendarFirstDay.getActualMaximum(Calendar.DAY_OF_MONTH);
    	
    	// iDisplayBtnCount counts days of the displayed month placed so far, and iDisplayBtnCount1
    	// counts the next-month days after them.
    	int iDisplayBtnCount=0,iDisplayBtnCount1=0;
    	for(int i =0; i < 6 ; i++)
			for(int j =0; j < 7 ; j++)
		    {
    			int dayToDisplay;
    			// This branch covers a Monday-start week whose month begins on Sunday. There
    			// firstDayWeekDay - weekdayoffset1 is 1 - 2 = -1, so the next branch would add no
    			// padding. Columns 0 to 5 show the last six days, 24 to 29 for a 29-day previous
    			// month, and day 1 lands in column 6.
    			if(firstDayWeekDay==nWeekDay && i==0 && j<6)
    			{
    				//last month
    				m_pBtnDay[i][j].setTextColor(Color.parseColor("#D3D3D3"));
    				m_pBtnDay[i][j].setText(Integer.toString((nLastMonthMaxDay+j)-5));
					m_pBtnDay[i][j].setEnabled(true);
					m_pBtnDay[i][j].setVisibility(View.VISIBLE);
		    		m_monthBuffer[i][j] = m_CalendarDateTime.get(Calendar.MONTH)-1;
		    		m_YearBuffer[i][j] = m_CalendarDateTime.get(Calendar.YEAR);
		    		dayToDisplay=(nLastMonthMaxDay+j)-5;
		    		m_CurrentMonthDateBuffer[i][j]=false;
    			}
    			else if(i==0 && j<firstDayWeekDay-weekdayoffset1)
    			{
    				//last month
    				m_pBtnDay[i][j].setTextColor(Color.parseColor("#D3D3D3"));
    				// The previous month's tail is nLastMonthMaxDay - firstDayWeekDay + j +
    				// weekdayoffset2. With a Sunday start, day 1 on Wednesday (4) and a 31-day
    				// previous month, columns 0 to 2 show 29, 30 and 31.
    				m_pBtnDay[i][j].setText(Integer.toString(nLastMonthMaxDay -firstDayWeekDay+j+weekdayoffset2));
					m_pBtnDay[i][j].setEnabled(true);
					m_pBtnDay[i][j].setVisibility(View.VISIBLE);
					m_monthBuffer[i][j] = m_CalendarDateTime.get(Calendar.MONTH)-1;
		    		m_YearBuffer[i][j] = m_CalendarDateTime.get(Calendar.YEAR);
		    		dayToDisplay=nLastMonthMaxDay -firstDayWeekDay+j+weekdayoffset2;
		    		m_CurrentMonthDateBuffer[i][j]=false;
    			}
		    	else if(iDisplayBtnCount > nMaxDay - 1)
		    	{
		    		//next month
		    		m_pBtnDay[i][j].setTextColor(Color.parseColor("#D3D3D3"));
		    		// Once all nMaxDay days are placed, every remaining cell counts the next month
		    		// from 1. Month plus one is 12 in December, which the lenient Calendar reads
		    		// as January of the next year.
		    		iDisplayBtnCount1++;
					m_pBtnDay[i][j].setText(Integer.toString(iDisplayBtnCount1));
					m_pBtnDay[i][j].setEnabled(true);
					m_pBtnDay[i][j].setVisibility(View.VISIBLE);
		    		m_monthBuffer[i][j] = m_CalendarDateTime.get(Calendar.MONTH)+1;
		    		m_YearBuffer[i][j] = m_CalendarDateTime.get(Calendar.YEAR);
		    		dayToDisplay=iDisplayBtnCount1;
		    		m_CurrentMonthDateBuffer[i][j]=false;
		    	}
		    	else
		    	{
		    		// Days of the displayed month are drawn black and flagged true in
		    		// m_CurrentMonthDateBuffer.
		    		m_pBtnDay[i][j].setTextColor(Color.parseColor("#000000")); //Black
		    		iDisplayBtnCount++;
					m_pBtnDay[i][j].setText(Integer.toString(iDisplayBtnCount));
					m_pBtnDay[i][j].setEnabled(true);
					m_pBtnDay[i][j].setVisibility(View.VISIBLE);
					m_monthBuffer[i][j] = m_CalendarDateTime.get(Calendar.MONTH);
		    		m_YearBuffer[i][j] = m_CalendarDateTime.get(Calendar.YEAR);
		    		dayToDisplay=iDisplayBtnCount;
		    		m_CurrentMonthDateBuffer[i][j]=true;
		    	}
		    	// Each cell first gets the blank background, so a highlight from the previous
		    	// month cannot survive the redraw.
		    	m_pBtnDay[i][j].setBackgroundResource(R.drawable.bitmap_blank);	
		    	Calendar cal = Calendar.getInstance();
		    	boolean bToHighLight=false;
		    	Date currentDateHiLght = new Date();
		    	int iDayToHighLight=currentDateHiLght.getDate();		    	 	  
		    	// The cell holding m_SelectedDate is highlighted; the lenient Calendar resolves the
		    	// month of padding cells, so each date matches only one cell.
		    	cal.clear();
		    	cal.set(m_YearBuffer[i][j], m_monthBuffer[i][j], dayToDisplay);
		    	if(cal.get(Calendar.YEAR)==m_SelectedDate.get(Calendar.YEAR) && cal.get(Calendar.MONTH)==m_SelectedDate.get(Calendar.MONTH)
		    			&& cal.get(Calendar.DAY_OF_MONTH)==m_SelectedDate.get(Calendar.DAY_OF_MONTH))
		    	{
		    			//highlight the selected date
		    			bToHighLight=true;
		    			// Record the highlighted cell so the next tap can clear it. If no cell
		    			// matches, the earlier values stay.
		    			m_iPrevSelectedDayRow=i;
						m_iPrevSelectedDayCol=j;
		    	}
				if(bToHighLight)
				{
					m_pBtnDay[i][j].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
					m_pBtnDay[i][j].setTextColor(Color.WHITE);
				}
		    }
    	return true;
    }
    /**
     * Handles a tap on a day cell. It moves m_SelectedDate to the cell's date and moves the
     * highlight from the previous cell to this one, without changing the displayed month.
     */
    @Override
    public void onClick(View v) 
	{
    	
    	Button buttonSelected =(Button)v;
    	m_pRowCol=(RowColPosition)buttonSelected.getTag();
    	// The year comes from the displayed month and the month from the cell buffer. A padding
    	// cell's -1 or 12 therefore rolls into the adjacent year through Calendar leniency. The
    	// day is parsed back from the button text.
    	m_SelectedDate.set(m_CalendarDateTime.get(Calendar.YEAR),m_monthBuffer[m_pRowCol.m_rowPosition][m_pRowCol.m_colPosition], Integer.valueOf(buttonSelected.getText().toString()));
    	m_SelectedDate.set(Calendar.HOUR_OF_DAY, 0);
    	m_SelectedDate.set(Calendar.MINUTE, 0);
    	m_SelectedDate.set(Calendar.SECOND, 0);
    	m_SelectedDate.set(Calendar.MILLISECOND, 0);
    	
    	// Clearing the old highlight uses the indices recorded by the last redraw or tap. Padding
    	// cells go back to grey text and days of the displayed month to dark text.
    	m_pBtnDay[m_iPrevSelectedDayRow][m_iPrevSelectedDayCol].setBackgroundResource(R.drawable.bitmap_blank);
    	
    	if(m_CurrentMonthDateBuffer[m_iPrevSelectedDayRow][m_iPrevSelectedDayCol]==false)
    		m_pBtnDay[m_iPrevSelectedDayRow][m_iPrevSelectedDayCol].setTextColor(Color.parseColor("#D3D3D3"));
    	else
    		m_pBtnDay[m_iPrevSelectedDayRow][m_iPrevSelectedDayCol].setTextColor(Color.parseColor("#121212"));
    	
    	m_pBtnDay[m_pRowCol.m_rowPosition][m_pRowCol.m_colPosition].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
		m_pBtnDay[m_pRowCol.m_rowPosition][m_pRowCol.m_colPosition].setTextColor(Color.WHITE);
		m_iPrevSelectedDayRow=m_pRowCol.m_rowPosition;
		m_iPrevSelectedDayCol=m_pRowCol.m_colPosition;
	}
    /**
     * Row and column of one day button, stored as its tag when the grid is built.
     */
    class RowColPosition
    {
    	private int m_rowPosition;
    	private int m_colPosition;
    	
    	RowColPosition(int iRowPos,int iColPos)
    	{
    		m_rowPosition=iRowPos;
    		m_colPosition=iColPos;
    	}
    }
    /**
     * Routes the Apply and Cancel buttons by view id. Apply acts only when CycleManager's trigger
     * is "DatePickerTriggerHistory"; in any other mode the tap does nothing.
     */
    View.OnClickListener buttonOnClickListener = new View.OnClickListener()
	{
		public void onClick(View v) 
		{	
		if (v.getId() == m_ButtonApply.getId())
		{
			
			if(m_CycleManagerInstance.getDatePickerTriggerActivity().equals("DatePickerTriggerHistory"))
			{
				// Set before any branch, so every later onPause in this session calls
				// setShowPassword(false), including the pause from finish or from opening the FAQ
				// page.
				m_CycleManagerInstance.setBackPressed(true);
			
				// The dialog is built on every Apply, but only statuses 0, 3 and 5 fill and show
				// it.
				final Dialog addnew_hist_dialog = new Dialog(DatePickerActivity.this);
				addnew_hist_dialog.getWindow();
				addnew_hist_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				addnew_hist_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				Context mContext = getApplicationContext();  
		        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);  
		        View layout = inflater.inflate(R.layout.custom_dialog1, (ViewGroup) findViewById(R.id.layout_custom_dialog1));

		        // The midnight-aligned date is what gets checked and stored. selected_date is the
		        // same date as dd-MMM-yyyy in the default locale and is used only in dialog text.
		        final Date dtSelDate = m_SelectedDate.getTime();
		        SimpleDateFormat sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		        String selected_date = sdFormatter.format(dtSelDate);
				// Values other than 0 to 5 match no branch and leave the screen unchanged.
				final int TRACKING_STATUS = m_CycleManagerInstance.isDateOkForHistory(dtSelDate);
				//Statuses 1, 2 and 4 accept the date, the others show a dialog
				if((TRACKING_STATUS == 1)||(TRACKING_STATUS == 2)||(TRACKING_STATUS == 4))
				{
					boolean bHistoryOk=false;					
					// When setHistoryDate returns false, nothing is written and the activity stays
					// open.
					bHistoryOk = m_CycleManagerInstance.setHistoryDate(dtSelDate,1,DatePickerActivity.this);
					if(bHistoryOk)
					{
						// Marks the cycle data modified and stamps it with the current time. It
						// then calls each write method for settings, history date, end date, both
						// sync statuses, the delete buffer and the timestamp before closing.
						m_CycleManagerInstance.setIsCycleModified(true);
						m_CycleManagerInstance.setCycleDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
						m_CycleManagerInstance.openBackupPage(DatePickerActivity.this);
			    		m_CycleManagerInstance.writeSettingsToFile(DatePickerActivity.this);
						m_CycleManagerInstance.writeHistoryDateToFile(DatePickerActivity.this);
						m_CycleManagerInstance.writeEndDateToFile(DatePickerActivity.this);
						m_CycleManagerInstance.writeHistDtSyncStatus(DatePickerActivity.this);
						m_CycleManagerInstance.writeEndDtSyncStatus(DatePickerActivity.this);
						m_CycleManagerInstance.writeDelDateBuffer(DatePickerActivity.this);	
			    		m_CycleManagerInstance.writeTimeStampToFile(DatePickerActivity.this);
			    		finish();
			    	}
		        }
				else if(TRACKING_STATUS == 0)
				{
					// Status 0 shows an error dialog naming the selected date. Html.fromHtml turns
					// the <br> in the description into a line break, and OK only dismisses.
					TextView txt_title_msg_error =(TextView)layout.findViewById(R.id.txt_title_msg);	
					txt_title_msg_error.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 1));
					TextView addnew_hist_dialog_desc = (TextView)layout.findViewById(R.id.txt_dialog_desc);
					addnew_hist_dialog_desc.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 2));
					String addhist_dialog_desc_text=m_res.getString(R.string.incorrect_start_date_dialog_desc1)+" "+selected_date+m_res.getString(R.string.punctuation_name_dot)+"<br>"+m_res.getString(R.string.incorrect_start_date_dialog_desc3);
					addnew_hist_dialog_desc.setText(Html.fromHtml(addhist_dialog_desc_text));
					txt_title_msg_error.setText(m_res.getString(R.string.hist_incorrect_start_date_dialog_title_text));
							
					final Button btnOk = (Button)layout.findViewById(R.id.btn_positive);
					btnOk.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 2));
					// The negative button is restyled as a help button that leads to the FAQ page.
					final Button btnFaq = (Button)layout.findViewById(R.id.btn_negative);
					btnFaq.setBackgroundResource(R.drawable.but_help_selector);
				
					addnew_hist_dialog.setContentView(layout);
					addnew_hist_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					addnew_hist_dialog.getWindow().setGravity(Gravity.BOTTOM);
					addnew_hist_dialog.setCanceledOnTouchOutside(false);
					addnew_hist_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					addnew_hist_dialog.show();		
							
					btnOk.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							addnew_hist_dialog.dismiss();
						}
					});
					// Help dismisses the dialog and sets m_DatePickerNavigated so onResume uses
					// the return transition. It then starts FAQActivity with a "slide_in_left"
					// animation extra.
					btnFaq.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							addnew_hist_dialog.dismiss();
							m_DatePickerNavigated = true;
							Intent intent = new Intent(DatePickerActivity.this, FAQActivity.class);
							Bundle extras = new Bundle();//create bundle instance		
							extras.putString("SelectedAnimation","slide_in_left");
							intent.putExtras(extras);
							startActivity(intent);
						}
					});
						
				}
				else if(TRACKING_STATUS == 3)
				{
					// Status 3 reuses the same layout with fixed title and description text and
					// the same OK and help behaviour.
					TextView txt_title_msg_error =(TextView)layout.findViewById(R.id.txt_title_msg);	
					txt_title_msg_error.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 1));
					TextView addnew_hist_dialog_desc = (TextView)layout.findViewById(R.id.txt_dialog_desc);
					addnew_hist_dialog_desc.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 2));
					addnew_hist_dialog_desc.setText(m_res.getString(R.string.addhist_dialog_desc_text2));
					txt_title_msg_error.setText(m_res.getString(R.string.addhist_dialog_title_text2));
								
					final Button btnOk = (Button)layout.findViewById(R.id.btn_positive);
					btnOk.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 2));
					final Button btnFaq = (Button)layout.findViewById(R.id.btn_negative);
					btnFaq.setBackgroundResource(R.drawable.but_help_selector);
					
					addnew_hist_dialog.setContentView(layout);
					addnew_hist_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					addnew_hist_dialog.getWindow().setGravity(Gravity.BOTTOM);
					addnew_hist_dialog.setCanceledOnTouchOutside(false);
					addnew_hist_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					addnew_hist_dialog.show();		
						
					btnOk.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							addnew_hist_dialog.dismiss();
						}
					});
					btnFaq.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							addnew_hist_dialog.dismiss();
							m_DatePickerNavigated = true;
							Intent intent = new Intent(DatePickerActivity.this, FAQActivity.class);
							Bundle extras = new Bundle();//create bundle instance		
							extras.putString("SelectedAnimation","slide_in_left");
							intent.putExtras(extras);
							startActivity(intent);
						}
					});
						
				}
				else if(TRACKING_STATUS==5)
				{	
					// Status 5 asks whether to use the date as an end date; only Yes changes any
					// data.
					TextView txt_title_msg_error =(TextView)layout.findViewById(R.id.txt_title_msg);	
					txt_title_msg_error.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 1));
					txt_title_msg_error.setText(m_res.getString(R.string.calendar_monitoring_end_date_title_text));
					
					TextView addnew_hist_dialog_desc = (TextView)layout.findViewById(R.id.txt_dialog_desc);
					addnew_hist_dialog_desc.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 2));
					String addhist_dialog_desc_text=m_res.getString(R.string.calendar_monitoring_end_date_desc_text)+" "+selected_date+m_res.getString(R.string.punctuation_name_question);
					addnew_hist_dialog_desc.setText(Html.fromHtml(addhist_dialog_desc_text));						
							
					final Button btnYes = (Button)layout.findViewById(R.id.btn_positive);
					btnYes.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 2));
					final Button btnNo = (Button)layout.findViewById(R.id.btn_negative);
					btnNo.setTypeface(m_FontManagerInstance.getCustomFont(DatePickerActivity.this, 2));
						
			    	addnew_hist_dialog.setContentView(layout);
					addnew_hist_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					addnew_hist_dialog.getWindow().setGravity(Gravity.BOTTOM);
					addnew_hist_dialog.setCanceledOnTouchOutside(false);
					addnew_hist_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					addnew_hist_dialog.show();		
					btnYes.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							addnew_hist_dialog.dismiss();
							m_CycleManagerInstance.setIsCycleModified(true);
							// Yes stores dtSelDate as the end date and recalculates the average
							// flow length. It then writes a smaller set than the history path:
							// settings, end date, its sync status and the timestamp.
							m_CycleManagerInstance.setEndDate(dtSelDate, 1);
							m_CycleManagerInstance.calculateAverageFlowLength();
							m_CycleManagerInstance.setIsCycleModified(true);
							m_CycleManagerInstance.setCycleDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
							m_CycleManagerInstance.openBackupPage(DatePickerActivity.this);
				    		m_CycleManagerInstance.writeSettingsToFile(DatePickerActivity.this);
				    		m_CycleManagerInstance.writeEndDateToFile(DatePickerActivity.this);
				    		m_CycleManagerInstance.writeEndDtSyncStatus(DatePickerActivity.this);
				    		m_CycleManagerInstance.writeTimeStampToFile(DatePickerActivity.this);
				    		finish();
						}
					});
					btnNo.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							addnew_hist_dialog.dismiss();

						}
					});
				}
					
			}
		}
		else if(v.getId()==m_ButtonCancel.getId())
		{
			//Exit
			onExit();
		}		
	}
};		    
	/**
	 * Detects a horizontal swipe on a day button and changes the month. Returning false passes the
	 * event on to the button, so its own touch handling, including click detection, still runs.
	 */
	public boolean onTouch(View v, MotionEvent event) 
	{			
		     // Coordinates are relative to the touched button, not to the grid.
		     if(event.getAction() == MotionEvent.ACTION_DOWN)
		     {
		         X1 = event.getX();
		         Y1 = event.getY();
		     }      
		     else if (event.getAction() == MotionEvent.ACTION_MOVE)
		     {
		         X2 = event.getX();
		         Y2 = event.getY();
		         
		         XDiff = X2-X1;
		         YDiff = Math.abs(Y2-Y1);
		         
		     }
		     else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
		     {
		    	 
		    	 // The deltas come from the last ACTION_MOVE position, not from the up or cancel
		    	 // event itself.
		    	 XDiff = X2-X1;
		         YDiff = Math.abs(Y2-Y1);
		         // Positive XDiff means the finger moved right and shows the previous month; zero
		         // or negative goes to the next-month branch. Math.abs(X2) > 0 rejects a plain
		         // tap, where no move set X2 and XDiff equals -X1. Both directions also need a
		         // move beyond the horizontal distance dimension with vertical drift under the
		         // vertical one.
		         if(XDiff>0)//swype from left to right
		         {
		        	 //Left to Right Swipe Action
		             if ( Math.abs(X2) > 0 && Math.abs(XDiff) >  getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance)
		            		 && YDiff<getResources().getDimension(R.dimen.calendar_swipe_vertical_distance))
		             {
		                 //display previous month
		                 displayPreviousMonth();
		             }
		         }
		         else
		         {
		        	 //Right to left swipe action
		             if (Math.abs(X2)>0 && Math.abs(XDiff) > getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance)
		            		 && YDiff<getResources().getDimension(R.dimen.calendar_swipe_vertical_distance)) 
		             {                 
		                 displayNextMonth();
		             }                  
		         }
		         // Reset everything so the next gesture cannot reuse a stale X2 from an earlier
		         // move.
		         Y1=0;X1=0;Y2=0;X2=0;YDiff=0;XDiff=0;
		     }
		     return false;
	} 
	/**
	 * Flips the ViewFlipper right to left with displayNextMonth's animations, but leaves the
	 * displayed month and the grid unchanged.
	 */
	public void showRightLeftAnimation()
	{
		//RIGHT TO LEFT
		ViewFlipper vf = (ViewFlipper)findViewById(R.id.flipview);
        vf.setInAnimation(inFromRightAnimation());
        vf.setOutAnimation(outToLeftAnimation());
        vf.showNext();
	}
	
	/**
	 * Flips left to right with displayPreviousMonth's animations, also without touching the month
	 * or the grid.
	 */
	public void showLeftRightAnimation()
	{
		//LEFT TO RIGHT
		ViewFlipper vf = (ViewFlipper)findViewById(R.id.flipview);
		vf.setInAnimation(inFromLeftAnimation());
		vf.setOutAnimation(outToRightAnimation());
		vf.showPrevious();
	}
	/**
	 * Slides from one parent width to the right into place over 300 ms, speeding up; each call
	 * builds a new Animation.
	 */
	public static Animation inFromRightAnimation() 
	{
	    Animation inFromRight = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	    inFromRight.setDuration(300);
	    inFromRight.setInterpolator(new AccelerateInterpolator());
	    return inFromRight;
	}

	/**
	 * Slides from place to one parent width to the left over 300 ms.
	 */
	public static Animation outToLeftAnimation()
	{
	    Animation outtoLeft = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
	            Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	    );
	    outtoLeft.setDuration(300);
	    outtoLeft.setInterpolator(new AccelerateInterpolator());
	    return outtoLeft;
	}

	/**
	 * Slides from one parent width to the left into place over 300 ms.
	 */
	public static Animation inFromLeftAnimation()
	{
	    Animation inFromLeft = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	            Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	    );
	    inFromLeft.setDuration(300);
	    inFromLeft.setInterpolator(new AccelerateInterpolator());
	    return inFromLeft;
	}
	
	/**
	 * Slides from place to one parent width to the right over 300 ms.
	 */
	public static Animation outToRightAnimation()
	{
		Animation outtoRight = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  1.0f,
	            Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	    );
	    outtoRight.setDuration(300);
	    outtoRight.setInterpolator(new AccelerateInterpolator());
	    return outtoRight;
	}
	/**
	 * Clears the sub-page flag, then passes the inverse of the back-pressed flag to
	 * setShowPassword. Exits through onExit or history Apply give false; any other pause gives
	 * true.
	 */
	@Override
	public void onPause()
	{
			super.onPause();			
			m_CycleManagerInstance.setIsSubPageNavigate(false);
			if(m_CycleManagerInstance.getBackPressed())
			{
				m_CycleManagerInstance.setShowPassword(false);
			}
			else
			{
				m_CycleManagerInstance.setShowPassword(true);
			}
			// While getAppLockString returns a non-empty string, the activity finishes on every
			// pause, including the one caused by opening the FAQ page.
			if(!m_CycleManagerInstance.getAppLockString().equals(""))
				finish();
	}
	
	/**
	 * Back behaves exactly like the Cancel button.
	 */
	@Override
	public void onBackPressed() 
	{
		onExit();
	}
	
	/**
	 * The back-pressed flag is set before finish so that the onPause that follows calls
	 * setShowPassword(false).
	 */
	public void onExit()
	{
		m_CycleManagerInstance.setBackPressed(true);
	    finish();
	}	
}
