/*
 * Static setter that stores the injected ProgressController in CalendarSelectionActivity's
 * addCycleReminderTask field.
 */
package in.ralnolin.lovecyclesfree.ui.components.calendar;

import app.account.ProgressController;

public abstract class CalendarSelectionActivityFieldInjector {
  public static void setProgressController(CalendarSelectionActivity instance,
      ProgressController progressController) {
    instance.addCycleReminderTask = progressController;
  }
}
