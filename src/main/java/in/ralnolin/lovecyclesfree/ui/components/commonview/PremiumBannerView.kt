/*
 * A banner view that urges the user to upgrade and reflects the current plan. The constructor
 * inflates the layout and onFinishInflate fetches the CycleTracker and HelpManager instances, so
 * setPremiumBannerUI works only after inflation has finished. setPremiumBannerUI reads the active
 * account's stored payment-owner JSON and tier, then picks the text and icon and hides the banner
 * for partner accounts. Its click listener passes the event name to onUpgradeClicked, which logs
 * it and opens GoPremiumActivity.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.commonview

import analytics.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.PremiumBannerBinding
import com.google.gson.Gson
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerResponse
import `in`.ralnolin.lovecyclesfree.enums.TierEnum
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity
import prefs.PreferenceUtils
import app.ui.setVisible
import ui.findActivity as unwrapContext
import app.util.IntPair
import app.util.NavigationIntents
import javax.inject.Inject

class PremiumBannerView : PremiumBannerViewBase {
    private lateinit var cycleManagerInstance: CycleTracker
    private lateinit var helpManagerInstance: HelpManager
    /**
     * Null until inflateLayout runs, so every later use goes through a safe call.
     */
    private var binding: PremiumBannerBinding? = null
    @Inject lateinit var mAnimationHandler: IntPair
    @Inject lateinit var gson: Gson

    /**
     * The only constructor takes attributes, so the view is built from XML, and the binding exists
     * before onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context)
    }

    private fun initManagers() {
        cycleManagerInstance = CycleTracker.getInstance(context)
        helpManagerInstance = HelpManager.getInstance(context)
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated banner becomes a child of this view.
        binding = PremiumBannerBinding.inflate(inflater, this, true)
    }

    /**
     * The event is logged only when eventName is non-null, and both fields of mAnimationHandler
     * are set to 3 before GoPremiumActivity starts through the app-lock-aware launcher, with the
     * view's context passed through the findActivity helper.
     */
    private fun onUpgradeClicked(eventName: String?, banner: PremiumBannerView, view: View) {
        eventName?.let { AnalyticsEvents.logFirebaseEvent(banner.context, it, null) }
        banner.mAnimationHandler.first = 3
        banner.mAnimationHandler.second = 3
        val intent = Intent(banner.context, GoPremiumActivity::class.java)
        intent.putExtra("Go Premium Page", "Premium Dialog Upgrade")
        NavigationIntents.startIntentWithAppLock(unwrapContext(banner.context), intent, true)
    }

    fun setBannerVisible(visible: Boolean) {
        binding?.bannerLayout?.setVisible(visible)
    }

    /**
     * The managers are lateinit and set here, so calling setPremiumBannerUI any earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initManagers()
    }

    fun setEventNamePremiumBanner(eventName: String) {
        AnalyticsEvents.logFirebaseEvent(context, eventName, null)
    }

    fun setPremiumBannerUI(eventName: String?) {
        // Premium users get no banner, except when the caller passes the about-screen event name,
        // where the banner stays and shows the plan.
        if (cycleManagerInstance.isPremium && eventName != "premium_banner_clicked_about") {
            binding?.bannerLayout?.setVisible(false)
            return
        }

        val typefaceUtil = TypefaceManager.getInstance()
        val activeAccount =
            PreferenceUtils.getValue(context, "ActiveAccount", "") as String
        // The payment owner response is stored under a key built from the active account
        val key =
            "@activeAccount_PaymentOwnerResponse".replace(
                "@activeAccount",
                activeAccount
            )
        // An empty default means nothing is stored, and paymentResponse then stays null, which
        // keeps the star icon.
        val paymentResponseString =
            PreferenceUtils.getValue(context, key, "") as String
        var paymentResponse: PaymentOwnerResponse? = null
        if (paymentResponseString.isNotEmpty())
            paymentResponse = gson.fromJson(paymentResponseString, PaymentOwnerResponse::class.java)

        val databaseFacade = DatabaseFacade()
        val tier = databaseFacade.getUserTier(context, activeAccount)
        var upgradeText =
            context.getString(R.string.GoPremiumText2) + '\n' + context.getString(R.string.UpgradePromptBasic)
        val planName = tier?.tierResponse?.activePlan?.name
        // The basic upgrade prompt is the default, and a Silver or Gold active plan replaces it.
        // For Gold the text becomes the premium text, a newline, then the plan label, Gold text,
        // ". " and the manage-plan text.
        if (planName == TierEnum.SILVER.getName()) {
            upgradeText =
                context.getString(R.string.MayaPremiumText) + '\n' + context.getString(R.string.PlanText) + ' ' + context.getString(
                    R.string.SilverText
                ) + ". " + context.getString(R.string.ManagePlan)
        } else if (planName == TierEnum.GOLD.getName()) {
            upgradeText =
                context.getString(R.string.MayaPremiumText) + '\n' + context.getString(R.string.PlanText) + ' ' + context.getString(
                    R.string.GoldText
                ) + ". " + context.getString(R.string.ManagePlan)
        }

        binding?.let {
            var errorIcon = ContextCompat.getDrawable(context, R.drawable.premium_banner_star_logo)
            // Only a stored response whose status is false swaps the star for the error icon.
            if (paymentResponse != null && !paymentResponse.status)
                errorIcon = ContextCompat.getDrawable(context, R.drawable.multiple_error_icon)

            val arrowImg = ContextCompat.getDrawable(context, R.drawable.premium_banner_next_icon)
            it.premiumBannerText.setCompoundDrawablesWithIntrinsicBounds(
                errorIcon,
                null,
                arrowImg,
                null
            )
            // This sets visibility again on every call, so a banner hidden earlier with
            // setBannerVisible(false) shows again for non-partner accounts.
            it.bannerLayout.setVisible(!helpManagerInstance.isPartnerAccount(context))
            it.premiumBannerText.typeface = typefaceUtil.getTypefaceByCode(context, 2)
            it.premiumBannerText.text = upgradeText
            // The listener captures this call's eventName, and each later call replaces it.
            it.premiumBannerText.setOnClickListener { view ->
                onUpgradeClicked(
                    eventName,
                    this,
                    view
                )
            }
        }
    }
}
