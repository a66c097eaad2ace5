package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.net.URL;

/**
 * Switches to accountEmail. Prefs and in-memory state change on the UI thread, then calendar
 * events and alarms are rebuilt in the background.
 */
public class LogoutTask extends AsyncTask<URL, Integer, Long> {
	CycleCalculator appSettings;
	Context context;
	Activity activity;
	String accountEmail;
	AppHelper localization;

	public LogoutTask(Context taskActivity, String accountEmail) {
		context = taskActivity;
		activity = (Activity) taskActivity;

		appSettings = CycleCalculator.getInstance(context);
		localization = AppHelper.getInstance(context);
		this.accountEmail = accountEmail;
	}

	//Before running code in separated thread
	@Override
	protected void onPreExecute()
	{
		// Stored first because the following lines read ActiveAccount back and load data for it.
		SharedPrefs.putString(context, "ActiveAccount", accountEmail);
		appSettings.setListener(null);

		String accountEmail = SharedPrefs.getString2(context, "ActiveAccount", "");
		appSettings.loadAllData(context, accountEmail);
		appSettings.restoreUserType(context, accountEmail);
		appSettings.refreshUserCredit(context);
		localization.setFlagE(true);
		((Activity) context).finish();
	}

	@Override
	protected Long doInBackground(URL... urls) {
		ContentResolver resolver = context.getContentResolver();
		// The old account's events and alarms are removed before state is reset and the new
		// account's are saved and scheduled.
		appSettings.deleteCycleEvents(context, resolver, CalendarContract.Events.CONTENT_URI);
		appSettings.cancelCycleAlarms(context);

		appSettings.deletePillEvents(context, resolver, CalendarContract.Events.CONTENT_URI);
		appSettings.cancelPillAlarms(context);

		appSettings.resetEventState();	

		appSettings.saveCycleEvents(context);
		appSettings.savePillEvents(context);

		appSettings.updateCycleReminders(context);
		appSettings.updatePillReminders(context);

		String accountEmail = SharedPrefs.getString2(context, "ActiveAccount", "");
		appSettings.saveReminders(context, accountEmail);
		appSettings.fetchUserProfile(context);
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
