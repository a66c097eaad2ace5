/*
 * Maps the two notification targets, splash and go-premium, to the names returned by
 * getNotificationIntentName.
 */
package in.ralnolin.lovecyclesfree.util;

public enum NotificationIntentEnum {
  SPLASH("Splash"),
  GOPREMIUM("GoPremium");

  private String mNotificationIntentName;

  NotificationIntentEnum(String intentName) {
    this.mNotificationIntentName = intentName;
  }

  public String getNotificationIntentName() {
    return mNotificationIntentName;
  }
}
