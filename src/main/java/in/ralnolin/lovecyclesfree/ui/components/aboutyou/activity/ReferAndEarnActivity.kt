/*
 * Shows the active account's referral points and code, lets the user share the code or open the
 * premium page, and logs navigation through AnalyticsEvents. Tier data is read from the local
 * database on every resume and cached in currentTier, which the share button and createShareIntent
 * then read. One onClick handler dispatches by view id. The transitionPending flag, set when
 * leaving for another screen, picks the animation on the next resume.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.View
import prefs.PreferenceUtils as PreferenceStore
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.UserTier
import analytics.AnalyticsEvents
import android.graphics.drawable.BitmapDrawable
import app.database.DatabaseFacade
import app.util.CycleAppUtils
import app.util.NavigationIntents
import calendar.dialogs.ShareDialog as ShareDialogFragment
import app.ui.binding.ReferAndEarnBinding

class ReferAndEarnActivity : BaseTypefaceActivity(), View.OnClickListener {
    /**
     * Refreshed in each onResume; null when the database holds no tier for the active email.
     */
    private var currentTier: UserTier? = null
    /**
     * Set when the user leaves through redeem or share; onResume reads it once to choose the
     * animation and then clears it.
     */
    private var transitionPending: Boolean = false
    private var binding: ReferAndEarnBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReferAndEarnBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding!!.toolbar.activityHeaderText.setTypeface(titleTypeface)
        binding!!.toolbar.activityHeaderText.setText(R.string.ReferAndEarnText)
        binding!!.toolbar.activityTitleLeftButton.visibility = View.VISIBLE
        binding!!.toolbar.activityTitleLeftButton.setOnClickListener(this)
        binding!!.toolbar.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)

        // The description joins the two strings with a single space.
        val referEarnText = getString(R.string.ReferEarnPremiumFree)
        val referPointsText = getString(R.string.ReferPointsDesc)
        val descText = String.format("%s %s", referEarnText, referPointsText)
        binding!!.descriptionText.text = descText

        // The redeem text is converted from an HTML string resource, and the whole view opens the
        // premium page.
        val spannedString: Spanned = CycleAppUtils.fromHtml(getString(R.string.RedeemPoints))
        binding!!.redeemPointsText.text = spannedString
        binding!!.redeemPointsText.setOnClickListener(this)
        binding!!.shareButton.setTypeface(boldFont)
        binding!!.shareButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Returning from share or premium plays stay/slide_out_right, while any other resume
        // replays the entry animation.
        if (transitionPending) overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        else overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding?.contentLayout?.background = themeManager.bitmap?.let { BitmapDrawable(resources, it) }
        refreshPointsAndCode();
        transitionPending = false
    }

    /**
     * Logs the back press before finishing with the activity's exit animation.
     */
    override fun onBackPressed() {
        AnalyticsEvents.sendEvent("navigation", "back_press", "ReferAndEarnPage", this)
        finishWithAnimation()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The toolbar back button logs a Cancelled transition and then calls onBackPressed, so
            // the back_press event is logged as well.
            R.id.activity_title_left_button -> {
                val msgDetail: HashMap<String, Any> = HashMap()
                msgDetail["Transition"] = "Cancelled"
                AnalyticsEvents.sendEventWithParams(this, "ReferEarn Clicked", msgDetail)
                onBackPressed()
            }

            R.id.redeemPointsText -> {
                transitionPending = true
                openPremiumPage()
            }

            // The share event is logged and transitionPending is set even when there is no
            // referral code. The dialog opens only for a non-null, non-empty code.
            R.id.buttonShare -> {
                val messageDetail: HashMap<String, Any> = HashMap()
                messageDetail["Transition"] = "Share"
                AnalyticsEvents.sendEventWithParams(this, "ReferEarn Clicked", messageDetail)
                transitionPending = true
                if (currentTier?.referralCode != null && currentTier!!.referralCode!!.isNotEmpty()) {
                    val shareInfo = HashMap<String, Any>()
                    shareInfo["Item"] = "ReferralCode"
                    val shareFragment = ShareDialogFragment()
                    val arguments = Bundle()
                    arguments.putString("ShareTitle", resources.getString(R.string.ShareCodeText))
                    arguments.putString("Share", "MayaOthers")
                    shareFragment.arguments = arguments
                    shareFragment.show(supportFragmentManager, "dialog")
                    // The share intent is built from currentTier as it stands at the moment of the
                    // click.
                    shareFragment.setShareData(shareInfo, createShareIntent())
                }
            }

            else -> {}
        }
    }

    private fun openPremiumPage() {
        val premiumIntent = Intent(this, PremiumActivity::class.java)
        premiumIntent.putExtra("property_value", "ReferAndEarn")
        NavigationIntents.startIntentWithAppLock(this, premiumIntent, true)
    }

    /**
     * With no stored tier the screen shows 50 points and an empty code. Otherwise it shows the
     * tier's points and its code, or an empty code if that is null. For example, 120 stored points
     * display as the YourPoints label, a colon, and 120.
     */
    private fun refreshPointsAndCode() {
        var points = 50
        var referralCode = ""
        val emailId: String = PreferenceStore.getValue(this, "ActiveAccount", "")
        val dbHandler = DatabaseFacade()
        currentTier = dbHandler.getUserTier(this, emailId)
        if (currentTier != null) {
            points = currentTier!!.points
            if (currentTier!!.referralCode != null) {
                referralCode = currentTier!!.referralCode!!
            }
        }
        var textString = String.format("%s: %s", getString(R.string.YourPoints), points.toString())
        binding?.pointsText?.setText(textString)
        textString = String.format("%s %s", getString(R.string.ReferralCodeText), referralCode)
        binding?.referralCodeText?.setText(textString)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("ReferAndEarnPage", this)
    }

    /**
     * Builds the message from greeting, description, code line and link text, separated by blank
     * lines. A missing tier or code leaves nothing after the code label.
     */
    private fun createShareIntent(): Intent {
        var referralCode = ""
        if (currentTier != null) referralCode = currentTier!!.referralCode ?: ""

        val appName: String = resources.getString(R.string.ApplicationName)
        var message: String = resources.getString(R.string.HiExclText) + "\n\n"
        message += resources.getString(R.string.ShareDescText) + "\n\n"
        message += resources.getString(R.string.ShareReferralCodeText) + " " + referralCode + "\n\n"
        message += resources.getString(R.string.ShareLinkText)
        return CycleAppUtils.buildTextShareIntent(appName, message)
    }
}
