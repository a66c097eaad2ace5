/*
 * Component hook that HiltVaginalRingReminderActivity casts to in order to inject a
 * VaginalRingReminderActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

public interface VaginalRingReminderActivityInjector {
  void injectVaginalRingReminderActivity(VaginalRingReminderActivity vaginalRingReminderActivity);
}
