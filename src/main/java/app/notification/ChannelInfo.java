/*
 * Holds the mutable id, display name and description of a notification channel;
 * NotificationDispatcher fills one from a notification type, then reads it to build the
 * notification and its channel.
 */
package app.notification;

class ChannelInfo {
    private String channelId;
    private String channelName;
    private String channelDescription;

    String getChannelDescription() {
        return channelDescription;
    }

    String getChannelId() {
        return channelId;
    }

    String getChannelName() {
        return channelName;
    }

    void setChannelDescription(String description) {
        this.channelDescription = description;
    }

    void setChannelId(String id) {
        this.channelId = id;
    }

    void setChannelName(String name) {
        this.channelName = name;
    }
}
