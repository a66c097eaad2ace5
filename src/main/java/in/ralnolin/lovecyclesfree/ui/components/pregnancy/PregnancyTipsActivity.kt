/*
 * Shows the pregnancy tip for a date passed in the launch intent, along with that date's day and
 * month. A missing date leaves the tip and date views as inflated. onCreate also wires the back,
 * info and share buttons and shows or hides an upgrade overlay based on premium status. Sharing
 * builds a text intent from the tip currently on screen and hands it to a share dialog. onResume
 * reapplies the background image and transition and loads the ad banner on each return.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import analytics.AnalyticsEvents
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.billing.AdBannerLoader
import app.billing.GraphShareDialog
import app.ui.binding.PregnancyTipsBinding
import app.ui.setVisible
import calendar.dialogs.ShareDialog
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.tips.TipsInfoActivity
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import app.util.NavigationIntents
import app.util.PregnancyHelper
import app.util.PregnancyTips
import java.util.Date
import java.util.HashMap

class PregnancyTipsActivity : HiltPregnancyTipsBaseActivity(), View.OnClickListener {
    /**
     * Stays null when the intent has no "date" extra; the tip text and date views are then never
     * filled.
     */
    private var date: Date? = null
    private var binding: PregnancyTipsBinding? = null

    /**
     * Reads the title and body from the views, so it shares whatever tip is currently displayed.
     */
    private fun buildShareIntent(): Intent {
        val subject = resources.getString(R.string.TipShareSubject)
        val tipHeader = resources.getString(R.string.TipShareTipOfDay)
        val title = binding?.tipTitle?.text
        val body = binding?.pregnancyTip?.text
        val downloadLine = getString(R.string.TipShareDownloadPrompt)
        // The result is laid out as header, blank line, title, blank line, body, then the download
        // prompt on the next line.
        val emailBody = "$tipHeader\n\n$title\n\n$body\n$downloadLine"
        return CycleAppUtils.buildTextShareIntent(subject, emailBody)
    }

    private fun updateDateViews() {
        val tipDate = date ?: return
        binding?.dayText?.let { view ->
            val dateFormat = CycleAppUtils.createDateFormat("dd", appConfig.getLocale(this))
            view.text = dateFormat.format(tipDate)
        }
        binding?.monthText?.let { view ->
            val dateFormat = CycleAppUtils.createDateFormat("MMM", appConfig.getLocale(this))
            view.text = dateFormat.format(tipDate)
        }
    }

    private fun updateTipText() {
        val pregnancyRecord = PregnancyHelper.loadCurrentPregnancy(this)
        // The `!!` throws if pregnancyDayString returns null; an empty string means there is no
        // tip for that day, and the views keep their inflated text.
        val daysString = PregnancyTips.pregnancyDayString(pregnancyRecord, date)!!
        if (daysString.isEmpty()) return
        val titleString = PregnancyTips.getTipHeader(this, daysString)
        val textString = PregnancyTips.buildTipParagraphs(this, daysString)
        binding?.tipTitle?.text = titleString
        binding?.pregnancyTip?.text = textString
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_button -> finishActivity()
            R.id.but_tips_info -> {
                val tipsInfoActivityIntent = Intent(this, TipsInfoActivity::class.java)
                tipsInfoActivityIntent.putExtra("TipsHelpIntent", "PREGNANCY")
                NavigationIntents.startIntentWithAppLock(this, tipsInfoActivityIntent, true)
            }
            R.id.tip_share_button -> {
                // The analytics event is sent before the dialog is built, so it is recorded on
                // every press.
                AnalyticsEvents.sendEvent("tips_events", "button_press", "TipsSharePress", this)
                val eventDetails = HashMap<String, String>()
                eventDetails["Item"] = "Pregnancy Tips"
                val shareDialog = ShareDialog()
                // The dialog is added to the back stack, so Back removes it. Its arguments and
                // share data are set before commit, so they are already in place when the dialog
                // is created.
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(shareDialog, "dialog")
                transaction.addToBackStack(null)
                val bundle = Bundle().apply {
                    putString("ShareTitle", getString(R.string.TipShareHeader))
                    putString("Share", "MayaOthers")
                }
                shareDialog.setArguments(bundle)
                shareDialog.setShareData(eventDetails, buildShareIntent())
                transaction.commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PregnancyTipsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The extra is read only when present; the cast accepts a null value but throws if the
        // extra is not a Date.
        if (intent.extras != null && intent.extras?.getSerializable("date") != null) {
            date = intent.extras?.getSerializable("date") as Date?
        }

        binding?.backButton?.setOnClickListener(this)
        binding?.adsLayout?.setBackgroundResource(R.drawable.doodle_cal)
        binding?.tipShareButton?.setOnClickListener(this)
        binding?.butTipsInfo?.setOnClickListener(this)
        binding?.tipShareText?.text = CycleAppUtils.fromHtml(
            resources.getString(R.string.TipsSharePrompt1) +
                "<br>" +
                resources.getString(R.string.TipsSharePrompt2)
        )

        // The tip text and the date views are filled only when a date arrived with the intent.
        if (date != null) {
            updateTipText()
            updateDateViews()
        }

        // An empty string is used when no active account is stored, and it is passed on unchanged
        // to the tier and cycle-data lookups.
        val activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val userTier = cycleDataStore.loadUserTier(this, activeAccount)
        GraphShareDialog().showGraph(this, cycleDataStore.getCycleData(this, activeAccount))

        // The overlay's upgrade button is hidden here; the overlay is shown or hidden as a whole
        // below.
        binding?.pregTipsOverlay?.setContent(
            desc = getString(R.string.PregnancyTrackingUpgradeText),
            isUpgradeVisible = false,
            upgradeLink = "upgrade_clicked_pregnancy_tips"
        )
        // A stored test-premium flag, defaulting to false, also hides the overlay. A null tier,
        // response, plan or name never equals "GOLD", so without either premium flag the overlay
        // shows.
        val isTestPremiumEnabled = PreferenceUtils.getBooleanValue(
            this,
            "IsTestPremiumEnabled",
            false
        )
        // The upgrade overlay stays hidden for premium users and the GOLD plan
        binding?.pregTipsOverlay?.setVisible(
            !isTestPremiumEnabled &&
                !cycleDataStore.isPremium &&
                userTier?.tierResponse?.activePlan?.name != "GOLD"
        )
    }

    override fun onResume() {
        super.onResume()
        networkUtils.applyBackground(binding?.tipsPageImageView)
        // Calling this in onResume means the slide-in also plays when the user returns to this
        // screen, not only at launch.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val bannerLoader = AdBannerLoader()
        // A new loader fills the ads layout on every resume.
        bannerLoader.loadBanner(this, binding?.adsLayout, null, cycleDataStore)
    }
}
