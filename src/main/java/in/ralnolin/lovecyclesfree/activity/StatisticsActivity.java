package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StatisticsActivity extends Activity
{
	private TextView nextCycleText,delayText,cycleNumberText,averageText,delayLongText,delayShortText;
	private CycleTracker cycleStore;
	private TypefaceManager typefaces;
	private ImageView statisticImage;
	private HelpManager prefs;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView (R.layout.statistic_fragment);
		cycleStore = CycleTracker.getInstance(this);
		typefaces = TypefaceManager.getInstance();
		prefs = HelpManager.getInstance(this);
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		prefs.setInternalNavigation(false);
		statisticImage = (ImageView) findViewById(R.id.statistic_page_image_view);
		TextView headerTextView = (TextView)findViewById(R.id.statistic_header_text);
		headerTextView.setTypeface(typefaces.getTypeface(this, 1));
		TextView nextCycleTextView = (TextView)findViewById(R.id.txt_statistic_view1);
		nextCycleTextView.setTypeface(typefaces.getTypeface(this, 2));
		TextView delayTextView = (TextView)findViewById(R.id.txt_statistic_view2);
		delayTextView.setTypeface(typefaces.getTypeface(this, 2));
		TextView cycleNumberTextView = (TextView)findViewById(R.id.txt_statistic_view3);
		cycleNumberTextView.setTypeface(typefaces.getTypeface(this, 2));
		TextView averageTextView = (TextView)findViewById(R.id.txt_statistic_view4);
		averageTextView.setTypeface(typefaces.getTypeface(this, 2));
		TextView delayLongTextView = (TextView)findViewById(R.id.txt_statistic_view5);
		delayLongTextView.setTypeface(typefaces.getTypeface(this, 2));
		TextView delayShortTextView = (TextView)findViewById(R.id.txt_statistic_view6);
		delayShortTextView.setTypeface(typefaces.getTypeface(this, 2));
		nextCycleText = (TextView)findViewById(R.id.txt_next_val);
		nextCycleText.setTypeface(typefaces.getTypeface(this, 2));
		delayText = (TextView)findViewById(R.id.txt_delay_val);
		delayText.setTypeface(typefaces.getTypeface(this, 2));
		cycleNumberText = (TextView)findViewById(R.id.txt_cycNumber_val);
		cycleNumberText.setTypeface(typefaces.getTypeface(this, 2));
		averageText = (TextView)findViewById(R.id.txt_average_val);
		averageText.setTypeface(typefaces.getTypeface(this, 2));
		delayLongText = (TextView)findViewById(R.id.txt_delayLong_val);
		delayLongText.setTypeface(typefaces.getTypeface(this, 2));
		delayShortText = (TextView)findViewById(R.id.txt_delayShort_val);
		delayShortText.setTypeface(typefaces.getTypeface(this, 2));
		delayShortText = (TextView)findViewById(R.id.txt_delayShort_val);
		delayShortText.setTypeface(typefaces.getTypeface(this, 2));
		final ImageView statisticsCloseButton= (ImageView) findViewById(R.id.statistic_close_button);
		statisticsCloseButton.setOnClickListener(new StatisticsButtonListener(this));
		updateStatistics();
	}	

	@Override
	public void onResume()
	{
		super.onResume();
		ThemeManager imageLoader = ThemeManager.getInstance();
		imageLoader.applyBackground(statisticImage);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AnalyticsEvents.sendScreenView("StatisticPage", this);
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
		final String ActiveAccount = SharedPrefs.getString2(this, "ActiveAccount", "");
		Map<String,List<Date>> MyTempPeriod = cycleStore.getStartAndEndDates(this,ActiveAccount);
		StartDates = MyTempPeriod.get("StartDate");
		if(StartDates.size() > 0) {
			NextCyclePredictedDate = StartDates.get(0);
		} else NextCyclePredictedDate = CycleAppUtils.farFutureDate();
		
		Calendar MyToday=Calendar.getInstance();
		Resources resource = getResources();
		String aDAYS = " " + resource.getString(R.string.txt_statistic_view7);
		DateFormat = new SimpleDateFormat("dd-MMM-yyyy", HelpManager.getInstance(this).getLocale(this));
		
		if(NextCyclePredictedDate.getTime() == CycleAppUtils.farFutureDate().getTime()) {
			nextCycleText.setText(resource.getString(R.string.txt_statistic_nextcycle_value));
		}
		else {
			int DefaultCycleLength = cycleStore.getAverageCycleLength();
			MyToday.setTime(NextCyclePredictedDate);
			MyToday.add(Calendar.DAY_OF_MONTH, DefaultCycleLength);
			nextCycleText.setText(DateFormat.format(MyToday.getTime()));
		}
		DelayFromStartDate = cycleStore.getCycleDay();
		delayText.setText(Integer.toString(DelayFromStartDate) + " " + aDAYS);
		if(cycleStore.isCycleLate()){
			String IsLate = resource.getString(R.string.txt_duration_progress1);
			nextCycleText.setText(IsLate);
			delayText.setText(IsLate);}
		
		int CycleCnt = cycleStore.getCycleCount();
		cycleNumberText.setText(Integer.toString(CycleCnt));
		
		AverageCycleLength = cycleStore.getAverageCycleLength();
		if(NextCyclePredictedDate.getTime() == CycleAppUtils.farFutureDate().getTime())
			averageText.setText(Integer.toString(0) + aDAYS);
		else
			averageText.setText(Integer.toString(AverageCycleLength) + aDAYS);
		
		MaxCycleLength = cycleStore.getMaxCycleLength();
		if(NextCyclePredictedDate.getTime() == CycleAppUtils.farFutureDate().getTime())
			delayLongText.setText(Integer.toString(0) + aDAYS);
		else
			delayLongText.setText(Integer.toString(MaxCycleLength) + aDAYS);
		
		MinCycleLength = cycleStore.getMinCycleLength();
		if(NextCyclePredictedDate.getTime() == CycleAppUtils.farFutureDate().getTime())
			delayShortText.setText(Integer.toString(0) + aDAYS);
		else
			delayShortText.setText(Integer.toString(MinCycleLength) + aDAYS);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (prefs.isInternalNavigation() == true) {
			PreferenceUtils.putBoolean(this, "ShowAppLock", false);
		} else {
			PreferenceUtils.putBoolean(this, "ShowAppLock", true);
		}
		String getPassCode =  SharedPrefs.getString2(this, "AppLock", "");
		if(!TextUtils.isEmpty(getPassCode)) {
			finish();
		}

	}

	@Override
	public void onBackPressed()
	{
		closeStatistics();
	}

	public void closeStatistics()
	{
		prefs.setInternalNavigation(true);
		finish();
	}
}
