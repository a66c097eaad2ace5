/*
 * Lists the entries appConfig returns for an earlier version code and the installed one, then
 * closes. When opened from the calendar, it starts the loading screen on the way out. onCreate
 * picks the earlier code, fetches the entries and hands them to WhatsNewAdapter for the list. The
 * title bar's close button and Back both go through dismiss.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import app.ui.binding.WhatsNewBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import adapters.WhatsNewAdapter
import analytics.AnalyticsEvents
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity
import prefs.PreferenceUtils

class WhatsNewNotifyActivity : BaseActivity(), View.OnClickListener {
    /**
     * Page that launched this screen, from the SelectedPage extra; only CalendarPage changes what
     * dismiss does.
     */
    private var selectedPage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = WhatsNewBinding.inflate(layoutInflater)
        setContentView(b.root)
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        b.activityTitle.activityHeaderText.typeface = regularFont
        b.activityTitle.activityHeaderText.text = resources.getString(R.string.WhatsNewText)
        b.activityTitle.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
        b.activityTitle.activityTitleRightButton.visibility = View.VISIBLE
        b.activityTitle.activityTitleRightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        b.activityTitle.activityTitleRightButton.setOnClickListener(this)

        // The stored code is only a fallback: any extras bundle replaces it with OldVersionCode,
        // which reads as 0 when that key is absent, so a bundle holding just SelectedPage passes
        // 0.
        var oldVersionCodeValue =
            PreferenceUtils.getIntPref(this, "WhatsNewDisplayVersionCode", 0)

        val bundle = intent.extras
        bundle?.let {
            selectedPage = it.getString("SelectedPage")
            oldVersionCodeValue = it.getInt("OldVersionCode")
        }

        val version = CycleAppUtils.getAppVersionCode(this)
        val composties = appConfig.getWhatsNewEntityList(oldVersionCodeValue, version, this)
        val adapter = WhatsNewAdapter(this, composties)
        b.whatsNewListView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("WhatsNewNotifyPage", this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the title bar's right button is registered with this listener, so any other id
            // does nothing.
            R.id.activity_title_right_button -> this.dismiss()
        }
    }

    override fun onBackPressed() {
        dismiss()
    }

    fun dismiss() {
        // Any other page, or none, just closes; CalendarPage first starts LoadingActivity, and a
        // launch failure is recorded to Crashlytics instead of stopping the close.
        if (null != selectedPage) {
            if ("CalendarPage" == selectedPage) {
                try {
                    NavigationIntents.startIntentWithAppLock(this,
                        Intent(this, LoadingActivity::class.java),
                        true)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        // Runs on every path, including after a failed launch.
        finishActivity()
    }
}
