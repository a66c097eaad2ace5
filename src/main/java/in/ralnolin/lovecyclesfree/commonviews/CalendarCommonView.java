/*
 * Shows a six-by-seven month grid of day buttons for picking one date, where a numeric mode
 * decides which days are enabled. setup must run first. It stores the listener and mode, builds
 * the arrays and the displayed month, then adds the header, a weekday label row and the button
 * rows, and finally fills the grid through refreshDays. refreshDays writes each cell's day number,
 * month and year into parallel arrays and hands the cell to a mode-specific styler that enables or
 * greys it by comparing its date with today. A click on a cell builds selectedCalendar from those
 * arrays and notifies the listener, while the header arrows and horizontal swipes move
 * displayedCalendar by one month and refill the grid.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import listeners.DateSelectionListener;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the single click and touch listener for the header arrows and for every day button, so
 * onClick tells the sources apart by view id and by the CellTag on buttons.
 */
public class CalendarCommonView extends RelativeLayout implements View.OnClickListener,View.OnTouchListener
{
	/**
	 * Inflated with attachToRoot set, so LayoutInflater returns this view itself and lookups
	 * through it search this view's children.
	 */
	private View rootView;
	/**
	 * Either the date the user clicked or, in modes 0, 1 and 3, the cycle start passed to setup;
	 * null until one of those happens.
	 */
	private Calendar selectedCalendar=null;
	/**
	 * Only its year and month drive refreshDays; the month navigation methods shift it by one
	 * month at a time.
	 */
	private Calendar displayedCalendar;
	private TextView[] weekdayLabels;
	private Button[][] dayButtons;
	/**
	 * months, years and inCurrentMonth run parallel to dayButtons, holding for each cell the month
	 * and year its number belongs to; refreshDays resets the first two to -1 before refilling.
	 */
	private int[][] months;
	private int[][] years;
	private boolean[][] inCurrentMonth;
	/**
	 * Grid position of the highlighted cell, with -1 in both meaning no cell is highlighted.
	 */
	private int selectedRow=-1;
	private int selectedColumn=-1;
	/**
	 * Copied from selectedCalendar by refreshDays only in modes 0, 1 and 3; while it is null, a
	 * refresh highlights nothing.
	 */
	private Date selectedDate;
	private TextView yearView;
	private TextView monthView;
	private String[] monthNames;
	protected CycleTracker dataStore;
	private DateSelectionListener listener;
	private TypefaceManager typefaceProvider;
	/**
	 * Positions of the current gesture on a day button; all four are zeroed when the gesture ends,
	 * so a later tap with no move events still reads touchMoveX as 0.
	 */
	private float touchStartX=0F;
	private float touchMoveX=0F;
	private float touchStartY=0F;
	private float touchMoveY=0F;
	/**
	 * Picks the styler in styleCell (0-1 active day, 2-3 day range, 4 future day, others plain)
	 * and whether a selection is restored; -1 until setup runs.
	 */
	private int calendarMode=-1;
	/**
	 * Only inflates the layout; the grid arrays stay null until setup is called, so setup must
	 * precede refreshDays, clicks or navigation.
	 */
	public CalendarCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	/**
	 * Mode 4: a cell is black and enabled only when its date is not after todayMidnight and not
	 * earlier than 280 days before today; otherwise it is set to #D3D3D3 and disabled, and
	 * disabled buttons do not fire clicks.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private int styleFutureDay(int day, int row, int column)
	{
		dayButtons[row][column].setText(String.format("%s",Integer.toString(day)));
		dayButtons[row][column].setEnabled(true);
		dayButtons[row][column].setVisibility(View.VISIBLE);
		if(!isFutureDate(years[row][column],months[row][column],day) && isNotTooOld(years[row][column],months[row][column],day))
		{
			dayButtons[row][column].setTextColor(Color.parseColor("#000000"));
			dayButtons[row][column].setEnabled(true);
		}
		else
		{
			dayButtons[row][column].setTextColor(Color.parseColor("#D3D3D3"));
			dayButtons[row][column].setEnabled(false);
		}
		return day;
	}
	
	/**
	 * Routes one cell to the styler for displayMode. Each styler sets the text, makes the button
	 * visible and chooses its colour and enabled state; the return value is just the day passed
	 * in.
	 */
	private int styleCell(int displayMode,int row, int column,int day)
	{
		switch(displayMode)
		{
		case 0:
			styleActiveDay(day,row,column);
			break;
		case 1:
			styleActiveDay(day,row,column);
			break;
		case 2:
			styleDayRange(day,row,column);
			break;
		case 3:
			styleDayRange(day,row,column);
			break;
		case 4:
			styleFutureDay(day,row,column);
			break;
		// Any other mode, including -1, shows every day as an enabled black button with no date
		// limits.
		default:
			dayButtons[row][column].setTextColor(Color.parseColor("#000000"));
			dayButtons[row][column].setText(String.format("%s",Integer.toString(day)));
			dayButtons[row][column].setEnabled(true);
			dayButtons[row][column].setVisibility(View.VISIBLE);
			break;
		}
		return day;
	}
	
