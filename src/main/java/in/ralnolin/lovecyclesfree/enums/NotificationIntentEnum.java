/*
 * Maps each notification target to a string from getNotificationIntentName. The strings differ in
 * case from the constant names, e.g. GOPREMIUM gives "GoPremium", so compare through the getter,
 * not name().
 */
package in.ralnolin.lovecyclesfree.enums;

public enum NotificationIntentEnum
{
    SPLASH("Splash"),
    CALENDAR("Calendar"),
    NOTES("Notes"),
    GOPREMIUM("GoPremium"),
    DAILY_REMINDER("DailyReminder"),
    CUSTOM_REMINDER("CustomReminder"),
    VAGINAL_RING_REMINDER("VaginalRingReminder");

    private final String mNotificationIntentName;

    NotificationIntentEnum(String notificationIntentName)
    {
        this.mNotificationIntentName = notificationIntentName;
    }

    public String getNotificationIntentName()
    {
        return mNotificationIntentName;
    }

}
