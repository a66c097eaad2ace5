/*
 * Runs the login screen: it checks the typed email and password, may first delete locally stored
 * settings for that email, and then sends a login request through the injected presenter with this
 * activity as the callback. A successful reply arrives in showResponse, which stores the account
 * id, the active and primary account preferences and the auth token, and then connects billing.
 * Once billing calls back, onRegisterSuccess turns help flags off, records the partner role and
 * starts the server-time, splash and forum-profile loads. When onComplete is called back,
 * onLoginComplete sets loginComplete and finishWithResult picks the next screen. That choice uses
 * selectedPage, which onResume reads from the intent extras.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.request.login.LoginCredentials
import app.request.login.LoginRequest
import app.ui.binding.LoginPageBinding
import app.callbacks.SimpleCallback
import app.database.DatabaseFacade
import app.database.LocalDatabase
import app.forum.api.UserProfileLoadTask
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.RegResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.enums.BrateVelEnum
import `in`.ralnolin.lovecyclesfree.graph.GraphEnum
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account2.LoginPresenter
import org.json.JSONObject
import prefs.PreferenceUtils
import app.analytics.PurchaseVerifier
import app.analytics.ServerTimeStampTask
import app.analytics.SplashLoader
import ui.ProfileView
import app.sync.ForgotPasswordView
import app.sync.ServerTimeStampView
import app.sync.ServerTimeStampViewImpl
import app.ui.hideKeyboard
import app.ui.setLowercaseFilter
import app.util.CycleAppUtils
import app.util.NavigationIntents
import java.util.HashMap
import javax.inject.Inject

/**
 * Serves as the view for several injected presenters, passing itself into each one; their results
 * come back through the overridden callbacks below.
 */
class LoginActivity : EditTextDialogFragment(), View.OnClickListener, ForgotPasswordView, SimpleCallback, ServerTimeStampView, ProfileView {
    @Inject
    lateinit var loginPresenter: LoginPresenter

    @Inject
    lateinit var splashPresenter: SplashLoader

    @Inject
    lateinit var serverTimeStampPresenter: ServerTimeStampTask

    @Inject
    lateinit var forumUserProfilePresenter: UserProfileLoadTask

    @Inject
    lateinit var paymentOwnerPresenter: PurchaseVerifier

    @Inject
    lateinit var serverTimeStampViewImpl: ServerTimeStampViewImpl

    /**
     * A new dialog is created on every showProgress call, and this field keeps only the latest
     * one.
     */
    private var progressDialog: Dialog? = null
    /**
     * Read from the "SelectedPage" intent extra in onResume. "SignupPage", "SplashScreenPage" and
     * "AddAccountPage" drive the animations, the duplicate-account check, the server-time attach
     * flag and the finish routing. When it is null, none of the page-specific branches run.
     */
    private var selectedPage: String? = null
    /**
     * Set to the typed email before local data is cleared, then overwritten with the server's
     * email in showResponse. It keys the local deletes, the preferences and the saved forum
     * profile.
     */
    private var mayaUserId: String? = null
    /**
     * Set true only in onLoginComplete and reset in onCreate. It decides whether finishWithResult
     * navigates onward and sets result 143.
     */
    private var loginComplete = false
    /**
     * Set before leaving for forgot-password or signup, so that the next onResume plays the exit
     * animation; onResume then clears it.
     */
    private var reverseTransition = false
    private var binding: LoginPageBinding? = null

    /**
     * Deletes stored app settings for whatever mayaUserId holds at call time, so callers must set
     * mayaUserId first. The database is opened and closed around the single delete.
     */
    private fun clearLocalAccountData() {
        val mayaProvider = LocalDatabase(this)
        mayaProvider.openDatabase()
        mayaProvider.deleteAppSettings(mayaUserId)
        mayaProvider.close()
    }

