/*
 * Handles incoming push broadcasts. When the extras carry a "ScreenName" this app recognises, it
 * builds a NotificationPayload from the "nt" and "nm" extras and shows a notification that opens
 * the matching screen. Karma and ReferEarn both open the refer-and-earn screen with notification
 * id 4, Forum opens the home screen, and DocChat opens a conversation. Any broadcast not routed
 * this way, because it has no ScreenName or an unknown one, is handed to CleverTap to build its
 * own notification.
 */
package in.ralnolin.lovecyclesfree.customalarmservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import app.notification.NotificationDispatcher;
import prefs.PreferenceUtils;

import com.clevertap.android.sdk.CleverTapAPI;

import in.ralnolin.lovecyclesfree.activity.onlineconsultation.ConversationChatActivity;
import in.ralnolin.lovecyclesfree.model.NotificationPayload;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ReferAndEarnActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomGcmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isRoutingSuccess = routeNotification(context,intent);
        //Check CleverTap Payload
        if (!isRoutingSuccess) {
            Logger.log("No Key Value", "No Key Value Found");
            // Only broadcasts without a recognised ScreenName reach CleverTap.
            CleverTapAPI.createNotification(context, intent.getExtras());
        }
    }

    private boolean routeNotification(final Context context, final Intent intent) {
        boolean isRoutingSuccess = false;
        // The check for "ScreenName" comes first. Without it, no payload is built and routing
        // reports failure.
        if(intent.getExtras() != null && intent.getExtras().containsKey("ScreenName")) {
            NotificationPayload notificationPayload = new NotificationPayload();
            if (intent.getExtras().containsKey("nt")) {
                notificationPayload.setNotificationType(intent.getStringExtra("nt"));
            }
            if (intent.getExtras().containsKey("nm")) {
                notificationPayload.setNotificationDesc(intent.getStringExtra("nm"));
            }
            String screenName = intent.getExtras().getString("ScreenName");
            if (screenName != null) {
                Logger.log("Screen Name", screenName);
                // Names are matched case-insensitively. A DocChat message without a usable
                // NotificationId still counts as routed, even though nothing is shown, so it never
                // falls through to CleverTap.
                if (screenName.equalsIgnoreCase("Karma")) {
                    openKarma(context, notificationPayload);
                    isRoutingSuccess = true;
                } else if (screenName.equalsIgnoreCase("ReferEarn")) {
                    openReferEarn(context, notificationPayload);
                    isRoutingSuccess = true;
                } else if (screenName.equalsIgnoreCase("Forum")) {
                    openForum(context, screenName, intent, notificationPayload);
                    isRoutingSuccess = true;
                } else if (screenName.equalsIgnoreCase("DocChat")) {
                    openDocChat(context, intent, notificationPayload);
                    isRoutingSuccess = true;
                }
            }
        }
        return isRoutingSuccess;
    }

    private void openKarma(Context context, NotificationPayload notificationPayload) {
        // Karma and ReferEarn use the same fixed id 4, so they are shown with one shared
        // notification id.
        notificationPayload.setNotificationID(4);
        // The karma points are shown on the current refer-and-earn screen.
        Intent notificationIntent = new Intent(context, ReferAndEarnActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new NotificationDispatcher().show(context, notificationIntent, notificationPayload, 0, null);
    }

    private void openReferEarn(Context context, NotificationPayload notificationPayload) {
        notificationPayload.setNotificationID(4);
        Intent notificationIntent = new Intent(context, ReferAndEarnActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new NotificationDispatcher().show(context, notificationIntent, notificationPayload, 0, null);
    }

    private void openForum(Context context, String screenName, Intent intent, NotificationPayload notificationPayload) {
        // The id arrives as a string and is parsed as an int. A non-numeric value throws out of
        // onReceive.
        if (intent.getExtras().containsKey("NotificationId")) {
            Logger.log("NotificationId", intent.getExtras().getString("NotificationId"));
            notificationPayload.setNotificationID(Integer.parseInt(intent.getExtras().getString("NotificationId")));
        }
        Intent notificationIntent = new Intent(context, HomeParentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.getExtras().containsKey("AttributeType")) {
            String attributeType = intent.getExtras().getString("AttributeType");
            notificationIntent.putExtra("AttributeType", attributeType);
        }
        // The screen name is passed on to the home screen only when an account is active.
        if (!TextUtils.isEmpty(PreferenceUtils.getString(context, "ActiveAccount", ""))) {
            notificationIntent.putExtra("ScreenName", screenName);
        }
        new NotificationDispatcher().show(context, notificationIntent, notificationPayload, 0, null);
    }

    private void openDocChat(Context context, Intent intent, NotificationPayload notificationPayload) {
        // "arr_messages" holds a JSON array as a string. If it does not parse, the exception is
        // caught and the payload is left without group messages.
        if (intent.getExtras().containsKey("arr_messages")) {
            try {
                JSONArray messagesArr = new JSONArray(intent.getExtras().getString("arr_messages"));
                Logger.log("messages_count", messagesArr.toString());
                String[] messagesArray = toStringArray(messagesArr);
                notificationPayload.setGroupMessage(messagesArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (intent.getExtras().containsKey("remaining_messages_count")) {
            Logger.log("messages_count", intent.getExtras().getString("remaining_messages_count"));
            int remainingMessages = Integer.parseInt(intent.getExtras().getString("remaining_messages_count"));
            notificationPayload.setRemainingMessagesCount(remainingMessages);
        }
        Intent notificationIntent = new Intent(context, ConversationChatActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification is shown only when a non-empty NotificationId is present. That value is
        // used both as the conversation id extra and as the notification id.
        if (intent.getExtras().containsKey("NotificationId")) {
            String convId = intent.getExtras().getString("NotificationId");
            if (!TextUtils.isEmpty(convId)) {
                Logger.log("Conversation ID", convId);
                notificationPayload.setNotificationID(Integer.parseInt(convId));
                notificationIntent.putExtra("PageTriggerFrom", "GCMNotification");
                notificationIntent.putExtra("Conversation_Id", convId);
                new NotificationDispatcher().show(context, notificationIntent, notificationPayload, Integer.parseInt(convId), null);
            }
        }
    }

    /**
     * Converts each element to its string form with optString, keeping order and length. For
     * example, [1,"a"] becomes {"1","a"}. A null array gives null.
     */
    public static String[] toStringArray(JSONArray array) {
        if(array==null)
            return null;
        String[] arr=new String[array.length()];
        for(int i=0; i<arr.length; i++) {
            arr[i]=array.optString(i);
        }
        return arr;
    }
}
