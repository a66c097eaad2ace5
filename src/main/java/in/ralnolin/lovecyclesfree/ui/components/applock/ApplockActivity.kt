/*
 * Guards the app with a stored passcode and, when enabled, a strong biometric. On each resume it
 * resets the entry field and, if "FingerPrintEnabled" is 1 and the device can use a strong
 * biometric, opens a biometric prompt. A typed passcode that matches the "AppLock" preference
 * (checked by Done or Enter) or a successful biometric leads to onUnlocked, which clears
 * "ShowAppLock" and calls finishActivity. A wrong passcode shows an error and sets passwordError,
 * which the text watcher uses to hide the error on the next edit.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.applock

import analytics.AnalyticsEvents

import app.ui.binding.AppLockActivityBinding

import app.ui.base.BaseActivity

import app.util.CycleAppUtils
import app.util.NavigationIntents

import prefs.PreferenceUtils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.ralnolin.lovecyclesfree.R

class ApplockActivity : BaseActivity(), View.OnClickListener {

    /**
     * True while the mismatch message is shown; the first text change after that clears it.
     */
    private var passwordError: Boolean = false
    private var binding: AppLockActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AppLockActivityBinding.inflate(layoutInflater)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)
        // Runs before the first onResume, so any fingerprint default it writes is already stored
        // when onResume reads the preference.
        setFingerPrintFlag()
        binding?.let {
            it.websiteTextView.text = "www.company.example"
            it.websiteTextView.typeface = fontUtils.getTypeface(this, 2)
            it.txtErrorMessage.typeface = fontUtils.getTypeface(this, 2)
            it.txtErrorMessage.visibility = View.GONE

            it.txtEditApplock.setOnClickListener(this)

            it.buttonDone.typeface = fontUtils.getTypeface(this, 2)
            it.buttonDone.setOnClickListener(this)
            it.forgetAppLockText.typeface = fontUtils.getTypeface(this, 2)
            it.forgetAppLockText.setOnClickListener(this)

            it.txtEditApplock.typeface = fontUtils.getTypeface(this, 2)
            // An Enter key press runs the same check as the Done button.
            it.txtEditApplock.setOnKeyListener(View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                this.onEditorKey(
                    v,
                    keyCode,
                    event!!
                )
            })
            it.txtEditApplock.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The flag limits the view work to the first change after a mismatch; ordinary
                    // typing does nothing here.
                    if (passwordError) {
                        // Password Unmatched Error
                        it.txtErrorMessage.text = ""
                        it.txtErrorMessage.visibility = View.GONE
                        passwordError = false
                    }
                }
            })
        }
    }

    override fun onBackPressed() {
        // Instead of returning to the previous screen, back opens the launcher home and finishes
        // this activity.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        this.startActivity(intent)
        finish()
    }

    override fun handleAppLock() {
        // Here we are not required to handle App Lock
    }

    private fun onEditorKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // Verify Password
            verifyPassword()
        }
        // Returning false leaves the event unconsumed, so the field still gets its normal Enter
        // handling after the check.
        return false
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)

        // -1 means the preference was never set; only exactly 1 enables the prompt.
        val fingerPreferenceValue = PreferenceUtils.getIntValue(this, "FingerPrintEnabled", -1)

        binding?.let {
            //Activating Finger Print While Start the ApplockActivity
            if (fingerPreferenceValue != 1 || !isBiometricAvailable(this)) {
                it.applockImageView.setBackgroundResource(R.drawable.img_logo_splash)
            } else {
                authenticateWithBiometrics()
                it.applockImageView.setBackgroundResource(R.drawable.img_fingerprint)
            }

            viewUtils.applyBackground(it.appLockPageImageView)
            it.forgetAppLockText.text = CycleAppUtils.underlineText(resources.getString(R.string.ForgotAppLockText))
            it.txtErrorMessage.visibility = View.GONE

            // Resetting previous values
            it.txtErrorMessage.text = getString(R.string.AppLockUnmatchedError)

            // Clears any half-typed passcode each time the activity returns to the foreground.
            it.txtEditApplock.isFocusable = true
            it.txtEditApplock.hint = getString(R.string.EnterAppLockText)
            it.txtEditApplock.setText("")
            it.buttonDone.text = getString(R.string.DoneText)
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("AppLockPage", this)
    }

    private fun isBiometricAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Each check is a separate canAuthenticate call for strong biometrics; every other result,
        // success included, counts as available.
        return (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE &&
                biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE &&
                biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
    }

    //Authenticate with Fingerprint

    private fun authenticateWithBiometrics() {
        // If the prompt could not be built, the method returns without a prompt and the user can
        // still type the passcode.
        val biometricPrompt = createBiometricPrompt() ?: return
        val promptInfo = buildPromptInfo()
        biometricPrompt.authenticate(promptInfo)
    }

    private fun createBiometricPrompt(): BiometricPrompt? {
        return try {
            // The main executor runs the callbacks on the UI thread, so the Toasts and onUnlocked
            // run there.
            val executor = ContextCompat.getMainExecutor(this)

            val callback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
                // Errors, which include the user pressing the negative button or cancelling, show
                // the same Toast as a non-matching attempt; neither closes the activity, so the
                // passcode field stays usable.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Toast.makeText(this@ApplockActivity, R.string.AuthFailedText, Toast.LENGTH_SHORT).show()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Toast.makeText(this@ApplockActivity, R.string.AuthFailedText, Toast.LENGTH_SHORT).show()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    onUnlocked()
                }
            }

            // Any exception while building the prompt becomes null instead of escaping from
            // onResume.
            BiometricPrompt(this, executor, callback)
        } catch (e: Exception) {
            null
        }
    }

    private fun buildPromptInfo(): BiometricPrompt.PromptInfo {
        // The builder requires negative button text because device credentials are not allowed as
        // a fallback; confirmation required asks for an explicit tap after a passive biometric.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.UnlockMaya))
            .setDescription(getString(R.string.BiometricDesc))
            .setConfirmationRequired(true)
            .setNegativeButtonText(getString(R.string.CancelText))
            .build()
    }

    /**
     * Turns fingerprint unlock on when the stored "WhatsNewDisplayVersionCode" is below the
     * installed version code and "FingerPrintEnabled" was never set; a stored 0 or 1 is left
     * alone. Example: stored code 40, installed 41 and preference -1 gives 1.
     */
    private fun setFingerPrintFlag() {
        val packageInfo: PackageInfo? = try {
            this.packageManager.getPackageInfo(this.packageName, 0)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            null
        }
        // If the package lookup failed the code is 0, and with the default stored value of 0 the
        // comparison 0 < 0 fails and nothing is written.
        val versionCode = packageInfo?.versionCode ?: 0
        val lastDisplayedVersionCode = PreferenceUtils.getIntValue(this, "WhatsNewDisplayVersionCode", 0)
        //Fingerprint  status update
        if (lastDisplayedVersionCode < versionCode) {
            if (PreferenceUtils.getIntValue(this, "FingerPrintEnabled", -1) == -1) {
                PreferenceUtils.setIntValue(this, "FingerPrintEnabled", 1)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_done -> verifyPassword()
            R.id.forget_app_lock_text -> {
                // The keyboard is hidden first so it does not stay over the next screen.
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(binding?.txtEditApplock?.windowToken, 0)
                // With an active account the user can request a reset in ForgotApplockActivity;
                // without one the only route is an email started through sendGmailEmail.
                if (PreferenceUtils.getString(this, "ActiveAccount", null) != null) {
                    val intent = Intent(this, ForgotApplockActivity::class.java)
                    NavigationIntents.startIntentWithAppLock(this, intent, true)
                } else {
                    CycleAppUtils.sendGmailEmail(this, "help@company.example",
                        resources.getString(R.string.ForgotAppLockText), "")
                }
            }
            R.id.txt_edit_applock -> {
                if (binding != null) {
                    binding!!.txtEditApplock.hint = ""
                }
                if (binding != null) {
                    binding!!.txtEditApplock.typeface = fontUtils.getTypeface(this, 2)
                }
            }
        }
    }

    private fun verifyPassword() {
        binding?.let {
            val enteredPassword = it.txtEditApplock.text.toString()
            val password = PreferenceUtils.getValue(this, "AppLock", "")
            // Compares the typed text with the stored "AppLock" value exactly, with no trimming.
            if (password != enteredPassword) {
                // Password Unmatched Error
                it.txtErrorMessage.visibility = View.VISIBLE
                it.txtErrorMessage.text = getString(R.string.AppLockUnmatchedError)
                it.txtEditApplock.isFocusable = true
                it.txtEditApplock.hint = getString(R.string.EnterAppLockText)
                it.txtEditApplock.setText("")
                // Must stay after setText(""): setText fires the text watcher, and if the flag
                // were already true the watcher would hide the message just shown.
                passwordError = true
            } else {
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.txtEditApplock.windowToken, 0)
                onUnlocked()
            }
        }
    }

    /**
     * Shared by the passcode and biometric paths; "ShowAppLock" is cleared before the activity
     * finishes.
     */
    fun onUnlocked() {
        // Unlocked
        PreferenceUtils.setBooleanValue(this, "ShowAppLock", false)
        finishActivity()
    }
}
