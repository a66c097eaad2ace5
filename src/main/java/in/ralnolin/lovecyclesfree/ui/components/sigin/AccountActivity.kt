/*
 * Runs the account screen, which lists stored accounts and lets the user switch, add, log out of
 * or delete an account, change the password, email all data and see the last sync time. Each
 * onResume reads the active account from preferences and the account list from the local database
 * into the list adapter. A long press on logout or delete sets deleteMode and opens a confirmation
 * dialog. Its onApply either starts account deletion or counts and syncs pending data. The
 * onNoPendingSync and showResponse callbacks both reach resetData, which clears the account's data
 * on an IO thread and then reloads the list on the main thread.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import adapters.EmailAccountAdapter
import analytics.AnalyticsEvents
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.account.AccountSwitchHelper
import app.account.ServerTimeStampPresenter
import app.account2.DeleteAccountPresenter
import app.analytics.PurchaseVerifier
import app.callbacks.ResumePauseListener
import app.database.DatabaseFacade
import app.database.LocalDatabase
import app.sync.ForgotPasswordView
import syncview.SyncView
import app.ui.binding.AccountActivityBinding
import app.ui.binding.FooterLayoutBinding
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.NavigationIntents
import app.util.SyncManager
import calendar.dialogs.ActiveDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import app.calendar3.EmailAllDialog

/**
 * The activity is its own listener for button clicks, long clicks and list item clicks, and also
 * implements the view interfaces of the injected helpers. Confirmations, sync results and delete
 * results therefore all come back to methods of this class.
 */
