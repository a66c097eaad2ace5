/*
 * Shows one week of a cycle calendar as a row of seven day buttons, each styled by its day type
 * and saved notes, and shows tip text for a chosen date below it. Each onResume calls
 * refreshCalendar, which resets both reference calendars to today, runs populateCalendar to fill
 * the per-cell arrays from cycleDataStore and LocalDatabase and style every button, then calls
 * showTips to load tips from PredictionManager. The arrow buttons and horizontal swipes flip the
 * ViewFlipper and move dateRefCurrent by seven days through showNextWeek or showPreviousWeek,
 * which refill the week. Tapping a day rebuilds its full date from the stored month and year,
 * moves the selected styling from the cell in todaysRow/todaysCol to the tapped cell, and shows
 * tips for that date.
 */
package in.ralnolin.lovecyclesfree.ui.components.tips;

import analytics.AnalyticsEvents;

import app.billing.AdBannerLoader;

import app.database.LocalDatabase;

import app.ui.base.BaseActivity;

import app.util.CycleAppUtils;

import calendar.dialogs.ShareDialog;

import prefs.PreferenceUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.UserProfileData;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TipsTestActivity extends BaseActivity implements
GestureDetector.OnGestureListener, View.OnTouchListener, View.OnClickListener {

	/**
	 * Anchor date of the shown week, truncated to midnight; week navigation moves it by seven days
	 * and populateCalendar derives the displayed week from it.
	 */
	private Calendar dateRefCurrent;
	/**
	 * The selected day; populateCalendar draws as selected the cell whose day of month equals this
	 * calendar's day of month.
	 */
	private Calendar dateRefSelected;

	private int currentMonthIndex;
	/**
	 * Short month names for the default locale, indexed by the Calendar.MONTH value (0 to 11).
	 */
	private String[] months;
	private TextView[] days;
	
	/**
	 * Only one row of seven buttons is allocated; the 6x7 per-cell arrays below are cleared in
	 * full by populateCalendar, but only their row 0 is filled and read.
	 */
	private Button[][] calendarButtons;
	/**
	 * Holds the getTempData note text per cell, "" when there is none; any non-empty value makes
	 * styleDayButton use a notes drawable.
	 */
	private String[][] buttonTexts;
	/**
	 * Day type from cycleDataStore.getDayType per cell; -1 after clearing, which makes
	 * styleDayButton leave the button as it is.
	 */
	private int[][] colors;
	/**
	 * These four text arrays hold note fields of the first note saved for each day, or "" when
	 * absent.
	 */
	private String[][] mTitleText;
	private String[][] mContentText;
	private String[][] mMarkerOneText;
	private String[][] mMarkerTwoText;
	/**
	 * Pill value from the day's note, -1 when none; a value of exactly 1 counts as a note marker
	 * in styleDayButton.
	 */
	private int[][] mPeriodLength;
	/**
	 * Love value from the day's note, -1 when none; 2 or 3 selects the _love drawables ahead of
	 * any notes drawable.
	 */
	private int[][] mPeriodCategory;
	/**
	 * Month and year of each cell, kept so onClick can rebuild a full date from the day number
	 * shown on the button.
	 */
	private int[][] monthIndices;
	private int[][] yearIndices;
	
	/**
	 * populateCalendar sets every cell true; when false, an unselected button gets light grey
	 * text.
	 */
	private boolean[][] isButtonEnabled;
	private RelativeLayout adLayout;
	
	private TextView monthTextView;
	private TextView yearTextView;
	private ImageView tipsPageImage;
	private TextView predictedStageText;
	
	/**
	 * Cell currently drawn as selected; onClick restyles it as unselected before selecting the
	 * tapped cell. If no cell in a refill matches the selected day, the previous values stay.
	 */
	private int todaysRow;
	private int todaysCol;

	/**
	 * Key format for looking up notes in LocalDatabase; the US locale keeps the month abbreviation
	 * fixed whatever the device language.
	 */
	private SimpleDateFormat noteDateFormat;
	
	/**
	 * Read on each resume, "" when no account is stored; scopes both the cycle data and the notes
	 * lookups.
	 */
	private String accountName;
	private RelativeLayout bottomLayout;

	private GestureDetector gestureScanner;
	private Button lastTouchedButton;
	
	private TextView longTipsTitleText;
	private TextView shortTipsText;
	private TextView longTipsText;
	private TextView actionTipsText;

	private ImageView tipImageDivider;

	/**
	 * onResume picks the exit-style transition when this is true and resets it to false every
	 * time.
	 */
	private boolean isInAnimation = false;
	/**
	 * Touch start and latest move coordinates for the swipe test in onTouch; all four are reset to
	 * 0 when a gesture ends.
	 */
	private float xLastTouchStart = 0.0F;
	private float xNew = 0.0F;
	private float yLastTouchStart = 0.0F;
	private float yNew = 0.0F;

	/**
	 * Next-arrow handler: animates the flipper forward and advances the shown week by seven days.
	 */
	View.OnClickListener clickListenerNppm = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            ViewFlipper vf = (ViewFlipper)findViewById(R.id.flipview);
            vf.setInAnimation(AnimationUtils.loadAnimation(TipsTestActivity.this, R.anim.alpha));
            // This call replaces the alpha in-animation set just above, so the slide is the
            // in-animation that runs.
            vf.setInAnimation(CycleAppUtils.slideInFromRight());
            vf.setOutAnimation(CycleAppUtils.slideOutToLeft());
            vf.showNext();
            showNextWeek();
        }
    };
    
    /**
     * Previous-arrow handler: animates the flipper backward and moves the shown week back seven
     * days.
     */
    View.OnClickListener clickListenerNpmo = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            ViewFlipper vf = (ViewFlipper)findViewById(R.id.flipview);
            vf.setInAnimation(AnimationUtils.loadAnimation(TipsTestActivity.this, R.anim.alpha));
            vf.setInAnimation(CycleAppUtils.slideInFromLeft());
            vf.setOutAnimation(CycleAppUtils.slideOutToRight());
            vf.showPrevious();
            showPreviousWeek();
        }
    };
	
	/**
	 * initViews must run first because the three setup calls read the arrays, month names and
	 * views it creates; filling the week with data waits for onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Android window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tips_test_activity);
		
		initViews();
		
		setupMonthHeader();
		setupWeekDayHeader();
		setupCalendarButtons();
		setupGestureListener();
	}
	
    /**
     * Runs the transition, reloads the active account, theme background and ad banner, then
     * rebuilds the week so data changed while away is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isInAnimation)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        else
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        isInAnimation = false;
        accountName = PreferenceUtils.getString(this, "ActiveAccount", "");
        themeManager.applyBackground(tipsPageImage);
        new AdBannerLoader().loadAd(this, adLayout, null, cycleDataStore);
        // Resets the view to the current week on every resume, so any week navigated to earlier is
        // not kept.
        refreshCalendar();
    }
	
    private void onBackClicked(View v) {
        finishActivity();
    }

    /**
     * Logs the share press, opens the share dialog with its title argument, then passes it the
     * item map and an intent built from the tip currently displayed.
     */
    private void onShareClicked(View v) {
		AnalyticsEvents.sendEvent("tips_events", "button_press", "TipsSharePress", this);
        HashMap<String, String> shareData = new HashMap<>();
        shareData.put("Item", "Tips");
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("ShareTitle", getResources().getString(R.string.ShareCodeText));
		bundle.putString("Share", "MayaOthers");
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "dialog");
        shareDialog.setShareData(shareData, buildShareIntent());
    }

	/**
	 * Builds the share text from the three tip views as they are now, so whatever tip is on screen
	 * is what gets shared, joined by blank lines and followed by the download prompt.
	 */
	private Intent buildShareIntent() {
		String shareSubject = getResources().getString(R.string.TipShareSubject);
		String shareText = getResources().getString(R.string.TipShareTipOfDay) + "\n\n" +
				shortTipsText.getText().toString() + "\n\n" +
				longTipsText.getText().toString() + "\n\n" +
				actionTipsText.getText().toString() + "\n" +
				getResources().getString(R.string.TipShareDownloadPrompt);
		return CycleAppUtils.buildTextShareIntent(shareSubject, shareText);
	}
	
	/**
	 * Creates the per-cell arrays, binds views and listeners; both reference calendars are
	 * truncated to midnight so later comparisons work on whole days.
	 */
	public void initViews() {
		noteDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

		dateRefCurrent = Calendar.getInstance();
		dateRefCurrent.set(Calendar.HOUR_OF_DAY, 0);
		dateRefCurrent.set(Calendar.MINUTE, 0);
		dateRefCurrent.set(Calendar.SECOND, 0);
		dateRefCurrent.set(Calendar.MILLISECOND, 0);

		dateRefSelected = Calendar.getInstance();
		dateRefSelected.set(Calendar.HOUR_OF_DAY, 0);
		dateRefSelected.set(Calendar.MINUTE, 0);
		dateRefSelected.set(Calendar.SECOND, 0);
		dateRefSelected.set(Calendar.MILLISECOND, 0);
		
		days = new TextView[7];

		// A single week row; the other arrays keep six rows, of which only row 0 is used.
		calendarButtons = new Button[1][7];
		colors = new int[6][7];
		buttonTexts = new String[6][7];
		mMarkerOneText = new String[6][7];
		mMarkerTwoText = new String[6][7];
		mTitleText = new String[6][7];
		mContentText = new String[6][7];
		mPeriodCategory = new int[6][7];
		mPeriodLength = new int[6][7];
		isButtonEnabled = new boolean[6][7];
		monthIndices = new int[6][7];
		yearIndices = new int[6][7];
		
		currentMonthIndex = dateRefCurrent.get(Calendar.MONTH);
		months = new DateFormatSymbols().getShortMonths();
		
		// This activity is the detector's listener; onTouch feeds it every event from the day
		// buttons.
		gestureScanner = new GestureDetector(this, this);
		
		tipsPageImage = (ImageView) findViewById(R.id.tips_page_image_view);
		
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(v -> onBackClicked(v));
		
		predictedStageText = (TextView) findViewById(R.id.show_tips_predicted_stage);
		predictedStageText.setTypeface(boldFont);
		// Hidden until showTips finds test mode on.
		predictedStageText.setVisibility(View.GONE);
		
		longTipsTitleText = (TextView) findViewById(R.id.long_tips_title_text);
		longTipsTitleText.setTypeface(boldFont);
		
		shortTipsText = (TextView) findViewById(R.id.short_tips_text);
		shortTipsText.setTypeface(boldFont);
		longTipsText = (TextView) findViewById(R.id.long_tips_text);
		longTipsText.setTypeface(boldFont);
		actionTipsText = (TextView) findViewById(R.id.action_tips_text);
		actionTipsText.setTypeface(boldFont);
		
		tipImageDivider = (ImageView) findViewById(R.id.tip_image_divider);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		
		String shareTextStr1 = getResources().getString(R.string.TipsSharePrompt1);
		String shareTextStr2 = getResources().getString(R.string.TipsSharePrompt2);
		// The two prompts are joined with an HTML line break, which fromHtml renders as a new
		// line.
		String shareText = shareTextStr1 + "<br>" + shareTextStr2;
		TextView shareTipsText =(TextView)findViewById(R.id.tip_share_text);
		shareTipsText.setText(CycleAppUtils.fromHtml(shareText));
		shareTipsText.setTypeface(boldFont);
		ImageView shareTipsButton = (ImageView)findViewById(R.id.tip_share_button);
		shareTipsButton.setOnClickListener(v -> onShareClicked(v));
		
		adLayout = (RelativeLayout)findViewById(R.id.ad_layout);
		adLayout.setBackgroundResource(R.drawable.doodle_cal);
	}
	
	/**
	 * Puts the current month and year in the header and wires the next arrow to clickListenerNppm
	 * and the previous arrow to clickListenerNpmo.
	 */
	public void setupMonthHeader() {
		monthTextView = (TextView) findViewById(R.id.txt_month);
		monthTextView.setTypeface(boldFont);
		monthTextView.setText(months[currentMonthIndex]);
		yearTextView = (TextView) findViewById(R.id.txt_year);
		yearTextView.setText(String.format(Locale.US, "%d", dateRefSelected.get(Calendar.YEAR)));
		yearTextView.setTypeface(boldFont);

		ImageView prevMonth = (ImageView) findViewById(R.id.btn_prev_month);
		ImageView nextMonth = (ImageView) findViewById(R.id.btn_next_month);

		nextMonth.setOnClickListener(clickListenerNppm);
		prevMonth.setOnClickListener(clickListenerNpmo);
	}
	
	/**
	 * Adds one row with weight sum 7 and a weight of 1 per label, so each weekday name takes a
	 * seventh of the width; days holds seven entries, so more than seven names would overflow it.
	 */
	public void setupWeekDayHeader() {
		LinearLayout weekRow = (LinearLayout) findViewById(R.id.week_days_layout);
		LinearLayout.LayoutParams weekRowData = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1.0f);

		LinearLayout tempLinearLayout = new LinearLayout(TipsTestActivity.this);
		tempLinearLayout.setWeightSum(7);
		weekRow.addView(tempLinearLayout, weekRowData);

		String[] dayNames = CycleAppUtils.getWeekDayNames(this);

		for (int i = 0; i < dayNames.length; i++) {
			days[i] = new TextView(TipsTestActivity.this);
			days[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.calendar_week_text_size));
			days[i].setTypeface(boldFont);
			days[i].setGravity(Gravity.CENTER);
			days[i].setTextColor(Color.parseColor("#404040"));
			days[i].setText(dayNames[i]);
			tempLinearLayout.addView(days[i], weekRowData);
		}
		
		// Same vertical padding as the button row's bottom padding, from the same dimension.
		tempLinearLayout.setPadding(0, (int)getResources().getDimension(R.dimen.calendar_row_padding), 0, (int)getResources().getDimension(R.dimen.calendar_row_padding));

	}
	
	/**
	 * Every double-tap callback returns false, so double taps are never consumed and the button
	 * click still runs.
	 */
	public void setupGestureListener() {
		gestureScanner.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return false;
			}
		});
	}
	
	/**
	 * Resets the anchor and selected day to today, refills the week containing today and shows
	 * today's tips.
	 */
	public void refreshCalendar() {
		dateRefCurrent = Calendar.getInstance();
		dateRefCurrent.set(Calendar.HOUR_OF_DAY, 0);
		dateRefCurrent.set(Calendar.MINUTE, 0);
		dateRefCurrent.set(Calendar.SECOND, 0);
		dateRefCurrent.set(Calendar.MILLISECOND, 0);

		currentMonthIndex = dateRefCurrent.get(Calendar.MONTH);
		monthTextView.setText(months[currentMonthIndex]);
		yearTextView.setText(String.format(Locale.US, "%d", dateRefSelected.get(Calendar.YEAR)));
		dateRefSelected = Calendar.getInstance();
		dateRefSelected.set(Calendar.HOUR_OF_DAY, 0);
		dateRefSelected.set(Calendar.MINUTE, 0);
		dateRefSelected.set(Calendar.SECOND, 0);
		dateRefSelected.set(Calendar.MILLISECOND, 0);
		dateRefSelected.set(dateRefSelected.get(Calendar.YEAR), dateRefSelected.get(Calendar.MONTH), dateRefSelected.get(Calendar.DATE));
		// The week is filled before showTips so both reflect the reset dates.
		populateCalendar();

		showTips(dateRefCurrent.getTime());
	}
	
	/**
	 * Chooses a background drawable from the day type, the selected flag and a three-tier rule:
	 * love category 2 or 3 first, then any non-empty note text or a pill value of 1, else the
	 * plain drawable. Selected cells get white text, unselected cells black or light grey by
	 * isButtonEnabled. Example: type 3, unselected, category -1, title "x", enabled gives
	 * bitmap_safe_notes with black text. Types outside 0 to 5 change nothing.
	 */
	public void styleDayButton(int row, int col, boolean isSelected) {
		int type = colors[row][col];
		// The lengths are read before the type check, so the text arrays must already be filled by
		// populateCalendar; they start as null.
		int tipTextLength = buttonTexts[row][col].length();
		int titleTextLength = mTitleText[row][col].length();
		int contentTextLength = mContentText[row][col].length();
		int periodLength = mPeriodLength[row][col];
		int marker1Length = mMarkerOneText[row][col].length();
		int marker2Length = mMarkerTwoText[row][col].length();	
		int periodCategory = mPeriodCategory[row][col];
		// A negative type, as left by clearing, keeps the button's previous styling.
		if (type < 0) {
			return;
		}

		switch (type) {
			case 1: // cycle start
				// Transparent text hides the day number on cycle-start cells in both selected and
				// unselected states.
				calendarButtons[row][col].setTextColor(Color.parseColor("#00000000"));
				if (isSelected) {
					// The love category wins over notes: a day with both shows only the _love
					// drawable.
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_start_clicked_love);
					}else{
						// Any one of these counts as having notes; a pill value of -1 or anything
						// other than 1 does not.
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_start_clicked_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_start_clicked);
						}
					}
					
				} else {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_start_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_start_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_start);
						}
					}	
				}
				break;
			case 0: // active
				if (isSelected) {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_active_clicked_love);
					} else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_active_clicked_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_active_clicked);
						}
					}
					
					calendarButtons[row][col].setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_active_love);
					} else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_active_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_active);
						}
					}
					
					// Unselected text is grey for disabled cells and black otherwise;
					// populateCalendar always enables, so black is what it produces.
					if (!isButtonEnabled[row][col]) {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#D3D3D3"));
					} else {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#000000"));
					}
				}
				break;
			// This case and the ones below repeat the drawable choice and text colours of case 0,
			// changing only the drawable family.
			case 4: // unsafe
				if (isSelected) {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_unsafe_clicked_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_unsafe_clicked_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_unsafe_clicked);
						}
					}
					
					calendarButtons[row][col].setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_unsafe_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_unsafe_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_unsafe);
						}
					}
					
					if (!isButtonEnabled[row][col]) {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#D3D3D3"));
					} else {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#000000"));
					}
				}
				break;
			case 3: // safe
				if (isSelected) {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_safe_clicked_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_safe_clicked_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_safe_clicked);
						}
					}
					calendarButtons[row][col].setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_safe_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_safe_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_safe);
						}
					}
					
					if (!isButtonEnabled[row][col]) {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#D3D3D3"));
					} else {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#000000"));
					}
				}
				break;
			case 2: // cycle
				if (isSelected) {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_cycle_clicked_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_cycle_clicked_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_cycle_clicked);
						}
					}
					
					calendarButtons[row][col].setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_cycle_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_cycle_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_cycle);
						}
					}
					
					if (!isButtonEnabled[row][col]) {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#D3D3D3"));
					} else {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#000000"));
					}
				}
				break;
			case 5: // fertile
				if (isSelected) {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_fertile_clicked_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_fertile_clicked_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_fertile_clicked);
						}
					}
					
					calendarButtons[row][col].setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					if(periodCategory == 3 || periodCategory == 2){
						calendarButtons[row][col]
								.setBackgroundResource(R.drawable.bitmap_fertile_love);
					}else{
						if(tipTextLength > 0 || titleTextLength > 0 || 
								contentTextLength > 0 || periodLength == 1 || 
								marker1Length > 0 || marker2Length > 0 ){
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_fertile_notes);
						}else{
							calendarButtons[row][col]
									.setBackgroundResource(R.drawable.bitmap_fertile);
						}
					}
					
					if (!isButtonEnabled[row][col]) {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#D3D3D3"));
					} else {
						calendarButtons[row][col]
								.setTextColor(Color.parseColor("#000000"));
					}
				}
				break;
		}// end of switch
	}
	
	/**
	 * These gesture callbacks all return false, so onTouch returns false and the button's own
	 * touch handling still delivers the click to onClick.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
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
	 * Row and column of a day button, stored as its tag in setupCalendarButtons and read back in
	 * onClick to index the per-cell arrays.
	 */
	private class CalendarButtonTag {
		private final int row;
		private final int col;

		CalendarButtonTag(int row, int col) {
			this.row = row;
			this.col = col;
		}

        static int getCol(CalendarButtonTag calendarButtonTag) {
            return calendarButtonTag.col;
        }

        static int getRow(CalendarButtonTag calendarButtonTag) {
            return calendarButtonTag.row;
        }
	}

	/**
	 * Detects horizontal swipes on a day button from its down, move and up/cancel events. A
	 * rightward swipe shows the previous week and a leftward one the next, when the horizontal
	 * distance exceeds one dimension and the vertical distance stays under another. Example: down
	 * at x 100, last move at x 400, horizontal threshold 150: distance 300 is positive and large
	 * enough, so the previous week is shown if vertical movement is small.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			xLastTouchStart = event.getX();
			yLastTouchStart = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			xNew = event.getX();
			yNew = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			// velX is the signed horizontal displacement in pixels and velY the absolute vertical
			// one, both measured from the down point to the last move.
			float velX = xNew - xLastTouchStart;
			float velY = Math.abs(yNew - yLastTouchStart);
			
			if (velX > 0) {
				// xNew is still 0 when no move event came after the reset, so a plain tap never
				// counts as a swipe.
				if (Math.abs(xNew) > 0
						&& Math.abs(velX) > getResources().getDimension(
								R.dimen.calendar_swipe_horizontal_distance)
						&& velY < getResources().getDimension(
								R.dimen.calendar_swipe_vertical_distance)) {
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.flipview);
					vf.setInAnimation(AnimationUtils.loadAnimation(
							TipsTestActivity.this, R.anim.alpha));
					vf.setInAnimation(CycleAppUtils
							.slideInFromLeft());
					vf.setOutAnimation(CycleAppUtils
							.slideOutToRight());
					vf.showPrevious();

					showPreviousWeek();

				}
			} else {
				if (Math.abs(xNew) > 0
						&& Math.abs(velX) > getResources().getDimension(
								R.dimen.calendar_swipe_horizontal_distance)
						&& velY < getResources().getDimension(
								R.dimen.calendar_swipe_vertical_distance)) {
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.flipview);
					vf.setInAnimation(AnimationUtils.loadAnimation(
							TipsTestActivity.this, R.anim.alpha));
					vf.setInAnimation(CycleAppUtils
							.slideInFromRight());
					vf.setOutAnimation(CycleAppUtils
							.slideOutToLeft());
					vf.showNext();
					showNextWeek();

				}
			}

			// Clearing the coordinates keeps one gesture's values from leaking into the next.
			yLastTouchStart = 0;
			xLastTouchStart = 0;
			yNew = 0;
			xNew = 0;
		}
		// Only the calendar buttons register this listener, so the cast holds for every event
		// received here.
		lastTouchedButton = (Button)v;
		return gestureScanner.onTouchEvent(event);
	}

	/**
	 * Loads tips for a date: with start dates on record, PredictionManager resolves a key for the
	 * date and the first short, long and action tips are shown. Nothing changes unless both short
	 * and long lists are non-empty, so the previous text can stay; the action tip is optional.
	 * With no start dates, including a missing key in the map, fixed pause tips are shown instead.
	 */
	public void showTips(Date date) {	
		PredictionManager predictionManager = PredictionManager.getInstance();
		Map previousData = cycleDataStore.getCycleData(this, accountName);
		List<Date> mensStartDateList = (List<Date>) previousData.get("StartDate");
		List<Date> mensEndDateList = (List<Date>) previousData.get("EndDate");
		// The bottom layout and divider are made visible on every call, whichever branch runs.
		bottomLayout.setVisibility(View.VISIBLE);
		tipImageDivider.setVisibility(View.VISIBLE);
		if(mensStartDateList!= null && !mensStartDateList.isEmpty()){
			String timePeriodKey = predictionManager.resolveDelayKey(this,date,mensStartDateList,mensEndDateList);
			List<String> shortTipList = predictionManager.getShortTips(this, timePeriodKey);
			if(shortTipList !=null && !shortTipList.isEmpty()){
				List<String> longTipList = predictionManager.getLongTips(this, timePeriodKey);
				List<String> actionTipList = predictionManager.getActionTips(this, timePeriodKey);
				if(longTipList !=null && !longTipList.isEmpty()){
					// Only the first entry of each list is displayed.
					shortTipsText.setText(shortTipList.get(0));
					longTipsText.setText(longTipList.get(0));
					if(actionTipList !=null && !actionTipList.isEmpty()){
						actionTipsText.setText(actionTipList.get(0));
					}	
				}		
			}
			// In test mode the resolved key is shown as the stage text; the view is not hidden
			// again here once shown.
			if(PreferenceUtils.getBoolean(this, "IsTestModeEnable", false)){
				predictedStageText.setVisibility(View.VISIBLE);
				predictedStageText.setText(timePeriodKey);
			} 
		}else{
			longTipsTitleText.setVisibility(View.VISIBLE);
			shortTipsText.setText(getResources().getString(R.string.TipShortPause1Set1));
			longTipsText.setText(getResources().getString(R.string.TipLongPause1Set1));
			actionTipsText.setText(getResources().getString(R.string.TipActionPause1Set1));
		}
	}
	/**
	 * Moves the anchor forward seven days, sets the selected day to the start of the new week per
	 * the weekday preference, refills and shows tips for that start. Example, Sunday start: an
	 * anchor on a Wednesday the 10th becomes Wednesday the 17th and the selected day Sunday the
	 * 14th.
	 */
	public void showNextWeek() {
		dateRefCurrent.add(Calendar.DATE, 7);
		monthTextView.setText(months[dateRefCurrent.get(Calendar.MONTH)]);
		yearTextView.setText(String.format(Locale.US, "%d", dateRefSelected.get(Calendar.YEAR)));
		dateRefSelected.set(getWeekStart(dateRefCurrent).get(Calendar.YEAR), getWeekStart(dateRefCurrent).get(Calendar.MONTH),
				getWeekStart(dateRefCurrent).get(Calendar.DATE));
		populateCalendar();
		showTips(dateRefSelected.getTime());
	}

	/**
	 * Mirror of showNextWeek: moves the anchor back seven days and selects the start of that
	 * earlier week.
	 */
	public void showPreviousWeek() {
		dateRefCurrent.add(Calendar.DATE, -7);
		monthTextView.setText(months[dateRefCurrent.get(Calendar.MONTH)]);
		yearTextView.setText(String.format(Locale.US, "%d", dateRefSelected.get(Calendar.YEAR)));
		dateRefSelected.set(getWeekStart(dateRefCurrent).get(Calendar.YEAR), getWeekStart(dateRefCurrent).get(Calendar.MONTH),
				getWeekStart(dateRefCurrent).get(Calendar.DATE));
		populateCalendar();
		showTips(dateRefSelected.getTime());
	}

	/**
	 * Clears every cell, finds the first day of the week containing dateRefCurrent, then walks
	 * seven days filling each cell's text, month, year, day type and note fields before styling
	 * it. A cell is drawn selected when its day number equals dateRefSelected's day of month.
	 */
	public void populateCalendar() {
		// clear all cells before the week is filled again
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 7; c++) {
				colors[r][c] = -1;
				mPeriodCategory[r][c] = -1;
				mPeriodLength[r][c] = -1;
				mTitleText[r][c] = "";
				mContentText[r][c] = "";
				buttonTexts[r][c] = "";
				mMarkerOneText[r][c] = "";
				mMarkerTwoText[r][c] = "";	
				monthIndices[r][c] = -1;
				yearIndices[r][c] = -1;
			}
		}

		// A stored 1 means weeks start on Monday; any other value, including the default 0, gives
		// Sunday.
		boolean isWeekStartMonday =  PreferenceUtils.getInt(this, "IsWeekStartOnMonday", 0) == 1;
		// The start and end lists can be null; they are passed to getDayType as they are.
		Map previousData = cycleDataStore.getCycleData(this, accountName);
		List<Date> mensStartDateList = (List<Date>) previousData.get("StartDate");
		List<Date> mensEndDateList = (List<Date>) previousData.get("EndDate");
		Calendar displayDate;

		if (isWeekStartMonday) {
			displayDate = Calendar.getInstance(Locale.US);
			displayDate.setFirstDayOfWeek(Calendar.MONDAY);
			// Minimal days only affect week numbering; setting DAY_OF_WEEK below moves within the
			// week defined by the first day of week. Example: anchor on a Sunday the 14th becomes
			// Monday the 8th with Monday start, and stays the 14th with Sunday start.
			displayDate.setMinimalDaysInFirstWeek(4);
			displayDate.set(dateRefCurrent.get(Calendar.YEAR), dateRefCurrent.get(Calendar.MONTH),
					dateRefCurrent.get(Calendar.DATE));
			// computes the fields before the day of week is changed
			displayDate.get(Calendar.DATE);
			displayDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			int weekStartDay = displayDate.get(Calendar.DATE);
			// Setting year, month and day again fixes the computed date so later date arithmetic
			// starts from it rather than from week fields.
			displayDate.set(displayDate.get(Calendar.YEAR), displayDate.get(Calendar.MONTH), weekStartDay);
		} else {
			displayDate = Calendar.getInstance(Locale.US);
			displayDate.setFirstDayOfWeek(Calendar.SUNDAY);
			displayDate.setMinimalDaysInFirstWeek(4);
			displayDate.set(dateRefCurrent.get(Calendar.YEAR), dateRefCurrent.get(Calendar.MONTH),
					dateRefCurrent.get(Calendar.DATE));
			// computes the fields before the day of week is changed
			displayDate.get(Calendar.DATE);
			displayDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			int weekStartDay = displayDate.get(Calendar.DATE);
			displayDate.set(displayDate.get(Calendar.YEAR), displayDate.get(Calendar.MONTH), weekStartDay);
		}

		// One database connection serves all seven lookups and is closed after the loop.
		LocalDatabase dbAdapter = new LocalDatabase(this);
		dbAdapter.openDatabase();

		// Pattern "d" gives the day of month without padding, which is parsed back to an int and
		// also used by onClick.
		final SimpleDateFormat sdf = new SimpleDateFormat("d",
				Locale.US);

		for (int i = 0; i < 7; i++) {
			String dayOfWeek = sdf.format(displayDate.getTime());
			calendarButtons[0][i].setTextColor(Color.parseColor("#000000"));

			calendarButtons[0][i].setText(dayOfWeek);

			calendarButtons[0][i].setEnabled(true);

			String calendarButtonText = dayOfWeek;
			int dateDetails = Integer.parseInt(calendarButtonText);
			monthIndices[0][i] = displayDate.get(Calendar.MONTH);
			yearIndices[0][i] = displayDate.get(Calendar.YEAR);

			isButtonEnabled[0][i] = true;

			boolean dateEquals = false;
			// Only the day of month is compared, not month or year.
			if (dateDetails == dateRefSelected.get(Calendar.DAY_OF_MONTH)) {
				dateEquals = true;
				todaysRow = 0;
				todaysCol = i;
			}

			// Builds a midnight date for the cell from the year, stored month and day number, used
			// for both the day-type and notes lookups.
			Calendar tempCal = Calendar.getInstance();
			tempCal.set(displayDate.get(Calendar.YEAR),
					monthIndices[0][i], dateDetails);
			tempCal.set(Calendar.HOUR_OF_DAY, 0);
			tempCal.set(Calendar.MINUTE, 0);
			tempCal.set(Calendar.SECOND, 0);
			tempCal.set(Calendar.MILLISECOND, 0);
			Date date = tempCal.getTime();
			// Advancing after the cell's date is built moves to the next day; add rolls over month
			// and year ends.
			displayDate.add(Calendar.DATE, 1);
			
			int type = cycleDataStore.getDayType(date, mensStartDateList, mensEndDateList);
			colors[0][i] = type;
			String currentDateStr = noteDateFormat.format(date);
			// Notes are looked up by account and the dd-MMM-yyyy string; only the first result is
			// used.
			List<UserProfileData> resultList = dbAdapter.getNotesForDate(accountName,currentDateStr);
			if(!resultList.isEmpty()){
				// Mapping used by styleDayButton: love value to category, pill value to period
				// length, note to title, weight to content, temperature to button text, symptom to
				// marker one, mood to marker two; zero and "" leave the cleared defaults.
				int category = resultList.get(0).getLoveData();
				if(category != 0){
					mPeriodCategory[0][i] = category;
				}
				int periodLength = resultList.get(0).getPillData();
				if(periodLength != 0){
					mPeriodLength[0][i] = periodLength;
				}
				String titleString = resultList.get(0).getNoteData();
				if(!"".equals(titleString)){
					mTitleText[0][i] = titleString;
				}
				String contentString = resultList.get(0).getWeightData();
				if(!"".equals(contentString)){
					mContentText[0][i] = contentString;
				}
				String tipText = resultList.get(0).getTempData();
				if(!"".equals(tipText)){
					buttonTexts[0][i] = tipText;
				}
				String markerOneText = resultList.get(0).getSymptomData();
				if(!"".equals(markerOneText)){
					mMarkerOneText[0][i] = markerOneText;
				}
				String markerTwoText = resultList.get(0).getMoodData();	
				if(!"".equals(markerTwoText)){
					mMarkerTwoText[0][i] = markerTwoText;
				}
			}
			
			boolean today = dateEquals;
			styleDayButton(0, i, today);

		}
		// The header is set again from dateRefCurrent, so after every fill it shows the month and
		// year of the anchor.
		monthTextView.setText(months[dateRefCurrent.get(Calendar.MONTH)]);
		yearTextView.setText(String.format(Locale.US, "%d", dateRefCurrent.get(Calendar.YEAR)));
		dbAdapter.close();
	}

	/**
	 * Returns a new calendar on the first day of the week containing the given date, Monday or
	 * Sunday per the stored preference, using the same steps as populateCalendar. Its time of day
	 * comes from the current moment; callers read only year, month and day.
	 */
	public Calendar getWeekStart(Calendar date) {
		Calendar normalizedCal;

		boolean startWeekOnMonday = PreferenceUtils.getInt(this, "IsWeekStartOnMonday", 0) == 1;

		if (startWeekOnMonday) {
			normalizedCal = Calendar.getInstance(Locale.US);
			normalizedCal.setFirstDayOfWeek(Calendar.MONDAY);
			normalizedCal.setMinimalDaysInFirstWeek(4);
			normalizedCal.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
					date.get(Calendar.DATE));
			// computes the fields before the day of week is changed
			normalizedCal.get(Calendar.DATE);
			normalizedCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			int weekStartDay = normalizedCal.get(Calendar.DATE);
			normalizedCal.set(normalizedCal.get(Calendar.YEAR),
					normalizedCal.get(Calendar.MONTH), weekStartDay);
		} else {
			normalizedCal = Calendar.getInstance(Locale.US);
			normalizedCal.setFirstDayOfWeek(Calendar.SUNDAY);
			normalizedCal.setMinimalDaysInFirstWeek(4);
			normalizedCal.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
					date.get(Calendar.DATE));
			// computes the fields before the day of week is changed
			normalizedCal.get(Calendar.DATE);
			normalizedCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			int weekStartDay = normalizedCal.get(Calendar.DATE);
			normalizedCal.set(normalizedCal.get(Calendar.YEAR),
					normalizedCal.get(Calendar.MONTH), weekStartDay);
		}

		return normalizedCal;
	}

	/**
	 * Creates the seven day buttons in one weighted row, each with this activity as click and
	 * touch listener and a tag holding its cell; it must run before populateCalendar, which writes
	 * to these buttons.
	 */
	public void setupCalendarButtons() {
		LinearLayout tempLayout = (LinearLayout) findViewById(R.id.calendar_button_layout);
		LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

		LinearLayout tempLinearLayout = new LinearLayout(TipsTestActivity.this);
		tempLinearLayout.setWeightSum(7);
		tempLayout.addView(tempLinearLayout, trParams);

		for (int c = 0; c < 7; c++) {

			calendarButtons[0][c] = new Button(TipsTestActivity.this);
			calendarButtons[0][c].setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					(int) getResources().getDimension(R.dimen.calendar_but_text_size));
			calendarButtons[0][c].setTypeface(boldFont);
			calendarButtons[0][c].setPadding(0, (int)getResources().getDimension(R.dimen.calendar_but_padding), 0, 0);
			tempLinearLayout.addView(calendarButtons[0][c], trParams);
			calendarButtons[0][c].setOnClickListener(TipsTestActivity.this);
			calendarButtons[0][c].setOnTouchListener(TipsTestActivity.this);
			calendarButtons[0][c].setTag(new CalendarButtonTag(0, c));
		}

		tempLinearLayout.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.calendar_row_padding));

	}

	/**
	 * Rebuilds the tapped day's date from the cell's stored year and month plus the number on the
	 * button, makes it the selected day, moves the selected styling to this cell and shows its
	 * tips.
	 */
	@Override
	public void onClick(View v) {
		lastTouchedButton = (Button)v;
		CalendarButtonTag tag = (CalendarButtonTag) lastTouchedButton.getTag();

		Calendar cal = Calendar.getInstance();
		cal.set(yearIndices[CalendarButtonTag.getRow(tag)][CalendarButtonTag.getCol(tag)],
				monthIndices[CalendarButtonTag.getRow(tag)][CalendarButtonTag.getCol(tag)],
				Integer.parseInt(lastTouchedButton.getText().toString()));
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		dateRefSelected.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DATE));
		// The old cell is restyled first, so tapping the already selected cell ends with it still
		// selected.
		styleDayButton(todaysRow, todaysCol, false);

		styleDayButton(CalendarButtonTag.getRow(tag), CalendarButtonTag.getCol(tag),
				true);
		todaysRow = CalendarButtonTag.getRow(tag);
		todaysCol = CalendarButtonTag.getCol(tag);

		showTips(cal.getTime());

	}

}