	/**
	 * Modes 2 and 3: enables days from today's midnight up to 280 days ahead; a day earlier than
	 * today or beyond that limit is greyed and disabled.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private int styleDayRange(int day, int row, int column)
	{
		dayButtons[row][column].setText(String.format("%s",Integer.toString(day)));
		dayButtons[row][column].setEnabled(true);
		dayButtons[row][column].setVisibility(View.VISIBLE);
		if(!isBeforeToday(years[row][column],months[row][column],day) && !isAfterMaxDate(years[row][column],months[row][column],day))
		{
			dayButtons[row][column].setTextColor(Color.parseColor("#000000"));
			dayButtons[row][column].setEnabled(true);
		}
		else
		{
			dayButtons[row][column].setTextColor(Color.parseColor("#D3D3D3"));
			dayButtons[row][column].setEnabled(false);
		}
		return day;
	}
	
	/**
	 * Modes 0 and 1: a day is enabled only when it lies outside isRecentDay's window, is not after
	 * today, and falls after the point 288 days back. The enabled span therefore runs from about
	 * 288 days ago up to the start of the recent week.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private int styleActiveDay(int day, int row, int column)
	{
		String activeKid=PreferenceUtils.getString(getContext(),"ActiveAccount","");
		CycleTracker appSettings=CycleTracker.getInstance(getContext());
		appSettings.getStartAndEndDates(getContext(),activeKid);
		dayButtons[row][column].setText(String.format("%s",Integer.toString(day)));
		dayButtons[row][column].setEnabled(true);
		dayButtons[row][column].setVisibility(View.VISIBLE);
		if(!isRecentDay(years[row][column],months[row][column],day) 
				&& !isFutureDate(years[row][column],months[row][column],day) && isWithinPastWindow(years[row][column],months[row][column],day))
		{
			dayButtons[row][column].setTextColor(Color.parseColor("#000000"));
			dayButtons[row][column].setEnabled(true);
		}
		else
		{
			dayButtons[row][column].setTextColor(Color.parseColor("#D3D3D3"));
			dayButtons[row][column].setEnabled(false);
		}
		return day;
	}
	
	/**
	 * Run from onFinishInflate: binds dataStore to the CycleTracker instance and reads the
	 * "StartDate" list for the account id stored under the ActiveAccount preference.
	 */
	@SuppressWarnings("unchecked")
	private void loadStartDates()
	{
		dataStore=CycleTracker.getInstance(getContext());
		String activeAccount=PreferenceUtils.getString(getContext(),"ActiveAccount","");
		List<Date> startDates=(List<Date>)dataStore.getStartAndEndDates(getContext(),activeAccount).get("StartDate");
	}
	
	/**
	 * Set as the tag of each day button so onClick can map the clicked button back to its row and
	 * column in the parallel arrays.
	 */
	private class CellTag
	{
		private int row;
		private int column;

		CellTag(int row,int column)
		{
			this.row=row;
			this.column=column;
		}
	}
	/**
	 * Inflates calendar_common_view straight into this RelativeLayout and caches the
	 * TypefaceManager used for the header, labels and buttons.
	 */
	private void inflateLayout(Context context)
	{
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typefaceProvider=TypefaceManager.getInstance();
		rootView=inflater.inflate(R.layout.calendar_common_view, this,true);
	}
	
