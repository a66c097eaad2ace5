/*
 * Static setter that writes a ProgressController straight into PhasesRemindersActivity's
 * addCycleReminderTask field, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import app.account.ProgressController;

public abstract class PhasesRemindersActivityMembersInjector {
  public static void injectPhasesRemindersActivityField(PhasesRemindersActivity phasesRemindersActivity,
      ProgressController progressController) {
    phasesRemindersActivity.addCycleReminderTask = progressController;
  }
}
