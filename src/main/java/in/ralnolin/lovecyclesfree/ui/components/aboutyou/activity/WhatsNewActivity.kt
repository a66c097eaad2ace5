/*
 * Builds a static What's New screen. onCreate inflates the binding and sets up a title bar whose
 * left button calls finishActivity. It then fills a version label from the package manager and
 * writes the feature, bug-fix and announcement lines from string resources, with typefaces from
 * appUtils. onResume applies the slide-in transition and the themed background, and onStart
 * reports the screen view to analytics. All view access goes through the nullable binding created
 * in onCreate.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import analytics.AnalyticsEvents
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.Window
import app.ui.base.BaseActivity
import app.ui.binding.WhatsNewActivityBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R

class WhatsNewActivity : BaseActivity() {
    /**
     * Assigned once in onCreate. Every access uses safe calls, so a null binding or view is
     * skipped instead of throwing.
     */
    private var binding: WhatsNewActivityBinding? = null

    /*-------------------------------------------------------------------------------------------------
	 * Function Name : onCreate
	 * Body : Being called when the activity is created
     * @param Bundle
     * @return void
	 *-------------------------------------------------------------------------------------------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WhatsNewActivityBinding.inflate(layoutInflater)
        // Window features must be requested before setContentView, which is why this call sits
        // between inflation and setting the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.rootLayout)
        binding?.titleLayout?.activityHeaderText?.typeface = appUtils.getTypefaceByCode(this, 1)
        binding?.titleLayout?.activityHeaderText?.text = resources.getString(R.string.WhatsNewText)
        binding?.titleLayout?.activityTitleLeftButton?.visibility = View.VISIBLE
        binding?.titleLayout?.activityTitleLeftButton?.setBackgroundResource(R.drawable.but_prev_selector)
        binding?.titleLayout?.activityTitleLeftButton?.setOnClickListener { finishActivity() }
        try {
            // Reads this app's own package with no extra flags. If it is not found, the exception
            // is only printed, the version label keeps its layout text, and the rest of onCreate
            // still runs.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val cycleAppVersionName = packageInfo.versionName.orEmpty()
            binding?.versionText?.typeface = appUtils.getTypefaceByCode(this, 2)
            // For example, a null versionName becomes an empty string through orEmpty, so the
            // label is the VersionText string followed by a single trailing space.
            val versionText = resources.getString(R.string.VersionText) + " " + cycleAppVersionName
            binding?.versionText?.text = versionText
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        binding?.newFeaturesTextView?.typeface = appUtils.getTypefaceByCode(this, 2)
        binding?.newFeatureText1?.typeface = appUtils.getTypefaceByCode(this, 2)
        var newFeatureText1 = "- " + resources.getString(R.string.WhatsNewUiHeader)
        // The result is one line of the form "- <UI header> - <Insights header>".
        newFeatureText1 = newFeatureText1 + " - " + resources.getString(R.string.WhatsNewInsightsHeader)
        binding?.newFeatureText1?.text = newFeatureText1
        binding?.bugTextView?.typeface = appUtils.getTypefaceByCode(this, 2)
        binding?.bugText?.typeface = appUtils.getTypefaceByCode(this, 2)
        val bugFixText = "- " + resources.getString(R.string.BugsFixPerformanceImp)
        binding?.bugText?.text = bugFixText
        binding?.announcementTextView?.typeface = appUtils.getTypefaceByCode(this, 2)
        binding?.announcementText?.typeface = appUtils.getTypefaceByCode(this, 2)
        val annoucement = ""
        binding?.announcementText?.text = CycleAppUtils.fromHtml(annoucement)
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, so the slide_in_left and stay animation pair is requested every
        // time the activity comes back to the front.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        themeManager.applyBackground(binding?.whatsNewImageView)
    }

    /*-------------------------------------------------------------------------------------------------
     * Function Name : onStart
     * Body : Reports the screen view
     * @param void
     * @return void
     *-------------------------------------------------------------------------------------------------*/
    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("WhatsNewPage", this)
    }
}