	/**
	 * True when the date is on or after the moment 280 days before today. calendar.set changes
	 * only year, month and day, so both compared values take their time of day from
	 * getTodayCalendar.
	 */
	private boolean isNotTooOld(int year,int month,int day)
	{
		boolean isNotTooOld=false;
		Calendar calendar = CycleAppUtils.getTodayCalendar();
		// Calendar is lenient by default, so month -1 or 12 from a leading or trailing cell rolls
		// into the adjacent year; for example, set(y, -1, 30) yields 30 December of year y-1.
		calendar.set(year, month, day);
		Calendar lastMaxDate = CycleAppUtils.getTodayCalendar();
		lastMaxDate.add(Calendar.DATE,-280);
		Date maxDate=lastMaxDate.getTime();
		if(calendar.getTime().after(maxDate) || calendar.getTime().equals(maxDate))
		{
			isNotTooOld = true;
		}
		return isNotTooOld;
	}
	
	private boolean isRecentDay(int year,int month,int day)
	{
		boolean isRecentDay=false;
		Calendar calendar = CycleAppUtils.getTodayCalendar();
		calendar.set(year, month, day);
		Date todayDate = CycleAppUtils.todayMidnight();
		Calendar prevDate = CycleAppUtils.getTodayCalendar();
		prevDate.add(Calendar.DATE,-7);
		Date prevDateSequential=prevDate.getTime();
		// Date.compareTo returns -1, 0 or 1, so the product is 1 only when the date lies after the
		// seven-days-back bound and before today's midnight. Example: with today the 20th, the
		// 15th gives (-1)*(-1)=1 and counts as recent, while the 25th gives (-1)*(1)=-1 and does
		// not. A tie with either bound gives 0, but the equality check still adds today itself.
		int dayDiff=prevDateSequential.compareTo(calendar.getTime())*calendar.getTime().compareTo(todayDate);
		if(dayDiff>0 || calendar.getTime().equals(todayDate))
		{
			isRecentDay = true;
		}
		return isRecentDay;
	}
	
	/**
	 * Strictly later than the moment 280 days after today; that boundary instant itself stays
	 * allowed.
	 */
	private boolean isAfterMaxDate(int year,int month,int day)
	{
		boolean isAfterMaxDate=false;
		Calendar calendar = CycleAppUtils.getTodayCalendar();
		calendar.set(year, month, day);
		Calendar lastMaxDate = CycleAppUtils.getTodayCalendar();
		lastMaxDate.add(Calendar.DATE,280);
		Date maxDate=lastMaxDate.getTime();
		if(calendar.getTime().after(maxDate))
		{
			isAfterMaxDate = true;
		}
		return isAfterMaxDate;
	}
	
	/**
	 * Any instant strictly after today's midnight, as CycleAppUtils gives it, counts as future.
	 */
	private boolean isFutureDate(int year,int month,int day)
	{
		boolean isFutureDate=false;
		Calendar calendar = CycleAppUtils.getTodayCalendar();
		calendar.set(year, month, day);
		if(calendar.getTime().after(CycleAppUtils.todayMidnight()))
		{
			isFutureDate = true;
		}
		return isFutureDate;
	}
	
	/**
	 * Mirror of isFutureDate: true only for instants strictly before today's midnight.
	 */
	private boolean isBeforeToday(int year,int month,int day)
	{
		boolean isBeforeToday=false;
		Calendar calendar = CycleAppUtils.getTodayCalendar();
		calendar.set(year, month, day);
		if(calendar.getTime().before(CycleAppUtils.todayMidnight()))
		{
			isBeforeToday = true;
		}
		return isBeforeToday;
	}
	
	/**
	 * Outer limit for styleActiveDay: true only for instants strictly after the point 288 days
	 * before today.
	 */
	private boolean isWithinPastWindow(int year,int month,int day)
	{
		boolean isWithinPastWindow=false;
		Calendar calendar = CycleAppUtils.getTodayCalendar();
		calendar.set(year, month, day);
		Calendar lastMinDate = CycleAppUtils.getTodayCalendar();
		lastMinDate.add(Calendar.DATE,-288);
		Date minDate=lastMinDate.getTime();
		if(calendar.getTime().after(minDate))
		{
			isWithinPastWindow = true;
		}
		return isWithinPastWindow;
	}
	
