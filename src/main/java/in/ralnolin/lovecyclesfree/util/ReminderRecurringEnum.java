/*
 * Maps recurrence options to strings. WEEKLY and MONTHLY map to mixed-case "Weekly" and "Monthly"
 * while the others are upper case, so exact string comparisons must match that case.
 */
package in.ralnolin.lovecyclesfree.util;

public enum ReminderRecurringEnum {
  NEVER("NEVER"),
  DAILY("DAILY"),
  WEEKLY("Weekly"),
  MONTHLY("Monthly"),
  YEARLY("YEARLY");

  private String mReminderRecurringType;

  ReminderRecurringEnum(String reminderRecurringType) {
    this.mReminderRecurringType = reminderRecurringType;
  }

  public String getReminderRecurringType() {
    return mReminderRecurringType;
  }
}