    /**
     * Hands the request, this callback and the email to the presenter before calling start(), then
     * logs the LoginInitiated analytics event.
     */
    private fun performLogin(password: String, email: String) {
        val loginCredentials = LoginCredentials(password, email)
        val loginRequest = LoginRequest(loginCredentials)
        loginPresenter.login(loginRequest, this, email)
        loginPresenter.start()
        AnalyticsEvents.logActivityEvent(
            this, "Login",
            HashMap<String, String>().apply {
                put("Type", "LoginInitiated")
            }
        )
        AnalyticsEvents.sendEventBundle(this, "Login_Initiated", null)
    }

    /**
     * Profile loading shows no progress indicator on this page.
     */
    override fun hideProfileProgress() {

    }

    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    /**
     * Does nothing if showProgress never ran; the dismissed dialog stays referenced afterwards.
     */
    override fun hideProgress() {
        progressDialog?.let {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
        }
    }

    /**
     * Every status, error or not, is shown through the passive dialog.
     */
    override fun showStatus(mayaStatus: MayaStatus) {
        showErrorMessage(mayaStatus.message)
    }

    override fun showProfileProgress() {

    }

    private fun isValidEmail(email: CharSequence?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> {
                // Re-tints the back arrow with the page text colour before leaving.
                CycleAppUtils.setTintedBackground(
                    this,
                    binding?.activityTitleLayout?.activityTitleLeftButton,
                    R.drawable.but_previous_month,
                    ContextCompat.getColor(this, R.color.page_text_color)
                )
                finishWithResult()
            }

            R.id.textview_account_text -> openSignup()
            R.id.login_next_button -> attemptLogin()
            R.id.forget_password_text -> openForgotPassword()
        }
    }

    /**
     * Leaves this activity open underneath and passes the current email text as "InputString" to
     * the next screen.
     */
    private fun openForgotPassword() {
        reverseTransition = true
        val extras = Bundle().apply {
            putString("InputString", binding?.loginEmailIdInput?.text.toString())
        }
        val intent = Intent(this, ForgotPasswordActivity::class.java).apply {
            putExtras(extras)
        }
        NavigationIntents.startIntentWithAppLock(this, intent, true)
    }

    /**
     * Finishes this activity after launching signup, so backing out of signup does not return
     * here.
     */
    private fun openSignup() {
        reverseTransition = true
        val extras = Bundle().apply {
            putString("SelectedPage", "SignupPage")
        }
        val intent = Intent(this, SignupActivity::class.java).apply {
            putExtras(extras)
        }
        NavigationIntents.startIntentWithAppLock(this, intent, true)
        finishActivity()
    }

    /**
     * The checks run cheapest first: empty fields, email format, network, and finally a local
     * database lookup. Each failure shows one message and stops.
     */
    private fun attemptLogin() {
        binding?.loginEmailIdInput?.clearFocus()
        binding?.root?.let { hideKeyboard(it, this) }
        // If binding is null, text.toString() gives the string "null", which then fails the email
        // check rather than the empty check.
        val email = binding?.loginEmailIdInput?.text.toString()
        val password = binding?.loginPasswordInput?.text.toString()

        // Fields made up only of blanks or control characters count as empty
        if (email.trim { it <= ' ' } == "" || password.trim { it <= ' ' } == "") {
            showErrorMessage(resources.getString(R.string.EmptyFieldText))
            return
        }
        if (!isValidEmail(email)) {
            showErrorMessage(resources.getString(R.string.RecheckEmailText))
            return
        }
        if (!CycleAppUtils.isNetworkConnecting(this)) {
            showErrorMessage(resources.getString(R.string.ConnectionErrorText))
            return
        }
        val mayaProvider = LocalDatabase(this)
        mayaProvider.openDatabase()
        val isAccountExists = mayaProvider.hasAppSettings(email)
        mayaProvider.close()
        // Three outcomes: with no stored settings it logs in directly; with stored settings while
        // adding an account it refuses; otherwise it deletes the stored settings on an IO thread,
        // then logs in on the main thread.
        if (!isAccountExists) {
            performLogin(password, email)
        } else if (selectedPage == "AddAccountPage") {
            showErrorMessage(resources.getString(R.string.AccountExistsText))
        } else {
            // clearLocalAccountData deletes by mayaUserId, so this assignment must come before it.
            mayaUserId = email
            lifecycleScope.launch(Dispatchers.IO) {
                clearLocalAccountData()
                withContext(Dispatchers.Main) {
                    performLogin(password, email)
                }
            }
        }
    }

    /**
     * Shows nothing when binding is null.
     */
    private fun showErrorMessage(errorMessage: String) {
        val dialogView = binding?.commonPassiveDialogView
        dialogView?.showDialog(message = errorMessage)
    }

    /**
     * Passes an empty string when no email has been recorded.
     */
    override fun onComplete() {
        hideProgress()
        onLoginComplete(mayaUserId ?: "")
    }

    /**
     * Passes this activity both as the context and as the view.
     */
    override fun onServerTimeStampReceived(serverTimeStampResponse: ServerTimeStampResponse, loggedIn: Boolean) {
        serverTimeStampViewImpl.onServerTimeStampReceived(serverTimeStampResponse, this, loggedIn, this)
    }

    override fun onProfileLoadFailed(mayaStatus: MayaStatus) {
    }

    /**
     * Returns the application context, not the activity, to anyone asking this view for a context.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    /**
     * Back presses follow the same routing as the title back button.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * With a null selectedPage it only finishes. After login, signup and splash pages (matched by
     * prefix, so "SignupPage2" also counts) open LoadingActivity, and AddAccountPage marks the
     * account as added. Without login, AddAccountPage marks it as not added. Result 143 is set
     * only when login completed and a page was given.
     */
    fun finishWithResult() {
        selectedPage?.let { page ->
            if (loginComplete && (page.startsWith("SignupPage") || page.startsWith("SplashScreenPage"))) {
                val pageIntent = Intent(this, LoadingActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this, pageIntent, true)
            } else if (loginComplete && page == "AddAccountPage") {
                appConfig.setAccountAdded(true)
            } else if (page == "AddAccountPage") {
                appConfig.setAccountAdded(false)
            }
            if (loginComplete) {
                setResult(143)
            }
        }
        finishActivity()
    }

    /**
     * Saves the profile under the current mayaUserId.
     */
    override fun onProfileLoaded(forumUserProfile: ForumUserProfile) {
        val dataFacade = DatabaseFacade()
        dataFacade.saveForumUserProfile(
            this, mayaUserId, forumUserProfile
        )
    }

    /**
     * serverEmailID is not read here; routing depends on the loginComplete field instead.
     */
    fun onLoginComplete(serverEmailID: String) {
        ClevertapPushMigration.clearLegacyState(this)
        AnalyticsEvents.logActivityEvent(
            this, "Login",
            HashMap<String, String>().apply {
                put("Type", "LoginComplete")
            }
        )
        AnalyticsEvents.sendEventBundle(this, "Login_Complete", null)
        // This undoes setUserSettings(this) from showResponse before the page finishes.
        cycleDataStore.setUserSettings(null)
        // Must be set before finishWithResult, which reads it to choose navigation and the result
        // code.
        loginComplete = true
        finishWithResult()
    }

    /**
     * Both page branches pick the same animations: slide in on first show, slide out after
     * returning from a launched screen. Other pages keep the default transition.
     */
    override fun onResume() {
        super.onResume()
        val extras = intent.extras
        if (extras != null) {
            selectedPage = extras.getString("SelectedPage")
        }
        selectedPage?.let { page ->
            if ((page == "SignupPage") || (page == "SplashScreenPage")) {
                if (!reverseTransition) {
                    overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
                } else {
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
                }
            } else if (selectedPage == "AddAccountPage") {
                if (!reverseTransition) {
                    overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
                } else {
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
                }
            }
        }
        // Cleared so that later resumes use the entry animation again.
        reverseTransition = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginPageBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Reset on every creation so that finishWithResult cannot act on an earlier login.
        loginComplete = false
        binding?.let { viewBinding ->
            viewBinding.activityTitleLayout.activityHeaderText.setTextColor(Color.WHITE)
            viewBinding.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.LoginText)
            viewBinding.activityTitleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            viewBinding.activityTitleLayout.activityTitleLeftButton.setOnClickListener(this)
            CycleAppUtils.setTintedBackground(
                this,
                viewBinding.activityTitleLayout.activityTitleLeftButton,
                R.drawable.but_previous_month, Color.WHITE
            )
            viewBinding.loginNextButton.setOnClickListener(this)
            viewBinding.activityTitleLayout.activityImageDivider.visibility = View.GONE
            viewBinding.forgetPasswordText.text =
                CycleAppUtils.underlineText(resources.getString(R.string.ForgotPasswordText))
            viewBinding.forgetPasswordText.setOnClickListener(this)
            setLowercaseFilter(viewBinding.loginEmailIdInput)
            viewBinding.loginEmailIdInput.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    viewBinding.loginEmailIdInput.setText(
                        viewBinding.loginEmailIdInput.text.toString().lowercase()
                    )
                }
            }
            // Keeps the passive dialog drawn above the form fields.
            viewBinding.commonPassiveDialogView.bringToFront()
            // Returns false so the scroll view still handles the touch after the keyboard is
            // hidden.
            viewBinding.loginScrollView.setOnTouchListener { v: View?, event: MotionEvent? ->
                viewBinding.loginEmailIdInput.clearFocus()
                hideKeyboard(viewBinding.root, this)
                false
            }
            // Parsed as (event non-null and Enter) or Done, so the Done action logs in even
            // without a key event. Returning false leaves the event unconsumed.
            viewBinding.loginPasswordInput.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin()
                }
                false
            }
            // Checked shows the password as plain text, unchecked masks it. The cursor is moved
            // back to the end and the app font reapplied, since changing inputType can reset both.
            viewBinding.loginEyeButton.setOnClickListener {
                if (viewBinding.loginEyeButton.isChecked) {
                    viewBinding.loginPasswordInput.inputType = InputType.TYPE_CLASS_TEXT
                    viewBinding.loginEyeButton.isChecked = true
                } else if (!viewBinding.loginEyeButton.isChecked) {
                    viewBinding.loginPasswordInput.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    viewBinding.loginEyeButton.isChecked = false
                }
                viewBinding.loginPasswordInput.setSelection(viewBinding.loginPasswordInput.text.length)
                viewBinding.loginPasswordInput.typeface = fontUtils.getTypeface(this, 2)
            }
            viewBinding.loginEyeButton.setTypeface(boldFont)
        }
        // Fires once per creation, not per resume.
        AnalyticsEvents.logActivityEvent(
            this, "Login",
            HashMap<String, String>().apply {
                put("Type", "LoginStart")
            }
        )
        AnalyticsEvents.sendEventBundle(this, "Login_Started", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the login presenter that performLogin started.
        loginPresenter.stop()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("LoginPage", this)
    }

    /**
     * Server errors delete the local settings for mayaUserId and show a two-line message. All
     * other errors go to handleAuthError.
     */
    override fun onError(mayaStatus: MayaStatus, errorJsonObject: JSONObject) {
        lifecycleScope.launch {
            if (mayaStatus.statusType == ErrorStatusType.SERVER_ERROR) {
                clearLocalAccountData()
                withContext(Dispatchers.Main) {
                    showStatus(
                        MayaStatus(
                        ErrorStatusType.SERVER_ERROR,
                        resources.getString(R.string.ServerErrorText1) +
                                "\n" + resources.getString(R.string.ServerErrorText2)
                    )
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    serverTimeStampViewImpl.handleAuthError(mayaStatus, errorJsonObject, this@LoginActivity)
                }
            }
        }
    }

    /**
     * A failed cast or any exception along the way shows the same server-error message as onError.
     */
    override fun showResponse(regResponse: IDataResponse) {
        try {
            val response = regResponse as RegResponse
            mayaUserId = response.email
            // Per-account key: the template prefix is replaced by the account email
            val key = "@activeAccount_MayaUserID".replace("@activeAccount", mayaUserId ?: "")
            PreferenceUtils.setValue(
                this, key, response.id
            )
            cycleDataStore.setProfile(null)
            cycleDataStore.setUserSettings(this)
            // ActiveAccount is written only when empty, so adding a second account does not switch
            // the active one.
            var preferenceString = PreferenceUtils.getValue(this, "ActiveAccount", "")
            if (mayaUserId != null && preferenceString == "") {
                PreferenceUtils.putString(
                    this, "ActiveAccount", mayaUserId
                )
            }
            // Likewise, only the first account to log in becomes PrimaryAccount.
            preferenceString = PreferenceUtils.getValue(this, "PrimaryAccount", "")
            if (preferenceString != null && preferenceString == "") {
                PreferenceUtils.putString(
                    this, "PrimaryAccount", mayaUserId
                )
            }
            cycleDataStore.setAuthToken(response.authToken)
            cycleDataStore.saveAuthToken(this, mayaUserId)
            // The remaining setup runs only when the billing connection invokes this callback.
            paymentOwnerPresenter.connectBilling(this, mayaUserId) { onRegisterSuccess(response) }
        } catch (e: Exception) {
            showStatus(
                MayaStatus(
                ErrorStatusType.SERVER_ERROR,
                resources.getString(R.string.ServerErrorText1) +
                        "\n" + resources.getString(R.string.ServerErrorText2)
            )
            )
        }
    }

    /**
     * Ends the billing connection opened in showResponse, then marks the help and tips screens as
     * already seen for the logged-in account.
     */
    private fun onRegisterSuccess(regResponse: RegResponse) {
        paymentOwnerPresenter.endConnection()
        PreferenceUtils.putBoolean(this, "ShowHomeHelp", false)
        PreferenceUtils.putBoolean(this, "ShowCalendarHelp", false)
        PreferenceUtils.putBoolean(this, "ShowTipsInfo", false)
        PreferenceUtils.putBoolean(this, GraphEnum.SHOW_CYCLE_GRAPH_HELP.toString(), false)
        PreferenceUtils.putBoolean(this, GraphEnum.SHOW_WEIGHT_GRAPH_HELP.toString(), false)
        PreferenceUtils.putBoolean(this, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), false)
        PreferenceUtils.putBoolean(this, "IsStartShowingLocationPermission", false)
        var value: String? = null
        val roles = regResponse.roles
        // The first role equal to the partner value sets the flag. ["user", partner value] gives
        // true; an empty or partner-free list gives false.
        for (role in roles) {
            if (role == BrateVelEnum.PARTNER_ACCOUNT.value) {
                value = role
                break
            }
        }
        val check = value != null
        PreferenceUtils.putBoolean(this, "IsPartnerAccount", check)
        appConfig.setPartnerAccount(check)
        // Only signup and splash pages attach with true. AddAccountPage migrates legacy files for
        // the new account before fetching server time, and a null page skips the server-time fetch
        // entirely.
        selectedPage?.let { page ->
            if (page == "SignupPage" || page == "SplashScreenPage") {
                serverTimeStampPresenter.attach(this, true)
                serverTimeStampPresenter.fetchServerTime()
            } else if (page == "AddAccountPage") {
                cycleDataStore.migrateLegacyFiles(this, mayaUserId)
                serverTimeStampPresenter.attach(this, false)
                serverTimeStampPresenter.fetchServerTime()
            } else {
                serverTimeStampPresenter.attach(this, false)
                serverTimeStampPresenter.fetchServerTime()
            }
        }
        // The splash and forum-profile loads run for every page, including null.
        splashPresenter.setContext(this)
        splashPresenter.fetchSplash()
        forumUserProfilePresenter.init(this, "")
        forumUserProfilePresenter.load()
    }
}
