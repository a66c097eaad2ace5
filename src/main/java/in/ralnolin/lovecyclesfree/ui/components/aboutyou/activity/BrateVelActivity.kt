/*
 * Runs the partner sync screen, where a user invites a partner by email or stops an existing sync,
 * with both actions gated on a GOLD plan or a test flag. onCreate shows progress and asks the
 * presenter on an IO coroutine to load the partner list. Results come back through the overridden
 * view callbacks (onPartnerListLoaded, onDataResponse, showError), which hide progress and hand
 * the record to updateUi. updateUi stores the record in a field that stopSync later reads for its
 * id. The "SyncedEmailId" preference holds the counterpart's email between visits and is cleared
 * whenever a cancelled record is shown.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvents
import app.account.AccountSwitchHelper
import app.database.DatabaseFacade
import app.dialog.InviteDialogFragment
import app.privobex.BrateVelPresenter
import app.sync.ForgotPasswordView
import sync.SyncErrorHandler
import app.ui.binding.BrateVelActivityBinding
import app.ui.setLowercaseFilter
import app.ui.setVisible
import ui.showToast
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.bratevel.BrateVel
import `in`.ralnolin.lovecyclesfree.enums.BrateVelEnum
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import prefs.PreferenceUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class BrateVelActivity : BrateVelBaseActivity(), View.OnClickListener, ForgotPasswordView {

    /**
     * Set in onCreate; every later access uses a safe call, so UI work is skipped while it is
     * null.
     */
    private var binding: BrateVelActivityBinding? = null
    /**
     * Replaced on each showProgress call, so hideProgress dismisses only the most recently created
     * dialog.
     */
    private var progressDialog: Dialog? = null
    /**
     * Last record passed to updateUi; stopSync needs its id and does nothing while it is still
     * null.
     */
    private var brateVel: BrateVel? = null
    /**
     * Set when the sync-paused overlay is shown; onResume reads it to pick the transition, then
     * resets it to false.
     */
    private var isReturning = false
    @Inject
    lateinit var brateVelPresenter: BrateVelPresenter

    @Inject
    internal lateinit var resetDataTask: AccountSwitchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BrateVelActivityBinding.inflate(layoutInflater)
        // requestWindowFeature has to be called before setContentView adds content, which is why
        // it sits between inflation and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        trackEvent("sync_page_viewed")

        binding?.apply {
            activityTitleLayoutView.activityHeaderText.typeface = regularFont
            activityTitleLayoutView.activityHeaderText.setText(R.string.SyncText)
            activityTitleLayoutView.activityTitleLeftButton.visibility = View.VISIBLE
            activityTitleLayoutView.activityTitleLeftButton.setOnClickListener(this@BrateVelActivity)
            tvInvitePartnerTitle.typeface = boldFont
            tvInvitePartnerDesc.typeface = boldFont
            etPartnerEmailId.setLowercaseFilter()
            etPartnerEmailId.typeface = boldFont
            // Hidden until updateUi shows either this button or the invite button, depending on
            // the status.
            btPartnerStop.visibility = View.GONE
            tvInvitePartnerHelpHeader.typeface = boldFont
            tvInvitePartnerHelp1.typeface = boldFont
            tvInvitePartnerHelp2.typeface = boldFont
            tvBrateVelStatus.typeface = boldFont
            btPartnerInvite.setOnClickListener(this@BrateVelActivity)
            btPartnerStop.setOnClickListener(this@BrateVelActivity)
            // Stays hidden unless onPartnerListLoaded finds a sync that is not cancelled on a plan
            // other than GOLD.
            brateVelOverlayFullScreen.setVisible(false)
        }

        // The dialog stays up until hideProgress runs from onPartnerListLoaded or showError.
        showProgress()
        // setUserView is called before the load so the presenter has this activity to report
        // results to.
        lifecycleScope.launch(Dispatchers.IO) {
            brateVelPresenter.setUserView(this@BrateVelActivity)
            brateVelPresenter.loadPartnerList()
        }
    }

    override fun onResume() {
        super.onResume()
        // True only after the paused overlay was shown, giving a slide-out exit; otherwise the
        // screen slides in from the left.
        if (isReturning) {
            overridePendingTransition(
                R.anim.stay,
                R.anim.slide_out_right
            )
        } else {
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.stay
            )
        }
        themeManager.applyBackground(binding?.ivBrateVel)
        isReturning = false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activity_title_left_button -> {
                finishActivity()
            }

            // Both buttons share one premium check. The action runs when the test flag is set, or
            // when isPremium() is true and the active plan name is exactly "GOLD". Example:
            // premium with a null plan, and no test flag, shows the upgrade dialog instead.
            R.id.btPartnerInvite, R.id.btPartnerStop -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Reads the active account (default "") and the user tier off the main thread
                    // before deciding.
                    val emailId = PreferenceUtils.getValue(
                        this@BrateVelActivity,
                        "ActiveAccount",
                        ""
                    )
                    val tier = cycleTracker.loadUserTier(this@BrateVelActivity, emailId)
                    val testMode =
                        PreferenceUtils.getBoolean(context, "IsTestPremiumEnabled", false)
                    // The dialogs and the click branch touch views, so they run on Main.
                    withContext(Dispatchers.Main) {
                        val plan = tier?.tierResponse?.activePlan?.name
                        if (!testMode && !(cycleTracker.isPremium() && plan == "GOLD")) {
                            binding?.commonPassiveDialogView?.showPremiumDialog(
                                resources.getString(R.string.BrateVelUpgradeText),
                                "upgrade_clicked_sync"
                            )
                            // Leaves only the withContext block; neither invitePartner nor
                            // stopSync runs.
                            return@withContext
                        }
                        if (view.id == R.id.btPartnerInvite) invitePartner() else stopSync()
                    }
                }

            }
        }
    }

    override fun onPartnerListLoaded(responseData: List<BrateVel>?) {
        hideProgress()
        // On an empty or null list, the progress is hidden and the default invite layout stays in
        // place.
        if (responseData.isNullOrEmpty()) return
        // Only the first record in the list is used.
        val brateVel = responseData.first() as BrateVel
        val status = brateVel.status
        lifecycleScope.launch(Dispatchers.IO) {
            val emailId = PreferenceUtils.getValue(
                this@BrateVelActivity,
                "ActiveAccount",
                ""
            )
            val tier = DatabaseFacade().getUserTier(this@BrateVelActivity, emailId)
            val testMode =
                PreferenceUtils.getBoolean(context, "IsTestPremiumEnabled", false)
            withContext(Dispatchers.Main) {
                // A missing active plan counts as "BASIC". Unlike onClick, isPremium() is not
                // checked here. Example: status ACCEPTED with plan BASIC and no test flag shows
                // the overlay, while a cancelled status never does.
                val plan = tier.tierResponse.activePlan?.name ?: "BASIC"
                if (!testMode && status != BrateVelEnum.CANCELLED.value && plan != "GOLD") {
                    // Makes the next onResume use the slide-out transition.
                    isReturning = true
                    binding?.apply {
                        brateVelOverlayFullScreen.setVisible(true)
                        brateVelOverlayFullScreen.enableClickable()
                        brateVelOverlayFullScreen.setContent(
                            getString(R.string.SyncPausedHeader),
                            getString(R.string.SyncPausedUserPrompt)
                        )
                    }
                }
                // Runs whether or not the overlay was shown, so the screen beneath still reflects
                // the record.
                updateUi(brateVel)
            }
        }
    }


    /**
     * Status updates are ignored on this screen.
     */
    override fun showStatus(status: MayaStatus?) {}

    override fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun showError(status: MayaStatus?, requestTag: Int) {
        // SyncErrorHandler sees every error first. Request tag 0 then closes the screen with a
        // toast, and any other tag keeps it open with a dialog. A null status gives an empty
        // message.
        SyncErrorHandler.handle(this, status, requestTag)

        hideProgress()
        when (requestTag) {
            0 -> {
                showToast(context, status?.message ?: "")
                finishActivity()
            }

            else ->
                showErrorMessage(status?.message ?: "")
        }
    }

    override fun onDataResponse(data: IDataResponse) {
        // Expects a BrateVel; any other IDataResponse fails this cast.
        val brateVel = data as BrateVel
        // A DELETE_ACCOUNT status switches the active account, deletes its data on IO, then closes
        // the screen on Main, skipping updateUi.
        if (brateVel.status == BrateVelEnum.DELETE_ACCOUNT.value) {
            val current = PreferenceUtils.getValue(
                this@BrateVelActivity,
                "ActiveAccount",
                ""
            ) ?: return
            resetDataTask.setActiveAccount(current, false)
            lifecycleScope.launch(Dispatchers.IO) {
                resetDataTask.deleteAccountData()
                withContext(Dispatchers.Main) {
                    hideProgress()
                    finishActivity()
                }
            }
            return
        }

        // For any status except cancelled, stores the other side's email: userEmail on a partner
        // account, partnerEmail otherwise.
        if (brateVel.status != BrateVelEnum.CANCELLED.value) {
            val email =
                if (sharedPrefs.isPartnerAccount(this)) brateVel.userEmail else brateVel.partnerEmail
            PreferenceUtils.setString(context, "SyncedEmailId", email)
        }

        hideProgress()
        updateUi(brateVel)
    }

    private fun invitePartner() {
        // A null text becomes an empty string, and surrounding spaces are trimmed before
        // validation.
        val emailId = (binding?.etPartnerEmailId?.text ?: "").trim().toString()
        if (emailId.isEmpty()) {
            showErrorMessage(resources.getString(R.string.EmptyFieldText))
            return
        }
        if (!isValidEmail(emailId)) {
            showErrorMessage(resources.getString(R.string.RecheckEmailText))
            return
        }

        val title = getString(R.string.InviteText)
        val desc = getString(R.string.InviteDescText)
        // Nothing is sent until the user confirms. Then progress is shown and the invite is sent
        // on IO, and the lambda passed to sendPartnerInvite hides progress and shows an error
        // dialog.
        val dialog = InviteDialogFragment.create(title, desc) { confirmed ->
            if (confirmed) {
                showProgress()
                lifecycleScope.launch(Dispatchers.IO) {
                    brateVelPresenter.setUserView(this@BrateVelActivity)
                    brateVelPresenter.sendPartnerInvite(emailId) {
                        hideProgress()
                        val errTitle = getString(R.string.ErrorText)
                        val errDesc = getString(R.string.InviteErrorDesc)
                        InviteDialogFragment.create(errTitle, errDesc, false) { }
                            .show(supportFragmentManager, "dialog")
                    }
                }
            }
        }
        dialog.show(supportFragmentManager, "dialog")
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        // Null is rejected, and otherwise the whole text must match the platform's email pattern.
        return if (target == null) false else android.util.Patterns.EMAIL_ADDRESS.matcher(target)
            .matches()
    }

    /**
     * Generic Dialog
     *
     * @param message Message to be shown in Dialog
     */
    private fun showErrorMessage(message: String) {
        binding?.commonPassiveDialogView?.showDefaultDialog(descText = message)
    }

    /**
     * Returns the application context, used by the preference, toast and analytics calls.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    private fun trackEvent(name: String) {
        AnalyticsEvents.logFirebaseEvent(context, name, null)
    }

    /**
     * Asks for confirmation before stopping the partner sync
     */
    private fun stopSync() {
        var message = getString(R.string.StopSyncMessage)
        // Partner accounts get their own confirmation text.
        if (sharedPrefs.isPartnerAccount(this)) {
            message = getString(R.string.PartnerStopSyncDesc)
        }

        val title = getString(R.string.StopText)
        val dialog = InviteDialogFragment.create(title, message) { confirmed ->
            if (confirmed) {
                // brateVel is set only by updateUi. If nothing has loaded yet, confirming does
                // nothing and no progress is shown.
                val sync = brateVel ?: return@create
                val id = sync.id
                showProgress()
                lifecycleScope.launch(Dispatchers.IO) {
                    brateVelPresenter.setUserView(this@BrateVelActivity)
                    // The request carries the record id and whether this device is the partner
                    // account.
                    brateVelPresenter.sendBrateVel(id, sharedPrefs.isPartnerAccount(this@BrateVelActivity))
                }
            }
        }
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Renders a record. A cancelled status shows the invite form, and any other status shows the
     * stop form, with partner-specific help texts.
     */
    private fun updateUi(brateVel: BrateVel) {
        this@BrateVelActivity.brateVel = brateVel
        binding?.apply {
            val status = brateVel.status
            var emailId =
                PreferenceUtils.getValue(context, "SyncedEmailId", "")
            var lastViewText = ""
            // A cancelled sync clears the stored email so the field renders empty.
            if (status == BrateVelEnum.CANCELLED.value) {
                PreferenceUtils.setString(context, "SyncedEmailId", "")
                emailId = ""
            }
            val isPartner = sharedPrefs.isPartnerAccount(this@BrateVelActivity)

            var inviteHeader = getString(R.string.InvitePartnerHeader)
            var inviteDesc = getString(R.string.InvitePartnerDesc)
            var helpHeader = getString(R.string.InvitePartnerHelpHeader)
            var help1 = getString(R.string.InvitePartnerHelp1)
            var help2 = getString(R.string.InvitePartnerHelp2)

            if (status != BrateVelEnum.CANCELLED.value) {
                inviteHeader = getString(R.string.StopSyncHeader)
                inviteDesc = getString(R.string.StopSyncDesc)
                if (isPartner) {
                    inviteDesc = getString(R.string.PartnerStopSyncDesc)
                    helpHeader = getString(R.string.PartnerHelpHeader)
                    help1 = getString(R.string.PartnerHelp1)
                    help2 = getString(R.string.PartnerHelp2)
                }
            }

            tvInvitePartnerTitle.text = inviteHeader
            tvInvitePartnerDesc.text = inviteDesc
            etPartnerEmailId.setTextColor(getColor(R.color.pink_color_highlight))
            etPartnerEmailId.setText(emailId)
            tvPartnerEmailId.setVisible(false)
            etPartnerEmailId.setVisible(true)

            // Once an email is known, a read-only grey label replaces the edit field. Tapping it
            // shows EditDisabledPrompt, except on partner accounts.
            if (emailId.isNotEmpty()) {
                tvPartnerEmailId.text = emailId
                tvPartnerEmailId.setVisible(true)
                etPartnerEmailId.setVisible(false)
                tvPartnerEmailId.setTextColor(getColor(R.color.disable_grey_color))
                tvPartnerEmailId.setOnClickListener {
                    if (sharedPrefs.isPartnerAccount(this@BrateVelActivity))
                        return@setOnClickListener
                    val message =
                        getString(R.string.EditDisabledPrompt)
                    showErrorMessage(message)
                }
            }
            // Exactly one of stop and invite is visible, split on the cancelled status.
            btPartnerStop.setVisible(status != BrateVelEnum.CANCELLED.value)
            btPartnerInvite.setVisible(status == BrateVelEnum.CANCELLED.value)
            tvInvitePartnerHelpHeader.text = helpHeader
            tvInvitePartnerHelp1.text = help1
            tvInvitePartnerHelp2.text = help2

            // lastSyncTs is in seconds and is multiplied by 1000 for milliseconds. Example:
            // 1,000,000 becomes 1,000,000,000 ms, formatted as "dd MMM yy" in the US locale.
            if (brateVel.lastSyncTs != 0L) {
                trackEvent("sync_invite_last_viewed")
                val calendar = CycleAppUtils.getTodayCalendar()
                calendar.setTimeInMillis(brateVel.lastSyncTs * 1000)
                val dateFormat = CycleAppUtils.createDateFormat("dd MMM yy", Locale.US)
                lastViewText =
                    getString(R.string.LastViewedText) + " " + dateFormat.format(calendar.time)
            } else if (status != BrateVelEnum.CANCELLED.value) {
                lastViewText = getString(R.string.InvitePendingText)
                if (status == BrateVelEnum.ACCEPTED.value) {
                    lastViewText = getString(R.string.InviteAcceptedText)
                    trackEvent("sync_invite_accepted")
                } else trackEvent("sync_invite_pending")
            }
            // Hidden on partner accounts and when no text was chosen, such as a cancelled sync
            // with a zero timestamp.
            tvBrateVelStatus.setVisible(lastViewText.isNotEmpty() && !isPartner)
            tvBrateVelStatus.text = lastViewText
        }
    }

    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        // createProgressDialog may return null, in which case nothing is shown.
        if (progressDialog != null) progressDialog!!.show()
    }
}
