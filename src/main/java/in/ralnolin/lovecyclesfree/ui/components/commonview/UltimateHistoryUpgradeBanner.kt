/*
 * Shows an upgrade banner as a LinearLayout that inflates its own layout, lets the host page set
 * its text color and visibility, and handles two clicks. The constructor inflates the binding,
 * then onFinishInflate applies typefaces and fetches two singletons. The host must call
 * setupBanner to attach the listeners. It must also assign mAnimationHandler and
 * unSyncedDataHelper first, because the click handlers read these lateinit fields and throw if
 * they are unset. The upgrade button logs an event and starts GoPremiumActivity, while the email
 * link either shows a toast or shows a verification dialog and starts a sync of pending data.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.commonview

import app.ui.binding.UltimateHistoryBannerBinding
import app.util.NavigationIntents
import app.util.IntPair as AnimationHandler
import app.util.CycleAppUtils as NetworkUtils
import app.util.SyncManager as UnSyncedDataHelper
import analytics.AnalyticsEvents
import viewutils.ViewUtils as ViewVisibilityUtils
import app.model.UnSyncedUserData as UnSyncedData

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout as BaseBannerView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker as AppSettings
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager as FontManager
import `in`.ralnolin.lovecyclesfree.general.HelpManager as UserSession
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment.EmailVerificationDialog as EmailVerificationDialogFragment
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity

import java.util.concurrent.atomic.AtomicInteger

class UltimateHistoryUpgradeBanner : BaseBannerView {

    /**
     * Null only until the constructor inflates the layout, and all view access goes through
     * binding?.apply.
     */
    private var binding: UltimateHistoryBannerBinding? = null
    private lateinit var userSession: UserSession
    private lateinit var appSettings: AppSettings
    /**
     * The host must set this before the upgrade button is tapped, or setFirst throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAnimationHandler: AnimationHandler
    /**
     * The host must set this before the email link is tapped, or the init call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unSyncedDataHelper: UnSyncedDataHelper

    /**
     * This two-argument constructor is the only one declared, so the banner can only be built with
     * an attribute set, as layout inflation does.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(context)
    }

    /**
     * Runs after the constructor has attached the binding, so the title and button views exist
     * when their fonts are set.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        applyTypefaces()
    }

    private fun applyTypefaces() {
        appSettings = AppSettings.getInstance(context)
        userSession = UserSession.getInstance(context)
        val fontManager = FontManager.getInstance()
        binding?.apply {
            faqUpgradeTitle.typeface = fontManager.getTypeface(context, 2)
            faqUpgradeButton.typeface = fontManager.getTypeface(context, 2)
        }
    }

    private fun initBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated views as children of this LinearLayout.
        binding = UltimateHistoryBannerBinding.inflate(inflater, this, true)
    }

    /**
     * If pageName is left null, the analytics event is logged with a null name. Calling this again
     * replaces both click listeners rather than adding new ones.
     */
    fun setupBanner(
        isEmailVerificationNeeded: Boolean,
        textColorRes: Int = R.color.page_text_color,
        pageName: String? = null
    ) {
        binding?.apply {
            faqUpgradeTitle.setTextColor(ContextCompat.getColor(context, textColorRes))
            faqUpgradeEmail.setTextColor(ContextCompat.getColor(context, textColorRes))
            faqUpgradeEmail.text = NetworkUtils.fromHtml(resources.getString(R.string.EmailAllText))
            // Visibility follows the flag on every call, so a later call with false hides a block
            // that an earlier call showed.
            ViewVisibilityUtils.setVisible(llUltimateHistory, isEmailVerificationNeeded)

            faqUpgradeButton.setOnClickListener { openPremiumPage(pageName, it) }
            faqUpgradeEmail.setOnClickListener { onEmailVerificationClicked(it) }
        }
    }

    private fun openPremiumPage(pageName: String?, view: View) {
        AnalyticsEvents.logFirebaseEvent(context, pageName, null)
        mAnimationHandler.setFirst(3)
        val premiumIntent = Intent(context, GoPremiumActivity::class.java)
        premiumIntent.putExtra(
            "Go Premium Page",
            "Premium Dialog Upgrade"
        )
        NavigationIntents.startIntentWithAppLock(context, premiumIntent, true)
    }

    private fun onEmailVerificationClicked(view: View) {
        showEmailVerificationDialog()
    }

    private fun showEmailVerificationDialog() {
        // When the check fails, only a toast appears, and neither the dialog nor the sync runs.
        if (!NetworkUtils.isNetworkAvailable(context))
            Toast.makeText(context, resources.getString(R.string.NetworkErrorMessage),
                Toast.LENGTH_SHORT).show()
        else {
            EmailVerificationDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "EmailVerificationDialogDesc",
                        this@UltimateHistoryUpgradeBanner.resources.getString(R.string.DataSentToEmail)
                    )
                    putBoolean("EmailVerificationDialogUpdateButton", false)
                }
            }.also {
                // The view's context must be a FragmentActivity, or this cast throws
                // ClassCastException. show() only schedules the dialog, so the sync below starts
                // without waiting for the user.
                it.show((context as FragmentActivity).supportFragmentManager, "dialog")
            }
            unSyncedDataHelper.init(context, 0)
            handleUnSyncedData()
        }
    }

    private fun handleUnSyncedData() {
        // Returns the count holder together with the data to send, and the data may be null.
        val unSyncedInfo: Pair<AtomicInteger, UnSyncedData?> = unSyncedDataHelper.countPendingSyncs()
        val requestCode = unSyncedInfo.first
        val unSyncedData= unSyncedInfo.second
        // The count is stored even when there is nothing to send. If the data is null the method
        // returns on the next line and startSync is skipped.
        unSyncedDataHelper.setRemainingCount(requestCode)
        unSyncedDataHelper.startSync(unSyncedData ?: return)
    }
}
