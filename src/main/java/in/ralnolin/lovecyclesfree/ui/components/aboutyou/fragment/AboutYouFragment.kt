/*
 * Drives the About You tab: a menu of profile, account, settings, help, rating and premium-support
 * entries, plus an email-verification link and a partner-email line. onActivityCreated sets fonts
 * and routes taps on the listed views to onClick. When no synced email is stored, it also opens a
 * progress dialog and asks brateVelPresenter for the partner list; onPartnerListLoaded closes that
 * dialog and stores the first entry's email. onResume rereads preferences each time to set labels,
 * section visibility and the verification link. The ProgressView, StatusView, ForgotPasswordView
 * and EmailVerificationListener methods show toasts or dialogs and share the single progressDialog
 * field.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvents
import aboutyou.AboutYouProfileStore
import aboutyou.AboutYouSettingsStore
import app.database.DatabaseFacade
import app.privobex.BrateVelPresenter
import app.sync.ForgotPasswordView
import app.ui.binding.AboutYouBinding
import app.ui.setVisible
import app.util.AppLogger
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import views.ProgressView
import views.StatusView
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.emailverification.EmailVerification
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.bratevel.BrateVel
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.HelpActivity
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.BrateVelActivity
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ProfileActivity
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.SettingsActivity
import `in`.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.RateAppActivity
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.AccountActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceUtils

class AboutYouFragment : AboutYouBaseFragment(), View.OnClickListener,
    ProgressView, EmailVerificationDialog.EmailVerificationListener,
    StatusView, ForgotPasswordView 
{
    // One shared slot for whichever progress dialog is open. showBlockingDialog,
    // showProgressDialog and showLoadingDialog write it, and dismissDialog, clearDialog and
    // hideLoadingDialog close it.
    private var progressDialog: Dialog? = null
    // Set in onCreateView. The lifecycle methods only touch views inside binding?.let, so they do
    // nothing while it is null.
    private var binding: AboutYouBinding? = null

    // These lateinit fields must be filled by injection before use; reading one earlier throws
    // UninitializedPropertyAccessException.
    @Inject lateinit var emailVerificationPresenter : AboutYouSettingsStore
    @Inject lateinit var emailResetUrlPresenter : AboutYouProfileStore
    @Inject lateinit var brateVelPresenter : BrateVelPresenter
    @Inject lateinit var mAnimationHandler : IntPair

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = AboutYouBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.let { mbinding ->
            mbinding.textviewProfileText.typeface = boldFont
            mbinding.textviewAccountText.typeface = boldFont
            mbinding.profilePageProgressText.typeface = boldFont
            mbinding.textviewRateText.typeface = boldFont
            mbinding.textviewSettingsText.typeface = boldFont
            mbinding.helpText.typeface = boldFont
            mbinding.premiumSupportText.typeface = boldFont
            mbinding.tvRate.typeface = boldFont
            mbinding.emailIdText.typeface = boldFont
            mbinding.tvBrateVel.typeface = boldFont
            mbinding.tvBrateVelInfo.typeface = boldFont
            mbinding.textviewProfileText.setOnClickListener(this)
            mbinding.textviewAccountText.setOnClickListener(this)
            mbinding.emailIdText.setOnClickListener(this)
            mbinding.verificationText.setOnClickListener(this)
            mbinding.textviewRateText.setOnClickListener(this)
            mbinding.textviewSettingsText.setOnClickListener(this)
            mbinding.helpText.setOnClickListener(this)
            mbinding.premiumSupportText.setOnClickListener(this)
            mbinding.tvRate.setOnClickListener(this)
            mbinding.flRateApp.setOnClickListener(this)
            mbinding.brateVelLayout.setOnClickListener(this)
            val syncedEmailId: String? = PreferenceUtils.getValue(context, "SyncedEmailId", "")
            // The partner list is only fetched when no synced email is stored. onBrateVelLoaded
            // saves one, so later creations skip the request. The blocking dialog opened here is
            // closed by hideLoadingDialog when the list arrives or an error is reported.
            if (syncedEmailId!!.isEmpty()){
                showBlockingDialog()
                // The presenter calls run in the fragment's lifecycleScope on the main dispatcher,
                // so the coroutine is cancelled when that lifecycle is destroyed, and the calls
                // start on the UI thread.
                lifecycleScope.launch(Dispatchers.Main){
                    // The view is attached before loadPartnerList so that the presenter has this
                    // fragment to report to.
                    brateVelPresenter.setUserView(this@AboutYouFragment)
                    brateVelPresenter.loadPartnerList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.let { mbinding ->
            val isBrateVelNotActive = sharedPrefs.isPartnerAccount(requireActivity())
            setVisible(mbinding.rlProfileSection, !isBrateVelNotActive)
            setVisible(mbinding.rvPremiumSupportSection, !isBrateVelNotActive)
            setVisible(mbinding.flRateApp, !isBrateVelNotActive)
            setVisible(mbinding.llPremiumBannerView, !isBrateVelNotActive)
            // Labels and the active account email are set on every resume, so changes made in the
            // activities opened from this tab appear on return.
            mbinding.textviewProfileText.text = resources.getString(R.string.ProfileText)
            mbinding.textviewAccountText.text = resources.getString(R.string.AccountText)
            mbinding.textviewRateText.text = resources.getString(R.string.RateText)
            mbinding.textviewSettingsText.text = resources.getString(R.string.SettingsText)
            mbinding.helpText.text = resources.getString(R.string.HelpText)
            mbinding.tvRate.text = CycleAppUtils.underlineText(resources.getString(R.string.RateText))
            mbinding.premiumSupportText.text = resources.getString(R.string.PremiumSupportText)
            mbinding.emailIdText.text = PreferenceUtils.getValue(requireActivity(), "ActiveAccount", "")
            // The partner line is cleared so that its hint shows. For example, with an empty
            // SyncedEmailId the WithPartnerText hint appears, while a stored email replaces it
            // just below.
            mbinding.tvBrateVelInfo.text = ""
            mbinding.tvBrateVelInfo.hint = getString(R.string.WithPartnerText)
            val syncedEmailId: String? = PreferenceUtils.getValue(context, "SyncedEmailId", "")
            if (syncedEmailId!!.isNotEmpty()){
                mbinding.tvBrateVelInfo.text = syncedEmailId
            }
            // The link starts hidden. Only states 0, 2 and 3 show it: 0 with the
            // VerificationPending text, 2 and 3 with IncorrectEmail. State 1 and any other value
            // leave it hidden.
            mbinding.verificationText.visibility = View.GONE
            when (preferences.getAccountState()) {
                1 -> {}
                0 -> {
                    mbinding.verificationText.visibility = View.VISIBLE
                    mbinding.verificationText.text = CycleAppUtils.underlineText(getString(R.string.VerificationPending))
                }
                2 -> {
                    mbinding.verificationText.visibility = View.VISIBLE
                    mbinding.verificationText.text = CycleAppUtils.underlineText(getString(R.string.IncorrectEmail))
                }
                3 -> {
                    mbinding.verificationText.visibility = View.VISIBLE
                    mbinding.verificationText.text = CycleAppUtils.underlineText(getString(R.string.IncorrectEmail))
                }
            }
            // The profile progress text and its background are derived from the count of filled
            // profile fields stored in preferences.
            CycleAppUtils.setProgressBackground(activity, preferences.getFilledFieldCount(), mbinding.profilePageProgressText)
            mbinding.flRateApp.visibility = View.VISIBLE
            mbinding.aboutYouPremiumBannerView.setPremiumBannerUI("premium_banner_clicked_about")
        }
    }

    // Every tap first calls setFirst(3) and dismisses the host's passive dialog, then branches on
    // the view id. Ids with no branch do nothing further.
    override fun onClick(view: View) {
        mAnimationHandler.setFirst(3)
        val viewId = view.id
        openDrawer()
        when (viewId) {
            R.id.textview_profile_text ->{
                val intent = Intent(activity, ProfileActivity::class.java)
                NavigationIntents.startIntentWithAppLock(activity, intent, true)
            }
            R.id.verification_text ->{
                // The branches mirror onResume. State 0 asks the settings store to verify the
                // email, states 2 and 3 open the dialog with the update button, and state 1 does
                // nothing.
                when (preferences.getAccountState()) {
                    1 -> {}
                    0 -> {
                        // The fragment is attached first so the store has a view for its result or
                        // error.
                        emailVerificationPresenter.attachView(activity, this)
                        emailVerificationPresenter.verifyEmail()
                    }
                    2, 3 ->
                        showEmailVerificationDialog(getString(R.string.EmailVerificationIncorrectEmail)+" "+getString(R.string.EmailVerificationUpdateEmail), true)
                }
            }
            R.id.textview_email_id, R.id.textview_account_text ->{
                val intent = Intent(activity, AccountActivity::class.java)
                NavigationIntents.startIntentWithAppLock(activity, intent, true)
            }
            R.id.textview_rate_text -> openRateApp()
            R.id.tvRate, R.id.flRateApp -> openRateActivity()
            R.id.rlBrateVel ->{
                val intent = Intent(activity, BrateVelActivity::class.java)
                NavigationIntents.startIntentWithAppLock(activity, intent, true)
            }
            R.id.textview_settings_text ->{
                val intent = Intent(activity, SettingsActivity::class.java)
                NavigationIntents.startIntentWithAppLock(activity, intent, true)
            }
            R.id.textview_help_text ->{
                val intent = Intent(activity, HelpActivity::class.java)
                NavigationIntents.startIntentWithAppLock(activity, intent, true)
            }
            // Premium users get a plain-text support email with the PremiumSupportText subject
            // argument; all other users get the upgrade message through the host activity.
            R.id.premium_support_text ->
                if (preferences.isPremium()) {
                    CycleAppUtils.sendSupportEmail(activity, "text/plain", resources.getString(R.string.PremiumSupportText))
                } else {
                    showPremiumUpgradeMessage()
                }
        }
    }

    /*-------------------------------------------------------------------------------------------------
     * Function Name : showPremiumUpgradeMessage
     * Body : Show Upgrade Message for free users in premium support mail field.
     * @return void
     *-------------------------------------------------------------------------------------------------*/
    private fun showPremiumUpgradeMessage() {
        // The host must be a HomeParentActivity or this cast throws. A detached fragment gives
        // null, and the message is then skipped.
        val activity = activity as HomeParentActivity?
        if (activity != null) {
            val message = resources.getString(R.string.PremiumSupportUpgradeText)
            activity.showUpgradeMessage(message)
        }
    }

    // Network errors get the network message, and every other status type gets the generic error
    // text. showStatusError applies the same mapping.
    override fun onErrorStatusFailure(status: MayaStatus) {
        when (status.statusType) {
            ErrorStatusType.NETWORK_ERROR -> Toast.makeText(activity, getString(R.string.NetworkErrorMessage), Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(activity, getString(R.string.ErrorViewHeaderDesc), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onUpdate() {
        // The fragment is attached before the email reset URL is requested, so the store has a
        // view to report the outcome to.
        emailResetUrlPresenter.attachView(activity, this)
        emailResetUrlPresenter.requestEmailResetUrl()
    }

    override fun onStatusUpdated(status: MayaStatus?) {
    }

    // Uses requireActivity, so it throws if the fragment is not attached. showProgressDialog and
    // showLoadingDialog pass the nullable activity instead.
    override fun showBlockingDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(requireActivity())
        progressDialog?.show()
    }

    /* ---------------------- Rate method ---------------------- */
    private fun openRateApp() {
        // Starting the Play Store link is wrapped so that a failure is only logged. AppRateDate is
        // saved as today's midnight whether or not the link opened.
        try {
            NavigationIntents.startIntentWithAppLock(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().packageName)), true)
        } catch (e: Exception) {
            Log.e("Review Link Crash", "Missing Play Store")
        }; PreferenceUtils.saveLong(requireActivity(), "AppRateDate", CycleAppUtils.todayMidnight().time)

        // Report the rating request
        val rateRequestStatusMap = HashMap<String, String?>()
        // The analytics event marks the prompt as user-triggered, with empty Action and Rating
        // values.
        rateRequestStatusMap["Trigger"] = "User"
        rateRequestStatusMap["Action"] = ""
        rateRequestStatusMap["Rating"] = ""
        AnalyticsEvents.sendEventWithParams(activity, "Rating Shown", rateRequestStatusMap)
        // These writes record a Rate Now choice and clear Rate Later. The stored rating is fixed
        // at 4, whatever the user does in the store.
        PreferenceUtils.saveBoolean(requireActivity(), "IsRateLaterClicked", false)
        PreferenceUtils.saveBoolean(requireActivity(), "IsRateNowClicked", true)
        PreferenceUtils.saveInt(requireActivity(), "AppRatingValue", 4)
    }

    private fun openDrawer() {
        val activity = activity as HomeParentActivity?
        if (activity != null) {
            activity.dismissPassiveDialog()
        }
    }

    private fun openRateActivity() {
        NavigationIntents.startIntentWithAppLock(activity, Intent(activity, RateAppActivity::class.java), true)
    }


    /* ---------------------- Email verification method ---------------------- */
    private fun showEmailVerificationDialog(message: String, showUpdateButton:Boolean) {
        try {
            // Returns early when the fragment is not attached, since requireActivity and getString
            // need a host. Any other failure while building or showing the dialog is logged, not
            // rethrown.
            if (!isAdded) return
            val fragmentManager = requireActivity().supportFragmentManager
            val dialog = EmailVerificationDialog()
            val args = Bundle()
            // The arguments carry the active account name, the title, the message, and whether the
            // update button appears.
            args.putString("EmailVerificationDialogUserName", PreferenceUtils.getValue(requireActivity(), "ActiveAccount", ""))
            args.putString("EmailVerificationDialogTitle", getString(R.string.VerifyEmail))
            args.putString("EmailVerificationDialogDesc", message)
            args.putBoolean("EmailVerificationDialogUpdateButton", showUpdateButton)
            dialog.arguments = args
            dialog.show(fragmentManager, "dialog")
            // Registers this fragment as the dialog's EmailVerificationListener.
            dialog.setListener(this)
        } catch (e: Exception) {
            AppLogger.logError("showEmailVerificationDialog", e.message)
        }
    }

    override fun onEmailVerificationResult(emailVerification: EmailVerification?) {
        if(emailVerification != null) {
            // The returned state is saved to the app settings for the active account before any UI
            // change, so it is stored even if the dialog then fails to show.
            val accountState = emailVerification.accountState
            val activeAccount = PreferenceUtils.getValue(requireActivity(), "ActiveAccount", "")
            val updateAccountState = ContentValues()
            updateAccountState.put("EmailID", activeAccount)
            updateAccountState.put("AccountState", accountState)
            DatabaseFacade().saveAppSettings(activity, activeAccount, updateAccountState)
            // State 1 confirms verification and hides the link. State 0 reports the email as sent.
            // States 2 and 3 relabel the link and offer the update button. Any other value is only
            // stored.
            when (accountState) {
                1 -> {
                    val message = getString(R.string.EmailVerificationText)
                    showEmailVerificationDialog(message, false)
                    binding?.verificationText?.visibility = View.GONE
                }
                0 -> {
                    val message = getString(R.string.SentEmailVerificationText)
                    showEmailVerificationDialog(message, false)
                }
                2, 3 -> {
                    binding?.verificationText?.text = CycleAppUtils.underlineText(getString(R.string.IncorrectEmail))
                    showEmailVerificationDialog(getString(R.string.EmailVerificationIncorrectEmail)+" "+getString(R.string.EmailVerificationUpdateEmail), true)
                }
            }
        }
    }

    override fun showStatusError(status: MayaStatus) {
        when (status.statusType) {
            ErrorStatusType.NETWORK_ERROR -> Toast.makeText(activity, getString(R.string.NetworkErrorMessage), Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(activity, getString(R.string.ErrorViewHeaderDesc), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onIncorrectEmailResult(emailVerification: EmailVerification?) {
        // A null result or an empty reset URL falls through to the generic error toast. Otherwise
        // the URL opens in a web view titled Incorrect Email, and the update-requested flag is
        // set.
        if (emailVerification != null && !TextUtils.isEmpty(emailVerification.emailResetUrl)) {
            NavigationIntents.openWebView(activity, "Incorrect Email", emailVerification.emailResetUrl, "AboutPage", true)
            sharedPrefs.setEmailUpdateRequested(true)
        }else{
            Toast.makeText(activity, getString(R.string.ErrorViewHeaderDesc), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDataResponse(response: IDataResponse?) {}

    // Closes a showing dialog but keeps the reference, unlike clearDialog, which also nulls it.
    override fun dismissDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }
    override fun clearDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }
    override fun showProgressDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(activity)
        progressDialog?.show()
    }

    // Errors here only close the loading dialog; no message is shown.
    override fun showError(status: MayaStatus?, errorCode: Int) {
        hideLoadingDialog()
    }

    // Dismisses without checking isShowing, clears the reference, and ignores any exception thrown
    // by dismiss.
    override fun hideLoadingDialog() {
        try {
            progressDialog?.let {
                it.dismiss()
                progressDialog = null
            }
        }catch (exception : Exception){
        }
    }

    override fun showLoadingDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(activity)
        progressDialog?.show()
    }

    override fun onPartnerListLoaded(list: List<BrateVel>?) {
        hideLoadingDialog()
        // Only the first entry is used, and it must be a BrateVel or the cast throws. A partner
        // account shows the user email; any other account shows the partner email. Saving it makes
        // onActivityCreated skip the reload next time.
        if (!list.isNullOrEmpty()) {
            val item = list.first()
            val brateVel = item as BrateVel
            val isPartner = sharedPrefs.isPartnerAccount(requireActivity())
            val partnerSyncedEmail = if (isPartner) brateVel.userEmail else brateVel.partnerEmail
            PreferenceUtils.saveString(context, "SyncedEmailId", partnerSyncedEmail)
            binding?.tvBrateVelInfo?.text = partnerSyncedEmail
        }
    }

}
