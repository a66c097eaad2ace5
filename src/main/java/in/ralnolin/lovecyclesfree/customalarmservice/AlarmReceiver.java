package in.ralnolin.lovecyclesfree.customalarmservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.calendar2.ReminderUtils;
import prefs.PreferenceUtils;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The current app re-arms every reminder alarm of the active account in one call.
        ReminderUtils.rescheduleAllReminders(context, PreferenceUtils.getString(context, "ActiveAccount", ""), true);
    }
}
