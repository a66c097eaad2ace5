/*
 * Switches the app to the given account and rebuilds its reminders. onPreExecute runs on the UI
 * thread before any background work. It stores the email as the active account and clears the
 * cached profile. Then it migrates legacy files, loads the account's settings and tier, sets
 * internal navigation and finishes the calling activity. doInBackground deletes the calendar
 * events and cancels the alarms recorded by the cycle and pill schedulers. It resets and saves the
 * cycle scheduler's state, schedules both again and reloads the user settings.
 */
package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import app.calendar2.CycleCalendarScheduler;
import app.calendar2.PillReminderScheduler;
import app.calendar2.ReminderUtils;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.net.URL;

public class LogoutTask extends AsyncTask<URL, Integer, Long> {
	CycleTracker appSettings;
	Context context;
	Activity activity;
	String accountEmail;
	HelpManager localization;

	public LogoutTask(Context taskActivity, String accountEmail) {
		context = taskActivity;
		activity = (Activity) taskActivity;

		appSettings = CycleTracker.getInstance(context);
		localization = HelpManager.getInstance(context);
		this.accountEmail = accountEmail;
	}

	//Before running code in separated thread
	@Override
	protected void onPreExecute()
	{
		// The account is written first so the read below, and every loader after it, sees the new
		// account.
		SharedPrefs.putString(context, "ActiveAccount", accountEmail);
		appSettings.setProfile(null);

		String accountEmail = SharedPrefs.getString(context, "ActiveAccount", "");
		appSettings.migrateLegacyFiles(context, accountEmail);
		appSettings.loadUserSettings(context, accountEmail);
		// The account's tier, credits included, is read back from what is stored for it.
		appSettings.loadUserTier(context, accountEmail);
		localization.setInternalNavigation(true);
		((Activity) context).finish();
	}

	@Override
	protected Long doInBackground(URL... urls) {
		CycleCalendarScheduler cycleScheduler = new CycleCalendarScheduler();
		PillReminderScheduler pillScheduler = new PillReminderScheduler();
		// Old events and alarms are removed before anything is rescheduled, so the reschedule
		// starts without the earlier entries.
		ReminderUtils.deleteCalendarEvents(context, CalendarContract.Events.CONTENT_URI, cycleScheduler.loadEventUris(context));
		ReminderUtils.cancelAlarms(context, cycleScheduler.loadRequestIds(context));

		ReminderUtils.deleteCalendarEvents(context, CalendarContract.Events.CONTENT_URI, pillScheduler.loadEventUris(context));
		ReminderUtils.cancelAlarms(context, pillScheduler.loadAlarmIds(context));

		// The reset state is saved before rescheduleAll, so rescheduling builds on the emptied
		// state.
		cycleScheduler.resetState();
		cycleScheduler.saveState(context);

		cycleScheduler.rescheduleAll(context);
		pillScheduler.scheduleAllPills(context);

		String accountEmail = SharedPrefs.getString(context, "ActiveAccount", "");
		// Settings are loaded again after the schedules are rebuilt.
		appSettings.loadUserSettings(context, accountEmail);
		return null;
	}

	//Update UI thread with current values
	protected void onProgressUpdate(Integer... progress) {

	}

	//Receives result from doInBackground()
	@Override
	protected void onPostExecute(Long result)
	{

	}

}
