/*
 * Schedules NowCardService to run about once a day whenever this receiver fires. It uses one fixed
 * request code, so the app keeps a single such alarm.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.util.Logger;

public class NowAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("Intent Detected ", "Set Alarm After reboot");
		// The cards alarm starts NowCardService once a day, from now on.
		PendingIntent cardsIntent = PendingIntent.getService(context, Constants.ALARM_REQUEST_CODE_FOR_NOW_CARDS,
				new Intent(context, NowCardService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC with the current time as trigger makes the first run happen about now. RTC does not
		// wake the device, so runs wait until it is awake. Setting an equal PendingIntent again
		// replaces the earlier alarm.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, cardsIntent);
	}
}
