/*
 * Serializable carrier for one notification. It holds the title, description, type and numeric id,
 * a String-to-String map, and, for grouped messages, the message lines and a remaining count.
 */
package in.ralnolin.lovecyclesfree.model;

import java.io.Serializable;
import java.util.Map;

public class NotificationPayload implements Serializable {
    private static final long serialVersionUID = 8748412629177058744L;
    /**
     * The title and description start as "" rather than null, so a payload built without them
     * still yields empty text; the type starts null and the id at 0.
     */
    private String notificationTitle = "";
    private String notificationDesc = "";
    private String notificationType;
    private int    notificationID;
    /**
     * Only a doctor-chat push (the older CustomGcmReceiver) sets these two; otherwise they read
     * null and 0.
     */
    private String[]   groupMessage = null;
    private int remainingMessagesCount = 0;

    private Map<String, String> notificationIntentMap;

    public String[] getGroupMessage() {
        return groupMessage;
    }

    public String getNotificationDesc() {
        return notificationDesc;
    }

    public int getNotificationID() {
        return notificationID;
    }

    /**
     * Returns the map as a raw Map, so callers lose the String-to-String typing and must cast
     * entries themselves.
     */
    public Map getNotificationIntentMap() {
        return notificationIntentMap;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public int getRemainingMessagesCount() {
        return remainingMessagesCount;
    }

    public void setNotificationDesc(String notifDesc) {
        notificationDesc = notifDesc;
    }

    public void setNotificationID(int notifID) {
        notificationID = notifID;
    }

    /**
     * Accepts a raw Map and assigns it unchecked to the typed field. Non-String keys or values are
     * not rejected here, and only fail with a ClassCastException when an entry is read as a
     * String.
     */
    public void setNotificationIntentMap(Map intentMap) {
        notificationIntentMap = intentMap;
    }

    public void setNotificationTitle(String notifTitle) {
        notificationTitle = notifTitle;
    }

    public void setNotificationType(String notifType) {
        notificationType = notifType;
    }

    public void setGroupMessage(String[] messages) {
        groupMessage = messages;
    }

    public void setRemainingMessagesCount(int count) {
        remainingMessagesCount = count;
    }
}
