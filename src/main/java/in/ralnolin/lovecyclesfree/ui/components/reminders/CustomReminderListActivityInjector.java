/*
 * Component hook that HiltCustomReminderListActivity casts to in order to inject a
 * CustomReminderListActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

public interface CustomReminderListActivityInjector {
  void injectCustomReminderListActivity(CustomReminderListActivity customReminderListActivity);
}
