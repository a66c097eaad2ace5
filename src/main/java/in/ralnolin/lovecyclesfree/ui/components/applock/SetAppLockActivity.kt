/*
 * Screen for setting, replacing or removing the app's passcode, with an optional fingerprint
 * toggle, all kept in preferences. onCreate inflates the binding, applies fonts and wires the
 * click, touch and text listeners. onResume reads the reset flag from the intent and the
 * fingerprint capability and preference, and shows or hides the fingerprint row and error message.
 * onClick validates the entry and confirmation fields, then writes "AppLock", "ShowAppLock" and
 * "FingerPrintEnabled" and finishes, or shows an error. The binding field is shared by these
 * methods; onResume and onClick return early while it is null.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.applock

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import analytics.AnalyticsEvents
import androidx.biometric.BiometricManager
import app.ui.base.BaseActivity
import app.ui.binding.SetApplockBinding
import `in`.ralnolin.lovecyclesfree.R
import prefs.PreferenceUtils
import java.util.HashMap

@SuppressLint("SourceLockedOrientationActivity")
class SetAppLockActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from the "ResetAppLock" extra on each resume. When true, the error view starts visible
     * and two blank fields remove the lock instead of raising the invalid error.
     */
    private var resetAppLock: Boolean = false
    /**
     * Recomputed on every resume. It gates the fingerprint row and whether "FingerPrintEnabled" is
     * written on save.
     */
    private var fingerprintAvailable: Boolean = false
    /**
     * Stays -1 until read from preferences, and is saved only as 1 or 0. The checkbox treats
     * anything but 0 as checked, so -1 (never saved) shows as checked.
     */
    private var fingerprintSetting: Int = -1
    /**
     * Null until onCreate assigns it.
     */
    private var binding: SetApplockBinding? = null

    // Fingerprint is offered unless strong biometrics are missing, unavailable or not enrolled
    private val isFingerprintSupported: Boolean
        get() {
            // canAuthenticate is queried again for each comparison. Any status other than the
            // three listed, success included, counts as supported.
            val m = BiometricManager.from(this)
            return if (m.canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                ) == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ||
                m.canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                ) == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ||
                m.canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                ) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
            ) {
                false
            } else {
                true
            }
        }

    /**
     * The view argument is ignored and nothing is saved before leaving.
     */
    private fun goBack(view: View) {
        finishActivity()
    }

    /**
     * The window token only identifies the window, so the keyboard hides whichever input has
     * focus. Returning false leaves the touch event unconsumed.
     */
    private fun hideKeyboardOnTouch(activityBinding: SetApplockBinding, view: View, event: MotionEvent): Boolean {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activityBinding.confirmApplockInput.windowToken, 0)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityBinding = SetApplockBinding.inflate(layoutInflater)
        binding = activityBinding
        // The no-title feature has to be requested before setContentView adds the content, or the
        // framework rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(activityBinding.root)

        activityBinding.activityTitleLayoutView.activityHeaderText.typeface = regularFont
        activityBinding.activityTitleLayoutView.activityHeaderText.text = resources.getString(R.string.AppLockText)
        activityBinding.activityTitleLayoutView.activityTitleRightButton.visibility = View.VISIBLE
        activityBinding.activityTitleLayoutView.activityTitleRightButton.setOnClickListener(this)
        activityBinding.activityTitleLayoutView.activityTitleLeftButton.visibility = View.VISIBLE
        activityBinding.activityTitleLayoutView.activityTitleLeftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        activityBinding.activityTitleLayoutView.activityTitleLeftButton.setOnClickListener { view -> goBack(view) }
        activityBinding.enterApplockText.typeface = fontUtils.getTypeface(this, 2)
        activityBinding.confirmApplockText.typeface = fontUtils.getTypeface(this, 2)
        activityBinding.enterApplockInput.typeface = fontUtils.getTypeface(this, 2)
        activityBinding.confirmApplockInput.typeface = fontUtils.getTypeface(this, 2)
        activityBinding.appLockErrorMessage.typeface = fontUtils.getTypeface(this, 2)
        activityBinding.setApplockDoneButton.setOnClickListener(this)
        // The Done button stays hidden; saving is done through the title bar's right button, which
        // shares this onClick handler.
        activityBinding.setApplockDoneButton.visibility = View.GONE
        activityBinding.fingerprintSettingsLayout.setOnClickListener(this)
        activityBinding.setApplockDialogLayout.setOnTouchListener { view, event -> hideKeyboardOnTouch(activityBinding, view, event) }
        activityBinding.enterApplockInput.addTextChangedListener(AppLockInputWatcher(activityBinding))
        activityBinding.confirmApplockInput.addTextChangedListener(AppLockConfirmWatcher(activityBinding))
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        // A missing key reads as false, so without the extra the screen acts as plain setup.
        intent.extras?.let { bundle ->
            this.resetAppLock = bundle.getBoolean("ResetAppLock")
        }
        this.fingerprintAvailable = this.isFingerprintSupported
        if (this.fingerprintAvailable) {
            // When fingerprint is unsupported, the stored preference is not read and
            // fingerprintSetting keeps its previous value.
            this.fingerprintSetting = PreferenceUtils.getInt(this, "FingerPrintEnabled", -1)
        }
        val activityBinding = binding ?: return
        if (this.fingerprintAvailable) {
            activityBinding.fingerprintSettingsLayout.visibility = View.VISIBLE
            activityBinding.fingerprintCheckbox.isChecked = this.fingerprintSetting != 0
            activityBinding.enableFingerprintText.typeface = fontUtils.getTypeface(this, 2)
            activityBinding.enableFingerprintSecondText.typeface = fontUtils.getTypeface(this, 2)
        } else {
            activityBinding.fingerprintSettingsLayout.visibility = View.GONE
        }
        if (this.resetAppLock) {
            // In reset mode the error view is shown with whatever text it currently holds.
            activityBinding.appLockErrorMessage.visibility = View.VISIBLE
        } else {
            activityBinding.appLockErrorMessage.visibility = View.GONE
        }
        viewUtils.applyBackground(activityBinding.setApplockDialogImage)
    }

    /**
     * Handles the title-bar save button and the fingerprint row. Any other clicked view is
     * ignored.
     */
    override fun onClick(view: View) {
        val activityBinding = binding ?: return
        if (view.id == R.id.activity_title_right_button) {
            // The analytics event fires on every press, before any validation.
            AnalyticsEvents.sendEvent("settings_events", "button_press", "AppLockSet", this)
            val hashMap = HashMap<String, String>()
            val enteredText = activityBinding.enterApplockInput.text.toString()
            // Trim characters up to ' ' from both ends
            var end = enteredText.length - 1
            var start = 0
            var startFound = false
            while (start <= end) {
                // A char counts as blank when its code is at most 32. For "  12 ", start stops at
                // 2 and end at 3, giving "12". For "   ", start passes end, so subSequence(3, 3)
                // is empty. For "", end is -1, the loop never runs, and the result is empty.
                val isWhitespace = enteredText[if (!startFound) start else end].code.compareTo(32) <= 0
                if (startFound) {
                    if (!isWhitespace) {
                        break
                    }
                    end--
                } else if (!isWhitespace) {
                    startFound = true
                } else {
                    start++
                }
            }
            // The branch depends on whether the entry has any non-blank character; the raw text is
            // still what gets compared and saved below.
            if (!(enteredText.subSequence(start, end + 1).toString() == "")) {
                val confirmText = activityBinding.confirmApplockInput.text.toString()
                // Trim characters up to ' ' from both ends
                var confirmEnd = confirmText.length - 1
                var confirmStart = 0
                var confirmStartFound = false
                while (confirmStart <= confirmEnd) {
                    val confirmIsWhitespace = confirmText[if (!confirmStartFound) confirmStart else confirmEnd].code.compareTo(32) <= 0
                    if (confirmStartFound) {
                        if (!confirmIsWhitespace) {
                            break
                        }
                        confirmEnd--
                    } else if (!confirmIsWhitespace) {
                        confirmStartFound = true
                    } else {
                        confirmStart++
                    }
                }
                // Entry filled but confirmation blank falls through to the confirm error below.
                if (!(confirmText.subSequence(confirmStart, confirmEnd + 1).toString() == "")) {
                    // The untrimmed texts are compared, so " 12" and "12" do not match and lead to
                    // the confirm error.
                    if (activityBinding.enterApplockInput.text.toString() == activityBinding.confirmApplockInput.text.toString()) {
                        hashMap["AppLock"] = "1"
                        AnalyticsEvents.sendEventWithParams(this, "Settings", hashMap)
                        // The raw, untrimmed entry is stored as the passcode.
                        PreferenceUtils.setString(this, "AppLock", activityBinding.enterApplockInput.text.toString())
                        PreferenceUtils.setBoolean(this, "ShowAppLock", true)
                        // "FingerPrintEnabled" is written only when fingerprint is supported, from
                        // the checkbox state: 1 if checked, 0 if not.
                        if (this.fingerprintAvailable) {
                            this.fingerprintSetting = if (activityBinding.fingerprintCheckbox.isChecked) 1 else 0
                            PreferenceUtils.setInt(this, "FingerPrintEnabled", this.fingerprintSetting)
                        }
                        finishActivity()
                        return
                    }
                    activityBinding.confirmApplockInput.requestFocus()
                    activityBinding.appLockErrorMessage.text = resources.getString(R.string.AppLockConfirmError)
                    activityBinding.appLockErrorMessage.visibility = View.VISIBLE
                    return
                }
                activityBinding.confirmApplockInput.requestFocus()
                activityBinding.appLockErrorMessage.text = resources.getString(R.string.AppLockConfirmError)
                activityBinding.appLockErrorMessage.visibility = View.VISIBLE
                return
            }
            // Reached only when the entry is empty or all blank characters.
            val confirmText = activityBinding.confirmApplockInput.text.toString()
            // Trim characters up to ' ' from both ends
            var confirmEnd = confirmText.length - 1
            var confirmStart = 0
            var confirmStartFound = false
            while (confirmStart <= confirmEnd) {
                val confirmIsWhitespace = confirmText[if (!confirmStartFound) confirmStart else confirmEnd].code.compareTo(32) <= 0
                if (confirmStartFound) {
                    if (!confirmIsWhitespace) {
                        break
                    }
                    confirmEnd--
                } else if (!confirmIsWhitespace) {
                    confirmStartFound = true
                } else {
                    confirmStart++
                }
            }
            // Both fields blank: in reset mode the lock is removed; otherwise the entry is flagged
            // as invalid.
            if (confirmText.subSequence(confirmStart, confirmEnd + 1).toString() == "") {
                if (this.resetAppLock) {
                    hashMap["AppLock"] = "0"
                    AnalyticsEvents.sendEventWithParams(this, "Settings", hashMap)
                    // Removing the lock stores an empty passcode, turns "ShowAppLock" off and
                    // still saves the fingerprint choice.
                    PreferenceUtils.setString(this, "AppLock", "")
                    PreferenceUtils.setBoolean(this, "ShowAppLock", false)
                    if (this.fingerprintAvailable) {
                        this.fingerprintSetting = if (activityBinding.fingerprintCheckbox.isChecked) 1 else 0
                        PreferenceUtils.setInt(this, "FingerPrintEnabled", this.fingerprintSetting)
                    }
                    finishActivity()
                    return
                }
                activityBinding.enterApplockInput.requestFocus()
                activityBinding.appLockErrorMessage.text = resources.getString(R.string.AppLockInvalidError)
                activityBinding.appLockErrorMessage.visibility = View.VISIBLE
                return
            }
            // Entry blank but confirmation not blank gives the confirm error rather than the
            // invalid error.
            activityBinding.confirmApplockInput.requestFocus()
            activityBinding.appLockErrorMessage.text = resources.getString(R.string.AppLockConfirmError)
            activityBinding.appLockErrorMessage.visibility = View.VISIBLE
        } else if (view.id == R.id.fingerprint_settings_layout) {
            if (activityBinding.fingerprintCheckbox.isChecked) {
                activityBinding.fingerprintCheckbox.isChecked = false
                activityBinding.fingerprintCheckbox.setBackgroundResource(R.drawable.but_checkbox)
            } else {
                activityBinding.fingerprintCheckbox.isChecked = true
                activityBinding.fingerprintCheckbox.setBackgroundResource(R.drawable.but_checkbox_checked)
            }
        }
    }
}
