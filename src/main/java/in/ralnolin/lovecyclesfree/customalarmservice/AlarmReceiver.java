package in.ralnolin.lovecyclesfree.customalarmservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.general.AlarmScheduler;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmScheduler alarmScheduler = new AlarmScheduler();
        alarmScheduler.schedule(context);
    }
}
