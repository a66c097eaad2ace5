package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import analytics.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.Window
import app.ui.base.BaseActivity
import app.ui.binding.AboutActivityBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import prefs.PreferenceUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class AboutActivity : BaseActivity(), View.OnClickListener, View.OnLongClickListener {

    /**
     * Long presses counted since the last test-mode toggle.
     */
    private var tapCount = 0
    private var binding: AboutActivityBinding? = null
    /**
     * Set when a link leaves this screen; onResume reads it to choose the transition, then resets
     * it.
     */
    private var pendingNavigation = false

    /**
     * The clicked view is not used; the screen is closed through finishActivity.
     */
    private fun onBackButtonClicked(view: View) {
        finishActivity()
    }

    /**
     * Dispatches by view id, and ids not listed here are ignored; each branch marks
     * pendingNavigation before navigating so the later onResume uses the stay/slide_out_right
     * pair.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_whats_new -> {
                pendingNavigation = true
                val whatsNewIntent = Intent(this, WhatsNewActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this, whatsNewIntent, true)
            }

            R.id.txt_visit_web_site -> {
                pendingNavigation = true
                val websiteIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cycletracker.example/"))
                NavigationIntents.startIntentWithAppLock(this, websiteIntent, true)
            }

            R.id.txt_terms -> {
                pendingNavigation = true
                val termsURl = CycleAppUtils.getTermsUrl(this)
                // Terms open through openWebView with the TermsHeaderText title and the AboutPage
                // label.
                NavigationIntents.openWebView(
                    this,
                    resources.getString(R.string.TermsHeaderText),
                    termsURl,
                    "AboutPage",
                    false
                )
            }

            R.id.test_mode_text -> {
                pendingNavigation = true
                val intentTest = Intent(this, TestPageActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this, intentTest, true)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutActivityBinding.inflate(layoutInflater)
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)
        binding?.let { binding ->
            binding.activityTitleLayout.activityHeaderText.typeface = regularFont
            binding.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.AboutText)
            binding.activityTitleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            binding.activityTitleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
            binding.activityTitleLayout.activityTitleLeftButton.setOnClickListener {
                onBackButtonClicked(
                    it
                )
            }
            // A null versionName prints as the label followed by an empty string, and a
            // NameNotFoundException leaves the version text unset.
            try {
                val versionName = packageManager.getPackageInfo(packageName, 0).versionName
                binding.versionText.typeface = appUtils.getTypeface(this, 2)
                binding.versionText.text = String.format(
                    "%s %s", resources.getString(R.string.VersionText),
                    versionName ?: ""
                )
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            binding.whatsNewText.typeface = appUtils.getTypeface(this, 2)
            binding.whatsNewText.setOnClickListener(this)
            binding.visitWebSiteText.typeface = appUtils.getTypeface(this, 2)
            binding.visitWebSiteText.setOnClickListener(this)
            binding.termsText.typeface = appUtils.getTypeface(this, 2)
            binding.termsText.setOnClickListener(this)
            binding.testModeText.typeface = appUtils.getTypeface(this, 2)
            binding.testModeText.setOnClickListener(this)
            // The test-mode link is shown only while IsTestModeEnable is true, matching the toggle
            // in onLongClick.
            if (PreferenceUtils.getBoolean(this, "IsTestModeEnable", false)) {
                binding.testModeText.visibility = View.VISIBLE
            } else {
                binding.testModeText.visibility = View.GONE
            }
            binding.bottomText.typeface = appUtils.getTypeface(this, 2)
            // Locale.US keeps the year in Western digits whatever the device locale; the year is
            // the current one from the device clock.
            val dateFormat: DateFormat = SimpleDateFormat("yyyy", Locale.US)
            binding.bottomText.text = String.format(
                "%s Example Labs 2011 - %s",
                resources.getString(R.string.SymbolCopyright),
                dateFormat.format(Calendar.getInstance().time)
            )
            binding.logoSplashImage.setOnLongClickListener(this)
        }
    }

    /**
     * Sends test_mode_clicked with enabled set to 1 when test mode turns on and 0 when it turns
     * off.
     */
    private fun logTestModeClick(newState: Int) {
        val params = HashMap<String, Int>()
        params["enabled"] = newState
        AnalyticsEvents.sendEventWithParams(this, "test_mode_clicked", params)
    }

    // Each long press on the logo counts; the one after the fourth toggles test mode.
    override fun onLongClick(v: View): Boolean {
        // Vibrates for 100 ms on every press, toggled or not; a null service gives no vibration.
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(100L)
        // After a toggle the count restarts at zero, so the next toggle again needs five presses.
        if (tapCount > 3) {
            val isEnabled =
                PreferenceUtils.getBoolean(this, "IsTestModeEnable", false)
            if (isEnabled) {
                binding?.testModeText?.visibility = View.GONE
                logTestModeClick(0)
                // Turning test mode off also clears the two test flags; turning it on leaves them
                // as they are.
                PreferenceUtils.setBoolean(this, "IsTestPremiumEnabled", false)
                PreferenceUtils.setBoolean(this, "IsTestAdsEnabled", false)
            } else {
                binding?.testModeText?.visibility = View.VISIBLE
                logTestModeClick(1)
            }
            // The stored flag is written last, as the inverse of the value read above.
            PreferenceUtils.setBoolean(
                this, "IsTestModeEnable", !isEnabled
            )
            tapCount = 0
        } else {
            tapCount++
        }
        // Returning false reports the long click as not consumed.
        return false
    }

    override fun onResume() {
        super.onResume()
        // After a link-triggered navigation the stay/slide_out_right pair is used, otherwise
        // slide_in_left/stay; the flag is cleared below so later resumes fall back to the second
        // pair.
        if (pendingNavigation) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        }
        networkUtils.applyBackground(binding?.aboutPageImageView)
        pendingNavigation = false
    }

    override fun onStart() {
        super.onStart()
        // The screen view is sent on every start, including returns from the linked screens.
        AnalyticsEvents.sendScreenView("AboutPage", this)
    }
}