@AndroidEntryPoint
class AccountActivity : HiltAccountActivity(), OnClickListener, ResumePauseListener,
    ForgotPasswordView,
    OnLongClickListener, OnItemClickListener, SyncView {

    /**
     * Used in onItemClick to connect billing for the chosen account. Its completion callback
     * clears user data through the companion helper.
     */
    @Inject
    lateinit var paymentOwnerPresenter: PurchaseVerifier

    /**
     * Given the active account in resetData, then asked to delete that account's data off the main
     * thread and to dismiss its dialog.
     */
    @Inject
    lateinit var resetDataTask: AccountSwitchHelper

    /**
     * Switches the active account on a list item click, and clears user data through
     * resetAccountSwitchTask once billing is connected.
     */
    @Inject
    lateinit var accountSwitchTask: ServerTimeStampPresenter

    /**
     * Configured in onApply for the sync-before-logout path, and also handed to EmailAllDialog.
     */
    @Inject
    lateinit var unSyncedDataHelper: SyncManager

    /**
     * Attached to this activity only when the confirmed dialog was opened by a long press on
     * delete.
     */
    @Inject
    lateinit var deleteAccountPresenter: DeleteAccountPresenter

    private lateinit var binding: AccountActivityBinding
    /**
     * Reread from preferences on every loadAccounts. It becomes the title of the status dialog,
     * part of the confirmation text and the key for the last-sync lookup.
     */
    private var activeAccount: String? = null
    private var accountListAdapter: EmailAccountAdapter? = null
    /**
     * Set to true just before a child screen is started. onResume uses it to pick the transition
     * and then sets it back to false.
     */
    private var launchingSubActivity = false
    /**
     * Set by the long press that opened the confirmation dialog. onApply reads it to choose
     * between deleting the account and starting a sync.
     */
    private var deleteMode = false
    /**
     * Replaced on each showProgress call, so hideProgress only dismisses the most recent dialog.
     */
    private var progressDialog: Dialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountActivityBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        with(binding) {
            titleLayout.activityHeaderText.run {
                typeface = regularFont
                text = getString(R.string.AccountText)
            }
            titleLayout.run {
                activityTitleLeftButton.visibility = View.VISIBLE
                activityTitleLeftButton.setOnClickListener(this@AccountActivity)
                activityTitleRightButton.visibility = View.GONE
            }
            // A partner account gets neither the add-account footer nor the email-all-data section.
            val isPartnerAccount = appConfig.isPartnerAccount(this@AccountActivity)
            if (!isPartnerAccount) {
                // The footer, with its add-account text, is attached to the list only for accounts
                // that are not partner accounts. Its clicks reach onClick through the
                // add_account_text_view id.
                val footerLayoutBinding = FooterLayoutBinding.inflate(layoutInflater)
                emailListView.addFooterView(footerLayoutBinding.root)
                footerLayoutBinding.run {
                    addAccountTextView.typeface = fontUtils.getTypeface(
                        this@AccountActivity,
                        2
                    )
                    addAccountTextView.setOnClickListener(this@AccountActivity)
                }
            }
            emailAllDataLayout.setVisible(!isPartnerAccount)
            emailAllDataText.typeface =
                fontUtils.getTypeface(this@AccountActivity, 2)
            run {
                emailButton.typeface =
                    fontUtils.getTypeface(this@AccountActivity, 2)
                emailButton.setOnClickListener(this@AccountActivity)
            }
            run {
                statusButton.typeface =
                    fontUtils.getTypeface(this@AccountActivity, 2)
                statusButton.setOnClickListener(this@AccountActivity)
            }
            run {
                logoutButton.typeface =
                    fontUtils.getTypeface(this@AccountActivity, 2)
                logoutButton.setOnClickListener(this@AccountActivity)
                // Logout and delete get long-click listeners as well. The long press opens the
                // confirmation, while the short click only shows a prompt toast.
                logoutButton.setOnLongClickListener(this@AccountActivity)
            }
            run {
                changePasswordButton.typeface =
                    fontUtils.getTypeface(this@AccountActivity, 2)
                changePasswordButton.setOnClickListener(this@AccountActivity)
            }
            run {
                deleteAccountButton.typeface =
                    fontUtils.getTypeface(this@AccountActivity, 2)
                deleteAccountButton.setOnClickListener(this@AccountActivity)
                deleteAccountButton.setOnLongClickListener(this@AccountActivity)
            }
            emailListView.onItemClickListener = this@AccountActivity
        }
    }

    /**
     * A return from a child screen plays the slide-out-right transition, and any other resume
     * plays slide-in-left. The accounts are reloaded each time, so an account added on another
     * screen shows up in the list.
     */
    override fun onResume() {
        super.onResume()
        if (launchingSubActivity) {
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
        themeManager.applyBackground(binding.accountPageImage)
        launchingSubActivity = false
        loadAccounts()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("AccountPage", this)
    }

    /**
     * Reached when the ActiveDialogFragment is confirmed, because showActiveDialog registers this
     * activity as its listener. When offline, it only shows a toast and returns, and deleteMode
     * keeps its value.
     */
    override fun onApply() {
        if (CycleAppUtils.isNetworkAvailable(this).not()) {
            Toast.makeText(
                this,
                getString(R.string.NoInternetErrorMessage),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (deleteMode) {
            deleteAccountPresenter.attach(this)
            deleteAccountPresenter.deleteAccount()
        } else {
            unSyncedDataHelper.init(this, 1)
            // Sets this activity as the SyncView given to the SyncManager before the count runs.
            unSyncedDataHelper.setSyncView(this)
            startUnSyncedDataTask()
        }
    }

    /**
     * countPendingSyncs returns a pair. The first value is always stored as the remaining count.
     * The sync starts only when the second value is non-null. For example, a result of (4, null)
     * records 4 and starts nothing.
     */
    private fun startUnSyncedDataTask() {
        // Count pending data off the main thread, then start the sync on the main thread
        lifecycleScope.launch(Dispatchers.IO) {

            val data = unSyncedDataHelper.countPendingSyncs()
            withContext(Dispatchers.Main) {
                unSyncedDataHelper.setRemainingCount(data.first)
                val days = data.second ?: return@withContext
                unSyncedDataHelper.startSync(days)
            }
        }
    }

    /**
     * Returns the application context, not the activity itself.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    /**
     * Only auth, server and network errors show a dialog. Every other status type is ignored.
     */
    override fun showStatus(status: MayaStatus) {
        when (status.statusType) {
            ErrorStatusType.AUTH_FAILURE_ERROR, ErrorStatusType.SERVER_ERROR, ErrorStatusType.NETWORK_ERROR -> {
                showPassiveDialog(status.message)
            }
            else -> {
            }
        }
    }

    /**
     * The locale comes from HelpManager. A TIME_12_24 value of "24" selects HH:mm, so a time shows
     * as 17:30. Any other value, or an unset null setting, selects hh:mm a, so the same time shows
     * as 05:30 PM.
     */
    private fun createDateFormat(context: Context): SimpleDateFormat {
        val locale = HelpManager.getInstance(this).getLocale(this)
        // Follow the device's 12/24-hour clock setting
        val timeFormat = Settings.System.getString(context.contentResolver, Settings.System.TIME_12_24)
        val dateFormat = timeFormat?.let {
            if (timeFormat == "24") SimpleDateFormat("dd-MMM-yyyy, HH:mm", locale) else SimpleDateFormat(
                "dd-MMM-yyyy, hh:mm a",
                locale
            )
        } ?: SimpleDateFormat("dd-MMM-yyyy, hh:mm a", locale)
        return dateFormat
    }

    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    /**
     * The field is not cleared after dismissing, so a second call dismisses the same dialog again.
     */
    override fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Shows the logout-unsynced message in the shared passive dialog.
     */
    override fun showSyncProgress() {
        val logoutUnsyncedErrorMsg: String = getString(R.string.LogoutUnsyncedErrorMsg)
        binding.commonPassiveDialog.showDefaultDialog(descText = logoutUnsyncedErrorMsg)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> {
                finishActivity()
            }
            R.id.btn_email -> {
                onEmailAllDataClick()
            }
            R.id.status_button -> {
                // The stored timestamp is in seconds. It is multiplied by 1000L so that Calendar
                // gets Long milliseconds, for example 60 becomes 60000.
                val lastSyncTS = DatabaseFacade().getTimeStamp(
                    activeAccount,
                    "LastSyncTS",
                    this
                )
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = lastSyncTS * 1000L
                // fromHtml turns the <br> into a line break, and toString drops any styling, so
                // the dialog gets plain two-line text.
                binding.commonPassiveDialog.showDefaultDialog(
                    activeAccount,
                    CycleAppUtils.fromHtml(
                        resources.getString(R.string.LastSyncedAtText) + "<br>" + createDateFormat(
                            this
                        )
                            .format(calendar.time)
                    ).toString()
                )
            }
            // A short tap on logout only shows a prompt. Logging out needs the long press handled
            // in onLongClick.
            R.id.logout_button -> {
                Toast.makeText(
                    applicationContext,
                    this.resources.getString(R.string.LogoutPromptText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            R.id.change_password_button -> {
                launchingSubActivity = true
                NavigationIntents.startIntentWithAppLock(
                    this,
                    Intent(this, ChangePasswordActivity::class.java), true
                )
            }
            R.id.delete_account_button -> {
                Toast.makeText(
                    applicationContext,
                    this.resources.getString(R.string.DeleteAccountPrompt),
                    Toast.LENGTH_SHORT
                ).show()
            }
            R.id.add_account_text_view -> {
                // Users who are not premium get the upgrade dialog and nothing else.
                if (!cycleDataStore.isPremium()) {
                    binding.commonPassiveDialog.showPremiumDialog(
                        resources.getString(R.string.MultipleAccountsUpgradeText),
                        "upgrade_clicked_multiple_accounts"
                    )
                    return
                }
                launchingSubActivity = true
                val localDatabase = LocalDatabase(this)
                localDatabase.openDatabase()
                val accountsList = localDatabase.getAppSettingsList()
                localDatabase.close()
                // The limit is three stored accounts. With 2 stored, AddAccountActivity opens.
                // With 3 stored, the dialog shows MaxAccountText followed by " 3".
                if (accountsList.size < 3) {
                    NavigationIntents.startIntentWithAppLock(
                        this,
                        Intent(this, AddAccountActivity::class.java),
                        true
                    )
                } else {
                    showPassiveDialog(resources.getString(R.string.MaxAccountText) + " 3")
                }
            }
        }
    }

    /**
     * deleteMode is set before the dialog opens, so onApply knows which action was confirmed.
     * Returning false leaves the long press unconsumed, so the view's normal click handling can
     * still run when the press ends.
     */
    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.logout_button -> {
                deleteMode = false
                val logoutAccountParams = ActiveDialogParams(
                    true,
                    true,
                    false,
                    false,
                    resources.getString(R.string.LogoutText),
                    resources.getString(R.string.AccountText) + ": " + activeAccount,
                    CycleAppUtils.fromHtml(resources.getString(R.string.AreYouSureText)).toString()
                )
                showActiveDialog(logoutAccountParams)
            }
            R.id.delete_account_button -> {
                deleteMode = true
                val deleteAccountParams = ActiveDialogParams(
                    true,
                    true,
                    false,
                    false,
                    resources.getString(R.string.DeleteAccountText),
                    resources.getString(R.string.AccountText) + ": " + activeAccount,
                    CycleAppUtils.fromHtml(resources.getString(R.string.DeleteAccountConfirmText))
                        .toString()
                )
                showActiveDialog(deleteAccountParams)
            }
        }
        return false
    }

    /**
     * Taps on a null or empty email, or on the account that is already active, are ignored.
     * Otherwise the account is switched first, and then billing is connected for the new account.
     * The user data is cleared only in billing's completion callback.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val selectedAccount: String? = accountListAdapter?.getEmail(position)
        if (selectedAccount == null || selectedAccount.isEmpty() || selectedAccount == activeAccount) {
            return
        }
        accountSwitchTask.switchAccount(this, selectedAccount)
        paymentOwnerPresenter.connectBilling(this, selectedAccount) {
            resetAccountSwitchTask(this@AccountActivity)
        }
    }

    /**
     * The preference defaults to "", and an empty active account closes the screen. Otherwise the
     * adapter is rebuilt from the database list on each call. The user tier is loaded before the
     * list is built.
     */
    private fun loadAccounts() {
        activeAccount = PreferenceUtils.getString(
            this, "ActiveAccount", ""
        )
        cycleDataStore.loadUserTier(this, activeAccount)
        val localDatabase = LocalDatabase(this)
        localDatabase.openDatabase()
        val emailList = localDatabase.getAppSettingsList()
        localDatabase.close()
        if (activeAccount != null) {
            if (activeAccount != "") {
                accountListAdapter = EmailAccountAdapter(this, emailList)
                binding.emailListView.adapter = accountListAdapter
            } else finishActivity()
        }
        binding.emailListView.visibility = View.VISIBLE
    }

    /**
     * Vibrates for 100 ms, then passes the params to the fragment as a serializable argument under
     * ActiveDialogParamKey. Setting this activity as the listener routes confirm to onApply and
     * close to onClose.
     */
    private fun showActiveDialog(activeDialogParams: ActiveDialogParams) {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(100)
        val activeDialogFragment = ActiveDialogFragment()
        val bundle = Bundle()
        bundle.putSerializable("ActiveDialogParamKey", activeDialogParams)
        activeDialogFragment.arguments = bundle
        activeDialogFragment.show(supportFragmentManager, "dialog")
        activeDialogFragment.setListener(this)
    }

    private fun showPassiveDialog(message: String) {
        binding.commonPassiveDialog.showDefaultDialog(descText = message)
    }

    /**
     * Closing the dialog does nothing, and deleteMode stays as the last long press left it.
     */
    override fun onClose() {
    }

    /**
     * Logs a Login activity event of type Logout plus a Logout event, then clears the account's
     * data.
     */
    override fun onNoPendingSync() {
        val props = HashMap<String, String>()
        props["Type"] = "Logout"
        AnalyticsEvents.logActivityEvent(
            this,
            "Login",
            props
        )
        AnalyticsEvents.sendEventBundle(this, "Logout", null)
        resetData()
    }

    /**
     * Does nothing when no account is loaded. After the deletion, loadAccounts rereads the active
     * account and closes the screen if it is now empty.
     */
    private fun resetData() {
        if (activeAccount == null) return
        resetDataTask.setActiveAccount(activeAccount!!)
        // Clear the account data off the main thread, then refresh the list on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            resetDataTask.deleteAccountData()
            withContext(Dispatchers.Main) {
                resetDataTask.dismissDialog()
                loadAccounts()
            }
        }
    }

    /**
     * The response content is not inspected. Any response leads to the same data reset.
     */
    override fun showResponse(response: IDataResponse) {
        resetData()
    }

    private fun onEmailAllDataClick() {
        // This path uses NetworkErrorMessage, whereas onApply uses NoInternetErrorMessage.
        if (!CycleAppUtils.isNetworkAvailable(this)) {
            Toast.makeText(
                this, getString(R.string.NetworkErrorMessage),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        AnalyticsEvents.sendEventWithParams(this, "email_all_data_clicked", null)
        // The dialog syncs through this screen's SyncManager before it asks for the export.
        EmailAllDialog().also { it.unSyncedDataHelper = unSyncedDataHelper }.show(supportFragmentManager, "dialog")
    }

    /**
     * Lets the billing callback in onItemClick clear the user data held by the accountSwitchTask
     * of the given activity.
     */
    companion object {

        fun resetAccountSwitchTask(activity: AccountActivity) {
            activity.accountSwitchTask.clearUserData()
        }

    }
}
