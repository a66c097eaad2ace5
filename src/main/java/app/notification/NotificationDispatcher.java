/*
 * Builds and posts a system notification from a NotificationPayload. show picks a channel from the
 * payload's type, then fills one NotificationCompat.Builder in a fixed order: shared defaults such
 * as title, icon, sound and tap intent; then an inbox or big-text style; then type-specific action
 * buttons. After that it builds the notification. On Android O and above the matching channel is
 * created just before notify, because a notification posted to a channel id that does not yet
 * exist is not shown. The notification id comes from the payload, so a later payload with the same
 * id replaces the one on screen.
 */
package app.notification;

import app.util.CycleAppUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;

import java.util.Map;

public class NotificationDispatcher {

    /**
     * Adds up to two buttons chosen by notification type, looking each PendingIntent up in the
     * caller's map. A null map adds nothing and keeps the color set by applyDefaultSettings.
     * Otherwise that color is replaced with the page header color, because this method runs after
     * applyDefaultSettings.
     */
    private void addActions(Context context,
            NotificationCompat.Builder notificationBuilder,
            NotificationPayload notificationPayload,
            Map<String, PendingIntent> actionPendingIntentMap) {
        if (actionPendingIntentMap == null) {
            return;
        }
        notificationBuilder.setColor(context.getResources().getColor(R.color.page_header_color));
        String realType = notificationPayload.getNotificationType();
        // A null type makes this String switch throw NullPointerException. Types not listed add no
        // buttons.
        switch (realType) {
            case "PredictedMood":
            case "DailyTips":
            case "PredictedSymptom":
                // Keys are built from the type. For example, DailyTips looks up
                // DailyTipsActionSeeMore and DailyTipsActionCustomize, and a key missing from the
                // map gives that button a null intent.
                notificationBuilder.addAction(0, context.getString(R.string.SeeMoreText),
                        actionPendingIntentMap.get(realType + "ActionSeeMore"));
                notificationBuilder.addAction(0, context.getString(R.string.CustomizeText),
                        actionPendingIntentMap.get(realType + "ActionCustomize"));
                break;
            case "Custom Reminder":
                notificationBuilder.addAction(0, context.getString(R.string.NotesText), actionPendingIntentMap.get("CustomActionNote"));
                notificationBuilder.addAction(0, context.getString(R.string.CustomizeText), actionPendingIntentMap.get("CustomActionCustomize"));
                break;
            case "InsertRing":
            case "RemoveRing":
                notificationBuilder.addAction(0, context.getString(R.string.CustomizeText), actionPendingIntentMap.get("VaginalRingActionCustomize"));
                break;
            case "Pill":
                notificationBuilder.addAction(0, context.getString(R.string.MarkAsPillTaken), actionPendingIntentMap.get("MarkAsPillTaken"));
                break;
        }
    }

    /**
     * Maps a notification type to one of six channel ids: Cycle, Forums, Other Reminders, Pill,
     * Daily Tips or Others. The same localized string serves as both name and description. Null or
     * unlisted types fall back to Others, so every payload gets a channel; for example, Fertile
     * maps to Cycle.
     */
    private ChannelInfo getChannelInfo(Context context, NotificationPayload payload) {
        ChannelInfo channelInfo = new ChannelInfo();
        String type = payload.getNotificationType();
        if (type != null) {
            switch (type) {
                case "Unsafe":
                case "Safe":
                case "Next Cycle":
                case "Fertile":
                case "PMS":
                // Labels must match the type string exactly, including case and spaces, so any
                // other spelling falls through to Others.
                case "End FLow":
                case "Delay":
                    channelInfo.setChannelId("Cycle");
                    channelInfo.setChannelName(context.getString(R.string.GraphTextCycle));
                    channelInfo.setChannelDescription(context.getString(R.string.GraphTextCycle));
                    break;
                case "Forums":
                    channelInfo.setChannelId("Forums");
                    channelInfo.setChannelName(context.getString(R.string.ForumsText));
                    channelInfo.setChannelDescription(context.getString(R.string.ForumsText));
                    break;
                case "User_Generated":
                case "Custom Reminder":
                case "InsertRing":
                case "RemoveRing":
                    channelInfo.setChannelId("Other Reminders");
                    channelInfo.setChannelName(context.getString(R.string.OtherRemindersText));
                    channelInfo.setChannelDescription(context.getString(R.string.OtherRemindersText));
                    break;
                case "Pill":
                    channelInfo.setChannelId("Pill");
                    channelInfo.setChannelName(context.getString(R.string.PillText));
                    channelInfo.setChannelDescription(context.getString(R.string.PillText));
                    break;
                case "PredictedMood":
                case "PredictedSymptom":
                case "DailyTips":
                    channelInfo.setChannelId("Daily Tips");
                    channelInfo.setChannelName(context.getString(R.string.InsightDailyTipsText));
                    channelInfo.setChannelDescription(context.getString(R.string.InsightDailyTipsText));
                    break;
                default:
                    channelInfo.setChannelId("Others");
                    channelInfo.setChannelName(context.getString(R.string.OtherText));
                    channelInfo.setChannelDescription(context.getString(R.string.OtherText));
                    break;
            }
        } else {
            channelInfo.setChannelId("Others");
            channelInfo.setChannelName(context.getString(R.string.OtherText));
            channelInfo.setChannelDescription(context.getString(R.string.OtherText));
        }
        return channelInfo;
    }

