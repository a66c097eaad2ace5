package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;

import analytics.AnalyticsEvents;

/**
 * The pill reminder's row flips its check box by hand, stores the new state (1 on, 0 off) and
 * greys or restores the other controls to match.
 */
class PillCheckListener implements View.OnClickListener {
    final PillReminderFragment fragment;

    PillCheckListener(PillReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderPill", fragment.getActivity());
        if (fragment.checkBoxEnable.isChecked()) {
            fragment.reminderStore.setPillReminderAlert(0);
            fragment.checkBoxEnable.setChecked(false);
            fragment.pendingNotifications.put("Pill", 0);
            fragment.disableControls();
        } else {
            fragment.reminderStore.setPillReminderAlert(1);
            fragment.checkBoxEnable.setChecked(true);
            fragment.pendingNotifications.put("Pill", 1);
            fragment.enableControls();
        }
    }
}
