/*
 * Shows a progress dialog and, on request, reschedules all cycle calendar reminders. showDialog
 * creates the scheduler, so stopHelper does nothing until showDialog has run.
 */
package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import app.calendar2.CycleCalendarScheduler
import app.util.CycleAppUtils

class ProgressController @Inject constructor(@ActivityContext private val context: Context) {
    private var dialog: Dialog? = null
    private var helper: CycleCalendarScheduler? = null
    fun dismissDialog() {
        if (dialog != null) dialog!!.dismiss()
    }

    /**
     * Any exception from rescheduling is printed and swallowed, so callers continue.
     */
    fun stopHelper() {
        try {
            if (helper != null) helper!!.rescheduleAll(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDialog() {
        helper = CycleCalendarScheduler()
        // A non-Activity context leaves dialog null, and dismissDialog then does nothing.
        if (context is Activity) {
            dialog = CycleAppUtils.createProgressDialog(context)
            dialog?.show()
        }
    }
}
