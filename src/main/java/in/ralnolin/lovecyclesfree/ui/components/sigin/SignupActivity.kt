/*
 * Runs the account creation screen: it checks the email and password the user typed, hands them to
 * the injected signup presenter, and reacts to that presenter's callbacks. A successful
 * registration reaches showResponse, which stores the account, user ID and auth token and then
 * connects billing. The billing callback afterAccountSetup starts a server time fetch and a splash
 * load, and the server time result is passed on with this activity as its SimpleCallback.
 * onComplete then marks signup done, and navigateAfterSignup picks the next screen from the
 * "SelectedPage" extra read in onResume. Errors from showStatus or onError appear in the inline
 * passive dialog view.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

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
import android.widget.EditText
import androidx.core.content.ContextCompat
import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import app.account2.SignupPresenter
import app.analytics.PurchaseVerifier
import app.analytics.ServerTimeStampTask
import app.analytics.SplashLoader
import app.callbacks.SimpleCallback
import prefs.PreferenceUtils
import app.signup.SignupRequest
import app.signup.SignupUserInfo
import app.sync.ForgotPasswordView
import app.sync.ServerTimeStampView
import app.sync.ServerTimeStampViewImpl
import app.ui.binding.SignupPageBinding
import app.ui.hideKeyboard
import app.ui.setLowercaseFilter
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.RegResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity
import org.json.JSONObject
import javax.inject.Inject

class SignupActivity : AuthBaseActivity(), View.OnClickListener, ForgotPasswordView,
    SimpleCallback, ServerTimeStampView {
    @Inject
    lateinit var signupPresenter: SignupPresenter
    @Inject
    lateinit var splashPresenter: SplashLoader
    private var progressDialog: Dialog? = null
    /**
     * Email returned by the server in showResponse. It stays null until then, and it is used to
     * build per-account preference keys and is handed to billing and the data store.
     */
    private var activeAccount: String? = null
    /**
     * Refreshed from the launching intent's "SelectedPage" extra on every onResume. While it is
     * null, navigateAfterSignup does nothing but finish.
     */
    private var selectedPage: String? = null
    /**
     * Set to true only in onSignUpComplete. It decides whether leaving the screen records
     * completion and returns the result code.
     */
    private var signupComplete = false
    private var binding: SignupPageBinding? = null
    @Inject
    lateinit var serverTimeStampViewImpl: ServerTimeStampViewImpl
    @Inject
    lateinit var paymentOwnerPresenter: PurchaseVerifier
    /**
     * Set when the terms link opens the web view, so the next onResume plays the return slide
     * instead of the entry slide. onResume clears it again.
     */
    private var termsClicked = false
    /**
     * Shared by the eye button and built once, so every tap runs the same toggle against the
     * current binding.
     */
    private val passwordToggleListener = View.OnClickListener {this.togglePasswordVisibility(this@SignupActivity, it)}
    @Inject
    lateinit var serverTimeStampPresenter: ServerTimeStampTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is held nullable, so all later access goes through ?. or let.
        binding = SignupPageBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.let { b ->
            b.activityTitleLayout.activityHeaderText.setTextColor(Color.WHITE)
            b.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.SignUpText)
            b.activityTitleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            b.activityTitleLayout.activityTitleLeftButton.setOnClickListener(this)

            CycleAppUtils.setTintedBackground(this, b.activityTitleLayout.activityTitleLeftButton, R.drawable.but_previous_month, Color.WHITE)

            b.signupNextButton.setOnClickListener(this)
            b.activityTitleLayout.activityImageDivider.visibility = View.GONE
            b.whySignupText.setOnClickListener(this)

            // Lowercasing happens twice: a filter applies it while typing, and the focus listener
            // below applies it again on focus loss, so stored and sent emails are lowercase.
            b.signupPageEmailIdInput.setLowercaseFilter()


            b.signupPageEmailIdInput.setOnFocusChangeListener { v, hasFocus ->
                v.onEmailFocusChanged(b, hasFocus)
            }
            val activity=this@SignupActivity
            b.signupPagePasswordInput.setOnEditorActionListener { v, actionId, event ->
                activity.handleEditorAction(actionId, event)
            }

            b.signUpEyeButton.setOnClickListener(passwordToggleListener)
            b.signUpEyeButton.setTypeface(boldFont)



            b.commonPassiveDialogView.bringToFront()
            // Touching the scroll area clears email focus, which also lowercases the email, and
            // hides the keyboard. It returns false so the touch still scrolls.
            b.accountSignupScrollView.setOnTouchListener { v, event ->
                v.hideKeyboardOnTouch(b, activity, event)
            }
        }

        // Reset on each creation, so a recreated activity does not carry over a finished signup.
        signupComplete = false
        val extraMap =
            HashMap<String?, String?>()
        extraMap["Type"] = "SignUpStart"
        AnalyticsEvents.logActivityEvent(this@SignupActivity, "Signup", extraMap)
        AnalyticsEvents.logFirebaseEvent(this@SignupActivity, "Signup_Started", null)
        binding?.signupTermsConditionText?.setOnClickListener(this)

        val termsPrefixText=this@SignupActivity.getString(R.string.TnCAcceptText)
        val termsClickableText =getString(R.string.ViewTermsLinkText)
        // Builds the terms label from a plain prefix and a clickable link text; clicks on the
        // label are handled in onClick.
        CycleAppUtils.setTermsText(termsPrefixText,termsClickableText,binding?.signupTermsConditionText)
    }

    private fun View.onEmailFocusChanged(binding: SignupPageBinding, hasFocus: Boolean) {
        if (!hasFocus) {
            binding.signupPageEmailIdInput.setEmailIdLowercase()

        }
    }
    /**
     * Rewrites the whole text with setText, so the cursor position is not kept.
     */
    private fun EditText.setEmailIdLowercase() {
        val emailId = this.text.toString()
        this.setText(emailId.lowercase())
    }
    /**
     * Either the Enter key or the IME Done action starts a signup attempt. It returns false so the
     * default editor handling still runs.
     */
    private fun handleEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            attemptSignup()
        }
        return false


    }
    /**
     * The eye button's checked state picks the input type: plain text when checked, password
     * variation when not. The cursor is then moved to the end and the typeface reapplied, so both
     * stay the same after the input type changes.
     */
    private fun togglePasswordVisibility(activity: SignupActivity, v: View) {
       binding?.let {b->
           if (b.signUpEyeButton.isChecked) {
               b.signupPagePasswordInput.inputType = InputType.TYPE_CLASS_TEXT
               b.signUpEyeButton.isChecked=true
           } else if (!b.signUpEyeButton.isChecked) {
               b.signupPagePasswordInput.inputType =
                   InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
               b.signUpEyeButton.isChecked=false

           }
           b.signupPagePasswordInput.setSelection(b.signupPagePasswordInput.text.length)
           b.signupPagePasswordInput.typeface = activity.appUtils.getTypeface(activity, 2)

       }
    }
    private fun View.hideKeyboardOnTouch(binding: SignupPageBinding, activity: SignupActivity, event: MotionEvent?): Boolean {
        binding.signupPageEmailIdInput.clearFocus()
        binding.root.hideKeyboard(activity)
        return false
    }

    /**
     * A null input gives false; otherwise the whole string must match the platform's EMAIL_ADDRESS
     * pattern.
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (target == null) false else Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    private fun attemptSignup() {
        val emailIdText: String = binding?.signupPageEmailIdInput?.text.toString().trim { it <= ' ' }
        val passwordText: String = binding?.signupPagePasswordInput?.text.toString().trim { it <= ' ' }
        if (emailIdText.equals("") || passwordText.equals("")) {
            val message = this@SignupActivity.resources.getString(R.string.EmptyFieldText)
            showMessageDialog(message)
        } else {
            binding?.signupPageEmailIdInput?.clearFocus()
            binding?.root?.hideKeyboard(this@SignupActivity)

            if (!isValidEmail(emailIdText)) {
                val message = this@SignupActivity.resources.getString(R.string.RecheckEmailText)
                showMessageDialog(message)

            } else if (!CycleAppUtils.isNetworkConnecting(this@SignupActivity)) {
                val message = this@SignupActivity.resources.getString(R.string.ConnectionErrorText)
                showMessageDialog(message)

            } else if (binding?.signupTermsConditionCheckbox?.isChecked != true) {
                val message = this@SignupActivity.resources.getString(R.string.TnCAcceptPrompt)
                showMessageDialog(message)

            } else {
                val language = appConfig.getSelectedLanguage(this@SignupActivity)
                val signupUserInfo = SignupUserInfo(passwordText, emailIdText, language)
                val signupRequest = SignupRequest(signupUserInfo, true)
                // signup only sets up the request and the callback target. Nothing is sent until
                // execute on the next line, so the order matters.
                signupPresenter.signup(signupRequest, this@SignupActivity, emailIdText)
                signupPresenter.execute()
                val extraMap = HashMap<String?, String?>()
                extraMap["Type"] = "SignUpInitiated"
                AnalyticsEvents.logActivityEvent(this@SignupActivity, "Signup", extraMap)
                AnalyticsEvents.logFirebaseEvent(
                    this@SignupActivity,
                    "SignUp_Initiated",
                    null
                )
            }
        }
    }

    /**
     * Hands the result to the shared handler, passing this activity both as context and as the
     * SimpleCallback whose onComplete finishes the flow.
     */
    override fun onServerTimeStampReceived(
        serverTimeStampResponse: ServerTimeStampResponse,
        success: Boolean
    ) {
        serverTimeStampViewImpl.onServerTimeStampReceived(
            serverTimeStampResponse, this@SignupActivity, success,
            this
        )
    }

    /**
     * Only these five error types produce a message. Every other status type is ignored without
     * any visible change.
     */
    override fun showStatus(status: MayaStatus) {
        when (status.statusType) {
            ErrorStatusType.AUTH_FAILURE_ERROR, ErrorStatusType.INCORRECT_PASSWORD, ErrorStatusType.INVALID_EMAIL, ErrorStatusType.SERVER_ERROR, ErrorStatusType.NETWORK_ERROR -> showMessageDialog(
                status.message
            )

            else -> {}
        }
    }

    private fun showMessageDialog(message: String) {
        binding?.commonPassiveDialogView?.let { it.showMessage(message = message) }

    }

    /**
     * Called from onComplete once the account is set up. It clears legacy push state, logs
     * completion, sets signupComplete, saves the what's-new display version and resets user
     * settings before navigating away.
     */
    fun onSignUpComplete(serverEmailID: String) {
        ClevertapPushMigration.clearLegacyState(this)
        val extraMap =
            HashMap<String, String>()
        extraMap["Type"] = "SignUpComplete"
        AnalyticsEvents.logActivityEvent(this@SignupActivity, "Signup", extraMap)
        AnalyticsEvents.sendEventBundle(this@SignupActivity, "SignUp_Complete", null)
        signupComplete = true
        appConfig.saveWhatsNewDisplayVersion( this@SignupActivity)
        cycleDataStore.setUserSettings(null)
        navigateAfterSignup()
    }

    /**
     * Also reached from the back press and the title back button, where signupComplete may still
     * be false. For example, with selectedPage "SignupPage" and a finished signup, it stores the
     * completion flag, starts LoadingActivity, sets the result and finishes. With "AddAccountPage"
     * and no signup, it records that no account was added. Every path ends in finishActivity.
     */
    fun navigateAfterSignup() {
        if (selectedPage != null) {
            if (signupComplete) {
                // Per-account preference keys carry the account in place of "@activeAccount"
                PreferenceUtils.setBoolean(
                    this@SignupActivity,
                    "@activeAccount_IsSignUpComplete".replace("@activeAccount", activeAccount ?: ""),
                    true
                )
                PreferenceUtils.setInt(
                    this@SignupActivity,
                    "IsHomePageSeen", 0
                )
            }
            // startsWith accepts any page value that begins with "SignupPage", while
            // "AddAccountPage" must match exactly.
            if (signupComplete && selectedPage!!.startsWith("SignupPage")) {
                val intent = Intent(this@SignupActivity, LoadingActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this@SignupActivity, intent, true)
            } else if (signupComplete && selectedPage == "AddAccountPage") {
                appConfig.setAccountAdded(true)
            } else if (selectedPage == "AddAccountPage") {
                appConfig.setAccountAdded(false)
            }
            if (signupComplete) {
                // Result code telling the caller that signup finished
                setResult(143)
            }
        }
        finishActivity()
    }

    /**
     * Hides the progress dialog first, then passes the account email, or "" if none was stored.
     */
    override fun onComplete() {
        hideProgress()
        onSignUpComplete(if (activeAccount != null) activeAccount!! else "")
    }

    /**
     * Returns the application context rather than the activity, so callers holding it do not keep
     * the activity alive.
     */
    override fun getContext(): Context {
        return this.applicationContext
    }

    override fun onBackPressed() {
        navigateAfterSignup()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> {
                run{
                    // Re-tints the back arrow with the page text color before leaving.
                    CycleAppUtils.setTintedBackground(this@SignupActivity, binding?.activityTitleLayout?.activityTitleLeftButton, R.drawable.but_previous_month, ContextCompat.getColor(this@SignupActivity,R.color.page_text_color))
                    navigateAfterSignup()
                }
            }

            R.id.signup_next_button -> attemptSignup()

            R.id.why_signup_text -> {
                val message = this@SignupActivity.resources.getString(R.string.WhySignupText)
                showMessageDialog(message)
            }

            R.id.signupTermsConditionText -> {
                termsClicked=true
                val termsUrl = CycleAppUtils.getTermsUrl(this@SignupActivity)
                NavigationIntents.openWebView(
                    this@SignupActivity,
                    this@SignupActivity.resources.getString(R.string.TermsHeaderText),
                    termsUrl, "AboutPage", false)
            }
         }
    }

    /**
     * The extras are re-read on every resume, so selectedPage always reflects the current intent.
     */
    override fun onResume() {
        super.onResume()
        val extras = intent.extras
        if (extras != null) selectedPage = extras.getString("SelectedPage")
        if (!termsClicked) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        }
        else{
            overridePendingTransition(R.anim.stay,R.anim.slide_out_right)
        }
        termsClicked=false
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("SignupPage", this@SignupActivity)
    }

    /**
     * Auth errors go to the shared handler with this activity as the target view.
     */
    override fun onError(status: MayaStatus, errorJsonObject: JSONObject) {
        serverTimeStampViewImpl.handleAuthError(status, errorJsonObject, this)
    }

    /**
     * The response is cast to RegResponse. A failed cast, or any exception in the steps below,
     * falls to the catch.
     */
    override fun showResponse(response: IDataResponse) {
        try {
            PreferenceUtils.setBoolean(this@SignupActivity, "IsStartShowingLocationPermission", false)
            val regResponse = response as RegResponse
            activeAccount = regResponse.email
            val activeAccountInUse = PreferenceUtils.getValue(
                this@SignupActivity,
                "ActiveAccount",
                ""
            )
            // ActiveAccount and PrimaryAccount are written only while empty, so signing up another
            // account does not replace accounts already stored.
            if (activeAccount != null && (activeAccountInUse == "" || activeAccountInUse.isEmpty())) {
                PreferenceUtils.setString(
                    this@SignupActivity,
                    "ActiveAccount",
                    activeAccount
                )
            }
            val primaryAccount = PreferenceUtils.getValue(
                this@SignupActivity,
                "PrimaryAccount",
                ""
            )
            if (primaryAccount != null && (primaryAccount == "" || primaryAccount.isEmpty())) {
                PreferenceUtils.setString(
                    this@SignupActivity,
                    "PrimaryAccount",
                    activeAccount
                )
            }
            PreferenceUtils.setInt(
                this@SignupActivity,
                "@activeAccount_MayaUserID".replace("@activeAccount", activeAccount ?: ""),
                regResponse.id
            )
            // The token is set in memory first, then saved for the account. The profile is cleared
            // and settings reloaded for the new account.
            cycleDataStore.setAuthToken(regResponse.authToken)
            cycleDataStore.saveAuthToken(this, activeAccount)
            cycleDataStore.setProfile(null)
            cycleDataStore.setUserSettings(this@SignupActivity)
            // Setup continues in afterAccountSetup only through this billing callback.
            paymentOwnerPresenter.connectBilling(
                this@SignupActivity,
                activeAccount
            ) { afterAccountSetup() }
        } catch (e: Exception) {
            // On failure the progress dialog is hidden, then the server error is shown.
            hideProgress()
            val errorMsg =
                this@SignupActivity.resources.getString(R.string.ServerErrorText1) + "\n" + this@SignupActivity.resources.getString(
                    R.string.ServerErrorText2
                )
            showStatus(MayaStatus(ErrorStatusType.SERVER_ERROR, errorMsg))
        }
    }

    private fun afterAccountSetup() {
        // Only the add-account flow loads the new account's settings before the sync.
        if (selectedPage == "AddAccountPage") {
            cycleDataStore.migrateLegacyFiles(
                this@SignupActivity,
                activeAccount
            )
        }
        // The view is attached before the fetch, so the result comes back to
        // onServerTimeStampReceived.
        serverTimeStampPresenter.attach(this, false)
        serverTimeStampPresenter.fetchServerTime()
        splashPresenter.setContext(this@SignupActivity)
        splashPresenter.fetchSplash()
    }

    /**
     * Each call creates a new dialog and replaces the stored reference; hideProgress dismisses
     * only the latest one.
     */
    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this@SignupActivity)
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released when the activity is destroyed.
        signupPresenter.destroy()
    }
}
