/*
 * Shows the tips screen for the active account: a header with today's date and a stage image, a
 * card titled by the current cycle stage, and short, long and action tips chosen from the
 * account's recorded cycle dates. onCreate loads that account's settings, wires the click handlers
 * and fills the header and stage title once. onResume reloads the banner and the tip texts each
 * time the screen returns to the front. Sharing builds its text from whatever tip texts are on
 * screen at the moment of the press.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.tips

import analytics.AnalyticsEvents
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.ui.base.BaseActivity
import app.billing.AdBannerLoader
import app.billing.GraphShareDialog
import app.ui.binding.TipsBinding
import calendar.dialogs.ShareDialog
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import app.util.NavigationIntents
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TipsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate and read only through safe calls, so code that runs with no inflated layout
     * skips its view updates.
     */
    private var binding: TipsBinding? = null
    /**
     * Read once in onCreate and used by refreshTips; updateDateHeader and updateCycleStage read
     * the same preference again on their own.
     */
    private var activeAccount: String? = null

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TipsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        // Settings for this account are loaded before the header, stage title and tips query cycle
        // data through preferences.
        preferences.loadSettings(this, activeAccount)

        binding?.let { b ->
            b.backButton.setOnClickListener(this)
            b.monthText.typeface = boldFont
            b.dayText.typeface = boldFont
            b.yearText.typeface = boldFont
            b.tipsInfoButton.setOnClickListener(this)

            val container = b.tipContainer
            container.adLayout.setBackgroundResource(R.drawable.doodle_cal)
            container.tipsTitleText.typeface = boldFont
            container.shortTipsText.typeface = boldFont
            container.longTipsText.typeface = boldFont
            container.actionTipsText.typeface = boldFont

            // Two prompt strings are joined with an HTML line break, and fromHtml turns it into a
            // real line break in the shown text.
            val shareText = getString(R.string.TipsSharePrompt1) + "<br>" + getString(R.string.TipsSharePrompt2)
            container.tipShareText.text = CycleAppUtils.fromHtml(shareText)
            container.tipShareText.typeface = boldFont
            container.tipShareButton.setOnClickListener(this)
        }

        // The header and stage title are filled only here, while tip texts are refreshed in
        // onResume; the first-run check comes last so the screen is filled before any info page or
        // dialog appears.
        updateDateHeader()
        updateCycleStage()
        showTipsInfoIfFirstRun()
    }
    
    
    override fun onResume() {
        super.onResume()
        networkUtils.applyBackground(binding?.tipsPageImageView)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val adLoader = AdBannerLoader()
        binding?.tipContainer?.let { adLoader.loadBanner(this, it.adLayout, null, preferences) }
        // Tips are recomputed on every resume, so cycle data read again from preferences is
        // reflected when the user comes back to this screen.
        refreshTips()
    }
    
    private fun refreshTips() {
        val predictionManager = PredictionManager.getInstance()
        val todayCal = Calendar.getInstance()
        // Zeroing the time fields makes todayDate local midnight, the same day boundary
        // updateDateHeader uses.
        todayCal[Calendar.HOUR_OF_DAY] = 0
        todayCal[Calendar.MINUTE] = 0
        todayCal[Calendar.SECOND] = 0
        todayCal[Calendar.MILLISECOND] = 0
        val todayDate = todayCal.time

        val activeDb = preferences.getCycleDataList(this, activeAccount)
        // Nullable casts let a missing key arrive as null, which the empty check below treats as
        // having no history.
        val startDates = activeDb["StartDate"] as List<Date>?
        val endDates = activeDb["EndDate"] as List<Date>?

        val container = binding?.tipContainer ?: return
        // Made visible before either branch, so these views show even when an early return below
        // leaves the texts as they were.
        container.bottomLayout.visibility = View.VISIBLE
        container.tipImageDivider.visibility = View.VISIBLE

        // With no recorded start dates, fixed default tips are shown instead of a prediction.
        if (startDates.isNullOrEmpty()) {
            container.shortTipsText.text = getString(R.string.TipShortPause1Set1)
            container.longTipsText.text = getString(R.string.TipLongPause1Set1)
            container.actionTipsText.text = getString(R.string.TipActionPause1Set1)
        } else {
            // The stage is predicted from today's date and both date lists; endDates may be null
            // here.
            val stageDatesArray = predictionManager.getTipsPredictedStage(this, todayDate, startDates, endDates)
            val shortTips = predictionManager.getShortTips(this, stageDatesArray) as List<String>?
            if (shortTips.isNullOrEmpty()) return
            val longTips = predictionManager.getLongTips(this, stageDatesArray) as List<String>?
            val actionTips = predictionManager.getActionTips(this, stageDatesArray) as List<String>?
            if (longTips.isNullOrEmpty()) return
            // Only the first entry of each list is shown; long tips are required, but missing
            // action tips leave the action text unchanged.
            container.shortTipsText.text = shortTips[0]
            container.longTipsText.text = longTips[0]
            if (!actionTips.isNullOrEmpty()) container.actionTipsText.text = actionTips[0]
        }
    }
    
    private fun createShareIntent(): Intent? {
        val emailSubject = getString(R.string.TipShareSubject)
        // The header, then the short, long and action tips exactly as displayed, then the download
        // prompt, each part separated by a blank line.
        val shareText = (getString(R.string.TipShareTipOfDay) + "\n\n" +
            binding?.tipContainer?.shortTipsText?.text + "\n\n" +
            binding?.tipContainer?.longTipsText?.text + "\n\n" +
            binding?.tipContainer?.actionTipsText?.text + "\n\n" +
            getString(R.string.TipShareDownloadPrompt))
        return CycleAppUtils.buildTextShareIntent(emailSubject, shareText)
    }
    
    // On the first visit the tips info page opens after a short delay; later visits go to the dialog instead
    private fun showTipsInfoIfFirstRun() {
        // The flag defaults to true and is written false at once, so any later onCreate takes the
        // dialog branch even before the delayed open has run.
        if (PreferenceUtils.getBoolean(this, "ShowTipsInfo", true)) {
            // Posted to the main looper with a one-second delay, so the info page opens after this
            // screen has been set up.
            Handler(Looper.getMainLooper()).postDelayed({ openTipsInfo() }, 1000)
            PreferenceUtils.putBoolean(this, "ShowTipsInfo", false)
        } else {
            val shareDialog = GraphShareDialog()
            shareDialog.show(this, preferences.accountState)
        }
    }
    
    private fun openTipsInfo() {
        NavigationIntents.startIntentWithAppLock(this, Intent(this, TipsInfoActivity::class.java), true)
    }
    
    private fun updateDateHeader() {
        val todayCal = Calendar.getInstance()
        todayCal[Calendar.HOUR_OF_DAY] = 0
        todayCal[Calendar.MINUTE] = 0
        todayCal[Calendar.SECOND] = 0
        todayCal[Calendar.MILLISECOND] = 0
        val todayDate = todayCal.time
        val accountEmail = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val activeDb = preferences.getCycleDataList(this, accountEmail)
        val startDates = activeDb["StartDate"]
        val endDates = activeDb["EndDate"]
        // With no start dates cycleDay stays 0, and that value is still passed to
        // getCycleStageInfo to pick the image.
        val cycleDay = if (startDates != null) {
            preferences.getDayType(todayDate, startDates as List<*>, endDates as List<*>?)
        } else 0

        // monthText receives the two-digit day of month and yearText the short month name, both
        // formatted in the app's locale; dayText gets only the stage image.
        binding?.monthText?.text = CycleAppUtils.createDateFormat("dd", appConfig.getLocale(this)).format(todayDate)
        binding?.dayText?.setBackgroundResource(CycleAppUtils.getCycleStageInfo(this, cycleDay).getCycleImageId())
        binding?.yearText?.text = CycleAppUtils.createDateFormat("MMM", appConfig.getLocale(this)).format(todayDate)
    }
    
    /**
     * Maps the localized stage text, compared without case, to a card title: Safe and NotFertile
     * share one title, Unsafe and MayBeFertile share another, Fertile and Flow have their own, and
     * any other text falls to NotTracking. Every branch sets the same stage image.
     */
    private fun updateCycleStage() {
        val activeEmailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val activeDb = preferences.getCycleDataList(this, activeEmailId)
        val cycleStartDates = activeDb["StartDate"]
        val cycleEndDates = activeDb["EndDate"]
        val cycleDay = if (cycleStartDates != null) {
            // Today's date comes from getTodayCalendar here, rather than the zeroed calendar built
            // in updateDateHeader.
            val cycleDate = CycleAppUtils.getTodayCalendar().time
            preferences.getDayType(cycleDate, cycleStartDates as List<*>, cycleEndDates as List<*>?)
        } else 0
        val cycleText = CycleAppUtils.getCycleStageInfo(this, cycleDay).getStageText()
        val cycleImageId = CycleAppUtils.getCycleStageInfo(this, cycleDay).getCycleImageId()
        // Returns before any title or image is set when the tip card binding is absent.
        val c = binding?.tipContainer ?: return
        when {
            cycleText.equals(getString(R.string.CycleStageSafe), ignoreCase = true) ||
            cycleText.equals(getString(R.string.CycleStageNotFertile), ignoreCase = true) -> {
                c.tipsTitleText.text = getString(R.string.FaqAnswerSafeCycle)
                c.tipsCycleImage.setBackgroundResource(cycleImageId)
            }
            cycleText.equals(getString(R.string.CycleStageUnsafe), ignoreCase = true) ||
            cycleText.equals(getString(R.string.CycleStageMayBeFertile), ignoreCase = true) -> {
                c.tipsTitleText.text = getString(R.string.FaqAnswerUnSafeCycle)
                c.tipsCycleImage.setBackgroundResource(cycleImageId)
            }
            cycleText.equals(getString(R.string.CycleStageFertile), ignoreCase = true) -> {
                c.tipsTitleText.text = getString(R.string.FaqAnswerFertileCycle)
                c.tipsCycleImage.setBackgroundResource(cycleImageId)
            }
            cycleText.equals(getString(R.string.CycleStageFlow), ignoreCase = true) -> {
                c.tipsTitleText.text = getString(R.string.FaqAnswerFlowCycle)
                c.tipsCycleImage.setBackgroundResource(cycleImageId)
            }
            else -> {
                c.tipsTitleText.text = getString(R.string.CycleStageNotTracking)
                c.tipsCycleImage.setBackgroundResource(cycleImageId)
            }
        }
    }
    
    /**
     * Back leaves through finishActivity, the same path as the on-screen back button.
     */
    override fun onBackPressed() {
        finishActivity()
    }
    
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_button -> finishActivity()
            R.id.but_tips_info -> openTipsInfo()
            // Logs the press, then adds a ShareDialog to a back-stacked transaction, so back
            // dismisses the dialog first. Its arguments and share data are set before commit, so
            // they are in place when the dialog attaches, and the intent reflects the tips shown
            // at the time of the press.
            R.id.tipShareButton -> {
                AnalyticsEvents.sendEvent("tips_events", "button_press", "TipsSharePress", this)
                val extraInfo = HashMap<String, String>()
                extraInfo["Item"] = "Tips"
                val shareDialog = ShareDialog()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(shareDialog, "dialog")
                transaction.addToBackStack(null)
                val arguments = Bundle()
                arguments.putString("ShareTitle", getString(R.string.TipShareHeader))
                arguments.putString("Share", "MayaOthers")
                shareDialog.setArguments(arguments)
                shareDialog.setShareData(extraInfo, createShareIntent())
                transaction.commit()
            }
        }
    }
}
