package permissions

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

/**
 * The system permission of Android 12 and later that reminders need: scheduling exact alarms.
 */
@RequiresApi(Build.VERSION_CODES.S)
object SystemPermissionHelper {

    @JvmStatic
    fun isGranted(context: Context): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return alarmManager.canScheduleExactAlarms()
    }

    /** Opens the system page where the user allows exact alarms for this app. */
    @JvmStatic
    fun requestPermission(activity: Activity) {
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
