/*
 * Turns a Bundle into a local notification that opens HomeParentActivity. handleNotification
 * copies the "nt" and "nm" strings into a NotificationPayload and uses the "ScreenName" key to
 * pick one of two launch methods. Each launch method applies an optional "NotificationId", builds
 * the Intent and passes it to NotificationDispatcher with a request code from ReminderUtils.
 * Bundles whose screen name is missing or unmatched show nothing.
 */
package app.notification2;

import app.util.CycleAppUtils;
import app.util.AppLogger;

import app.calendar2.ReminderUtils;
import app.notification.NotificationDispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;

public class NotificationRouter {
    private void launchHome(Context context, String screenName, Bundle bundle, NotificationPayload notificationPayload) {
        String notificationId = bundle.getString("NotificationId");
        // The id must be decimal text: "42" sets notification id 42, while a non-numeric value
        // throws NumberFormatException out of this method.
        if (!(notificationId == null || TextUtils.isEmpty(notificationId))) {
            AppLogger.logInfo("NotificationId", bundle.getString("NotificationId"));
            notificationPayload.setNotificationID(Integer.parseInt(notificationId));
        }
        // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a non-activity context.
        Intent intent = new Intent(context, HomeParentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ScreenName", screenName);
        new NotificationDispatcher().show(context, intent, notificationPayload, ReminderUtils.generateRequestCode(), null);
    }


    private void launchHomeWithAttribute(Context context, String screenName, Bundle bundle, NotificationPayload notificationPayload) {
        String notificationId = bundle.getString("NotificationId");
        if (!(notificationId == null || TextUtils.isEmpty(notificationId))) {
            AppLogger.logInfo("NotificationId", bundle.getString("NotificationId"));
            notificationPayload.setNotificationID(Integer.parseInt(notificationId));
        }
        Intent intent = new Intent(context, HomeParentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // AttributeType is forwarded only when non-empty, so the activity sees no extra rather
        // than an empty string.
        if (!TextUtils.isEmpty(bundle.getString("AttributeType"))) {
            intent.putExtra("AttributeType", bundle.getString("AttributeType"));
        }
        // ScreenName is added only when hasForumChannelsInEnglish returns true; otherwise the
        // intent carries no ScreenName extra.
        if (CycleAppUtils.hasForumChannelsInEnglish(context)) {
            intent.putExtra("ScreenName", screenName);
        }
        new NotificationDispatcher().show(context, intent, notificationPayload, ReminderUtils.generateRequestCode(), null);
    }

    public void handleNotification(Context context, Bundle bundle) {
        NotificationPayload notificationPayload = new NotificationPayload();
        // Title and description are set only when non-empty, and otherwise the payload's defaults
        // stay.
        if (!(TextUtils.isEmpty(bundle.getString("nt")))) {
            notificationPayload.setNotificationTitle(bundle.getString("nt"));
        }
        if (!(TextUtils.isEmpty(bundle.getString("nm")))) {
            notificationPayload.setNotificationDesc(bundle.getString("nm"));
        }

        String screenName = bundle.getString("ScreenName");
        // Matching ignores case, so "forum" or "FORUM" takes the forum path and sets type
        // "Forums", and "ABOUTYOU" takes the plain path. A missing key or any other name returns
        // without showing anything.
        if (screenName != null) {
            if (screenName.equalsIgnoreCase("Forum")) {
                notificationPayload.setNotificationType("Forums");
                launchHomeWithAttribute(context, screenName, bundle, notificationPayload);
            } else if (screenName.equalsIgnoreCase("Aboutyou")) {
                launchHome(context, screenName, bundle, notificationPayload);
            }
        }
    }
}
