/*
 * Shows a themed loading screen, records two optional launch extras, then waits half a second on a
 * background thread and opens the home screen through the app-lock launcher before finishing
 * itself. onCreate stores the extras in fields that the thread reads later, so they must be set
 * before startDelayedHomeNavigation is called.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.splash

import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.LoadingActivityBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity
import app.util.NavigationIntents

class LoadingActivity : BaseActivity() {
    /**
     * Set only when the launching intent has a "TriggeredFrom" key; only whether it is present is
     * passed on, not its value.
     */
    private var triggeredFrom: String? = null
    private var alarmType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoadingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        themeManagerInstance.applyBackground(binding.loadingPageImageView)
        binding.loadingTextView.typeface = boldFont
        // Both keys are optional; a missing key leaves its field null, and a null field adds no
        // extra to the home intent.
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey("TriggeredFrom")) {
                    triggeredFrom = extras.getString("TriggeredFrom")
                }
                if (extras.containsKey("AlarmType")) {
                    alarmType = extras.getString("AlarmType")
                }
            }
        }
        startDelayedHomeNavigation()
    }

    private fun startDelayedHomeNavigation() {
        val homeIntentLauncher: Thread = object : Thread() {
            override fun run() {
                try {
                    // The pause runs on a plain thread so the main thread stays free to draw the
                    // layout; an interrupt is logged and navigation still happens in finally.
                    sleep(500)
                } catch (ex: InterruptedException) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                } finally {
                    val intent = Intent(this@LoadingActivity, HomeParentActivity::class.java)
                    if (triggeredFrom != null) {
                        // Any received value becomes the fixed "TriggerFromAlarmPage" marker.
                        intent.putExtra("TriggeredFrom", "TriggerFromAlarmPage")
                    }
                    if (alarmType != null) {
                        intent.putExtra("AlarmType", alarmType)
                    }
                    NavigationIntents.startIntentWithAppLock(this@LoadingActivity, intent, true)
                    finishActivity()
                }
            }
        }
        homeIntentLauncher.start()
    }
}
