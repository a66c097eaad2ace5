/*
 * Toggles the PMS reminder when its checkbox is pressed. After an analytics event, it stores the
 * opposite of the box's current state as the PMS alert flag (1 on, 0 off) and flips the box to
 * match.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;

import analytics.AnalyticsEvents;

class PmsCheckClickListener implements View.OnClickListener {
    final CycleReminderFragment reminderFragment;

    PmsCheckClickListener(CycleReminderFragment fragment) {
        reminderFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderPMS", reminderFragment.getActivity());

        // pmsStates under "PMS" keeps only a net change, 1 for on and 0 for off. Pressing again
        // undoes it by removing the entry.
        Object pObj = reminderFragment.pmsStates.get("PMS");
        if (reminderFragment.pmsCheckBox.isChecked()) {
            reminderFragment.reminderStore.setPMSCycleAlert(0);
            reminderFragment.pmsCheckBox.setChecked(false);
            if (pObj == null) {
                reminderFragment.pmsStates.put("PMS", 0);
            } else {
                reminderFragment.pmsStates.remove("PMS");
            }
        } else {
            reminderFragment.reminderStore.setPMSCycleAlert(1);
            reminderFragment.pmsCheckBox.setChecked(true);
            if (pObj == null) {
                reminderFragment.pmsStates.put("PMS", 1);
            } else if ((Integer) pObj == 0) {
                reminderFragment.pmsStates.remove("PMS");
            }

        }
    }
}
