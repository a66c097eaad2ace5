package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.account.AccountSwitchHelper
import app.account2.LoginPresenter
import app.analytics.ServerTimeStampTask
import app.callbacks.SimpleCallback
import app.dialog.StopSyncDialog
import app.request.login.LoginCredentials
import app.request.login.LoginRequest
import app.sync.ForgotPasswordView
import app.sync.ServerTimeStampView
import app.sync.ServerTimeStampViewImpl
import app.ui.binding.UnauthorizedBinding
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.NavigationIntents
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.RegResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import prefs.PreferenceUtils
import java.util.Locale
import javax.inject.Inject

/**
 * Login screen shown when the user must sign in again. It sends the typed email and password, then
 * fetches server time, then opens LoadingActivity once onEmailVerified has run.
 */
@AndroidEntryPoint
class UnauthorizedActivity : BaseActivity(), View.OnClickListener, ForgotPasswordView,
    SimpleCallback, ServerTimeStampView {
    @Inject
    lateinit var loginPresenter: LoginPresenter

    @Inject
    lateinit var resetDataTask: AccountSwitchHelper

    @Inject
    lateinit var serverTimeStampPresenter: ServerTimeStampTask

    @Inject
    lateinit var serverTimeStampViewImpl: ServerTimeStampViewImpl

    private var dialog: Dialog? = null
    private var forgotPasswordClicked = false
    private var loadRequested = false
    private var pageNavigate: String? = null
    private var binding: UnauthorizedBinding? = null
    private var serverEmailId = ""

    /**
     * Callers get the application context, not this activity.
     */
    override fun getContext(): Context = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UnauthorizedBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.run {
            titleLayout.activityHeaderText.setTextColor(Color.WHITE)
            titleLayout.activityHeaderText.text = resources.getString(R.string.LoginText)
            titleLayout.activityTitleLeftButton.visibility = View.GONE
            CycleAppUtils.setTintedBackground(
                this@UnauthorizedActivity,
                titleLayout.activityTitleLeftButton,
                R.drawable.but_prev_selector,
                Color.WHITE
            )
            titleLayout.activityTitleRightButton.visibility = View.GONE
            CycleAppUtils.setTintedBackground(
                this@UnauthorizedActivity,
                titleLayout.activityTitleRightButton,
                R.drawable.but_date_picker_yes_selector,
                Color.WHITE
            )
            titleLayout.activityImageDivider.visibility = View.GONE
            loginEmailIdInput.onFocusChangeListener =
                View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                    lowercaseEmailOnFocusLost(
                        this,
                        view,
                        hasFocus
                    )
                }
            unauthorizeNextButton.setOnClickListener(this@UnauthorizedActivity)
            unauthorizedPromtText.setVisible(true)
            unauthorizedPromtText.text = resources.getString(R.string.ForceLoginTitleText)
            forgetPasswordText.text =
                CycleAppUtils.underlineText(resources.getString(R.string.ForgotPasswordText))
            forgetPasswordText.setOnClickListener(this@UnauthorizedActivity)
            unauthorizeScrollview.setOnTouchListener { v: View?, event: MotionEvent? ->
                hideKeyboardOnTouch(
                    this@UnauthorizedActivity,
                    v,
                    event
                )
            }
            val extras = intent.extras
            if (extras != null) {
                pageNavigate = extras.getString("PageNavigate")
                val errorMessage = extras.getString("UnauthorizeErrorMessage")
                val errorStatus = extras.getString("UnauthorizeErrorStatus")
                // The stop-sync dialog needs both this status and a non-empty message. When it
                // shows, the usual prompt is hidden.
                if (errorStatus == "STOP_PARTNER_SYNC" && errorMessage != null && errorMessage.isNotEmpty()) {
                    StopSyncDialog.newInstance("", errorMessage)
                        .show(supportFragmentManager, "dialog")
                    unauthorizedPromtText.setVisible(false)
                }
            }
            unauthorizePageEyeButton.setOnClickListener(togglePasswordListener)
            unauthorizePageEyeButton.typeface = boldFont
        }


        val activeAccount: String = PreferenceUtils.getValue(this, "ActiveAccount", "")
        // Local data is wiped only when an account is already active and the screen was opened
        // from "HelpManager".
        if (!TextUtils.isEmpty(activeAccount)) {
            if (pageNavigate != null && pageNavigate == "HelpManager") {
                resetDataTask.setActiveAccount(activeAccount)
                this.lifecycleScope.launch(Dispatchers.Main) {
                    resetDataTask.deleteAccountData()
                    withContext(Dispatchers.IO) {
                        // The dialog is dismissed only after deleteAccountData has returned.
                        resetDataTask.dismissDialog()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back press closes the screen through finishActivity instead of the default handling.
        finishActivity()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.unauthorizeNextButton -> {
                // Whitespace-only input counts as empty here. The values sent below are not
                // trimmed.
                if (binding?.loginEmailIdInput?.text.toString().trim().isEmpty() ||
                    binding?.loginPasswordInput?.text.toString().trim().isEmpty()
                ) {
                    val errMsg: String = resources.getString(R.string.EmptyFieldText)
                    showMessage(errMsg)
                    return
                }
                hideKeyboard()
                // The keyboard is hidden before the network check, so the error message is not
                // covered by it.
                if (!CycleAppUtils.isNetworkConnecting(this)) {
                    val errMsg: String = resources.getString(R.string.ConnectionErrorText)
                    showMessage(errMsg)
                    return
                }
                val password: String = binding?.loginPasswordInput?.text.toString()
                val eMailId: String = binding?.loginEmailIdInput?.text.toString()
                val loginCredentials = LoginCredentials(password, eMailId)
                val loginRequest = LoginRequest(loginCredentials)
                loginPresenter.login(loginRequest, this, eMailId)
                // The request is set first, then start runs it.
                loginPresenter.start()
            }

            R.id.forget_password_text -> {
                // onResume reads this flag to pick the return animation.
                forgotPasswordClicked = true
                val extras = Bundle()
                // Prefills the forgot-password screen with whatever is in the email field,
                // including an empty string.
                extras.putString("InputString", binding?.loginEmailIdInput?.text.toString())
                val forgotPasswordActivityIntent =
                    Intent(this, ForgotPasswordActivity::class.java)
                forgotPasswordActivityIntent.putExtras(extras)
                NavigationIntents.startIntentWithAppLock(this, forgotPasswordActivityIntent, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter so it no longer delivers results to this activity.
        loginPresenter.stop()
    }

    override fun onResume() {
        super.onResume()
        // When returning from forgot password, that screen slides out to the right. Otherwise this
        // screen slides in from below.
        if (forgotPasswordClicked) overridePendingTransition(
            R.anim.stay,
            R.anim.slide_out_right
        ) else overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        // Reset so that later resumes use the default animation.
        forgotPasswordClicked = false
    }

    override fun onError(status: MayaStatus, errorJsonObject: JSONObject) {
        serverTimeStampViewImpl.handleAuthError(status, errorJsonObject, this)
    }

    override fun showResponse(response: IDataResponse) {
        val regResponse: RegResponse = response as RegResponse
        // The email returned by the server, not the typed one, becomes the active account and the
        // key for the stored user id.
        serverEmailId = regResponse.email
        PreferenceUtils.setValue(
            this,
            "ActiveAccount",
            serverEmailId
        )
        PreferenceUtils.setValueWithKey(
            this, "@activeAccount_MayaUserID"
                .replace("@activeAccount", serverEmailId), regResponse.id
        )
        cycleDataStore.setAuthToken(regResponse.authToken)
        cycleDataStore.saveAuthToken(this, serverEmailId)
        cycleDataStore.setProfile(null)
        // The listener stays registered until onEmailVerified clears it.
        cycleDataStore.setUserSettings(this)
        serverTimeStampPresenter.attach(this, false)
        // The result arrives in onServerTimeStampReceived, which passes this activity on as the callback
        // whose onComplete finishes the flow.
        serverTimeStampPresenter.fetchServerTime()
    }

    override fun onServerTimeStampReceived(data: ServerTimeStampResponse, networkCall: Boolean) {
        serverTimeStampViewImpl.onServerTimeStampReceived(
            data,
            this,
            networkCall,
            this
        )
    }

    override fun onComplete() {
        hideProgress()
        // This relies on serverEmailId having been set in showResponse. It stays "" if no login
        // succeeded.
        onEmailVerified(serverEmailId)
    }

    override fun showProgress() {
        dialog = CycleAppUtils.createProgressDialog(this)
        dialog?.show()
    }

    override fun hideProgress() {
        dialog?.dismiss()
    }

    override fun showStatus(status: MayaStatus) {
        showMessage(status.message)
    }

    fun navigateOnReady() {
        // loadRequested is set only in onEmailVerified. Without it, a "TestPage" caller only
        // closes this screen, and any other caller leaves it open.
        if(loadRequested){
            NavigationIntents.startIntentWithAppLock(this, Intent(this, LoadingActivity::class.java), true)
            finishActivity()
        }else if (pageNavigate != null && pageNavigate == "TestPage") {
            finishActivity()
        }
    }

    fun onEmailVerified(serverEmailID: String) {
        cycleDataStore.setUserSettings(null)
        loadRequested = true
        navigateOnReady()
    }

    fun hideKeyboard() {
        binding?.loginEmailIdInput?.clearFocus()
        val inputManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(
                binding?.loginEmailIdInput?.windowToken, 0
            )
            inputManager.hideSoftInputFromWindow(
                binding?.loginPasswordInput?.windowToken, 0
            )
        }
    }

    private val togglePasswordListener = View.OnClickListener { v -> togglePassword(this, v) }

    private fun lowercaseEmailOnFocusLost(
        b: UnauthorizedBinding,
        v: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            b.loginEmailIdInput.setText(
                b.loginEmailIdInput.text.toString().lowercase(
                    Locale.ROOT
                )
            )
        }
    }

    private fun showMessage(errMsg: String) {
        binding?.commonPassiveDialog?.showDefaultDialog(descText = errMsg)
    }

    private fun hideKeyboardOnTouch(
        activity: UnauthorizedActivity,
        v: View?,
        event: MotionEvent?
    ): Boolean {
        activity.hideKeyboard()
        // Returns false so the scroll view still receives the touch and scrolls.
        return false
    }

    // Shows the password as plain text while the eye box is checked, masked otherwise
    private fun togglePassword(
        activity: UnauthorizedActivity,
        v: View?
    ) {
        binding?.let {
            if (it.unauthorizePageEyeButton.isChecked) {
                it.loginPasswordInput.inputType = InputType.TYPE_CLASS_TEXT
                it.unauthorizePageEyeButton.isChecked = true
            } else if (!it.unauthorizePageEyeButton.isChecked) {
                it.loginPasswordInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                it.unauthorizePageEyeButton.isChecked = false
            }
            // Changing inputType can move the cursor, so it is put back at the end of the text.
            it.loginPasswordInput.setSelection(it.loginPasswordInput.text.length)
            // The typeface is reapplied because a password input type makes TextView switch to a
            // monospace font.
            it.loginPasswordInput.typeface = activity.typefaceManager.getTypeface(
                activity,
                2
            )
        }
    }
}
