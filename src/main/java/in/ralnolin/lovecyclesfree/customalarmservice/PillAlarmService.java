/*
 * Posts a pill reminder notification. Its title is the account's custom pill text, or the bundled
 * default when that text is empty, and its text is today's day and month. Tapping it opens the
 * splash screen, and fixed id 2 makes a newer pill reminder replace an older one still showing.
 */
package in.ralnolin.lovecyclesfree.customalarmservice;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import app.database.DatabaseFacade;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PillAlarmService extends IntentService {

    public PillAlarmService() {
        super("PillAlarmService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass call queues the intent for onHandleIntent; returning START_NOT_STICKY
        // means a killed service is not restarted to redeliver it.
        super.onStartCommand(intent, startId, startId);
        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //Create and Notification Intent to be called when user click on Notifications , which take to SplashActivity.
        Intent notificationIntent = new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same request code and intent as the other alarm services, so they share one pending
        // intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //SetSound when it is Triggered.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Same pattern as the cycle reminder: no wait, vibrate 500 ms, pause 100 ms, vibrate 500
        // ms.
        long[] vibratorPattern = {0, 500, 100, 500};

        // Only the account's reminder settings are loaded, since this service reads just the pill
        // note.
        String activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "");
        // A missing settings row or missing pill reminder falls back to a fresh PillReminder, so
        // getPillEditText always has an object to read.
        ReminderSettings settings = new DatabaseFacade().getReminderSettings(this, activeAccount);
        PillReminder pillReminder = settings != null ? settings.getPillReminder() : null;
        if (pillReminder == null) {
            pillReminder = new PillReminder();
        }

        //Get Current Date Time
        Calendar cal = Calendar.getInstance();
        // "dd-MMMM" with Locale.US gives a two-digit day and the full English month name whatever
        // the device language, for example "05-March".
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM", Locale.US);
        String notificationTitle = pillReminder.getPillEditText();
        if (notificationTitle.equals("")) {
            notificationTitle = getResources().getString(R.string.PillReminderText);
        }
        String title = CycleAppUtils.getAppName(this) + " : " + notificationTitle;
        String content = sdf.format(cal.getTime());
        Context context = getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.setTicker(title).setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.icon_alarm_notification)
                .setContentIntent(pIntent).setWhen(0).setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_EVENT)
                .setSound(sound)
                .setColor(Color.parseColor("#d48383"))
                .setVibrate(vibratorPattern).build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2 keeps this separate from the cycle reminder, which uses id 1.
        manager.notify(2, notification);
        System.out.println("Pill Reminder");

    }
}
