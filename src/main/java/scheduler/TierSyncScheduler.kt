package scheduler

import android.app.Activity
import android.content.Context
import app.analytics.TierUpdateTask
import dagger.hilt.android.EntryPointAccessors
import prefs.PreferenceUtils

/**
 * Refreshes the active account's tier from the server at most once in a given number of days.
 * The home screen asks for it while a user without premium has the forum tab, so a plan bought
 * or ended elsewhere reaches the app.
 */
class TierSyncScheduler private constructor(private val context: Context) {

    /** How the scheduler gets a tier task from the application's component. */
    interface TierSyncEntryPoint {
        fun tierUpdateTask(): TierUpdateTask
    }

    fun schedule(days: Int, activity: Activity) {
        val now = System.currentTimeMillis()
        val lastSync = PreferenceUtils.getLong(context, "TierSyncTime", 0L)
        if (now - lastSync < days * DAY_MILLIS) {
            return
        }
        PreferenceUtils.putLong(context, "TierSyncTime", now)
        val task = EntryPointAccessors.fromApplication(context, TierSyncEntryPoint::class.java)
            .tierUpdateTask()
        task.setup(activity, PreferenceUtils.getString(context, "ActiveAccount", ""), null)
        task.start()
    }

    companion object {
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000
        private var instance: TierSyncScheduler? = null

        @JvmStatic
        fun getInstance(context: Context): TierSyncScheduler {
            return instance ?: TierSyncScheduler(context.applicationContext).also { instance = it }
        }
    }
}
