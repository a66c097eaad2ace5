/*
 * Static setter that writes a ProgressDialogHelper straight into VaginalRingReminderActivity's
 * vaginalRingReminderTask field, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import app.account.ProgressDialogHelper;

public abstract class VaginalRingReminderActivityMembersInjector {
  public static void injectVaginalRingActivityField(VaginalRingReminderActivity vaginalRingReminderActivity,
      ProgressDialogHelper progressDialogHelper) {
    vaginalRingReminderActivity.vaginalRingReminderTask = progressDialogHelper;
  }
}