	/**
	 * Repaints all 42 cells for displayedCalendar. Row 0 starts with trailing days of the previous
	 * month, then come the month's own days, then days of the next month; each cell is styled and
	 * the highlight is restored. It always returns true.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	public boolean refreshDays()
	{
		// The grid may no longer contain the selected day, so the highlight position is cleared
		// and found again below.
		selectedRow=-1;
		selectedColumn=-1;
		for(int rows=0;rows<6;rows++)
		{
			for(int column=0;column<7;column++)
			{
				months[rows][column]=-1;
				years[rows][column]=-1;
			}
		}
		Calendar startCalendar=Calendar.getInstance(Locale.US);
		startCalendar.set(displayedCalendar.get(Calendar.YEAR),displayedCalendar.get(Calendar.MONTH), 1);
		// A stored value of 1 lays weeks out from Monday; any other value, including the default
		// 0, lays them out from Sunday.
		int weekStartDay=PreferenceUtils.getInt(getContext(),"IsWeekStartOnMonday",0);
		boolean binitFlag= (weekStartDay==1);
		
		// Day-of-week values for the first grid row depend on whether weeks start on Monday
		int startDay=startCalendar.get(Calendar.DAY_OF_WEEK);
		// These locals reuse Calendar constant names but hold other values. DAY_OF_WEEK is the
		// weekday of the 1st that needs six leading cells, SATURDAY is the week's first day so
		// that startDay-SATURDAY leading cells fill row 0, and FRIDAY is the offset that makes
		// those leading numbers end on the previous month's last day.
		int DAY_OF_WEEK = (binitFlag?Calendar.SUNDAY:Calendar.SATURDAY);
		int SATURDAY=(binitFlag?Calendar.MONDAY:Calendar.SUNDAY);
		int FRIDAY=(binitFlag?Calendar.TUESDAY:Calendar.MONDAY);
		int dayCount=startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// For January, month minus one is 0-1=-1, which the lenient Calendar turns into December
		// of the prior year, giving 31 days.
		startCalendar.set(displayedCalendar.get(Calendar.YEAR),displayedCalendar.get(Calendar.MONTH)-1, 1);
		int prevMonthDayCount=startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		int dateCounter=0;
		int nextMonthDateCounter=0;
		// A selection is restored on refresh only in the modes that can start with a preset date.
		if(selectedCalendar!=null && (calendarMode==0
				|| calendarMode==1
				|| calendarMode==3))
		{
			selectedDate=selectedCalendar.getTime();
		}
		for(int rows=0;rows<6;rows++)
		{
			for(int column=0;column<7;column++)
			{
				int cellDay;
				// Example: with Monday-first weeks, a month starting on Sunday and a previous
				// month of 31 days, columns 0-5 show 31+0-5=26 through 31, and column 6 falls
				// through to day 1.
				if(startDay==DAY_OF_WEEK && rows==0 && column<6)
				{
					cellDay=(prevMonthDayCount+column)-5;
					dayButtons[rows][column].setText(String.format("%s",Integer.toString(cellDay)));
					// The month stored here may be -1, and for trailing cells 12, while the year
					// is unchanged; later Calendar.set calls roll these into the adjacent year.
					months[rows][column]=displayedCalendar.get(Calendar.MONTH)-1;
					years[rows][column]=displayedCalendar.get(Calendar.YEAR);
					inCurrentMonth[rows][column]=false;
					styleCell(calendarMode,rows,column,cellDay);
				}
				else if(rows==0 && column<(startDay-SATURDAY))
				{
					cellDay=(prevMonthDayCount-startDay)+column+FRIDAY;
					dayButtons[rows][column].setText(String.format("%s",Integer.toString(cellDay)));
					months[rows][column]=displayedCalendar.get(Calendar.MONTH)-1;
					years[rows][column]=displayedCalendar.get(Calendar.YEAR);
					inCurrentMonth[rows][column]=false;
					styleCell(calendarMode,rows,column,cellDay);
				}
				else if(dateCounter>(dayCount-1))
				{
					nextMonthDateCounter++;
					cellDay=nextMonthDateCounter;
					dayButtons[rows][column].setText(String.format("%s",Integer.toString(cellDay)));
					months[rows][column]=displayedCalendar.get(Calendar.MONTH)+1;
					years[rows][column]=displayedCalendar.get(Calendar.YEAR);
					inCurrentMonth[rows][column]=false;
					styleCell(calendarMode,rows,column,cellDay);
				}
				else 
				{
					months[rows][column]=displayedCalendar.get(Calendar.MONTH);
					years[rows][column]=displayedCalendar.get(Calendar.YEAR);
					dateCounter++;
					cellDay=dateCounter;
					inCurrentMonth[rows][column]=true;
					styleCell(calendarMode,rows,column,cellDay);
				}
				// Each cell is reset to the blank background before the highlight check, so a
				// highlight left from another month does not carry over.
				dayButtons[rows][column].setBackgroundResource(R.drawable.bitmap_blank);
				boolean isDateselected = false;
				if(( selectedDate != null))
				{
					// Month, year and day number must all match, and only a cell of the displayed
					// month is highlighted, so the same date repeated as a leading or trailing
					// cell stays plain.
					int selectedDateCounter=selectedCalendar.get(Calendar.DAY_OF_MONTH);
					if(selectedCalendar != null && months[rows][column] == selectedCalendar.get(Calendar.MONTH) && years[rows][column] == selectedCalendar.get(Calendar.YEAR) && cellDay == selectedDateCounter)
					{
						if(months[rows][column]==displayedCalendar.get(Calendar.MONTH))
						{
							selectedRow=rows;
							selectedColumn=column;
							isDateselected = true;
						}
					}
				}
				if(isDateselected)
				{
					// The highlight replaces the colour the styler chose.
					dayButtons[rows][column].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
					dayButtons[rows][column].setTextColor(Color.WHITE);
				}
			}
		}
		return true;
	}
	
	/**
	 * Starts the ViewFlipper slide animation, then adds one month (December rolls to January of
	 * the next year) and repaints the grid and the header labels.
	 */
	@SuppressWarnings("deprecation")
	public void showNextMonth()
	{
		ViewFlipper flipper=(ViewFlipper)findViewById(R.id.calendar_flipview);
		flipper.setInAnimation(CycleAppUtils.slideInFromRight());
		flipper.setOutAnimation(CycleAppUtils.slideOutToLeft());
		flipper.showNext();
		displayedCalendar.add(Calendar.MONTH,1);
		refreshDays();
		monthView.setText(monthNames[displayedCalendar.get(Calendar.MONTH)]);
		yearView.setText(String.format("%s",Integer.toString(displayedCalendar.get(Calendar.YEAR))));
	}
	
