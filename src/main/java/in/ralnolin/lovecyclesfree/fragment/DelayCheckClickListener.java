/*
 * Toggles the delay reminder when its checkbox is pressed. It sends an analytics event, reads the
 * box's current state, stores the opposite as the delay alert flag (1 on, 0 off) and flips the box
 * to match.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;

import analytics.AnalyticsEvents;

class DelayCheckClickListener implements View.OnClickListener {
    final CycleReminderFragment reminderFragment;

    DelayCheckClickListener(CycleReminderFragment fragment) {
        reminderFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderDelay", reminderFragment.getActivity());

        // delayStates under "Delay" keeps only the net change, 1 for on and 0 for off. A toggle
        // back removes the entry, so a double press leaves no record.
        Object dObj = reminderFragment.delayStates.get("Delay");
        if (reminderFragment.delayCheckBox.isChecked()) {
            reminderFragment.reminderStore.setDelayCycleAlert(0);
            reminderFragment.delayCheckBox.setChecked(false);
            if (dObj == null) {
                reminderFragment.delayStates.put("Delay", 0);
            } else {
                reminderFragment.delayStates.remove("Delay");
            }
        } else {
            reminderFragment.reminderStore.setDelayCycleAlert(1);
            reminderFragment.delayCheckBox.setChecked(true);
            if (dObj == null) {
                reminderFragment.delayStates.put("Delay", 1);
            } else if ((Integer) dObj == 0) {
                reminderFragment.delayStates.remove("Delay");
            }
        }
    }
}
