/*
 * Builds at most one Google Now card about the user's cycle stage and posts it to the app's
 * server. onHandleIntent loads the active account's settings and auth token. If the current push
 * stamp is newer than the stored one, it derives the expected cycle date and the phase boundaries
 * from CycleCalendarScheduler and picks a title and content for today. A later matching check
 * overwrites an earlier one. The card goes out through ApiRequest with this service as callback:
 * onSuccess stores the push stamp, and an auth failure in onError starts RefreshTokenService.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.calendar2.CycleCalendarScheduler;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.listener.ResponseCallback;
import in.ralnolin.lovecyclesfree.network.ApiRequest;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NowCardService extends IntentService implements ResponseCallback {
	
	/**
	 * Set in onHandleIntent and read later in onSuccess, which saves it as the stamp of the last
	 * successful push.
	 */
	private long lastPushTime;
	
	public NowCardService() {
		super(NowCardService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		CycleTracker mayaDB = CycleTracker.getInstance(NowCardService.this);
		CycleCalendarScheduler scheduler = new CycleCalendarScheduler();
		String mEmailId = PreferenceUtils.getString(NowCardService.this, "ActiveAccount", "");
		mayaDB.loadUserSettings(NowCardService.this,mEmailId);
		mayaDB.loadAuthToken(NowCardService.this,mEmailId);
		HelpManager calendarSettings = HelpManager.getInstance(NowCardService.this);
		// Today at midnight
		Calendar calendar = Calendar.getInstance();
		int hour = 0;
		int min  = 0;
		int sec = 0;
		int mSec = 0;
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, sec);
		calendar.set(Calendar.MILLISECOND, mSec);						
		Date currentDate = calendar.getTime();
		lastPushTime = CycleAppUtils.todayEpochSeconds();
		// Defaults to CycleAppUtils.epoch1971Seconds() when nothing has been stored yet, so a
		// first run compares against that early value.
		long prevTime = PreferenceUtils.getLong(NowCardService.this, "PushNowCardTimeStamp", CycleAppUtils.epoch1971Seconds());
		Log.e("Outside Push NowCard", ((Long)lastPushTime).toString() + " " + ((Long)prevTime).toString());
		int offsetTextMode = mayaDB.getUserMode();
		boolean showCard = false;
		// Only a run whose stamp is newer than the last successful push continues. Because the
		// stamp is written only in onSuccess, a failed or skipped push leaves prevTime unchanged,
		// and the next run tries again.
		if (lastPushTime > prevTime) {
			Log.e("Inside Push NowCard", ((Long)lastPushTime).toString() + " " +((Long)prevTime).toString());
			Map<String,List<Date>> cycleData = mayaDB.getStartAndEndDates(NowCardService.this,mEmailId);
			List<Date> sDateArray = cycleData.get("StartDate");
			List<Date> eDateArray = cycleData.get("EndDate");
			// With no recorded start date, nothing is computed or sent.
			if(sDateArray.size() > 0)
			{
				int cycleLength = mayaDB.getUserCycleLength();
				Date startDate = sDateArray.get(0);
				calendar.setTime(startDate);
				int cycle_length = cycleLength;
				// The expected date is the last day of the cycle counted from the first start
				// date. For example, a start on day 1 with cycleLength 28 gives day 28.
				calendar.add(Calendar.DAY_OF_MONTH, cycle_length - 1);
				Date expectedDate = calendar.getTime();
				String title = "";
				String content = "";
				// Gives whole days from the expected date to today's midnight. Division truncates
				// toward zero, and hours++ absorbs a one-hour daylight-saving shortfall: a 23-hour
				// gap gives hours 24 and days 1, while 24 or 25 hours also give days 1. A 72-hour
				// gap gives days 3. Days before the expected date give 0 or less, e.g. -24 hours
				// gives -23/24 = 0.
				Long diff = currentDate.getTime() - expectedDate.getTime();
				long hours =  diff/(60*60*1000);
				hours++;
				Long days = hours/24;				
				scheduler.computeCycleDays(NowCardService.this, cycleLength, sDateArray, eDateArray);
				Map<String, Integer> cycleParams = scheduler.getDayMap();
				int start = cycleParams.get("Start");
				int safe1 = cycleParams.get("Safe1");
				int safe2 = cycleParams.get("Safe2");
				int unsafe1 = cycleParams.get("unsafe1");
				int unsafe2 = cycleParams.get("Unsafe2");
				int fertile = cycleParams.get("Fertile");
				// Today is the expected date itself (diff 0, days 0). The card shows progress as
				// cycleLength/cycleLength.
				if(currentDate.getTime() == expectedDate.getTime())
				{
					String todayText = CycleAppUtils.getCycleStageInfo(NowCardService.this, mayaDB.getPredictionStatus(currentDate,sDateArray,eDateArray)).getText() + " \u00b7";
					title = getResources().getString(R.string.CycleExpectedTomorrow);
					content = getResources().getString(R.string.TodayText)+ " " + todayText + " " + getResources().getString(R.string.ProgressText) + ": " + cycleLength + "/" + cycleLength;
					showCard = true;
				}
				// days 1 is the day after the expected date. Only the title is set, so content
				// stays empty unless a phase check below fills it.
				if(days == 1)
				{
					title = getResources().getString(R.string.CycleExpectedToday);
					showCard = true;
				}
				// The delay counts from the day after the expected date. days 3 gives "2" with the
				// plural unit, and days 2 gives "1" with the singular unit.
				if(days > 1)
				{
					String day = getResources().getString(R.string.DayText);					
					if((days-1) > 1)
					day = getResources().getString(R.string.DaysText);
					title = getResources().getString(R.string.CycleDelayedText)+ " " + (days-1) + " "+ day;
					showCard = true;
				}
				// Each phase value is a day offset from startDate, and a value of 0 or less skips
				// its check. When today is a phase's first day, content shows the phase length up
				// to the next boundary as startDay+1. For example, safe1 5 and unsafe1 9 give 4
				// days with the plural unit, and a length of 1 uses the singular. Checks run in
				// this order.
				if(safe1 > 0)
				{
					Calendar startCalendar = Calendar.getInstance();
					startCalendar.setTime(startDate);
					startCalendar.add(Calendar.DATE, safe1);
					Date startDate1 = startCalendar.getTime();
					if(startDate1.getTime() == currentDate.getTime())
					{
						// offsetTextMode 1 selects the alternative wording for the same phase.
						title = offsetTextMode == 1 ? getResources().getString(R.string.CycleStageNotFertile) : getResources().getString(R.string.ReminderSafe);
						int startDay = unsafe1 - safe1 - 1;
						String day = getResources().getString(R.string.DaysText);					
						if(startDay < 1)
						day = getResources().getString(R.string.DayText);
						content = getResources().getString(R.string.DurationText)+ ": " + ((Integer)(startDay+1)).toString() + " "+ day;
						showCard = true;
					}
				}
				if(safe2 > 0)
				{
					Calendar startCalendar = Calendar.getInstance();
					startCalendar.setTime(startDate);
					startCalendar.add(Calendar.DATE, safe2);
					Date startDate1 = startCalendar.getTime();
					if(startDate1.getTime() == currentDate.getTime())
					{
						title = offsetTextMode == 1 ? getResources().getString(R.string.CycleStageNotFertile) : getResources().getString(R.string.ReminderSafe);
						// The second safe phase runs to the end of the cycle, so its length is
						// cycle_length - safe2.
						int startDay = cycle_length - safe2 - 1;
						String day = getResources().getString(R.string.DaysText);					
						if(startDay < 1)
						day = getResources().getString(R.string.DayText);
						content = getResources().getString(R.string.DurationText)+ ": " + ((Integer)(startDay+1)).toString() + " "+ day;
						showCard = true;
					}
				}
				if(unsafe1 > 0)
				{
					Calendar startCalendar = Calendar.getInstance();
					startCalendar.setTime(startDate);
					startCalendar.add(Calendar.DATE, unsafe1);
					Date startDate1 = startCalendar.getTime();
					if(startDate1.getTime() == currentDate.getTime())
					{
						title = offsetTextMode == 1 ? getResources().getString(R.string.CycleStageMayBeFertile) : getResources().getString(R.string.ReminderUnsafe);
						// The first unsafe phase ends where the fertile phase begins.
						int startDay = fertile - unsafe1 - 1;
						String day = getResources().getString(R.string.DaysText);					
						if(startDay < 1)
						day = getResources().getString(R.string.DayText);
						content = getResources().getString(R.string.DurationText)+ ": " + ((Integer)(startDay+1)).toString() + " "+ day;
						showCard = true;
					}
				}
				if(unsafe2 > 0)
				{
					Calendar startCalendar = Calendar.getInstance();
					startCalendar.setTime(startDate);
					startCalendar.add(Calendar.DATE, unsafe2);
					Date startDate1 = startCalendar.getTime();
					if(startDate1.getTime() == currentDate.getTime())
					{
						title = offsetTextMode == 1 ? getResources().getString(R.string.CycleStageMayBeFertile) : getResources().getString(R.string.ReminderUnsafe);
						// The second unsafe phase ends at safe2.
						int startDay = safe2 - unsafe2 - 1;
						String day = getResources().getString(R.string.DaysText);					
						if(startDay < 1)
						day = getResources().getString(R.string.DayText);
						content = getResources().getString(R.string.DurationText)+ ": " + ((Integer)(startDay+1)).toString() + " "+ day;
						showCard = true;
					}
				}
				if(fertile > 0)
				{
					Calendar startCalendar = Calendar.getInstance();
					startCalendar.setTime(startDate);
					startCalendar.add(Calendar.DATE, fertile);
					Date startDate1 = startCalendar.getTime();
					if(startDate1.getTime() == currentDate.getTime())
					{
						// The fertile phase ends at unsafe2.
						int startDay = unsafe2 - fertile - 1;
						String day = getResources().getString(R.string.DaysText);				
						if(startDay < 1)
						day = getResources().getString(R.string.DayText);
						title = getResources().getString(R.string.ReminderFertile);
						content = getResources().getString(R.string.DurationText)+ ": " + ((Integer)(startDay+1)).toString() + " "+ day;
						showCard = true;
					}
				}
				// Nothing is sent on a day that matches no check. The stamp is then not updated,
				// so the next run checks again.
				if(showCard) {
					JSONObject cardObject = new JSONObject();
			        try {
			        	JSONObject cardDetail = new JSONObject();
			        	cardDetail.put("card_type", "Generic template");
			        	cardDetail.put("title", title);
			        	cardDetail.put("content", content);
			        	cardDetail.put("justification", getResources().getString(R.string.justification_text));
			        	cardDetail.put("image_url", "https://cdn.example/icons/app_logo_100x100.png");
			        	cardDetail.put("locale", calendarSettings.getLocale(NowCardService.this));
			        	
			        	cardObject.put("google_now_card", cardDetail);

						// This service is passed as the first argument and implements
						// ResponseCallback, so the outcome arrives in onSuccess or onError. An
						// exception while building or sending is printed, and the run ends.
						ApiRequest updateCardReq = new ApiRequest(NowCardService.this, mayaDB.getAuthToken(NowCardService.this), cardObject, 1, "https://203.0.113.10/google_now");
						updateCardReq.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
		}
	}

	@Override
	public void onRequestStart() {
		
	}

	@Override
	public void onRequestEnd() {
		
	}

	@Override
	public void onSuccess(String resultObject) {
		// Saving the stamp only here means the gate in onHandleIntent skips pushes only after one
		// has succeeded.
		PreferenceUtils.putLong(NowCardService.this, "PushNowCardTimeStamp", lastPushTime);
	}

	@Override
	public void onError(MayaStatus status) {
		// On an auth failure, the refresh-token check runs. If it succeeds, RefreshTokenService
		// starts this service again, and that run reloads the token before pushing.
		if(status.getStatusType().equals(ErrorStatusType.AUTH_FAILURE_ERROR)) {
			Intent intent = new Intent(NowCardService.this, RefreshTokenService.class);
			intent.putExtra("method", "get_refresh_token_method");
			startService(intent);
		}
	}

	@Override
	public Context getContext() {
		return getApplicationContext();
	}
}
