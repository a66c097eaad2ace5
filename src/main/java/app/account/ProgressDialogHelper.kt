package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.calendar2.VaginalRingAlarms
import app.util.CycleAppUtils
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Small helper for a progress dialog and the vaginal-ring alarm (re)scheduling.
 */
class ProgressDialogHelper @Inject constructor(@ActivityContext private val context: Context) {

    private var dialog: Dialog? = null

    /** Dismisses the progress dialog, if currently showing. */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    /** (Re)schedules the vaginal-ring alarms. */
    fun clearData() {
        // This only schedules ring alarms and removes no data.
        VaginalRingAlarms().scheduleAlarms(context)
    }

    /** Shows the generic progress dialog (only meaningful when the host is an Activity). */
    fun showDialog() {
        // With a non-Activity context no dialog is created, and dismissDialog does nothing.
        if (context is Activity) {
            dialog = CycleAppUtils.createProgressDialog(context)
            dialog?.show()
        }
    }
}
