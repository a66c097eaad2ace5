/*
 * Component hook that HiltPhasesRemindersActivity casts to in order to inject a
 * PhasesRemindersActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

public interface PhasesRemindersActivityInjector {
  void injectPhasesRemindersActivity(PhasesRemindersActivity phasesRemindersActivity);
}
