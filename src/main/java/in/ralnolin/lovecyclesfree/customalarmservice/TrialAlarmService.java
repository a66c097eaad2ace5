/*
 * Posts a notification whose title, text and id all come from a NotificationPayload serialized
 * into the intent extras under "NotificationPayload". Without a payload, nothing is shown. Tapping
 * the notification opens the splash screen through the pending intent shared with the other alarm
 * services.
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
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;

public class TrialAlarmService extends IntentService {


    public TrialAlarmService() {
        super("TrialAlarmService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unlike the other two services, this returns START_STICKY, so a killed service may be
        // restarted with a null intent, which onHandleIntent handles by posting nothing.
        super.onStartCommand(intent, startId, startId);
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Intent notificationIntent = new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same request code and intent as the other alarm services, so they share one pending
        // intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A sticky restart delivers a null intent, and the intent may carry no extras
        Bundle mBundle = intent != null ? intent.getExtras() : null;
        // im getting payload object
        NotificationPayload payload = mBundle != null ? (NotificationPayload) mBundle.getSerializable("NotificationPayload") : null;
        if (payload != null) {
            //SetSound when it is Triggered.
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            long[] vibratorPattern = {0, 500, 100, 500};
            Context context = getApplicationContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // The payload title serves as both ticker and content title, and the payload
            // description becomes the body text.
            Notification notification = builder.setTicker(payload.getNotificationTitle()).setContentTitle(payload.getNotificationTitle())
                    .setContentText(payload.getNotificationDesc())
                    .setSmallIcon(R.drawable.icon_alarm_notification)
                    .setContentIntent(pIntent)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_EVENT)
                    .setSound(sound)
                    .setColor(Color.parseColor("#d48383"))
                    .setVibrate(vibratorPattern).build();

            // The payload decides the id: a payload with the same id as a notification still
            // showing replaces it, and an id of 1 or 2 would replace the cycle or pill reminder.
            int notificationId = payload.getNotificationID();

            NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.notify(notificationId, notification);
        }

    }

}
