/*
 * Component hook that HiltReminderFragment casts to in order to inject a RemindersFragment's
 * fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

public interface ReminderFragmentInjector {
  void injectReminderFragment(RemindersFragment remindersFragment);
}
