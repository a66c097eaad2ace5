/*
 * Re-runs cycle and pill reminder scheduling and then clears the IsDeleteOldReminderEnable
 * preference.
 */
package app.account

import android.content.Context
import app.calendar2.CycleCalendarScheduler
import app.calendar2.PillReminderScheduler
import prefs.PreferenceUtils
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class DeleteReminderHelper @Inject constructor(@ActivityContext private val context: Context) {
    private var helper: CycleCalendarScheduler? = null
    private var reminderHelper: PillReminderScheduler? = null

    /**
     * init must run first; before it both scheduler fields are null, so the two calls are skipped
     * while the preference flag is still cleared.
     */
    fun deleteOldReminders(): Long? {
        helper?.rescheduleAll(context)
        reminderHelper?.scheduleAllPills(context)
        PreferenceUtils.putBoolean(
            context,
            "IsDeleteOldReminderEnable",
            false
        )
        val currTimeInLong: Long? = null
        return currTimeInLong
    }

    fun init() {
        helper = CycleCalendarScheduler()
        reminderHelper = PillReminderScheduler()
    }
}
