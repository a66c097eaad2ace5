/*
 * Schedules or cancels a single custom reminder and shows or hides a progress dialog while that
 * work runs.
 */
package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.calendar2.CustomReminderScheduler
import app.util.CycleAppUtils
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class ReminderDialog @Inject constructor(@ActivityContext private val context: Context) {
    private var dialog: Dialog? = null

    /**
     * Schedule Reminder at
     *
     * @param reminderId reminderID
     */
    fun scheduleReminderAt(reminderId: Int) {
        // A fresh scheduler is created for each call, so no scheduler state is kept between calls.
        val customReminderHelper = CustomReminderScheduler()
        customReminderHelper.scheduleCustomReminder(context, reminderId)
    }

    /**
     * Cancel Reminder alarm
     *
     * @param reminderAlarmId reminderAlarmID
     */
    fun cancelReminder(reminderAlarmId: String?) {
        val customReminderHelper = CustomReminderScheduler()
        // The alarm id text is passed unchanged to cancelAlarmsFromJson.
        customReminderHelper.cancelAlarmsFromJson(context, reminderAlarmId)
    }

    /* Show dialog with progress bar*/
    fun showDialog() {
        // The dialog is only created for an Activity context; otherwise it stays null.
        if (context is Activity) {
            dialog = CycleAppUtils.createProgressDialog(context)
            dialog?.show()
        }
    }

    /* Dismiss the dialog */
    fun dismissDialog(): Unit? {
        // Returns null when no dialog was ever shown, otherwise the Unit from dismiss.
        return dialog?.dismiss()
    }
}
