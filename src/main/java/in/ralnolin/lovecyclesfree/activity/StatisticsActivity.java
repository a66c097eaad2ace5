/*
 * Shows cycle statistics for the active account. onCreate binds and styles the value labels, then
 * updateStatistics fills them from the CycleCalculator singleton and the stored period start
 * dates. Within this class updateStatistics runs only from onCreate, so the numbers are not
 * refreshed when the screen is resumed. onResume reapplies the themed background and onStart logs
 * a page view. closeStatistics sets FlagE before finishing, and onPause turns it into FlagD, so
 * the flags tell a close from this screen apart from any other pause; when an app lock is stored,
 * any pause also finishes the activity.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StatisticsActivity extends Activity
{
	/**
	 * Value labels written by updateStatistics; the matching caption views are only styled and are
	 * kept as locals in onCreate.
	 */
	private TextView nextCycleText,delayText,cycleNumberText,averageText,delayLongText,delayShortText;
	private CycleCalculator cycleStore;
	private FontManager typefaces;
	private ImageView statisticImage;
	private AppHelper prefs;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView (R.layout.statistic_fragment);
		cycleStore = CycleCalculator.getInstance(this);
		typefaces = FontManager.getInstance();
		prefs = AppHelper.getInstance(this);
		// Set during creation so the page slides in from the bottom while the previous screen
		// stays in place.
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		// Cleared on every creation so onPause sees FlagE true only after closeStatistics has run.
		prefs.setFlagE(false);
		statisticImage = (ImageView) findViewById(R.id.statistic_page_image_view);
		TextView headerTextView = (TextView)findViewById(R.id.statistic_header_text);
		// The header gets typeface 1 and every caption and value label below gets typeface 2.
		headerTextView.setTypeface(typefaces.loadTypeface(this, 1));
		TextView nextCycleTextView = (TextView)findViewById(R.id.txt_statistic_view1);
		nextCycleTextView.setTypeface(typefaces.loadTypeface(this, 2));
		TextView delayTextView = (TextView)findViewById(R.id.txt_statistic_view2);
		delayTextView.setTypeface(typefaces.loadTypeface(this, 2));
		TextView cycleNumberTextView = (TextView)findViewById(R.id.txt_statistic_view3);
		cycleNumberTextView.setTypeface(typefaces.loadTypeface(this, 2));
		TextView averageTextView = (TextView)findViewById(R.id.txt_statistic_view4);
		averageTextView.setTypeface(typefaces.loadTypeface(this, 2));
		TextView delayLongTextView = (TextView)findViewById(R.id.txt_statistic_view5);
		delayLongTextView.setTypeface(typefaces.loadTypeface(this, 2));
		TextView delayShortTextView = (TextView)findViewById(R.id.txt_statistic_view6);
		delayShortTextView.setTypeface(typefaces.loadTypeface(this, 2));
		nextCycleText = (TextView)findViewById(R.id.txt_next_val);
		nextCycleText.setTypeface(typefaces.loadTypeface(this, 2));
		delayText = (TextView)findViewById(R.id.txt_delay_val);
		delayText.setTypeface(typefaces.loadTypeface(this, 2));
		cycleNumberText = (TextView)findViewById(R.id.txt_cycNumber_val);
		cycleNumberText.setTypeface(typefaces.loadTypeface(this, 2));
		averageText = (TextView)findViewById(R.id.txt_average_val);
		averageText.setTypeface(typefaces.loadTypeface(this, 2));
		delayLongText = (TextView)findViewById(R.id.txt_delayLong_val);
		delayLongText.setTypeface(typefaces.loadTypeface(this, 2));
		delayShortText = (TextView)findViewById(R.id.txt_delayShort_val);
		delayShortText.setTypeface(typefaces.loadTypeface(this, 2));
		delayShortText = (TextView)findViewById(R.id.txt_delayShort_val);
		delayShortText.setTypeface(typefaces.loadTypeface(this, 2));
		final ImageView statisticsCloseButton= (ImageView) findViewById(R.id.statistic_close_button);
		statisticsCloseButton.setOnClickListener(new StatisticsButtonListener(this));
		// Filled once here, after all value labels are bound, because updateStatistics writes to
		// them directly.
		updateStatistics();
	}	

	@Override
	public void onResume()
	{
		super.onResume();
		ThemeManager imageLoader = ThemeManager.getInstance();
		// Reapplied on each resume rather than once in onCreate.
		imageLoader.applyBackground(statisticImage);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackPage("StatisticPage", this);
	}
	
	public void updateStatistics()
	{
		List<Date> StartDates;
		Date NextCyclePredictedDate;
		int DelayFromStartDate;
		int AverageCycleLength;
		int MaxCycleLength;
		int MinCycleLength;
		SimpleDateFormat DateFormat;
		// Falls back to an empty string when no account is stored, and that value is passed on
		// unchanged.
		final String ActiveAccount = SharedPrefs.getString(this, "ActiveAccount", "");
		Map<String,List<Date>> MyTempPeriod = cycleStore.getPeriodDates(this,ActiveAccount);
		StartDates = MyTempPeriod.get("StartDate");
		// With no start dates, getMaxDate is used as a marker, and every later branch compares
		// against it to show placeholder values.
		if(StartDates.size() > 0) {
			// The first element is the base for the prediction, so the result depends on the order
			// getPeriodDates returns.
			NextCyclePredictedDate = StartDates.get(0);
		} else NextCyclePredictedDate = AppUtils.getMaxDate();
		
		Calendar MyToday=Calendar.getInstance();
		Resources resource = getResources();
		String aDAYS = " " + resource.getString(R.string.txt_statistic_view7);
		DateFormat = new SimpleDateFormat("dd-MMM-yyyy", AppHelper.getInstance(this).getLocale(this));
		
		// Compares millisecond values rather than references, so a new Date object from getMaxDate
		// still matches the marker.
		if(NextCyclePredictedDate.getTime() == AppUtils.getMaxDate().getTime()) {
			nextCycleText.setText(resource.getString(R.string.txt_statistic_nextcycle_value));
		}
		else {
			// The prediction is the base start date plus the average length, with months rolling
			// over; for example, the 20th of a 30-day month plus 28 days gives the 18th of the
			// next month.
			int DefaultCycleLength = cycleStore.getAverageCycleLength();
			MyToday.setTime(NextCyclePredictedDate);
			MyToday.add(Calendar.DAY_OF_MONTH, DefaultCycleLength);
			nextCycleText.setText(DateFormat.format(MyToday.getTime()));
		}
		DelayFromStartDate = cycleStore.getDaysSinceStart();
		delayText.setText(Integer.toString(DelayFromStartDate) + " " + aDAYS);
		// When late, this overwrites both the predicted date and the delay set just above with the
		// same message.
		if(cycleStore.isLate()){
			String IsLate = resource.getString(R.string.txt_duration_progress1);
			nextCycleText.setText(IsLate);
			delayText.setText(IsLate);}
		
		int CycleCnt = cycleStore.getCycleCount();
		cycleNumberText.setText(Integer.toString(CycleCnt));
		
		AverageCycleLength = cycleStore.getAverageCycleLength();
		// With no start date, average, longest and shortest all show 0, whatever the calculator
		// returned.
		if(NextCyclePredictedDate.getTime() == AppUtils.getMaxDate().getTime())
			averageText.setText(Integer.toString(0) + aDAYS);
		else
			averageText.setText(Integer.toString(AverageCycleLength) + aDAYS);
		
		MaxCycleLength = cycleStore.getMaxCycleLength();
		if(NextCyclePredictedDate.getTime() == AppUtils.getMaxDate().getTime())
			delayLongText.setText(Integer.toString(0) + aDAYS);
		else
			delayLongText.setText(Integer.toString(MaxCycleLength) + aDAYS);
		
		MinCycleLength = cycleStore.getMinCycleLength();
		if(NextCyclePredictedDate.getTime() == AppUtils.getMaxDate().getTime())
			delayShortText.setText(Integer.toString(0) + aDAYS);
		else
			delayShortText.setText(Integer.toString(MinCycleLength) + aDAYS);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// FlagD is always set to the opposite of FlagE, so it is false only when the pause comes
		// from closeStatistics.
		if (prefs.getFlagE() == true) {
			prefs.setFlagD(false);
		} else {
			prefs.setFlagD(true);
		}
		String getPassCode =  SharedPrefs.getString(this, "AppLock", "");
		// When an app lock is stored, any pause finishes this screen, so it is not simply resumed
		// later.
		if(!TextUtils.isEmpty(getPassCode)) {
			finish();
		}

	}

	@Override
	public void onBackPressed()
	{
		closeStatistics();
	}

	/**
	 * FlagE is set before finish because finishing triggers onPause, which reads it to set FlagD
	 * to false.
	 */
	public void closeStatistics()
	{
		prefs.setFlagE(true);
		finish();
	}
}
