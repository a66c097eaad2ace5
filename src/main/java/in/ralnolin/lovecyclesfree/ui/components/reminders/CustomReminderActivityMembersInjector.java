/*
 * Static setter that writes a ReminderDialog straight into CustomReminderActivity's
 * customReminderTask field, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import app.account.ReminderDialog;

public abstract class CustomReminderActivityMembersInjector {
  public static void injectCustomReminderActivityField(CustomReminderActivity customReminderActivity,
      ReminderDialog reminderDialog) {
    customReminderActivity.customReminderTask = reminderDialog;
  }
}
