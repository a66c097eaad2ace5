/*
 * Two static setters, each writing one dependency straight into its own CustomReminderListActivity
 * field with no null check. Neither calls the other, and no two share a field, so they can run in
 * either order.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import app.account.ReminderDialog;

public abstract class CustomReminderListActivityMembersInjector {
  public static void injectCustomReminderListSField(CustomReminderListActivity customReminderListActivity,
      CustomReminderAdapter customReminderListAdapter) {
    customReminderListActivity.customReminderListAdapter = customReminderListAdapter;
  }

  public static void injectCustomReminderListRField(CustomReminderListActivity customReminderListActivity,
      ReminderDialog reminderDialog) {
    customReminderListActivity.customReminderTask = reminderDialog;
  }
}
