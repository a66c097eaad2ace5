package in.ralnolin.lovecyclesfree.googlenow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.util.DateUtil;
import in.ralnolin.lovecyclesfree.util.DebugLog;

/**
 * Every broadcast this receiver gets re-arms the alarm; the intent's action is never checked.
 */
public class NowAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.log("Intent Detected ", "Set Alarm After reboot");
		DateUtil.setAlarm(context);
	}
}
