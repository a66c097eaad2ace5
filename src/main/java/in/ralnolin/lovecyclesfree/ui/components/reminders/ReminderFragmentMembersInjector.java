/*
 * Static setter that writes an IntPair straight into RemindersFragment's mAnimationHandler field,
 * with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import app.util.IntPair;

public abstract class ReminderFragmentMembersInjector {
  public static void injectReminderFragmentField(RemindersFragment reminderFragment,
      IntPair animationHandler) {
    reminderFragment.mAnimationHandler = animationHandler;
  }
}
