/*
 * Component hook that HiltCustomReminderActivity casts to in order to inject a
 * CustomReminderActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

public interface CustomReminderActivityInjector {
  void injectCustomReminderActivity(CustomReminderActivity customReminderActivity);
}