    /**
     * Sets fields shared by every notification: the HTML-formatted title as ticker and content
     * title, and the tap intent with auto-cancel so that a tap dismisses it. It also sets high
     * priority, the default notification sound and a vibration pattern. On Android O and above the
     * channel's importance governs instead of the priority, sound and vibration set here.
     */
    private void applyDefaultSettings(PendingIntent pendingIntent,
            NotificationCompat.Builder notificationBuilder,
            NotificationPayload notificationPayload) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setTicker(CycleAppUtils.fromHtml(notificationPayload.getNotificationTitle()));
        notificationBuilder.setContentTitle(CycleAppUtils.fromHtml(notificationPayload.getNotificationTitle()));
        notificationBuilder.setSmallIcon(R.drawable.icon_alarm_notification);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_EVENT);
        notificationBuilder.setSound(soundUri);
        notificationBuilder.setColor(Color.parseColor("#d48383"));
        // Durations in milliseconds alternate off and on: start at once, vibrate 500, pause 100,
        // vibrate 500.
        notificationBuilder.setVibrate(new long[]{0L, 500, 100, 500});

    }

    /**
     * With a non-empty group message array, each message becomes an inbox line and the last one is
     * the collapsed text. The remaining count adds a summary when it is above zero. For example,
     * three messages with a count of 4 give three lines, the third as content text, and the
     * summary +4 more. With no messages, the description is shown as big text.
     */
    private void applyNotificationStyle(NotificationCompat.Builder notificationBuilder, NotificationPayload notificationPayload) {
        String[] messages = notificationPayload.getGroupMessage();
        if (messages != null && (messages.length > 0)) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            for (String message : messages) {
                inboxStyle.addLine(CycleAppUtils.fromHtml(message));
            }
            inboxStyle.setBigContentTitle(CycleAppUtils.fromHtml(notificationPayload.getNotificationTitle()));
            if (notificationPayload.getRemainingMessagesCount() > 0) {
                inboxStyle.setSummaryText("+" + notificationPayload.getRemainingMessagesCount() + " more");
            }
            notificationBuilder.setContentText(CycleAppUtils.fromHtml(messages[messages.length - 1]));
            notificationBuilder.setStyle(inboxStyle);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(CycleAppUtils.fromHtml(notificationPayload.getNotificationDesc()));
            bigTextStyle.setBigContentTitle(CycleAppUtils.fromHtml(notificationPayload.getNotificationTitle()));
            notificationBuilder.setContentText(CycleAppUtils.fromHtml(notificationPayload.getNotificationDesc()));
            notificationBuilder.setStyle(bigTextStyle);
        }
    }

    /**
     * The channel info has to exist before the builder can be constructed, and style and actions
     * must be applied before build. The tap intent uses pendingIntentNID as its request code with
     * FLAG_CANCEL_CURRENT, so an earlier matching pending intent with that code is cancelled and
     * replaced.
     */
    public void show(Context context,
            Intent intent,
            NotificationPayload notificationPayload,
            int pendingIntentNID,
            Map<String, PendingIntent> actionPendingIntentMap) {
        ChannelInfo channelInfo = getChannelInfo(context, notificationPayload);
        NotificationCompat.Builder
                notificationBuilder = new NotificationCompat.Builder(context, channelInfo.getChannelId());
        PendingIntent pendingIntent = CycleAppUtils.getActivityPendingIntent(context, pendingIntentNID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        applyDefaultSettings(pendingIntent, notificationBuilder, notificationPayload);
        applyNotificationStyle(notificationBuilder, notificationPayload);
        addActions(context, notificationBuilder, notificationPayload, actionPendingIntentMap);
        Notification notification = notificationBuilder.build();
        int notificationId = notificationPayload.getNotificationID();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service is unavailable, nothing is posted and no error is raised.
        if (mNotificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel =
                        new NotificationChannel(channelInfo.getChannelId(),
                                channelInfo.getChannelName(), importance);
                notificationChannel.setDescription(channelInfo.getChannelDescription());
                // Creating a channel that already exists keeps the user's settings and only
                // updates its name and description, so this importance applies only the first
                // time.
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            mNotificationManager.notify(notificationId, notification);
        }
    }
}