	/**
	 * Same steps as showNextMonth, but one month back with the opposite animations.
	 */
	@SuppressWarnings("deprecation")
	public void showPreviousMonth()
	{	
		ViewFlipper flipper=(ViewFlipper)findViewById(R.id.calendar_flipview);
		flipper.setInAnimation(CycleAppUtils.slideInFromLeft());
		flipper.setOutAnimation(CycleAppUtils.slideOutToRight());
		flipper.showPrevious();
		displayedCalendar.add(Calendar.MONTH,-1);
		refreshDays();
		monthView.setText(monthNames[displayedCalendar.get(Calendar.MONTH)]);
		yearView.setText(String.format("%s",Integer.toString(displayedCalendar.get(Calendar.YEAR))));
	}
	

	/**
	 * Builds six rows of seven buttons in calendar_button_layout. Each row has weightSum 7 and
	 * each button weight 1, so every button takes a seventh of the width. This must run after
	 * addWeekdayLabels so the labels sit on top, and before refreshDays, which fills the buttons.
	 */
	public boolean addDayButtons()
	{
		LinearLayout overallLayout=(LinearLayout)findViewById(R.id.calendar_button_layout);
		LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1);
		
		for(int i=0;i<6;i++)
		{
			LinearLayout rowLayout=new LinearLayout(getContext());
			rowLayout.setWeightSum(7);
			overallLayout.addView(rowLayout,layoutparams);
			for(int j=0;j<7;j++)
			{
				dayButtons[i][j]=new Button(getContext());
				dayButtons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(getResources().getDimension(R.dimen.calendar_but_text_size)));
				dayButtons[i][j].setTypeface(typefaceProvider.getTypeface(getContext(),2));
				dayButtons[i][j].setPadding(0, (int)(getResources().getDimension(R.dimen.calendar_but_padding)), 0, 0);
				rowLayout.addView(dayButtons[i][j],layoutparams);
				dayButtons[i][j].setOnClickListener(this);
				dayButtons[i][j].setOnTouchListener(this);
				// The tag lets onClick recover this button's grid position.
				CellTag celltag=new CellTag(i,j);
				dayButtons[i][j].setTag(celltag);
				// Row 0 gets padding above and below, and every other row only below.
				if(i==0)
				{
					rowLayout.setPadding(0, (int)(getResources().getDimension(R.dimen.calendar_row_padding_start_cycle)), 0, (int)(getResources().getDimension(R.dimen.calendar_row_padding_start_cycle)));
				}
				else
				{
					rowLayout.setPadding(0, 0, 0, (int)(getResources().getDimension(R.dimen.calendar_row_padding_start_cycle)));
				}
			}
		}
		return true;
	}
	
	/**
	 * Needs monthNames and displayedCalendar from initCalendar. Registers this view on the
	 * prev_month and next_month images, which onClick routes to the month navigation methods.
	 */
	public boolean initHeader()
	{
		monthView=(TextView) rootView.findViewById(R.id.txt_month);
		monthView.setText(monthNames[displayedCalendar.get(Calendar.MONTH)]);
		monthView.setTypeface(typefaceProvider.getTypeface(getContext(),2));
		yearView=(TextView) rootView.findViewById(R.id.txt_year);
		yearView.setText(String.format("%s",Integer.toString(displayedCalendar.get(Calendar.YEAR))));
		yearView.setTypeface(typefaceProvider.getTypeface(getContext(),2));
		ImageView monthImage=(ImageView)rootView.findViewById(R.id.prev_month);
		monthImage.setOnClickListener(this);
		ImageView yearImage=(ImageView)rootView.findViewById(R.id.next_month);
		yearImage.setOnClickListener(this);
		return true;
	}
	
	/**
	 * Adds one row of seven non-clickable labels from getWeekDayNames, which must supply at least
	 * seven names.
	 */
	public boolean addWeekdayLabels()
	{
		LinearLayout overallLayout=(LinearLayout)findViewById(R.id.calendar_button_layout);
		LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1);
		LinearLayout rowLayout=new LinearLayout(getContext());
		rowLayout.setWeightSum(7);
		overallLayout.addView(rowLayout,layoutparams);
		String[] daysOfWeek;
		daysOfWeek = CycleAppUtils.getWeekDayNames(getContext());
		for(int i=0;i<7;i++)
		{
			weekdayLabels[i]=new TextView(getContext());
			weekdayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(getResources().getDimension(R.dimen.calendar_week_text_size)));
			weekdayLabels[i].setTypeface(typefaceProvider.getTypeface(getContext(),2));
			weekdayLabels[i].setTextColor(Color.parseColor("#121212"));
			weekdayLabels[i].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			weekdayLabels[i].setText(daysOfWeek[i]);
			rowLayout.addView(weekdayLabels[i],layoutparams);
		}
		rowLayout.setPadding(0, (int)(getResources().getDimension(R.dimen.date_picker_calendar_row_padding)), 0, (int)(getResources().getDimension(R.dimen.date_picker_calendar_row_padding)));
		return true;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.prev_month:
				showPreviousMonth();
				break;
			case R.id.next_month:
				showNextMonth();
				break;
			default:
				// Every other view wired to this listener is a day button carrying a CellTag.
				Button selectedButton=(Button)v;
				CellTag celltag=(CellTag) selectedButton.getTag();
				selectedCalendar=Calendar.getInstance();
				// The year comes from the displayed month and the month from the cell, so a
				// leading cell of January gets month -1 and becomes December of the previous year;
				// the day is parsed back from the button text.
				selectedCalendar.set(displayedCalendar.get(Calendar.YEAR),months[celltag.row][celltag.column], Integer.valueOf(selectedButton.getText().toString()));
				// Clears the time fields so the listener receives the chosen day at midnight.
				selectedCalendar.set(Calendar.HOUR_OF_DAY,0);
				selectedCalendar.set(Calendar.MINUTE,0);
				selectedCalendar.set(Calendar.SECOND,0);
				selectedCalendar.set(Calendar.MILLISECOND,0);
				// The old highlight is removed only when one exists; -1 marks none.
				if( selectedRow != -1 && selectedColumn != -1)
				{
					dayButtons[selectedRow][selectedColumn].setBackgroundResource(R.drawable.bitmap_blank);
					dayButtons[selectedRow][selectedColumn].setTextColor(Color.parseColor("#121212"));
				}
				dayButtons[celltag.row][celltag.column].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
				dayButtons[celltag.row][celltag.column].setTextColor(Color.WHITE);
				selectedRow=celltag.row;
				selectedColumn=celltag.column;
				if(listener!=null)
				{
					// The listener is optional here, so a click without one only moves the
					// highlight.
					listener.onDateSelected(selectedCalendar);
				}
				break;
		}
	}

	/**
	 * The framework calls this after inflating the view from XML, so the start dates load before
	 * setup runs.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		loadStartDates();
	}
	
	@Override
	public boolean onTouch(View v,MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			touchStartX=event.getX();
			touchStartY=event.getY();
		}
		else if(event.getAction()==MotionEvent.ACTION_MOVE)
		{
			touchMoveX=event.getX();
			touchMoveY=event.getY();
		}
		else if(event.getAction()==MotionEvent.ACTION_CANCEL||event.getAction()==MotionEvent.ACTION_UP)
		{
			float deltaX=touchMoveX-touchStartX;
			float deltaY=touchMoveY-touchStartY;
			float absDeltaY=Math.abs(deltaY);
			// Example: a press at x=200 whose last move is at x=40 gives deltaX=-160, so if 160
			// exceeds the horizontal swipe dimension and the vertical drift stays under the
			// vertical one, the next month is shown.
			if(deltaX>0)
			{
				// touchMoveX is still 0 when no move event arrived, so a plain tap never triggers
				// navigation.
				if(Math.abs(touchMoveX)>0 && Math.abs(deltaX)>getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance)) 
				{
					if(absDeltaY<getResources().getDimension(R.dimen.calendar_swipe_vertical_distance))
					{
						showPreviousMonth();
					}
				}
			}
			else
			{
				if(Math.abs(touchMoveX)>0 && Math.abs(deltaX)>getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance)) 
				{
					if(absDeltaY<getResources().getDimension(R.dimen.calendar_swipe_vertical_distance))
					{
						showNextMonth();
					}
				}
			}
			touchStartY=0F;
			touchStartX=0F;
			touchMoveY=0F;
			touchMoveX=0F;
		}
		// Returning false leaves the event to the button, so its normal click handling still runs.
		return false;
	}
	
	public void initCalendar(Date currentCycleStartDate)
	{
		// Allocates the label, button and per-cell arrays for the fixed 6-by-7 grid;
		// addWeekdayLabels, addDayButtons and refreshDays all write into these.
		weekdayLabels=new TextView[7];
		dayButtons=new Button[6][7];
		months=new int[6][7];
		years=new int[6][7];
		inCurrentMonth=new boolean[6][7];
		// Short month names for the default locale, indexed by Calendar.MONTH (0-11) when the
		// header is set.
		monthNames = new DateFormatSymbols().getShortMonths();
		displayedCalendar = Calendar.getInstance(Locale.US);
		if(calendarMode == 0 
				|| calendarMode == 1
				|| calendarMode == 3)
		{
			if(currentCycleStartDate!=null)
			{
				displayedCalendar.setTime(currentCycleStartDate);
				selectedCalendar = Calendar.getInstance();
				selectedCalendar.setTime(currentCycleStartDate);
				// The listener must be non-null at this point; setup assigns it before calling
				// this method.
				listener.onDateSelected(selectedCalendar);
			}
			else
			{
				if(calendarMode == 0)
				{
					int currentDay=CycleAppUtils.getTodayCalendar().get(Calendar.DATE);
					// In mode 0 without a start date, during the first seven days of a month the
					// previous month is shown first.
					if(currentDay<=7)
					{
						displayedCalendar.add(Calendar.MONTH, -1);
					}
				}
			}
		}
		// Only displayedCalendar is truncated to midnight; selectedCalendar keeps the time of the
		// date passed in.
		displayedCalendar.set(Calendar.HOUR_OF_DAY,0);
		displayedCalendar.set(Calendar.MINUTE,0);
		displayedCalendar.set(Calendar.SECOND,0);
		displayedCalendar.set(Calendar.MILLISECOND,0);
	}
	
	/**
	 * Entry point, and the order matters. The listener and mode must be set before initCalendar,
	 * which may call the listener and reads the mode. The header and the rows need the arrays and
	 * month from initCalendar, and refreshDays needs the buttons.
	 */
	public void setup(DateSelectionListener listener,int calendarMode,Date date)
	{
		this.listener=listener;
		this.calendarMode=calendarMode;
		initCalendar(date);
		initHeader();
		addWeekdayLabels();
		addDayButtons();
		refreshDays();
	}
}
